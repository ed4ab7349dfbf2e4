/*
 * Shows the JSON entries stored for one index as a grey, full-screen ListView overlay and reports
 * the tapped row through p.a. e builds one shared x on its first call. It passes a new instance of
 * this class only when v.a accepts the empty target list. The three-argument a maps the JSONObject
 * list in the z at p.h_2[index] to i rows for adapter d, then stacks the overlay on the activity.
 * A tap removes that overlay and calls p.a; a long press calls d.a.
 */
package com.appodeal.ads.video;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.p;
import com.appodeal.ads.v;
import com.appodeal.ads.x;
import com.appodeal.ads.y;
import com.appodeal.ads.z;
import com.appodeal.ads.utils.d;
import com.appodeal.ads.utils.i;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class e extends y
{
	/**
	 * Reassigned by every three-argument a call, so it holds only the latest overlay; the tap
	 * handler therefore finds its own overlay through the view tree.
	 */
	private static RelativeLayout overlay;
	private static x sharedInstance;
	private static final byte[] encodedBytes = {74, 42, -74, 24, 13, -2, -3, -13, -1, -6, 9};
	private static int decSeed = 94;

	/**
	 * Builds the shared x only once and caches it. The ad instance is passed only when v.a accepts
	 * the list from getTargets(); otherwise x gets null.
	 */
	public static x e() {
		e ad = null;

		if (sharedInstance == null) {
			if (v.a(getTargets())) {
				ad = new e();
			}
			sharedInstance = new x(getMode(), getTypes(), ad);
		}

		return sharedInstance;
	}

	private static String getMode() {
		return "debug_video";
	}

	private static String[] getTypes() {
		return new String[0];
	}

	private static String[] getTargets() {
		return new String[0];
	}

	public e() {
		super();
	}

	@Override
	public void a(Activity activity, final int index, int adTypeIndex) {
		final ArrayList<i> list = new ArrayList<>();
		int position = 0;
		// The cast assumes field a of the z at p.h_2[index] is a list of JSONObject; any other
		// element type makes the loop throw ClassCastException.
		for (JSONObject obj : (ArrayList<JSONObject>) ((z) p.h_2.get(index)).a) {
			try {
				String pkg = obj.getString("package_name");
				// A package_name such as "a:b" splits into "a" and "b"; with no colon only one
				// part exists, and packageInfo[1] throws ArrayIndexOutOfBoundsException, which the
				// JSONException catch does not handle.
				String[] packageInfo = pkg.split(":");
				// The fifth argument is always false and the sixth follows offer, read as false
				// when absent; entry 2 with offer true and ecpm "1.5" becomes i(2, "a", "b",
				// "1.5", false, true).
				list.add(obj.optBoolean("offer")
						? new i(position, packageInfo[0], packageInfo[1], obj.getString("ecpm"), false, true)
						: new i(position, packageInfo[0], packageInfo[1], obj.getString("ecpm"), false, false));
			} catch (JSONException e) {
				// A missing package_name or ecpm drops only that entry and hands the error to
				// Appodeal.a.
				Appodeal.a(e);
			} finally {
				// Counts skipped entries too, so each row keeps its entry's position in the block.
				position += 1;
			}
		}

		ListView listView = new ListView(activity);
		final d mainAdapter = new d(activity, list);
		listView.setAdapter(mainAdapter);
		listView.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// Detaches the overlay holding this list before reporting the choice, even when
					// a later call has replaced the static one.
					View shown = (View) adapterView.getParent();
					((ViewGroup) shown.getParent()).removeView(shown);
					p.a(((i) adapterView.getAdapter().getItem(position)).a, true, index);
				}
			}
		);

		listView.setOnItemLongClickListener(
			new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
					((d) adapterView.getAdapter()).a();
					return true;
				}
			}
		);

		overlay = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(layoutParams);
		listView.setCacheColorHint(Color.parseColor("#FF555555"));

		// Being clickable, the overlay consumes touches, so views beneath it stay unreachable
		// while it is shown.
		overlay.setClickable(true);
		overlay.setBackgroundColor(Color.parseColor("#FF555555"));
		overlay.addView(listView);

		byte seed = (byte) (encodedBytes[8] + 1);
		String tag = decodeString(seed, seed, seed).intern();
		overlay.setTag(tag);
		activity.addContentView(overlay, layoutParams);
	}

	@Override
	public void a(Activity activity, int adTypeIndex) {

	}

	@Override
	public boolean c() {
		return true;
	}

	@Override
	public boolean d() {
		return true;
	}

	// Decodes a string from the byte table above.
	private static String decodeString(short charSeed, byte lengthSeed, byte indexSeed) {
		// The output has lengthSeed*3+8 bytes and starts at 97 - 4*charSeed. Each later byte adds
		// the next table entry and then 2, reading from indexSeed*4+4 onward.
		byte[] data = encodedBytes;
		int length = lengthSeed * 3 + 8;
		int current = 97 - charSeed * 4;
		int index = indexSeed * 4 + 4;
		int position = 0;
		byte[] result = new byte[length];
		int last = length - 1;
		if (data == null) {
			current = last + index + 2;
			index++;
		}
		while (true) {
			result[position] = (byte) current;
			if (position == last) {
				return new String(result, 0);
			}
			position++;
			current = current + data[index] + 2;
			index++;
		}
	}
}
