/*
 * Maps a program detail reply onto a list of items with Gson. Each @SerializedName ties a String
 * field to one p_ key. Several getters are aliases, so callers using different names read the same
 * field.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Model to parse the program detail response: one top-level "program" list with the p_ keys of
 * ProgramResponse.ProgramEntry.
 */
public class ProgramResponse2 {

    /**
     * Null when the reply has no program key; SearchFragment reads item 0 inside a try block.
     */
    @Expose
    @SerializedName("program")
    private List<ProgramItem> items;

    public List<ProgramItem> getItems() {
        return items;
    }

    /**
     * Serializable, so an item can be stored whole in a Bundle or Intent.
     */
    public static class ProgramItem implements Serializable {
        public String getId() {
            return id;
        }

        /**
         * Same field as getId.
         */
        public String getContentId() {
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

        /**
         * Same field as getVideoUrl, which is the one SearchFragment sends to the player.
         */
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

        public String getDuration() {
            return duration;
        }

        /**
         * Returns the subcategory title.
         */
        public String getCategory() {
            return category;
        }

        @Expose
        @SerializedName("p_id")
        private String id;

        @Expose
        @SerializedName("p_title")
        private String title;

        @Expose
        @SerializedName("p_short_desc")
        private String description;

        @Expose
        @SerializedName("p_large_image")
        private String thumbnail;

        @Expose
        @SerializedName("p_url")
        private String videoUrl;

        @Expose
        @SerializedName("p_share_url")
        private String shareUrl;

        /**
         * Kept as the server's text; nothing here parses it as a date.
         */
        @Expose
        @SerializedName("p_updated_datetime")
        private String publishedOn;

        @Expose
        @SerializedName("p_duration")
        private String duration;

        @Expose
        @SerializedName("p_subcategory_title")
        private String category;
    }
}
