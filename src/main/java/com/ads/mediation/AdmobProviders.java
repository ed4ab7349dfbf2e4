/*
 * Implements the provider contract on the Google Mobile Ads SDK. BannerProvider and
 * InterstitialProvider read unit IDs from config, with string resources as defaults, and build
 * BannerAdImpl or InterstitialAdImpl carrying the provider's callbacks. A banner builds and loads
 * its AdView when createView is called. Interstitials share one static InterstitialAd, load and
 * show it on the UI thread, and forward SDK events to AdCallbacks. Every request adds the test
 * device IDs from R.array.devices.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@Deprecated
final public class AdmobProviders extends AdProviders {

    /**
     * Shared by every InterstitialAdImpl. Each load replaces it, so isReady and show on any
     * instance refer to the most recently loaded ad.
     */
    private static InterstitialAd interstitialAd = null;

    public static class BannerProvider extends BannerProviderBase {

        @Override
        public AdBase createAd() {
            return onCreate();
        }

        public BannerProvider(Context context) {
            super(context);
        }

        @Override
        protected String getAdUnitId() {

            // Slot 2 reads a_i1 with default b1, and any other slot, such as 3, reads a_i2 with
            // default b2. These are the same key names the interstitial provider reads.
            return adIndex == 2 ? readConfig("a_i1", R.string.b1) : readConfig("a_i2", R.string.b2);
        }

        @Override
        public BannerAdBase onCreate() {
            final BannerAdImpl ad = new BannerAdImpl(context);
            ad.setCallbacks(callbacks);
            ad.setAdUnitId(getAdUnitId());
            return ad;
        }
    }

    public static class InterstitialProvider extends InterstitialProviderBase {

        @Override
        public AdBase createAd() {
            return onCreate();
        }

        public InterstitialProvider(Context context) {
            super(context);
        }

        @Override
        protected String getAdUnitId() {

            // Slot 0 reads a_i1 with default i1; slots 1 and 6 read a_i2 with default i2.
            return adIndex == 0 ? readConfig("a_i1", R.string.i1) : readConfig("a_i2", R.string.i2);
        }

        @Override
        public InterstitialAdBase onCreate() {
            InterstitialAdImpl ad = new InterstitialAdImpl(context);
            ad.setCallbacks(callbacks);
            ad.setAdUnitId(getAdUnitId());
            return ad;
        }
    }

    public static class BannerAdImpl extends BannerAdBase {

        /**
         * Null until createView runs, so pause, resume and destroy do nothing before then.
         */
        private AdView adView;

        public BannerAdImpl(Context context) {
            super(context);
        }

        @Override
        public View createView() {

            // Each call builds a new AdView and starts its load at once; the one before is
            // destroyed.
            destroy();
            adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.SMART_BANNER);

            AdRequest.Builder builder = new AdRequest.Builder();
            String[] testdevices = context.getResources().getStringArray(R.array.devices);
            for (String device : testdevices) {
                builder.addTestDevice(device);
            }

            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });

            adView.loadAd(builder.build());
            return adView;
        }

        @Override
        public void pause() {
            if (adView != null) adView.pause();
        }

        @Override
        public void resume() {
            if (adView != null) adView.resume();
        }

        @Override
        public void destroy() {
            if (adView != null) adView.destroy();
        }
    }

    public static class InterstitialAdImpl extends InterstitialAdBase {

        /**
         * True while this instance's ad is on screen, so show does not open it a second time. The
         * SDK listener methods below set and clear it.
         */
        private boolean adOpened = false;

        @Override
        public boolean isReady() {

            return interstitialAd != null && interstitialAd.isLoaded();
        }

        public InterstitialAdImpl(Context context) {
            super(context);
        }

        @Override
        public void load() {

            // context must be an Activity, or these casts throw ClassCastException.
            interstitialAd = new InterstitialAd((Activity) context);
            interstitialAd.setAdUnitId(adUnitId);
            final AdRequest.Builder builder = new AdRequest.Builder();
            String[] testdevices = context.getResources().getStringArray(R.array.devices);
            for (String device : testdevices) {
                builder.addTestDevice(device);
            }
            // The request is built on the calling thread; loadAd and the listener run on the UI
            // thread.
            final AdRequest request = builder.build();

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd(request);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            adOpened = false;
                            // Each callback runs inside a catch, so a throwing handler or unset
                            // callbacks drop the event instead of propagating into the SDK.
                            try {
                                callbacks.onAdClosed(InterstitialAdImpl.this);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // A failed load also clears adOpened, so a later load and show are not
                            // blocked.
                            super.onAdFailedToLoad(i);
                            adOpened = false;
                            try {
                                callbacks.onAdFailedToLoad(InterstitialAdImpl.this);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            adOpened = false;
                            try {
                                callbacks.onAdLeftApplication(InterstitialAdImpl.this);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            adOpened = true;
                            try {
                                callbacks.onAdOpened(InterstitialAdImpl.this);
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            try {
                                callbacks.onAdLoaded(InterstitialAdImpl.this);
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            });
        }

        @Override
        public void show(Activity activity) {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null && interstitialAd.isLoaded() && !adOpened) {
                        interstitialAd.show();
                    }
                }
            });
        }
    }
}
