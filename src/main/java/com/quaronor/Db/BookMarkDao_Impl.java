package com.quaronor.Db;

import android.database.Cursor;

import androidx.i.i;
import androidx.i.j;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes Bookmark rows in the BookMarkModel table. All three read paths map the same 32
 * columns to the same Bookmark members, and the insert writes those columns in the order of its
 * column list.
 */
public final class BookMarkDao_Impl implements WatchHistoryDao {
    private final androidx.i.f database;

    private final androidx.i.c_2 insertionAdapter;

    private final j deleteStatement;

    private final j updateStatement;

    public BookMarkDao_Impl(androidx.i.f database) {
        this.database = database;
        this.insertionAdapter = new androidx.i.c_2<Bookmark>(database) {
            @Override
            public String a() {
                // The id placeholder is wrapped in nullif(?, 0), so a pageIndex of 0 stores NULL
                // in id, and any other value is stored as is. For example, pageIndex 7 stores 7,
                // while pageIndex 0 stores NULL. OR REPLACE means a row that clashes on a unique
                // or primary key is replaced, so the insert does not fail. The column list and the
                // 32 placeholders must stay in the same order as the bind indexes below.
                return "INSERT OR REPLACE INTO `BookMarkModel`(`id`,`VTitle`,`seekPosition`,`savedDate`,`VUpdatedDatetime`,`viewedtime`,`CategoryId`,`type`,`anchor`,`VDuration`,`VCommentCount`,`VShortDesc`,`VId`,`VDownloadUrl`,`VCredit`,`VByline`,`VExtralargeImage`,`VLargeImage`,`VIsDefaultPlayer`,`VShareUrl`,`VShowAd`,`VSmallImage`,`VSubcategoryId`,`VSubcategoryTitle`,`isBookmark`,`VViewCount`,`anchorid`,`pageNo`,`pcategory`,`pcategoryID`,`VVideoType`,`VSubcategoryurl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(androidx.j.a.f stmt, Bookmark value) {
                // Bind indexes are 1-based and follow the INSERT column list: 1 is id, 2 is
                // VTitle, and 32 is VSubcategoryurl. pageIndex and timestamp are bound without a
                // null check. Every other field binds SQL NULL through the one-argument a(n) when
                // its value is null, so the column is stored as NULL rather than skipped.
                stmt.a(1, value.pageIndex);
                if (value.bookUrl == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.bookUrl);
                }
                stmt.a(3, value.timestamp);
                if (value.getSavedDate() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getSavedDate());
                }
                if (value.getUpdatedDatetime() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getUpdatedDatetime());
                }
                if (value.getViewedTime() == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.getViewedTime());
                }
                if (value.getCategoryId() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getCategoryId());
                }
                if (value.getType() == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.getType());
                }
                if (value.getAnchor() == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.getAnchor());
                }
                if (value.getDuration() == null) {
                    stmt.a(10);
                } else {
                    stmt.a(10, value.getDuration());
                }
                if (value.getCommentCount() == null) {
                    stmt.a(11);
                } else {
                    stmt.a(11, value.getCommentCount());
                }
                if (value.getShortDesc() == null) {
                    stmt.a(12);
                } else {
                    stmt.a(12, value.getShortDesc());
                }
                if (value.getVideoId() == null) {
                    stmt.a(13);
                } else {
                    stmt.a(13, value.getVideoId());
                }
                if (value.getDownloadUrl() == null) {
                    stmt.a(14);
                } else {
                    stmt.a(14, value.getDownloadUrl());
                }
                if (value.getCredit() == null) {
                    stmt.a(15);
                } else {
                    stmt.a(15, value.getCredit());
                }
                if (value.getByline() == null) {
                    stmt.a(16);
                } else {
                    stmt.a(16, value.getByline());
                }
                if (value.getExtraLargeImage() == null) {
                    stmt.a(17);
                } else {
                    stmt.a(17, value.getExtraLargeImage());
                }
                if (value.getLargeImage() == null) {
                    stmt.a(18);
                } else {
                    stmt.a(18, value.getLargeImage());
                }
                if (value.getIsDefaultPlayer() == null) {
                    stmt.a(19);
                } else {
                    stmt.a(19, value.getIsDefaultPlayer());
                }
                if (value.getShareUrl() == null) {
                    stmt.a(20);
                } else {
                    stmt.a(20, value.getShareUrl());
                }
                if (value.getShowAd() == null) {
                    stmt.a(21);
                } else {
                    stmt.a(21, value.getShowAd());
                }
                if (value.getSmallImage() == null) {
                    stmt.a(22);
                } else {
                    stmt.a(22, value.getSmallImage());
                }
                if (value.getSubcategoryId() == null) {
                    stmt.a(23);
                } else {
                    stmt.a(23, value.getSubcategoryId());
                }
                if (value.getSubcategoryTitle() == null) {
                    stmt.a(24);
                } else {
                    stmt.a(24, value.getSubcategoryTitle());
                }
                if (value.getIsBookmark() == null) {
                    stmt.a(25);
                } else {
                    stmt.a(25, value.getIsBookmark());
                }
                if (value.getViewCount() == null) {
                    stmt.a(26);
                } else {
                    stmt.a(26, value.getViewCount());
                }
                if (value.getAnchorId() == null) {
                    stmt.a(27);
                } else {
                    stmt.a(27, value.getAnchorId());
                }
                if (value.getPageNo() == null) {
                    stmt.a(28);
                } else {
                    stmt.a(28, value.getPageNo());
                }
                if (value.getPCategory() == null) {
                    stmt.a(29);
                } else {
                    stmt.a(29, value.getPCategory());
                }
                if (value.getPCategoryId() == null) {
                    stmt.a(30);
                } else {
                    stmt.a(30, value.getPCategoryId());
                }
                // Column 31, VVideoType, is filled from value.text, and every read path puts
                // VVideoType back into text.
                if (value.text == null) {
                    stmt.a(31);
                } else {
                    stmt.a(31, value.text);
                }
                if (value.getSubcategoryUrl() == null) {
                    stmt.a(32);
                } else {
                    stmt.a(32, value.getSubcategoryUrl());
                }
            }
        };
        this.deleteStatement = new j(database) {
            @Override
            public String a() {
                final String _query = "DELETE from BookMarkModel where VId = ?";
                return _query;
            }
        };
        this.updateStatement = new j(database) {
            @Override
            public String a() {
                final String _query = "UPDATE BookMarkModel SET isBookmark = ? WHERE VId =?";
                return _query;
            }
        };
    }

    @Override
    public void saveHistory(Bookmark downloadedHistory) {
        // i() runs only if the insert returns without throwing. g() in the finally block runs
        // either way.
        this.database.f();
        try {
            this.insertionAdapter.a(downloadedHistory);
            this.database.i();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void deleteHistoryById(String id) {
        // The statement is taken from deleteStatement before the try. It is handed back through
        // deleteStatement.a(_stmt) in the finally block after g(), so it is returned even when the
        // DELETE throws.
        final androidx.j.a.f _stmt = deleteStatement.c();
        this.database.f();
        try {
            // A null id is bound as SQL NULL. In SQL, "VId = NULL" is never true, so a null id
            // deletes no rows.
            if (id == null) {
                _stmt.a(1);
            } else {
                _stmt.a(1, id);
            }
            // i() is reached only if the DELETE completes without throwing.
            _stmt.a();
            this.database.i();
        } finally {
            this.database.g();
            deleteStatement.a(_stmt);
        }
    }

    @Override
    public LiveData<List<Bookmark>> observeAllHistory() {
        // Only the 25 rows with the highest id are returned, highest id first. Older rows stay in
        // the table but never appear in this list.
        final String _sql = "select * from BookMarkModel order by id DESC LIMIT 25";
        // _statement is created once for each returned LiveData and reused on every run of c(), so
        // it is not handed back after each query.
        final i _statement = i.a(_sql, 0);
        return new androidx.lifecycle.c_2<List<Bookmark>>(database.h()) {
            private androidx.i.d_2.b_2 observer;

            @Override
            protected List<Bookmark> c() {
                // Because of the null check, the observer is built and passed to
                // database.j().b(...) only on the first run of c(). Later runs reuse it instead of
                // adding another.
                if (observer == null) {
                    observer = new androidx.i.d_2.b_2("BookMarkModel") {
                        @Override
                        public void a(Set<String> tables) {
                            // The changed table set is ignored, and any call leads straight to
                            // b().
                            b();
                        }
                    };
                    database.j().b(observer);
                }
                // The cursor is closed in the finally block on every run. _statement is left alone
                // here because the next run of c() needs it.
                final Cursor _cursor = database.a(_statement);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // missing from the result. So a renamed table column that is not also renamed
                    // here fails on the first read rather than leaving fields unset. Each lookup
                    // is done once per query, not once per row.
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
                    // The list is sized from the row count up front. With no rows, an empty list
                    // is returned, not null.
                    final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Bookmark _item;
                        _item = new Bookmark();
                        // Each column goes into the member or setter that matches its lookup
                        // position above. Changing one side without the other moves data into the
                        // wrong field. getString yields null for a NULL column, so fields stored
                        // as NULL read back as null.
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
                    _cursor.close();
                }
            }

            // _statement.a() runs here rather than after a query, because every run of c() shares
            // the statement for the life of this LiveData.
            @Override
            protected void finalize() {
                _statement.a();
            }
        }.a();
    }

    @Override
    public List<Bookmark> getAllHistory() {
        // There is no ORDER BY or LIMIT, so every row is returned in whatever order SQLite
        // produces. A large table is loaded into memory in full.
        final String _sql = "select * from BookMarkModel";
        final i _statement = i.a(_sql, 0);
        final Cursor _cursor = database.a(_statement);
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
            // The cursor is closed before _statement.a() runs, and both happen even if a column
            // lookup throws.
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public Bookmark getHistoryById(String id) {
        // Nothing here makes VId unique. If several rows match, only the first row the cursor
        // returns is used and the rest are ignored.
        final String _sql = "select * from BookMarkModel where VId = ?";
        final i _statement = i.a(_sql, 1);
        // As in deleteHistoryById, a null id binds NULL, which matches no row, so this method then
        // returns null.
        if (id == null) {
            _statement.a(1);
        } else {
            _statement.a(1, id);
        }
        final Cursor _cursor = database.a(_statement);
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
            // With no matching row the result is null rather than an empty Bookmark, so callers
            // must check before using it.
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
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.a();
        }
    }

}
