package com.quaronor.Ui.Fragment.programs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ContentServer;

/** Job 18: the programmes grid from the left menu → a programme's detail with its paged episodes → an episode plays, with the programme's other episodes beside it. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammesJobTest {

    @Test
    public void programmeDetailPagesItsEpisodesAndOnePlays() {
        ContentServer server = AppHost.server();
        LauncherActivity launcher = AppHost.start();
        AppHost.openMenu(launcher, "Programmes");
        RecyclerView grid = launcher.findViewById(R.id.programmesRecycler);
        // One card per programme of the menu feed's Programmes entry.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 3, 5000));
        assertEquals("Programmes", text(launcher, R.id.programTitle));

        AppHost.select(launcher, grid.getChildAt(0));
        assertTrue(AppHost.waitFor(() -> launcher.findViewById(R.id.programDetailRecycler) != null, 3000));
        RecyclerView episodes = launcher.findViewById(R.id.programDetailRecycler);
        // Binding the last episode of page 0 asks for page 1: all 12 episodes of p1.
        assertTrue(AppHost.waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() == 12, 8000));
        List<String> requests = server.requests();
        assertTrue(requests.contains("/appapi/programlist?id=p1&cpageno=0"));
        assertTrue(requests.contains("/appapi/programlist?id=p1&cpageno=1"));
        assertEquals("Evening Debate", text(launcher, R.id.programTitleTv));
        assertEquals("Mon-Fri 9 PM", text(launcher, R.id.programTimeTv));
        assertEquals("The day's big question, argued live.", text(launcher, R.id.programDescriptionTv));

        // CENTER on an episode of the second page: the player screen opens with it and plays it.
        AppHost.idle(200);
        int asked = AppHost.asked("/appapi/programlist?id=p1&cpageno=1");
        AppHost.select(launcher, episodes.findViewHolderForAdapterPosition(10).itemView);
        String url = server.url() + "/vod/5011.m3u8";
        assertTrue(AppHost.waitFor(() -> url.equals(AppHost.playing(launcher)), 5000));
        Bundle args = launcher.getSupportFragmentManager().findFragmentByTag("player_screen").getArguments();
        assertEquals(url, args.getString("Videourl"));
        assertEquals("Evening Debate: rail safety", args.getString("Video_Title"));
        assertEquals(10, args.getInt("position"));
        assertEquals(12, ((List<?>) args.getSerializable("mProgramsList")).size());
        // Its row of other episodes comes from the programme's list, page 1 asked again.
        assertTrue(AppHost.waitFor(() -> AppHost.asked("/appapi/programlist?id=p1&cpageno=1") == asked + 1, 3000));
        View row = launcher.getPlayerFragment().getView().findViewById(R.id.player_listrow);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(row).contains("Evening Debate: cleaner air"), 3000));
    }

    private static String text(LauncherActivity launcher, int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }
}
