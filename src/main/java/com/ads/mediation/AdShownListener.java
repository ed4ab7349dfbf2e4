package com.ads.mediation;

/**
 * Receives the ad that was opened on screen.
 */
public interface AdShownListener {

    void onAdOpened(AdProviders.AdBase source) throws Exception;
}
