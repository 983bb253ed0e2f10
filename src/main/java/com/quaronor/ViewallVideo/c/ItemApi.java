/*
 * Declares item list requests whose URL is supplied per call; the Response variant also exposes
 * HTTP status and headers.
 */
package com.quaronor.ViewallVideo.c;

import io.reactivex.Observable;

import com.quaronor.model.ProgramResponse;

import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.Response;

public interface ItemApi {

    @GET("")
    Observable<ProgramResponse> getItems(@Url String url);

    @GET("")
    Observable<Response<ProgramResponse>> getItemsResponse (@Url String url);

}
