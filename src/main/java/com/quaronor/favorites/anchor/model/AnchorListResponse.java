/*
 * Wraps the anchor array found under the JSON key "anchor" inside the reply's data object.
 */
package com.quaronor.favorites.anchor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnchorListResponse {

    @SerializedName("anchor")
    @Expose
    private List<Anchor> anchors;

    /**
     * Null when the reply has no "anchor" key.
     */
    public List<Anchor> getAnchors() {
        return anchors;
    }
}
