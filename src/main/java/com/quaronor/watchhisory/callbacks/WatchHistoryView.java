package com.quaronor.watchhisory.callbacks;

import android.view.View;

import com.quaronor.Db.BookRecord;

import java.util.List;

public interface WatchHistoryView {

    void onItemsLoaded(List<BookRecord> list);

    void onEmptyStateChanged(boolean children);

    void onItemsUpdated(List<BookRecord> mList);

    /**
     * Method names match ones in BaseActivity, which does not implement this interface.
     */
    interface ItemActions {

        void onNoData();

        void checkUserAccount();

        void scaleInAnimation(View view);

        void scaleOutAnimation(View view);
    }
}
