/*
 * Builds a full-screen list of ad offers for one tab type and reports the user's pick. e() lazily
 * creates one shared com.appodeal.ads.j and gives it an instance of this class only when
 * com.appodeal.ads.v.a accepts the target list. The three-argument a reads the tab's two JSON
 * lists from com.appodeal.ads.i.j_2 and turns each entry into a row. It shows the rows in a grey
 * overlay added to the activity. Clicking a row removes the overlay and sends the row's position
 * back to com.appodeal.ads.i, split by the list it came from.
 */
package com.appodeal.ads.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.appodeal.ads.Appodeal;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class k extends com.appodeal.ads.m {

    /**
     * Set on the first call to e() and returned by every later call.
     */
    private static com.appodeal.ads.j sharedInstance = null;
    private static final byte[] encodedBytes = new byte[]{
        74, 42, -74, 24, -13, 2, 3, 13, 1, 6, -9
    };
    private static int decSeed = 14;

    private static RelativeLayout overlay;

    public static com.appodeal.ads.j e() {
        if (sharedInstance == null) {
            k tabView = null;
            // getTargets() returns an empty array, so whether a view is attached depends only on
            // how v.a treats an empty list.
            if (com.appodeal.ads.v.a(getTargets())) {
                tabView = new k();
            }
            sharedInstance = new com.appodeal.ads.j(getMode(), getTypes(), tabView);
        }
        return sharedInstance;
    }

    private static String getMode() {
        return "debug";
    }

    private static String[] getTypes() {
        return new String[0];
    }

    private static String[] getTargets() {
        return new String[0];
    }

    @Override
    public void a(Activity activity, final int tabType, int offerIndex) {
        ArrayList<com.appodeal.ads.utils.i> offers = new ArrayList<com.appodeal.ads.utils.i>();
        int counter = 0;
        // Rows from list a come first and pass true as the fifth constructor argument; the sixth
        // mirrors the entry's optional "offer" flag, which is false when absent.
        for (JSONObject offer: com.appodeal.ads.i.j_2.get(tabType).a) {
            try {
                String name = offer.getString("package_name");
                // package_name is split on ':' into two parts; an entry without a colon makes
                // fileParts[1] throw ArrayIndexOutOfBoundsException, which the JSONException
                // handler does not catch.
                String[] fileParts = name.split(":");
                if (offer.optBoolean("offer")) {
                    offers.add(new com.appodeal.ads.utils.i(counter, fileParts[0], fileParts[1], offer.getString("ecpm"), true, true));
                } else {
                    offers.add(new com.appodeal.ads.utils.i(counter, fileParts[0], fileParts[1], offer.getString("ecpm"), true, false));
                }
            } catch (JSONException e) {
                // A missing package_name or ecpm skips the entry after the exception is passed to
                // Appodeal.a.
                Appodeal.a(e);
            } finally {
                // The counter advances for skipped entries too, so each row keeps its entry's
                // position in its source list.
                counter++;
            }
        }
        // List b rows continue the same counter, so their indices start at a.size(), and they pass
        // false as the fifth argument.
        for (JSONObject offer: com.appodeal.ads.i.j_2.get(tabType).b) {
            try {
                String name = offer.getString("package_name");
                String[] fileParts = name.split(":");
                if (offer.optBoolean("offer")) {
                    offers.add(new com.appodeal.ads.utils.i(counter, fileParts[0], fileParts[1], offer.getString("ecpm"), false, true));
                } else {
                    offers.add(new com.appodeal.ads.utils.i(counter, fileParts[0], fileParts[1], offer.getString("ecpm"), false, false));
                }
            } catch (JSONException e) {
                Appodeal.a(e);
            } finally {
                counter++;
            }
        }
        ListView listView = new ListView(activity);
        com.appodeal.ads.utils.d customListAdapter = new com.appodeal.ads.utils.d(activity, offers);
        listView.setAdapter(customListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int id, long l) {
                // Removes the overlay holding this list, which a later call may have replaced.
                View shown = (View) adapterView.getParent();
                ((ViewGroup) shown.getParent()).removeView(shown);
                com.appodeal.ads.utils.i viewModel = (com.appodeal.ads.utils.i) adapterView.getAdapter().getItem(id);
                // Recovers the source list from the row index: with a.size() of 3, index 1 stays
                // in list a, while index 4 maps to position 1 of list b.
                int nonPremiumIndex = viewModel.a - com.appodeal.ads.i.j_2.get(tabType).a.size();
                if (nonPremiumIndex < 0) {
                    com.appodeal.ads.i.a(viewModel.a, true, tabType);
                } else {
                    com.appodeal.ads.i.b(nonPremiumIndex, true, tabType);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A long press only calls the adapter's a() and returns true to consume the event,
                // so no click follows.
                com.appodeal.ads.utils.d adapter = (com.appodeal.ads.utils.d) adapterView.getAdapter();
                adapter.a();
                return true;
            }
        });

        // Each call replaces the static overlay; a click removes the one holding its own list.
        overlay = new RelativeLayout(activity);
        // The same match-parent params size the overlay and are passed to addContentView, so the
        // overlay covers the whole content area.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(rlp);
        listView.setCacheColorHint(Color.parseColor("#FF555555"));
        // A clickable overlay keeps touches on its empty area from reaching views beneath it.
        overlay.setClickable(true);
        overlay.setBackgroundColor(Color.parseColor("#FF555555"));
        overlay.addView(listView);
        // One value taken from the byte table is passed as all three decodeString arguments, and
        // intern() returns the canonical instance of the resulting tag string.
        byte shifts = (byte) (encodedBytes[8] - 1);
        overlay.setTag(decodeString(shifts, shifts, shifts).intern());
        activity.addContentView(overlay, rlp);

    }

    /**
     * This overload does nothing; only the three-argument version builds and shows the list.
     */
    @Override
    public void a(Activity activity, int tabType) {}

    @Override
    public boolean d() {
        return true;
    }

    /**
     * Builds a string of 8 - length*4 bytes. The first byte is first*4 + 97, and each later byte
     * is the previous one minus the next table byte plus 2, reading from index 4 - shifts*3
     * onward. The bytes become chars through the String(byte[], int) constructor with a zero high
     * byte.
     */
    private static String decodeString(short shifts, int length, byte first) {
        int index = 0;
        byte[] bytes = encodedBytes;
        int pos = 3 - shifts * 3;
        int size = 8 - length * 4;
        int curr = first * 4 + 97;
        byte[] result1 = new byte[size];
        int last = size - 1;
        if (bytes == null) {
            curr = pos + -curr + 2;
        }
        while (true) {
            pos++;
            result1[index] = (byte) curr;
            // Returning as soon as the last slot is filled stops the loop before it reads another
            // table byte.
            if (index == last) {
                return new String(result1, 0);
            }
            index++;
            curr = curr + -bytes[pos] + 2;
        }
    }
}
