package com.quaronor.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.quaronor.AppHost;
import com.quaronor.notifications.ui.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 9: a push message with a notification reaches showNotification, which tells the screens;
 * BaseActivity's receiver counts it, and the notification badge shows the count.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void eachMessageWithANotificationRaisesTheBadgeCount() {
        AppHost.start();
        // Nothing in the app starts the notification screen, so the host does, by its intent.
        NotificationActivity screen = (NotificationActivity) AppHost.open(
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        MyFirebaseMessagingService messaging = Robolectric.setupService(MyFirebaseMessagingService.class);

        messaging.onMessageReceived(message("Counting has begun", "Watch the election count live."));
        AppHost.idle(100);
        assertTrue(ShadowLog.getLogsForTag(MyFirebaseMessagingService.class.getName()).stream().anyMatch(log ->
                log.msg.contains("showNotification title Counting has begun message Watch the election count live.")));
        assertTrue(screen.notificationView.isShown());
        assertEquals("1", screen.notificationView.getText().toString());

        messaging.onMessageReceived(message("Series won", "Hosts take the cricket series 2-1."));
        AppHost.idle(100);
        assertEquals("2", screen.notificationView.getText().toString());
    }

    /** A message as FCM hands it over, with a notification part. */
    private static RemoteMessage message(String title, String body) {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", body);
        return new RemoteMessage(data);
    }
}
