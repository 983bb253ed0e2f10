/*
 * Fetches a page of videos for the view all screen and reports it through
 * ViewAllContract.ViewAllCallback.showVideos. loadVideos builds the request with VideoApi on the
 * shared Retrofit, runs it on an IO thread and observes it on the main thread through a new
 * observer each time. The observer stamps the selected page number from ApplicationController onto
 * every video and uses a threshold of 10 videos to set ViewAllActivity's paging flags. On failure
 * it both reports an error to the callback and opens an HTTP error dialog for the activity. A null
 * response is reported as empty rather than ignored.
 */
package com.quaronor.ViewallVideo.d;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;
import com.quaronor.ViewallVideo.b.ViewAllContract;
import com.quaronor.ViewallVideo.c.ApiClient;
import com.quaronor.ViewallVideo.c.VideoApi;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.model.VideoResponse;

import java.lang.ref.WeakReference;

public class VideoListPresenter {
    private static final String TAG = VideoListPresenter.class.getName();
    String url;
    Context context;
    ViewAllContract.ViewAllCallback callback;
    /**
     * Weak so a pending request does not hold the activity; the same reference also serves as the
     * Context for the error dialog.
     */
    WeakReference<Activity> activityRef;

    public VideoListPresenter(ViewAllContract.ViewAllCallback callback, Activity activity) {
        this.callback = callback;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Each call starts an independent request with its own observer; url is stored and logged, but
     * the argument drives the request.
     */
    public void loadVideos(String url) {
        this.url = url;
        Log.d("ViewAllPresenterVideo", "ViewAllPresenterVideo" + this.url);
        buildVideoRequest(url).subscribe(createVideoObserver());
    }

    public Observable<VideoResponse> buildVideoRequest(String url) {
        return ApiClient.getRetrofit()
                .create(VideoApi.class)
                .getVideos(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public DisposableObserver<VideoResponse> createVideoObserver() {
        return new DisposableObserver<VideoResponse>() {

            @Override
            public void onNext(VideoResponse response) {
                handleResponse(response);
            }

            // A null response shows the empty state at once; null data or a null video list
            // returns with no callback and no progress change.
            public void handleResponse(VideoResponse response) {
                if (response == null) {
                    callback.showEmpty();
                    return;
                }
                if (response.getData() == null) {
                    return;
                }
                if (response.getData().getVideos() == null) {
                    return;
                }
                // Any exception in the tagging or paging below, such as one from a collected
                // activity, is printed and dropped, and showVideos is skipped for that page.
                try {
                    for (int i = 0; i < response.getData().getVideos().size(); i++) {
                        // With selected page 2, each video gets page number "2".
                        response.getData().getVideos().get(i).setPageNo("" + ApplicationController.getInstance().getSelectedPageNumber());
                    }

                    // Example: exactly 10 videos count as a full page, so paging continues through
                    // onViewAllLoadMore(true, false); 9 videos mark the last page and dismiss
                    // progress.
                    if (response != null && response.getData().getVideos().size() > 0) {
                        // A page with fewer than 10 entries is the last one.
                        if (response.getData().getVideos().size() < 10) {
                            ((ViewAllActivity) activityRef.get()).isRefreshNeeded = false;
                            AppUtils.dismissProgress();
                        } else {
                            ((ViewAllActivity) activityRef.get()).isRefreshNeeded = true;
                            ((ViewAllActivity) activityRef.get()).onViewAllLoadMore(true, false);
                        }
                        callback.showVideos(response);


                    } else {
                        // With no videos, progress is dismissed, a load more sets hasMoreData to
                        // false, and the empty state appears only for page 0.
                        AppUtils.dismissProgress();
                        if (ViewAllActivity.isLoadingMore)
                            ViewAllActivity.hasMoreData = false;

                        if (ApplicationController.getInstance().getSelectedPageNumber() == 0)
                            callback.showEmpty();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            protected void onStart() {
                super.onStart();
                // Shown when the subscription begins on the calling thread, before any network
                // work.
                AppUtils.showViewAllProgress(activityRef.get());
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to three places: a printed stack trace, a fixed message to the
                // callback, and ErrorDialogManager, which receives the throwable itself.
                e.printStackTrace();
                Log.d(TAG, "Jooo - Error fetching Data");
                callback.showError("Error fetching  Data");
                AppUtils.dismissProgress();
                ErrorDialogManager.getInstance((Context) activityRef.get()).showHttpError(e);
            }

            @Override
            public void onComplete() {
                // When the selected page is 1, progress is not dismissed here; for any other page
                // it is dismissed after the last onNext.
                if (ApplicationController.getInstance().getSelectedPageNumber() - 1 == 0) {
                    Log.d(TAG, "Completed3-- " + ApplicationController.getInstance().getSelectedPageNumber());
                } else {
                    AppUtils.dismissProgress();
                    Log.d(TAG, "ApplicationController.getInstance().getCurrentLanguage()5 -" + ApplicationController.getInstance().getCurrentLanguage());
                    Log.d(TAG, "Completed4--" + ApplicationController.getInstance().getSelectedPageNumber());
                }
            }
        };
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
