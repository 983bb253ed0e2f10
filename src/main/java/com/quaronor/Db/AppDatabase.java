package com.quaronor.Db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quaronor.favorites.model.FavoriteDao;

/**
 * The app's one database, with the tables BookMarkModel (bookmarks), WatchHistoryModel (watch
 * history and continue watching) and FavoriteDBModel (favourites). AppDatabase_Impl holds the
 * schema and hands out the DAO implementations.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "quaronor_db";
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME).build();
        }
        return instance;
    }

    public abstract FavoriteDao favoriteDao();

    public abstract BookRecordDao bookRecordDao();

    public abstract WatchHistoryDao bookmarkDao();

    public BookRecordDao watchHistoryDao() {
        return bookRecordDao();
    }

    public BookRecordDao continueWatchDao() {
        return bookRecordDao();
    }
}
