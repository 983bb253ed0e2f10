package com.quaronor.Ui.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import server.ContentServer;

/** Job 19: the anchors grid from the left menu → an anchor's detail (header, read-more, paged grid) → a programme plays. */
@RunWith(RobolectricTestRunner.class)
public class AnchorJobTest {

    @Test
    public void anchorDetailShowsHeaderReadMoreAndItsPagedProgrammesPlay() {
        ContentServer server = AppHost.server();
        LauncherActivity launcher = AppHost.start();
        AppHost.openMenu(launcher, "Anchors");
        RecyclerView grid = launcher.findViewById(R.id.programmesRecycler);
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 3, 5000));
        assertEquals(Arrays.asList("Asha Rao", "Vikram Sen", "Meera Iyer"), AppHost.texts(grid));

        AppHost.select(launcher, grid.getChildAt(0));
        assertTrue(AppHost.waitFor(() -> launcher.findViewById(R.id.anchorDetailRecycler) != null, 3000));
        RecyclerView programmes = launcher.findViewById(R.id.anchorDetailRecycler);
        // The grid binds its last item, which asks for the next page: both pages of the anchor's programmes.
        assertTrue(AppHost.waitFor(() -> programmes.getAdapter() != null && programmes.getAdapter().getItemCount() == 12, 8000));
        List<String> requests = server.requests();
        assertTrue(requests.contains("/appapi/anchor_programm_list?anchor_id=701&type=0&cpageno=0"));
        assertTrue(requests.contains("/appapi/anchor_programm_list?anchor_id=701&type=0&cpageno=1"));

        // The header: the name, and the description up to its "Show's link" part.
        assertEquals("Asha Rao", text(launcher, R.id.anchorNameTv));
        String header = text(launcher, R.id.anchorDescriptionTv);
        assertTrue(header.startsWith("Hosts the Evening Debate."));
        assertFalse(header.contains("Show's link"));
        // Nine lines or more: read-more is shown and its dialog holds the whole description.
        AppHost.idle(200);
        View readMore = launcher.findViewById(R.id.readMoreTv);
        assertEquals(View.VISIBLE, readMore.getVisibility());
        AppHost.select(launcher, readMore);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> full = AppHost.texts(dialog.getWindow().getDecorView());
        assertEquals("Asha Rao", full.get(0));
        assertTrue(full.get(1).contains("Show's link: Evening Debate"));
        dialog.dismiss();

        // CENTER on the last programme, from the second page: the player screen opens with it and plays it.
        String page = "/appapi/anchor_programm_list?anchor_id=701&type=0&cpageno=1";
        int asked = AppHost.asked(page);
        AppHost.select(launcher, programmes.findViewHolderForAdapterPosition(11).itemView);
        String url = server.url() + "/vod/5012.m3u8";
        assertTrue(AppHost.waitFor(() -> url.equals(AppHost.playing(launcher)), 5000));
        Bundle args = launcher.getSupportFragmentManager().findFragmentByTag("player_screen").getArguments();
        assertEquals(url, args.getString("Videourl"));
        assertEquals("Evening Debate: cleaner air", args.getString("Video_Title"));
        assertEquals(11, args.getInt("position"));
        assertEquals(12, ((List<?>) args.getSerializable("mAnchorsList")).size());
        // Its row of the anchor's other programmes comes from the anchor's list, page 1 asked again.
        assertTrue(AppHost.waitFor(() -> AppHost.asked(page) == asked + 1, 3000));
        View row = launcher.getPlayerFragment().getView().findViewById(R.id.player_listrow);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(row).contains("Evening Debate: rail safety"), 3000));
    }

    private static String text(LauncherActivity launcher, int id) {
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }
}
