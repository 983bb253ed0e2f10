/*
 * Tests ViewAllActivity's paging for video and programme lists. openViewAll builds the opening
 * intent, AppHost presses D-pad keys, and listRequests narrows the server's request log to the
 * /appapi/ calls made since a given count. The video test pages 23 videos, served as pages of 10,
 * 10 and 3, through windows of 8 and plays the last; the programme test pages 12 and plays the
 * first of the last four.
 */
package com.quaronor.ViewallVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;
import com.quaronor.focus.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Job 23: ViewAllActivity, opened by the intent the player's view-all card builds, shows 8 cards at
 * a time and fetches the next server page as they run out; a page of fewer than 10 is the last.
 * (The third kind, an anchor's programmes, is reached through DetailsActivity in ViewAnchorTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ViewAllTest {

    /** The intent PlayerFragment's view-all card builds for the list it plays from. */
    static ViewAllActivity openViewAll(String title, String listUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAllActivity.class);
        intent.putExtra("Category", "videolist?");
        intent.putExtra("view_all_non_anchor_title", title);
        intent.putExtra(AppConstants.ANCHOR_NAME_KEY, "");
        // listUrl carries cpageno=0; the screen asks for later pages as cpageno=1, 2 and so on, as
        // the request lists below show.
        intent.putExtra("view_all_non_anchor", listUrl);
        intent.putExtra(AppConstants.VIDEO_TYPE_KEY, "hbtype");
        return (ViewAllActivity) AppHost.open(intent);
    }

    /**
     * Returns, in order, the /appapi/ requests logged from index from onward; any other path is
     * dropped, and from must not exceed the log's size or subList throws.
     */
    static List<String> listRequests(int from) {
        List<String> all = AppHost.server().requests();
        return all.subList(from, all.size()).stream().filter(r -> r.startsWith("/appapi/")).collect(Collectors.toList());
    }

    @Test
    public void videosPageByEightAndTheShortLastPageEndsTheFetching() {
        AppHost.nextStarted(AppHost.splash(), 5000);
        int before = AppHost.server().requests().size();
        String list = AppHost.server().url() + "/appapi/videolist?id=c1&cpageno=0";
        ViewAllActivity activity = openViewAll("India", list);
        GridView grid = activity.findViewById(R.id.gv_view_all);
        // The first page of 10 fills 8 cards, and the second page is fetched behind them.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 8 && activity.videoModels.size() == 20, 5000));
        assertEquals("India", ((TextView) activity.findViewById(R.id.tv_gridview_title)).getText().toString());
        assertEquals(List.of("/appapi/videolist?id=c1&cpageno=0", "/appapi/videolist?id=c1&cpageno=1"), listRequests(before));

        // DOWN from the bottom row: cards 9 to 16, and the third page (3, the last) is fetched.
        AppHost.enterGrid(activity, grid);
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // 20 held plus the 3 of the third page gives 23; a page of fewer than 10 marks the end.
        assertTrue(AppHost.waitFor(() -> activity.videoModels.size() == 23, 5000));
        assertEquals(8, grid.getChildCount());
        // The first card of the second window shows item index 8, the ninth video.
        assertEquals(activity.videoModels.get(8).getTitle(), AppHost.texts(grid.getChildAt(0)).get(1));

        // DOWN again: the last 7; DOWN there fetches nothing more.
        AppHost.enterGrid(activity, grid);
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // 23 minus the 16 already paged leaves 7 cards for the last window.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 7, 2000));
        AppHost.enterGrid(activity, grid);
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        AppHost.idle(300);
        assertEquals(7, grid.getChildCount());
        // Only pages 0, 1 and 2 were asked for: the 3-item page stopped the fetching.
        assertEquals(3, listRequests(before).size());

        // The last card plays.
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(grid.getChildAt(6), AppHost.focus(activity));
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = AppHost.nextStarted(activity, 3000);
        assertEquals(LauncherActivity.class.getName(), play.getComponent().getClassName());
        // Index 22 is the 23rd and last video.
        assertEquals(activity.videoModels.get(22).getTitle(), play.getStringExtra("Video_Title"));
        assertEquals(AppHost.server().url() + "/vod/1023.m3u8", play.getStringExtra("Videourl"));
        // The screen was opened with type hbtype, yet the play intent for a video list carries
        // video.
        assertEquals("video", play.getStringExtra(AppConstants.VIDEO_TYPE_KEY));
    }

    @Test
    public void programmesPageByEightAndAnEpisodePlays() {
        AppHost.nextStarted(AppHost.splash(), 5000);
        int before = AppHost.server().requests().size();
        ViewAllActivity activity = openViewAll("Evening Debate", AppHost.server().url() + "/appapi/programlist?id=p1&cpageno=0");
        GridView grid = activity.findViewById(R.id.gv_view_all);
        // Programmes are held in videoItems, not videoModels: 10 from page 0 plus 2 from page 1
        // make 12.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 8 && activity.videoItems.size() == 12, 5000));
        assertEquals(List.of("/appapi/programlist?id=p1&cpageno=0", "/appapi/programlist?id=p1&cpageno=1"), listRequests(before));

        AppHost.enterGrid(activity, grid);
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // 12 minus the 8 already shown leaves 4 cards in the second window.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 4, 2000));
        AppHost.enterGrid(activity, grid);
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = AppHost.nextStarted(activity, 3000);
        assertEquals(LauncherActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Evening Debate: the budget", play.getStringExtra("Video_Title"));
        assertEquals(AppHost.server().url() + "/vod/5009.m3u8", play.getStringExtra("Videourl"));
        // Programme lists play with the type program.
        assertEquals("program", play.getStringExtra(AppConstants.VIDEO_TYPE_KEY));
    }
}
