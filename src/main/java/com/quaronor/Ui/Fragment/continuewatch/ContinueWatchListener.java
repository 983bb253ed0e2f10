/*
 * Callback through which ContinueWatchViewModel hands the loaded history list to its fragment.
 */
package com.quaronor.Ui.Fragment.continuewatch;

import com.quaronor.Db.BookRecord;

import java.util.List;

public interface ContinueWatchListener {
    void onItemsLoaded(List<BookRecord> modelList);
}
