package com.quaronor.PlayerSingleInstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quaronor.AppHost;
import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.PlayerSingleInstance.Fragment.PlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: the player screen's transport keys (pause, play, fast forward, rewind, close by "other
 * videos"), with the progress and the play/pause buttons following the player.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportKeysTest {

    @Test
    public void transportKeysDriveThePlayerAndTheControlsFollow() {
        LauncherActivity launcher = AppHost.start();
        String base = AppHost.server().url();
        Players.openVideo(launcher, 3);
        // The fourth video's feed names a minute-long stream.
        assertTrue(AppHost.waitFor(() -> (base + "/vod/1004.mp3").equals(AppHost.playing(launcher)), 3000));
        SimpleExoPlayer player = launcher.getplayerObj();
        assertTrue(AppHost.waitFor(player::isPlaying, 3000));
        View screen = launcher.getPlayerFragment().getView();
        View pause = screen.findViewById(R.id.exo_pause_play_desc);
        View play = screen.findViewById(R.id.exo_play_play_desc);
        TextView position = screen.findViewById(R.id.exo_position_play_desc);
        TextView duration = screen.findViewById(R.id.exo_duration_play_desc);
        AppHost.idle(1200);
        assertEquals("01:00", duration.getText().toString());
        assertEquals("00:01", position.getText().toString());
        assertTrue(pause.hasFocus());

        // CENTER on pause pauses; play takes its place.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.getPlayWhenReady());
        assertEquals(View.GONE, pause.getVisibility());
        assertTrue(play.hasFocus());
        long paused = player.getCurrentPosition();
        AppHost.idle(1200);
        assertEquals(paused, player.getCurrentPosition());

        // CENTER on play resumes; pause comes back.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, play.getVisibility());

        // RIGHT to fast forward: 15 s on; the position text follows.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(screen.findViewById(R.id.exo_ffwd_play_desc).hasFocus());
        long before = player.getCurrentPosition();
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        long after = player.getCurrentPosition();
        assertTrue(before + " -> " + after, after >= before + 15000 && after < before + 16000);
        AppHost.idle(1200);
        long shown = Integer.parseInt(position.getText().toString().substring(3));
        assertTrue(shown + " for " + player.getCurrentPosition(), Math.abs(shown - player.getCurrentPosition() / 1000) <= 1);

        // LEFT to rewind: 5 s back.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(screen.findViewById(R.id.exo_rew_play_desc).hasFocus());
        before = player.getCurrentPosition();
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        after = player.getCurrentPosition();
        assertTrue(before + " -> " + after, after <= before - 4000 && after > before - 5000);

        // Each seek rebuffers; the controls put focus back on pause when it plays again.
        assertTrue(AppHost.waitFor(() -> player.isPlaying() && pause.hasFocus(), 2000));
        AppHost.idle(300);

        // UP to "other videos", CENTER: the player screen closes, playback stops and the video
        // list it came from is shown again.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(screen.findViewById(R.id.btnOtherVideos).hasFocus());
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        PlayerFragment closed = launcher.getPlayerFragment();
        assertTrue(AppHost.waitFor(() -> !closed.isAdded(), 2000));
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertTrue(AppHost.waitFor(() -> launcher.findViewById(R.id.videoListTitle) != null, 2000));
        TextView title = launcher.findViewById(R.id.videoListTitle);
        assertTrue(title.getText().toString(), AppHost.waitFor(() -> title.isShown() && title.getText().toString().equals("Other videos from All Videos"), 2000));
    }
}
