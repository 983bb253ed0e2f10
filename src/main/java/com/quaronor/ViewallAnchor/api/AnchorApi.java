package com.quaronor.ViewallAnchor.api;

import b.a.e_2;

import com.quaronor.ViewallAnchor.model.AnchorRequest;
import com.quaronor.model.SectionResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnchorApi {

    /**
     * The leading slash resolves the path from the host root, dropping any path part of the
     * Retrofit base URL.
     */
    @POST("/appapi/anchor_list")
    public abstract e_2<SectionResponse> fetchAnchors(@Body AnchorRequest anchorRequest);
}
