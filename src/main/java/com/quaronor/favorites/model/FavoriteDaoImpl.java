package com.quaronor.favorites.model;

import android.database.Cursor;

import androidx.i.f;
import androidx.i.i;
import androidx.i.j;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps FavoriteItem to the FavoriteDBModel table by column name; each field pairs with one column,
 * e.g. title with FavoriteTitle and favoriteId with FavoriteID.
 */
public final class FavoriteDaoImpl implements FavoriteDao {

    private final f __db;

    private final androidx.i.c_2<FavoriteItem> __insertionAdapterOfFavoriteDBModel;

    private final j __preparedStmtOfDeleteByFavoriteId;

    public FavoriteDaoImpl(final f __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoriteDBModel = new androidx.i.c_2<FavoriteItem>(__db) {
            @Override
            public String a() {
                // nullif(?, 0) turns an id of 0, the default of a new FavoriteItem, into NULL, so
                // 0 is never written as an id. OR REPLACE makes a row that clashes on a unique key
                // overwrite the old row instead of failing.
                return "INSERT OR REPLACE INTO `FavoriteDBModel`(`id`,`FavoriteID`,`Addon`,`FavoriteTitle`,`Type`,`ImageURL`,`Description`,`apiUrl`,`vDuration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(androidx.j.a.f stmt, FavoriteItem value) {
                // Indexes 1 to 9 follow the column list above; changing the order on one side only
                // puts values into the wrong columns.
                stmt.a(1, value.id);
                stmt.a(2, value.favoriteId);
                if (value.addon == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.addon);
                }
                if (value.title == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.title);
                }
                if (value.type == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.type);
                }
                if (value.getImageUrl() == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.getImageUrl());
                }
                if (value.getDescription() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getDescription());
                }
                if (value.apiUrl == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.apiUrl);
                }
                if (value.vDuration == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.vDuration);
                }
            }
        };
        this.__preparedStmtOfDeleteByFavoriteId = new j(__db) {
            @Override
            public String a() {
                // Removes every row with this FavoriteID, not just one; id plays no part.
                final String query = "DELETE FROM FavoriteDBModel where FavoriteID = ?";
                return query;
            }
        };
    }

    @Override
    public void insert(final FavoriteItem favorite) {
        // g() sits in finally so it runs even when the insert throws; i() is reached only after
        // the adapter call returns normally.
        __db.f();
        try {
            __insertionAdapterOfFavoriteDBModel.a(favorite);
            __db.i();
        } finally {
            __db.g();
        }
    }

    @Override
    public void deleteByFavoriteId(final int favoriteId) {
        // The statement is taken before the try and handed back in finally, after g(), so it is
        // returned on both success and failure.
        final androidx.j.a.f _stmt = __preparedStmtOfDeleteByFavoriteId.c();
        __db.f();
        try {
            int _argIndex = 1;
            // Parameter indexes start at 1; the int widens to long with no loss.
            _stmt.a(_argIndex, (long) favoriteId);
            _stmt.a();
            __db.i();
        } finally {
            __db.g();
            __preparedStmtOfDeleteByFavoriteId.a(_stmt);
        }
    }

    @Override
    public List<FavoriteItem> getAll() {
        // Highest id first. The whole table is read in one pass, with no limit.
        final String _sql = "select * from FavoriteDBModel order by id desc";
        final i _statement = i.a(_sql, 0);
        final Cursor _cursor = __db.a(_statement);
        try {
            // Columns are found by name, so reads survive a change in column order but throw if a
            // column is renamed or dropped.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFavoriteId = _cursor.getColumnIndexOrThrow("FavoriteID");
            final int _cursorIndexOfAddon = _cursor.getColumnIndexOrThrow("Addon");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("FavoriteTitle");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("ImageURL");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
            final int _cursorIndexOfApiUrl = _cursor.getColumnIndexOrThrow("apiUrl");
            final int _cursorIndexOfVDuration = _cursor.getColumnIndexOrThrow("vDuration");
            // The cursor count sizes the list up front; an empty table gives an empty list, never
            // null.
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
            // The cursor is closed and the statement released here even if a column lookup or read
            // throws.
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public FavoriteItem getByFavoriteId(final int favoriteId) {
        // The query may return several rows for one FavoriteID; only the first, from moveToFirst,
        // is mapped, and no row gives null.
        final String _sql = "select * from FavoriteDBModel where FavoriteID = ?";
        final i _statement = i.a(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, favoriteId);
        final Cursor _cursor = __db.a(_statement);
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
            _statement.a();
        }
    }

    @Override
    public List<FavoriteItem> getByType(final String type) {
        final String _sql = "select * from FavoriteDBModel where Type = ?";
        final i _statement = i.a(_sql, 1);
        int _argIndex = 1;
        // A null type binds NULL, and "Type = NULL" matches no row in SQL, so null returns an
        // empty list rather than rows with no type.
        if (type == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, type);
        }
        final Cursor _cursor = __db.a(_statement);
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
            _statement.a();
        }
    }
}
