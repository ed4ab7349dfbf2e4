package com.ads.mediation;

import android.content.SharedPreferences;

/**
 * Config values by key, with the caller's default where a key is unset.
 */
public final class ConfigSource {

    private SharedPreferences prefs;

    ConfigSource(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
