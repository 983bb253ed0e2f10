/*
 * Request body for the anchor list call; it holds search text, page number, page size and session
 * token as strings, set once at construction.
 */
package com.quaronor.ViewallAnchor.model;

public class AnchorRequest {
    private String pageNo;

    private String pageSize;

    private String searchText;

    private String sessionToken;

    /**
     * The argument order is search text, page number, page size, token, which differs from the
     * field order.
     */
    public AnchorRequest(String searchText, String pageNo, String pageSize, String sessionToken) {
        this.searchText = searchText;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sessionToken = sessionToken;

    }
}
