package com.quaronor.notifications.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Forwards system connectivity broadcasts to the listener as a connected flag. Without a listener
 * the broadcast is ignored.
 */
class ConnectivityReceiver extends BroadcastReceiver {


    private static final String TAG = ConnectivityReceiver.class.getName();
    com.quaronor.PlayerSingleInstance.player.VisibilityListener listener;

    public ConnectivityReceiver(com.quaronor.PlayerSingleInstance.player.VisibilityListener vListener) {
        listener = vListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive" + intent.getAction());
        try {

            if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION) && listener != null) {
                listener.onVisibilityChanged(isNetworkConnected(context));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Having no active network counts as disconnected.
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }
}
