package com.quaronor.PlayerSingleInstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quaronor.AppHost;
import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Job 17: a stream the stand-in fails (its segments answer 404) runs the player's error path, and
 * the buffering watchdog reloads the saved live stream once the player has not played for 30 s.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerErrorTest {

    private static final String PLAYLIST = "/hls/live/channel1/playlist.m3u8";

    @Test
    public void failingStreamErrorsThenTheWatchdogReloadsItOnce() {
        LauncherActivity launcher = AppHost.start();
        String stream = AppHost.server().url() + PLAYLIST;
        // The landing page plays the first channel; its segments fail.
        assertTrue(AppHost.waitFor(() -> stream.equals(AppHost.playing(launcher)), 3000));
        SimpleExoPlayer player = launcher.getplayerObj();
        assertTrue(AppHost.waitFor(() -> player.getPlayerError() != null, 10000));
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        // The network probe answers, so no spinner waits for the network; no error dialog either
        // (isErrorState is not set).
        AppHost.idle(500);
        assertFalse(showing(launcher, R.id.text));

        // 30 s without playing: the watchdog reloads the saved stream; it buffers under the spinner.
        int asked = AppHost.asked(PLAYLIST);
        advance(25);
        assertEquals(asked, AppHost.asked(PLAYLIST));
        advance(6);
        assertTrue(AppHost.waitFor(() -> AppHost.asked(PLAYLIST) == asked + 1, 2000));
        assertEquals(stream, AppHost.playing(launcher));
        assertNull(player.getPlayerError());
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof android.app.ProgressDialog);
        assertTrue(spinner.isShowing());

        // The reload fails as well: the spinner goes, and the watchdog does not reload again.
        assertTrue(AppHost.waitFor(() -> player.getPlayerError() != null, 10000));
        // The error is handled once the network probe, off the main thread, has answered.
        assertTrue(AppHost.waitFor(() -> !spinner.isShowing(), 2000));
        advance(90);
        assertEquals(asked + 1, AppHost.asked(PLAYLIST));
    }

    /** The clock moves on by the seconds, the looper running what falls due. */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppHost.idle(200);
    }

    private static boolean showing(LauncherActivity launcher, int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return true;
            }
        }
        return false;
    }
}
