package com.ads.mediation;

import android.app.Activity;
import android.content.Intent;

/**
 * Sends a share intent aimed at a specific contact picker component.
 */
public class ContactPickerShare {
	private static final byte[] encoded = {114, -95, -7, -32, 13, 1, -3, 4, -56, -10, 1, 66, -3, -10, 25, -74, 58, 9, 1, -7, 6, -6, -54, 54, 13, -1, -61, 69, 2, -4, 4, -12, -53, 51, 16, 1, 4, -67, 54, 2, 16, -18, 9, 4, 8, -51, 43, -4, -38, 13, -1, -62, 74, -14, -6, 20, 0, -17, 16, 1, -14, 20, -3, -68, 66, -3, -10, 9, 6};
	private static int seed = 160;

	public static void shareWithContacts(Activity activity, int requestCode) {
		String packageName = activity.getPackageName();
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType(decodeText(encoded[56], encoded[56], (byte)encoded[56]).intern());
			intent.putExtra(Intent.EXTRA_TEXT, decodeText((byte) -encoded[8], (byte) -encoded[41], (byte) -encoded[31]).intern() + packageName);
			intent.setClassName(decodeText(11, encoded[5], (byte)-encoded[57]).intern(), "com.whatsapp.ContactPicker");
			// An empty category is added to the intent.
			intent.addCategory("");
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
		}
	}

	// Decodes an obfuscated string from the encoded table.
	private static String decodeText(int i, int j, byte k) {
		// The output length is j*2 + 10, so j must be at least -5.
		int length = j * 2 + 10;
		int value = 116 - k;
		int keyIndex = 60 - i;
		int index = 0;
		byte[] encrypted = encoded;
		byte[] out = new byte[length];
		int last = length - 1;
		if (encrypted == null) {
			value = keyIndex + last - 1;
			keyIndex++;
		}
		while (true) {
			out[index] = (byte) value;
			if (index == last) {
				return new String(out, 0);
			}
			index++;
			value = value + encrypted[keyIndex] - 1;
			keyIndex++;
		}
	}
}
