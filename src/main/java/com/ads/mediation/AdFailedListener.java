/*
 * Declares the callback an ad reports to when it fails to load.
 */
package com.ads.mediation;

public interface AdFailedListener {

    void onAdFailedToLoad(AdProviders.AdBase source) throws Exception;

}
