/*
 * With no active network, checks that the splash hides its logo, shows a No Internet screen in its
 * frame container together with the no-internet dialog, and finishes when that screen's Exit
 * button is clicked. The private button helper walks the view tree depth first to find that button
 * by its label.
 */
package com.quaronor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaronor.AppHost;
import com.quaronor.R;
import com.quaronor.Ui.Activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 2: offline, the splash shows ExitAppFragment and the no-internet dialog; Exit finishes. */
@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest {

    @Test
    public void offlineTheSplashShowsNoInternetAndItsExitButtonFinishes() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the shadow ConnectivityManager report offline; it is
        // set before the splash is created so the splash sees it on start.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashScreen splash = AppHost.splash();
        // 200 ms of idle time lets the splash run its checks and show the fragment and the dialog.
        AppHost.idle(200);

        assertEquals(View.GONE, splash.findViewById(R.id.imgLogo).getVisibility());
        View frame = splash.findViewById(R.id.splash_frame_container);
        List<String> shown = AppHost.texts(frame);
        assertTrue(shown.toString(), shown.contains("No Internet"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.no_internet), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        assertEquals(splash.getString(R.string.go_to_settings), ((Button) dialog.findViewById(R.id.btn_yes)).getText().toString());

        // The Exit button is found by its label within the frame, not by an id, so the
        // exit_application string must match what the fragment shows.
        button(frame, splash.getString(R.string.exit_application)).performClick();
        assertTrue(splash.isFinishing());
    }

    /**
     * Depth-first search that returns the first Button, in child order, whose text equals text, or
     * null when none matches.
     */
    private static View button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
