/*
 * Drives the launcher with remote keys to check favourites from start to end. Two videos are
 * played from the video list, and each is added with the player's favourite button. The test then
 * checks that the stored rows and the favourites grid list them newest first. It deletes one card
 * through its confirm dialog and plays the card that is left. The stored rows are cleared once at
 * the start, and every expected stream URL is built from the host server's base URL.
 */
package com.quaronor.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.quaronor.AppHost;
import com.quaronor.Db.Rows;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;
import com.quaronor.favorites.model.FavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 28: the player's favourite key adds; the menu's favourites grid lists, deletes, plays. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {

    /** From the video list on screen: CENTER on the card plays it; the favourite key adds it. */
    static void playAndFavourite(LauncherActivity launcher, String base, int card, String id) {
        ViewGroup grid = launcher.findViewById(R.id.videoListRecycler);
        // Waits until the recycler has laid out at least card + 1 children, because
        // getChildAt(card) returns null before that.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() > card, 3000));
        AppHost.select(launcher, grid.getChildAt(card));
        // Playback is confirmed by URL: for card 1 the player must report base + "/vod/1002.m3u8".
        assertTrue(AppHost.waitFor(() -> (base + "/vod/" + id + ".m3u8").equals(AppHost.playing(launcher)), 3000));
        // Counting before the press lets the check ask for exactly one new row, so the helper
        // works on an empty store and on one that already holds a favourite.
        int before = Rows.favoriteCount();
        AppHost.select(launcher, launcher.getPlayerFragment().getView().findViewById(R.id.btnAddToFavourites));
        assertTrue(AppHost.waitFor(() -> Rows.favoriteCount() == before + 1, 3000));
        // BACK leaves the player so the video list is on screen again for the next call.
        AppHost.press(launcher, KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void theFavouriteKeyAddsAndTheGridListsDeletesAndPlays() {
        LauncherActivity launcher = AppHost.start();
        String base = AppHost.server().url();
        Rows.clear();
        AppHost.openMenu(launcher, "Videos");
        playAndFavourite(launcher, base, 1, "1002");
        // 1001 is added last, yet saved.get(0) must be 1001, so the stored favourites are expected
        // newest first.
        playAndFavourite(launcher, base, 0, "1001");
        List<FavoriteItem> saved = Rows.favorites();
        assertEquals(1001, saved.get(0).getFavoriteId());
        assertEquals("Monsoon reaches the southern coast two days early", saved.get(0).getTitle());
        assertEquals(base + "/vod/1001.m3u8", saved.get(0).getApiUrl());

        AppHost.openMenu(launcher, "Favourites");
        ViewGroup grid = launcher.findViewById(R.id.mFavListRecycler);
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 2, 3000));
        // The grid must keep that same order: 1001's title on the first card, 1002's on the
        // second.
        assertEquals(List.of("Monsoon reaches the southern coast two days early", "Election commission announces poll dates"),
                List.of(AppHost.texts(grid.getChildAt(0)).get(0), AppHost.texts(grid.getChildAt(1)).get(0)));

        // DOWN from the card to its delete button; CENTER asks, Yes removes it
        grid.getChildAt(0).findViewById(R.id.favIconLl).requestFocus();
        // From the first card's icon, DOWN should reach its delete button, and CENTER there opens
        // the confirm dialog.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_yes).performClick();
        assertTrue(AppHost.waitFor(() -> Rows.favoriteCount() == 1, 3000));
        // Two rows went down to one and 1002 remains, so the deleted card was 1001 at position 0.
        assertEquals(1002, Rows.favorites().get(0).getFavoriteId());
        // The store changes before the recycler lays out again, so the child count is read only
        // after a short idle.
        AppHost.idle(200);
        assertEquals(1, grid.getChildCount());

        // CENTER on the one left plays it
        AppHost.select(launcher, grid.getChildAt(0).findViewById(R.id.favIconLl));
        // Selecting the last card must play 1002's stream.
        assertTrue(AppHost.waitFor(() -> (base + "/vod/1002.m3u8").equals(AppHost.playing(launcher)), 3000));
    }
}
