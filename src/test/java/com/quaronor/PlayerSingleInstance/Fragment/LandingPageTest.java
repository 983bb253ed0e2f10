/*
 * Starts the app and checks the order of the requests it sends to the test server. It also checks
 * which stream URL reaches the player. Counting requests before the start restricts the order
 * check to this start's requests. indexOf finds the first request containing each path, and a
 * strict index chain proves that all three were sent, in that order.
 */
package com.quaronor.PlayerSingleInstance.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.exoplayer2.MediaItem;
import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 5: the landing page loads the menu feed, then the first menu entry's list (the live channel
 * row), then the first channel's live feed, whose stream URL the player is given.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    @Test
    public void menuFeedThenLiveChannelRowThenTheFirstChannelPlays() {
        // The server may hold requests from earlier starts, so only those after this count are
        // checked.
        int before = AppHost.server().requests().size();
        LauncherActivity launcher = AppHost.start();
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        assertTrue(AppHost.waitFor(() -> row.getChildCount() == 2, 8000));
        assertTrue(launcher.findViewById(R.id.text_Live).isShown());

        List<String> requests = AppHost.server().requests();
        requests = requests.subList(before, requests.size());
        int menu = indexOf(requests, "/appapi/horizontal_menu");
        int channels = indexOf(requests, "/appapi/channel_list");
        int live = indexOf(requests, "/appapi/livetv?channel_id=ch1");
        // menu >= 0 together with menu < channels < live means that no index is -1. On failure,
        // the request list is printed as the message.
        assertTrue(requests.toString(), menu >= 0 && menu < channels && channels < live);

        String stream = AppHost.server().url() + "/hls/live/channel1/playlist.m3u8";
        // The feed answer arrives asynchronously, so the media item is polled before its URI is
        // read.
        assertTrue(AppHost.waitFor(() -> launcher.getplayerObj().getCurrentMediaItem() != null, 3000));
        MediaItem item = launcher.getplayerObj().getCurrentMediaItem();
        assertEquals(stream, item.playbackProperties.uri.toString());
    }

    private static int indexOf(List<String> requests, String path) {
        for (int i = 0; i < requests.size(); i++) {
            // Matching is by substring, so a request with extra query parameters still matches,
            // and only the first match counts.
            if (requests.get(i).contains(path)) {
                return i;
            }
        }
        return -1;
    }
}
