package com.quaronor.SearchViewAll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;
import com.quaronor.SearchViewAll.Ui.SearchViewAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 22: the search's view-all pages its results by 8, and a result plays. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewAllTest {

    @Test
    public void searchResultsPageByEightAndOnePlays() {
        AppHost.nextStarted(AppHost.splash(), 5000);
        // The intent SearchActivity's view-all card builds for the word "the" (19 results).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchViewAllActivity.class);
        intent.putExtra("Category", "searchlist");
        intent.putExtra("view_all_non_anchor_title", "Search Results");
        intent.putExtra("view_all_non_anchor", "https://feeds-i.example/appapi/search/it?key=the&device=tv");
        SearchViewAllActivity activity = (SearchViewAllActivity) AppHost.open(intent);
        GridView grid = activity.findViewById(R.id.gv_view_all1);
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 8, 5000));
        assertEquals(19, SearchViewAllActivity.searchResults.size());
        AppHost.enterGrid(activity, grid);

        // RIGHT along the top row, DOWN to the bottom row, DOWN again: the next 8.
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, com.quaronor.Utils.ApplicationController.getInstance().getSelectedPageNumber());
        assertEquals(8, grid.getChildCount());
        // The new page's first card asks for the focus before it is attached, which a host in
        // touch mode by default refuses; then the header has it, and DOWN enters the new page.
        AppHost.enterGrid(activity, grid);
        String title = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_Description)).getText().toString();
        assertEquals(SearchViewAllActivity.searchResults.get(8).getTitle(), title);

        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = AppHost.nextStarted(activity, 5000);
        assertNotNull(play);
        assertEquals(LauncherActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(title, play.getStringExtra("Video_Title"));
        String id = SearchViewAllActivity.searchResults.get(8).getId();
        assertTrue(play.getStringExtra("Videourl").endsWith("/vod/" + id + ".m3u8"));
    }
}
