/*
 * Declares movie list and movie video requests, each taking its URL per call; methods returning
 * Response expose HTTP status and headers besides the parsed body.
 */
package com.quaronor.ViewallVideo.c;

import io.reactivex.Observable;

import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.VideoResponse;

import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.Response;

public interface MovieApi {

    @GET
    Observable<ProgramListResponse> getMovies(@Url String url);

    @GET
    Observable<Response<ProgramListResponse>> getMovieListResponse (@Url String url);

    @GET
    Observable<Response<VideoResponse>> getMovieVideosResponse (@Url String url);


}
