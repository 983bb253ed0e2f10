package com.quaronor.PlayerSingleInstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaronor.AppHost;
import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.PlayerSingleInstance.Fragment.PlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 12: CENTER on a live card opens the player screen in live mode on that channel's stream. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    @Test
    public void liveCardOpensThePlayerOnTheChannelsStream() {
        LauncherActivity launcher = AppHost.start();
        String base = AppHost.server().url();
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        assertTrue(AppHost.waitFor(() -> row.getChildCount() == 2, 8000));
        // The landing page plays the first channel on its own.
        assertTrue(AppHost.waitFor(() -> (base + "/hls/live/channel1/playlist.m3u8").equals(AppHost.playing(launcher)), 3000));

        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(row.getChildAt(1).hasFocus());
        int feeds = AppHost.asked("/appapi/livetv?channel_id=ch2");
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);

        // The player screen fetches the channel's live feed and plays the stream URL it gives.
        assertTrue(AppHost.waitFor(() -> (base + "/channel2/api/master.m3u8").equals(AppHost.playing(launcher)), 3000));
        assertEquals(feeds + 1, AppHost.asked("/appapi/livetv?channel_id=ch2"));
        PlayerFragment player = launcher.getPlayerFragment();
        assertNotNull(player);
        assertTrue(player.isVisible());
        assertEquals(View.VISIBLE, player.getView().findViewById(R.id.fragment_player_desc_live).getVisibility());
        assertEquals(View.GONE, player.getView().findViewById(R.id.playDescConsLay).getVisibility());
        assertTrue(launcher.getplayerObj().getPlayWhenReady());
        // The channel row of the live screen marks the playing channel.
        List<String> shown = AppHost.texts(player.getView());
        assertTrue(shown.toString(), shown.contains("Now playing"));
    }
}
