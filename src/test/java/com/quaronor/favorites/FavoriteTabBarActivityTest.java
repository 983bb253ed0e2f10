/*
 * Tests the favourites screens in a 1920 by 1080 landscape configuration with the RealTabHost
 * shadows. The first test clears the favourites store through Rows, saves a programme and a video,
 * opens FavoriteTabBarActivity by intent and checks each tab's cards and its "n of 25" count, also
 * after an anchor is added. The second checks FavoriteMainActivity's three tab labels. find and
 * anchorCard search the view tree for the cards on screen.
 */
package com.quaronor.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quaronor.AppHost;
import com.quaronor.Db.Rows;
import com.quaronor.R;
import com.quaronor.favorites.anchor.presenter.FavoriteCardView;
import com.quaronor.favorites.model.FavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 28, the tab screen: FavoriteTabBarActivity, which the host starts by its intent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "w1920dp-h1080dp-land")
public class FavoriteTabBarActivityTest {

    // Collects, depth first into out, each view of type that isShown; views under a hidden
    // ancestor fail isShown too, so only visible ones are added.
    static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view) && view.isShown()) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    // The first shown FavoriteCardView whose texts include name; the error lists every text on
    // screen so a failure shows what was there instead.
    static FavoriteCardView anchorCard(View root, String name) {
        for (FavoriteCardView card : find(root, FavoriteCardView.class, new ArrayList<>())) {
            if (AppHost.texts(card).contains(name)) {
                return card;
            }
        }
        throw new AssertionError("no card " + name + " in " + AppHost.texts(root));
    }

    @Test
    public void anchorProgrammeAndVideoTabsShowTheOneStore() {
        AppHost.start(); // a new process of the app, then its screen by its intent
        // Clearing after start leaves the store holding only the two favourites saved next.
        Rows.clear();
        Rows.saveFavorites(Rows.favorite(201, "Program", "Evening Debate"),
                Rows.favorite(1001, "Video", "Monsoon reaches the southern coast two days early"));
        Application app = RuntimeEnvironment.getApplication();
        // Empty programme and video lists are passed, so the tabs below must take their items from
        // the store.
        Intent intent = new Intent(app, FavoriteTabBarActivity.class)
                .putExtra("programlist", new ArrayList<>()).putExtra("videolist", new ArrayList<>());
        FavoriteTabBarActivity activity = (FavoriteTabBarActivity) AppHost.open(intent);
        View root = activity.getWindow().getDecorView();
        // The result of waitFor is not asserted; if "2 of  25" never appears, the assertion below
        // fails instead.
        AppHost.waitFor(() -> AppHost.texts(root).contains("2 of  25"), 5000);

        // anchor tab: the anchors from the feed, then every saved favourite with the count
        List<String> shown = AppHost.texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("Asha Rao", "Vikram Sen", "Meera Iyer", "2 of  25")));

        // CENTER on an anchor saves it as an anchor favourite
        anchorCard(root, "Vikram Sen").performClick();
        // Adding Vikram Sen raises the count from 2 to 3 of 25.
        AppHost.waitFor(() -> AppHost.texts(root).contains("3 of  25"), 3000);
        List<FavoriteItem> saved = Rows.favorites();
        assertEquals(3, saved.size());
        // The anchor just added comes first in the stored list, with id 702 and type Anchor.
        assertEquals(702, saved.get(0).getFavoriteId());
        assertEquals("Anchor", saved.get(0).getType());

        // programme tab: the saved programme only
        activity.findViewById(android.R.id.tabs);
        ((ViewGroup) activity.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        AppHost.waitFor(() -> AppHost.texts(root).contains("1 of  25"), 3000);
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).contains("Evening Debate"));

        // video tab: the saved video only
        ((ViewGroup) activity.findViewById(android.R.id.tabs)).getChildAt(2).performClick();
        AppHost.waitFor(() -> AppHost.texts(root).contains("Monsoon reaches the southern coast two days early"), 3000);
        assertTrue(!AppHost.texts(root).contains("Evening Debate"));
    }

    @Test
    public void theMainFavouritesScreenHasTheAnchorProgrammeAndVideoTabs() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        FavoriteMainActivity activity = (FavoriteMainActivity) AppHost.open(new Intent(app, FavoriteMainActivity.class));
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.favorite_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals(List.of("Anchor", "Program", "Video"), AppHost.texts(tabs));
    }
}
