package com.quaronor.Ui.Fragment.programs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ContentServer;

/** Job 18: the programmes grid from the left menu → a programme's detail with its paged episodes → an episode plays. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammesJobTest {

    @Test
    public void programmeDetailPagesItsEpisodesAndOnePlays() {
        ContentServer server = AppHost.server();
        LauncherActivity launcher = AppHost.start();
        RecyclerView menu = launcher.findViewById(R.id.verticalNavigationMenu);
        menu.getChildAt(2).performClick();
        RecyclerView grid = launcher.findViewById(R.id.programmesRecycler);
        // One card per programme of the menu feed's Programmes entry.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 3, 5000));
        assertEquals("Programmes", ((TextView) launcher.findViewById(R.id.programTitle)).getText().toString());

        grid.getChildAt(0).performClick();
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

        // CENTER on an episode of the second page opens the player screen with it.
        AppHost.idle(200);
        View episode = episodes.findViewHolderForAdapterPosition(10).itemView;
        episode.requestFocus();
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(AppHost.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("player_screen") != null, 3000));
        Fragment player = launcher.getSupportFragmentManager().findFragmentByTag("player_screen");
        Bundle args = player.getArguments();
        assertEquals(server.url() + "/vod/5011.m3u8", args.getString("Videourl"));
        assertEquals("Evening Debate: rail safety", args.getString("Video_Title"));
        assertEquals("programmes_feature", args.getString("component"));
        assertEquals(10, args.getInt("position"));
        assertEquals(12, ((List<?>) args.getSerializable("mProgramsList")).size());
    }

    private static String text(LauncherActivity launcher, int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }
}
