/*
 * Sends two kinds of tagged JSON request and routes each reply by its tag in onResponse. A
 * notifications reply goes to the list or to the empty state. A video-details reply gives its
 * first video to play. Any parse failure becomes a warning on the view.
 */
package com.quaronor.notifications.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.quaronor.R;

import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.model.ApiCallbacks;
import com.quaronor.network.VolleyManager;
import com.quaronor.notifications.contract.NotificationContract;
import com.quaronor.notifications.model.NotificationItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fetches the notifications feed and the details of a notified video through VolleyManager, and
 * hands the results to its view.
 */
public class NotificationPresenter implements JsonResponseListener {

    private static final String NOTIFICATIONS_URL = "https://catalog-two.example/appapi/notifications";
    /**
     * These tags mark the requests and also choose the branch in onResponse, so they must stay
     * distinct.
     */
    private static final String TAG_NOTIFICATIONS = "notifications";
    private static final String TAG_VIDEO_DETAILS = "notification_video_details";

    private NotificationContract.NotificationView view;
    private Activity activity;
    private Gson gson = new Gson();

    public NotificationPresenter(NotificationContract.NotificationView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void fetchNotifications() {
        VolleyManager.fetchJsonFromUrl(this, activity, NOTIFICATIONS_URL, TAG_NOTIFICATIONS);
    }

    public void fetchVideoDetails(String url) {
        // The url is used as given, so the caller must pass the full details address.
        VolleyManager.fetchJsonFromUrl(this, activity, url, TAG_VIDEO_DETAILS);
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        try {
            if (TAG_NOTIFICATIONS.equals(tag)) {
                JSONObject data = response.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("notification");
                // The empty state is shown when status_code is "0", when data is missing, or when
                // the notification array is missing or empty.
                if ("0".equals(response.optString("status_code")) || list == null || list.length() == 0) {
                    view.showEmptyState();
                    return;
                }
                // Gson maps the array into a NotificationItem[], which is then copied into a
                // mutable ArrayList for the view.
                view.showNotifications(new ArrayList<>(Arrays.asList(gson.fromJson(list.toString(), NotificationItem[].class))));
            } else if (TAG_VIDEO_DETAILS.equals(tag)) {
                JSONArray videos = response.optJSONArray("video");
                // A reply with no video entries shows the unable-to-play toast instead of starting
                // playback.
                if (videos == null || videos.length() == 0) {
                    view.showToast(activity.getString(R.string.unable_play_video));
                    return;
                }
                // Only the first video of the reply is played.
                view.playVideo(gson.fromJson(videos.getJSONObject(0).toString(), ApiCallbacks.VideoItem.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.onWarning(e.getMessage());
        }
    }
}
