package com.ads.mediation;

/**
 * Receives the ad that finished loading and is ready to show.
 */
public interface CompletionHandler {

    void onAdLoaded(AdProviders.AdBase source) throws Exception;
}
