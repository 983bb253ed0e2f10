package com.quaronor.ViewallVideo.c;

import b.a.e_2;

import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.VideoResponse;

import d.c.f;
import d.c.y;
import d.r;

/**
 * Each method takes the full request URL; MovieListPresenter calls getMovies.
 */
public interface MovieApi {

    @f
    e_2<ProgramListResponse> getMovies(@y String url);

    @f
    b.a.e_2<r<ProgramListResponse>> getMovieListResponse (@y String url);

    @f
    e_2<r<VideoResponse>> getMovieVideosResponse (@y String url);


}
