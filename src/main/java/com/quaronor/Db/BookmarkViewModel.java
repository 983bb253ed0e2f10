/*
 * Moves bookmark reads and writes off the main thread: each public call builds one AsyncTask that
 * holds the database and its argument, and runs it on the shared thread pool. Insert and delete
 * report nothing back, and their errors are only printed. Find and fetch pass their result, or
 * null after an error, to whichever listener or callback is set when the task finishes on the main
 * thread. Tasks run in parallel, so an insert followed at once by a find may see the table before
 * or after the insert.
 */
package com.quaronor.Db;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.quaronor.callbacks.ResultListener;

import java.util.List;

/**
 * Runs each bookmark DAO call on AsyncTask.THREAD_POOL_EXECUTOR. A single lookup is reported to
 * listener, the full list for a bookmark about to be saved to callback.
 */
public class BookmarkViewModel extends AndroidViewModel {
    /**
     * The process-wide database from AppDatabase.getInstance, shared by every task this model
     * starts.
     */
    private AppDatabase database;
    private ResultListener listener;
    private ResultListener callback;

    public BookmarkViewModel(Application application) {
        super(application);
        database = AppDatabase.getInstance(getApplication());
    }

    /**
     * Returned straight from the DAO. The invalidation tracker over BookMarkModel makes it emit
     * again after each write, without going through the tasks below.
     */
    public LiveData<List<Bookmark>> getBookmarks() {
        return database.bookmarkDao().observeAllHistory();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    public void insertBookmark(Bookmark bookmark) {
        // executeOnExecutor is given no arguments, so doInBackground's params are empty; every
        // task takes its data from its constructor instead.
        new InsertBookmarkTask(database, bookmark).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletes every row with this bookmark's VId.
     */
    public void deleteBookmark(Bookmark bookmark) {
        new DeleteBookmarkTask(database, bookmark).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void findBookmark(String videoId) {
        new FindBookmarkTask(database, videoId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void fetchBookmarks(Bookmark bookmark, Activity activity) {
        new FetchBookmarksTask(database, bookmark).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static, unlike the find and fetch tasks, because it needs nothing from the view model and so
     * keeps no reference to it while running.
     */
    private static class InsertBookmarkTask extends AsyncTask<Bookmark, Void, Void> {
        private AppDatabase database;
        private Bookmark bookmark;

        InsertBookmarkTask(AppDatabase database, Bookmark bookmark) {
            this.database = database;
            this.bookmark = bookmark;
        }

        @Override
        protected Void doInBackground(Bookmark... params) {
            try {
                database.bookmarkDao().saveHistory(bookmark);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }
    }

    private static class DeleteBookmarkTask extends AsyncTask<Bookmark, Void, Void> {
        private AppDatabase database;
        private Bookmark bookmark;

        DeleteBookmarkTask(AppDatabase database, Bookmark bookmark) {
            this.database = database;
            this.bookmark = bookmark;
        }

        @Override
        protected Void doInBackground(Bookmark... params) {
            try {
                database.bookmarkDao().deleteHistoryById(bookmark.getVideoId());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }
    }

    /**
     * An inner class so that onPostExecute can reach listener. The field is read when the task
     * ends, so a listener set after findBookmark but before completion still gets the result.
     */
    private class FindBookmarkTask extends AsyncTask<String, Void, Bookmark> {
        private AppDatabase database;
        private String videoId;

        FindBookmarkTask(AppDatabase database, String videoId) {
            this.database = database;
            this.videoId = videoId;
        }

        @Override
        protected Bookmark doInBackground(String... params) {
            try {
                return database.bookmarkDao().getHistoryById(videoId);
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bookmark bookmark) {
            if (listener != null) {
                listener.onItemSelected(bookmark);
            }
        }
    }

    private class FetchBookmarksTask extends AsyncTask<Bookmark, Void, List<Bookmark>> {
        private AppDatabase database;
        private Bookmark bookmark;

        FetchBookmarksTask(AppDatabase database, Bookmark bookmark) {
            this.database = database;
            this.bookmark = bookmark;
        }

        @Override
        protected List<Bookmark> doInBackground(Bookmark... params) {
            try {
                return database.bookmarkDao().getAllHistory();
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Bookmark> bookmarks) {
            // A failed query arrives here as null, together with the bookmark given to
            // fetchBookmarks.
            if (callback != null) {
                callback.onItemsSelected(bookmarks, bookmark);
            }
        }
    }
}
