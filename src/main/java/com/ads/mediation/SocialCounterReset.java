package com.ads.mediation;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Sets the daily share counter dsoc back to zero.
 */
public class SocialCounterReset implements ContextTask {

	@Override
	public void initialize(Context context) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("dsoc", 0).apply();
	}
}
