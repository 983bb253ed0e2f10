/*
 * Creates the SQLite schema behind AppDatabase and hands out one lazily made DAO of each kind.
 * Room calls createOpenHelper and createInvalidationTracker while the builder's build() runs. The
 * open helper then makes the three tables the first time the file is created, and on every open it
 * gives the connection to Room and starts the tracker. All DAOs share this instance, so they use
 * one open helper and its transactions.
 */
package com.quaronor.Db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quaronor.favorites.model.FavoriteDao;
import com.quaronor.favorites.model.FavoriteDaoImpl;

/**
 * What Room's code generator would write for AppDatabase: the schema of the three tables (columns
 * as the DAO implementations name them, id generated), the invalidation tracker over them and
 * the DAO getters. Room.databaseBuilder finds this class by its name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Schema version for RoomOpenHelper; raising it makes Room look for a migration or a
     * destructive fallback in the builder's configuration.
     */
    private static final int VERSION = 1;
    /**
     * Used as both the identity hash and the legacy hash. RoomOpenHelper stores it when the
     * database is created and compares it on each open, throwing when the stored value differs, so
     * a schema change needs a new value as well.
     */
    private static final String IDENTITY_HASH = "quaronor-db-1";

    /**
     * Volatile so that a DAO built under the lock in a getter is seen fully built by threads that
     * read the field without locking.
     */
    private volatile FavoriteDao _favoriteDao;
    private volatile BookRecordDao _bookRecordDao;
    private volatile WatchHistoryDao _bookmarkDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Here viewedtime is TEXT, while WatchHistoryModel stores it as INTEGER NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BookMarkModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VTitle` TEXT, `seekPosition` INTEGER NOT NULL, `savedDate` TEXT, `VUpdatedDatetime` TEXT, `viewedtime` TEXT, `CategoryId` TEXT, `type` TEXT, `anchor` TEXT, `VDuration` TEXT, `VCommentCount` TEXT, `VShortDesc` TEXT, `VId` TEXT, `VDownloadUrl` TEXT, `VCredit` TEXT, `VByline` TEXT, `VExtralargeImage` TEXT, `VLargeImage` TEXT, `VIsDefaultPlayer` TEXT, `VShareUrl` TEXT, `VShowAd` TEXT, `VSmallImage` TEXT, `VSubcategoryId` TEXT, `VSubcategoryTitle` TEXT, `isBookmark` TEXT, `VViewCount` TEXT, `anchorid` TEXT, `pageNo` TEXT, `pcategory` TEXT, `pcategoryID` TEXT, `VVideoType` TEXT, `VSubcategoryurl` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `WatchHistoryModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VTitle` TEXT, `seekPosition` INTEGER NOT NULL, `savedDate` TEXT, `CategoryId` TEXT, `VUpdatedDatetime` TEXT, `viewedtime` INTEGER NOT NULL, `type` TEXT, `anchor` TEXT, `VDuration` TEXT, `VCommentCount` TEXT, `VShortDesc` TEXT, `VId` TEXT, `VDownloadUrl` TEXT, `VCredit` TEXT, `VByline` TEXT, `VExtralargeImage` TEXT, `VLargeImage` TEXT, `VIsDefaultPlayer` TEXT, `VShareUrl` TEXT, `VShowAd` TEXT, `VSmallImage` TEXT, `VSubcategoryId` TEXT, `VSubcategoryTitle` TEXT, `isBookmark` TEXT, `VViewCount` TEXT, `anchorid` TEXT, `isWatched` INTEGER NOT NULL, `pageNo` TEXT, `pcategory` TEXT, `pcategoryID` TEXT, `videoType` TEXT, `VSubcategoryurl` TEXT, `isRemovedFromWatchHistory` INTEGER NOT NULL)");
                // One row per video: the player saves a video's record again with a fresh id, and
                // INSERT OR REPLACE then replaces the row of that VId.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_WatchHistoryModel_VId` ON `WatchHistoryModel` (`VId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteDBModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `FavoriteID` INTEGER NOT NULL, `Addon` TEXT, `FavoriteTitle` TEXT, `Type` TEXT, `ImageURL` TEXT, `Description` TEXT, `apiUrl` TEXT, `vDuration` TEXT)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops all three tables so that createAllTables can lay them down again when Room
                // rebuilds the schema instead of migrating it.
                _db.execSQL("DROP TABLE IF EXISTS `BookMarkModel`");
                _db.execSQL("DROP TABLE IF EXISTS `WatchHistoryModel`");
                _db.execSQL("DROP TABLE IF EXISTS `FavoriteDBModel`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Hands the open connection to Room and lets the invalidation tracker set itself
                // up on it; without this, observers of these tables would not hear of writes.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the CREATE TABLE names, because a table missing here never
        // notifies its observers.
        return new InvalidationTracker(this, "BookMarkModel", "WatchHistoryModel", "FavoriteDBModel");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries. The three
        // deletes share one transaction, so a failure leaves every table as it was. DELETE keeps
        // the AUTOINCREMENT counters: after clearing rows with ids up to 40, the next insert still
        // gets 41.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `BookMarkModel`");
            _db.execSQL("DELETE FROM `WatchHistoryModel`");
            _db.execSQL("DELETE FROM `FavoriteDBModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public FavoriteDao favoriteDao() {
        // Double-checked locking: the unlocked read serves calls once the DAO exists, and the
        // second check under the lock stops two threads from each making one.
        if (_favoriteDao == null) {
            synchronized (this) {
                if (_favoriteDao == null) {
                    _favoriteDao = new FavoriteDaoImpl(this);
                }
            }
        }
        return _favoriteDao;
    }

    @Override
    public BookRecordDao bookRecordDao() {
        if (_bookRecordDao == null) {
            synchronized (this) {
                if (_bookRecordDao == null) {
                    // bookRecordDao, watchHistoryDao and continueWatchDao all return this one
                    // object.
                    _bookRecordDao = new WatchHistoryDaoImpl(this);
                }
            }
        }
        return _bookRecordDao;
    }

    @Override
    public WatchHistoryDao bookmarkDao() {
        if (_bookmarkDao == null) {
            synchronized (this) {
                if (_bookmarkDao == null) {
                    // Made once per database, like the other two DAOs.
                    _bookmarkDao = new BookMarkDao_Impl(this);
                }
            }
        }
        return _bookmarkDao;
    }
}
