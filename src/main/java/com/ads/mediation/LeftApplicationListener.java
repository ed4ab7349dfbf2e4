/*
 * Declares the callback an ad fires when it leaves the application.
 */
package com.ads.mediation;

public interface LeftApplicationListener {

    void onAdLeftApplication(AdProviders.AdBase source) throws Exception;
}
