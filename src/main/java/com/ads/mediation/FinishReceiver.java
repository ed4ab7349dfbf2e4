package com.ads.mediation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Finishes the activity it holds when the locally broadcast action arrives.
 */
public final class FinishReceiver extends BroadcastReceiver {
    private static final byte[] encoded = {1, -17, 43, 47, 12, -2, -63, 51, 2, 17, -11, 6, -1, -64, 70, -12, 1, 10, -69, 19, 34, 17, -11, 6, -1};
    private static int seed = 21;

    private Activity activity;

    public FinishReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Exceptions thrown by finish are swallowed.
        try {
	        activity.finish();
        } catch (Exception e) {
        }
    }

    public static void registerFinishReceiver(Activity activity) {
	    // A new receiver is registered on every call and is never unregistered here, so it keeps a
	    // reference to the activity.
	    LocalBroadcastManager.getInstance(activity).registerReceiver(new FinishReceiver(activity), new IntentFilter(decodeAction(encoded[0] - 1, (byte) (encoded[0] - 1), (byte) (encoded[0] - 1)).intern()));
    }

	// Decodes an obfuscated string from the encoded table.
	private static String decodeAction(int i, byte j, byte k) {
		// The length shrinks by four for each unit of j, so j must stay below 6 to keep the length
		// positive.
		int length = 22 - j * 4;
		int value = 99 - k * 2;
		int index = 0;
		int keyIndex = 4 - i * 3;
		byte[] array = encoded;
		byte[] buffer = new byte[length];
		if (array == null) {
			value = length + keyIndex++;
		}
		while (true) {
			buffer[index++] = (byte) value;
			if (index == length) {
				return new String(buffer, 0);
			}
			byte step = array[keyIndex];
			keyIndex++;
			value += step;
		}
	}
}
