/*
 * Defines the callbacks through which the item, movie and video list presenters pass a fetched
 * page, an error message or an empty result back to the view.
 */
package com.quaronor.ViewallVideo.b;

import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;

public interface ViewAllContract {

    public interface ViewAllCallback {
        public void showMovies(ProgramListResponse response);

        public void showItems(ProgramResponse response);

        public void showVideos(VideoResponse response);

        public void showError(String message);

        public void showEmpty();
    }
}
