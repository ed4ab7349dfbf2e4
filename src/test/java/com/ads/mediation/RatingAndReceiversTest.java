package com.ads.mediation;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.app.receiver.DelegatingReceiver;
import com.lorbenor.fasterhotcars.wallpaper.ShareUnlockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingAndReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final String pkg = app.getPackageName();

    @Before
    public void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private DelayedLaunchService run(Intent start, int seconds) {
        ServiceController<DelayedLaunchService> service = Robolectric.buildService(DelayedLaunchService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return service.get();
    }

    private Notification posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private boolean showsMessageOf(int array) {
        return Arrays.asList(app.getResources().getStringArray(array)).contains(shadowOf(posted()).getContentText().toString());
    }

    private AlertDialog launch(Intent intent) {
        ShadowDialog.reset();
        Robolectric.buildActivity(ShareUnlockActivity.class, intent).setup();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(AlertDialog rating, int button) {
        rating.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent opened() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void reminderNotificationOpensRatingDialog() {
        DelayedLauncher.schedule(app, 5000, ShareUnlockActivity.class, false);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DelayedLaunchService.class.getName(), start.getComponent().getClassName());
        DelayedLaunchService service = run(start, 4);
        assertNull(posted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.app_name), shadowOf(posted()).getContentTitle().toString());
        assertTrue(showsMessageOf(R.array.rating_notifications));
        assertTrue(shadowOf(service).isStoppedBySelf());

        Intent open = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals(ShareUnlockActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(new RatePrefs(app).hasRated());
        AlertDialog rating = launch(open);
        assertEquals(app.getString(R.string.rating_title), shadowOf(rating).getTitle().toString());
        choose(rating, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("ar", false));
        assertTrue(new RatePrefs(app).hasRated());
        assertNull(opened());
        assertNull(launch(open));

        prefs.edit().remove("ar").commit();
        choose(launch(open), AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("ar", false));
        Uri market = opened().getData();
        AppShare.openStorePage(app);
        Intent store = opened();
        assertEquals(market, store.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags());
        assertTrue(market.toString().endsWith(pkg));
    }

    @Test
    public void sharingAndStoreFallback() {
        ShareUnlockActivity activity = Robolectric.buildActivity(ShareUnlockActivity.class).setup().get();
        AppShare.shareApp(activity, 7);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(7, chooser.requestCode);
        Intent share = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link.endsWith(pkg));

        ContactPickerShare.shareWithContacts(activity, 3);
        ShadowActivity.IntentForResult contacts = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, contacts.requestCode);
        assertEquals(share.getType(), contacts.intent.getType());
        assertEquals(link, contacts.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.whatsapp.ContactPicker", contacts.intent.getComponent().getClassName());
        assertTrue(contacts.intent.getComponent().getClassName().startsWith(contacts.intent.getComponent().getPackageName() + "."));

        AppShare.rateApp(activity);
        assertNotEquals(Uri.parse(link).getScheme(), opened().getData().getScheme());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "b";
        browser.activityInfo.name = "b.B";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        shadowOf(app).checkActivities(true);
        AppShare.rateApp(activity);
        assertEquals(Uri.parse(link), opened().getData());
    }

    @Test
    public void reminderFollowsItsExtras() {
        DelayedLauncher.schedule(app, 1000, ShareUnlockActivity.class, true);
        Intent start = shadowOf(app).getNextStartedService();
        Intent unknown = new Intent(start);
        for (String key : start.getExtras().keySet()) {
            if (ShareUnlockActivity.class.getName().equals(start.getExtras().get(key))) {
                unknown.putExtra(key, "com.ads.mediation.Missing");
            }
        }
        assertTrue(shadowOf(run(unknown, 2)).isStoppedBySelf());
        assertNull(posted());
        assertFalse(shadowOf(run(new Intent(app, DelayedLaunchService.class), 60)).isStoppedBySelf());
        assertNull(posted());
        run(start, 2);
        assertTrue(showsMessageOf(R.array.unlock_rating_notifications));
    }

    @Test
    public void packageBroadcastsOpenStorePageOfReplacedPackage() {
        DelegatingReceiver receiver = new DelegatingReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.fromParts("package", "com.other.app", null)));
        Intent store = opened();
        assertEquals(Uri.parse(AppShare.buildStoreUrl(app, "com.other.app")), store.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags());
        assertEquals(AppShare.buildStoreUrl(app, pkg), AppShare.getAppUrl(app));

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.other.app", null)));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.other.app", null)));
        for (String action : new String[]{Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_PACKAGE_REMOVED}) {
            receiver.onReceive(app, new Intent(action));
        }
        assertNull(opened());
    }

    @Test
    public void packageToastOnlyOnDebuggableBuild() throws Exception {
        PackageToast.showPackageSuffixToast(app);
        assertEquals(0, ShadowToast.shownToastCount());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        PackageToast.showPackageSuffixToast(app);
        assertEquals(".wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countersMoveTheirKeys() throws Exception {
        RatePrefs rate = new RatePrefs(app);
        EligibilityProvider eligibility = new EligibilityProvider();
        rate.updateCounters();
        rate.updateCounters();
        assertFalse(rate.hasEnoughLaunches());
        assertFalse(eligibility.isEnabled(app));
        rate.updateCounters();
        assertTrue(rate.hasEnoughLaunches());
        assertTrue(eligibility.isEnabled(app));
        assertEquals(3, prefs.getInt("tcc", 0));
        assertTrue(Math.abs(System.currentTimeMillis() - prefs.getLong("lct", 0)) < 60000);
        rate.resetDialogCount();
        assertEquals(0, prefs.getInt("dccc", 1));
        assertFalse(rate.hasEnoughLaunches());

        assertTrue(rate.shouldShowRate());
        rate.countShare();
        assertFalse(rate.shouldShowRate());
        rate.countShare();
        rate.countShare();
        assertTrue(rate.shouldShowRate());
        assertEquals(3, prefs.getInt("dsoc", 0));
        new SocialCounterReset().initialize(app);
        assertEquals(0, prefs.getInt("dsoc", 1));
        assertEquals(3, prefs.getInt("soc", 0));

        rate.countView();
        rate.countView();
        rate.countAction();
        assertEquals(2, prefs.getInt("tvc", 0));
        assertEquals(2, rate.getViewCount());
        assertEquals(1, prefs.getInt("aoc", 0));
        rate.resetViewCount();
        assertEquals(0, rate.getViewCount());
        assertEquals(2, prefs.getInt("tvc", 0));
    }

    @Test
    public void checkersReadPackageManager() throws Exception {
        PlayServicesSupport play = new PlayServicesSupport();
        ReflectionChecker store = new ReflectionChecker();
        assertFalse(play.isSupportedOnDevice(app));
        assertFalse(store.isEnabled(app));
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        app.getPackageManager().setInstallerPackageName(pkg, "com.android.vending");
        assertTrue(play.isSupportedOnDevice(app));
        assertTrue(play.isEnabledByConfig(app));
        assertTrue(store.isEnabled(app));
        assertTrue(store.isEnabledByConfig(app));
    }

    @Test
    public void backgroundsAndFlags() {
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.background01, R.drawable.background02, R.drawable.background03,
                R.drawable.background04, R.drawable.background05, R.drawable.background06, R.drawable.background07,
                R.drawable.background08, R.drawable.background09, R.drawable.background10, R.drawable.background11,
                R.drawable.background12, R.drawable.background13, R.drawable.background14, R.drawable.background15,
                R.drawable.background16, R.drawable.background17, R.drawable.background18, R.drawable.background19,
                R.drawable.background20)), new HashSet<>(BackgroundColorLoader.getBackgroundColors(app)));
        assertEquals(20, BackgroundColorLoader.getBackgroundColors(app).size());

        new PrefsFlagStore(app).onItemCompleted(1, null);
        new PrefsFlagStore(app).onItemCompleted(4, null);
        PrefsFlagStore flags = new PrefsFlagStore(app);
        assertTrue(flags.getFlag(1));
        assertTrue(flags.getFlag(4));
        assertFalse(flags.getFlag(0));
        assertFalse(flags.getFlag(2));
    }
}
