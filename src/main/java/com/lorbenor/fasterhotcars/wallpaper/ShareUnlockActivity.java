/*
 * Shows a ViewPager of image resources and lets the user share a page's drawable as the activity
 * result. Page selection is tied to interstitial, native and banner ads run through an
 * AdLifecycleController. onCreate restores the unlocked and loaded flags, builds the views, the +1
 * button and the pager, then loads the ad source chosen by adType. pageEnabled runs parallel to
 * resourceIds: a false page can be shared, while selecting a true page shows the loaded ad. The +1
 * result and the rating choice are kept in default SharedPreferences.
 */
package com.lorbenor.fasterhotcars.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;
import com.ads.mediation.AbstractListener;
import com.ads.mediation.EventSource;
import com.ads.mediation.AdLifecycleController;
import com.ads.mediation.AdProviders;
import com.ads.mediation.AppShare;
import com.ads.mediation.BackgroundColorLoader;
import com.ads.mediation.ContactPickerShare;
import com.ads.mediation.AdUtils;
import com.ads.mediation.EventListener;
import com.ads.mediation.DelayedLauncher;
import com.ads.mediation.EventDispatcher;
import com.ads.mediation.ImagePagerAdapter;
import com.ads.mediation.ItemListener;
import com.ads.mediation.PageSelectListener;
import com.ads.mediation.PrefsFlagStore;
import com.ads.mediation.RatePrefs;
import com.ads.mediation.RatingDialog;
import com.ads.mediation.SimpleAd;
import com.ads.mediation.vr;

import java.util.ArrayList;
import java.util.List;

