/*
 * Holds one navigation category read by Gson, with display fields, an API URL, an icon URL and a
 * list of subcategories that each carry their own API URL and image. Subcategory adds a selected
 * flag that no JSON key maps to. Both types are Serializable, so a category with its subcategories
 * can go through Java serialization.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Model class to store category info
 */
public class Category implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrandColor() {
        return brandColor;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Null when the JSON had no "subcategory" key; the field initializer sets the same null.
     */
    public List<Subcategory> getSubcategories() {
        return subcategories;
    }
    public String getDataType() {
        return dataType;
    }

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("brand_color")
    private String brandColor;

    @Expose
    @SerializedName("api_url")
    private String apiUrl;

    @Expose
    @SerializedName("icon_url")
    private String iconUrl;

    @Expose
    @SerializedName("data_type")
    private String dataType;

    @Expose
    @SerializedName("subcategory")
    private List<Subcategory> subcategories = null;

    /**
     * Static, so it can be created and serialized without an enclosing Category.
     */
    public static class Subcategory implements Serializable {
        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getApiUrl() {
            return apiUrl;
        }

        public String getImage() {
            return image;
        }

        @Expose
        @SerializedName("s_id")
        private String id;

        @Expose
        @SerializedName("s_title")
        private String title;

        @Expose
        @SerializedName("api_url")
        private String apiUrl;

        @Expose
        @SerializedName("s_image")
        private String image;

        private boolean selected = false;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
