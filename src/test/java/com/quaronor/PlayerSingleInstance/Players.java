package com.quaronor.PlayerSingleInstance;

import android.view.ViewGroup;

import com.quaronor.AppHost;
import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;

/** How the player tests open a video. */
final class Players {
    private Players() {
    }

    /** The menu's Videos opens the video list; CENTER on its card at the index opens the player screen on that video. */
    static void openVideo(LauncherActivity launcher, int index) {
        AppHost.openMenu(launcher, "Videos");
        if (!AppHost.waitFor(() -> launcher.findViewById(R.id.videoListRecycler) != null
                && ((ViewGroup) launcher.findViewById(R.id.videoListRecycler)).getChildCount() > index, 3000)) {
            throw new AssertionError("no video list");
        }
        AppHost.idle(300);
        AppHost.select(launcher, ((ViewGroup) launcher.findViewById(R.id.videoListRecycler)).getChildAt(index));
    }
}
