package com.ads.mediation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the activity's ad lifecycle: a consent dialog when online, rate and exit interstitials, a
 * native ad and a +1 dialog. The owning activity must forward onCreate, onPause, onDestroy and
 * onBackPressed to it.
 */
public final class AdLifecycleController {
    private static final byte[] encodedBytes = new byte[]{0x67, -0x14, 0x03, 0x41, -0x10, 0x05, -0x0c, 0x17, -0x0b, 0x05, -0x02, -0x16, 0x09, 0x04, -0x09, 0x05, -0x0c, 0x12, -0x10, 0x0c};
    private static int seed = 0x6c;
    private Activity activity;
    private EventDispatcher eventDispatcher = new EventDispatcher();
    private List<EventListener> listeners = new ArrayList<EventListener>();
    private ConsentDialog consentDialog;
    private boolean fallbackShown = false;
    private boolean adsDisabled = false;
	private ContextFactory adFactory;
	private AlertDialog plusOneDialog;
	private AdProviders.InterstitialAdBase nativeAd;
	private AdProviders.InterstitialAdBase rateAd;
	private AdProviders.InterstitialAdBase exitAd;
	private Bundle savedState;
	List<AdProviders> pendingAds = new ArrayList<AdProviders>(3);
    private AdUtils.ReadyListener listener;
    private ActivityCallback adCallback = new ActivityCallback();
    
	private boolean nativeAdShown = false;
    /**
     * Extras on the launching intent are dispatched here, before any listener can be added with
     * addListener, so those listeners miss them. onCreate dispatches the same extras again.
     */
    public AdLifecycleController(Activity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
        adFactory = new AdProviderResolver();
        handleIntent(activity.getIntent());
    }

    public void addListener(EventListener l) {
        listeners.add(l);
    }

    public void setCallback(AdUtils.ReadyListener listener) {
        this.listener = listener;
    }

    public void setDebug(boolean debug) {
        // When true, this skips loading the rate, exit and native-resume ads and makes back
        // presses finish the activity at once.
        this.adsDisabled = debug;
    }

    /**
     * The order matters: the blocked-app check may finish the activity first. The launch counter
     * is bumped before the skip check, so skipped launches still count.
     */
    public void onCreate() {
    	checkAndFinish();
        FinishReceiver.registerFinishReceiver(activity);
    	handleExtras(activity.getIntent().getExtras());
        RatePrefs prefs = new RatePrefs(activity);
        prefs.countAction();
        if(AdUtils.shouldSkip(activity)) return;
        showAdsIfNeeded(savedState);
    }

    /**
     * The rate and exit ads load only while hasEnoughLaunches() is false.
     */
    private void showAdsIfNeeded(Bundle savedInstanceState) {
        if(adsDisabled) return;
        if (!new RatePrefs(activity.getApplicationContext()).hasEnoughLaunches()) {
            showRateAd();
            showExitAd();
        }
    }
    
    /**
     * Online, this shows the consent dialog and returns without resuming ads; its acceptance loads
     * them later. Offline, the accept path runs directly, once only, guarded by fallbackShown.
     */
    public void createAd(){
		if(AdUtils.isConnected(activity) && (consentDialog == null || !consentDialog.isShowing())){
			consentDialog = (ConsentDialog) HandlerFactory.createHandler(activity, HandlerFactory.MODE_FIRST);
			assert consentDialog != null;
			consentDialog.setListener(adCallback);
			consentDialog.show();
			return;
    	}
		if(!AdUtils.isConnected(activity) && !fallbackShown){
			adCallback.onAccept();
		}
		if(rateAd != null && !adsDisabled) rateAd.resume();
		if(exitAd != null && !adsDisabled) exitAd.resume();
    }
    
    public void handleIntent(Intent i) {
    	handleExtras(i.getExtras());
    }

    /**
     * The exit ad is shown only when the si1 resource is positive and the ad is ready. Its close
     * listener finishes the activity. Any other case, including an exception, finishes the
     * activity right away.
     */
    public void onBackPressed() {
    	if(adsDisabled){
    		activity.finish();
    	} else if(activity.getResources().getInteger(R.integer.si1) > 0
                && exitAd != null){
    		try{
    			if(exitAd.isReady() && activity != null && !activity.isFinishing()){
            		exitAd.show(activity);
            	} else {
            		activity.finish();
            	}
    		} catch (Exception e) {
    			activity.finish();
    		}
        } else { 
        	activity.finish();
        }
    }

