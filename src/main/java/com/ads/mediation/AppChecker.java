package com.ads.mediation;

import android.app.Activity;

import java.util.Arrays;

/**
 * An app is blocked when the last part of its package name is one of the excluded names.
 */
public final class AppChecker {

    public boolean isBlocked(Activity activity) {
        String name = activity.getPackageName();
        return Arrays.asList(ExcludedNames.names).contains(name.substring(name.lastIndexOf('.') + 1));
    }
}
