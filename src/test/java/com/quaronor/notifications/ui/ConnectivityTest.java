/*
 * Simulates network changes and checks the launcher's no-internet dialog. network sets the shadow
 * ConnectivityManager's active network info and then broadcasts CONNECTIVITY_ACTION. A null
 * network must show the dialog with the no_internet text, and a connected Wi-Fi network must
 * dismiss that same dialog.
 */
package com.quaronor.notifications.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 8: the connectivity receiver that BaseActivity registers reaches the launcher's listener;
 * losing the network shows the no-internet dialog, regaining it dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    @Test
    public void losingTheNetworkShowsTheDialogRegainingDismissesIt() {
        LauncherActivity launcher = AppHost.start();
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        // Waits for the launcher's live row to fill before changing the network.
        assertTrue(AppHost.waitFor(() -> row.getChildCount() == 2, 8000));

        // Null means no active network at all.
        network(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(launcher.getString(R.string.no_internet),
                ((TextView) dialog.findViewById(R.id.text)).getText().toString());

        // A connected Wi-Fi network, reported as available.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The same dialog instance is checked, so it must be dismissed and not merely replaced.
        assertFalse(dialog.isShowing());
    }

    /** The device's network changes, and the system says so. */
    private static void network(NetworkInfo active) {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is set before the broadcast, so a receiver that reads it on delivery
        // sees the new state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The short idle lets the looper deliver the broadcast before the caller checks the
        // dialog.
        AppHost.idle(50);
    }
}
