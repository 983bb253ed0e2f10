/*
 * Runs watch history database work off the main thread. Each public call starts a new AsyncTask on
 * the shared thread pool, and the load and remove-all tasks report back on the main thread to the
 * single listener set by setListener. The pool runs tasks in parallel, so two calls made one after
 * the other, such as a delete followed by a load, may finish in either order. Delete and mark
 * tasks report nothing and only print an exception. persistRemoveMode writes to AppPreferences
 * directly on the calling thread.
 */
package com.quaronor.watchhisory.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.quaronor.Db.AppDatabase;
import com.quaronor.Db.BookRecord;
import com.quaronor.Utils.AppUtils;
import com.quaronor.preferences.AppPreferences;
import com.quaronor.watchhisory.callbacks.WatchHistoryView;
import com.quaronor.history.WatchHistoryFragment;

import java.util.List;

public class WatchHistoryViewModel extends AndroidViewModel {
    private AppDatabase database;
    /**
     * Read when a load or remove-all task finishes, not when it starts, so a listener set in
     * between receives the result. It must not be null by then.
     */
    WatchHistoryView listener;

    public WatchHistoryViewModel(Application application) {
        super(application);
        // Passes the application rather than an activity when getting the database.
        database = AppDatabase.getInstance(getApplication());
    }


    /**
     * Whichever fragment called last receives the results.
     */
    public void setListener(WatchHistoryFragment listener) {
        this.listener = listener;
    }

    public void loadAllHistory() {
        new LoadAllHistoryTask(database).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadFilteredHistory() {
        new LoadFilteredHistoryTask(database).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void deleteHistoryItem(BookRecord record) {
        new DeleteHistoryTask(database, record).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void removeWatchHistoryItems(List<BookRecord> items, Context context) {
        new UpdateRemoveStatusTask(database, items, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void persistRemoveMode(Context mContext, boolean flag) {
        AppPreferences.setWatchHistoryEnabled(mContext, flag);
    }

    public void markItemRemoved(BookRecord record) {
        new MarkRemovedTask(database, record).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inner rather than static, so deliverResult can reach the view model's listener.
     * onPostExecute runs on the main thread.
     */
    private class LoadAllHistoryTask extends AsyncTask<BookRecord, Void, List<BookRecord>> {
        private AppDatabase database;

        LoadAllHistoryTask(AppDatabase database) {
            this.database = database;
        }

        @Override
        protected List<BookRecord> doInBackground(BookRecord... voids) {
            // All history rows, delivered to onItemsLoaded.
            return database.watchHistoryDao().getHistoryBooks();
        }

        @Override
        protected void onPostExecute(List<BookRecord> bookRecords) {
            super.onPostExecute(bookRecords);
            deliverResult(bookRecords);
        }

        protected void deliverResult(List<BookRecord> result) {
            listener.onItemsLoaded(result);
        }
    }

    private class LoadFilteredHistoryTask extends AsyncTask<BookRecord, Void, List<BookRecord>> {
        private AppDatabase database;

        LoadFilteredHistoryTask(AppDatabase database) {
            this.database = database;
        }

        @Override
        protected List<BookRecord> doInBackground(BookRecord... voids) {
            // Reads getFavoriteBooks and delivers to onItemsUpdated, not to onItemsLoaded.
            return database.watchHistoryDao().getFavoriteBooks();
        }

        @Override
        protected void onPostExecute(List<BookRecord> bookRecords) {
            super.onPostExecute(bookRecords);
            deliverResult(bookRecords);
        }

        protected void deliverResult(List<BookRecord> result) {
            listener.onItemsUpdated(result);
        }
    }

    /**
     * Static, so it holds no view model reference and reports nothing; a failure is only printed.
     */
    private static class DeleteHistoryTask extends AsyncTask<BookRecord, Void, Void> {

        private AppDatabase database;

        private BookRecord item;

        DeleteHistoryTask(AppDatabase database, BookRecord item) {
            this.database = database;
            this.item = item;
        }

        @Override
        protected Void doInBackground(BookRecord... voids) {
            try {
                database.watchHistoryDao().deleteBook(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static class MarkRemovedTask extends AsyncTask<BookRecord, Void, Void> {

        private AppDatabase database;

        private BookRecord item;

        MarkRemovedTask(AppDatabase database, BookRecord item) {
            this.database = database;
            this.item = item;
        }

        @Override
        protected Void doInBackground(BookRecord... voids) {
            try {
                // Writes status 1 keyed by the record's series, the same call
                // UpdateRemoveStatusTask makes for every history row.
                database.watchHistoryDao().updateBookStatus(1, item.getSeries());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Shows a progress indicator before the work and dismisses it after notifying the listener.
     */
    private class UpdateRemoveStatusTask extends AsyncTask<BookRecord, Void, Void> {

        private AppDatabase database;
        private List<BookRecord> items;
        private Context context;

        UpdateRemoveStatusTask(AppDatabase database, List<BookRecord> items, Context context) {
            this.database = database;
            this.items = items;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showCenterProgressSafe(context);
        }

        /**
         * synchronized locks only this task object, and each call makes a new task, so it does not
         * serialize concurrent remove calls.
         */
        @Override
        protected synchronized Void doInBackground(BookRecord... voids) {
            List<BookRecord> histList = database.watchHistoryDao().getHistoryBooks();
            Log.d("WatchHistoryViewModel ", " UpdateWatchHistoryVideoRemoveStatus = " + histList);
            // With a null or empty list nothing is updated, but onPostExecute still reports
            // onEmptyStateChanged(true) and dismisses the progress.
            if (histList != null && histList.size() > 0) {
                Log.d("WatchHistoryViewModel ", " UpdateWatchHistoryVideoRemoveStatus = " + histList.size());
                for (int i = 0; i < histList.size(); i++) {
                    // One update call per row returned by getHistoryBooks, each keyed by that
                    // row's series.
                    database.watchHistoryDao().updateBookStatus(1, histList.get(i).getSeries());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void bookRecords) {
            finishUpdate(bookRecords);
        }

        protected synchronized void finishUpdate(Void aVoid) {
            // Runs on the main thread; the listener is told before the progress is dismissed.
            super.onPostExecute(aVoid);
            listener.onEmptyStateChanged(true);
            AppUtils.dismissProgress();
        }
    }
}
