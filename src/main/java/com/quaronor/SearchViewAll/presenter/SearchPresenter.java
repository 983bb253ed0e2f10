/*
 * Runs a search request and routes its outcome to a SearchResultListener and to the hosting
 * activity. search stores the URL and subscribes createCallback's observer to fetchResults, which
 * does the network work on an I/O thread and delivers on the main thread. The observer shows a
 * progress indicator, sets the activity's paging flag from the result size, and reports data, no
 * data or an error.
 */
package com.quaronor.SearchViewAll.presenter;

import android.app.Activity;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.quaronor.SearchViewAll.Ui.SearchViewAllActivity;
import com.quaronor.SearchViewAll.api.SearchApi;
import com.quaronor.SearchViewAll.callbacks.SearchCallbacks;
import com.quaronor.Utils.AppUtils;
import com.quaronor.ViewallVideo.c.ApiClient;
import com.quaronor.ViewallVideo.d.VideoListPresenter;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.model.NewsResponse;

public class SearchPresenter {
    private static final String TAG = VideoListPresenter.class.getName();
    SearchCallbacks.SearchResultListener listener;
    /**
     * Null unless setContext was called; only onError reads it, to get the error dialog.
     */
    Context context;
    private Activity activity;
    String searchQuery;

    public SearchPresenter(SearchCallbacks.SearchResultListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void search(String urlId) {
        this.searchQuery = urlId;
        fetchResults(urlId).subscribe(createCallback());
    }

    /**
     * Nothing is sent until the returned Observable is subscribed; a new service proxy is built
     * from the shared Retrofit instance on each call, and results arrive on the main thread so the
     * observer can touch views.
     */
    public Observable<NewsResponse> fetchResults(String urlId) {
        Observable<NewsResponse> observable = ApiClient.getRetrofit()
                .create(SearchApi.class)
                .search(urlId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * The progress indicator is shown when the subscription starts and dismissed in onComplete() or onError(). Errors go
     * to the listener and to the error dialog.
     */
    public DisposableObserver<NewsResponse> createCallback() {

        return new DisposableObserver<NewsResponse>() {
            @Override
            protected void onStart() {
                super.onStart();
                AppUtils.showViewAllProgress(activity);
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                AppUtils.dismissProgress();
                listener.onError("Error fetching  Data");
                ErrorDialogManager.getInstance(context).showHttpError(error);
            }

            // Not an Observer method; onNext delegates here. A null response, data or news list
            // returns with no listener call, so the screen hears nothing for such a reply.
            public void onResponse(NewsResponse response) {

                if (response == null) return;
                if (response.getData() == null) return;
                if (response.getData().getNews() == null) return;
                try {
                    // The casts below require activity to be a SearchViewAllActivity: any other
                    // type throws ClassCastException, which the catch swallows before the listener
                    // is called. Example: 10 items sets isSelected true, 7 sets it false.
                    if (response != null
                            && response.getData().getNews().size() > 0
                    ) {
                        // Fewer than 10 results means there is no further page
                        if (response.getData().getNews().size() < 10) {
                            ((SearchViewAllActivity) activity).isSelected = false;
                        } else {
                            ((SearchViewAllActivity) activity).isSelected = true;
                        }
                        listener.onDataLoaded(response);

                    } else {
                        // An empty list clears isMoreAvailable only while isBackNavigation is set;
                        // onNoData is reported either way.
                        if (SearchViewAllActivity.isBackNavigation) {
                            SearchViewAllActivity.isMoreAvailable = false;
                        }
                        listener.onNoData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                AppUtils.dismissProgress();
            }

            @Override
            public void onNext(NewsResponse newsResponse) {
                onResponse(newsResponse);
            }
        };
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
