package com.quaronor.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.AppHost;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.Rows;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The rules under watch history and continue watching. */
@RunWith(RobolectricTestRunner.class)
public class WatchRulesTest {

    static RecyclerView open(LauncherActivity launcher, String menu, int id) {
        AppHost.openMenu(launcher, menu);
        assertTrue(AppHost.waitFor(() -> launcher.findViewById(id) != null
                && ((RecyclerView) launcher.findViewById(id)).getAdapter() != null, 3000));
        return launcher.findViewById(id);
    }

    @Test
    public void continueWatchingListsTheNewest25PartWatchedVideos() {
        LauncherActivity launcher = AppHost.start();
        Rows.clear();
        List<BookRecord> rows = new ArrayList<>();
        for (int i = 0; i < 27; i++) {
            rows.add(Rows.history(String.valueOf(3001 + i), "Part " + i, 1_000, "60000", 0));
        }
        rows.add(Rows.history("3100", "Watched to the end", 0, "60000", 1));
        Rows.saveHistory(rows.toArray(new BookRecord[0]));
        RecyclerView grid = open(launcher, "Continue Watching", R.id.mContinueRecyclerView);
        assertEquals(25, grid.getAdapter().getItemCount());
        assertEquals("Part 26", AppHost.texts(grid.getChildAt(0)).get(0));
        // the two oldest stay stored, only not listed
        assertEquals(28, Rows.historyRows().size());
    }

    @Test
    public void playedToItsEndAVideoIsMarkedWatchedWithItsPositionBackAtTheStart() {
        LauncherActivity launcher = AppHost.start();
        Rows.clear();
        String base = AppHost.server().url();
        BookRecord metro = Rows.history("1003", "Metro line opens for commuters", 100, "500", 0);
        metro.setTagList(base + "/vod/1003.mp3"); // the catalog's short stream, which plays to its end
        Rows.saveHistory(Rows.history("1001", "Monsoon", 10_000, "60000", 0), metro);
        RecyclerView grid = open(launcher, "Continue Watching", R.id.mContinueRecyclerView);
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 2, 3000));

        // resumed where it was left, it plays to its end: marked watched (so no longer listed
        // for continue watching), its position back to the start
        assertEquals("Metro line opens for commuters", AppHost.texts(grid.getChildAt(1)).get(0));
        AppHost.select(launcher, grid.getChildAt(1));
        assertTrue(AppHost.waitFor(() -> Rows.historyRow("1003").getFontSize() == 1, 5000));
        assertEquals(0, Rows.historyRow("1003").getCount());

        // and the player goes on to the next video of the list
        assertTrue(AppHost.waitFor(() -> (base + "/vod/1001.m3u8").equals(AppHost.playing(launcher)), 3000));
    }

    @Test
    public void removingFromHistoryOnlyHidesTheEntry() {
        LauncherActivity launcher = AppHost.start();
        Rows.clear();
        Rows.saveHistory(Rows.history("1001", "Monsoon", 40_000, "60000", 0),
                Rows.history("1002", "Election", 10_000, "133000", 0));
        RecyclerView history = open(launcher, "Settings", R.id.mWatchHistoryListRecycler);
        assertTrue(AppHost.waitFor(() -> history.getChildCount() == 2, 3000));

        // Delete (all) asks; Yes empties the list, but the rows stay with their positions
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP);
        AppHost.select(launcher, launcher.findViewById(R.id.deleteAllBtn));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_yes).performClick();
        assertTrue(AppHost.waitFor(() -> Rows.historyRow("1001").getVersion() == 1
                && Rows.historyRow("1002").getVersion() == 1, 3000));
        AppHost.idle(200);
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(40_000, Rows.historyRow("1001").getCount());

        // continue watching still has both, and playing one brings it back to the history
        RecyclerView cont = open(launcher, "Continue Watching", R.id.mContinueRecyclerView);
        assertTrue(AppHost.waitFor(() -> cont.getChildCount() == 2, 3000));
        AppHost.select(launcher, cont.getChildAt(1));
        assertTrue(AppHost.waitFor(() -> launcher.getplayerObj().getContentPosition() == 40_000, 3000));
        assertTrue(AppHost.waitFor(() -> Rows.historyRow("1001").getVersion() == 0, 3000));
    }
}
