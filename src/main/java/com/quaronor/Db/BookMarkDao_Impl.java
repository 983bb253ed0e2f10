/*
 * Saves, deletes and reads rows of the BookMarkModel table through Room, as the WatchHistoryDao
 * implementation, mapping each row to a Bookmark. The constructor gives the same RoomDatabase to
 * an insertion adapter and two shared statements. saveHistory and deleteHistoryById run these
 * inside a transaction. observeAllHistory, getAllHistory and getHistoryById each acquire a
 * RoomSQLiteQuery and copy cursor rows column by column into new Bookmark objects.
 * observeAllHistory wraps its query in a ComputableLiveData that runs it again whenever Room
 * reports a change to BookMarkModel. Writes and reads depend on the same 32 column names, in the
 * INSERT's bind order and in the cursor lookups, so a column added to one must be added to both.
 */
package com.quaronor.Db;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The statements built in the constructor are kept in final fields and reused across calls rather
 * than rebuilt for each call.
 */
public final class BookMarkDao_Impl implements WatchHistoryDao {
    /**
     * Supplies the transactions, queries, query executor and invalidation tracker used by the
     * methods below.
     */
    private final RoomDatabase database;

    /**
     * Writes one Bookmark per insert() call with the INSERT OR REPLACE built in the constructor.
     * The field is declared without a type argument, but the instance is created as
     * EntityInsertionAdapter<Bookmark>.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Shared DELETE keyed by VId. deleteHistoryById acquires it, binds placeholder 1, and must
     * release it afterwards so the compiled statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Shared UPDATE whose placeholder 1 takes the new isBookmark value and placeholder 2 the VId
     * to match.
     */
    private final SharedSQLiteStatement updateStatement;

