/*
 * Parses widget settings: "cube_widget" becomes a CubeWidget with a show flag and a list of
 * WidgetDetail items, each holding a short URL. The "data" key is read as an untyped list.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WidgetResponse {

    @Expose
    @SerializedName("cube_widget")
    private CubeWidget cubeWidget;

    /**
     * Typed as Object, so Gson fills it with generic JSON values: maps for objects, lists for
     * arrays, Double for numbers, plus String and Boolean.
     */
    @Expose
    @SerializedName("data")
    private List<Object> data = null;

    public CubeWidget getCubeWidget() {
        return cubeWidget;
    }

    public class CubeWidget {

        /**
         * Returns the raw "show_widget" string, which callers compare as text.
         */
        public String getShowWidget() {
            return showWidget;
        }

        public List<WidgetDetail> getWidgetDetails() {
            return widgetDetails;
        }
        @Expose
        @SerializedName("show_widget")
        private String showWidget;

        @Expose
        @SerializedName("widget_detail")
        private List<WidgetDetail> widgetDetails;

        public class WidgetDetail {

            public String getShortUrl() {
                return shortUrl;
            }

            @Expose
            @SerializedName("short_url")
            private String shortUrl;

        }
    }
}
