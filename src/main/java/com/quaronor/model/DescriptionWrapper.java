/*
 * Reads a reply of the form data.description and exposes the text through
 * getData().getDescription(); either call returns null when its key is absent.
 */
package com.quaronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DescriptionWrapper {

    public Description getData() {
        return data;
    }

    @Expose
    @SerializedName("data")
    private Description data;

    public class Description {
        public String getDescription() {
            return description;
        }

        @Expose
        @SerializedName("description")
        private String description;
    }
}
