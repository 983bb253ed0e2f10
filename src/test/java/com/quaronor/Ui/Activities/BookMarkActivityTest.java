package com.quaronor.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.AppHost;
import com.quaronor.Db.Bookmark;
import com.quaronor.Db.Rows;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 27, the list side: BookMarkActivity as the header's bookmark icon starts it. */
@RunWith(RobolectricTestRunner.class)
public class BookMarkActivityTest {
    private BookMarkActivity activity;
    private RecyclerView grid;

    @Before
    public void tenBookmarks() {
        AppHost.start(); // a new process of the app, then its screen by its intent
        Rows.clear();
        Bookmark[] rows = new Bookmark[10];
        for (int i = 0; i < 10; i++) {
            rows[i] = Rows.bookmark(String.valueOf(1001 + i), "Video " + i);
        }
        Rows.saveBookmarks(rows);
        Application app = RuntimeEnvironment.getApplication();
        activity = (BookMarkActivity) AppHost.open(new Intent(app, BookMarkActivity.class));
        grid = activity.findViewById(R.id.recyclerview_bookmark);
        AppHost.waitFor(() -> grid.getChildCount() > 0, 3000);
    }

    private List<String> titles() {
        AppHost.idle(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_Description_bottom)).getText().toString());
        }
        return out;
    }

    private void press(View view, int keyCode) {
        view.requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppHost.idle(100);
    }

    @Test
    public void pagesOfEightManageModeDeletesAndCenterPlays() {
        // newest first, eight to a page
        assertEquals(List.of("Video 9", "Video 8", "Video 7", "Video 6", "Video 5", "Video 4", "Video 3", "Video 2"), titles());
        // DOWN from the bottom row turns to the next page: the two oldest
        press(grid.getChildAt(5), KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(List.of("Video 1", "Video 0"), titles());
        // UP from the top row turns back
        press(grid.getChildAt(0), KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Video 9", titles().get(0));

        // Manage Videos, then CENTER on a card deletes that bookmark
        View manage = activity.findViewById(R.id.bookmark_txt_manage_video);
        press(manage, KeyEvent.KEYCODE_DPAD_CENTER);
        press(grid.getChildAt(1), KeyEvent.KEYCODE_DPAD_CENTER);
        AppHost.waitFor(() -> Rows.bookmarkCount() == 9, 3000);
        assertEquals(9, Rows.bookmarkCount());
        assertEquals(8, grid.getAdapter().getItemCount());
        assertTrue(!titles().contains("Video 8"));
        assertEquals("Video 1", titles().get(7));

        // out of manage mode, CENTER plays the bookmark in the launcher's player
        press(manage, KeyEvent.KEYCODE_DPAD_CENTER);
        press(grid.getChildAt(0), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent play = AppHost.nextStarted(activity, 1000);
        assertNotNull(play);
        assertEquals(LauncherActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/vod/1010.m3u8", play.getStringExtra("Videourl"));
        assertEquals("1010", play.getStringExtra("VIDEO_ID"));
        assertEquals("Video 9", play.getStringExtra("Video_Title"));
    }
}
