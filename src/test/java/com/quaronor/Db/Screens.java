package com.quaronor.Db;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

/** Test side: the remote's keys and the landing page's left menu. */
public final class Screens {
    private Screens() {
    }

    public static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppHost.idle(100);
    }

    /** Focuses the view and presses the key on it. */
    public static void press(Activity activity, View view, int keyCode) {
        view.requestFocus();
        press(activity, keyCode);
    }

    /** LEFT opens the menu from the live row; the entry with this title is clicked. */
    public static void openMenu(LauncherActivity launcher, String title) {
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        AppHost.waitFor(() -> row.getChildCount() > 0, 8000);
        press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        ViewGroup menu = launcher.findViewById(R.id.verticalNavigationMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (AppHost.texts(menu.getChildAt(i)).contains(title)) {
                menu.getChildAt(i).performClick();
                AppHost.idle(300);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title + " in " + AppHost.texts(menu));
    }

    /** The URL ExoPlayer was prepared with, or null. */
    public static String playing(LauncherActivity launcher) {
        com.google.android.exoplayer2.MediaItem item = launcher.getplayerObj().getCurrentMediaItem();
        return item == null ? null : item.playbackProperties.uri.toString();
    }
}
