/*
 * Stores and reads BookRecord objects in the SQLite table WatchHistoryModel through Room,
 * implementing BookRecordDao. The constructor builds one insert adapter, one delete adapter and
 * four reusable UPDATE statements, all tied to the same RoomDatabase, and each write method runs
 * its single statement inside a transaction on that database. The read methods run a SELECT, look
 * up each column index by name, and copy every row into a new BookRecord whose field and accessor
 * names differ from the columns they map to: label holds VTitle, count holds seekPosition, series
 * holds VId, fontSize holds isWatched, version holds isRemovedFromWatchHistory, and so on. The
 * insert adapter writes with exactly the column-to-field mapping the reads use, so a record read
 * back by VId returns the values that were inserted only while both sides stay in step.
 */
package com.quaronor.Db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the database handle and the adapters and statements built once in the
 * constructor; no method keeps row data between calls, and every query object or shared statement
 * a method borrows is handed back in its finally block.
 */
@SuppressWarnings("unchecked")
public final class WatchHistoryDaoImpl implements BookRecordDao {
  /**
   * The database every adapter and shared statement is created against; it also provides
   * beginTransaction, setTransactionSuccessful, endTransaction and query for the methods below.
   */
  private final RoomDatabase __db;
  /**
   * Writes one full row of 34 columns from a BookRecord using INSERT OR REPLACE; insertBook is its
   * only caller here.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBookRecord;
  /**
   * Deletes one row by its id column, taking the key from BookRecord.index; deleteBook is its only
   * caller here.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBookRecord;
  /**
   * Six-placeholder UPDATE keyed on VId, used only by updateBookDetails, which acquires it before
   * binding and releases it after the transaction ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookDetails;
  /**
   * Five-placeholder UPDATE keyed on VId that leaves isWatched untouched, used only by
   * updateBookChapter.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookChapter;
  /**
   * Five-placeholder UPDATE keyed on VId, used only by updateBookProgress.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookProgress;
  /**
   * Two-placeholder UPDATE that changes only isRemovedFromWatchHistory for a VId, used only by
   * updateBookStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookStatus;

  /**
   * Only creates the adapter and statement objects and stores the database handle; no SQL is
   * executed while constructing, so the instance is cheap to build.
   */
  public WatchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below must fill positions 1 to 34 in the same order as the column list in
    // createQuery, because SQLite matches values to columns purely by placeholder position.
    this.__insertionAdapterOfBookRecord = new EntityInsertionAdapter<BookRecord>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing one on a unique or primary
        // key constraint is replaced rather than causing an error; nullif(?, 0) turns an index of
        // 0 into NULL, so a record whose index was never set does not write the literal id 0.
        return "INSERT OR REPLACE INTO `WatchHistoryModel`(`id`,`VTitle`,`seekPosition`,`savedDate`,`CategoryId`,`VUpdatedDatetime`,`viewedtime`,`type`,`anchor`,`VDuration`,`VCommentCount`,`VShortDesc`,`VId`,`VDownloadUrl`,`VCredit`,`VByline`,`VExtralargeImage`,`VLargeImage`,`VIsDefaultPlayer`,`VShareUrl`,`VShowAd`,`VSmallImage`,`VSubcategoryId`,`VSubcategoryTitle`,`isBookmark`,`VViewCount`,`anchorid`,`isWatched`,`pageNo`,`pcategory`,`pcategoryID`,`videoType`,`VSubcategoryurl`,`isRemovedFromWatchHistory`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookRecord value) {
        // The int index is widened to long for binding; combined with nullif in the SQL, index 0
        // is stored as NULL and any other value is written as the row id.
        stmt.bindLong(1, value.index);
        // Each nullable string goes through this null check because Android's bindString does not
        // accept null, so a null field must be written with bindNull and ends up as SQL NULL.
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
        // The count field is stored in the seekPosition column as a long; updateBookDetails and
        // updateBookChapter later overwrite this same column by VId.
        stmt.bindLong(3, value.count);
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdatedAt());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMimeType());
        }
        // The position field goes into viewedtime, which is the column every list query sorts on
        // in descending order, so it decides where the record appears in those lists.
        stmt.bindLong(7, value.getPosition());
        if (value.getChapterName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChapterName());
        }
        if (value.getChapterUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChapterUrl());
        }
        if (value.getVolume() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVolume());
        }
        if (value.getBookFormat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBookFormat());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLanguage());
        }
        // The series field lands in VId, the column every UPDATE statement and findBookByKey match
        // on; a record inserted with a null series cannot be found or updated by those methods.
        if (value.getSeries() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSeries());
        }
        if (value.getTagList() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTagList());
        }
        if (value.getCoverPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCoverPath());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSummary());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAuthor());
        }
        if (value.getTranslator() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTranslator());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPublisher());
        }
        if (value.getEdition() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEdition());
        }
        if (value.getCopyright() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCopyright());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWebsite());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEmail());
        }
        // Position 24 is the VSubcategoryTitle column, filled from getRemark; the reads put this
        // column back through setRemark, keeping the pair consistent.
        if (value.getRemark() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRemark());
        }
        // Position 25 is the isBookmark column, filled from getSyncState as a string; the reads
        // restore it through setSyncState.
        if (value.getSyncState() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSyncState());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDeviceId());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDeviceName());
        }
        // The fontSize field goes into isWatched as a long; getAllBooks selects rows where this is
        // 0 and getRecentBooks rows where it is 1, so its value decides which of those two lists
        // the record appears in.
        stmt.bindLong(28, value.getFontSize());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCreatedAt());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTheme());
        }
        if (value.getBookmarkNote() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getBookmarkNote());
        }
        // The public title field is written to the videoType column, not to VTitle, which holds
        // label.
        if (value.title == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.title);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUserId());
        }
        // The version field goes into isRemovedFromWatchHistory; getFavoriteBooks only returns
        // rows where this is 0, and updateBookStatus can change it later without touching the rest
        // of the row.
        stmt.bindLong(34, value.getVersion());
      }
    };
    // Only the primary key is bound, so the other fields of the passed record play no part in
    // choosing which row is deleted.
    this.__deletionAdapterOfBookRecord = new EntityDeletionOrUpdateAdapter<BookRecord>(__db) {
      @Override
      public String createQuery() {
        // If no row has this id, the statement simply removes nothing.
        return "DELETE FROM `WatchHistoryModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookRecord value) {
        // index is the same value the insert adapter writes to id; a record built fresh with index
        // 0 will not match a stored row unless a row really has id 0.
        stmt.bindLong(1, value.index);
      }
    };
    // Sets seekPosition, isWatched, viewedtime, VDuration and the removal flag in one statement
    // for all rows whose VId matches the sixth placeholder.
    this.__preparedStmtOfUpdateBookDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE WatchHistoryModel SET seekPosition = ? , isWatched = ? ,viewedtime = ?, VDuration = ?, isRemovedFromWatchHistory = ? WHERE VId =?";
        return _query;
      }
    };
    // Same as the details statement but without isWatched, so a row's watched flag keeps whatever
    // value it had before.
    this.__preparedStmtOfUpdateBookChapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE WatchHistoryModel SET seekPosition = ? , viewedtime = ?, VDuration = ?, isRemovedFromWatchHistory = ?  WHERE VId =?";
        return _query;
      }
    };
    // Five placeholders in the order isWatched, seekPosition, viewedtime,
    // isRemovedFromWatchHistory, then VId in the WHERE clause.
    this.__preparedStmtOfUpdateBookProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE WatchHistoryModel SET isWatched = ? , seekPosition = ? ,viewedtime = ?, isRemovedFromWatchHistory = ? WHERE VId =?";
        return _query;
      }
    };
    // Touches only the removal flag, leaving progress, times and every other column as they were.
    this.__preparedStmtOfUpdateBookStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE WatchHistoryModel SET isRemovedFromWatchHistory = ?  WHERE VId =?";
        return _query;
      }
    };
  }

  /**
   * Runs the insert inside a transaction: if insert throws, setTransactionSuccessful is skipped
   * and endTransaction rolls the work back, leaving the table unchanged.
   */
  @Override
  public void insertBook(final BookRecord books) {
    __db.beginTransaction();
    try {
      // Because of OR REPLACE, inserting a record whose id already exists replaces that row
      // instead of failing.
      __insertionAdapterOfBookRecord.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals books.index inside a transaction; the number of deleted rows
   * returned by handle is discarded, so callers cannot tell whether anything was removed.
   */
  @Override
  public void deleteBook(final BookRecord books) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookRecord.handle(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every row whose VId equals vId, not just one; if two rows share a VId, both receive
   * the same position, flags, time and duration.
   */
  @Override
  public void updateBookDetails(final long seekPosition, final int isWatched,
                                final String vId, final long viewedTime, final String VDuration,final int isRemovedFromWatchHistory) {
    // The shared statement is acquired before the transaction starts and released in the finally
    // block, so it is returned for the next call even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookDetails.acquire();
    __db.beginTransaction();
    try {
      // Each _argIndex value is the placeholder position in the UPDATE text, so reordering the SET
      // clause requires renumbering these binds to match or values will land in the wrong columns.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, seekPosition);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, isWatched);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, viewedTime);
      _argIndex = 4;
      // VDuration is text here and may be null, in which case the column is set to SQL NULL.
      if (VDuration== null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, VDuration);
      }
      _argIndex = 5;
      // The int flag is bound as a long; the SQL stores whatever integer is passed, since nothing
      // here limits it to 0 or 1.
      _stmt.bindLong(_argIndex,isRemovedFromWatchHistory);
      _argIndex = 6;
      // Binding NULL for the key makes the condition VId = NULL, which SQL never treats as true,
      // so a null vId updates no rows.
      if (vId== null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, vId);
      }
      // executeUpdateDelete returns the number of changed rows, which is ignored; zero matches
      // finish normally with the transaction marked successful.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, and both steps run whether or
      // not the update succeeded.
      __db.endTransaction();
      __preparedStmtOfUpdateBookDetails.release(_stmt);
    }
  }

  /**
   * Like updateBookDetails but without isWatched, so it advances position, time and duration while
   * keeping the row's watched state.
   */
  @Override
  public void updateBookChapter(final long seekPosition, final String vId,final long viewedTime, final String VDuration,final int isRemovedFromWatchHistory) {
    // Uses its own shared statement, so the five binds below refer to this statement's
    // placeholders and not to the details statement's six.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookChapter.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, seekPosition);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, viewedTime);
      _argIndex = 3;
      // A null VDuration clears the column to SQL NULL rather than leaving the old value.
      if (VDuration== null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, VDuration);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, isRemovedFromWatchHistory);
      _argIndex = 5;
      // A null vId binds NULL in the WHERE clause and therefore matches nothing, leaving the table
      // unchanged.
      if(vId==null){
        _stmt.bindNull(_argIndex);
      }else {
        _stmt.bindString(_argIndex, vId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookChapter.release(_stmt);
    }
  }

  /**
   * Binds its five values to the five placeholders strictly by position, so the value at each
   * _argIndex is written to the column named at that position in the statement text; VDuration
   * arrives here as a long and is bound with bindLong, unlike the String form taken by the two
   * update methods above.
   */
  @Override
  public void updateBookProgress(final int isWatched,
                                 final String vId, final long viewedTime, final long VDuration,final int isRemovedFromWatchHistory) {
    // The statement is taken from its shared holder before the transaction and handed back in
    // finally after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookProgress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isWatched);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, viewedTime);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, VDuration);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, isRemovedFromWatchHistory);
      _argIndex = 5;
      // With a null vId the WHERE clause never matches, so no row changes.
      if (vId== null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, vId);
      }
      // The count of changed rows is not returned to the caller, so a vId that matches no row goes
      // unnoticed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookProgress.release(_stmt);
    }
  }

  /**
   * Marks rows as removed or restored without deleting them: for example, updateBookStatus(1, "x")
   * sets the flag to 1 on every row with VId "x", which drops those rows from getFavoriteBooks
   * while they still appear in getHistoryBooks and in the two isWatched lists.
   */
  @Override
  public void updateBookStatus(final int isRemovedFromWatchHistory, final String vId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isRemovedFromWatchHistory);
      _argIndex = 2;
      // A null vId binds NULL and so matches no row.
      if (vId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, vId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookStatus.release(_stmt);
    }
  }

  /**
   * Returns the first row whose VId equals vId, mapped into a new BookRecord, or null when no row
   * matches; with duplicate VIds only the first row the cursor yields is used.
   */
  @Override
  public BookRecord findBookByKey(final String vId) {
    final String _sql = "SELECT * FROM WatchHistoryModel WHERE VId = ?";
    // Borrows a pooled query object sized for one argument; release in the finally block returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vId makes the comparison VId = NULL, which never matches, so the method returns null.
    if (vId== null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
      // renamed or dropped column fails here before any row is read.
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("VTitle");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("seekPosition");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("savedDate");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("VUpdatedDatetime");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("viewedtime");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfChapterUrl = _cursor.getColumnIndexOrThrow("anchor");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("VDuration");
      final int _cursorIndexOfBookFormat = _cursor.getColumnIndexOrThrow("VCommentCount");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("VShortDesc");
      final int _cursorIndexOfSeries = _cursor.getColumnIndexOrThrow("VId");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("VDownloadUrl");
      final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("VCredit");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("VByline");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("VExtralargeImage");
      final int _cursorIndexOfTranslator = _cursor.getColumnIndexOrThrow("VLargeImage");
      final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("VIsDefaultPlayer");
      final int _cursorIndexOfEdition = _cursor.getColumnIndexOrThrow("VShareUrl");
      final int _cursorIndexOfCopyright = _cursor.getColumnIndexOrThrow("VShowAd");
      final int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("VSmallImage");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("VSubcategoryId");
      // This local is named Label1 but points at VSubcategoryTitle, and it is the value later
      // passed to setRemark.
      final int _cursorIndexOfLabel1 = _cursor.getColumnIndexOrThrow("VSubcategoryTitle");
      // This local is named Remark but points at isBookmark, and it feeds setSyncState, not
      // setRemark.
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("isBookmark");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("VViewCount");
      final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("anchorid");
      final int _cursorIndexOfFontSize = _cursor.getColumnIndexOrThrow("isWatched");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("pageNo");
      final int _cursorIndexOfTheme = _cursor.getColumnIndexOrThrow("pcategory");
      final int _cursorIndexOfBookmarkNote = _cursor.getColumnIndexOrThrow("pcategoryID");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("videoType");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("VSubcategoryurl");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("isRemovedFromWatchHistory");
      final BookRecord _result;
      // moveToFirst returns false on an empty result, which is how a missing key becomes a null
      // return instead of an exception.
      if(_cursor.moveToFirst()) {
        _result = new BookRecord();
        // id is read with getInt, so the value must fit in an int to round-trip into index.
        _result.index = _cursor.getInt(_cursorIndexOfIndex);
        _result.label = _cursor.getString(_cursorIndexOfLabel);
        _result.count = _cursor.getLong(_cursorIndexOfCount);
        _result.setPath(_cursor.getString(_cursorIndexOfPath));
        _result.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _result.setMimeType(_cursor.getString(_cursorIndexOfMimeType));
        _result.setPosition(_cursor.getLong(_cursorIndexOfPosition));
        _result.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _result.setChapterUrl(_cursor.getString(_cursorIndexOfChapterUrl));
        _result.setVolume(_cursor.getString(_cursorIndexOfVolume));
        _result.setBookFormat(_cursor.getString(_cursorIndexOfBookFormat));
        _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _result.setSeries(_cursor.getString(_cursorIndexOfSeries));
        _result.setTagList(_cursor.getString(_cursorIndexOfTagList));
        _result.setCoverPath(_cursor.getString(_cursorIndexOfCoverPath));
        _result.setSummary(_cursor.getString(_cursorIndexOfSummary));
        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _result.setTranslator(_cursor.getString(_cursorIndexOfTranslator));
        _result.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _result.setEdition(_cursor.getString(_cursorIndexOfEdition));
        _result.setCopyright(_cursor.getString(_cursorIndexOfCopyright));
        _result.setWebsite(_cursor.getString(_cursorIndexOfWebsite));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setRemark(_cursor.getString(_cursorIndexOfLabel1));
        _result.setSyncState(_cursor.getString(_cursorIndexOfRemark));
        _result.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _result.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        // The isWatched column is read back as an int into fontSize, the same field the insert
        // adapter wrote it from.
        _result.setFontSize(_cursor.getInt(_cursorIndexOfFontSize));
        _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _result.setTheme(_cursor.getString(_cursorIndexOfTheme));
        _result.setBookmarkNote(_cursor.getString(_cursorIndexOfBookmarkNote));
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        // isRemovedFromWatchHistory is read as an int into version, mirroring position 34 of the
        // insert.
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both run even if mapping a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to 25 rows whose isWatched is 0, newest viewedtime first; for example, with 30 such
   * rows and viewedtime values 1 to 30, the result holds the rows with 30 down to 6 in that order.
   */
  @Override
  public List<BookRecord> getAllBooks() {
    final String _sql = "select * from WatchHistoryModel where isWatched = 0 order by viewedtime DESC LIMIT 25";
    // The SQL has no placeholders, so the pooled query is acquired with zero arguments and nothing
    // is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("VTitle");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("seekPosition");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("savedDate");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("VUpdatedDatetime");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("viewedtime");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfChapterUrl = _cursor.getColumnIndexOrThrow("anchor");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("VDuration");
      final int _cursorIndexOfBookFormat = _cursor.getColumnIndexOrThrow("VCommentCount");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("VShortDesc");
      final int _cursorIndexOfSeries = _cursor.getColumnIndexOrThrow("VId");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("VDownloadUrl");
      final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("VCredit");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("VByline");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("VExtralargeImage");
      final int _cursorIndexOfTranslator = _cursor.getColumnIndexOrThrow("VLargeImage");
      final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("VIsDefaultPlayer");
      final int _cursorIndexOfEdition = _cursor.getColumnIndexOrThrow("VShareUrl");
      final int _cursorIndexOfCopyright = _cursor.getColumnIndexOrThrow("VShowAd");
      final int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("VSmallImage");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("VSubcategoryId");
      final int _cursorIndexOfLabel1 = _cursor.getColumnIndexOrThrow("VSubcategoryTitle");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("isBookmark");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("VViewCount");
      final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("anchorid");
      final int _cursorIndexOfFontSize = _cursor.getColumnIndexOrThrow("isWatched");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("pageNo");
      final int _cursorIndexOfTheme = _cursor.getColumnIndexOrThrow("pcategory");
      final int _cursorIndexOfBookmarkNote = _cursor.getColumnIndexOrThrow("pcategoryID");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("videoType");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("VSubcategoryurl");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("isRemovedFromWatchHistory");
      // The list is pre-sized from the cursor's row count, which the LIMIT caps at 25.
      final List<BookRecord> _result = new ArrayList<BookRecord>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext both advances and ends the loop
      // once the rows run out; an empty result yields an empty list, never null.
      while(_cursor.moveToNext()) {
        final BookRecord _item;
        _item = new BookRecord();
        _item.index = _cursor.getInt(_cursorIndexOfIndex);
        // label is filled from VTitle and count from seekPosition, the same column pairs the
        // insert adapter writes.
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _item.count = _cursor.getLong(_cursorIndexOfCount);
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _item.setMimeType(_cursor.getString(_cursorIndexOfMimeType));
        _item.setPosition(_cursor.getLong(_cursorIndexOfPosition));
        _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _item.setChapterUrl(_cursor.getString(_cursorIndexOfChapterUrl));
        _item.setVolume(_cursor.getString(_cursorIndexOfVolume));
        _item.setBookFormat(_cursor.getString(_cursorIndexOfBookFormat));
        _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _item.setSeries(_cursor.getString(_cursorIndexOfSeries));
        _item.setTagList(_cursor.getString(_cursorIndexOfTagList));
        _item.setCoverPath(_cursor.getString(_cursorIndexOfCoverPath));
        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setTranslator(_cursor.getString(_cursorIndexOfTranslator));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setEdition(_cursor.getString(_cursorIndexOfEdition));
        _item.setCopyright(_cursor.getString(_cursorIndexOfCopyright));
        _item.setWebsite(_cursor.getString(_cursorIndexOfWebsite));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        // VSubcategoryTitle goes to setRemark and isBookmark to setSyncState, as in findBookByKey,
        // despite what the local names suggest.
        _item.setRemark(_cursor.getString(_cursorIndexOfLabel1));
        _item.setSyncState(_cursor.getString(_cursorIndexOfRemark));
        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        _item.setFontSize(_cursor.getInt(_cursorIndexOfFontSize));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setTheme(_cursor.getString(_cursorIndexOfTheme));
        _item.setBookmarkNote(_cursor.getString(_cursorIndexOfBookmarkNote));
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        // Each row becomes its own new BookRecord, so changing a returned item does not affect
        // other items or the table.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when a column lookup throws partway
      // through.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to 25 rows whose isWatched is 1, newest viewedtime first; rows with any other
   * isWatched value, including NULL, appear neither here nor in getAllBooks.
   */
  @Override
  public List<BookRecord> getRecentBooks() {
    final String _sql = "select * from WatchHistoryModel where isWatched = 1 order by viewedtime DESC LIMIT 25 ";
    // No arguments are bound; the filter value 1 is fixed in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("VTitle");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("seekPosition");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("savedDate");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("VUpdatedDatetime");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("viewedtime");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfChapterUrl = _cursor.getColumnIndexOrThrow("anchor");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("VDuration");
      final int _cursorIndexOfBookFormat = _cursor.getColumnIndexOrThrow("VCommentCount");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("VShortDesc");
      final int _cursorIndexOfSeries = _cursor.getColumnIndexOrThrow("VId");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("VDownloadUrl");
      final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("VCredit");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("VByline");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("VExtralargeImage");
      final int _cursorIndexOfTranslator = _cursor.getColumnIndexOrThrow("VLargeImage");
      final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("VIsDefaultPlayer");
      final int _cursorIndexOfEdition = _cursor.getColumnIndexOrThrow("VShareUrl");
      final int _cursorIndexOfCopyright = _cursor.getColumnIndexOrThrow("VShowAd");
      final int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("VSmallImage");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("VSubcategoryId");
      final int _cursorIndexOfLabel1 = _cursor.getColumnIndexOrThrow("VSubcategoryTitle");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("isBookmark");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("VViewCount");
      final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("anchorid");
      final int _cursorIndexOfFontSize = _cursor.getColumnIndexOrThrow("isWatched");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("pageNo");
      final int _cursorIndexOfTheme = _cursor.getColumnIndexOrThrow("pcategory");
      final int _cursorIndexOfBookmarkNote = _cursor.getColumnIndexOrThrow("pcategoryID");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("videoType");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("VSubcategoryurl");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("isRemovedFromWatchHistory");
      // Capacity comes from the row count, at most 25 because of the LIMIT.
      final List<BookRecord> _result = new ArrayList<BookRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookRecord _item;
        _item = new BookRecord();
        _item.index = _cursor.getInt(_cursorIndexOfIndex);
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _item.count = _cursor.getLong(_cursorIndexOfCount);
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _item.setMimeType(_cursor.getString(_cursorIndexOfMimeType));
        _item.setPosition(_cursor.getLong(_cursorIndexOfPosition));
        _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _item.setChapterUrl(_cursor.getString(_cursorIndexOfChapterUrl));
        _item.setVolume(_cursor.getString(_cursorIndexOfVolume));
        _item.setBookFormat(_cursor.getString(_cursorIndexOfBookFormat));
        _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _item.setSeries(_cursor.getString(_cursorIndexOfSeries));
        _item.setTagList(_cursor.getString(_cursorIndexOfTagList));
        _item.setCoverPath(_cursor.getString(_cursorIndexOfCoverPath));
        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setTranslator(_cursor.getString(_cursorIndexOfTranslator));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setEdition(_cursor.getString(_cursorIndexOfEdition));
        _item.setCopyright(_cursor.getString(_cursorIndexOfCopyright));
        _item.setWebsite(_cursor.getString(_cursorIndexOfWebsite));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        // Same column-to-setter pairing as the other reads: VSubcategoryTitle into setRemark,
        // isBookmark into setSyncState.
        _item.setRemark(_cursor.getString(_cursorIndexOfLabel1));
        _item.setSyncState(_cursor.getString(_cursorIndexOfRemark));
        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        _item.setFontSize(_cursor.getInt(_cursorIndexOfFontSize));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setTheme(_cursor.getString(_cursorIndexOfTheme));
        _item.setBookmarkNote(_cursor.getString(_cursorIndexOfBookmarkNote));
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.add(_item);
      }
      // An empty match yields an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to 25 rows whose isRemovedFromWatchHistory is 0, newest viewedtime first, whatever
   * their isWatched value; setting the flag through updateBookStatus is what moves a row out of
   * this list.
   */
  @Override
  public List<BookRecord> getFavoriteBooks() {
    final String _sql = "select * from WatchHistoryModel where isRemovedFromWatchHistory = 0 order by viewedtime DESC LIMIT 25 ";
    // The filter is fixed in the SQL, so no arguments are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("VTitle");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("seekPosition");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("savedDate");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("VUpdatedDatetime");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("viewedtime");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfChapterUrl = _cursor.getColumnIndexOrThrow("anchor");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("VDuration");
      final int _cursorIndexOfBookFormat = _cursor.getColumnIndexOrThrow("VCommentCount");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("VShortDesc");
      final int _cursorIndexOfSeries = _cursor.getColumnIndexOrThrow("VId");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("VDownloadUrl");
      final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("VCredit");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("VByline");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("VExtralargeImage");
      final int _cursorIndexOfTranslator = _cursor.getColumnIndexOrThrow("VLargeImage");
      final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("VIsDefaultPlayer");
      final int _cursorIndexOfEdition = _cursor.getColumnIndexOrThrow("VShareUrl");
      final int _cursorIndexOfCopyright = _cursor.getColumnIndexOrThrow("VShowAd");
      final int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("VSmallImage");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("VSubcategoryId");
      final int _cursorIndexOfLabel1 = _cursor.getColumnIndexOrThrow("VSubcategoryTitle");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("isBookmark");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("VViewCount");
      final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("anchorid");
      final int _cursorIndexOfFontSize = _cursor.getColumnIndexOrThrow("isWatched");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("pageNo");
      final int _cursorIndexOfTheme = _cursor.getColumnIndexOrThrow("pcategory");
      final int _cursorIndexOfBookmarkNote = _cursor.getColumnIndexOrThrow("pcategoryID");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("videoType");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("VSubcategoryurl");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("isRemovedFromWatchHistory");
      // Pre-sized from the row count, at most 25.
      final List<BookRecord> _result = new ArrayList<BookRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookRecord _item;
        _item = new BookRecord();
        _item.index = _cursor.getInt(_cursorIndexOfIndex);
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _item.count = _cursor.getLong(_cursorIndexOfCount);
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _item.setMimeType(_cursor.getString(_cursorIndexOfMimeType));
        _item.setPosition(_cursor.getLong(_cursorIndexOfPosition));
        _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _item.setChapterUrl(_cursor.getString(_cursorIndexOfChapterUrl));
        _item.setVolume(_cursor.getString(_cursorIndexOfVolume));
        _item.setBookFormat(_cursor.getString(_cursorIndexOfBookFormat));
        _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _item.setSeries(_cursor.getString(_cursorIndexOfSeries));
        _item.setTagList(_cursor.getString(_cursorIndexOfTagList));
        _item.setCoverPath(_cursor.getString(_cursorIndexOfCoverPath));
        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setTranslator(_cursor.getString(_cursorIndexOfTranslator));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setEdition(_cursor.getString(_cursorIndexOfEdition));
        _item.setCopyright(_cursor.getString(_cursorIndexOfCopyright));
        _item.setWebsite(_cursor.getString(_cursorIndexOfWebsite));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _item.setRemark(_cursor.getString(_cursorIndexOfLabel1));
        _item.setSyncState(_cursor.getString(_cursorIndexOfRemark));
        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        _item.setFontSize(_cursor.getInt(_cursorIndexOfFontSize));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setTheme(_cursor.getString(_cursorIndexOfTheme));
        _item.setBookmarkNote(_cursor.getString(_cursorIndexOfBookmarkNote));
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        // The version field read here is the very column this query filters on, so each returned
        // item has version 0.
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.add(_item);
      }
      // A table with no unremoved rows gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row, newest viewedtime first, with no filter and no limit, so rows flagged
   * removed or with either isWatched value are all included and the list grows with the table.
   */
  @Override
  public List<BookRecord> getHistoryBooks() {
    final String _sql = "select * from WatchHistoryModel order by viewedtime DESC ";
    // No placeholders, so the query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("VTitle");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("seekPosition");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("savedDate");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("CategoryId");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("VUpdatedDatetime");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("viewedtime");
      final int _cursorIndexOfChapterName = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfChapterUrl = _cursor.getColumnIndexOrThrow("anchor");
      final int _cursorIndexOfVolume = _cursor.getColumnIndexOrThrow("VDuration");
      final int _cursorIndexOfBookFormat = _cursor.getColumnIndexOrThrow("VCommentCount");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("VShortDesc");
      final int _cursorIndexOfSeries = _cursor.getColumnIndexOrThrow("VId");
      final int _cursorIndexOfTagList = _cursor.getColumnIndexOrThrow("VDownloadUrl");
      final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("VCredit");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("VByline");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("VExtralargeImage");
      final int _cursorIndexOfTranslator = _cursor.getColumnIndexOrThrow("VLargeImage");
      final int _cursorIndexOfPublisher = _cursor.getColumnIndexOrThrow("VIsDefaultPlayer");
      final int _cursorIndexOfEdition = _cursor.getColumnIndexOrThrow("VShareUrl");
      final int _cursorIndexOfCopyright = _cursor.getColumnIndexOrThrow("VShowAd");
      final int _cursorIndexOfWebsite = _cursor.getColumnIndexOrThrow("VSmallImage");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("VSubcategoryId");
      final int _cursorIndexOfLabel1 = _cursor.getColumnIndexOrThrow("VSubcategoryTitle");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("isBookmark");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("VViewCount");
      final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("anchorid");
      final int _cursorIndexOfFontSize = _cursor.getColumnIndexOrThrow("isWatched");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("pageNo");
      final int _cursorIndexOfTheme = _cursor.getColumnIndexOrThrow("pcategory");
      final int _cursorIndexOfBookmarkNote = _cursor.getColumnIndexOrThrow("pcategoryID");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("videoType");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("VSubcategoryurl");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("isRemovedFromWatchHistory");
      // Without a LIMIT the pre-sized capacity equals the whole table's row count.
      final List<BookRecord> _result = new ArrayList<BookRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookRecord _item;
        _item = new BookRecord();
        _item.index = _cursor.getInt(_cursorIndexOfIndex);
        _item.label = _cursor.getString(_cursorIndexOfLabel);
        _item.count = _cursor.getLong(_cursorIndexOfCount);
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
        _item.setMimeType(_cursor.getString(_cursorIndexOfMimeType));
        _item.setPosition(_cursor.getLong(_cursorIndexOfPosition));
        _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _item.setChapterUrl(_cursor.getString(_cursorIndexOfChapterUrl));
        _item.setVolume(_cursor.getString(_cursorIndexOfVolume));
        _item.setBookFormat(_cursor.getString(_cursorIndexOfBookFormat));
        _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _item.setSeries(_cursor.getString(_cursorIndexOfSeries));
        _item.setTagList(_cursor.getString(_cursorIndexOfTagList));
        _item.setCoverPath(_cursor.getString(_cursorIndexOfCoverPath));
        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setTranslator(_cursor.getString(_cursorIndexOfTranslator));
        _item.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
        _item.setEdition(_cursor.getString(_cursorIndexOfEdition));
        _item.setCopyright(_cursor.getString(_cursorIndexOfCopyright));
        _item.setWebsite(_cursor.getString(_cursorIndexOfWebsite));
        _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
        // Columns map to setters exactly as in the other reads, so a record from this list carries
        // the same values as one from findBookByKey for the same row.
        _item.setRemark(_cursor.getString(_cursorIndexOfLabel1));
        _item.setSyncState(_cursor.getString(_cursorIndexOfRemark));
        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        _item.setFontSize(_cursor.getInt(_cursorIndexOfFontSize));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setTheme(_cursor.getString(_cursorIndexOfTheme));
        _item.setBookmarkNote(_cursor.getString(_cursorIndexOfBookmarkNote));
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.add(_item);
      }
      // An empty table yields an empty list.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
