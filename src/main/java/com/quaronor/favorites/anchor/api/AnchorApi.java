/*
 * Declares the Retrofit endpoint that posts an AnchorRequest as the JSON body and emits the parsed
 * AnchorResponse through an RxJava Observable.
 */
package com.quaronor.favorites.anchor.api;

import io.reactivex.Observable;

import com.quaronor.favorites.anchor.model.AnchorRequest;
import com.quaronor.favorites.anchor.model.AnchorResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnchorApi {
    @POST("/appapi/anchor_list")
    Observable<AnchorResponse> fetchAnchors(@Body AnchorRequest anchorRequest);
}
