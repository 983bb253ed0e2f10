package com.quaronor.Db;

import android.app.Application;

import com.quaronor.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Test side: rows written the way the app writes them (through its view models, filled as the
 * player fills them), and reads of the app's database off the main thread, as Room requires.
 */
public final class Rows {
    private static final ExecutorService READER = Executors.newSingleThreadExecutor();

    private static int viewed;

    private Rows() {
    }

    public static AppDatabase db() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Reads on a background thread while the main looper keeps turning. */
    public static <T> T read(Callable<T> query) {
        java.util.concurrent.Future<T> future = READER.submit(query);
        AppHost.waitFor(future::isDone, 5000);
        try {
            return future.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The one database lives as long as the process: each test starts from empty tables. */
    public static void clear() {
        read(() -> {
            db().clearAllTables();
            return null;
        });
    }

    /**
     * A bookmark as PlayerFragment.addBookmark fills it for the playing video, with the video's
     * id and URL, which the list plays by and deletes by (addBookmark itself stores neither).
     */
    public static Bookmark bookmark(String id, String title) {
        Bookmark bookmark = new Bookmark();
        bookmark.setCategoryTitle("India");
        bookmark.setThumbnailUrl("/img/" + id + ".png");
        bookmark.setTitle(title);
        bookmark.setCode("About " + title);
        bookmark.setCreatedDate("2024-06-28");
        bookmark.setPublishedDate("2024-06-28 08:00:00");
        bookmark.setUpdatedDate("2024-06-28");
        bookmark.setTimestamp(0L);
        bookmark.setPublisher(id);
        bookmark.setIsbn("/vod/" + id + ".m3u8");
        bookmark.setReadProgress("/appapi/videolist?id=c1&cpageno=0");
        return bookmark;
    }

    /** Saves through BookmarkViewModel, one after the other, so ids follow the given order. */
    public static void saveBookmarks(Bookmark... bookmarks) {
        Application app = RuntimeEnvironment.getApplication();
        BookmarkViewModel viewModel = new BookmarkViewModel(app);
        for (Bookmark bookmark : bookmarks) {
            int before = bookmarkCount();
            viewModel.insertBookmark(bookmark);
            AppHost.waitFor(() -> bookmarkCount() > before, 3000);
        }
    }

    public static int bookmarkCount() {
        return read(() -> db().bookmarkDao().getAllHistory().size());
    }

    /** A watch-history record as PlayerFragment builds it for a video from a list feed. */
    public static BookRecord history(String id, String title, long seek, String duration, int isWatched) {
        BookRecord record = new BookRecord();
        record.setUpdatedAt("/appapi/videolist?id=c1&cpageno=0");
        record.setSeries(id);
        record.setLabel(title);
        record.setLanguage("About " + title);
        record.setTagList(AppHost.server().url() + "/vod/" + id + ".m3u8");
        record.setWebsite(AppHost.server().url() + "/img/" + id + ".png");
        record.setTranslator(AppHost.server().url() + "/img/" + id + ".png");
        record.setCount(seek);
        record.setPath("2024-06-28");
        record.setMimeType("2024-06-28 08:00:00");
        record.setPosition(1_719_561_600_000L + 60_000L * ++viewed); // viewed one after the other
        record.setChapterName("video");
        record.setVolume(duration);
        record.setSyncState("false");
        record.setRemark("India");
        record.setChapterUrl("no");
        record.setFontSize(isWatched);
        record.setCreatedAt("0");
        return record;
    }

    /** Saves through the player's WatchHistoryViewModel, one after the other (newest last). */
    public static void saveHistory(BookRecord... records) {
        WatchHistoryViewModel viewModel = new WatchHistoryViewModel(RuntimeEnvironment.getApplication());
        for (BookRecord record : records) {
            viewModel.addWatchHistory(record);
            AppHost.waitFor(() -> historyRow(record.getSeries()) != null, 3000);
            AppHost.idle(20);
        }
    }

    /** Every history row, newest first, removed ones too. */
    public static java.util.List<BookRecord> historyRows() {
        return read(() -> db().bookRecordDao().getHistoryBooks());
    }

    public static BookRecord historyRow(String id) {
        return read(() -> db().bookRecordDao().findBookByKey(id));
    }

    /** A favourite as the favourites tabs fill it when a card's heart is pressed. */
    public static com.quaronor.favorites.model.FavoriteItem favorite(int id, String type, String title) {
        com.quaronor.favorites.model.FavoriteItem item = new com.quaronor.favorites.model.FavoriteItem();
        item.setType(type);
        item.setFavoriteId(id);
        item.setImageUrl("/img/" + id + ".png");
        item.setTitle(title);
        item.setDescription("About " + title);
        item.setApiUrl("/vod/" + id + ".m3u8");
        item.setVDuration("01:00");
        return item;
    }

    /** Saves through FavoritesManager, one after the other, so ids follow the given order. */
    public static void saveFavorites(com.quaronor.favorites.model.FavoriteItem... items) {
        com.quaronor.favorites.model.FavoritesManager manager =
                new com.quaronor.favorites.model.FavoritesManager(RuntimeEnvironment.getApplication());
        for (com.quaronor.favorites.model.FavoriteItem item : items) {
            int before = favoriteCount();
            manager.saveFavorite(item);
            AppHost.waitFor(() -> favoriteCount() > before, 3000);
        }
    }

    public static java.util.List<com.quaronor.favorites.model.FavoriteItem> favorites() {
        return read(() -> db().favoriteDao().getAll());
    }

    public static int favoriteCount() {
        return favorites().size();
    }
}
