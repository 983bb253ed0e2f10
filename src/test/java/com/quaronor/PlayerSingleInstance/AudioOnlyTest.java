package com.quaronor.PlayerSingleInstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaronor.AppHost;
import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: on a live channel with an audio stream, the audio button plays that stream under the
 * audio_live_channel overlay; the video button goes back to the channel's video.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioOnlyTest {

    @Test
    public void audioButtonPlaysTheChannelsAudioStreamUnderItsOverlay() {
        LauncherActivity launcher = AppHost.start();
        String base = AppHost.server().url();
        String video = base + "/hls/live/channel1/playlist.m3u8";
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        assertTrue(AppHost.waitFor(() -> row.getChildCount() == 2, 8000));
        // CENTER on the first live card (Channel One): the player screen fetches its live feed.
        int feeds = AppHost.asked("/appapi/livetv?channel_id=ch1");
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(AppHost.waitFor(() -> launcher.getPlayerFragment() != null
                && AppHost.asked("/appapi/livetv?channel_id=ch1") > feeds, 3000));
        View screen = launcher.getPlayerFragment().getView();
        assertTrue(AppHost.waitFor(() -> screen.findViewById(R.id.exo_pause).hasFocus(), 2000));
        // RIGHT twice; a key after the controls timed out only brings them back, so maybe once more.
        View audioOnly = screen.findViewById(R.id.audioOnly);
        for (int i = 0; i < 3 && !audioOnly.hasFocus(); i++) {
            AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertTrue(audioOnly.hasFocus());

        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(base + "/hls/live/channel1/audio.m3u8", AppHost.playing(launcher));
        assertTrue(launcher.getplayerObj().getPlayWhenReady());
        View overlay = launcher.playerView.getOverlayFrameLayout();
        assertTrue(AppHost.texts(overlay).contains("Watch Channel One live"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.livetv_audio).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.livetv_video).getVisibility());
        assertTrue(screen.findViewById(R.id.video).hasFocus());

        // CENTER on the video button: the channel's video again, the overlay gone.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(video, AppHost.playing(launcher));
        assertFalse(AppHost.texts(overlay).contains("Watch Channel One live"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.livetv_video).getVisibility());
        assertTrue(screen.findViewById(R.id.audioOnly).hasFocus());
    }
}
