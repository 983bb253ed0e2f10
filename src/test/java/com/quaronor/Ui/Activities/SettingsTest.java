package com.quaronor.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;
import com.quaronor.ViewallAnchor.Ui.ViewAnchorActivity;
import com.quaronor.history.WatchHistoryFragment;
import com.quaronor.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 26: settings. From the header (SettingActivity): the weather-widget and scorecard toggles
 * kept in AppPreferences, feedback opening the form URL in a browser, about us and terms with their
 * feed text. From the menu (SettingFragment): its first row, watch history, opens;
 * DOWN walks to feedback and about us.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theHeadersSettingsToggleTheWidgetsAndShowTheFeedTexts() {
        AppHost.nextStarted(AppHost.splash(), 5000);
        Application app = RuntimeEnvironment.getApplication();
        // A screen with the header: the anchors' view-all, which the host starts by its intent.
        ViewAnchorActivity anchors = (ViewAnchorActivity) AppHost.open(new Intent(app, ViewAnchorActivity.class));
        anchors.findViewById(R.id.ivSetting).performClick();
        Intent intent = AppHost.nextStarted(anchors, 3000);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = (SettingActivity) AppHost.open(intent);
        View page = settings.findViewById(R.id.frameLayout);
        assertEquals(List.of("Watch History", "Weather Widget", "Scorecard", "Feedback", "About Us", "Terms and Conditions"),
                AppHost.texts(settings.findViewById(R.id.recyclerView)));

        // Weather Widget: RIGHT into its page, CENTER flips the switch and the preference.
        assertFalse(AppPreferences.isWeatherWidgetAllowed(app));
        AppHost.press(settings, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        SwitchCompat weather = page.findViewById(R.id.tog_btn_weather);
        assertEquals(weather, AppHost.focus(settings));
        AppHost.press(settings, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(weather.isChecked());
        assertTrue(AppPreferences.isWeatherWidgetAllowed(app));

        // LEFT back to the menu, DOWN to Scorecard (on by default): RIGHT, CENTER turns it off.
        AppHost.press(settings, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(List.of("Weather Widget"), AppHost.texts(AppHost.focus(settings)));
        assertTrue(AppPreferences.isScoreCardAllowed(app));
        AppHost.press(settings, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(AppHost.texts(page).contains("Show the scorecard"));
        SwitchCompat scorecard = page.findViewById(R.id.tog_btn_weather);
        assertTrue(scorecard.isChecked());
        AppHost.press(settings, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(scorecard.isChecked());
        assertFalse(AppPreferences.isScoreCardAllowed(app));

        // Feedback: its page's button opens the form in a browser.
        AppHost.press(settings, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN);
        Button form = page.findViewById(R.id.feedback);
        form.performClick();
        Intent browser = AppHost.nextStarted(settings, 2000);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://forms.example/feedback", browser.getDataString());

        // About Us and Terms show the text of their feeds.
        AppHost.press(settings, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(AppHost.waitFor(() -> shows(page, "A news channel app for TV."), 3000));
        AppHost.press(settings, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(AppHost.waitFor(() -> shows(page, "Privacy policy and terms of use."), 3000));
        // RIGHT into the terms' text, LEFT back to its menu row.
        AppHost.press(settings, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(List.of("Terms and Conditions"), AppHost.texts(AppHost.focus(settings)));
    }

    private static boolean shows(View view, String text) {
        return AppHost.texts(view).stream().anyMatch(shown -> shown.startsWith(text));
    }

    @Test
    public void theMenusSettingsOpenOnWatchHistoryAndWalkTheRows() {
        LauncherActivity launcher = AppHost.start();
        ViewGroup liveRow = launcher.findViewById(R.id.ll_listrow);
        assertTrue(AppHost.waitFor(() -> liveRow.getChildCount() == 2, 8000));
        // LEFT opens the menu on its first entry; DOWN to Settings, CENTER.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 6; i++) {
            AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(List.of("Settings"), AppHost.texts(AppHost.focus(launcher)));
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_CENTER);
        View page = launcher.findViewById(R.id.frameLayout);
        // The first row, Watch History, has the focus and its page open.
        assertTrue(AppHost.waitFor(() -> page != null && AppHost.texts(page).contains("Resume Watching"), 3000));
        assertEquals(List.of("Watch History"), AppHost.texts(AppHost.focus(launcher)));

        assertEquals(List.of("Watch History", "Weather Widget", "Scorecard", "Feedback", "About Us", "Terms and Conditions"),
                AppHost.texts(launcher.findViewById(R.id.recyclerView)));
        assertTrue(launcher.getSupportFragmentManager().findFragmentByTag("Watch History") instanceof WatchHistoryFragment);

        // DOWN walks the rows (the first press brings the screen's controls up): Feedback, then About Us with its text.
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(List.of("Feedback"), AppHost.texts(AppHost.focus(launcher)));
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.feedback) != null, 3000));
        AppHost.press(launcher, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(AppHost.waitFor(() -> shows(page, "A news channel app for TV."), 3000));
    }
}
