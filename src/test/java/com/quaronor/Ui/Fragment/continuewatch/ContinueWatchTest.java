/*
 * Seeds watch history through Rows, opens Continue Watching from the launcher's menu and reads
 * each card's title and progress percentage. cards() turns the grid into strings such as "Metro
 * 3%" for a single list comparison. Selecting a card must start the matching stream at its saved
 * position.
 */
package com.quaronor.Ui.Fragment.continuewatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaronor.AppHost;
import com.quaronor.Db.Rows;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 30: continue watching, from the landing page's menu. */
@RunWith(RobolectricTestRunner.class)
public class ContinueWatchTest {

    /**
     * Each card's first text is its title and its progress bar gives the percentage, so cards()
     * yields "title N%" per child in grid order.
     */
    static List<String> cards(ViewGroup grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ProgressBar bar = grid.getChildAt(i).findViewById(R.id.continueWatchProgressBar);
            out.add(AppHost.texts(grid.getChildAt(i)).get(0) + " " + bar.getProgress() + "%");
        }
        return out;
    }

    @Test
    public void partWatchedItemsAreListedWithTheirProgressAndPlayFromThere() {
        LauncherActivity launcher = AppHost.start();
        // The history is cleared first, so the grid holds only the three rows saved next.
        Rows.clear();
        // 40 000 of 60 000 ms is 66.7%, shown as 67. 5 000 of 200 000 is 2.5%, shown as 3. 133 000
        // of 133 000 is complete, so that row is dropped.
        Rows.saveHistory(Rows.history("1001", "Monsoon", 40_000, "60000", 0),
                Rows.history("1002", "Election", 133_000, "133000", 1),
                Rows.history("1003", "Metro", 5_000, "200000", 0));
        AppHost.openMenu(launcher, "Continue Watching");
        ViewGroup grid = launcher.findViewById(R.id.mContinueRecyclerView);
        // The wait's result isn't asserted; a wrong count shows up in the list comparison that
        // follows.
        AppHost.waitFor(() -> grid.getChildCount() == 2, 3000);
        // newest first; the fully watched one is left out
        assertEquals(List.of("Metro 3%", "Monsoon 67%"), cards(grid));

        // CENTER plays it from where it was left
        AppHost.select(launcher, grid.getChildAt(1));
        // Child 1 is the Monsoon card, id 1001, so its stream is expected.
        String url = AppHost.server().url() + "/vod/1001.m3u8";
        // Both the URL and a content position of exactly 40 000 ms must hold, proving playback
        // resumed rather than restarted.
        assertTrue(AppHost.waitFor(() -> url.equals(AppHost.playing(launcher))
                && launcher.getplayerObj().getContentPosition() == 40_000, 3000));
    }
}
