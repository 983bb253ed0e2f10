/*
 * Retrofit interface that POSTs an AnchorRequest body to /appapi/anchor_list and emits the
 * SectionResponse as an RxJava Observable.
 */
package com.quaronor.ViewallAnchor.api;

import io.reactivex.Observable;

import com.quaronor.ViewallAnchor.model.AnchorRequest;
import com.quaronor.model.SectionResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnchorApi {

    @POST("/appapi/anchor_list")
    public abstract Observable<SectionResponse> fetchAnchors(@Body AnchorRequest anchorRequest);
}
