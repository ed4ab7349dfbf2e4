/*
 * Shows a consent alert that cannot be cancelled, with an accept button and a details button.
 * Accept dismisses the alert and notifies ConsentListener, if one is set. Details opens a URL from
 * resources and does not notify the listener. The built dialog is kept so that dismiss and
 * isShowing still work when show was never called.
 */
package com.ads.mediation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final public class ConsentDialog implements Callback {

    private Context context;

    private AlertDialog dialog;

    private ConsentListener listener;

    public ConsentDialog(Context context) {

        this.context = context;
    }

    public void setListener(ConsentListener listener) {
        this.listener = listener;
    }

    public void show() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.eu_consent_title));
        builder.setMessage(context.getString(R.string.eu_consent_message))
                .setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.eu_consent_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null)
                    listener.onAccept();
            }
        });

        // Opens the details URL in a viewer; this path never calls the listener.
        builder.setNegativeButton(context.getString(R.string.eu_consent_details_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(context.getString(R.string.eu_consent_details_url)));
                context.startActivity(intent);
            }
        });

        // Each call to show replaces the stored reference, and dismiss reaches only the latest
        // dialog.
        dialog = builder.show();
    }

    public void dismiss() {

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {

        return (dialog != null && dialog.isShowing());
    }

    public interface ConsentListener {

        void onAccept();
    }
}
