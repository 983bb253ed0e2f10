package com.quaronor.ViewallVideo.c;

import b.a.e_2;

import com.quaronor.model.ApiCallbacks;
import com.quaronor.model.VideoResponse;

import d.c.f;
import d.c.y;

/**
 * VideoListPresenter calls getVideos with the URL passed to loadVideos.
 */
public interface VideoApi {

    @f
   e_2<VideoResponse> getVideos(@y String url);

    @f
    b.a.e_2<ApiCallbacks> getVideoPage (@y String url);

}
