package com.quaronor.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quaronor.AppHost;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.R;
import com.quaronor.notifications.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * Job 1: the start. The free package's language, remote config's ad list and cache-clear value
 * handed on, the splash layout with its logo while online, and LauncherActivity after the delay.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void readsRemoteConfigShowsTheLogoAndStartsTheLauncherAfterTheDelay() {
        AppHost.remoteConfig("{\"ad_config\": {\"ad_data\": [{\"ad_unit\": 1, \"type\": \"live\","
                + " \"channel_id\": \"ch1\", \"is_enabled\": false}]},"
                + " \"cache_clear_request\": \"2024-07-01 10:00\"}");
        SplashScreen splash = AppHost.splash();
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals(1, BaseActivity.getNotifications().size());
        assertEquals("ch1", BaseActivity.getNotifications().get(0).getChannelId());
        assertEquals("2024-07-01 10:00", BaseActivity.getCurrentTitle());

        assertTrue(splash.findViewById(R.id.imgLogo).isShown());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_frame_container).getVisibility());

        assertNull(AppHost.nextStarted(splash, 1500));
        Intent next = AppHost.nextStarted(splash, 2000);
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // Started once, not again for the navigation that onResume posts too.
        assertNull(AppHost.nextStarted(splash, 500));
        assertTrue(splash.isFinishing());
    }
}
