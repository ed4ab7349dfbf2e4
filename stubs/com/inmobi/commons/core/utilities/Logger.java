// Stand-in for the InMobi SDK class com.inmobi.commons.core.utilities.Logger: writes SDK messages to android.util.Log.
package com.inmobi.commons.core.utilities;

import android.util.Log;

public class Logger {

    public enum InternalLogLevel {
        INTERNAL
    }

    public static void log(InternalLogLevel level, String tag, String message, Throwable error) {
        Log.d(tag, level + ": " + message, error);
    }
}
