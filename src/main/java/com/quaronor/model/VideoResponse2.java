/*
 * Maps a video detail reply onto a list of items with Gson, each @SerializedName tying a String
 * field to one v_ key. Many getters are aliases. getId, getContentId and getVideoId share one
 * field, and getVideoUrl, getPlaybackUrl and getSourceUrl share another. getChannelUrl,
 * getStreamUrl and getVideoListUrl share a third, as do getShareUrl with getWebUrl and
 * getPublishedOn with getPublishedDate. @Expose only matters to a Gson built to require it; the
 * plain new Gson() in SearchFragment fills these fields either way.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Model to parse the video detail response: one top-level "video" list with the v_ keys of
 * VideoResponse.Video.
 */
public class VideoResponse2 {

    /**
     * Null when the reply has no video key. SearchFragment takes item 0 inside a try block, so a
     * missing or empty list shows its cannot-play message.
     */
    @Expose
    @SerializedName("video")
    private List<VideoItem> items;

    public List<VideoItem> getItems() {
        return items;
    }

    /**
     * Serializable, so it can go into a Bundle whole; ApiCallbacks.VideoItem extends it and so
     * parses the same v_ keys.
     */
    public static class VideoItem implements Serializable {
        public String getId() {
            return id;
        }

        public String getContentId() {
            return id;
        }

        public String getVideoId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPlaybackUrl() {
            return videoUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getWebUrl() {
            return shareUrl;
        }

        public String getPublishedOn() {
            return publishedOn;
        }

        public String getPublishedDate() {
            return publishedOn;
        }

        public String getDuration() {
            return duration;
        }

        /**
         * The subcategory title; getParentCategory gives the parent category's title.
         */
        public String getCategory() {
            return category;
        }

        public String getParentCategory() {
            return parentCategory;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getChannelUrl() {
            return channelUrl;
        }

        public String getStreamUrl() {
            return channelUrl;
        }

        public String getVideoListUrl() {
            return channelUrl;
        }

        public String getSourceUrl() {
            return videoUrl;
        }

        /**
         * A string as sent, not parsed to a number.
         */
        public String getViewCount() {
            return viewCount;
        }

        /**
         * The subcategory id, not the subcategory title that getCategory returns.
         */
        public String getCategoryId() {
            return categoryId;
        }

        @Expose
        @SerializedName("v_id")
        private String id;

        @Expose
        @SerializedName("v_title")
        private String title;

        @Expose
        @SerializedName("v_short_desc")
        private String description;

        @Expose
        @SerializedName("v_large_image")
        private String thumbnail;

        @Expose
        @SerializedName("v_url")
        private String videoUrl;

        @Expose
        @SerializedName("v_view_count")
        private String viewCount;

        @Expose
        @SerializedName("v_share_url")
        private String shareUrl;

        @Expose
        @SerializedName("v_subcategory_id")
        private String categoryId;

        @Expose
        @SerializedName("v_updated_datetime")
        private String publishedOn;

        @Expose
        @SerializedName("v_duration")
        private String duration;

        @Expose
        @SerializedName("v_subcategory_title")
        private String category;

        @Expose
        @SerializedName("v_pcategory_title")
        private String parentCategory;

        @Expose
        @SerializedName("v_videotype")
        private String videoType;

        /**
         * The list URL of the video's category, read by the mobiletak builds only.
         */
        @Expose
        @SerializedName("v_videolist_url")
        private String channelUrl;
    }
}
