/*
 * Checks the notifications feed along two routes. From the launcher's side menu, openFromTheMenu
 * steps to Notifications by key and waits until the grid shows the four messages fetched from the
 * host server's /appapi/notifications. From a header's bell, the started NotificationActivity
 * lists the same four, and a video notification starts the launcher with that video's title and
 * stream. A third test finds the shown NotificationFragment and feeds it eight built items to
 * check its four-column layout and how it shows a date it cannot parse. The feed's messages are
 * kept once in MESSAGES for both routes.
 */
package com.quaronor.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;
import com.quaronor.Ui.Fragment.NotificationFragment;
import com.quaronor.ViewallAnchor.Ui.ViewAnchorActivity;
import com.quaronor.focus.AppConstants;
import com.quaronor.notifications.model.NotificationItem;
import com.quaronor.notifications.ui.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 25: the notifications feed listed from the menu and from the header; an opened one plays. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Listed in feed order, because the header test compares child i with MESSAGES.get(i).
     */
    private static final List<String> MESSAGES = List.of("Watch the election count live.",
            "Hosts take the cricket series 2-1.", "Heavy rain expected along the coast tonight.",
            "The monsoon reached the coast early.");

    @Test
    public void theMenuShowsTheFeedsNotifications() {
        openFromTheMenu();
    }

    /**
     * The menu's grid, four cards a row, as its keys step: DOWN goes to the card below. A card whose
     * date does not parse shows no age.
     */
    @Test
    public void theMenuGridHasFourCardsARowAndShowsAnUnreadableDateAsNoAge() {
        LauncherActivity launcher = openFromTheMenu();
        Gson gson = new Gson();
        ArrayList<NotificationItem> items = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Item 1 gets a date written in words, while the others use the numeric form, so only
            // card 1 should show no age.
            String date = i == 1 ? "27 June 2024" : "2024-06-27 08:05:00";
            // Gson's lenient reading accepts the unquoted keys and single-quoted values in this
            // text.
            items.add(gson.fromJson("{nt_id: 'n" + i + "', nt_message: 'Message " + i + "', nt_datetime: '" + date + "'}", NotificationItem.class));
        }
        // Hands the eight items straight to the fragment that shown finds, without going through
        // the server.
        shown(launcher.getSupportFragmentManager()).showNotifications(items);
        AppHost.idle(300);
        RecyclerView grid = launcher.findViewById(R.id.mNotificationGridView);
        // Card 1, whose date did not parse, must show an empty age text.
        assertEquals("", ((TextView) grid.getChildAt(1).findViewById(R.id.notificationDateTv)).getText().toString());
        // Cards 0 and 3 share a top edge, so the first row holds at least four cards.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(3).getTop());

        // DOWN must land on "Message 4", the fifth card, in the same column as card 0, which makes
        // the rows four wide.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(AppHost.texts(AppHost.focus(launcher)).contains("Message 4"));
        assertEquals(grid.getChildAt(0).getLeft(), AppHost.focus(launcher).getLeft());
    }

    /**
     * Searches the fragment tree depth first and returns the first NotificationFragment it meets,
     * or null when none is attached.
     */
    private static NotificationFragment shown(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            NotificationFragment found = fragment instanceof NotificationFragment
                    ? (NotificationFragment) fragment : shown(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static LauncherActivity openFromTheMenu() {
        LauncherActivity launcher = AppHost.start();
        ViewGroup liveRow = launcher.findViewById(R.id.ll_listrow);
        // Waits up to 8 s for the live row's two children, which shows the launcher's home screen
        // is filled in.
        assertTrue(AppHost.waitFor(() -> liveRow.getChildCount() == 2, 8000));
        // LEFT opens the menu on its first entry; DOWN to Notifications, CENTER.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        // Five DOWN presses go from the menu's first entry to Notifications, and the exact-focus
        // check below fails if the menu order changes.
        for (int i = 0; i < 5; i++) {
            AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(List.of("Notifications"), AppHost.texts(AppHost.focus(launcher)));
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);

        View grid = launcher.findViewById(R.id.mNotificationGridView);
        // The grid is looked up once after CENTER, so the lambda also guards against it being
        // null.
        assertTrue(AppHost.waitFor(() -> grid != null && AppHost.texts(grid).containsAll(MESSAGES), 5000));
        // Confirms the messages came from the host server's notifications endpoint.
        assertTrue(AppHost.server().requests().contains("/appapi/notifications"));
        return launcher;
    }

    @Test
    public void theHeaderOpensTheListAndAVideoNotificationPlays() {
        // Waits up to 5 s for the splash screen to start its next activity before a header screen
        // is opened.
        AppHost.nextStarted(AppHost.splash(), 5000);
        // A screen with the header: the anchors' view-all, which the host starts by its intent.
        Intent anchorsIntent = new Intent(RuntimeEnvironment.getApplication(), ViewAnchorActivity.class);
        ViewAnchorActivity anchors = (ViewAnchorActivity) AppHost.open(anchorsIntent);
        anchors.findViewById(R.id.ivNotification).performClick();
        // The bell must start an activity, and that started intent is checked to name
        // NotificationActivity.
        Intent intent = AppHost.nextStarted(anchors, 3000);
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());

        NotificationActivity activity = (NotificationActivity) AppHost.open(intent);
        ViewGroup list = activity.findViewById(R.id.ll_listrow);
        // The header's list must show all four feed items within 5 s.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 4, 5000));
        for (int i = 0; i < 4; i++) {
            assertTrue(AppHost.texts(list.getChildAt(i)).contains(MESSAGES.get(i)));
        }

        // DOWN keeps the focus on the first card, or brings it there from the bell; RIGHT to the
        // second (a video), CENTER: its details, then the player.
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // DOWN must leave the focus on the first card.
        assertTrue(list.getChildAt(0).hasFocus());
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        AppHost.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // CENTER on the video notification must start the launcher. Its extras carry the title,
        // the host's stream URL for 3001, and the "vnotification" video type.
        Intent play = AppHost.nextStarted(activity, 3000);
        assertEquals(LauncherActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Cricket: hosts win the series 2-1", play.getStringExtra("Video_Title"));
        assertEquals(AppHost.server().url() + "/vod/3001.m3u8", play.getStringExtra("Videourl"));
        assertEquals("vnotification", play.getStringExtra(AppConstants.VIDEO_TYPE_KEY));
    }
}
