package com.quaronor.callbacks;

import com.quaronor.Db.BookRecord;

/**
 * Receives a watch-history record loaded from the database (null when none is stored).
 */
public interface ResponseHandler {
    void onData(BookRecord record);

    /**
     * Told when a database write has finished.
     */
    interface Completion {
        void onDone();
    }
}
