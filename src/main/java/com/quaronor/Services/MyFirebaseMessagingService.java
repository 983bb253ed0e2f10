/*
 * Receives Firebase Cloud Messaging callbacks: token refreshes are only logged, and messages
 * carrying a notification payload become an app-local broadcast.
 */
package com.quaronor.Services;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getName();
    /** The local broadcast of each message shown; BaseActivity counts it as unread. */
    public static final String MESSAGE_RECEIVED = "com.quaronor.tv.onMessageReceived";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, " onNewToken");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, " onMessageReceived "+remoteMessage);
        // Messages for which getNotification() returns null are logged but never passed to showNotification.
        if(remoteMessage.getNotification()!=null) {
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Posts no system notification: title and message are only logged, and the broadcast Intent
     * carries no extras, so receivers learn only that a message arrived. LocalBroadcastManager
     * delivers it within this app's process only.
     */
    public void showNotification(String title, String message){
        Log.d(TAG, " showNotification title "+title +" message "+message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MESSAGE_RECEIVED));
    }
}
