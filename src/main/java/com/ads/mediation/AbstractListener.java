package com.ads.mediation;

/**
 * Loaded, closed and clicked all go to onEvent; ready and error are ignored.
 */
public abstract class AbstractListener implements AdCallbacks {
    @Override
    public void onLoaded(AdBase sender) throws Exception {
        onEvent(sender);
    }

    @Override
    public void onClosed(AdBase sender) throws Exception {
        onEvent(sender);
    }

    @Override
    public void onClicked(AdBase sender) throws Exception {
        onEvent(sender);
    }

    @Override
    public void onReady(AdBase sender) throws Exception {
    }

    @Override
    public void onError(AdBase sender) throws Exception {
    }

    public void onEvent(AdBase sender) {
    }
}
