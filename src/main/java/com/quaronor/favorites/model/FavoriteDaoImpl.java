/*
 * Implements FavoriteDao on a RoomDatabase by writing SQL against the FavoriteDBModel table
 * directly. The constructor prepares two reusable statements: an insert adapter that binds each
 * FavoriteItem field in column order, and a shared delete statement keyed on FavoriteID. Writes
 * run inside a begin, mark-successful, end transaction. Reads acquire a RoomSQLiteQuery, map
 * cursor rows into new FavoriteItem objects, and close the cursor and release the query in
 * finally. The column names read back must match the ones listed in the insert SQL.
 */
package com.quaronor.favorites.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteDaoImpl implements FavoriteDao {

    /**
     * Runs every query and owns the transactions; both prepared statements are also built on it.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every call to insert.
     */
    private final EntityInsertionAdapter<FavoriteItem> __insertionAdapterOfFavoriteDBModel;

    /**
     * Shared between calls, so each use must acquire it first and release it afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByFavoriteId;

    public FavoriteDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoriteDBModel = new EntityInsertionAdapter<FavoriteItem>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL in place of an id of 0, so an item whose id was never
                // set is not stored under key 0, while a nonzero id such as 5 is written as is. OR
                // REPLACE makes a row that clashes on a unique column overwrite the stored row
                // instead of failing.
                return "INSERT OR REPLACE INTO `FavoriteDBModel`(`id`,`FavoriteID`,`Addon`,`FavoriteTitle`,`Type`,`ImageURL`,`Description`,`apiUrl`,`vDuration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteItem value) {
                // Placeholders are 1-based and follow the column list: 1 is id, 2 is FavoriteID,
                // then the seven text columns in the order listed.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.favoriteId);
                // A null text field is bound as SQL NULL rather than passed to bindString; the
                // same pattern repeats for every string column below.
                if (value.addon == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.addon);
                }
                if (value.title == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.title);
                }
                if (value.type == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.type);
                }
                // imageUrl and description are private in FavoriteItem, so they are read through
                // getters while the other fields are read directly.
                if (value.getImageUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getImageUrl());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDescription());
                }
                if (value.apiUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.apiUrl);
                }
                if (value.vDuration == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.vDuration);
                }
            }
        };
        // The delete query is created here once and reused through acquire and release in
        // deleteByFavoriteId.
        this.__preparedStmtOfDeleteByFavoriteId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM FavoriteDBModel where FavoriteID = ?";
                return query;
            }
        };
    }

    /**
     * Writes one favorite. Saving an item again that clashes on a unique column overwrites the
     * stored row instead of throwing.
     */
    @Override
    public void insert(final FavoriteItem favorite) {
        // endTransaction() sits in finally so it runs even when the insert throws; setTransactionSuccessful() is reached only after
        // the adapter call returns normally.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFavoriteDBModel.insert(favorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every row whose FavoriteID equals the argument. No matching rows is not an error;
     * the statement simply affects nothing.
     */
    @Override
    public void deleteByFavoriteId(final int favoriteId) {
        // The statement is taken before the try and handed back in finally, after endTransaction(), so it is
        // returned on both success and failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFavoriteId.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, (long) favoriteId);
            // The count of deleted rows returned here is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByFavoriteId.release(_stmt);
        }
    }

    /**
     * Returns every row with the newest id first, for example ids 7, 4, 2. An empty table gives an
     * empty list, not null.
     */
    @Override
    public List<FavoriteItem> getAll() {
        final String _sql = "select * from FavoriteDBModel order by id desc";
        // The argument count is 0 because this query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws if a
            // column named here is absent from the result.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFavoriteId = _cursor.getColumnIndexOrThrow("FavoriteID");
            final int _cursorIndexOfAddon = _cursor.getColumnIndexOrThrow("Addon");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("FavoriteTitle");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("ImageURL");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
            final int _cursorIndexOfApiUrl = _cursor.getColumnIndexOrThrow("apiUrl");
            final int _cursorIndexOfVDuration = _cursor.getColumnIndexOrThrow("vDuration");
            // getCount() only presizes the list; rows are added as the cursor advances.
            final List<FavoriteItem> _result = new ArrayList<FavoriteItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FavoriteItem _item;
                _item = new FavoriteItem();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.favoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
                // getString gives null for a NULL column, so absent text fields come back as null,
                // mirroring how insert bound them.
                _item.addon = _cursor.getString(_cursorIndexOfAddon);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.apiUrl = _cursor.getString(_cursorIndexOfApiUrl);
                _item.vDuration = _cursor.getString(_cursorIndexOfVDuration);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws, so the cursor is closed and the pooled query is handed
            // back on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose FavoriteID matches, or null if there is none. If several rows
     * share that FavoriteID, only the first one the cursor yields is used.
     */
    @Override
    public FavoriteItem getByFavoriteId(final int favoriteId) {
        final String _sql = "select * from FavoriteDBModel where FavoriteID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Index 1 is the single placeholder; the int id is widened to long.
        _statement.bindLong(_argIndex, favoriteId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFavoriteId = _cursor.getColumnIndexOrThrow("FavoriteID");
            final int _cursorIndexOfAddon = _cursor.getColumnIndexOrThrow("Addon");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("FavoriteTitle");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("ImageURL");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
            final int _cursorIndexOfApiUrl = _cursor.getColumnIndexOrThrow("apiUrl");
            final int _cursorIndexOfVDuration = _cursor.getColumnIndexOrThrow("vDuration");
            final FavoriteItem _result;
            // moveToFirst is false on an empty result, which is what makes the method return null.
            if (_cursor.moveToFirst()) {
                _result = new FavoriteItem();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.favoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
                _result.addon = _cursor.getString(_cursorIndexOfAddon);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.type = _cursor.getString(_cursorIndexOfType);
                _result.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _result.apiUrl = _cursor.getString(_cursorIndexOfApiUrl);
                _result.vDuration = _cursor.getString(_cursorIndexOfVDuration);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all rows whose Type equals the argument, with no ORDER BY, or an empty list when
     * nothing matches.
     */
    @Override
    public List<FavoriteItem> getByType(final String type) {
        final String _sql = "select * from FavoriteDBModel where Type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null type is bound as SQL NULL, but Type = NULL is never true in SQL, so a null
        // argument always yields an empty list.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFavoriteId = _cursor.getColumnIndexOrThrow("FavoriteID");
            final int _cursorIndexOfAddon = _cursor.getColumnIndexOrThrow("Addon");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("FavoriteTitle");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("ImageURL");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
            final int _cursorIndexOfApiUrl = _cursor.getColumnIndexOrThrow("apiUrl");
            final int _cursorIndexOfVDuration = _cursor.getColumnIndexOrThrow("vDuration");
            final List<FavoriteItem> _result = new ArrayList<FavoriteItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FavoriteItem _item;
                _item = new FavoriteItem();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.favoriteId = _cursor.getInt(_cursorIndexOfFavoriteId);
                _item.addon = _cursor.getString(_cursorIndexOfAddon);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.type = _cursor.getString(_cursorIndexOfType);
                _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                _item.apiUrl = _cursor.getString(_cursorIndexOfApiUrl);
                _item.vDuration = _cursor.getString(_cursorIndexOfVDuration);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
