/*
 * Defines two parallel abstract hierarchies. Provider classes read configuration and build ads,
 * and ad classes load, show and report events through AdCallbacks. A provider holds a Context, a
 * slot index, callbacks and a debug flag, and its createAd dispatches to the factory for its kind.
 * An ad holds a unit ID, a child-directed flag, a priority and callbacks, and its lifecycle hooks
 * do nothing by default. AdProviderResolver tells slot kinds apart only by which provider base a
 * nested class extends.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class AdProviders {


    /***************
     Provider classes
     ****************/
    public static abstract class AdProviderBase {
        protected Context context;

        /**
         * adIndex stays 0 until this is called, so subclass code that reads it must run after
         * creation.
         */
        public void setAdIndex(int index) {
            this.adIndex = index;
        }

        protected int adIndex;

        private String getPrefString(String key, int defRef) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getString(key, context.getString(defRef)).trim();
        }

        /**
         * Trims the value; the resource string is passed as the default.
         */
        private String getConfigString(String key, int defRef) {

            ConfigSource source = ConfigBase.instance(context).source();
            return source.getString(key, context.getString(defRef)).trim();
        }

        /**
         * Gives subclasses one place to read a config string, currently through the config source.
         */
        protected String readConfig(String key, int defRef) {

            return getConfigString(key, defRef);
        }

        /**
         * Providers copy this reference into each ad as it is built, so ads made before a later
         * call keep the old callbacks.
         */
        public void setCallbacks(AdCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        protected AdCallbacks callbacks;
        protected boolean debug;

        /**
         * The generic entry point; each kind-specific base routes it to its own factory method.
         */
        public abstract AdBase createAd();

        protected abstract String getAdUnitId();

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        protected AdProviderBase(Context context) {
            this.context = context;
        }
    }

    public static abstract class InterstitialProviderBase extends AdProviderBase {

        public abstract InterstitialAdBase onCreate();

        @Override
        public AdBase createAd() {
            return onCreate();
        }

        protected InterstitialProviderBase(Context context) {
            super(context);
        }


    }

    /**
     * Both onCreate and createAd route to createNativeAd, so native subclasses implement only that.
     */
    public static abstract class NativeProviderBase extends InterstitialProviderBase {

        public abstract NativeAdBase createNativeAd();

        @Override
        public InterstitialAdBase onCreate() {
            return createNativeAd();
        }

        @Override
        public AdBase createAd() {
            return createNativeAd();
        }

        protected NativeProviderBase(Context context) {
            super(context);
        }
    }

    /**
     * Extending InterstitialProviderBase makes AdProviderResolver treat these providers as
     * interstitial-slot candidates.
     */
    public static abstract class ListenerProviderBase extends InterstitialProviderBase {

        public void setListener(EventObserver listener) {
            this.listener = listener;
        }

        protected EventObserver listener;

        protected ListenerProviderBase(Context context) {
            super(context);
        }
    }

    public static abstract class ConfiguredAdBase extends AdBase {

        public ConfiguredAdBase(Context context) {
            super(context);
        }


    }


    public static abstract class BannerProviderBase extends AdProviderBase {


        public abstract BannerAdBase onCreate();

        @Override
        public AdBase createAd() {
            return onCreate();
        }

        protected BannerProviderBase(Context context) {
            super(context);
        }
    }

    public static abstract class AdBase {

        protected Context context;
        protected AdCallbacks callbacks;

        public void setChildDirected(boolean childDirected) {
            this.childDirected = childDirected;
        }

        protected boolean childDirected;

        protected String adUnitId;

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void setCallbacks(AdCallbacks callbacks) {
            this.callbacks = callbacks;
        }


        /**
         * Does nothing by default; interstitials that fetch ahead of showing override it.
         */
        public void load() {

        }


        public abstract void show(Activity activity);

        public void pause() {

        }

        public void resume() {
        }

        public void destroy() {

        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        protected int getPriority() {
            return priority;
        }

        /**
         * Stays -1 until setPriority is called.
         */
        private int priority = -1;

        public AdBase(Context context) {
            this.context = context;
        }
    }

    public static abstract class InterstitialAdBase extends AdBase {

        public InterstitialAdBase(Context context) {
            super(context);
        }

        public void release() {

        }

        /**
         * Does nothing by default, so a subclass overrides it only when it can display.
         */
        @Override
        public void show(Activity activity) {

        }

        public abstract boolean isReady();
    }

    public static abstract class NativeAdBase extends InterstitialAdBase {

        protected NativeAdBase(Context context) {
            super(context);
        }
    }

    /**
     * Holds the observer passed through the EventSource contract for subclasses to notify.
     */
    public static abstract class ListenerAdBase extends InterstitialAdBase implements EventSource {

        protected EventObserver listener;

        @Override
        public void setObserver(EventObserver listener) {
            this.listener = listener;
        }

        protected ListenerAdBase(Context context) {
            super(context);
        }
    }

    public static abstract class BannerAdBase extends AdBase {

        public BannerAdBase(Context context) {
            super(context);
        }

        @Override
        public void show(Activity activity) {

        }

        public abstract View createView();

        /**
         * Uses wrap_content in both directions, centred horizontally in a RelativeLayout parent;
         * vertical placement is left to the caller.
         */
        public RelativeLayout.LayoutParams createLayoutParams() {

            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            return layout;
        }
    }
}
