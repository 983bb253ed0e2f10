/*
 * A lazily created singleton that sends events to Firebase Analytics. On its first call,
 * getInstance builds the instance and fetches the FirebaseAnalytics client for the running
 * application. Both log methods put category, action and label into a Bundle and send it with the
 * label as the event name.
 */
package com.quaronor.Utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    private static FirebaseAnalytics firebaseAnalytics;
    private static Analytics instance;

    private Analytics() {
        // Private constructor
    }

    /**
     * Not synchronized. The client is bound to ApplicationController.getInstance(), which returns
     * the running application once its onCreate has run.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
            firebaseAnalytics = FirebaseAnalytics.getInstance(ApplicationController.getInstance());
        }
        return instance;
    }


    public void logEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("event_category", category);
        params.putString("event_action", action);
        params.putString("event_label", label);
        // The label, not the action, becomes the Firebase event name, and it is also sent as a
        // parameter.
        firebaseAnalytics.logEvent(label, params);
    }

    public void logEventWithContent(String category, String action, String label, String id, String name) {
        Bundle params = new Bundle();
        params.putString("event_category", category);
        params.putString("event_action", action);
        params.putString("event_label", label);
        params.putString("content_id", id);
        // Titles of 100 characters or more are cut to their first 99: a 150-character name sends
        // 99 characters, while a 99-character name passes unchanged.
        params.putString("content_title", name.length() >= 100 ? name.substring(0, Math.min(name.length(), 99)) : name);
        firebaseAnalytics.logEvent(label, params);
    }
}
