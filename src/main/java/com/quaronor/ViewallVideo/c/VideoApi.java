/*
 * Declares video requests fetched from a URL given per call, parsed either as a video list or as
 * ApiCallbacks.
 */
package com.quaronor.ViewallVideo.c;

import io.reactivex.Observable;

import com.quaronor.model.ApiCallbacks;
import com.quaronor.model.VideoResponse;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface VideoApi {

    @GET
   Observable<VideoResponse> getVideos(@Url String url);

    @GET
    Observable<ApiCallbacks> getVideoPage (@Url String url);

}
