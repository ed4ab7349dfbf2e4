package com.ads.mediation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;
import com.lorbenor.fasterhotcars.wallpaper.ShareUnlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsControllerTest {

    public static class Net extends AdProviders {
        public static class Native extends NativeProviderBase {
            public Native(Context c) {
                super(c);
            }

            protected String getAdUnitId() {
                return null;
            }

            public NativeAdBase createNativeAd() {
                NativeAdBase ad = new NativeAdBase(context) {
                    public void load() {
                        try {
                            callbacks.onAdLoaded(this);
                        } catch (Exception e) {
                        }
                    }

                    public void show(Activity a) {
                        shown++;
                    }

                    public boolean isReady() {
                        return true;
                    }
                };
                ad.setCallbacks(callbacks);
                return ad;
            }
        }
    }

    public static class Blocked extends Activity {
        public String getPackageName() {
            return "x.analytics";
        }
    }

    static int shown;

    @SuppressWarnings("unchecked")
    static <T> T spy(Class<T> type, List<String> log) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> {
                    log.add(m.getName() + (a[0] instanceof Integer ? a[0] : ""));
                    return null;
                });
    }

    static Context config(Context base, int net, List<Object> keys) {
        SharedPreferences prefs = (SharedPreferences) Proxy.newProxyInstance(SharedPreferences.class.getClassLoader(),
                new Class<?>[]{SharedPreferences.class}, (p, m, a) -> {
                    if (!m.getName().equals("getInt")) return a[1];
                    keys.add(a[0]);
                    return net == 0 ? a[1] : net;
                });
        return new ContextWrapper(base) {
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return prefs;
            }
        };
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static Dialog idleDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void tap(int view) {
        ((ViewGroup) ((ViewGroup) idleDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(view).performClick();
        idle();
    }

    static AdLifecycleController start(Activity a) {
        AdLifecycleController c = new AdLifecycleController(a, null);
        c.onCreate();
        return c;
    }

    @Test
    public void consentDetailsThenAcceptAddsBanner() {
        ActivityController<ShareUnlockActivity> ac = Robolectric.buildActivity(ShareUnlockActivity.class).setup();
        ShareUnlockActivity a = ac.get();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.eu_consent_title), shadowOf(d).getTitle().toString());
        assertEquals(a.getString(R.string.eu_consent_message), shadowOf(d).getMessage().toString());
        assertEquals(a.getString(R.string.eu_consent_details_button), d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(a.getString(R.string.eu_consent_details_url)), view.getData());
        assertTrue(AdUtils.shouldSkip(a));

        ac.pause().resume();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(AdUtils.shouldSkip(a));
        ViewGroup box = a.findViewById(R.id.unlockAdContainer);
        assertEquals(1, box.getChildCount());
        AdView banner = (AdView) box.getChildAt(0);
        assertEquals(Arrays.asList(a.getResources().getStringArray(R.array.devices)), banner.getRequest().getTestDevices());
        ac.pause().stop().destroy();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) banner.getBackground()).getColor());
    }

    @Test
    public void offlineResumeAcceptsOnceWithoutDialog() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int i = 0; i < 3; i++) new RatePrefs(app).updateCounters();
        ActivityController<ShareUnlockActivity> ac = Robolectric.buildActivity(ShareUnlockActivity.class).setup();
        ac.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AdUtils.shouldSkip(ac.get()));
        assertEquals(1, ((ViewGroup) ac.get().findViewById(R.id.unlockAdContainer)).getChildCount());
    }

    @Test
    public void resolverPicksNetworkFromConfigOrResource() throws Exception {
        Activity a = activity();
        AdProviderResolver r = new AdProviderResolver();
        r.providers.set(4, new Net());
        List<Object> keys = new ArrayList<>();
        assertTrue(r.create(config(a, 4, keys), 5) instanceof Net.Native);
        assertEquals(AdmobProviders.InterstitialProvider.class, r.create(config(a, 0, keys), 0).getClass());
        assertEquals(AdmobProviders.BannerProvider.class, r.create(a, 3).getClass());
        assertEquals(AdProviderFactory.DefaultProviderFactory.class, r.create(a, 6).getClass());
        for (int net : new int[]{8, -1, 1}) {
            assertThrows(IllegalArgumentException.class, () -> r.create(config(a, net, keys), 0));
        }
        assertThrows(IllegalArgumentException.class, () -> r.create(a, 4));
        assertThrows(IllegalArgumentException.class, () -> r.create(a, 5));
        assertThrows(NullPointerException.class, () -> r.create(a, 7));

        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("a_i1", " cfg ").apply();
        assertEquals("cfg", r.create(a, 0).createAd().getAdUnitId());
        assertEquals("cfg", r.create(a, 2).createAd().getAdUnitId());
        assertEquals(a.getString(R.string.i2), r.create(a, 1).createAd().getAdUnitId());
        assertEquals(a.getString(R.string.b2), r.create(a, 3).createAd().getAdUnitId());
    }

    @Test
    public void admobInterstitialReportsEventsAndShowsOnce() throws Exception {
        Activity a = activity();
        List<String> log = new ArrayList<>();
        AdProviders.AdProviderBase p = new AdProviderResolver().create(a, 0);
        p.setCallbacks(spy(AdCallbacks.class, log));
        AdProviders.InterstitialAdBase ad = (AdProviders.InterstitialAdBase) p.createAd();
        ad.load();
        ad.show(a);
        assertNull(idleDialog());
        assertTrue(ad.isReady());
        ad.show(a);
        ad.show(a);
        tap(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        tap(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ad.setAdUnitId("");
        ad.load();
        idle();
        assertFalse(ad.isReady());
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "onAdLeftApplication", "onAdClosed", "onAdFailedToLoad"), log);
    }

    @Test
    public void chainShowsChildrenInTurnAndPassesLastClose() throws Exception {
        Activity a = activity();
        List<String> log = new ArrayList<>();
        assertTrue(new AdProviderResolver().create(a, 6).createAd() instanceof ChainedItems.ChainStep);

        ChainedItems.SequenceStep seq = new ChainedItems.SequenceStep(a) {
            protected List<AdProviders.InterstitialProviderBase> buildChildren(List<AdProviders.InterstitialProviderBase> c) {
                c.add(new AdmobProviders.InterstitialProvider(context));
                c.add(new AdmobProviders.InterstitialProvider(context));
                return c;
            }
        };
        seq.setCallbacks(spy(AdCallbacks.class, log));
        AdProviders.InterstitialAdBase two = seq.onCreate();
        assertFalse(two.isReady());
        two.load();
        idle();
        assertTrue(two.isReady());
        two.show(a);
        tap(0);
        two.show(a);
        tap(0);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "onAdLoaded", "onAdOpened", "onAdClosed"), log);

        ChainedItems.ItemGroupStep group = new ChainedItems.ItemGroupStep(a) {
            protected List<AdProviders.NativeProviderBase> buildChildren(List<AdProviders.NativeProviderBase> c) {
                c.add(new Net.Native(context));
                return c;
            }

            protected String getAdUnitId() {
                return null;
            }
        };
        assertTrue(group.createAd() instanceof ChainedItems.EndStep);
    }

    @Test
    public void exitAdLoadsWithConsentAndFewLaunchesAndItsCloseFinishes() {
        Activity a = activity();
        AdLifecycleController c = start(a);
        idle();
        c.onBackPressed();
        assertTrue(a.isFinishing());

        AdUtils.markShown(a);
        a = activity();
        start(a).onBackPressed();
        assertTrue(a.isFinishing());

        a = activity();
        c = start(a);
        idle();
        c.onBackPressed();
        assertFalse(a.isFinishing());
        tap(0);
        assertTrue(a.isFinishing());

        for (int i = 0; i < 3; i++) new RatePrefs(a).updateCounters();
        a = activity();
        c = start(a);
        idle();
        c.onBackPressed();
        assertTrue(a.isFinishing());

        a = Robolectric.buildActivity(Blocked.class).setup().get();
        start(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateAdShowsOnLoadAndNativeAdOncePerCall() throws Exception {
        Activity a = activity();
        AdUtils.markShown(a);
        AdLifecycleController c = new AdLifecycleController(a, null);
        AdProviderResolver r = (AdProviderResolver) c.getAdFactory();
        r.providers.set(4, new Net());
        List<Object> keys = new ArrayList<>();
        r.create(config(a, 4, keys), 5);
        PreferenceManager.getDefaultSharedPreferences(a).edit().putInt((String) keys.get(0), 4).apply();
        shown = 0;
        c.onCreate();
        assertEquals(1, shown);

        c.loadNativeAd();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        c.loadNativeAd();
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void plusOneDialogAndEnumOrdinals() {
        Activity a = activity();
        AdLifecycleController c = new AdLifecycleController(a, null);
        c.showPlusOneDialog();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        LinearLayout box = d.findViewById(R.id.plusButtonContainer);
        ((PlusOneButton) box.getChildAt(0)).performClick();
        assertEquals(vr.hl.ordinal(), shadowOf(a).getNextStartedActivityForResult().requestCode);

        for (vr v : vr.values()) {
            assertEquals(v.ordinal(), AdLifecycleController.ordinalOf(v));
            if (v != vr.xa) assertEquals(v, AdLifecycleController.enumByOrdinal(v.ordinal()));
        }
        for (int i : new int[]{0, -1, 4}) assertEquals(vr.xa, AdLifecycleController.enumByOrdinal(i));
        assertEquals(-1, AdLifecycleController.ordinalOf(null));
    }

    @Test
    public void handlerModesAndDispatcherReachOnlyRegisteredIds() {
        Activity a = activity();
        Class<?>[] kinds = {ConsentDialog.class, DefaultHandler.class, PromptHandler.class, ExitHandler.class, RatingDialog.class, ContextHolder.class};
        for (int i = 0; i < kinds.length; i++) assertEquals(kinds[i], HandlerFactory.createHandler(a, i).getClass());
        assertNull(HandlerFactory.createHandler(a, 6));
        assertNull(HandlerFactory.createHandler(a, -1));

        EventDispatcher ed = new EventDispatcher();
        SimpleAd one = new SimpleAd(a);
        SimpleAd two = new SimpleAd(a);
        List<String> l1 = new ArrayList<>(), l2 = new ArrayList<>(), l3 = new ArrayList<>();
        ed.register(one, 1);
        ed.register(one, 2);
        ed.register(two, 3);
        ed.addListener(spy(ItemListener.class, l1), 1);
        ed.addListener(spy(ItemListener.class, l1), 1);
        ed.addListener(spy(ItemListener.class, l2), 2);
        ed.addListener(spy(ItemListener.class, l3), 3);
        ed.notifyEvent(one);
        ed.notifyClosed(one);
        assertEquals(Arrays.asList("onItemStarted1", "onItemStarted1", "onItemCompleted1", "onItemCompleted1"), l1);
        assertEquals(Arrays.asList("onItemStarted2", "onItemCompleted2"), l2);
        assertTrue(l3.isEmpty());
    }
}
