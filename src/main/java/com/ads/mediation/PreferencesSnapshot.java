package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appodeal.ads.Appodeal;

public final class PreferencesSnapshot implements RequestListener, ThrowingConsumer {
    private Context context;

    private final static byte[] keyBytes = new byte[]{0x55, -0x42, 0x4c, 0x1a, -0x02, 0x03, -0x03, 0x06, 0x02, -0x11, 0x0d, 0x01, -0x0a, 0x06, -0x01, -0x2b, 0x2c, -0x0b, 0x01, 0x10, -0x02, -0x07, -0x05, -0x0a, -0x11, 0x0d, 0x01, -0x0a, 0x06, -0x01, -0x20, 0x13, 0x0c, -0x08};
    private static int seed = 0x24;
    public PreferencesSnapshot(Context context) {
        this.context = context;
    }

    @Override
    public void populate(RequestParams requestParams) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        byte l1 = (byte) (-keyBytes[22] - 5);
        requestParams.put(decodeString((byte) (keyBytes[11] - 1), (byte) (keyBytes[11] - 1 | 0x1e), (byte) (seed | 0x19)), decodeString((byte) -keyBytes[22], l1, l1));
        requestParams.put(decodeString((byte) keyBytes[11], (byte) keyBytes[31], (byte) (seed | 0x19)), context.getResources().getInteger(R.integer.mc));
        requestParams.put(decodeString((byte) (keyBytes[11] - 1), (byte) (keyBytes[11] - 1 | 0x14), (byte) (keyBytes[11] - 1 | 0x14 | 0x20)), context.getResources().getInteger(R.integer.d));
        requestParams.put(decodeString((byte) (keyBytes[11] - 1), (byte) (keyBytes[11] - 1 | 0x1e), (byte) -keyBytes[1]), context.getResources().getInteger(R.integer.r));
        // The same decoded key is used both as the preference name and as the parameter name.
        requestParams.put(decodeString((byte) (seed & 0x1f), (byte) (seed & 0x1f | 0xb), (byte) 0x32), preferences.getInt(decodeString((byte) (seed & 0x1f), (byte) (seed & 0x1f | 0xb), (byte) 0x32), -1));
        requestParams.put(decodeString((byte) -keyBytes[12], (byte) -keyBytes[22], (byte) 0x46), 1);
        requestParams.put(decodeString((byte) -keyBytes[12], (byte) (-keyBytes[12] << 1), (byte) 0x46), "1.0");
        requestParams.put("dccc", preferences.getInt("dccc", 0));
        requestParams.put("dvc", preferences.getInt("dvc", 0));
        requestParams.put("tcc", preferences.getInt("tcc", 0));
        requestParams.put("tvc", preferences.getInt("tvc", 0));
        requestParams.put("dsf", preferences.getBoolean("dsf", false));
        requestParams.put("ar", preferences.getBoolean("ar", false));
        requestParams.put("dsoc", preferences.getInt("dsoc", 0));
        requestParams.put("soc", preferences.getInt("soc", 0));
        requestParams.put("ratst", preferences.getInt("ratst", -1));
        requestParams.put("avid", preferences.getString("avid", ""));

        addAppodealVersion(requestParams);
        addExtras(requestParams);
    }

    private void addAppodealVersion(RequestParams requestParams) {
        requestParams.put("apo", Appodeal.getVersion());
    }

    private void addExtras(RequestParams requestParams) {
    }

    @Override
    public void accept(ConfigSource source) throws Exception {
    }
    
    // Decodes a string from the encoded byte table
    private static String decodeString(byte n1, byte n2, byte off) {
        // Length is n1+1, the table index starts at n2+4, and the first char is off+48. Each later
        // char adds the next table byte.
        int slen = n1 + 1;
        int soff = n2 + 4;
        int sdiff = off + 48;
        byte abyte0[] = keyBytes;
        byte abyte2[] = new byte[slen];
        int k = 0;
        int j = -1 + slen;
        if (abyte0 == null) {
            sdiff = soff + j;
            soff += 1;
        }
        do {
            abyte2[k] = (byte) sdiff;
            if (k == j) {
                return (new String(abyte2, 0)).intern();
            }
            k++;
            sdiff += abyte0[soff];
            soff++;
        } while (true);
    }
}
