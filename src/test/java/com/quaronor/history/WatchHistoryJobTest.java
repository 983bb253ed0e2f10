package com.quaronor.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quaronor.AppHost;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.Rows;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 29: with history on (the default), playing records the item; Home keeps its position; the
 * settings' watch history lists it, and playing it from there resumes at that position.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryJobTest {

    /** The Home key: the system tells the activity the user is leaving, then pauses and stops it. */
    static void home(LauncherActivity launcher) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnUserLeaving(launcher);
        host.callActivityOnPause(launcher);
        host.callActivityOnStop(launcher);
        AppHost.idle(300);
    }

    @Test
    public void playingRecordsHomeKeepsThePositionAndPlayingAgainResumes() {
        LauncherActivity launcher = AppHost.start();
        String base = AppHost.server().url();
        Rows.clear();
        AppHost.openMenu(launcher, "Videos");
        ViewGroup videos = launcher.findViewById(R.id.videoListRecycler);
        assertTrue(AppHost.waitFor(() -> videos.getChildCount() > 1, 3000));
        String url = base + "/vod/1002.m3u8";
        AppHost.select(launcher, videos.getChildAt(1));
        assertTrue(AppHost.waitFor(() -> url.equals(AppHost.playing(launcher)), 3000));
        assertTrue(AppHost.waitFor(() -> Rows.historyRow("1002") != null, 3000));
        BookRecord recorded = Rows.historyRow("1002");
        assertEquals("Election commission announces poll dates", recorded.getLabel());
        assertEquals(url, recorded.getTagList());
        assertEquals(0, recorded.getCount());
        AppHost.idle(1500); // the description page's cards have their images
        AppHost.press(launcher, KeyEvent.KEYCODE_BACK);

        // played again and left 40 s in (no video is decoded here: the host moves the clock)
        ViewGroup list = launcher.findViewById(R.id.videoListRecycler);
        assertTrue(AppHost.waitFor(() -> list.getChildCount() > 1, 3000));
        AppHost.select(launcher, list.getChildAt(1));
        assertTrue(AppHost.waitFor(() -> launcher.getPlayerFragment() != null, 3000));
        AppHost.idle(300);
        launcher.getplayerObj().seekTo(40_000);
        AppHost.idle(1500);
        AppHost.press(launcher, KeyEvent.KEYCODE_BACK);
        assertTrue(AppHost.waitFor(() -> Rows.historyRow("1002").getCount() == 40_000, 3000));

        // the settings' watch history lists it, and it plays from 40 s
        AppHost.openMenu(launcher, "Settings");
        assertTrue(AppHost.waitFor(() -> launcher.findViewById(R.id.mWatchHistoryListRecycler) != null
                && ((ViewGroup) launcher.findViewById(R.id.mWatchHistoryListRecycler)).getChildCount() == 1, 3000));
        ViewGroup history = launcher.findViewById(R.id.mWatchHistoryListRecycler);
        assertEquals("Election commission announces poll dates", AppHost.texts(history.getChildAt(0)).get(0));
        // RIGHT from the menu's Watch History row into the grid, DOWN to the card's play button
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN);
        launcher.getplayerObj().seekTo(0);
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(AppHost.waitFor(() -> url.equals(AppHost.playing(launcher))
                && launcher.getplayerObj().getContentPosition() == 40_000, 3000));

        // 10 s on, the Home key keeps the position
        launcher.getplayerObj().seekTo(50_000);
        home(launcher);
        assertTrue(AppHost.waitFor(() -> Rows.historyRow("1002").getCount() == 50_000, 3000));
    }
}
