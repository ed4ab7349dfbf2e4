/*
 * Forwards every broadcast this receiver gets, unchanged, to one PackageReceiver created with it,
 * which does all the handling.
 */
package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ads.mediation.PackageReceiver;

public class DelegatingReceiver extends BroadcastReceiver {

    private PackageReceiver handler = new PackageReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.onReceive(context, intent);
    }
}
