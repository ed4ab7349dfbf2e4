package com.ads.mediation;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * True on a debuggable build.
 */
public final class FieldProbeCheck {

    public boolean probeFieldName(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
