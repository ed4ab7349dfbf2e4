package com.ads.mediation;

import android.content.Context;

/**
 * Reports 1 when the Play Store installed this app, else 0.
 */
public final class kz {

    public static int xa(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return "com.android.vending".equals(installer) ? 1 : 0;
    }
}
