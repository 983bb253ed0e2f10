/*
 * Parses a paginated list of programs. Gson reads "data" into ProgramPage, which gives the
 * pagination cap and its "program" array as Program entries; a second "program" array at the root
 * goes into the public programs field. Program is a static, Serializable class that keeps every
 * "p_" key as a string, including counts, duration and dates, so numeric use needs parsing. All
 * Program fields are public, so they can be set directly as well as read through getters, and
 * pageNo also has a setter.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Model class to parse program list response
 */
public class ProgramListResponse {

    @Expose
    @SerializedName("data")
    private ProgramPage data;

    public ProgramPage getData() {
        return data;
    }

    /**
     * Bound to the root-level "program" key, separate from data.program; it stays null when the
     * root has no such key.
     */
    @Expose
    @SerializedName("program")
    public List<Program> programs = null;

    /**
     * Static, so Program lists can be created, serialized and passed on without a
     * ProgramListResponse.
     */
    public static class Program implements Serializable {
        @Expose
        @SerializedName("p_id")
        public String id;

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
         * Returns the raw "p_is_default_player" text; no conversion to boolean happens here.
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
         * View and comment counts are strings such as "120" and need Integer.parseInt or similar
         * before arithmetic; that parse throws NumberFormatException on empty or non-numeric text.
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

        public String getAnchorId() {
            return anchorId;
        }

        @Expose
        @SerializedName("p_title")
        public String title;

        @Expose
        @SerializedName("p_credit")
        public String credit;

        @Expose
        @SerializedName("p_byline")
        public String byline;

        @Expose
        @SerializedName("p_short_desc")
        public String shortDesc;

        @Expose
        @SerializedName("p_small_image")
        public String smallImage;

        @Expose
        @SerializedName("p_large_image")
        public String largeImage;

        @Expose
        @SerializedName("p_extralarge_image")
        public String extraLargeImage;

        @Expose
        @SerializedName("p_is_default_player")
        public String isDefaultPlayer;

        @Expose
        @SerializedName("p_url")
        public String url;

        @Expose
        @SerializedName("p_download_url")
        public String downloadUrl;

        @Expose
        @SerializedName("p_view_count")
        public String viewCount;

        @Expose
        @SerializedName("p_comment_count")
        public String commentCount;

        @Expose
        @SerializedName("p_share_url")
        public String shareUrl;

        @Expose
        @SerializedName("p_updated_datetime")
        public String updatedDatetime;

        @Expose
        @SerializedName("p_duration")
        public String duration;

        @Expose
        @SerializedName("p_show_ad")
        public String showAd;

        @Expose
        @SerializedName("p_subcategory_id")
        public String subcategoryId;

        @Expose
        @SerializedName("p_subcategory_title")
        public String subcategoryTitle;

        @Expose
        @SerializedName("p_anchor_id")
        public String anchorId;

        public String getPageNo() {
            return pageNo;
        }

        /**
         * Overwrites the value read from "p_page_no"; the new value is what later serialization
         * writes out.
         */
        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        @Expose
        @SerializedName("p_page_no")
        public String pageNo;
    }

    /**
     * An inner class filled from "data"; its programs list comes from data.program and is
     * independent of the root-level field.
     */
    public class ProgramPage {
        /**
         * The cap arrives as text such as "10", so it must be parsed before any numeric
         * comparison.
         */
        public String getPaginationCap() {
            return paginationCap;
        }

        public List<Program> getPrograms() {
            return programs;
        }

        @Expose
        @SerializedName("program_pagination_cap")
        private String paginationCap;

        @Expose
        @SerializedName("program")
        private List<Program> programs;
    }
}
