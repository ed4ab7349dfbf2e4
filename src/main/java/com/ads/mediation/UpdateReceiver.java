package com.ads.mediation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of a package in a new task.
 */
public final class UpdateReceiver {

    private Context context;

    public UpdateReceiver(Context context) {
        this.context = context;
    }

    public void sendMessage(String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppShare.buildStoreUrl(context, packageName)))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
