/*
 * Starts the app through AppHost, waits, then prints the launcher's visible texts and, through
 * printHidden, the non-empty texts inside views that are not VISIBLE. printHidden walks the view
 * tree depth-first and carries a hidden flag down from each ancestor. Finally the decor view is
 * measured, laid out and drawn off-screen into a bitmap that is written as a PNG.
 */
package com.quaronor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the app in its host, from SplashScreen to the landing page, which it
 * prints and draws to target/landing.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LauncherActivity launcher = AppHost.start();
        // The screen is read only after this wait, so the printout reflects what the start has
        // shown by then.
        AppHost.idle(3000);
        View screen = launcher.getWindow().getDecorView();
        System.out.println("== " + launcher.getClass().getSimpleName() + " shows:");
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("== and holds, not shown now:");
        // The walk starts with false, so the decor view counts as hidden only if its own
        // visibility is not VISIBLE.
        printHidden(screen, false);
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        // EXACTLY specs force a 1920x1080 size whatever size the test window has, so the drawing
        // always fills the bitmap exactly.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1920, 1080);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target/ does not exist, the stream
        // throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/landing.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== drawn to target/landing.png");
    }

    /** The texts of the TextViews that are there but hidden (a hidden menu, a card's label). */
    private static void printHidden(View view, boolean hidden) {
        // Once true, the flag stays true for the whole subtree, so a VISIBLE TextView under a GONE
        // parent is still printed.
        hidden |= view.getVisibility() != View.VISIBLE;
        // Empty TextViews are skipped so that the printout lists only texts.
        if (hidden && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printHidden(((ViewGroup) view).getChildAt(i), hidden);
            }
        }
    }
}
