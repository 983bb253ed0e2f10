/*
 * Declares the callbacks a screen gives the presenter: a parsed list, the empty case, a video to
 * play, or a message shown as a warning or a toast.
 */
package com.quaronor.notifications.contract;

import com.quaronor.model.ApiCallbacks;
import com.quaronor.notifications.model.NotificationItem;

import java.util.ArrayList;

/**
 * What NotificationPresenter reports back to the notification screens.
 */
public interface NotificationContract {

    interface NotificationView {

        void showNotifications(ArrayList<NotificationItem> notifications);

        void showEmptyState();

        /**
         * Receives the first entry of a video-details reply, parsed as a VideoItem.
         */
        void playVideo(ApiCallbacks.VideoItem videoItem);

        void onWarning(String message);

        void showToast(String message);
    }
}
