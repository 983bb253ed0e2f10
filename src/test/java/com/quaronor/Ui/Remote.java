package com.quaronor.Ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;

import com.google.android.exoplayer2.MediaItem;
import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

/** The remote's keys, delivered to the focused window as the device delivers them, and what the player was handed. */
public final class Remote {

    private Remote() {
    }

    /** A key press (down and up) through the window's input path: focused view, activity, then focus navigation. */
    public static void press(Activity activity, int keyCode) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        if (!activity.getWindow().getDecorView().hasWindowFocus()) {
            root.windowFocusChanged(true);
            AppHost.idle(50);
        }
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        AppHost.idle(50);
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppHost.idle(50);
    }

    /**
     * From the landing page: LEFT on the live row opens the left menu on Live TV (entry 1), UP or
     * DOWN reaches the entry, CENTER opens it.
     */
    public static void openMenu(LauncherActivity launcher, int entry) {
        ViewGroup liveRow = launcher.findViewById(R.id.ll_listrow);
        if (!AppHost.waitFor(() -> liveRow.getChildCount() > 0, 8000)) {
            throw new AssertionError("no live row on the landing page");
        }
        press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 1; i < entry; i++) {
            press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        if (entry == 0) {
            press(launcher, KeyEvent.KEYCODE_DPAD_UP);
        }
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        AppHost.idle(300);
    }

    /** Focuses the view and presses CENTER on it. */
    public static void select(Activity activity, View view) {
        view.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The URL the launcher's ExoPlayer was last prepared with, or null. */
    public static String playing(LauncherActivity launcher) {
        MediaItem item = launcher.getplayerObj() == null ? null : launcher.getplayerObj().getCurrentMediaItem();
        return item == null ? null : item.playbackProperties.uri.toString();
    }
}
