/*
 * Holds one notification that Gson maps from JSON, each field filled from the key in its
 * annotation, with read-only getters.
 */
package com.quaronor.notifications.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the notifications feed (data.notification[] with nt_* keys), shown by
 * NotificationFragment and NotificationActivity.
 */
public class NotificationItem implements Serializable {

    /**
     * Gson sets only the keys it finds, so a field whose key is missing from the reply stays null.
     */
    @SerializedName("nt_id")
    private String id;

    @SerializedName("nt_title")
    private String title;

    @SerializedName("nt_message")
    private String message;

    @SerializedName("nt_category")
    private String category;

    @SerializedName("nt_image")
    private String imageUrl;

    /**
     * Publish time as "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("nt_datetime")
    private String date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCategory() {
        return category;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the raw string; nothing here parses it into a date.
     */
    public String getDate() {
        return date;
    }
}
