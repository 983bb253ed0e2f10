/*
 * Describes one channel as read by Gson: its id, name, small and large icons, API URL, share text
 * and an audio availability value.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class to store channel info
 */
public class Channel implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    /**
     * Returns the raw "is_audio_available" text, not a boolean, so callers must compare the string
     * themselves.
     */
    public String getIsAudioAvailable() {
        return isAudioAvailable;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    /**
     * Public unlike the other fields, so it can be read or written without going through
     * getLargeIcon.
     */
    @Expose
    @SerializedName("large_icon")
    public String largeIcon;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("api_url")
    private String apiUrl;

    @Expose
    @SerializedName("is_audio_available")
    private String isAudioAvailable;

    @Expose
    @SerializedName("share_description")
    private String shareDescription;
}
