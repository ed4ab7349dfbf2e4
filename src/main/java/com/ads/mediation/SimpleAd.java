package com.ads.mediation;

import android.app.Activity;

/**
 * The unlock interstitial: shown on demand, it reports its opening and its close to the observer.
 */
public final class SimpleAd implements EventSource {

    private Activity activity;

    private EventObserver observer;

    public SimpleAd(Activity activity) {
        this.activity = activity;
    }

    public void setDispatcher(EventDispatcher dispatcher) {
        setObserver(dispatcher);
    }

    @Override
    public void setObserver(EventObserver observer) {
        this.observer = observer;
    }

    /**
     * Loads an interstitial of slot 1 and shows it once loaded. Without one, nothing happens.
     */
    public void show() {
        try {
            AdProviders.AdProviderBase provider = new AdProviderResolver().create(activity, 1);
            provider.setCallbacks(new AbstractListener() {

                @Override
                public void onAdLoaded(AdProviders.AdBase ad) throws Exception {
                    if (!activity.isFinishing())
                        ad.show(activity);
                }

                @Override
                public void onAdOpened(AdProviders.AdBase ad) {
                    observer.notifyEvent(SimpleAd.this);
                }

                @Override
                public void onAdClosed(AdProviders.AdBase ad) {
                    observer.notifyClosed(SimpleAd.this);
                }
            });
            provider.createAd().load();
        } catch (Exception e) {
        }
    }
}
