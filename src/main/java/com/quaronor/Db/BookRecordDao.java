package com.quaronor.Db;

import java.util.List;

/**
 * Works on BookRecord rows of the WatchHistoryModel table; the updates are keyed by VId.
 */
public interface BookRecordDao {
    void insertBook(BookRecord books);

    void deleteBook(BookRecord books);

    void updateBookDetails(long seekPosition, int isWatched, String vId, long viewedTime, String VDuration, int isRemovedFromWatchHistory);

    void updateBookChapter(long seekPosition, String vId, long viewedTime, String VDuration, int isRemovedFromWatchHistory);

    /**
     * Writes isWatched, seekPosition, viewedtime and isRemovedFromWatchHistory.
     */
    void updateBookProgress(int isWatched, String vId, long seekPosition, long viewedTime, int isRemovedFromWatchHistory);

    void updateBookStatus(int isRemovedFromWatchHistory, String vId);

    BookRecord findBookByKey(String vId);

    List<BookRecord> getAllBooks();

    List<BookRecord> getRecentBooks();

    List<BookRecord> getFavoriteBooks();

    List<BookRecord> getHistoryBooks();
}
