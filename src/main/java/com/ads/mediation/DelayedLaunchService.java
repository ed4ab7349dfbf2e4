/*
 * A started service that waits a given number of milliseconds and then posts a rating notification
 * for a named activity class through RatingNotifier, after which it stops itself. It reads the
 * timeout, the class name and a flag from intent extras whose keys are decoded from encodedKey.
 * instance points to the live service between onCreate and onDestroy.
 */
package com.ads.mediation;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;

final public class DelayedLaunchService extends Service {

    private static int seed = 0xd8;

    static final byte[] encodedKey
            = {(byte) 0x6c, (byte) 0xd4, (byte) 0x92, (byte) 0xd9, (byte) 0xf2, (byte) 0x01, (byte) 0xf5, (byte) 0x0a,
            (byte) 0xf6, (byte) 0xfb, (byte) 0x00, (byte) 0xf1, (byte) 0x05, (byte) 0x06, (byte) 0xf2, (byte) 0x0f,
            (byte) 0xfd,};

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while the service exists.
     */
    public static Service instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A sticky restart passes a null intent. The exception is caught below, no timer
            // starts and the service stops itself.
            Bundle extras = intent.getExtras();
            if (extras == null) {
                // A start with no extras starts no timer.
                return START_STICKY_COMPATIBILITY;
            }
            // The timeout defaults to 0 when the extra is missing, so the timer finishes almost at
            // once.
            int timeout = intent.getIntExtra(decodeString((byte) (encodedKey[7] - 1), encodedKey[10], (byte) encodedKey.length).intern(), 0);
            // A missing class name gives null. Class.forName then throws inside onFinish, the
            // exception is caught and the service still stops.
            final String className = extras.getString(decodeString(encodedKey[10], (byte) encodedKey[10], (byte) encodedKey[10]).intern());
            final boolean showRating = extras.getBoolean(decodeString(encodedKey[12], encodedKey[5], (byte) 0x12).intern());
            // Ticks every 1000 ms, but only onFinish does any work.
            new CountDownTimer(timeout, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        Class<?> activityClass = Class.forName(className);
                        new RatingNotifier(getApplicationContext()).showRatingNotification(activityClass, showRating);
                    } catch (Exception e) {

                    } finally {
                        // Runs whether or not the notification succeeded.
                        stopSelf();
                    }
                }
            }.start();
        } catch (Exception ex) {
            stopSelf(startId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The service is no longer used and is being destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Builds a string of 5 + size bytes. The first byte is 0x63 + initial, and each later byte
     * adds encodedKey[i] + 3, starting at i = 13 - base. Arguments are signed bytes, so base can
     * push the start index past 13.
     */
    static String decodeString(byte base, byte size, byte initial) {

        int localByte = 0x63 + initial;
        int keyLen = 0x05 + size;
        int keyarrIndex = 0x0d - base;
        byte[] byteArray = encodedKey;

        byte[] result = new byte[keyLen];
        int resultIndex = 0;
        int creationCount = 0;

        if (byteArray == null) {

            localByte = localByte + (keyLen - 1) + 3;
            ++keyarrIndex;
        }

        result[resultIndex] = (byte) localByte;

        // Reads keyLen - 1 entries, so the start index plus keyLen - 2 must stay below 17.
        while (creationCount != keyLen - 1) {
            localByte = localByte + byteArray[keyarrIndex] + 3;
            ++creationCount;
            ++resultIndex;
            ++keyarrIndex;

            result[resultIndex] = (byte) localByte;
        }

        return new String(result, 0);
    }
}
