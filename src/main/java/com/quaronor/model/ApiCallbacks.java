package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model to parse the video detail response that a notification opens: one top-level "video" list
 * with the v_ keys of VideoResponse.Video.
 */
public class ApiCallbacks {

    @Expose
    @SerializedName("video")
    private List<VideoItem> items;

    public List<VideoItem> getItems() {
        return items;
    }

    /** A video of that list: the same v_ keys as VideoResponse2's items. */
    public static class VideoItem extends VideoResponse2.VideoItem {
    }
}
