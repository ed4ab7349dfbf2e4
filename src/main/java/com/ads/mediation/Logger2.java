package com.ads.mediation;

import android.util.Log;

public final class Logger2 {

    private static final String TAG = "mediation";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Exception e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
