package com.quaronor.Ui.Fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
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
        AppHost.openMenu(launcher, "Videos");
        assertTrue(AppHost.waitFor(() -> launcher.findViewById(R.id.videoListNav) != null, 3000));
        RecyclerView categories = launcher.findViewById(R.id.videoListNav);
        RecyclerView grid = launcher.findViewById(R.id.videoListRecycler);
        // "All" and the Videos entry's categories; "All" is chosen at first, its grid showing two pages.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20, 5000));
        assertEquals(Arrays.asList("All", "India", "World", "Sports"), AppHost.texts(categories));
        assertEquals("All Videos", text(launcher, R.id.videoListTitle));
        // India, then World before India's reply: only World's six videos show.
        categories.getChildAt(1).performClick();
        categories.getChildAt(2).performClick();
        assertTrue(AppHost.waitFor(() -> "World".equals(text(launcher, R.id.videoListTitle)) && grid.getAdapter().getItemCount() == 6, 5000));
        AppHost.idle(500);
        assertEquals(6, grid.getAdapter().getItemCount());

        AppHost.select(launcher, categories.getChildAt(1));
        assertTrue(AppHost.waitFor(() -> server.requests().contains("/appapi/videolist?id=c1&cpageno=1"), 5000));
        assertEquals("India", text(launcher, R.id.videoListTitle));
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 20, 3000));
        // RIGHT into the grid, DOWN to its end: that fetches the last page (3 videos), then the empty one ends it.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 30 && !server.requests().contains("/appapi/videolist?id=c1&cpageno=3"); i++) {
            AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
            AppHost.idle(100);
        }
        assertEquals(23, grid.getAdapter().getItemCount());
        assertTrue(server.requests().contains("/appapi/videolist?id=c1&cpageno=3"));

        AppHost.idle(200);
        // CENTER on the last video: the player screen opens with it and plays it.
        AppHost.select(launcher, grid.findViewHolderForAdapterPosition(22).itemView);
        String url = server.url() + "/vod/1023.m3u8";
        assertTrue(AppHost.waitFor(() -> url.equals(AppHost.playing(launcher)), 5000));
        Bundle args = launcher.getSupportFragmentManager().findFragmentByTag("player_screen").getArguments();
        assertEquals(url, args.getString("Videourl"));
        assertEquals("Village gets electricity for the first time", args.getString("Video_Title"));
        assertEquals("India", args.getString("program_title"));
        assertEquals(22, args.getInt("position"));
        assertEquals(23, ((List<?>) args.getSerializable("mVideoList")).size());
    }

    private static String text(LauncherActivity launcher, int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }
}
