package com.ads.mediation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds share, rating and store intents whose URL parts and MIME type come from decodeUrlPart.
 */
public final class AppShare {
	private static final byte[] encoded = {92, 120, -8, -5, -16, 12, -12, 18, 74, -81, 18, 13, -7, 5, 9, 2, 62, 16, 5, -60, 9, 16, -19, 80, -52, -3, 5, 13, 0, 12, 60, -48, -7, 7, 67, -63, 4, 10, 2, 18, 59, -45, -10, 5, 2, 73, -48, 4, -10, 24, -3, 2, -2, 57, -37, 10, 44, -7, 5, 9, 2, 62, 16, 5, -57, 17, -12, 12, 11, -10, 75, -46, -8, 15, -9, 8, 11, 10, 59, -48, -7, 7, 67, -48, 4, -10, 24, -3, 2, -2, 57, -37, 10, 44, 17, -12, 12, 11, -10, 63, 16, 5, -48, 4, -10, 24, -3, 2, -2, 57, -37, 10, 44, 20, -14, 9, 74, -60, 9, 16, -3, 0};
	private static int seed = 231;

    /**
     * Any failure, including a missing chooser target, is swallowed, so the caller receives no
     * result for requestCode.
     */
    public static void shareApp(Activity activity, int requestCode) {
        String packageName = activity.getPackageName();
        try {
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType(decodeUrlPart((byte)(seed & 0x39), (byte) ((byte) (seed & 0x39) + 3), encoded[28]));
	        shareIntent.putExtra(Intent.EXTRA_TEXT, decodeUrlPart((byte) (encoded[113] + 1), encoded[28], (byte) (encoded[28] | 0x65)) + packageName);
		    activity.startActivityForResult(Intent.createChooser(shareIntent, decodeUrlPart(encoded[28], (byte) -encoded[54], (byte) (-encoded[54] | 0x48))), requestCode);
        } catch (Exception e) {
            // Something goes wrong
        }
    }

    /**
     * The first URI form is tried first; when no activity handles it, the second form is used, and
     * a failure there propagates to the caller.
     */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
	        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(decodeUrlPart((byte) 26, (short) 26, (byte) -encoded[22]) + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(decodeUrlPart((byte) (encoded[113] + 1), encoded[28], (byte) (encoded[28] | 0x65)) + packageName)));
        }
    }

    /**
     * Behaves like rateApp but adds FLAG_ACTIVITY_NEW_TASK, which lets it start from a
     * non-activity context.
     */
    public static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        try {
	        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(decodeUrlPart((byte) 26, (short) 26, (byte) -encoded[22]) + packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(decodeUrlPart((byte) (encoded[113] + 1), encoded[28], (byte) (encoded[28] | 0x65)) + packageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The context argument is not read; only the package name is appended.
     */
    public static String buildStoreUrl(Context context, String packageName) {
	    return decodeUrlPart((byte) (encoded[113] + 1), encoded[75], (byte) (encoded[75] | 0x30)) + packageName;
    }

    public static String getAppUrl(Context context) {
        return buildStoreUrl(context, context.getPackageName());
    }

	// Decodes an obfuscated string from the encoded table.
	private static String decodeUrlPart(byte i, short j, byte k) {
		int value = 83 + i;
		byte[] key = encoded;
		// The buffer length depends on j, so j must not exceed 46.
		byte[] buffer = new byte[46 - j];
		int index = 0; int keyIndex = 113 - k;
		if (key == null) {
			int previous = keyIndex++;
			value = previous + -(buffer.length - 1) + 5;
		}
		for (; ; ) {
			buffer[index] = (byte) value;
			// The loop stops after the last byte is written, so it reads one fewer key byte than
			// the buffer length.
			if (index++ == buffer.length - 1) break;
			value += 5 + -key[keyIndex++];
		}
		return new String(buffer, 0).intern();
	}
}
