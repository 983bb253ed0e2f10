/*
 * Drives the anchor screens with D-pad presses through AppHost, which opens activities by intent,
 * presses keys, waits on conditions and runs a test server that logs requests and can be made to
 * fail a feed. The first test walks the anchor grid, DetailsActivity, the read-more dialog, the
 * view-more card, ViewAllActivity and the play intent in that order, each step opening the intent
 * the previous one started. The second makes anchor_list answer 500 and checks focus in the
 * header. The third opens DetailsActivity directly for one anchor id. Each test first waits for
 * the splash to start its next activity, so start-up is done before a screen is opened.
 */
package com.quaronor.ViewallAnchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;
import com.quaronor.Ui.Activities.DetailsActivity;
import com.quaronor.ViewallAnchor.Ui.ViewAnchorActivity;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;
import com.quaronor.focus.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 24: the anchors' view-all (POST anchor_list) → an anchor's details with its programme row,
 * the read-more dialog and the view-more card, which opens the anchor's programmes (job 23's third
 * kind) → a programme plays.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewAnchorTest {

    @Test
    public void anchorDetailsShowRowReadMoreAndViewMoreThenAProgrammePlays() {
        AppHost.nextStarted(AppHost.splash(), 5000);
        // The request count before the screen opens, so only the requests this screen makes are
        // checked below.
        int before = AppHost.server().requests().size();
        // Nothing in the app starts this screen: the host starts it by its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAnchorActivity.class);
        // Both extras name anchor_list; the screen is expected to fetch /appapi/anchor_list, as
        // the request check below asserts.
        intent.putExtra("Category", "anchor_list");
        intent.putExtra("view_all_anchor", "anchor_list");
        ViewAnchorActivity anchors = (ViewAnchorActivity) AppHost.open(intent);
        GridView grid = anchors.findViewById(R.id.gv_view_all);
        // The server's anchor list has three anchors, so the grid fills three cells.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 3, 5000));
        assertEquals(List.of("Asha Rao", "Vikram Sen", "Meera Iyer"), AppHost.texts(grid));
        assertTrue(AppHost.server().requests().subList(before, AppHost.server().requests().size())
                .contains("/appapi/anchor_list"));

        AppHost.enterGrid(anchors, grid);
        AppHost.press(anchors, KeyEvent.KEYCODE_DPAD_CENTER);
        // nextStarted returns the intent the anchors screen started on CENTER; it must target
        // DetailsActivity, and is then opened by hand.
        Intent detailsIntent = AppHost.nextStarted(anchors, 3000);
        assertEquals(DetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        DetailsActivity details = (DetailsActivity) AppHost.open(detailsIntent);
        ViewGroup row = details.findViewById(R.id.ll_listrow);
        // A full first page of 10 programmes, then the view-more card.
        assertTrue(AppHost.waitFor(() -> row.getChildCount() == 11, 5000));
        // Child 0 is the first programme card; its second text, index 1, is the title.
        assertEquals("Evening Debate: who wins the election?",
                AppHost.texts(row.getChildAt(0)).get(1));
        assertEquals(List.of("View More"), AppHost.texts(row.getChildAt(10)));

        // UP to the more button (shown for a long biography), CENTER: the read-more dialog.
        AppHost.press(details, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.id.more_btn, AppHost.focus(details).getId());
        AppHost.press(details, KeyEvent.KEYCODE_DPAD_CENTER);
        // getLatestDialog returns the dialog shown last, which after CENTER on more_btn is the
        // read-more one.
        Dialog readMore = ShadowDialog.getLatestDialog();
        assertTrue(readMore.isShowing());
        List<String> texts = AppHost.texts(readMore.getWindow().getDecorView());
        assertEquals("Asha Rao", texts.get(0));
        // The biography begins with the description lines; the link line is expected to be left
        // out of the dialog.
        assertTrue(texts.get(1).startsWith("Hosts the Evening Debate.\nTwenty years in news."));
        assertTrue(!texts.get(1).contains("Show's link"));
        readMore.dismiss();

        // DOWN to the row, RIGHT along it to the view-more card, CENTER: the anchor's programmes.
        AppHost.press(details, KeyEvent.KEYCODE_DPAD_DOWN);
        // Ten RIGHT presses step from index 0 to index 10 of the row, the view-more card after the
        // ten programmes.
        for (int i = 0; i < 10; i++) {
            AppHost.press(details, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(row.getChildAt(10), AppHost.focus(details));
        AppHost.press(details, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent viewAllIntent = AppHost.nextStarted(details, 3000);
        assertEquals(ViewAllActivity.class.getName(), viewAllIntent.getComponent().getClassName());
        ViewAllActivity viewAll = (ViewAllActivity) AppHost.open(viewAllIntent);
        GridView programmes = viewAll.findViewById(R.id.gv_view_all);
        // 8 of the first page's 10 shown; the second page (2, the last) fetched behind them.
        assertTrue(AppHost.waitFor(() -> programmes.getChildCount() == 8 && viewAll.anchorPrograms.size() == 12, 5000));

        // DOWN from the bottom row: the last 4.
        AppHost.enterGrid(viewAll, programmes);
        // The first DOWN moves to the bottom row of the 8 shown, the second goes past it and turns
        // the window.
        AppHost.press(viewAll, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // 12 held minus the 8 already shown leaves 4 cards in the last window.
        assertTrue(AppHost.waitFor(() -> programmes.getChildCount() == 4, 2000));
        assertEquals("Evening Debate: the budget", AppHost.texts(programmes.getChildAt(0)).get(1));

        // Focus goes back into the grid so CENTER acts on the first of the last four, the budget
        // episode.
        AppHost.enterGrid(viewAll, programmes);
        AppHost.press(viewAll, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = AppHost.nextStarted(viewAll, 3000);
        assertNotNull(play);
        assertEquals(LauncherActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Evening Debate: the budget", play.getStringExtra("Video_Title"));
        // The play URL is the test server's base URL plus that episode's stream path.
        assertEquals(AppHost.server().url() + "/vod/5009.m3u8", play.getStringExtra("Videourl"));
        // Played from an anchor's programmes, the video type passed on is ANCHOR_TYPE.
        assertEquals(AppConstants.ANCHOR_TYPE, play.getStringExtra(AppConstants.VIDEO_TYPE_KEY));
    }

    @Test
    public void withTheAnchorListFailingDownFromTheHeaderKeepsItsFocus() {
        AppHost.nextStarted(AppHost.splash(), 5000);
        // anchor_list answers 500 until reset; the finally block undoes it even if an assertion
        // fails, so later tests see a working feed.
        AppHost.server().fail("anchor_list", 500);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAnchorActivity.class);
            intent.putExtra("Category", "anchor_list");
            intent.putExtra("view_all_anchor", "anchor_list");
            ViewAnchorActivity anchors = (ViewAnchorActivity) AppHost.open(intent);
            // One second of idle time lets the failed request finish before focus is tested.
            AppHost.idle(1000);
            View search = anchors.findViewById(R.id.iv_search);
            assertTrue(search.requestFocus());
            // With no anchor cards in the grid, DOWN from the search icon has nowhere to go, so
            // focus must stay on it.
            AppHost.press(anchors, KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals(search, AppHost.focus(anchors));
        } finally {
            AppHost.server().fail(null, 0);
        }
    }

    @Test
    public void anAnchorWithoutADescriptionOpensItsDetails() {
        AppHost.nextStarted(AppHost.splash(), 5000);
        // DetailsActivity opened directly with anchor id 701 and no description extra must still
        // fill its row with 10 programmes plus the view-more card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra(AppConstants.AUTH_ID_KEY, "701");
        intent.putExtra("Category", "Asha Rao");
        intent.putExtra("Video_Title", "Asha Rao");
        DetailsActivity details = (DetailsActivity) AppHost.open(intent);
        ViewGroup row = details.findViewById(R.id.ll_listrow);
        assertTrue(AppHost.waitFor(() -> row.getChildCount() == 11, 5000));
    }
}
