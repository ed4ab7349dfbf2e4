/*
 * Keeps one boolean flag per item index in default shared preferences. onItemCompleted sets an
 * index's flag to true, and getFlag reads it back with false as the default. Each key is the
 * prefix, a decoded middle part and the index, in that order. Both string parts are decoded from
 * encodedKey by decodeString, the prefix once per instance and the middle part on each access.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsFlagStore extends BasePreferences implements ItemListener {

    private static int seed = 0x31;

    private static final byte[] encodedKey
            = {(byte) 0x30, (byte) 0x27, (byte) 0x6e, (byte) 0xee, (byte) 0x07, (byte) 0x02, (byte) 0xfd, (byte) 0x0c,
            (byte) 0xf8, (byte) 0x0c, (byte) 0xec, (byte) 0xff, (byte) 0x13, (byte) 0xed, (byte) 0x0f,};


    private SharedPreferences prefs;

    private Context context;

    private String prefix;

    public PrefsFlagStore(Context context) {
        // The prefix is decoded once and its arguments are derived from encodedKey[11].
        prefix = decodeString((byte) -encodedKey[11], (byte) -encodedKey[11], (byte) (-encodedKey[11] - 1)).intern();
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onItemStarted(int index, EventSource item) {
    }

    @Override
    public void onItemCompleted(int index, EventSource item) {

        putFlag(index, true);
    }

    private void putFlag(int index, boolean value) {

        SharedPreferences.Editor editor = prefs.edit();
        // The key is built exactly as in getFlag; for index 3 it is the prefix, the middle part,
        // then "3". Both places must change together, or stored flags can no longer be found.
        // apply writes asynchronously.
        editor.putBoolean(prefix + decodeString((byte) (encodedKey[11] + 1), (byte) (encodedKey[11] + 1), (byte) (-encodedKey[11])).intern() + index, value).apply();
    }

    public boolean getFlag(int index) {

        // Returns false for any index never completed.
        return prefs.getBoolean(prefix + decodeString((byte) (encodedKey[11] + 1), (byte) (encodedKey[11] + 1), (byte) (-encodedKey[11])).intern() + index, false);
    }

    private EventObserver observer;

    public void setObserver(EventObserver observer) {
        this.observer = observer;
    }

    /**
     * Builds 1 + 11*initial bytes. The first byte is 0x5f + 22*base, and each later byte subtracts
     * encodedKey[i], starting at i = 4 + 11*modifier.
     */
    private static String decodeString(byte base, short initial, short modifier) {

        int localByte = 0x5f + (base * 0x16);
        int keyLen = 0x01 + (initial * 0x0b);
        int keyarrIndex = 0x04 + (modifier * 0x0b);
        byte[] byteArray = encodedKey;

        byte[] result = new byte[keyLen];
        int resultIndex = -1;
        int creationCount = 0;

        if (byteArray == null) {

            localByte = -localByte + keyarrIndex;
            ++keyarrIndex;
        }

        ++resultIndex;
        result[resultIndex] = (byte) localByte;

        // Stays in bounds only while the start index plus keyLen - 2 is below 15.
        while (creationCount != keyLen - 1) {
            localByte = localByte + -byteArray[keyarrIndex];
            ++creationCount;
            ++resultIndex;
            ++keyarrIndex;

            result[resultIndex] = (byte) localByte;
        }

        return new String(result, 0);
    }
}
