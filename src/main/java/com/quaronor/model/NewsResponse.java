/*
 * Parses a news reply: a status code and data.news, an array turned into NewsItem entries. Each
 * item keeps its "n_" keys as plain strings, including the program flag, the update time and the
 * duration, so callers convert them as needed. NewsData and NewsItem are inner classes nested one
 * inside the other, matching the JSON nesting.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsResponse {

    @Expose
    @SerializedName("status_code")
    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public NewsData getData() {
        return data;
    }

    @Expose
    @SerializedName("data")
    private NewsData data;

    public class NewsData implements Serializable{

        public List<NewsItem> getNews() {
            return news;
        }

        @Expose
        @SerializedName("news")
        private List<NewsItem> news;

        /**
         * Gson fills one instance from each element of "news"; any key not mapped below is
         * ignored.
         */
        public class NewsItem implements Serializable{
            @Expose
            @SerializedName("n_id")
            private String id;

            /**
             * Kept as the raw string the server sends, so a check on it must compare text.
             */
            @Expose
            @SerializedName("n_is_program")
            private String isProgram;

            @Expose
            @SerializedName("n_title")
            private String title;

            @Expose
            @SerializedName("n_large_image")
            private String largeImage;

            @Expose
            @SerializedName("n_updated_datetime")
            private String updatedDatetime;

            @Expose
            @SerializedName("n_duration")
            private String duration;

            public String getId() {
                return id;
            }

            public String getIsProgram() {
                return isProgram;
            }

            public String getTitle() {
                return title;
            }

            public String getLargeImage() {
                return largeImage;
            }

            public String getUpdatedDatetime() {
                return updatedDatetime;
            }

            public String getDuration() {
                return duration;
            }
        }

    }
}
