package com.lorbenor.fasterhotcars.wallpaper;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    @Test
    public void startShowsCounterMessageAndConsentDialog() {
        ShareUnlockActivity activity = Robolectric.buildActivity(ShareUnlockActivity.class).setup().get();

        assertEquals("1/20", ((TextView) activity.findViewById(R.id.pageCounter)).getText().toString());
        assertEquals(activity.getString(R.string.history_tour_message),
                ((TextView) activity.findViewById(R.id.historyTourMessage)).getText().toString());
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals(activity.getString(R.string.eu_consent_title), shadowOf(consent).getTitle().toString());
        assertEquals(activity.getString(R.string.eu_consent_accept), consent.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
