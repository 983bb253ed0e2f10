/*
 * Parses the reply for one program listing. Gson reads "data" into ProgramData, which carries an
 * id, a description, timing text, a pagination cap and a "program" array of ProgramEntry items;
 * the root-level "program" array goes separately into a private list. ProgramEntry has the same
 * "p_" keys as ProgramListResponse.Program but keeps its fields private, exposing them through
 * getters plus a single setter for the page number. All three types here are Serializable.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Model needed to parse program response
 */
public class ProgramResponse implements Serializable {

    @Expose
    @SerializedName("data")
    private ProgramData data;

    public ProgramData getData() {
        return data;
    }

    /**
     * Bound to the root "program" key; no getter returns it here, and getData().getPrograms()
     * returns data.program instead.
     */
    @Expose
    @SerializedName("program")
    private List<ProgramEntry> programs = null;

    /**
     * Each field is null when its key is absent from "data"; the pagination cap is text such as
     * "5".
     */
    public class ProgramData implements Serializable{
        public String getId() {
            return id;
        }
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("program_pagination_cap")
        private String paginationCap;

        public String getPaginationCap() {
            return paginationCap;
        }

        public List<ProgramEntry> getPrograms() {
            return programs;
        }
        /**
         * Returns the description as sent; neither it nor the timing text is formatted or parsed
         * here.
         */
        public String getDescription() {
            return description;
        }

        public String getTiming() {
            return timing;
        }

        @Expose
        @SerializedName("program")
        private List<ProgramEntry> programs;
        @Expose
        @SerializedName("description")
        private String description;

        @Expose
        @SerializedName("timing")
        private String timing;
    }
    /**
     * Static, so entries can be stored, serialized or passed on their own without the wrapper.
     */
    public static class ProgramEntry implements Serializable{
        @Expose
        @SerializedName("p_id")
        private String id;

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
         * Raw "p_is_default_player" text; callers decide what its values mean.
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
         * Counts arrive as strings; converting them with Integer.parseInt or similar throws
         * NumberFormatException on empty or non-numeric text.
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

        /**
         * Returns the timestamp text unchanged; this class does no date parsing.
         */
        public String getUpdatedDatetime() {
            return updatedDatetime;
        }

        public String getDuration() {
            return duration;
        }

        /**
         * Raw "p_show_ad" value as text; no boolean conversion happens here.
         */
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
        private String title;

        @Expose
        @SerializedName("p_credit")
        private String credit;

        @Expose
        @SerializedName("p_byline")
        private String byline;

        @Expose
        @SerializedName("p_short_desc")
        private String shortDesc;

        @Expose
        @SerializedName("p_small_image")
        private String smallImage;

        @Expose
        @SerializedName("p_large_image")
        private String largeImage;

        @Expose
        @SerializedName("p_extralarge_image")
        private String extraLargeImage;

        @Expose
        @SerializedName("p_is_default_player")
        private String isDefaultPlayer;

        @Expose
        @SerializedName("p_url")
        private String url;

        @Expose
        @SerializedName("p_download_url")
        private String downloadUrl;

        @Expose
        @SerializedName("p_view_count")
        private String viewCount;

        @Expose
        @SerializedName("p_comment_count")
        private String commentCount;

        @Expose
        @SerializedName("p_share_url")
        private String shareUrl;

        @Expose
        @SerializedName("p_updated_datetime")
        private String updatedDatetime;

        @Expose
        @SerializedName("p_duration")
        private String duration;

        @Expose
        @SerializedName("p_show_ad")
        private String showAd;

        @Expose
        @SerializedName("p_subcategory_id")
        private String subcategoryId;

        @Expose
        @SerializedName("p_subcategory_title")
        private String subcategoryTitle;

        @Expose
        @SerializedName("p_anchor_id")
        private String anchorId;

        @Expose
        @SerializedName("p_page_no")
        private String pageNo;

        public String getPageNo() {
            return pageNo;
        }
        /**
         * The only mutator on ProgramEntry. It replaces the value read from "p_page_no", and that
         * new value is what later serialization writes.
         */
        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }
    }
}
