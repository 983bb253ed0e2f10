/*
 * Fetches one page of programs for the view all screen and passes it to a ViewAllCallback.
 * loadItems builds the request on the shared Retrofit, runs it on an IO thread and delivers it on
 * the main thread to a new observer, which shows a progress indicator when it subscribes. For each
 * page the observer stamps the selected page number onto every program. It then uses the page size
 * to decide whether more pages follow and records that in ViewAllActivity's instance and static
 * paging flags. The page number is read from the ApplicationController singleton, not from the
 * URL.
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
import com.quaronor.ViewallVideo.c.ItemApi;
import com.quaronor.model.ProgramResponse;

import java.lang.ref.WeakReference;

public class ItemListPresenter {
    private static final String TAG = VideoListPresenter.class.getName();
    String url;
    private Context context;
    ViewAllContract.ViewAllCallback callback;
    /**
     * Held weakly so a pending request does not keep the activity alive; the observer casts what
     * get() returns to ViewAllActivity.
     */
    WeakReference<Activity> activityRef;

    public ItemListPresenter(ViewAllContract.ViewAllCallback callback, Activity activity) {
        this.callback = callback;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Each call subscribes its own observer, so overlapping calls run separate requests that all
     * report to the same callback.
     */
    public void loadItems(String url) {
        this.url = url;
        Log.d("ViewAllPresenterProgram", "ViewAllPresenterProgram" + this.url);
        buildItemRequest(url).subscribe(createItemObserver());
    }

    /**
     * Retrofit Observables are cold, so building this sends nothing until loadItems subscribes to
     * it.
     */
    public Observable<ProgramResponse> buildItemRequest(String url) {
        return ApiClient.getRetrofit()
                .create(ItemApi.class)
                .getItems(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public DisposableObserver<ProgramResponse> createItemObserver() {
        return new DisposableObserver<ProgramResponse>() {

            @Override
            public void onNext(ProgramResponse response) {
                handleResponse(response);
            }

            public void handleResponse(ProgramResponse response) {
                // A null response, data or program list ends handling silently: no callback fires
                // and progress is not dismissed here.
                if (response == null) {
                    return;
                }
                if (response.getData() == null) {
                    return;
                }
                if (response.getData().getPrograms() == null) {
                    return;
                }
                // Any exception below, for example from a cleared activity reference, is printed
                // and swallowed, so showItems is skipped for that page.
                try {
                    for (int i = 0; i < response.getData().getPrograms().size(); i++) {
                        // With selected page 2, every program gets the page number "2".
                        response.getData().getPrograms().get(i).setPageNo("" + ApplicationController.getInstance().getSelectedPageNumber());
                    }

                    // Example: 10 programs set isRefreshNeeded true and call
                    // onViewAllLoadMore(true, false) before showItems; 7 programs clear it and
                    // dismiss progress, then showItems runs.
                    if (response != null && response.getData().getPrograms().size() > 0) {
                        // A page with fewer than 10 entries is the last one.
                        if (response.getData().getPrograms().size() < 10) {
                            ((ViewAllActivity) activityRef.get()).isRefreshNeeded = false;
                            AppUtils.dismissProgress();
                        } else {
                            ((ViewAllActivity) activityRef.get()).isRefreshNeeded = true;
                            ((ViewAllActivity) activityRef.get()).onViewAllLoadMore(true, false);
                        }
                        callback.showItems(response);


                    } else {
                        // An empty page dismisses progress and, during a load more, clears the
                        // static hasMoreData flag; showEmpty fires only when the selected page is
                        // 0.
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
                // onStart runs on the subscribing thread when the subscription starts, before the
                // IO request begins.
                AppUtils.showViewAllProgress(activityRef.get());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callback.showError("Error fetching Movie Data");
                AppUtils.dismissProgress();
            }

            @Override
            public void onComplete() {
                // Example: selected page 1 gives 1 - 1 == 0, so only a log line is written and
                // progress stays as handleResponse left it; any other page, including 0, dismisses
                // progress.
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
