/*
 * Combines five listener interfaces into the one callback type that providers and ads hold.
 */
package com.ads.mediation;

public interface AdCallbacks extends AdShownListener, ResultHandler, AdFailedListener, LeftApplicationListener, CompletionHandler {


}
