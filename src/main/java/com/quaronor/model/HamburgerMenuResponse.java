/*
 * Parses the side menu reply: a status code plus data.hamburger_menu_tv, an array read into full
 * Category objects with their subcategories.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model class to store hamburger menu data.
 */
public class HamburgerMenuResponse {

    /**
     * Kept as text, so a numeric code such as 200 in the JSON arrives as "200".
     */
    @Expose
    @SerializedName("status_code")
    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public HamburgerMenuData getData() {
        return data;
    }

    @Expose
    @SerializedName("data")
    private HamburgerMenuData data;

    public class HamburgerMenuData{
        public List<Category> getHamburgerMenuTv() {
            return hamburgerMenuTv;
        }

        @Expose
        @SerializedName("hamburger_menu_tv")
        private List<Category> hamburgerMenuTv;
    }
}
