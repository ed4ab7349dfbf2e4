package com.ads.mediation;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reports 1 when Google Play services is installed, else 0.
 */
public final class gs {

    public static int xa(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
