package com.quaronor.Services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.r;

/**
 * Receives push messages and token updates and logs each one.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getName();

    @Override
    public void b(String s) {
        super.b(s);
        Log.d(TAG, " onNewToken");
    }

    @Override
    public void a(r remoteMessage) {

        Log.d(TAG, " onMessageReceived "+remoteMessage);
        // Messages for which a() returns null are logged but never passed to showNotification.
        if(remoteMessage.a()!=null) {
            showNotification(remoteMessage.a().a(), remoteMessage.a().b());
        }
    }

    public void showNotification(String title, String message){
        Log.d(TAG, " showNotification title "+title +" message "+message);
    }
}
