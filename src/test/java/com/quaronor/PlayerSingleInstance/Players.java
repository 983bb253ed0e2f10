package com.quaronor.PlayerSingleInstance;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.exoplayer2.MediaItem;
import com.quaronor.AppHost;
import com.quaronor.R;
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

    /** How often the stand-in was asked for the path and query so far (in every test of the run). */
    static int asked(String pathAndQuery) {
        return java.util.Collections.frequency(AppHost.server().requests(), pathAndQuery);
    }

    /** A key of the remote through the window (as the host sends it), then the screen settles. */
    static void press(LauncherActivity launcher, int keyCode) {
        AppHost.press(launcher, keyCode);
        AppHost.idle(50);
    }

    /**
     * From the landing page: LEFT opens the menu on Live TV, three rows down is Videos, CENTER opens
     * the video list; CENTER on its card at the index opens the player screen on that video.
     */
    static void openVideo(LauncherActivity launcher, int index) {
        ViewGroup liveRow = launcher.findViewById(R.id.ll_listrow);
        if (!AppHost.waitFor(() -> liveRow.getChildCount() == 2, 8000)) {
            throw new AssertionError("no live row");
        }
        press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        if (!AppHost.waitFor(() -> launcher.findViewById(R.id.videoListRecycler) != null
                && ((ViewGroup) launcher.findViewById(R.id.videoListRecycler)).getChildCount() > index, 3000)) {
            throw new AssertionError("no video list");
        }
        AppHost.idle(300);
        ((ViewGroup) launcher.findViewById(R.id.videoListRecycler)).getChildAt(index).requestFocus();
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
    }
}
