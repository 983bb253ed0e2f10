package com.quaronor.PlayerSingleInstance;

import android.view.KeyEvent;

import com.google.android.exoplayer2.MediaItem;
import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;

/** What the player tests read from the launcher's player and how they press the remote's keys. */
final class Players {
    private Players() {
    }

    /** The URL the launcher's player was last prepared with. */
    static String playing(LauncherActivity launcher) {
        MediaItem item = launcher.getplayerObj() == null ? null : launcher.getplayerObj().getCurrentMediaItem();
        return item == null ? null : item.playbackProperties.uri.toString();
    }

    /** A key press (down and up) on the launcher, then the looper turns briefly. */
    static void press(LauncherActivity launcher, int keyCode) {
        android.view.ViewRootImpl root = launcher.getWindow().getDecorView().getViewRootImpl();
        if (!launcher.getWindow().getDecorView().hasWindowFocus()) {
            root.windowFocusChanged(true);
            AppHost.idle(50);
        }
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        AppHost.idle(50);
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppHost.idle(100);
    }
}
