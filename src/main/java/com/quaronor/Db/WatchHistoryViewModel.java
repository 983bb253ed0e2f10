/*
 * Runs book-record reads and writes off the main thread through AsyncTask subclasses submitted to
 * the shared thread pool, all using the one AppDatabase fetched in the constructor. Each public
 * method builds one task holding the record or key, the task calls bookRecordDao in
 * doInBackground, and results come back on the main thread to callback for loads or to listener
 * for seek updates. The notifyOnComplete flag is written only by loadWatchHistory and read only by
 * UpdateSeekTask, so it must be set there before updateSeek for a completion signal.
 */
package com.quaronor.Db;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.quaronor.callbacks.ResponseHandler;

public class WatchHistoryViewModel extends AndroidViewModel {
    private static final String TAG = WatchHistoryViewModel.class.getName();
    /**
     * Receives records from LoadHistoryTask; while it is null, loaded results are dropped.
     */
    ResponseHandler callback;
    private AppDatabase database;
    /**
     * Holds the latest value passed to loadWatchHistory, so a later load call changes whether seek
     * updates still running will notify.
     */
    private boolean notifyOnComplete;
    /**
     * Called by UpdateSeekTask when notifyOnComplete is true, so it must be assigned before such
     * an update finishes.
     */
    public ResponseHandler.Completion listener;

    static String getTag() {
        return TAG;
    }

    public WatchHistoryViewModel(Application application) {
        super(application);
        // Every task gets this same database reference and so goes through the same DAO.
        database = AppDatabase.getInstance(getApplication());
    }

    public void addWatchHistory(final BookRecord history) {
        Log.d(TAG, "addWatchHistory" + history.getSeries());
        // The thread-pool executor lets this insert run alongside other tasks, so its order
        // relative to a following update is not fixed.
        new AddHistoryTask(database, history).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setCallback(ResponseHandler callback) {
        this.callback = callback;
    }

    public void updateSeekSync(final BookRecord history) {
        new UpdateSeekSyncTask(database, history).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void updateSeek(final BookRecord history) {
        new UpdateSeekTask(database, history).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void saveHistorySeek(final BookRecord history) {
        new SaveHistorySeekTask(database, history).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The flag is overwritten before the null check, so even a call with a null id changes
     * seek-update notification.
     */
    public void loadWatchHistory(final String id, boolean notifyOnComplete) {
        this.notifyOnComplete = notifyOnComplete;
        if (id != null) {
            new LoadHistoryTask(database, id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    class LoadHistoryTask extends AsyncTask<String, Void, BookRecord> {
        private AppDatabase database;
        private String id;

        LoadHistoryTask(AppDatabase database, String id) {
            this.database = database;
            this.id = id;
        }

        /**
         * Ignores params and uses the constructor's id; a DAO exception yields null, so
         * callback.onData receives null after a failure.
         */
        synchronized protected BookRecord doInBackground(String... params) {
            Log.d(WatchHistoryViewModel.getTag(), "doInBackground");
            try {
                return database.bookRecordDao().findBookByKey(id);
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the main thread and reads callback at delivery time, not at submission.
         */
        synchronized protected void onPostExecute(BookRecord history) {
            if (callback != null) {
                callback.onData(history);
            }
        }
    }

    private class UpdateSeekTask extends AsyncTask<BookRecord, Void, Void> {
        private AppDatabase database;
        private BookRecord history;

        UpdateSeekTask(AppDatabase database, BookRecord history) {
            this.database = database;
            this.history = history;
        }

        @Override
        protected Void doInBackground(BookRecord... params) {
            // Exceptions are printed and swallowed, so onPostExecute still runs and the listener
            // is told done even when the update failed.
            try {
                // Arguments follow the DAO's updateBookDetails order: count, font size, series, position,
                // volume, version.
                database.bookRecordDao().updateBookDetails(history.getCount(),history.getFontSize(), history.getSeries(),history.getPosition(),history.getVolume(),history.getVersion());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void _void) {
            super.onPostExecute(_void);
            if (notifyOnComplete) listener.onDone();
        }
    }

    private class UpdateSeekSyncTask extends AsyncTask<BookRecord, Void, Void> {
        private AppDatabase database;
        private BookRecord history;

        UpdateSeekSyncTask(AppDatabase database, BookRecord history) {
            this.database = database;
            this.history = history;
        }

        @Override
        synchronized protected Void doInBackground(BookRecord... params) {
            try {
                // Writes font size, series, count, position and version in updateBookProgress's
                // parameter order, leaving volume out, unlike UpdateSeekTask.
                database.bookRecordDao().updateBookProgress(history.getFontSize(), history.getSeries(),history.getCount(),history.getPosition(), history.getVersion());
                // The series value serves as the lookup key here; the re-read only feeds the log
                // line, and a null result throws inside the try after the update has already run.
                BookRecord model = database.bookRecordDao().findBookByKey(history.getSeries());
                Log.d(WatchHistoryViewModel.getTag(), "updateseeksync" + model.getCount());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        /**
         * Nothing is reported back, so callers of updateSeekSync get no completion signal.
         */
        synchronized protected void onPostExecute(Void _void) {
            super.onPostExecute(_void);


        }
    }

    /**
     * Being static, it cannot reach callback, listener or notifyOnComplete, so an insert never
     * reports completion.
     */
    private static class AddHistoryTask extends AsyncTask<BookRecord, Void, Void> {
        private AppDatabase database;
        BookRecord history;

        AddHistoryTask(AppDatabase database, BookRecord history) {
            this.history = history;
            this.database = database;
        }

        synchronized protected Void doInBackground(BookRecord... params) {
            try {
                database.bookRecordDao().insertBook(history);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        synchronized protected void onPostExecute(Void _void) {
            super.onPostExecute(_void);
        }
    }

    private class SaveHistorySeekTask extends AsyncTask<BookRecord, Void, Void> {
        private AppDatabase database;
        private BookRecord history;

        SaveHistorySeekTask(AppDatabase database, BookRecord history) {
            this.database = database;
            this.history = history;
        }

        synchronized protected Void doInBackground(BookRecord... params) {
            try {
                Log.d(WatchHistoryViewModel.getTag(), "doInBackgroundgetIsWatched" + history.getFontSize());
                Log.d(WatchHistoryViewModel.getTag(), "before saveHistorySeek doInBackground-----------onPostExecute"
                        + history.getCount() + "--ID--" +  history.getSeries()+" getIsWatched " + history.getFontSize());

                // Writes count, position, volume and version for the row keyed by series; font
                // size is only logged here, not stored.
                database.bookRecordDao().updateBookChapter(history.getCount(), history.getSeries(), history.getPosition(), history.getVolume(),history.getVersion());
                BookRecord model = database.bookRecordDao().findBookByKey(history.getSeries());
                Log.d(WatchHistoryViewModel.getTag(), "saveHistorySeek model ---UpdateSeekAsyncTask--"
                        + model.getCount() + "--ID--" + model.getSeries()+" getIsWatched " + model.getFontSize());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        synchronized protected void onPostExecute(Void _void) {
            super.onPostExecute(_void);
            // Only logs; neither callback nor listener is notified.
            Log.d(WatchHistoryViewModel.getTag(), "saveHistorySeek model ---UpdateSeekAsyncTask--updationcompleted");
        }
    }
}
