/*
 * A package-private callback that reports one boolean outcome.
 */
package com.ads.mediation;

interface ResultCallback {

    void onResult(boolean result);

}
