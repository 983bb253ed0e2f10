package com.quaronor.Ui.adapter;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Job 6: each of the nine entries of the left menu opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    private LauncherActivity launcher;

    @Test
    public void eachEntryOpensItsScreen() {
        launcher = AppHost.start();
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        assertTrue(AppHost.waitFor(() -> row.getChildCount() == 2, 8000));
        View grid = launcher.findViewById(R.id.programmesRecycler);

        open(2, () -> grid.isShown() && ((RecyclerView) grid).getAdapter().getItemCount() == 3);
        open(3, () -> grid.isShown() && AppHost.texts(grid).contains("Asha Rao"));
        open(4, () -> shown("videos_feature"));
        open(5, () -> shown("favorites_feature"));
        open(6, () -> shown("notification_feature"));
        open(7, () -> shown("setting_feature"));
        open(8, () -> shown("continue_watch"));
        open(1, () -> row.isShown() && !grid.isShown());
        open(0, () -> shown("search_feature"));
    }

    /** From the live row: LEFT opens the menu on Live TV, the remote moves to the entry, CENTER. */
    private void open(int entry, BooleanSupplier screenShown) {
        View menu = launcher.findViewById(R.id.verticalNavigationMenu);
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        // After BACK, the menu still owes Live TV a click, made half a second after it lays out
        // again; that click closes it and focuses the live row, from which LEFT opens it anew.
        AppHost.idle(700);
        if (!menu.isShown()) {
            AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertTrue("menu for entry " + entry, menu.isShown() && menu.hasFocus());
        for (int i = 1; i != entry; i += entry > 1 ? 1 : -1) {
            AppHost.press(launcher, entry > 1 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
        }
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue("screen of entry " + entry, AppHost.waitFor(screenShown, 5000));
        // BACK leads back to live TV and its row: the first brings the controls up, the next goes back.
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        for (int i = 0; i < 3 && !row.hasFocus(); i++) {
            AppHost.press(launcher, KeyEvent.KEYCODE_BACK);
            AppHost.waitFor(row::hasFocus, 300);
        }
        assertTrue("live row after entry " + entry, row.hasFocus());

    }

    private boolean shown(String tag) {
        Fragment fragment = launcher.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }
}
