/*
 * Parses a section of anchors: "data" becomes a Section with a display label and an "anchor" array
 * of Anchor entries, each holding an id, title, profile image and description. Anchor adds a
 * selected flag that no JSON key maps to, which callers set and read.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Model to parse anchor response
 */
public class SectionResponse {
    @Expose
    @SerializedName("data")
    private Section data;

    public Section getData() {
        return data;
    }
    public class Section {
        public String getDisplayLabel() {
            return displayLabel;
        }

        @Expose
        @SerializedName("display_label")
        private String displayLabel;

        public List<Anchor> getAnchors() {
            return anchors;
        }

        @Expose
        @SerializedName("anchor")
        private List<Anchor> anchors;
    }
    public class Anchor implements Serializable {
        public String getId() {
            return id;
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

        @Expose
        @SerializedName("a_id")
        private String id;

        @Expose
        @SerializedName("a_title")
        private String title;

        @Expose
        @SerializedName("a_profile_image")
        private String profileImage;

        @Expose
        @SerializedName("a_desc")
        private String description;

        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
