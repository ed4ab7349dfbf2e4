// Stand-in for the Appodeal SDK class com.appodeal.ads.Appodeal: reports errors to the log and gives the SDK version.
package com.appodeal.ads;

import android.util.Log;

public class Appodeal {

    public static final String VERSION = "stand-in-1.0";

    public static void a(Throwable error) {
        Log.e("Appodeal", String.valueOf(error.getMessage()), error);
    }

    public static String getVersion() {
        return VERSION;
    }
}
