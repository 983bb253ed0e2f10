/*
 * Holds one anchor as parsed from the anchor-list reply: id, title, profile image and description
 * come from the JSON fields named in SerializedName, and a local selected flag marks the item in
 * the UI.
 */
package com.quaronor.favorites.anchor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Anchor {

    @SerializedName("a_id")
    @Expose
    private String anchorId;

    @SerializedName("a_title")
    @Expose
    private String title;

    @SerializedName("a_profile_image")
    @Expose
    private String profileImage;

    @SerializedName("a_desc")
    @Expose
    private String description;
    /**
     * Unlike the fields above it has no SerializedName or Expose annotation; it starts false and
     * changes only through setSelected.
     */
    private boolean selected = false;


    public String getAnchorId() {
        return anchorId;
    }

    public String getTitle() {
        return title;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
