/*
 * Parses a paginated video list. Gson reads "data" into VideoPage, which holds an id, a pagination
 * cap and a "video" array of Video entries. Video maps every "v_" key to a private string field,
 * including the parent and sub category ids and titles, the anchor id, the video type and the page
 * number. It exposes these through getters, with one setter for the page number. Counts, durations
 * and dates stay text, so any arithmetic or date handling needs explicit parsing.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Model needed to parse video response
 */
public class VideoResponse {

    /**
     * Null when the reply has no "data" key, so callers of getData() should check it before use.
     */
    @Expose
    @SerializedName("data")
    private VideoPage data;

    public VideoPage getData() {
        return data;
    }

    /**
     * Static and Serializable, so a Video can be stored or passed on without its VideoPage or
     * VideoResponse.
     */
    public static class Video implements Serializable{
        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCredit() {
            return credit;
        }

        public String getByline() {
            return byline;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public String getLargeImage() {
            return largeImage;
        }

        public String getExtraLargeImage() {
            return extraLargeImage;
        }

        /**
         * Raw "v_is_default_player" text; no boolean conversion happens here.
         */
        public String getIsDefaultPlayer() {
            return isDefaultPlayer;
        }

        public String getUrl() {
            return url;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        /**
         * Counts come as strings such as "42"; Integer.parseInt or similar converts them and
         * throws NumberFormatException on empty or non-numeric text.
         */
        public String getViewCount() {
            return viewCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getUpdatedDatetime() {
            return updatedDatetime;
        }

        public String getDuration() {
            return duration;
        }

        public String getShowAd() {
            return showAd;
        }

        public String getSubcategoryId() {
            return subcategoryId;
        }

        public String getSubcategoryTitle() {
            return subcategoryTitle;
        }

        /**
         * The parent category title, from "v_pcategory_title", distinct from the subcategory title
         * above.
         */
        public String getPcategoryTitle() {
            return pcategoryTitle;
        }

        public String getPcategoryId() {
            return pcategoryId;
        }

        public String getAnchorId() {
            return anchorId;
        }

        /**
         * Returns "v_videotype" unchanged; callers compare the text to choose how to handle the
         * video.
         */
        public String getVideoType() {
            return videoType;
        }

        @Expose
        @SerializedName("v_id")
        private String id;

        @Expose
        @SerializedName("v_title")
        private String title;

        @Expose
        @SerializedName("v_credit")
        private String credit;

        @Expose
        @SerializedName("v_byline")
        private String byline;

        @Expose
        @SerializedName("v_pcategory_title")
        private String pcategoryTitle;

        @Expose
        @SerializedName("v_pcategory_id")
        private String pcategoryId;

        @Expose
        @SerializedName("v_short_desc")
        private String shortDesc;

        @Expose
        @SerializedName("v_small_image")
        private String smallImage;

        @Expose
        @SerializedName("v_large_image")
        private String largeImage;

        @Expose
        @SerializedName("v_extralarge_image")
        private String extraLargeImage;

        @Expose
        @SerializedName("v_is_default_player")
        private String isDefaultPlayer;

        @Expose
        @SerializedName("v_url")
        private String url;

        @Expose
        @SerializedName("v_download_url")
        private String downloadUrl;

        @Expose
        @SerializedName("v_view_count")
        private String viewCount;

        @Expose
        @SerializedName("v_comment_count")
        private String commentCount;

        @Expose
        @SerializedName("v_share_url")
        private String shareUrl;

        @Expose
        @SerializedName("v_updated_datetime")
        private String updatedDatetime;

        @Expose
        @SerializedName("v_duration")
        private String duration;

        @Expose
        @SerializedName("v_show_ad")
        private String showAd;

        @Expose
        @SerializedName("v_subcategory_id")
        private String subcategoryId;

        @Expose
        @SerializedName("v_subcategory_title")
        private String subcategoryTitle;

        @Expose
        @SerializedName("v_anchor_id")
        private String anchorId;

        @Expose
        @SerializedName("v_videotype")
        private String videoType;

        public String getPageNo() {
            return pageNo;
        }

        /**
         * The only mutator on Video. It replaces the value parsed from "v_page_no", and that
         * replaced value is what later serialization writes.
         */
        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        @Expose
        @SerializedName("v_page_no")
        private String pageNo;
    }

    /**
     * An inner class filled from "data"; each getter returns null if its key is missing, and
     * getVideos returns the parsed list itself.
     */
    public class VideoPage{
        public String getId() {
            return id;
        }

        /**
         * The cap is text such as "10" and must be parsed before any numeric comparison.
         */
        public String getPaginationCap() {
            return paginationCap;
        }

        public List<Video> getVideos() {
            return videos;
        }

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("video_pagination_cap")
        private String paginationCap;

        @Expose
        @SerializedName("video")
        private List<Video> videos;
    }
}
