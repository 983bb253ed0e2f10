/*
 * Top level of the anchor-list reply, holding the object found under the JSON key "data".
 */
package com.quaronor.favorites.anchor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnchorResponse {

    @SerializedName("data")
    @Expose
    private AnchorListResponse data;

    public AnchorListResponse getData() {
        return data;
    }
}
