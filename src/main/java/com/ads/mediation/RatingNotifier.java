package com.ads.mediation;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public final class RatingNotifier {
    private Context context;

    public RatingNotifier(Context context) {
        this.context = context;
    }

    /**
     * The same ordinal is used both as the PendingIntent request code and as the extra value.
     * FLAG_UPDATE_CURRENT replaces the extras of an earlier matching intent. Notification id 0
     * means each call replaces the previous notification.
     */
    public void showRatingNotification(Class<?> activityClass, boolean unlock) throws Exception {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(randomMessage(unlock));
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setContentIntent(PendingIntent.getActivity(context, AdLifecycleController.ordinalOf((Enum<?>) ClassFinder.findClass("com.ads.mediation.vr").getField("zf").get(null)),
                new Intent(context, activityClass)
                        .putExtra(decodeString((byte) 0, (byte) 0, (short) 0).intern(), AdLifecycleController.ordinalOf((Enum<?>) ClassFinder.findClass("com.ads.mediation.vr").getField("zf").get(null))),
                PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder.build());
    }

    /**
     * Seeding with the current time is what picks the message. The chosen array must be non-empty,
     * or nextInt throws.
     */
    private String randomMessage(boolean unlock) {
        Random rand = new Random(System.currentTimeMillis());
        String[] messages;
        if (unlock) {
            messages = context.getResources().getStringArray(R.array.unlock_rating_notifications);
        } else {
            messages = context.getResources().getStringArray(R.array.rating_notifications);
        }
        return messages[rand.nextInt(messages.length)];
    }
    
    private static int seed = 0x3a;
    private static final byte[] encodedKeys = new byte[]{0x28, 0x23, -0x53, 0x74, -0x0b, 0x0a};

    // Decodes a string from the encoded byte table
    private static String decodeString(byte n1, byte n2, short off) {
        // n2 = 0 and off = 0 give a 3-char key read from encodedKeys starting at index 4.
        int slen = 3 + (n2 * 4);
        int soff = 3 - (off * 4);
        int sdiff = 114 - (n1 * 3);
        byte[] bArr = encodedKeys;
        int ii = 0;
        byte[] result = new byte[slen];
        if (bArr == null) {
            sdiff = soff + slen - 4;
        }
        while (true) {
            int pos = ii;
            soff = soff + 1;
            ii = ii + 1;
            result[pos] = (byte) sdiff;
            if (ii == slen) {
                return new String(result, 0);
            }
            sdiff = sdiff + bArr[soff] - 4;
        }
    }
}
