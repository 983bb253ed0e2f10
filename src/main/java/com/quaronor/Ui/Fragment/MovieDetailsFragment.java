/*
 * Plays one movie full screen. The Movie passed in the hosting activity's intent supplies the
 * title, subtitle and video URL to a MediaPlayerGlue attached to this fragment. The glue starts
 * playback once the player reports it is prepared, and playback pauses when the fragment pauses.
 */
package com.quaronor.Ui.Fragment;

import android.os.Bundle;

import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.media.MediaPlayerGlue;
import androidx.leanback.media.PlaybackGlue;

import com.quaronor.model.Movie;

public class MovieDetailsFragment extends VideoSupportFragment {

    private MediaPlayerGlue detailsPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must carry a Movie under the "Movie" extra, because its getters are read
        // below without a null check.
        Movie selectedMovie = (Movie) getActivity().getIntent().getSerializableExtra("Movie");
        VideoSupportFragmentGlueHost rowsAdapter = new VideoSupportFragmentGlueHost(this);
        detailsPresenter = new MediaPlayerGlue(getActivity());
        detailsPresenter.setMode(0);
        detailsPresenter.setHost(rowsAdapter);
        detailsPresenter.setTitle(selectedMovie.getTitle());
        detailsPresenter.setArtist(selectedMovie.getSubtitle());
        // Registered before setVideoUrl, so the prepared-state change that follows loading the URL
        // reaches this callback and starts playback.
        detailsPresenter.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
            @Override
            public void onPreparedStateChanged(PlaybackGlue view) {
                if (view.isPrepared()) {
                    view.play();
                }
            }
        });
        detailsPresenter.setVideoUrl(selectedMovie.getVideoUrl());
    }

    @Override
    public void onPause() {
        super.onPause();
        // detailsPresenter stays null if onCreate never ran or threw before the assignment.
        if (detailsPresenter != null) {
            detailsPresenter.pause();
        }
    }
}
