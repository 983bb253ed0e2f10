/*
 * Groups the anchor screen's callbacks: AnchorView lets a presenter drive loading, error and
 * FavoriteItem display, while AnchorsCallback receives the raw Anchor list when a load ends.
 */
package com.quaronor.favorites.anchor.contract;

import com.quaronor.favorites.anchor.model.Anchor;
import com.quaronor.favorites.model.FavoriteItem;

import java.util.List;

public interface AnchorContract {
    interface AnchorView {
        void showLoading();

        void hideLoading();

        void showError();

        void showAnchors(List<FavoriteItem> anchorList);

        void showAnchor(FavoriteItem anchor);

        void updateAnchor(FavoriteItem anchor);


    }

    interface AnchorsCallback {
        /**
         * AnchorPresenter calls this with null both when the request fails and when the reply
         * carries no anchor list.
         */
        void onAnchorsLoaded(List<Anchor> anchors);
    }

}
