/*
 * Fetches the anchor list from the server and hands it to an AnchorsCallback. loadAnchors
 * subscribes the observer from createAnchorObserver to the Observable from createAnchorCall, which
 * performs the request on the IO scheduler and delivers results on the Android main thread. The
 * observer shows a progress indicator for the given Activity when subscribed and dismisses it on
 * completion or error. The listener gets the anchor list, or null when the request fails or the
 * reply lacks data.
 */
package com.quaronor.favorites.anchor.presenter;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.quaronor.ViewallVideo.c.ApiClient;
import com.quaronor.Utils.AppUtils;
import com.quaronor.favorites.anchor.api.AnchorApi;
import com.quaronor.favorites.anchor.contract.AnchorContract;
import com.quaronor.favorites.anchor.model.AnchorRequest;
import com.quaronor.favorites.anchor.model.AnchorResponse;

public class AnchorPresenter {
    private static final String TAG = AnchorPresenter.class.getName();

    AnchorContract.AnchorsCallback listener;

    Activity activity;

    public AnchorPresenter(AnchorContract.AnchorsCallback listener, Activity activity) {
        this.listener = listener;
        this.activity=activity;
    }

    /**
     * The Disposable returned by subscribeWith is discarded, and each call issues a fresh request.
     */
    public void loadAnchors() {
        createAnchorCall().subscribeWith(createAnchorObserver());
    }

    /**
     * Sends an empty keyword with start and count both "0"; subscribeOn moves the network work to
     * the IO pool, and observeOn returns results to the main thread so the observer can touch
     * views.
     */
    public Observable<AnchorResponse> createAnchorCall() {
        return ApiClient.getRetrofit().create(AnchorApi.class).fetchAnchors(new AnchorRequest("",
                "0",
                "0", "YOUR_API_TOKEN"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each call returns a new observer; a DisposableObserver can be subscribed only once, so it
     * cannot be reused across loads.
     */
    public DisposableObserver<AnchorResponse> createAnchorObserver() {
        return new DisposableObserver<AnchorResponse>() {
            @Override
            public void onNext(AnchorResponse anchorResponse) {
                // A reply with no data, or a missing anchor list, reaches the listener as null.
                listener.onAnchorsLoaded(anchorResponse.getData() != null
                        ? anchorResponse.getData().getAnchors() : null);
            }

            @Override
            protected void onStart() {
                super.onStart();
                // onStart runs during subscription on the thread that called loadAnchors, so the
                // progress appears before the request starts.
                AppUtils.showViewAllProgress(activity);
            }

            @Override
            public void onError(Throwable e) {
                // The listener receives null on this path, as for a missing anchor list.
                e.printStackTrace();
                AppUtils.dismissProgress();
                listener.onAnchorsLoaded(null);
            }

            @Override
            public void onComplete() {
                // Completion only clears the progress indicator; the data already reached the
                // listener in onNext.
                AppUtils.dismissProgress();
            }
        };
    }



}
