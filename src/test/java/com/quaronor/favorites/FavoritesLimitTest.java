/*
 * Fills the store with the 25-favourite limit and then tries to add a 26th, once from an anchor
 * card in FavoriteTabBarActivity and once from the player's favourite key. Each attempt must show
 * the limit dialog before anything is saved. After Yes, the list holds 25 again, with the new item
 * in front and the oldest pushed out. The class Config swaps in the RealTabHost shadows so the tab
 * bar's real TabHost code runs, on a 1920 by 1080 dp landscape screen.
 */
package com.quaronor.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quaronor.AppHost;
import com.quaronor.Db.Rows;
import com.quaronor.R;
import com.quaronor.favorites.model.FavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The limit of 25 favourites, from the favourite tabs and from the player's favourite key: at the
 * limit the limit dialog asks, and the list keeps 25.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "w1920dp-h1080dp-land")
public class FavoritesLimitTest {

    @Test
    public void aTwentySixthAsksAndThenReplacesTheOldest() {
        AppHost.start(); // a new process of the app, then its screen by its intent
        Rows.clear();
        // Ids run from 1001 to 1025 with titles "Video 0" to "Video 24", exactly the limit.
        FavoriteItem[] full = new FavoriteItem[25];
        for (int i = 0; i < 25; i++) {
            full[i] = Rows.favorite(1001 + i, "Video", "Video " + i);
        }
        Rows.saveFavorites(full);
        Application app = RuntimeEnvironment.getApplication();
        // The activity is given empty program and video lists as extras.
        Intent intent = new Intent(app, FavoriteTabBarActivity.class)
                .putExtra("programlist", new ArrayList<>()).putExtra("videolist", new ArrayList<>());
        FavoriteTabBarActivity activity = (FavoriteTabBarActivity) AppHost.open(intent);
        View root = activity.getWindow().getDecorView();
        // The counter text is matched exactly as the screen shows it, including its double space.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(root).contains("25 of  25"), 5000));

        // the 26th asks; "No" saves nothing
        FavoriteTabBarActivityTest.anchorCard(root, "Asha Rao").performClick();
        // The anchor card's click must bring up a showing dialog within 3 s.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        Dialog limit = ShadowDialog.getLatestDialog();
        limit.findViewById(R.id.btn_no).performClick();
        AppHost.idle(300);
        assertFalse(limit.isShowing());
        // After No the dialog is gone and the count is still 25, so nothing was saved.
        assertEquals(25, Rows.favoriteCount());

        // asked again, "Yes" saves it and the oldest favourite makes room
        FavoriteTabBarActivityTest.anchorCard(root, "Asha Rao").performClick();
        // Waits for a dialog other than the dismissed one, so the next click cannot land on the
        // stale dialog.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != limit, 3000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The result is not asserted here; the call only waits, and the asserts below check the
        // outcome.
        AppHost.waitFor(() -> Rows.favorites().get(0).getFavoriteId() == 701 && Rows.favoriteCount() == 25, 3000);
        List<FavoriteItem> kept = Rows.favorites();
        assertEquals(25, kept.size());
        assertEquals(701, kept.get(0).getFavoriteId());
        // 701 is in front and 1002 is last, so of the ids 1001 to 1025 the one expected to be gone
        // is 1001.
        assertEquals(1002, kept.get(24).getFavoriteId());
        assertTrue(AppHost.texts(root).contains("25 of  25"));
    }

    @Test
    public void thePlayersFavouriteKeyAtTheLimitAsksAndThenReplacesTheOldest() {
        com.quaronor.PlayerSingleInstance.Activity.LauncherActivity launcher = AppHost.start();
        Rows.clear();
        String base = AppHost.server().url();
        FavoriteItem[] full = new FavoriteItem[25];
        for (int i = 0; i < 25; i++) {
            // Ids run from 4001 to 4025 here, so none of them clashes with the video 1002 played
            // below.
            full[i] = Rows.favorite(4001 + i, null, "Video " + i);
        }
        Rows.saveFavorites(full);
        AppHost.openMenu(launcher, "Videos");
        android.view.ViewGroup videos = launcher.findViewById(R.id.videoListRecycler);
        assertTrue(AppHost.waitFor(() -> videos.getChildCount() > 1, 3000));
        AppHost.select(launcher, videos.getChildAt(1));
        assertTrue(AppHost.waitFor(() -> (base + "/vod/1002.m3u8").equals(AppHost.playing(launcher)), 3000));
        AppHost.select(launcher, launcher.getPlayerFragment().getView().findViewById(R.id.btnAddToFavourites));
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        // While the dialog is showing the count stays at 25: the key saves nothing before the
        // answer.
        assertEquals(25, Rows.favoriteCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(AppHost.waitFor(() -> Rows.favorites().get(0).getFavoriteId() == 1002, 3000));
        List<FavoriteItem> kept = Rows.favorites();
        assertEquals(25, kept.size());
        // 1002 is in front and 4002 is last, so 4001 is the one expected to be gone.
        assertEquals(4002, kept.get(24).getFavoriteId());
    }
}
