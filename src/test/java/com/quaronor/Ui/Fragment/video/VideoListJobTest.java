package com.quaronor.Ui.Fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.ContentServer;

/** Job 20: the video list from the left menu: its category menu, the chosen category's grid, the next page at its end → a video plays. */
@RunWith(RobolectricTestRunner.class)
public class VideoListJobTest {

    @Test
    public void chosenCategoryPagesToItsEndAndAVideoPlays() {
        ContentServer server = AppHost.server();
        LauncherActivity launcher = AppHost.start();
        RecyclerView menu = launcher.findViewById(R.id.verticalNavigationMenu);
        menu.getChildAt(4).performClick();
        assertTrue(AppHost.waitFor(() -> launcher.findViewById(R.id.videoListNav) != null, 3000));
        RecyclerView categories = launcher.findViewById(R.id.videoListNav);
        RecyclerView grid = launcher.findViewById(R.id.videoListRecycler);
        // "All" and the Videos entry's categories; "All" is chosen at first, its grid showing two pages.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20, 5000));
        assertEquals(Arrays.asList("All", "India", "World", "Sports"), AppHost.texts(categories));
        assertEquals("All Videos", text(launcher, R.id.videoListTitle));

        categories.getChildAt(1).performClick();
        assertTrue(AppHost.waitFor(() -> server.requests().contains("/appapi/videolist?id=c1&cpageno=1"), 5000));
        assertEquals("India", text(launcher, R.id.videoListTitle));
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 20, 3000));
        // Reaching the end of the grid fetches the last page (3 videos), then the empty one ends it.
        grid.scrollToPosition(19);
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 23, 5000));
        grid.scrollToPosition(22);
        assertTrue(AppHost.waitFor(() -> server.requests().contains("/appapi/videolist?id=c1&cpageno=3"), 3000));

        AppHost.idle(200);
        View video = grid.findViewHolderForAdapterPosition(22).itemView;
        video.requestFocus();
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(AppHost.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("player_screen") != null, 3000));
        Bundle args = launcher.getSupportFragmentManager().findFragmentByTag("player_screen").getArguments();
        assertEquals(server.url() + "/vod/1023.m3u8", args.getString("Videourl"));
        assertEquals("Village gets electricity for the first time", args.getString("Video_Title"));
        assertEquals("India", args.getString("program_title"));
        assertEquals(22, args.getInt("position"));
        assertEquals(23, ((List<?>) args.getSerializable("mVideoList")).size());
    }

    private static String text(LauncherActivity launcher, int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }
}
