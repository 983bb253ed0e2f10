/*
 * Loads one page of programs from a movie list URL and reports it through
 * ViewAllContract.ViewAllCallback.showMovies. loadMovies subscribes a new observer to a request
 * built on the shared Retrofit, which runs on an IO thread and delivers on the main thread. The
 * observer tags each program with the page number held by ApplicationController and uses the page
 * size to decide whether ViewAllActivity should keep paging. It dismisses the progress indicator
 * it shows on subscribe when the page is final, empty or failed, or on completion when the
 * selected page is not 1.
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
import com.quaronor.ViewallVideo.c.MovieApi;
import com.quaronor.model.ProgramListResponse;

import java.lang.ref.WeakReference;

public class MovieListPresenter {
    private static final String TAG = VideoListPresenter.class.getName();
    ViewAllContract.ViewAllCallback callback;
    private Context context;
    /**
     * get() returns null once the activity is collected, and the ViewAllActivity field writes
     * below then throw.
     */
    private WeakReference<Activity> activityRef;
    private String url;

    public MovieListPresenter(ViewAllContract.ViewAllCallback callback, Activity activity) {
        this.callback = callback;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The url is kept in a field and logged; the request itself uses the argument.
     */
    public void loadMovies(String url) {
        this.url = url;
        Log.d("", "finalurl----" + this.url);
        buildMovieRequest(url).subscribe(createMovieObserver());
    }

    /**
     * Nothing is sent when this Observable is built; the request starts only when loadMovies
     * subscribes.
     */
    public Observable<ProgramListResponse> buildMovieRequest(String url) {
        return ApiClient.getRetrofit()
                .create(MovieApi.class)
                .getMovies(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public DisposableObserver<ProgramListResponse> createMovieObserver() {
        return new DisposableObserver<ProgramListResponse>() {

            @Override
            public void onNext(ProgramListResponse response) {
                handleResponse(response);
            }

            // Returns early, with no callback and no progress change, when the response, its data
            // or its program list is null.
            public void handleResponse(ProgramListResponse response) {
                if (response == null) {
                    return;
                }
                if (response.getData() == null) {
                    return;
                }
                if (response.getData().getPrograms() == null) {
                    return;
                }
                for (int i = 0; i < response.getData().getPrograms().size(); i++) {
                    // Stores the current page as a string, so page 3 gives "3" on every program.
                    response.getData().getPrograms().get(i).setPageNo("" + ApplicationController.getInstance().getSelectedPageNumber());
                }

                // Example: 12 programs mark more data and call onViewAllLoadMore(true, false); 4
                // programs stop paging and dismiss progress; either way showMovies follows with
                // the same response.
                if (response != null && response.getData().getPrograms().size() > 0) {
                    // A page with fewer than 10 entries is the last one.
                    if (response.getData().getPrograms().size() < 10) {
                        ((ViewAllActivity) activityRef.get()).isRefreshNeeded = false;
                        AppUtils.dismissProgress();
                    } else {
                        ((ViewAllActivity) activityRef.get()).isRefreshNeeded = true;
                        ((ViewAllActivity) activityRef.get()).onViewAllLoadMore(true, false);
                    }
                    callback.showMovies(response);


                } else {
                    // An empty page dismisses progress; during a load more it ends paging through
                    // the static hasMoreData flag, and showEmpty fires only when the selected page
                    // is 0.
                    AppUtils.dismissProgress();
                    if (ViewAllActivity.isLoadingMore)
                        ViewAllActivity.hasMoreData = false;

                    if (ApplicationController.getInstance().getSelectedPageNumber() == 0)
                        callback.showEmpty();
                }

            }

            @Override
            protected void onStart() {
                super.onStart();
                // Called at subscribe time on the caller's thread, before the IO request starts.
                AppUtils.showViewAllProgress(activityRef.get());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callback.showError("Error fetching Movie Data");
                AppUtils.dismissProgress();
                Log.d(TAG, "Completed2");
            }

            @Override
            public void onComplete() {
                // Page 1 only logs, leaving progress as handleResponse left it; every other page
                // number dismisses progress here.
                if (ApplicationController.getInstance().getSelectedPageNumber() - 1 == 0) {
                    Log.d(TAG, "Completed3--");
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