    /**
     * Each ad is created lazily, so any of them may still be null here.
     */
    public void onPause() {
        if(rateAd != null) rateAd.pause();
        if(exitAd != null) exitAd.pause();
        if(nativeAd != null) nativeAd.pause();
    }

    public void onDestroy() {
        if(plusOneDialog != null) plusOneDialog.dismiss();
        if(consentDialog != null) consentDialog.dismiss();
        if(rateAd != null) rateAd.destroy();
        if(exitAd != null) exitAd.destroy();
        if(nativeAd != null) nativeAd.destroy();
    }
    
    /**
     * Null entries in the listener list are skipped rather than failing.
     */
    private void notifyListeners(Enum event) {
        for(EventListener l: listeners){
            if(l != null) l.onEvent(event);
        }
    }

    /**
     * Loads the same ads as showAdsIfNeeded, then notifies the ready callback. That callback fires
     * even when no ad was loaded.
     */
    private class ActivityCallback implements ConsentDialog.ConsentListener {
        @Override
        public void onAccept() {
        	AdUtils.markShown(activity);
            RatePrefs prefs = new RatePrefs(activity.getApplicationContext());
            if (!prefs.hasEnoughLaunches()) {
                showRateAd();
                showExitAd();
            }
            fallbackShown = true;
            if(listener != null){
                listener.onReady();
            }
        }
    }

    /**
     * The extra's int value is mapped to an enum constant by ordinal and broadcast to the
     * listeners.
     */
    private void handleExtras(Bundle data) {
        if(data != null && data.containsKey(decodeString((short) 1, 0, (short) 1).intern())){
    		int fn = data.getInt(decodeString((short) 1, 0, (short) 1).intern());
    		notifyListeners(enumByOrdinal(fn));
    	}
    }

    /**
     * The exit ad is only loaded here. It is shown from onBackPressed, and its close handler ends
     * the activity. Any failure leaves exitAd as it was.
     */
    private void showExitAd() {
        if(adsDisabled) return;
        try{
        	AdProviders.AdProviderBase provider = adFactory.create(activity, 0);
            provider.setCallbacks(new AbstractListener() {

                @Override
                public void onAdClosed(AdProviders.AdBase ad) {
                    if (activity != null)
                        activity.finish();
                }
            });

	        exitAd = (AdProviders.InterstitialAdBase) provider.createAd();
			exitAd.release();
	        exitAd.setChildDirected(FeatureFlags.enabled);
			exitAd.load();
        } catch (Exception e) {}
    }

    /**
     * The rate ad shows itself as soon as it loads, unless the activity is finishing by then.
     */
    private void showRateAd() {
        if(adsDisabled) return;
        try{
        	AdProviders.AdProviderBase provider = adFactory.create(activity, 5);
			assert provider != null;
			provider.setCallbacks(new AbstractListener() {

                @Override
                public void onAdLoaded(AdProviders.AdBase ad) throws Exception {
                	if(ad != null && activity != null && !activity.isFinishing())
                		ad.show(activity);
                }
            });
			provider.setAdIndex(5);
			rateAd = (AdProviders.InterstitialAdBase) provider.createAd();
	        rateAd.setChildDirected(FeatureFlags.enabled);
			rateAd.load();
        } catch (Exception e){}
    }

	/**
	 * nativeAdShown limits the native ad to one show per loadNativeAd call, even if onAdLoaded
	 * fires more than once.
	 */
	public void loadNativeAd() {
        try{	
	    	nativeAdShown = false;
	    	AdProviders.AdProviderBase provider = adFactory.create(activity, 6);
			provider.setCallbacks(new AbstractListener() {

                @Override
                public void onAdLoaded(AdProviders.AdBase ad) throws Exception {
                	if(ad != null && activity != null && !activity.isFinishing() && !nativeAdShown){
                		ad.show(activity);
                		nativeAdShown = true;
                	}
                }
            });

	        nativeAd = (AdProviders.InterstitialAdBase) provider.createAd();
	        nativeAd.setChildDirected(FeatureFlags.enabled);
			nativeAd.load();
        } catch(Exception e){}
	}
	

