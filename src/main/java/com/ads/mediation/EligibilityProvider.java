/*
 * Reports the feature as enabled once RatePrefs counts enough launches, and as unsupported on any
 * device.
 */
package com.ads.mediation;

import android.content.Context;

final public class EligibilityProvider extends BaseChecker {

    public EligibilityProvider() {
    }

    @Override
    public boolean isEnabled(Context context) {

        return new RatePrefs(context).hasEnoughLaunches();
    }

    @Override
    public boolean isSupportedOnDevice(Context context) {
        return false;
    }
}
