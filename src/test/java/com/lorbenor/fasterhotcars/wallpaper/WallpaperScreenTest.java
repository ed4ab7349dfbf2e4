package com.lorbenor.fasterhotcars.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.mediation.AdLifecycleController;
import com.ads.mediation.AppShare;
import com.ads.mediation.BackgroundColorLoader;
import com.ads.mediation.DelayedLaunchService;
import com.ads.mediation.PrefsFlagStore;
import com.ads.mediation.RatePrefs;
import com.ads.mediation.vr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {

    @Test
    public void swipesCountPagesAndLoadNativeAdsOnFirstAndMiddleSelection() {
        ShareUnlockActivity a = start().get();
        assertEquals(BackgroundColorLoader.getBackgroundColors(a).size(), pager(a).getAdapter().getCount());
        swipe(a, 3);
        assertEquals("4/20", ((TextView) a.findViewById(R.id.pageCounter)).getText().toString());
        assertEquals(1, ads());
        ShadowDialog.getLatestDialog().dismiss();
        swipe(a, 0);
        swipe(a, 4);
        assertEquals(1, ads());
        swipe(a, 10);
        assertEquals("11/20", ((TextView) a.findViewById(R.id.pageCounter)).getText().toString());
        assertEquals(2, ads());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareOnUnlockedPageSetsResultThenAsksForPlusOneOrFinishes() {
        ShareUnlockActivity a = start().get();
        List<Integer> ids = BackgroundColorLoader.getBackgroundColors(a);
        swipe(a, 19);
        click(a, R.id.unlockShare);
        assertNull(shadowOf(a).getResultIntent());
        for (int page : new int[]{2, 7}) {
            swipe(a, page);
            click(a, R.id.unlockShare);
            Intent result = shadowOf(a).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals(Intent.ACTION_SEND, result.getAction());
            assertTrue(result.getDataString().endsWith(a.getPackageName() + "/drawable/" + a.getResources().getResourceEntryName(ids.get(page))));
            assertTrue(ContentResolver.SCHEME_ANDROID_RESOURCE.equals(result.getData().getScheme()));
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.plusButtonContainer).isShown());
            assertFalse(a.isFinishing());
        }
        prefs().edit().putBoolean("plusOneButtonPushed", true).apply();
        click(a, R.id.unlockShare);
        assertTrue(a.isFinishing());
    }

    @Test
    public void closingInterstitialOfLockedPageUnlocksEveryPageForGood() {
        ShareUnlockActivity a = start().get();
        swipe(a, 19);
        ShadowDialog.getLatestDialog().dismiss();
        tap(a, 1f);
        assertEquals(1, ads());
        prefs().edit().putString("a_i2", "").apply();
        tap(a, 0.3f);
        assertEquals(1, ads());
        prefs().edit().remove("a_i2").apply();
        tap(a, 0.3f);
        assertEquals(2, ads());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(19, pager(a).getCurrentItem());
        for (int i = 0; i < pager(a).getChildCount(); i++) {
            assertEquals(1f, pager(a).getChildAt(i).getAlpha(), 0f);
        }
        click(a, R.id.unlockShare);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(new PrefsFlagStore(a).getFlag(1));
        ShareUnlockActivity next = start().get();
        swipe(next, 19);
        click(next, R.id.unlockShare);
        assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
    }

    @Test
    public void plusOneResultsRecordThePressAndOnlyTheDialogOneFinishes() {
        ShareUnlockActivity a = start().get();
        View button = ((ViewGroup) a.findViewById(R.id.plusOneContainer)).getChildAt(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        swipe(a, 1);
        click(a, R.id.unlockShare);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.plusButtonContainer)).getChildAt(0).performClick();
        IntentForResult fromDialog = shadowOf(a).getNextStartedActivityForResult();
        button.performClick();
        IntentForResult fromButton = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AdLifecycleController.ordinalOf(vr.hl), fromDialog.requestCode);
        assertEquals(AdLifecycleController.ordinalOf(vr.ok), fromButton.requestCode);
        assertEquals(AppShare.getAppUrl(a), fromButton.intent.getDataString());
        shadowOf(a).callOnActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, button.getVisibility());
        shadowOf(a).callOnActivityResult(fromButton.requestCode, Activity.RESULT_OK, null);
        assertTrue(prefs().getBoolean("plusOneButtonPushed", false));
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        shadowOf(a).callOnActivityResult(fromDialog.requestCode, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        ShareUnlockActivity next = start().get();
        assertEquals(View.INVISIBLE, ((ViewGroup) next.findViewById(R.id.plusOneContainer)).getChildAt(0).getVisibility());
    }

    @Test
    public void rateItSharesAppLinkWithContactPickerAndItsResultIsIgnored() {
        ShareUnlockActivity a = start().get();
        click(a, R.id.history_tour_rate_it_button);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(Intent.ACTION_SEND, started.intent.getAction());
        assertEquals("com.whatsapp.ContactPicker", started.intent.getComponent().getClassName());
        AppShare.shareApp(a, 9);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link.equals(started.intent.getStringExtra(Intent.EXTRA_TEXT)));
        shadowOf(a).callOnActivityResult(0, Activity.RESULT_OK, null);
        assertFalse(prefs().contains("plusOneButtonPushed"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void backAndFinishBroadcastEndScreensAndStateSurvivesRecreation() throws Exception {
        ShareUnlockActivity a = start().get();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        ShareUnlockActivity b = start().get();
        ShareUnlockActivity c = start().get();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(b);
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        String action = ((Map<String, ?>) actions.get(manager)).keySet().iterator().next();
        manager.sendBroadcastSync(new Intent(action + "x"));
        assertFalse(b.isFinishing());
        manager.sendBroadcastSync(new Intent(action));
        assertTrue(b.isFinishing() && c.isFinishing());
        ActivityController<ShareUnlockActivity> controller = start();
        unlock(controller.get());
        prefs().edit().clear().apply();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertTrue(state.getBoolean("unlocked") && state.getBoolean("loaded"));
        controller.recreate();
        swipe(controller.get(), 19);
        click(controller.get(), R.id.unlockShare);
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void destroyAfterShareSchedulesRelaunchOnlyWithTooFewLaunches() {
        ActivityController<ShareUnlockActivity> idle = start();
        idle.destroy();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        ActivityController<ShareUnlockActivity> shared = start();
        swipe(shared.get(), 2);
        click(shared.get(), R.id.unlockShare);
        shared.destroy();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DelayedLaunchService.class.getName(), service.getComponent().getClassName());
        List<Object> values = new ArrayList<>();
        for (String key : service.getExtras().keySet()) {
            values.add(service.getExtras().get(key));
        }
        assertTrue(values.contains(30000) && values.contains(ShareUnlockActivity.class.getName()) && values.contains(false));
        for (int i = 0; i < 3; i++) {
            new RatePrefs(RuntimeEnvironment.getApplication()).updateCounters();
        }
        ActivityController<ShareUnlockActivity> rated = start();
        swipe(rated.get(), 2);
        click(rated.get(), R.id.unlockShare);
        rated.destroy();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private static ActivityController<ShareUnlockActivity> start() {
        ActivityController<ShareUnlockActivity> controller = Robolectric.buildActivity(ShareUnlockActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.unlock_pager);
    }

    private static void swipe(Activity a, int page) {
        pager(a).setCurrentItem(page);
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tap(Activity a, float alpha) {
        for (int i = 0; i < pager(a).getChildCount(); i++) {
            if (pager(a).getChildAt(i).getAlpha() == alpha) {
                pager(a).getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static void unlock(Activity a) {
        swipe(a, 19);
        tap(a, 0.3f);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
    }

    private static int ads() {
        int count = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getClass() == Dialog.class) {
                count++;
            }
        }
        return count;
    }
}