	public void dismissDialog(){
		if(plusOneDialog != null)
			plusOneDialog.dismiss();
	}
    public void showPlusOneDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setCancelable(true);

        PlusOneButton plusOneButton = new PlusOneButton(activity);
        plusOneButton.setAnnotation(0);
        try {
            plusOneButton.initialize(AppShare.getAppUrl(activity), 0);
        } catch (Exception e) {}
        plusOneButton.setSize(2);
        plusOneButton.setOnPlusOneClickListener(
                new PlusOneButton.OnPlusOneClickListener() {

                    @Override
                    public void onPlusOneClick(Intent data) {
                        try {
                            // The request code is the ordinal of an enum constant found by
                            // reflection. Reflection errors are rethrown unchecked.
                            activity.startActivityForResult(data, ordinalOf((Enum<?>) ClassFinder.findClass("com.ads.mediation.vr").getField("hl").get(null)));
                        } catch (Throwable e) {
                            throw sneakyThrow(e);
                        }
                    }
                }
        );

        RelativeLayout plusOneContainer = (RelativeLayout) ((LayoutInflater) activity.getSystemService(decodeString((short) 0, 1, (short) 0).intern()))
                .inflate(R.layout.plus_one_dialog, null);
        LinearLayout plusOneButtonContainer =
                (LinearLayout) plusOneContainer.findViewById(R.id.plusButtonContainer);
        plusOneButtonContainer.addView(plusOneButton);

        alert.setView(plusOneContainer);
        plusOneDialog = alert.create();
        plusOneDialog.show();
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

	public ContextFactory getAdFactory() {
		return adFactory;
	}

	/**
	 * Ordinal 0 and out-of-range values both fall back to the same fixed constant, so a missing or
	 * bad extra never throws here.
	 */
	public static Enum<?> enumByOrdinal(int i) {
		Object[] values = values();
		if(i < values.length && i > 0) {
			return (Enum<?>) values()[i];
		}
		try {
			return (Enum<?>) ClassFinder.findClass("com.ads.mediation.vr").getField("xa").get(null);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * This returns -1 when ev is not among values(). The comparison uses equals, so a null ev
	 * matches nothing.
	 */
	public static int ordinalOf(Enum<?> ev) {
		int i = 0;
		for(Object otherEv : values()){
			if(otherEv.equals(ev)){
				return i;
			}
			++i;
		}
		return -1;
	}

	private static Object[] values() {
		try {
			return (Object[]) ClassFinder.findClass("com.ads.mediation.vr").getMethod("values").invoke(null);
		} catch (Throwable e) {
			// The cause of the reflective failure is rethrown. A reflection error with no cause
			// would then throw null, which surfaces as a NullPointerException.
			throw sneakyThrow(e.getCause());
		}
	}

	/**
	 * The activity is also finished when the check itself throws.
	 */
	private void checkAndFinish() {
		try {
	        if(activity != null && new AppChecker().isBlocked(activity)) {
	            activity.finish();
	        }
	    } catch (Exception ignored) {
        	if(activity != null) activity.finish();
        }
	}

    // Decodes a string from the encoded byte table
    private static String decodeString(short s1, int n2, short s2) {
        int ii = 0;
        byte[] bArr = encodedBytes;
        // s2 selects the length: 15 for 0, 3 for 1. s1 sets the first char, and n2 sets the start
        // offset into the table as n2*2+4.
        int slen = 15 - s2 * 12;
        int sdiff = s1 * 6 + 108;
        int soff = n2 * 2 + 4;
        byte[] result = new byte[slen];
        int end = slen - 1;
        if (bArr == null) {
            sdiff = sdiff + soff++ + 1;
        }
        while (true) {
            result[ii] = (byte) sdiff;
            if (ii == end) {
                return new String(result, 0);
            }
            ii++;
            byte b = bArr[soff];
            soff++;
            sdiff = sdiff + b + 1;
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
