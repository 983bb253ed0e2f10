package com.quaronor.PlayerSingleInstance.Activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaronor.AppHost;
import com.quaronor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: BACK on the landing page opens the exit dialog; No dismisses it, Yes ends the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void backOpensTheExitDialogNoDismissesYesEnds() {
        LauncherActivity launcher = AppHost.start();
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        assertTrue(AppHost.waitFor(() -> row.getChildCount() == 2, 8000));

        Dialog dialog = back(launcher);
        dialog.findViewById(R.id.btn_no).performClick();
        AppHost.idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(launcher.isFinishing());

        back(launcher).findViewById(R.id.btn_yes).performClick();
        AppHost.idle(100);
        assertTrue(launcher.isFinishing());
    }

    /**
     * The BACK order on the landing page: over a section, whose screen hides the player's controls,
     * the first BACK brings them up, the next returns to live TV and its row, and only then BACK
     * asks to exit.
     */
    @Test
    public void backStepsFromASectionToLiveTvThenAsksToExit() {
        LauncherActivity launcher = AppHost.start();
        ViewGroup row = launcher.findViewById(R.id.ll_listrow);
        assertTrue(AppHost.waitFor(() -> row.getChildCount() == 2, 8000));
        View grid = launcher.findViewById(R.id.programmesRecycler);
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(AppHost.waitFor(grid::isShown, 3000));

        AppHost.press(launcher, KeyEvent.KEYCODE_BACK);
        assertTrue(grid.isShown());
        assertTrue(launcher.playerView.controller.isControlsVisible());
        AppHost.press(launcher, KeyEvent.KEYCODE_BACK);
        assertTrue(AppHost.waitFor(row::hasFocus, 1000));
        assertFalse(grid.isShown());
        assertFalse(exitDialogShown(launcher));

        AppHost.idle(600);
        back(launcher);
    }

    /** BACK on the landing page, then the dialog it shows. */
    static Dialog back(LauncherActivity launcher) {
        AppHost.press(launcher, KeyEvent.KEYCODE_BACK);
        assertTrue("exit dialog shown", exitDialogShown(launcher));
        return ShadowDialog.getLatestDialog();
    }

    static boolean exitDialogShown(LauncherActivity launcher) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.text);
        return text != null && dialog.isShowing()
                && text.getText().toString().equals(launcher.getString(R.string.exit_alert_dialog_message));
    }
}
