/*
 * Reads and updates continue-watch rows in AppDatabase off the main thread, with each call
 * starting a fresh AsyncTask on the shared thread pool executor. loadHistory fetches every stored
 * record and hands the list to the registered listener in onPostExecute, on the main thread. For
 * that reason, setListener must be called before a load finishes. saveWatchProgress writes the
 * record's progress fields and reads the row back for logging.
 */
package com.quaronor.Ui.Fragment.continuewatch;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.quaronor.Db.AppDatabase;
import com.quaronor.Db.BookRecord;

import java.util.List;

public class ContinueWatchViewModel extends AndroidViewModel {

    private final String logTag = ContinueWatchViewModel.class.getName();
    private AppDatabase database;
    /**
     * Set through setListener; holds the fragment so that loaded results can reach it.
     */
    ContinueWatchListener listener;

    public ContinueWatchViewModel(Application app) {
        super(app);
        database = AppDatabase.getInstance(getApplication());
    }

    public void loadHistory() {
        new LoadHistoryTask(database).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setListener(ContinueWatchFragment listener) {
        this.listener = listener;
    }

    public void saveWatchProgress(BookRecord record) {
        new SaveProgressTask(database, record).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class SaveProgressTask extends AsyncTask<BookRecord, Void, Void> {
        private AppDatabase database;
        private BookRecord item;

        /**
         * The record to save is taken here; the varargs argument of doInBackground is not used.
         */
        SaveProgressTask(AppDatabase db, BookRecord record) {
            this.database = db;
            this.item = record;
        }

        @Override
        protected synchronized Void doInBackground(BookRecord... books) {
            try {
                // Updates the row keyed by series with fontSize, count, position and version, in
                // that order; the row is then read back by the same key, only for the log line.
                database.continueWatchDao().updateBookProgress(item.getFontSize(),
                        item.getSeries(), item.getCount(), item.getPosition(), item.getVersion());
                BookRecord refreshed = database.continueWatchDao().findBookByKey(item.getSeries());
                Log.d(logTag, "updateseeksync" + refreshed.getCount() + " getIsWatched = " + refreshed.getFontSize());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected synchronized void onPostExecute(Void unused) {
            super.onPostExecute(unused);
        }
    }

    private class LoadHistoryTask extends AsyncTask<BookRecord, Void, List<BookRecord>> {
        private AppDatabase database;

        LoadHistoryTask(AppDatabase db) {
            this.database = db;
        }

        @Override
        protected List<BookRecord> doInBackground(BookRecord... books) {
            // Runs on a background thread; the returned list goes to onPostExecute on the main
            // thread.
            return database.continueWatchDao().getAllBooks();
        }

        @Override
        protected void onPostExecute(List<BookRecord> models) {
            listener.onItemsLoaded(models);
        }
    }
}
