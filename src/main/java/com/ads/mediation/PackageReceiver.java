package com.ads.mediation;

import android.content.Context;
import android.content.Intent;

public class PackageReceiver {
    private static final byte[] encodedStrings = new byte[]{0x43, 0x70, 0x1c, -0x31, -0x0a, 0x07, 0x0d, -0x05, 0x0b, 0x03, -0x26, -0x06, 0x05, 0x12, -0x05, 0x13, 0x02, -0x01, 0x00, -0x31, 0x40, 0x0a, 0x0b, -0x0a, 0x0e, 0x0b, -0x41, 0x38, 0x07, 0x16, -0x06, 0x0b, 0x04, -0x3b, 0x27, -0x0a, 0x07, 0x0d, -0x05, 0x0b, 0x03, 0x1f, -0x19, 0x08, 0x05, 0x06, 0x04, 0x12, -0x05, 0x13, 0x02, -0x01, 0x00, -0x31, 0x40, 0x0a, 0x0b, -0x0a, 0x0e, 0x0b, -0x41, 0x38, 0x07, 0x16, -0x06, 0x0b, 0x04, -0x3b, 0x27, -0x0a, 0x07, 0x0d, -0x05, 0x0b, 0x03, 0x1f, -0x08, -0x08, 0x10, 0x01, -0x06, 0x07, 0x07, 0x04, 0x12, -0x05, 0x13, 0x02, -0x01, 0x00, -0x31, 0x40, 0x0a, 0x0b, -0x0a, 0x0e, 0x0b, -0x41, 0x38, 0x07, 0x16, -0x06, 0x0b, 0x04, -0x3b, 0x27, -0x0a, 0x07, 0x0d, -0x05, 0x0b, 0x03, 0x1f, -0x08, -0x08, 0x0d, 0x07, 0x0c, -0x0c, 0x04, -0x0a, 0x07, 0x0d, -0x05, 0x0b, 0x03, -0x26};
    private static int seed = 0x47;

    /**
     * This assumes a non-null action; a null action throws on equals.
     */
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(decodeString(encodedStrings[18], (byte) (encodedStrings[18] | 0x6b), encodedStrings[9])) && !isOwnPackage(context, intent)) {
            onPackageAdded(context);
        } else if (action.equals(decodeString(encodedStrings[18], (byte) (encodedStrings[18] | 0x49), encodedStrings[18]))) {
            String packageName = intent.getDataString();
            if (packageName != null) {
                // The known prefixes are stripped from the data string, leaving the bare name that
                // is passed on.
                openStore(context, packageName.replace(decodeString(encodedStrings[79], (byte) 0x74, encodedStrings[2]), "").replace(decodeString(encodedStrings[79], encodedStrings[18], (byte) (encodedStrings[18] | 0x1e)), ""));
            }
        } else if (decodeString(encodedStrings[18], (byte) (encodedStrings[18] | 0x24), encodedStrings[79]).equals(action)) {
            onPackageRemoved(context);
        }
    }

    private boolean isOwnPackage(Context context, Intent intent) {
        try {
            // Any failure, such as missing data, is treated as not our own package.
            return intent.getData().toString().equals(decodeString(encodedStrings[79], encodedStrings[18], (byte) (encodedStrings[18] | 0x1e)) + context.getPackageName());
        } catch (Exception e) {
            return false;
        }
    }

    private void openStore(Context context, String packageName) {
        try {
            new UpdateReceiver(context).sendMessage(packageName);
        } catch (Exception e) {
        }
    }

    private void onPackageAdded(Context context) {
    }

    private void onPackageRemoved(Context context) {
    }

    // Decodes a string from the encoded byte table
    private static String decodeString(short s1, byte n2, short sValue) {
        int sdiff = (s1 * 15) + 97;
        byte[] bArr = encodedStrings;
        // Length is 38 minus sValue, and the table read starts after index 0x77 minus n2. Each
        // step adds the byte minus 5.
        int slen = 38 - sValue;
        int soff = 0x77 - n2;
        int ii = 0;
        byte[] result = new byte[slen];
        if (bArr == null) {
            sdiff = soff + sdiff - 5;
        }
        while (true) {
            soff = soff + 1;
            result[ii++] = (byte) sdiff;
            if (ii == slen) {
                return new String(result, 0).intern();
            }
            sdiff = sdiff + bArr[soff] - 5;
        }
    }
}
