package com.quaronor.ViewallAnchor.presenter;

import b.a.e_2;
import b.a.f.a_2;

import com.quaronor.Utils.AppUtils;
import com.quaronor.ViewallAnchor.api.AnchorApi;
import com.quaronor.ViewallAnchor.callbacks.AnchorCallbacks.ResultListener;
import com.quaronor.ViewallAnchor.model.AnchorRequest;
import com.quaronor.ViewallVideo.c.ApiClient;
import com.quaronor.model.SectionResponse;

/**
 * Loads the anchor list and passes either the response or a failure message to the listener.
 */
public class AnchorPresenter {

    private static final String TAG = AnchorPresenter.class.getName();

    ResultListener listener;



    public AnchorPresenter(ResultListener listener) {
        this.listener = listener;
    }

    public void loadAnchors() {
        buildRequest().c(createObserver());
    }

    public e_2<SectionResponse> buildRequest() {
        return ApiClient.getRetrofit().create(AnchorApi.class)
                .fetchAnchors(new AnchorRequest("", "0", "0","YOUR_SESSION_TOKEN"))
                .b(b.a.h.a_2.a()).a(b.a.a.b.a_2.a());
    }

    public a_2<SectionResponse> createObserver() {
        return new a_2<SectionResponse>() {
            @Override
            public void a_(SectionResponse movieResponse) {
                onSuccess(movieResponse);
            }

            public void onSuccess(SectionResponse movieResponse) {

                    listener.onSuccess(movieResponse);
            }

            @Override
            public void a(Throwable e) {
                // The progress indicator is dismissed only here; on success it is left to the
                // listener. The cause is only printed, and the listener always gets the same fixed
                // message.
                AppUtils.dismissProgress();
                e.printStackTrace();


                listener.onFailure("Error fetching Movie Data");
            }

            @Override
            public void b() {

            }
        };
    }



}
