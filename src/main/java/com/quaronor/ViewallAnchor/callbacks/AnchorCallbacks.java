/*
 * Callback contract for anchor loading: one method takes a parsed response, the other a failure
 * message.
 */
package com.quaronor.ViewallAnchor.callbacks;

import com.quaronor.model.SectionResponse;

public interface AnchorCallbacks {

    interface ResultListener{
        void onSuccess(SectionResponse MovieResponse);
        void onFailure(String message);
    }
}