public class ShareUnlockActivity extends Activity
        implements EventListener, ViewPager.OnPageChangeListener, RatingDialog.OnRatingListener,
        PlusOneButton.OnPlusOneClickListener, View.OnClickListener, PageSelectListener, ItemListener,
        AdUtils.ReadyListener {
    private static final byte[] encodedBytes = new byte[]{56, 53, -114, 32, -6, 17, -7, 10, 13, 12, 61, -61, 20, -7, 11, 1, 10, 22, 5, 50, 18, 7};
    /**
     * Picks the ad path in onCreate and onPageItemSelected: -2 for the provider callback, -1 for
     * loader and -3 for interstitial. Nothing in this class changes it from -3.
     */
    private int adType = -3;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private List<Integer> resourceIds;
    private Button shareButton;
    private TextView pageCounter;
    private PlusOneButton plusOneButton;
    /**
     * Once true, the page counter shows the full page count instead of the adapter's unchecked
     * count, and the adapter shows all pages. It survives recreation through the saved state.
     */
    private boolean loaded;
    private SimpleAd loader;
    private AdLifecycleController controller;
    private Button rateButton;
    private AdProviders.InterstitialAdBase callback;
    private AdProviders.BannerAdBase banner;
    /**
     * Set by onItemCompleted and restored from saved state; when true, setupPager clears the
     * adapter's selections.
     */
    private boolean unlocked;
    /**
     * Index-aligned with resourceIds; filled by loadResourceIds.
     */
    private List<Boolean> pageEnabled;
    /**
     * Set when a share result is prepared; onDestroy reads it to decide on a delayed relaunch.
     */
    private boolean shareRequested;
    private SimpleAd interstitial;
    private SharedPreferences prefs;
    /**
     * Makes the first onPageSelected call request a native ad, even when that page is not the
     * midpoint.
     */
    private boolean firstPageShown;
    private PrefsFlagStore permissions;
    private static int reqCode = 246;

    public ShareUnlockActivity() {
        shareRequested = false;
        pageEnabled = new ArrayList<>();
        firstPageShown = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_unlock);
        controller = new AdLifecycleController(this, savedInstanceState);
        controller.setCallback(this);
        controller.addListener(this);
        controller.setDebug(true);
        controller.onCreate();

        // Each flag is read only when its key exists, so a fresh start keeps the default of false.
        if (savedInstanceState != null && savedInstanceState.containsKey("unlocked")) {
            unlocked = savedInstanceState.getBoolean("unlocked");
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("loaded")) {
            loaded = savedInstanceState.getBoolean("loaded");
        }

        // permissions and prefs must exist before loadResourceIds reads flag 1 and setupPlusOne
        // reads plusOneButtonPushed. initViews must run before setupPager uses viewPager and
        // pageCounter.
        permissions = new PrefsFlagStore(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        initViews();
        setupPlusOne();
        setupPager(loadResourceIds());

        // With adType at its initial -3, this takes the loadSimpleAd branch.
        if (adType == -2) {
            loadCallbackAd();
        } else if (adType == -1) {
            loadLoaderAd();
        } else if (adType == -3) {
            loadSimpleAd();
        }

    }

    @Override
    public void onReady() {
        // Called through the ReadyListener interface, so the banner is built here rather than in
        // onCreate.
        addAdView();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.unlock_pager);

        // A dark theme gets a white pager background, and a light one black.
        if (getResources().getBoolean(R.bool.dark_theme)) {
            viewPager.setBackgroundColor(Color.WHITE);
        } else {
            viewPager.setBackgroundColor(Color.BLACK);
        }

        shareButton = (Button) findViewById(R.id.unlockShare);
        pageCounter = (TextView) findViewById(R.id.pageCounter);
        rateButton = (Button) findViewById(R.id.history_tour_rate_it_button);
        TextView historyMessage = (TextView) findViewById(R.id.historyTourMessage);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        historyMessage.setText(R.string.history_tour_message);
    }

    private void addAdView() {
        RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.unlockAdContainer);

        try {
            // Provider type 2 is cast to a banner below. Any exception, a failed cast included, is
            // ignored and leaves the container without a banner.
            AdProviders.AdProviderBase adProvider = controller.getAdFactory().create(this, 2);
            adProvider.setCallbacks(new AbstractListener() {
                @Override
                public void onAdLoaded(AdProviders.AdBase adBase) throws Exception {
                    // The loaded ad shows itself on this activity as soon as loading ends.
                    adBase.show(ShareUnlockActivity.this);
                }
            });
            // A banner built again replaces the one before, which is destroyed.
            if (banner != null) banner.destroy();
            banner = (AdProviders.BannerAdBase) adProvider.createAd();
            View view = banner.createView();
            ViewGroup.LayoutParams params = banner.createLayoutParams();
            bannerContainer.addView(view, params);
        } catch (Exception e) {

        }
    }

    private void setupPlusOne() {
        RelativeLayout plusOneContainer = (RelativeLayout) findViewById(R.id.plusOneContainer);
        plusOneButton = new PlusOneButton(this);
        plusOneButton.setAnnotation(0);
        // The +1 button uses the ordinal of vr.ok as its request code, as onPlusOneClick does, so
        // onActivityResult maps the result back to case ok.
        plusOneButton.initialize(AppShare.getAppUrl(this), AdLifecycleController.ordinalOf(vr.ok));
        plusOneButton.setSize(2);
        plusOneButton.setOnPlusOneClickListener(this);
        // Hidden once a completed +1 has been recorded under plusOneButtonPushed.
        plusOneButton.setVisibility(prefs.getBoolean("plusOneButtonPushed", false) ? View.INVISIBLE : View.VISIBLE);
        plusOneContainer.addView(plusOneButton);
    }

    private List<Integer> loadResourceIds() {
        resourceIds = BackgroundColorLoader.getBackgroundColors(this);
        // Multiplying by 0 always gives 0, so only flag 1 decides the last page. With 5 images and
        // flag 1 unset, percentage is 1: pages 0 to 3 get false and page 4 gets true. With the
        // flag set, all five get false.
        int percentage = (resourceIds.size() * 0) / 100;

        if (!permissions.getFlag(1)) {
            percentage = 1;
        }

        for (int i = 0; i < resourceIds.size(); ++i) {
            if (i < resourceIds.size() - percentage) {
                pageEnabled.add(i, false);
            } else {
                pageEnabled.add(i, true);
            }
        }

        return resourceIds;
    }

    private void setupPager(List<Integer> imageResourceList) {
        pagerAdapter = new ImagePagerAdapter(this, imageResourceList, pageEnabled, adType);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setShowAll(loaded);

        if (unlocked) {
            pagerAdapter.clearSelections();
        }

        pagerAdapter.setListener(this);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
        // The counter shows the selected index plus one over either the total or the unchecked
        // count; with loaded true, 5 images and index 0 it reads "1/5".
        pageCounter.setText(pagerAdapter.getSelectedIndex() + 1 + "/" + (loaded ? imageResourceList.size() : pagerAdapter.getUncheckedCount()));
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the controller instead of super.onBackPressed.
        controller.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        controller.handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled +1 screen records nothing.
        if (resultCode != RESULT_OK) return;

        // requestCode is turned back into a vr constant by ordinal. Both ok and hl record the +1
        // and hide the button, and hl also finishes the activity.
        switch ((vr) AdLifecycleController
            .enumByOrdinal(requestCode)) {
            case ok:
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("plusOneButtonPushed", true).apply();
                controller.dismissDialog();

                if (plusOneButton != null) {
                    plusOneButton.setVisibility(View.INVISIBLE);
                }
                break;
            case hl:
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("plusOneButtonPushed", true).apply();
                controller.dismissDialog();

                if (plusOneButton != null) {
                    plusOneButton.setVisibility(View.INVISIBLE);
                }
                finish();
                break;
            default:
        }
    }

    @Override
    public void onEvent(Enum type) {
        switch ((vr) type) {
            case zf:
                // Event zf opens the rating dialog only until a rating has been chosen, which
                // onRatingSelected records under "ar".
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ar", false)) {
                    RatingDialog ratingDialog = new RatingDialog(this);
                    ratingDialog.setOnRatingListener(this);
                    ratingDialog.showDialog();
                }
                break;

            default:
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
    }

    @Override
    public void onPageSelected(int position) {
        pagerAdapter.setSelectedIndex(position);
        pageCounter.setText(position + 1 + "/" + (loaded ? pageEnabled.size() : pagerAdapter.getUncheckedCount()));

        // With 20 or more pages, a native ad is requested on reaching the middle page; for 24
        // pages that is position 12.
        if (pageEnabled.size() >= 20 && pageEnabled.size() / 2 == position) {
            controller.loadNativeAd();
        }

        if (!firstPageShown) {
            controller.loadNativeAd();
            firstPageShown = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRatingSelected(Dialog dialog, RatingDialog.Rating rating) {
        // Any rating stops further prompts; only GOOD leads on to rateApp.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("ar", true).apply();

        if (rating == RatingDialog.Rating.GOOD) {
            AppShare.rateApp(this);
        }
    }

    @Override
    public void onPlusOneClick(Intent plusOneIntent) {
        startActivityForResult(plusOneIntent, AdLifecycleController.ordinalOf(vr.ok));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the two keys that onCreate restores.
        outState.putBoolean("unlocked", unlocked);
        outState.putBoolean("loaded", loaded);
    }

    @Override
    protected void onDestroy() {
        controller.onDestroy();
        if (banner != null) banner.destroy();
        super.onDestroy();

        // After a share, a relaunch of this activity is scheduled with a delay of 30000, unless
        // RatePrefs reports enough launches.
        if (shareRequested && !shouldShowDialog()) {
            DelayedLauncher.schedule(this, 30000, ShareUnlockActivity.class, false);
        }
    }

    @Override
    public void onItemStarted(int entityType, EventSource instance) {
    }

    @Override
    public void onItemCompleted(int entityType, EventSource instance) {
        // Unlocking clears selections and sets the adapter again so every page is rebuilt.
        // setCurrentItem with the page count points past the last index, and ViewPager clamps it
        // to the last page.
        unlocked = true;
        pagerAdapter.clearSelections();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pageEnabled.size());
    }

    private boolean shouldShowDialog() {
        return new RatePrefs(this).hasEnoughLaunches();
    }

    public void showPlusOneIfNeeded() {
        // Returns without a dialog once a +1 is recorded; onClick already checks the same flag
        // before calling here.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("plusOneButtonPushed", false)) {
            return;
        }

        controller.showPlusOneDialog();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(shareButton)) {
            // Only a page whose pageEnabled value is false can be shared. resourceIds uses the
            // same index, so the drawable matches the page shown.
            if (!pageEnabled.get(viewPager.getCurrentItem())) {
                int id = resourceIds.get(viewPager.getCurrentItem());
                String resourceName = getResources().getResourceEntryName(id);
                byte seed = (byte) (encodedBytes[15] - 1);
                // The URI combines a decoded prefix, the package name and the drawable entry name.
                setResult(RESULT_OK, new Intent(Intent.ACTION_SEND, Uri.parse(decode(seed, seed, seed).intern() + getPackageName() + "/drawable/" + resourceName)));
                shareRequested = true;

                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("plusOneButtonPushed", false)) {
                    // Without a recorded +1, the activity stays open for the +1 dialog; otherwise
                    // it finishes at once and returns the share result.
                    showPlusOneIfNeeded();
                } else {
                    finish();
                }
            }
        } else {
            if (view.equals(rateButton)) {
                // The button kept as rateButton opens contact sharing with argument 0, not a
                // rating.
                ContactPickerShare.shareWithContacts(this, 0);
            }
        }
    }

    @Override
    public void onPageItemSelected(int page) {
        // Selecting an enabled page shows the ad for the current adType; a callback ad shows only
        // if loadCallbackAd created it.
        if (pageEnabled.get(page)) {
            if (adType == -2 && callback != null) {
                callback.show(this);
            }

            if (adType == -1) {
                loader.show();
            }

            if (adType == -3) {
                interstitial.show();
            }
        }
    }

    private void loadLoaderAd() {
        loader = new SimpleAd(this);
        loader.setDispatcher(controller.getEventDispatcher());

        try {
            controller.getEventDispatcher().register(loader, 1);
            controller.getEventDispatcher().addListener(this, 1);
            controller.getEventDispatcher().addListener(permissions, 1);
            // loaded is set right after registration, without waiting for a load event, so the
            // counter switches to the full page count at once.
            loaded = true;
            pageCounter.setText(pagerAdapter.getSelectedIndex() + 1 + "/" +
                (loaded ? pageEnabled.size() : pagerAdapter.getUncheckedCount()));
            pagerAdapter.setShowAll(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCallbackAd() {
        try {
            AdProviders.ListenerProviderBase listenerAdProvider = (AdProviders.ListenerProviderBase) controller.getAdFactory().create(this, 4);
            EventDispatcher dispatcher = controller.getEventDispatcher();
            listenerAdProvider.setListener(dispatcher);
            callback = listenerAdProvider.onCreate();
            // Listener and source registration use 1, the same value as the other two load paths.
            dispatcher.addListener(this, 1);
            dispatcher.register((EventSource) callback, 1);
            dispatcher.addListener(permissions, 1);
            callback.setCallbacks(new AbstractListener() {
                @Override
                public void onAdLoaded(AdProviders.AdBase adBase) throws Exception {
                    super.onAdLoaded(adBase);
                    loaded = true;
                    // The counter and adapter are updated through runOnUiThread, which keeps the
                    // view changes on the main thread whichever thread delivers onAdLoaded.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pageCounter.setText(pagerAdapter.getSelectedIndex() + 1 + "/" + (loaded ? pageEnabled.size() : pagerAdapter.getUncheckedCount()));
                            pagerAdapter.setShowAll(true);
                        }
                    });
                }
            });
            callback.release();
            callback.load();
        } catch (Exception e) {
            // On any setup failure the adapter's selections are cleared. callback may stay null in
            // that case, which onPageItemSelected checks.
            if (pagerAdapter != null) {
                pagerAdapter.clearSelections();
            }
        }
    }

    private void loadSimpleAd() {
        interstitial = new SimpleAd(this);
        interstitial.setDispatcher(controller.getEventDispatcher());

        try {
            controller.getEventDispatcher().register(interstitial, 1);
            controller.getEventDispatcher().addListener(this, 1);
            controller.getEventDispatcher().addListener(permissions, 1);
            // As in loadLoaderAd, loaded becomes true right after registration, and the counter
            // shows the full count.
            loaded = true;
            pageCounter.setText(pagerAdapter.getSelectedIndex() + 1 + "/" +
                (loaded ? pageEnabled.size() : pagerAdapter.getUncheckedCount()));
            pagerAdapter.setShowAll(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks the controller to create an ad, resumes any banner and refreshes the
        // pager's pages.
        controller.createAd();
        if (banner != null) banner.resume();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
        if (banner != null) banner.pause();
    }

    // Decodes a string from the byte table above.
    private static String decode(byte lengthSeed, byte charSeed, int indexSeed) {
        // The output has lengthSeed*4+19 bytes and starts at 97 + 4*charSeed. Reading the table
        // from 4 - 2*indexSeed, each later byte subtracts the entry and adds 7.
        int length = lengthSeed * 4 + 19;
        int current = charSeed * 4 + 97;
        int index = 4 - indexSeed * 2;
        byte[] data = ShareUnlockActivity.encodedBytes;
        int position = 0;
        byte[] result = new byte[length];
        int last = length - 1;
        if (data == null) {
            index++;
            current = current + -last + 7;
        }
        while (true) {
            result[position] = (byte) current;
            if (position++ == last) {
                return new String(result, 0);
            }
            byte delta = data[index];
            index++;
            current = current + -delta + 7;
        }
    }
}
