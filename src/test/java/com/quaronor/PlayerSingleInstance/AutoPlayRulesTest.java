/*
 * Opens the second of three episodes of a programme and checks what plays next when each item
 * ends. The wait-then-select steps matter because the grid and the episode list fill
 * asynchronously. The detail list exists only after a programme is chosen. The expected order is
 * the opened item first, then the rest of the list in its own order, skipping the opened one. The
 * test then confirms that the player stays ended on the last item.
 */
package com.quaronor.PlayerSingleInstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.quaronor.AppHost;
import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The next-item pick at the end of a video: the list the player was opened from, less the item
 * opened, in its order; after its last item nothing more plays.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayRulesTest {

    @Test
    public void endsPlayTheOpenedListInOrderAndStopAfterItsLastItem() {
        LauncherActivity launcher = AppHost.start();
        String base = AppHost.server().url();
        // Programmes, third programme (Market Watch: three short episodes), its second episode.
        AppHost.openMenu(launcher, "Programmes");
        RecyclerView grid = launcher.findViewById(R.id.programmesRecycler);
        // getChildAt(2) is only valid once all three programme cards are laid out.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 3, 5000));
        AppHost.select(launcher, grid.getChildAt(2));
        assertTrue(AppHost.waitFor(() -> launcher.findViewById(R.id.programDetailRecycler) != null, 3000));
        RecyclerView episodes = launcher.findViewById(R.id.programDetailRecycler);
        // The adapter is null until the episodes load, hence the null check before the count.
        assertTrue(AppHost.waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() == 3, 5000));
        // The pause lets the list bind its rows; findViewHolderForAdapterPosition returns null for
        // a row not yet laid out.
        AppHost.idle(200);
        AppHost.select(launcher, episodes.findViewHolderForAdapterPosition(1).itemView);

        // With episodes [7001, 7002, 7003] and 7002 opened, the list less the opened item is
        // [7001, 7003]. So 7002 plays first, then 7001, then 7003.
        assertTrue(AppHost.waitFor(() -> (base + "/vod/7002.mp3").equals(AppHost.playing(launcher)), 3000));
        assertTrue(AppHost.waitFor(() -> (base + "/vod/7001.mp3").equals(AppHost.playing(launcher)), 5000));
        assertTrue(AppHost.waitFor(() -> (base + "/vod/7003.mp3").equals(AppHost.playing(launcher)), 5000));
        assertTrue(AppHost.waitFor(() -> launcher.getplayerObj().getPlaybackState() == Player.STATE_ENDED, 5000));
        // A full second later the URL and the ENDED state are unchanged, so nothing was queued
        // after 7003.
        AppHost.idle(1000);
        assertEquals(base + "/vod/7003.mp3", AppHost.playing(launcher));
        assertEquals(Player.STATE_ENDED, launcher.getplayerObj().getPlaybackState());
    }
}
