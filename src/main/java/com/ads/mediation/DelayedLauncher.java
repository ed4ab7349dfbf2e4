package com.ads.mediation;

import android.content.Context;
import android.content.Intent;

import static com.ads.mediation.DelayedLaunchService.decodeString;
import static com.ads.mediation.DelayedLaunchService.encodedKey;

/**
 * Starts DelayedLaunchService with the extras that its onStartCommand reads.
 */
public final class DelayedLauncher {

    public static void schedule(Context context, int timeout, Class<?> target, boolean unlock) {
        Intent intent = new Intent(context, DelayedLaunchService.class);
        intent.putExtra(decodeString((byte) (encodedKey[7] - 1), encodedKey[10], (byte) encodedKey.length).intern(), timeout);
        intent.putExtra(decodeString(encodedKey[10], (byte) encodedKey[10], (byte) encodedKey[10]).intern(), target.getName());
        intent.putExtra(decodeString(encodedKey[12], encodedKey[5], (byte) 0x12).intern(), unlock);
        context.startService(intent);
    }
}
