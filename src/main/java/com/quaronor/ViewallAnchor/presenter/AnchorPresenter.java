/*
 * Loads the anchor list through Retrofit and RxJava and reports the outcome to a ResultListener.
 * loadAnchors builds the POST request and subscribes a fresh observer. The observer passes each
 * response to onSuccess and any error to onFailure with a fixed message.
 */
package com.quaronor.ViewallAnchor.presenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.quaronor.Utils.AppUtils;
import com.quaronor.ViewallAnchor.api.AnchorApi;
import com.quaronor.ViewallAnchor.callbacks.AnchorCallbacks.ResultListener;
import com.quaronor.ViewallAnchor.model.AnchorRequest;
import com.quaronor.ViewallVideo.c.ApiClient;
import com.quaronor.model.SectionResponse;

public class AnchorPresenter {

    private static final String TAG = AnchorPresenter.class.getName();

    ResultListener listener;



    public AnchorPresenter(ResultListener listener) {
        this.listener = listener;
    }

    public void loadAnchors() {
        buildRequest().subscribe(createObserver());
    }

    /**
     * Sends empty search text and "0" for both page number and page size; the call runs on the io
     * scheduler, and results arrive on the Android main thread.
     */
    public Observable<SectionResponse> buildRequest() {
        return ApiClient.getRetrofit().create(AnchorApi.class)
                .fetchAnchors(new AnchorRequest("", "0", "0","YOUR_SESSION_TOKEN"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public DisposableObserver<SectionResponse> createObserver() {
        return new DisposableObserver<SectionResponse>() {
            @Override
            public void onNext(SectionResponse movieResponse) {
                onSuccess(movieResponse);
            }

            // Each emitted response goes straight to the listener.
            public void onSuccess(SectionResponse movieResponse) {

                    listener.onSuccess(movieResponse);
            }

            @Override
            public void onError(Throwable e) {
                // On error the shared progress indicator is dismissed and the listener gets a
                // fixed message; the exception's own text is only printed.
                AppUtils.dismissProgress();
                e.printStackTrace();


                listener.onFailure("Error fetching Movie Data");
            }

            @Override
            public void onComplete() {

            }
        };
    }



}
