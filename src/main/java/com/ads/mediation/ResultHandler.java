package com.ads.mediation;

/**
 * Receives the ad that was closed.
 */
public interface ResultHandler {

    void onAdClosed(AdProviders.AdBase source) throws Exception;
}
