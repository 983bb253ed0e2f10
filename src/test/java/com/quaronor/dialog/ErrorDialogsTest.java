package com.quaronor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;
import com.quaronor.Ui.Activities.SearchActivity;
import com.quaronor.Ui.Activities.SearchKeys;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;
import com.quaronor.focus.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 10: the errors of the feeds as ErrorDialogManager reports them. A feed server that cannot be
 * reached shows the no-internet dialog, whose Go to settings opens the system settings and Cancel
 * closes it; a feed that answers an error shows its toast.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorDialogsTest {

    @After
    public void feedsAnswerAgain() {
        AppHost.server().fail(null, 0);
    }

    @Test
    public void unreachableFeedsShowNoInternetGoToSettingsOpensTheSettings() {
        AppHost.feedsAt("http://127.0.0.1:1");
        LauncherActivity launcher = AppHost.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(launcher.getString(R.string.no_internet), text(dialog, R.id.text));
        assertEquals(launcher.getString(R.string.go_to_settings), text(dialog, R.id.btn_yes));

        dialog.findViewById(R.id.btn_yes).performClick();
        Intent settings = AppHost.nextStarted(launcher, 500);
        while (settings != null && !Settings.ACTION_SETTINGS.equals(settings.getAction())) {
            settings = AppHost.nextStarted(launcher, 500);
        }
        assertTrue("settings opened", settings != null);

        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());

        // The next request that cannot reach the feeds, a search, shows the dialog again.
        SearchActivity search = (SearchActivity) AppHost.open(new Intent(launcher, SearchActivity.class));
        SearchKeys.type(search, search.findViewById(R.id.rv_keylist), "EV");
        assertTrue(AppHost.waitFor(dialog::isShowing, 6000));
    }

    @Test
    public void aFeedAnsweringAServerErrorShowsItsToast() {
        AppHost.server().fail("privacypolicy", 500);
        LauncherActivity launcher = AppHost.start();
        Activity offer = AppHost.open(AppHost.nextStarted(launcher, 1000));
        AppHost.press(offer, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity terms = AppHost.open(AppHost.nextStarted(offer, 1000));
        assertTrue(AppHost.waitFor(() -> terms.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    /**
     * The Retrofit feeds' HTTP errors: a client error shows the network-error toast, a server error
     * the server-error toast. The view-all screen is opened by the intent its card builds.
     */
    @Test
    public void retrofitHttpErrorsShowTheirToasts() {
        AppHost.start();
        AppHost.server().fail("videolist", 404);
        viewAll();
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(string(R.string.network_error)), 5000));

        AppHost.server().fail("videolist", 500);
        viewAll();
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(string(R.string.server_error)), 5000));
    }

    private static void viewAll() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAllActivity.class);
        intent.putExtra("Category", "videolist?");
        intent.putExtra("view_all_non_anchor_title", "India");
        intent.putExtra(AppConstants.ANCHOR_NAME_KEY, "");
        intent.putExtra("view_all_non_anchor", AppHost.server().url() + "/appapi/videolist?id=c1&cpageno=0");
        intent.putExtra(AppConstants.VIDEO_TYPE_KEY, "hbtype");
        AppHost.open(intent);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
