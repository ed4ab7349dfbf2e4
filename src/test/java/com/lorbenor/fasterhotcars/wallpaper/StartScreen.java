package com.lorbenor.fasterhotcars.wallpaper;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on its host here: builds ShareUnlockActivity through create, start and resume,
 * prints what the screen shows and writes target/start-screen.png (and
 * target/start-dialog.png for a dialog on top). Run it with
 * mvn -B -q test -Dtest=StartScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        ShareUnlockActivity activity = Robolectric.buildActivity(ShareUnlockActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Message:  " + ((TextView) activity.findViewById(R.id.historyTourMessage)).getText());
        System.out.println("Counter:  " + ((TextView) activity.findViewById(R.id.pageCounter)).getText());
        System.out.println("Buttons:  " + ((Button) activity.findViewById(R.id.unlockShare)).getText()
                + " | " + ((Button) activity.findViewById(R.id.history_tour_rate_it_button)).getText());
        write(activity.getWindow().getDecorView(), new File("target/start-screen.png"));
        System.out.println("Screen:   target/start-screen.png");
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog dialog && dialog.isShowing()) {
            System.out.println("Dialog:   " + shadowTitle(dialog));
            System.out.println("          [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            write(dialog.getWindow().getDecorView(), new File("target/start-dialog.png"));
            System.out.println("Dialog:   target/start-dialog.png");
        }
    }

    private static CharSequence shadowTitle(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getTitle();
    }

    private static void write(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
