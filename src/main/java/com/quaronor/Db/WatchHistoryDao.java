/*
 * Declares the operations for listing, observing, fetching by id, saving and deleting Bookmark
 * history entries.
 */
package com.quaronor.Db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface WatchHistoryDao {
    List<Bookmark> getAllHistory();

    LiveData<List<Bookmark>> observeAllHistory();

    Bookmark getHistoryById(String id);

    void saveHistory(Bookmark history);

    void deleteHistoryById(String id);
}
