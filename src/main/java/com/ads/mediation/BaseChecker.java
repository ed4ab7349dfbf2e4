package com.ads.mediation;

import android.content.Context;

/**
 * Both optional checks return false unless a subclass overrides them.
 */
public abstract class BaseChecker {
	public abstract boolean isEnabled(Context context) throws Exception;

	public boolean isSupportedOnDevice(Context context) throws Exception {
		return false;
	}

	public boolean isEnabledByConfig(Context context) throws Exception {
		return false;
	}
}
