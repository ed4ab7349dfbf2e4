package com.ads.mediation;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Gives the config source of a context: its default shared preferences.
 */
public final class ConfigBase {

    private Context context;

    private ConfigBase(Context context) {
        this.context = context;
    }

    public static ConfigBase instance(Context context) {
        return new ConfigBase(context);
    }

    public ConfigSource source() {
        return new ConfigSource(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
