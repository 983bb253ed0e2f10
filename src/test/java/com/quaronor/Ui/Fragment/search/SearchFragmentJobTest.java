package com.quaronor.Ui.Fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;
import com.quaronor.Ui.Activities.SearchKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.ContentServer;

/**
 * Job 21 from the left menu: SearchFragment. A word that matches nothing shows the no-result
 * state, a popular tag searches at once, and a result plays through its video details.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentJobTest {

    @Test
    public void noMatchShowsNoResultAndATagSearchesAtOnceAndItsResultPlays() {
        ContentServer server = AppHost.server();
        LauncherActivity launcher = AppHost.start();
        View screen = openSearch(launcher);
        ViewGroup keyboard = screen.findViewById(R.id.rv_keylist);
        ViewGroup tags = screen.findViewById(R.id.search_listrow);
        ViewGroup results = screen.findViewById(R.id.ll_listrow);
        View noResults = screen.findViewById(R.id.noSearchResults);
        assertTrue(AppHost.waitFor(() -> tags.getChildCount() == 4, 3000));
        assertEquals(Arrays.asList("election", "monsoon", "cricket", "parliament"), AppHost.texts(tags));

        // Typed keys search after the typing delay; no title holds "QZ".
        SearchKeys.type(launcher, keyboard, "QZ");
        assertEquals("QZ", ((TextView) screen.findViewById(R.id.searchText)).getText().toString());
        assertTrue(AppHost.waitFor(() -> noResults.getVisibility() == View.VISIBLE, 6000));
        assertTrue(server.requests().contains("/appapi/search/it?key=QZ&device=tv"));
        assertEquals(0, results.getChildCount());

        // A tag searches at once, without the delay.
        AppHost.select(launcher, tags.getChildAt(1).findViewById(R.id.search_textInput));
        assertTrue(AppHost.waitFor(() -> results.getChildCount() == 4, 1500));
        assertEquals(View.GONE, noResults.getVisibility());
        assertTrue(server.requests().contains("/appapi/search/it?key=monsoon&device=tv"));
        assertEquals("Monsoon reaches the southern coast two days early",
                ((TextView) results.getChildAt(0).findViewById(R.id.tv_Description)).getText().toString());

        // CENTER on the first result: its video details are fetched, the player screen opens with
        // them and plays the video.
        AppHost.select(launcher, results.getChildAt(0));
        String url = server.url() + "/vod/1001.m3u8";
        assertTrue(AppHost.waitFor(() -> url.equals(AppHost.playing(launcher)), 5000));
        assertTrue(server.requests().contains("/appapi/videodetail?id=1001"));
        Bundle args = launcher.getSupportFragmentManager().findFragmentByTag("player_screen").getArguments();
        assertEquals(url, args.getString("Videourl"));
        assertEquals("Monsoon reaches the southern coast two days early", args.getString("Video_Title"));
        assertEquals("search_feature", args.getString("component"));
    }

    @Test
    public void leavingBeforeTheTypingDelayDropsTheSearch() {
        ContentServer server = AppHost.server();
        LauncherActivity launcher = AppHost.start();
        View screen = openSearch(launcher);
        SearchKeys.type(launcher, screen.findViewById(R.id.rv_keylist), "Q");
        AppHost.openMenu(launcher, "Videos");
        AppHost.idle(4000);
        assertFalse(server.requests().contains("/appapi/search/it?key=Q&device=tv"));
    }

    /** The left menu's Search entry: its screen, once shown. */
    private static View openSearch(LauncherActivity launcher) {
        AppHost.openMenu(launcher, "Search");
        assertTrue(AppHost.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("search_feature") != null, 3000));
        return launcher.getSupportFragmentManager().findFragmentByTag("search_feature").getView();
    }
}