    /**
     * Connects the three statement holders to the same database. The SQL each one runs comes from
     * its own createQuery() override.
     */
    public BookMarkDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Bookmark>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique or primary key replace the
                // existing row instead of failing. nullif(?, 0) turns a bound 0 into NULL, so a
                // Bookmark whose pageIndex is 0 reaches id as NULL, while a pageIndex of 7 is
                // stored as 7. The 32 placeholders must stay in the same order as the column list
                // and the bind indexes below.
                return "INSERT OR REPLACE INTO `BookMarkModel`(`id`,`VTitle`,`seekPosition`,`savedDate`,`VUpdatedDatetime`,`viewedtime`,`CategoryId`,`type`,`anchor`,`VDuration`,`VCommentCount`,`VShortDesc`,`VId`,`VDownloadUrl`,`VCredit`,`VByline`,`VExtralargeImage`,`VLargeImage`,`VIsDefaultPlayer`,`VShareUrl`,`VShowAd`,`VSmallImage`,`VSubcategoryId`,`VSubcategoryTitle`,`isBookmark`,`VViewCount`,`anchorid`,`pageNo`,`pcategory`,`pcategoryID`,`VVideoType`,`VSubcategoryurl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Bookmark value) {
                // Bind indexes are 1-based and follow the INSERT column list: 1 is id, 2 is
                // VTitle, and 32 is VSubcategoryurl. pageIndex and timestamp are bound without a
                // null check. Every other field binds SQL NULL through bindNull(n) when
                // its value is null, so the column is stored as NULL rather than skipped.
                stmt.bindLong(1, value.pageIndex);
                if (value.bookUrl == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.bookUrl);
                }
                stmt.bindLong(3, value.timestamp);
                if (value.getSavedDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSavedDate());
                }
                if (value.getUpdatedDatetime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUpdatedDatetime());
                }
                if (value.getViewedTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getViewedTime());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCategoryId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getType());
                }
                if (value.getAnchor() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAnchor());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDuration());
                }
                if (value.getCommentCount() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCommentCount());
                }
                if (value.getShortDesc() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getShortDesc());
                }
                // getVideoId() fills VId, the column that deleteHistoryById and getHistoryById
                // match on. A null here stores a row that VId = ? can never match, so neither
                // method can find it.
                if (value.getVideoId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getVideoId());
                }
                if (value.getDownloadUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getDownloadUrl());
                }
                if (value.getCredit() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCredit());
                }
                if (value.getByline() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getByline());
                }
                if (value.getExtraLargeImage() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getExtraLargeImage());
                }
                if (value.getLargeImage() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getLargeImage());
                }
                if (value.getIsDefaultPlayer() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getIsDefaultPlayer());
                }
                if (value.getShareUrl() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getShareUrl());
                }
                if (value.getShowAd() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getShowAd());
                }
                if (value.getSmallImage() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSmallImage());
                }
                if (value.getSubcategoryId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getSubcategoryId());
                }
                if (value.getSubcategoryTitle() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getSubcategoryTitle());
                }
                // isBookmark is stored as text from getIsBookmark(). It is the same column the
                // shared UPDATE statement sets.
                if (value.getIsBookmark() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getIsBookmark());
                }
                if (value.getViewCount() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getViewCount());
                }
                if (value.getAnchorId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getAnchorId());
                }
                if (value.getPageNo() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getPageNo());
                }
                if (value.getPCategory() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getPCategory());
                }
                if (value.getPCategoryId() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getPCategoryId());
                }
                // The public text field goes to VVideoType at index 31, and the read methods copy
                // VVideoType back into text. Both sides use the same field name.
                if (value.text == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.text);
                }
                if (value.getSubcategoryUrl() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getSubcategoryUrl());
                }
            }
        };
        // Removes every row whose VId equals the bound value, not just one, so several bookmarks
        // that share a VId are deleted together.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from BookMarkModel where VId = ?";
                return _query;
            }
        };
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE BookMarkModel SET isBookmark = ? WHERE VId =?";
                return _query;
            }
        };
    }

    /**
     * Writes a single Bookmark. Because the SQL is INSERT OR REPLACE, a row that conflicts on a
     * key overwrites the stored one. The adapter fills the statement through bind() above, so a
     * new column needs both a placeholder and a matching bind index.
     */
    @Override
    public void saveHistory(Bookmark downloadedHistory) {
        // setTransactionSuccessful() runs only if the insert returns without throwing.
        // endTransaction() in the finally block runs either way.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(downloadedHistory);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes every BookMarkModel row whose VId equals id. A null id binds SQL NULL, and because
     * NULL = NULL is not true in SQL, the DELETE then matches nothing and the table is unchanged.
     */
    @Override
    public void deleteHistoryById(String id) {
        // The statement is taken from deleteStatement before the try. It is handed back through
        // deleteStatement.release(_stmt) in the finally block after endTransaction(), so it is returned even when the
        // DELETE throws.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, id);
            }
            // setTransactionSuccessful() is reached only if the DELETE completes without throwing.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    /**
     * Returns a LiveData whose list holds at most 25 rows, highest id first. The query runs on
     * database.getQueryExecutor(), not on the caller's thread, and runs again after each change
     * Room reports for BookMarkModel.
     */
    @Override
    public LiveData<List<Bookmark>> observeAllHistory() {
        // With ids 1 to 30 in the table the list is ids 30, 29 and so on down to 6. With 10 rows
        // it holds all 10, and an empty table gives an empty list.
        final String _sql = "select * from BookMarkModel order by id DESC LIMIT 25";
        // _statement is created once for each returned LiveData and reused on every run of compute(), so
        // it is not handed back after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // ComputableLiveData runs compute() on that executor when its LiveData becomes active and
        // again after invalidate(), then publishes the result through getLiveData().
        return new ComputableLiveData<List<Bookmark>>(database.getQueryExecutor()) {
            // Created lazily inside compute(), so registration happens on the query executor and
            // at most once per LiveData.
            private InvalidationTracker.Observer observer;

            @Override
            protected List<Bookmark> compute() {
                // Because of the null check, the observer is built and passed to
                // addWeakObserver only on the first run of compute(). Later runs reuse it instead of
                // adding another.
                if (observer == null) {
                    // Listens for changes to the table named BookMarkModel, the same table the
                    // SELECT reads.
                    observer = new InvalidationTracker.Observer("BookMarkModel") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // The changed table set is ignored, and any call leads straight to
                            // invalidate().
                            invalidate();
                        }
                    };
                    // addWeakObserver holds the observer weakly, so it stays registered only while
                    // this ComputableLiveData keeps it reachable through the observer field.
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // The cursor is closed in the finally block on every run. _statement is left alone
                // here because the next run of compute() needs it.
                final Cursor _cursor = database.query(_statement);
                try {
                    // Column positions are looked up by name once per run, not once per row.
                    // getColumnIndexOrThrow throws IllegalArgumentException when a named column is
                    // missing, and the finally block still closes the cursor.
                    final int _cursorIndexOfPageIndex = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfBookUrl = _cursor.getColumnIndexOrThrow("VTitle");
                    final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("seekPosition");
                    final int _cursorIndexOfBookPath = _cursor.getColumnIndexOrThrow("savedDate");
                    final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("VUpdatedDatetime");
                    final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("viewedtime");
                    final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("CategoryId");
                    final int _cursorIndexOfChapterName2 = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("anchor");
                    final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("VDuration");
                    final int _cursorIndexOfEncoding = _cursor.getColumnIndexOrThrow("VCommentCount");
                    final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("VShortDesc");
                    final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("VId");
                    final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("VDownloadUrl");
                    final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("VCredit");
                    final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("VByline");
                    final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("VExtralargeImage");
                    final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("VLargeImage");
                    final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("VIsDefaultPlayer");
                    final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("VShareUrl");
                    final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("VShowAd");
                    final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("VSmallImage");
                    final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("VSubcategoryId");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("VSubcategoryTitle");
                    final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("isBookmark");
                    final int _cursorIndexOfBookId_1 = _cursor.getColumnIndexOrThrow("VViewCount");
                    final int _cursorIndexOfBookTitle = _cursor.getColumnIndexOrThrow("anchorid");
                    final int _cursorIndexOfBookAuthor = _cursor.getColumnIndexOrThrow("pageNo");
                    final int _cursorIndexOfChapterTitle = _cursor.getColumnIndexOrThrow("pcategory");
                    final int _cursorIndexOfChapterUrl = _cursor.getColumnIndexOrThrow("pcategoryID");
                    final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("VVideoType");
                    final int _cursorIndexOfBookCover = _cursor.getColumnIndexOrThrow("VSubcategoryurl");
                    // getCount() presizes the list to the row count, which the LIMIT caps at 25
                    // here.
                    final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
                    // The cursor starts before the first row, so an empty result skips the loop
                    // and the method returns an empty list, not null.
                    while (_cursor.moveToNext()) {
                        final Bookmark _item;
                        _item = new Bookmark();
                        // The fields read here mirror bind(): id goes to pageIndex, VTitle to
                        // bookUrl, and seekPosition to timestamp.
                        _item.pageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
                        _item.bookUrl = _cursor.getString(_cursorIndexOfBookUrl);
                        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        // The setters here have different names from the getters bind() uses, and
                        // only the column name links them. For example, savedDate is written from
                        // getSavedDate() and read back through setBookPath(), and VId is written
                        // from getVideoId() and read back through setPublisher().
                        _item.setBookPath(_cursor.getString(_cursorIndexOfBookPath));
                        _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
                        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
                        _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
                        _item.setChapterName2(_cursor.getString(_cursorIndexOfChapterName2));
                        _item.setSource(_cursor.getString(_cursorIndexOfSource));
                        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
                        _item.setEncoding(_cursor.getString(_cursorIndexOfEncoding));
                        _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
                        _item.setIsbn(_cursor.getString(_cursorIndexOfIsbn));
                        _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setRating(_cursor.getString(_cursorIndexOfRating));
                        _item.setTags(_cursor.getString(_cursorIndexOfTags));
                        _item.setPubDate(_cursor.getString(_cursorIndexOfPubDate));
                        _item.setFileSize(_cursor.getString(_cursorIndexOfFileSize));
                        _item.setCoverUrl(_cursor.getString(_cursorIndexOfCoverUrl));
                        _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
                        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
                        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                        _item.setExtra(_cursor.getString(_cursorIndexOfExtra));
                        _item.setViewCount(_cursor.getString(_cursorIndexOfBookId_1));
                        _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
                        _item.setBookAuthor(_cursor.getString(_cursorIndexOfBookAuthor));
                        _item.setChapterTitle(_cursor.getString(_cursorIndexOfChapterTitle));
                        _item.setChapterUrl(_cursor.getString(_cursorIndexOfChapterUrl));
                        _item.text = _cursor.getString(_cursorIndexOfText);
                        _item.setBookCover(_cursor.getString(_cursorIndexOfBookCover));
                        _result.add(_item);
                    }
                    // Each run builds a new list, so after every change observers receive a new
                    // instance rather than the previous list with updated contents.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // _statement.release() runs here rather than after a query, because every run of compute() shares
            // the statement for the life of this LiveData.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Returns every BookMarkModel row. There is no ORDER BY, so the row order is whatever SQLite
     * yields, and callers that need an order must sort the list. Unlike observeAllHistory, it
     * queries on the calling thread and returns a single snapshot, so later table changes do not
     * reach the list.
     */
    @Override
    public List<Bookmark> getAllHistory() {
        final String _sql = "select * from BookMarkModel";
        // The 0 reserves no bind slots because this SQL has no placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfPageIndex = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBookUrl = _cursor.getColumnIndexOrThrow("VTitle");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("seekPosition");
            final int _cursorIndexOfBookPath = _cursor.getColumnIndexOrThrow("savedDate");
            final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("VUpdatedDatetime");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("viewedtime");
            final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("CategoryId");
            final int _cursorIndexOfChapterName2 = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("anchor");
            final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("VDuration");
            final int _cursorIndexOfEncoding = _cursor.getColumnIndexOrThrow("VCommentCount");
            final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("VShortDesc");
            final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("VId");
            final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("VDownloadUrl");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("VCredit");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("VByline");
            final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("VExtralargeImage");
            final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("VLargeImage");
            final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("VIsDefaultPlayer");
            final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("VShareUrl");
            final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("VShowAd");
            final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("VSmallImage");
            final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("VSubcategoryId");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("VSubcategoryTitle");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("isBookmark");
            final int _cursorIndexOfBookId_1 = _cursor.getColumnIndexOrThrow("VViewCount");
            final int _cursorIndexOfBookTitle = _cursor.getColumnIndexOrThrow("anchorid");
            final int _cursorIndexOfBookAuthor = _cursor.getColumnIndexOrThrow("pageNo");
            final int _cursorIndexOfChapterTitle = _cursor.getColumnIndexOrThrow("pcategory");
            final int _cursorIndexOfChapterUrl = _cursor.getColumnIndexOrThrow("pcategoryID");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("VVideoType");
            final int _cursorIndexOfBookCover = _cursor.getColumnIndexOrThrow("VSubcategoryurl");
            // An empty table yields an empty list, not null.
            final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Bookmark _item;
                _item = new Bookmark();
                _item.pageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
                _item.bookUrl = _cursor.getString(_cursorIndexOfBookUrl);
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setBookPath(_cursor.getString(_cursorIndexOfBookPath));
                _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
                _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _item.setBookId(_cursor.getString(_cursorIndexOfBookId));
                _item.setChapterName2(_cursor.getString(_cursorIndexOfChapterName2));
                _item.setSource(_cursor.getString(_cursorIndexOfSource));
                _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
                _item.setEncoding(_cursor.getString(_cursorIndexOfEncoding));
                _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
                _item.setIsbn(_cursor.getString(_cursorIndexOfIsbn));
                _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.setRating(_cursor.getString(_cursorIndexOfRating));
                _item.setTags(_cursor.getString(_cursorIndexOfTags));
                _item.setPubDate(_cursor.getString(_cursorIndexOfPubDate));
                _item.setFileSize(_cursor.getString(_cursorIndexOfFileSize));
                _item.setCoverUrl(_cursor.getString(_cursorIndexOfCoverUrl));
                _item.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
                _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _item.setExtra(_cursor.getString(_cursorIndexOfExtra));
                _item.setViewCount(_cursor.getString(_cursorIndexOfBookId_1));
                _item.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
                _item.setBookAuthor(_cursor.getString(_cursorIndexOfBookAuthor));
                _item.setChapterTitle(_cursor.getString(_cursorIndexOfChapterTitle));
                _item.setChapterUrl(_cursor.getString(_cursorIndexOfChapterUrl));
                _item.text = _cursor.getString(_cursorIndexOfText);
                _item.setBookCover(_cursor.getString(_cursorIndexOfBookCover));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before _statement.release() runs, and both happen even if a column
            // lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one bookmark by VId on the calling thread and returns null when no row matches. A
     * null id binds SQL NULL, which VId = ? never matches, so a null id also returns null.
     */
    @Override
    public Bookmark getHistoryById(String id) {
        final String _sql = "select * from BookMarkModel where VId = ?";
        // The 1 reserves one bind slot for the single ? in the WHERE clause, and it must equal the
        // number of placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfPageIndex = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBookUrl = _cursor.getColumnIndexOrThrow("VTitle");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("seekPosition");
            final int _cursorIndexOfBookPath = _cursor.getColumnIndexOrThrow("savedDate");
            final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("VUpdatedDatetime");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("viewedtime");
            final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("CategoryId");
            final int _cursorIndexOfChapterName2 = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("anchor");
            final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("VDuration");
            final int _cursorIndexOfEncoding = _cursor.getColumnIndexOrThrow("VCommentCount");
            final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("VShortDesc");
            final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("VId");
            final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("VDownloadUrl");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("VCredit");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("VByline");
            final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("VExtralargeImage");
            final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("VLargeImage");
            final int _cursorIndexOfPubDate = _cursor.getColumnIndexOrThrow("VIsDefaultPlayer");
            final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("VShareUrl");
            final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("VShowAd");
            final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("VSmallImage");
            final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("VSubcategoryId");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("VSubcategoryTitle");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("isBookmark");
            final int _cursorIndexOfBookId_1 = _cursor.getColumnIndexOrThrow("VViewCount");
            final int _cursorIndexOfBookTitle = _cursor.getColumnIndexOrThrow("anchorid");
            final int _cursorIndexOfBookAuthor = _cursor.getColumnIndexOrThrow("pageNo");
            final int _cursorIndexOfChapterTitle = _cursor.getColumnIndexOrThrow("pcategory");
            final int _cursorIndexOfChapterUrl = _cursor.getColumnIndexOrThrow("pcategoryID");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("VVideoType");
            final int _cursorIndexOfBookCover = _cursor.getColumnIndexOrThrow("VSubcategoryurl");
            final Bookmark _result;
            // Only the first row is read. The query has no ORDER BY, so when several rows share a
            // VId it does not fix which one is returned.
            if (_cursor.moveToFirst()) {
                _result = new Bookmark();
                _result.pageIndex = _cursor.getInt(_cursorIndexOfPageIndex);
                _result.bookUrl = _cursor.getString(_cursorIndexOfBookUrl);
                _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setBookPath(_cursor.getString(_cursorIndexOfBookPath));
                _result.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
                _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
                _result.setBookId(_cursor.getString(_cursorIndexOfBookId));
                _result.setChapterName2(_cursor.getString(_cursorIndexOfChapterName2));
                _result.setSource(_cursor.getString(_cursorIndexOfSource));
                _result.setFormat(_cursor.getString(_cursorIndexOfFormat));
                _result.setEncoding(_cursor.getString(_cursorIndexOfEncoding));
                _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _result.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
                _result.setIsbn(_cursor.getString(_cursorIndexOfIsbn));
                _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _result.setRating(_cursor.getString(_cursorIndexOfRating));
                _result.setTags(_cursor.getString(_cursorIndexOfTags));
                _result.setPubDate(_cursor.getString(_cursorIndexOfPubDate));
                _result.setFileSize(_cursor.getString(_cursorIndexOfFileSize));
                _result.setCoverUrl(_cursor.getString(_cursorIndexOfCoverUrl));
                _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
                _result.setSummary(_cursor.getString(_cursorIndexOfSummary));
                _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _result.setExtra(_cursor.getString(_cursorIndexOfExtra));
                _result.setViewCount(_cursor.getString(_cursorIndexOfBookId_1));
                _result.setBookTitle(_cursor.getString(_cursorIndexOfBookTitle));
                _result.setBookAuthor(_cursor.getString(_cursorIndexOfBookAuthor));
                _result.setChapterTitle(_cursor.getString(_cursorIndexOfChapterTitle));
                _result.setChapterUrl(_cursor.getString(_cursorIndexOfChapterUrl));
                _result.text = _cursor.getString(_cursorIndexOfText);
                _result.setBookCover(_cursor.getString(_cursorIndexOfBookCover));
            } else {
                // No row matched, so callers receive null rather than an empty Bookmark and must
                // check for it.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on every exit, including the null return
            // and a column lookup that throws.
            _cursor.close();
            _statement.release();
        }
    }

}
