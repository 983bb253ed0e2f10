/*
 * Listener through which a search outcome reaches the screen: a loaded response, an error message,
 * or an empty result.
 */
package com.quaronor.SearchViewAll.callbacks;

import com.quaronor.model.NewsResponse;

public interface SearchCallbacks {

    public interface SearchResultListener {
        void onDataLoaded(NewsResponse response);

        void onError(String msg);

        void onNoData();
    }

}
