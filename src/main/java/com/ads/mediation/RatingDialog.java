package com.ads.mediation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks for a good or a bad rating and hands the choice to its listener.
 */
public final class RatingDialog implements Callback {

    private Context context;

    private OnRatingListener listener;

    public RatingDialog(Context context) {
        this.context = context;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rating_title)
                .setMessage(R.string.rating_message)
                .setPositiveButton(R.string.rating_good, new RatingClick(Rating.GOOD))
                .setNegativeButton(R.string.rating_bad, new RatingClick(Rating.BAD))
                .show();
    }

    private class RatingClick implements DialogInterface.OnClickListener {

        private Rating rating;

        RatingClick(Rating rating) {
            this.rating = rating;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener != null) listener.onRatingSelected((Dialog) dialog, rating);
        }
    }

    public enum Rating {
        GOOD, BAD
    }

    public interface OnRatingListener {

        void onRatingSelected(Dialog dialog, Rating rating);
    }
}
