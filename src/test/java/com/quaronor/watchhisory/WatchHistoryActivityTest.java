/*
 * Opens WatchHistoryActivity straight by intent over three stored history rows. It then drives the
 * screen with key events sent to the activity itself. The test checks that the cards are listed
 * newest first, that deleting one only marks its row, and that playing another starts the launcher
 * on that row's stream. titles reads each laid-out card's description text, and press sends a full
 * down/up key pair and then idles.
 */
package com.quaronor.watchhisory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.AppHost;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.Rows;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;
import com.quaronor.watchhisory.ui.WatchHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 29, the header's screen: WatchHistoryActivity as BaseActivity.navigateToHistory starts it; an entry removed, one played. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryActivityTest {

    private static List<String> titles(RecyclerView grid) {
        // Idles first so pending layout is done before the children are read.
        AppHost.idle(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Reads only laid-out child views, not adapter items.
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.watchHistoryDescTv)).getText().toString());
        }
        return out;
    }

    private static void press(android.app.Activity activity, int keyCode) {
        // Sends DOWN then UP straight to the activity, as one press of a remote key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppHost.idle(100);
    }

    @Test
    public void listsWhatWasWatchedRemovesAnEntryAndPlaysOne() {
        AppHost.start(); // a new process of the app, then its screen by its intent
        Rows.clear();
        // Saved as 1001, 1002, 1003, but listed below as Metro, Election, Monsoon, the reverse of
        // save order.
        Rows.saveHistory(Rows.history("1001", "Monsoon", 40_000, "60000", 0),
                Rows.history("1002", "Election", 10_000, "133000", 0),
                Rows.history("1003", "Metro", 5_000, "206000", 0));
        Application app = RuntimeEnvironment.getApplication();
        WatchHistoryActivity activity = (WatchHistoryActivity) AppHost.open(new Intent(app, WatchHistoryActivity.class));
        RecyclerView grid = activity.findViewById(R.id.mWatchHistoryListRecycler);
        // The result is not asserted; a short list shows up in the titles check that follows.
        AppHost.waitFor(() -> grid.getChildCount() == 3, 3000);
        assertEquals(List.of("Metro", "Election", "Monsoon"), titles(grid));

        // card "Election": DOWN to its play button, RIGHT to its delete icon, CENTER asks
        grid.getChildAt(1).requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // From card 1, DOWN then RIGHT must reach its delete icon.
        assertTrue(grid.getChildAt(1).findViewById(R.id.deleteWatchHistoryIv).isFocused());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_yes).performClick();
        // Version 1 marks the row as removed from history; the result is not asserted, and the
        // checks below cover it.
        AppHost.waitFor(() -> Rows.historyRow("1002").getVersion() == 1, 3000);

        // Election's card is gone from the grid, while Metro and Monsoon keep their order.
        assertEquals(List.of("Metro", "Monsoon"), titles(grid));
        // the row is only marked removed from history: its position stays for continue watching
        BookRecord kept = Rows.historyRow("1002");
        assertEquals(1, kept.getVersion());
        // The 10 s position is kept for continue watching.
        assertEquals(10_000, kept.getCount());

        // "Metro": DOWN to its play button, CENTER: the launcher opens on it and plays it
        grid.getChildAt(0).requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The play button must start an activity within 1 s.
        Intent play = AppHost.nextStarted(activity, 1000);
        assertEquals(LauncherActivity.class.getName(), play.getComponent().getClassName());
        // The started intent is opened as a new launcher, which must play 1003's stream from the
        // host server.
        LauncherActivity launcher = (LauncherActivity) AppHost.open(play);
        String url = AppHost.server().url() + "/vod/1003.m3u8";
        assertTrue(AppHost.waitFor(() -> url.equals(AppHost.playing(launcher)), 5000));
    }
}
