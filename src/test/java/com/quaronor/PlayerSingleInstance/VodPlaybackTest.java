package com.quaronor.PlayerSingleInstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaronor.AppHost;
import com.quaronor.R;
import com.quaronor.Db.AppDatabase;
import com.quaronor.Db.BookRecord;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.PlayerSingleInstance.Fragment.PlayerFragment;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Job 13: a video of the video list plays with its description page: the related row from the
 * list's feed, the watch-history entry, the next video at the end, the view-all card.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlaybackTest {

    @Test
    public void videoPlaysWithItsRelatedRowHistoryNextVideoAndViewAll() throws Exception {
        LauncherActivity launcher = AppHost.start();
        String base = AppHost.server().url();
        // The third video of the list: its feed names a short stream, which plays to its end.
        int lists = AppHost.asked("/appapi/videolist?cpageno=0");
        Players.openVideo(launcher, 2);

        assertTrue(AppHost.waitFor(() -> (base + "/vod/1003.mp3").equals(AppHost.playing(launcher)), 3000));
        PlayerFragment player = launcher.getPlayerFragment();
        assertNotNull(player);
        assertEquals(View.VISIBLE, player.getView().findViewById(R.id.playDescConsLay).getVisibility());
        // The page names the playing item, and no layout placeholder word stands in for data.
        List<String> page = AppHost.texts(player.getView().findViewById(R.id.playDescLinLay));
        assertTrue(page.toString(), page.contains("Metro line opens for commuters"));
        assertTrue(page.toString(), !page.contains("Title") && !page.contains("Published"));
        // The related row: the list's own page asked again, its videos as cards, then View More.
        assertEquals(lists + 2, AppHost.asked("/appapi/videolist?cpageno=0"));
        ViewGroup related = player.getView().findViewById(R.id.player_listrow);
        assertTrue(AppHost.waitFor(() -> related.getChildCount() == 11, 3000));
        List<String> shown = AppHost.texts(related);
        assertTrue(shown.toString(), shown.contains("Monsoon reaches the southern coast two days early"));
        assertEquals("View More", shown.get(shown.size() - 1));
        // The watch-history entry for the video.
        AppHost.idle(300);
        BookRecord entry = history(launcher, "1003");
        assertNotNull(entry);
        assertEquals("Metro line opens for commuters", entry.getLabel());
        assertEquals(base + "/vod/1003.mp3", entry.getTagList());

        // At its end the next video of the row plays (the row less the one played), and the
        // entry is marked watched.
        assertTrue(AppHost.waitFor(() -> (base + "/vod/1001.m3u8").equals(AppHost.playing(launcher)), 5000));
        AppHost.idle(300);
        assertEquals(1, history(launcher, "1003").getFontSize());

        // CENTER on View More opens the view-all screen on the list's feed.
        related.getChildAt(10).findViewById(R.id.list_row_item).requestFocus();
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = AppHost.nextStarted(launcher, 1000);
        assertNotNull(next);
        assertEquals(ViewAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://feeds.example/appapi/videolist?cpageno=0", next.getStringExtra("view_all_non_anchor"));
    }

    private static BookRecord history(LauncherActivity launcher, String id) throws Exception {
        return Executors.newSingleThreadExecutor()
                .submit(() -> AppDatabase.getInstance(launcher).bookRecordDao().findBookByKey(id)).get();
    }
}
