package com.quaronor.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.ContentServer;

/**
 * Job 21 from the header: SearchActivity (the host starts it by its intent, as the header's search
 * icon does); typed keys search after the typing delay, and a result plays through its details.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityJobTest {

    @Test
    public void typedWordSearchesAndAResultPlaysThroughItsDetails() {
        ContentServer server = AppHost.server();
        AppHost.nextStarted(AppHost.splash(), 5000);
        SearchActivity search = (SearchActivity) AppHost.open(
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ViewGroup tags = search.findViewById(R.id.search_listrow);
        assertTrue(AppHost.waitFor(() -> tags.getChildCount() == 4, 3000));
        assertEquals(Arrays.asList("election", "monsoon", "cricket", "parliament"), AppHost.texts(tags));

        ViewGroup keyboard = search.findViewById(R.id.rv_keylist);
        SearchKeys.type(search, keyboard, "MONSOON");
        assertEquals("MONSOON", ((TextView) search.findViewById(R.id.searchText)).getText().toString());
        // The search runs once the typing delay has passed: four titles hold the word, so four
        // cards and no view-all card.
        ViewGroup results = search.findViewById(R.id.ll_listrow);
        assertTrue(AppHost.waitFor(() -> results.getChildCount() == 4, 6000));
        assertTrue(server.requests().contains("/appapi/search/it?key=MONSOON&device=tv"));
        assertTrue(AppHost.texts(results).contains("Evening Debate: the monsoon and the farmer"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchResults).getVisibility());

        // CENTER on the programme episode: its details are fetched, then the player is started
        // with the URL they give.
        AppHost.select(search, results.getChildAt(3));
        Intent play = AppHost.nextStarted(search, 3000);
        assertTrue(server.requests().contains("/appapi/programdetail?id=5003"));
        assertEquals(LauncherActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url() + "/vod/5003.m3u8", play.getStringExtra("Videourl"));
        assertEquals("5003", play.getStringExtra("VIDEO_ID"));

        // The launcher opens its player screen with what search handed over, and plays it.
        LauncherActivity launcher = (LauncherActivity) AppHost.open(play);
        String url = server.url() + "/vod/5003.m3u8";
        assertTrue(AppHost.waitFor(() -> url.equals(AppHost.playing(launcher)), 5000));
        Fragment player = launcher.getSupportFragmentManager().findFragmentByTag("player_screen");
        Bundle args = player.getArguments();
        assertEquals(url, args.getString("Videourl"));
        assertEquals("Evening Debate: the monsoon and the farmer", args.getString("Video_Title"));
    }
}
