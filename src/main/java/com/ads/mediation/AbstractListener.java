package com.ads.mediation;

import com.ads.mediation.AdProviders.AdBase;

/**
 * Opened, closed and left-application all go to onEvent; loaded and failed are ignored.
 */
public abstract class AbstractListener implements AdCallbacks {
    @Override
    public void onAdOpened(AdBase sender) throws Exception {
        onEvent(sender);
    }

    @Override
    public void onAdClosed(AdBase sender) throws Exception {
        onEvent(sender);
    }

    @Override
    public void onAdLeftApplication(AdBase sender) throws Exception {
        onEvent(sender);
    }

    @Override
    public void onAdLoaded(AdBase sender) throws Exception {
    }

    @Override
    public void onAdFailedToLoad(AdBase sender) throws Exception {
    }

    public void onEvent(AdBase sender) {
    }
}
