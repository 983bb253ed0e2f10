/*
 * Carries the keyword, start, count and token, all as strings, that Retrofit's converter writes
 * into the anchor-list request body.
 */
package com.quaronor.favorites.anchor.model;

public class AnchorRequest {

    private String keyword;
    private String start;
    private String count;
    private String token;

    /**
     * Stores each argument as given with no checks; the fields have no getters and are read only
     * by serialization.
     */
    public AnchorRequest(String keyword, String start, String count, String token) {
        this.keyword = keyword;
        this.start = start;
        this.count = count;
        this.token = token;
    }
}
