package com.quaronor.ViewallVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.quaronor.AppHost;
import com.quaronor.R;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The view-all paging rule: windows of 8 over what the server pages gave, the next server page
 * fetched only after a page of 10, stepping back through the windows without fetching, and what an
 * empty or failed first page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewAllPagingRuleTest {

    @Test
    public void upStepsBackThroughTheWindowsWithoutFetchingThenToTheHeader() {
        AppHost.nextStarted(AppHost.splash(), 5000);
        ViewAllActivity activity = ViewAllTest.openViewAll("India", AppHost.server().url() + "/appapi/videolist?id=c1&cpageno=0");
        GridView grid = activity.findViewById(R.id.gv_view_all);
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 8 && activity.videoModels.size() == 20, 5000));
        AppHost.enterGrid(activity, grid);
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(AppHost.waitFor(() -> activity.videoModels.size() == 23, 5000));
        int before = AppHost.server().requests().size();

        // UP from the second window's top row: the first window again, from what is held.
        AppHost.enterGrid(activity, grid);
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        AppHost.idle(200);
        assertEquals(8, grid.getChildCount());
        assertEquals(activity.videoModels.get(0).getTitle(), AppHost.texts(grid.getChildAt(0)).get(1));
        assertEquals(List.of(), ViewAllTest.listRequests(before));

        // UP from the first window's top row leaves the grid for the header.
        AppHost.enterGrid(activity, grid);
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.id.ivNotification, AppHost.focus(activity).getId());
    }

    @Test
    public void aShortFirstPageIsAllThereIs() {
        AppHost.nextStarted(AppHost.splash(), 5000);
        int before = AppHost.server().requests().size();
        // World: 6 videos, one page shorter than 10.
        ViewAllActivity activity = ViewAllTest.openViewAll("World", AppHost.server().url() + "/appapi/videolist?id=c2&cpageno=0");
        GridView grid = activity.findViewById(R.id.gv_view_all);
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 6, 5000));
        AppHost.enterGrid(activity, grid);
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        AppHost.idle(300);
        assertEquals(6, grid.getChildCount());
        assertEquals(List.of("/appapi/videolist?id=c2&cpageno=0"), ViewAllTest.listRequests(before));
    }

    @Test
    public void anEmptyListShowsNoContentAndAFailedOneTheError() {
        AppHost.nextStarted(AppHost.splash(), 5000);
        ViewAllActivity empty = ViewAllTest.openViewAll("Nothing", AppHost.server().url() + "/appapi/videolist?id=none&cpageno=0");
        View noContent = empty.findViewById(R.id.txt_nocontent);
        assertTrue(AppHost.waitFor(() -> noContent.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, empty.findViewById(R.id.tv_gridview_title).getVisibility());
        assertEquals(R.id.ivNotification, AppHost.focus(empty).getId());

        ViewAllActivity failed = ViewAllTest.openViewAll("Lost", AppHost.server().url() + "/appapi/lost?cpageno=0");
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("Error Fetching Data"), 5000));
        assertEquals(0, ((GridView) failed.findViewById(R.id.gv_view_all)).getChildCount());
    }
}
