package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider steps that wrap lists of child providers into a single ad.
 */
public abstract class ChainedItems extends AdProviders {
    public static class LeafStep extends BannerAdBase {

        public LeafStep(Context context) {
            super(context);
        }

        @Override
        public View createView() {
            return null;
        }
    }

    /**
     * The child callbacks are empty and addChild keeps nothing, so isReady is always false.
     */
    public static class EndStep extends NativeAdBase implements AdCallbacks {

        public EndStep(Context context) {
            super(context);
        }

        @Override
        public boolean isReady() {
            return false;
        }

        public void addChild(NativeAdBase child) {
        }

        @Override
        public void onAdOpened(AdBase sender) throws Exception {
        }

        @Override
        public void onAdClosed(AdBase sender) throws Exception {
        }

        @Override
        public void onAdLeftApplication(AdBase sender) throws Exception {
        }

        @Override
        public void onAdLoaded(AdBase sender) throws Exception {
        }

        @Override
        public void onAdFailedToLoad(AdBase sender) throws Exception {
        }
    }

    /**
     * Loads its children one after another; each close starts the next child until the list is
     * used up.
     */
    public static class ChainStep extends InterstitialAdBase implements AdCallbacks {
        private List<InterstitialAdBase> children;
        private InterstitialAdBase currentChild;
        private int index;
        private boolean done;

        public ChainStep(Context context) {
            super(context);
            children = new ArrayList<>();
            index = 0;
        }

        @Override
        public boolean isReady() {
            // Becomes true on the first child's onAdLoaded and stays true afterwards.
            return done;
        }

        @Override
        public void load() {
            // An empty child list loads nothing and sends no callback.
            if (children.size() > 0)
                startChild(0);
        }

        private void startChild(int i) {
            InterstitialAdBase newChild = children.get(i);
            newChild.setCallbacks(this);
            newChild.load();
        }

        @Override
        public void show(Activity context) {
            if (currentChild != null && currentChild.isReady())
                currentChild.show(context);
        }

        public void addChild(InterstitialAdBase step) {
            children.add(step);
        }

        @Override
        public void onAdOpened(AdBase sender) throws Exception {
            callbacks.onAdOpened(this);
        }

        @Override
        public void onAdClosed(AdBase sender) throws Exception {
            // index begins at 0, so after the last child closes the close event is passed up
            // exactly once.
            if (++index < children.size()) {
                startChild(index); // Run next child
            } else {
                callbacks.onAdClosed(this);
            }
        }

        @Override
        public void onAdLeftApplication(AdBase sender) throws Exception {
            callbacks.onAdLeftApplication(this);
        }

        @Override
        public void onAdLoaded(AdBase sender) throws Exception {
            // The sender is assumed to be an interstitial; it becomes the ad that show displays.
            currentChild = (InterstitialAdBase) sender;
            done = true;
            callbacks.onAdLoaded(this);
        }

        @Override
        public void onAdFailedToLoad(AdBase sender) throws Exception {
            callbacks.onAdFailedToLoad(this);
        }
    }

    public static abstract class ItemGroupStep extends NativeProviderBase {

        public ItemGroupStep(Context context) {
            super(context);
        }

        protected abstract List<NativeProviderBase> buildChildren(List<NativeProviderBase> children);

        @Override
        public InterstitialAdBase onCreate() {
            return createNativeAd();
        }

        @Override
        public AdBase createAd() {
            return createNativeAd();
        }

        /**
         * Returns null when buildChildren gives null or an empty list; null children are skipped.
         */
        @Override
        public NativeAdBase createNativeAd() {
            List<NativeProviderBase> children = buildChildren(new ArrayList<NativeProviderBase>());
            if (children != null && children.size() > 0) {
                EndStep step = new EndStep(context);
                step.setCallbacks(callbacks);
                for (int i = 0; i < children.size(); i++) {
                    NativeProviderBase child = children.get(i);
                    if (child != null) {
                        child.setCallbacks(step);
                        // Children get slot index 0 and report to the wrapping step rather than to
                        // the outer callbacks.
                        child.setAdIndex(0);
                        step.addChild(child.createNativeAd());
                    }
                }
                return step;
            }
            return null;
        }
    }

    public static abstract class SequenceStep extends InterstitialProviderBase {

        public SequenceStep(Context context) {
            super(context);
        }

        @Override
        protected String getAdUnitId() {
            return null;
        }

        protected abstract List<InterstitialProviderBase> buildChildren(List<InterstitialProviderBase> children);

        @Override
        public AdBase createAd() {
            return onCreate();
        }

        /**
         * Like the native group but builds a ChainStep; an empty or null list yields null.
         */
        @Override
        public InterstitialAdBase onCreate() {
            List<InterstitialProviderBase> children = buildChildren(new ArrayList<InterstitialProviderBase>());
            if (children != null && children.size() > 0) {
                ChainStep step = new ChainStep(context);
                step.setCallbacks(callbacks);
                for (int i = 0; i < children.size(); i++) {
                    InterstitialProviderBase child = children.get(i);
                    if (child != null) {
                        child.setCallbacks(step);
                        child.setAdIndex(0);
                        step.addChild(child.onCreate());
                    }
                }
                return step;
            }
            return null;
        }
    }

    public static abstract class ItemStep extends BannerProviderBase {

        protected ItemStep(Context context) {
            super(context);
        }

        @Override
        protected String getAdUnitId() {
            return null;
        }

        @Override
        public AdBase createAd() {
            return onCreate();
        }

        /**
         * Always returns null, so createAd returns null as well.
         */
        @Override
        public BannerAdBase onCreate() {
            return null;
        }
    }
}
