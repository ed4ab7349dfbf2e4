package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public final class AdUtils {

    private static final String CONSENT_KEY = "consent_given";

    public interface ReadyListener {

        void onReady();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Records that the consent was given.
     */
    public static void markShown(Activity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(CONSENT_KEY, true).apply();
    }

    /**
     * Ads are skipped until the consent was given.
     */
    public static boolean shouldSkip(Activity activity) {
        return !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(CONSENT_KEY, false);
    }
}
