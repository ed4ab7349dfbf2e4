/*
 * Shows the JSON entries stored for one index as a grey, full-screen ListView overlay and reports
 * the tapped row through s.a. e builds one shared x on its first call. It passes a new instance of
 * this class only when v.a accepts the empty target list. The three-argument a maps the JSONObject
 * list in the z at s.j[index] to i rows for adapter d, then stacks the overlay on the activity. A
 * tap removes that overlay and calls s.a; a long press calls d.a.
 */
package com.appodeal.ads.rewarded_video;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.s;
import com.appodeal.ads.v;
import com.appodeal.ads.x;
import com.appodeal.ads.y;
import com.appodeal.ads.z;
import com.appodeal.ads.utils.d;
import com.appodeal.ads.utils.i;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class f extends y
{
	/**
	 * Reassigned by every three-argument a call, so it holds only the latest overlay; the tap
	 * handler therefore finds its own overlay through the view tree.
	 */
	private static RelativeLayout overlay;
	private static x sharedInstance;
	private static final byte[] encodedBytes = {56, -38, -91, -113, -13, 2, 3, 13, 1, 6, -9};
	private static int decSeed = 9;

	/**
	 * Builds the shared x only once and caches it. The ad instance is passed only when v.a accepts
	 * the list from getTargets(); otherwise x gets null.
	 */
	public static x e() {
		f ad = null;

		if (sharedInstance == null) {
			if (v.a(getTargets())) {
				ad = new f();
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

	public f() {
		super();
	}

	@Override
	public void a(Activity activity, final int index, int adTypeIndex) {
		// The cast assumes field a of the z at s.j[index] is a list of JSONObject; any other
		// element type makes the loop throw ClassCastException.
		ArrayList<JSONObject> list = (ArrayList<JSONObject>) ((z) s.j.get(index)).a;
		ArrayList<i> arrayList = new ArrayList<>();
		int position = 0;

		for (JSONObject obj : list) {
			try {
				String name = obj.getString("package_name");
				// A package_name such as "a:b" splits into "a" and "b"; with no colon only one
				// part exists, and sets[1] throws ArrayIndexOutOfBoundsException, which the
				// JSONException catch does not handle.
				String[] sets = name.split(":");

				// The fifth argument is always false and the sixth follows offer, which optBoolean
				// reads as false when absent; entry 2 with offer true and ecpm "1.5" becomes i(2,
				// "a", "b", "1.5", false, true).
				i elem = obj.optBoolean("offer")
						? new i(position, sets[0], sets[1], obj.getString("ecpm"), false, true)
						: new i(position, sets[0], sets[1], obj.getString("ecpm"), false, false);
				arrayList.add(elem);
			} catch (JSONException exception) {
				// A missing package_name or ecpm drops only that entry and hands the error to
				// Appodeal.a.
				Appodeal.a(exception);
			} finally {
				// Counts skipped entries too, so each row keeps its entry's position in the block.
				position += 1;
			}
		}

		ListView listView = new ListView(activity);
		final d mainAdapter = new d(activity, arrayList);
		listView.setAdapter(mainAdapter);
		listView.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					// Removes the overlay holding this list, which a later call may have replaced.
					View shown = (View) adapterView.getParent();
					((ViewGroup) shown.getParent()).removeView(shown);
					s.a(((i) adapterView.getAdapter().getItem(position)).a, true, index);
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

		byte seed = (byte) (encodedBytes[8] - 1);
		String tag = decodeString(seed, seed, (byte) -encodedBytes[8]).intern();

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
	private static String decodeString(short lengthSeed, int charSeed, int indexSeed) {
		// The output has lengthSeed*4+8 bytes and starts at 97 - 4*charSeed. Each later byte is
		// the previous one minus the next table entry plus 2, reading from indexSeed+5 onward.
		byte[] data = encodedBytes;
		int current = 97 - charSeed * 4;
		int index = indexSeed + 4;
		int length = lengthSeed * 4 + 8;
		int position = 0;
		byte[] result = new byte[length];
		int last = length - 1;
		if (data == null) {
			current = current + -index + 2;
		}
		while (true) {
			result[position] = (byte) current;
			index++;
			if (position == last) {
				return new String(result, 0);
			}
			position++;
			current = current + -data[index] + 2;
		}
	}
}
