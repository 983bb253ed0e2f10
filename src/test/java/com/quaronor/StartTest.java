package com.quaronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The start: SplashScreen leads to LauncherActivity, whose landing page shows the catalog's menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToTheLandingPageWithTheCatalogsMenuAndLiveRow() {
        LauncherActivity launcher = AppHost.start();
        assertEquals(LauncherActivity.class.getName(), launcher.getIntent().getComponent().getClassName());

        // The live row: one card per channel of the catalog's channel list, the first focused.
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        assertTrue(AppHost.waitFor(() -> row.getChildCount() == 2, 8000));
        assertEquals("Channel One", label(row.getChildAt(0)));
        assertEquals("Channel Two", label(row.getChildAt(1)));
        assertTrue(row.getChildAt(0).hasFocus());

        // LEFT on the first card opens the menu that the menu feed's arrival built.
        View menu = launcher.findViewById(R.id.verticalNavigationMenu);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        AppHost.idle(200);
        assertEquals(View.VISIBLE, menu.getVisibility());
        List<String> shown = AppHost.texts(menu);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Live TV", "Programmes", "Anchors", "Videos")));
        assertTrue(menu.hasFocus());
    }

    private static String label(View card) {
        return ((TextView) card.findViewById(R.id.tv_Live_btm)).getText().toString();
    }
}
