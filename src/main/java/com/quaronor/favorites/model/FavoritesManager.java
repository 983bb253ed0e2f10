/*
 * Runs favorite database work off the main thread and reports the results to a listener or an
 * anchor view. Each public request starts a new AsyncTask on the shared thread-pool executor.
 * There, doInBackground calls load, which calls one FavoriteDao method, and onPostExecute hands
 * the result to deliver on the main thread. Tasks whose deliver calls the listener without a null
 * check need setListener called first, and fetchFavorites needs setType first. Tasks run in
 * parallel, so their results can arrive in any order.
 */
package com.quaronor.favorites.model;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.quaronor.Db.AppDatabase;
import com.quaronor.favorites.anchor.contract.AnchorContract.AnchorView;
import com.quaronor.favorites.programs.listener.FavoritesListener;

import java.util.List;

public class FavoritesManager extends AndroidViewModel {

    private static final String TAG = FavoritesManager.class.getName();
    /**
     * Receives the results of the load, select, find, get-favorite and by-type tasks.
     */
    FavoritesListener listener;
    AppDatabase database;
    /**
     * Optional target for the results of loadAnchors and fetchFavorites; both check it for null
     * before use.
     */
    AnchorView anchorView;
    /**
     * The type that fetchFavorites() reads, set through setType.
     */
    String type;

    public FavoritesManager(Application application) {
        super(application);
        // One AppDatabase is taken from the application context and passed to every task.
        database = AppDatabase.getInstance(getApplication());
    }

    /**
     * Load all favorites from the DB.
     */
    public void loadFavorites() {

        // The list goes to listener.onFavoritesLoaded with the newest id first.
        new LoadAllTask(database).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void selectFavorite(FavoriteItem favoriteItem) {

        // Reads all favorites and passes them, together with the given item, to
        // onFavoriteSelected; the item itself is not written.
        new SelectFavoriteTask(database, favoriteItem).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void findFavorite(int id) {

        // Looks the item up by FavoriteID and reports it through onFavoriteAdded, or reports null
        // when no row matches.
        new FindFavoriteTask(database, id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getFavoritesByType(String type) {

        // Reports the rows of this type through onDbFavoritesLoaded only.
        new GetByTypeTask(database, type).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadAnchors() {

        // Runs the same getAll query as loadFavorites, but the list goes only to anchorView and is
        // dropped when none is set.
        new GetAllTask(database).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void saveFavorite(FavoriteItem favoriteItem) {

        // Fire-and-forget: nothing is reported back when the insert finishes.
        new InsertTask(database, favoriteItem).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setAnchorView(AnchorView view) {

        this.anchorView = view;
    }

    public void deleteFavorite(FavoriteItem favoriteItem) {

        // Deletes by the item's FavoriteID, not its row id, so every row sharing that FavoriteID
        // goes; no callback follows.
        new DeleteTask(database, favoriteItem).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Favorites of the type set by setType: the list goes to onDbFavoritesLoaded and then
     * onFavoritesLoaded, and to anchorView when one is set.
     */
    public void fetchFavorites() {
        // type is read when this task is created, so a later setType does not change this query.
        new GetByTypeTask(database, type) {
            @Override
            protected void deliver(List<FavoriteItem> favoriteDBModels) {
                if (anchorView != null) {
                    anchorView.showAnchors(favoriteDBModels);
                }
                if (listener != null) {
                    listener.onDbFavoritesLoaded(favoriteDBModels);
                    listener.onFavoritesLoaded(favoriteDBModels);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sets the listener.
     *
     * @param listener the listener to be set
     */
    public void setListener(final FavoritesListener listener) {

        this.listener = listener;
    }


    public void getFavorite(int favoriteId) {

        // Reads the row for favoriteId and hands it, or null, to onFavoriteDeleted; no row is
        // removed here.
        new GetFavoriteTask(database, favoriteId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Non-static so that deliver can reach the outer listener; its database field holds the same
     * instance as the outer one.
     */
    private class LoadAllTask extends AsyncTask<FavoriteItem, Void, List<FavoriteItem>> {
        private AppDatabase database;

        LoadAllTask(AppDatabase database) {

            this.database = database;
        }

        @Override
        protected List<FavoriteItem> doInBackground(FavoriteItem... favoriteDBModels) {

            // The varargs are empty because execution passes no parameters, and load ignores them.
            return load(favoriteDBModels);
        }

        protected List<FavoriteItem> load(FavoriteItem... favoriteDBModels) {

            return database.favoriteDao().getAll();
        }

        @Override
        protected void onPostExecute(List<FavoriteItem> favoriteDBModels) {

            deliver(favoriteDBModels);
        }

        protected void deliver(List<FavoriteItem> favoriteDBModels) {

            listener.onFavoritesLoaded(favoriteDBModels);
        }
    }

    /**
     * Static, so it cannot reach listener or anchorView and reports nothing.
     */
    private static class InsertTask extends AsyncTask<FavoriteItem, Void, Void> {
        FavoriteItem favoriteDBModel;
        private AppDatabase database;

        InsertTask(AppDatabase database, FavoriteItem favoriteDBModel) {

            this.database = database;
            this.favoriteDBModel = favoriteDBModel;
        }

        @Override
        protected Void doInBackground(FavoriteItem... favoriteDBModels) {

            return load(favoriteDBModels);
        }

        protected Void load(FavoriteItem... favoriteDBModels) {

            if (favoriteDBModel != null)
                Log.d("addAsyncTask ", " doInBackground " + favoriteDBModel.getFavoriteId());
            database.favoriteDao().insert(favoriteDBModel);
            // Re-reads the whole table only to log its size, so each save also costs a full
            // getAll.
            Log.d(TAG, "list size" + database.favoriteDao().getAll().size());
            return null;
        }
    }

    private class SelectFavoriteTask extends AsyncTask<FavoriteItem, Void, List<FavoriteItem>> {
        private AppDatabase database;
        private FavoriteItem dbModel;

        SelectFavoriteTask(AppDatabase database, FavoriteItem dbModel) {

            this.database = database;
            this.dbModel = dbModel;
        }

        @Override
        protected List<FavoriteItem> doInBackground(FavoriteItem... favoriteItems) {

            return load(favoriteItems);
        }

        protected List<FavoriteItem> load(FavoriteItem... favoriteItems) {


            return database.favoriteDao().getAll();
        }

        @Override
        protected void onPostExecute(List<FavoriteItem> list) {

            deliver(list);
            super.onPostExecute(list);
        }

        protected void deliver(List<FavoriteItem> favoriteDBModels) {

            Log.d("favoriteDBModels list ", "" + favoriteDBModels);
            listener.onFavoriteSelected(favoriteDBModels, dbModel);
        }
    }

    private class FindFavoriteTask extends AsyncTask<FavoriteItem, Void, FavoriteItem> {
        private AppDatabase database;
        int favoriteId;

        FindFavoriteTask(AppDatabase database, int id) {

            this.database = database;
            this.favoriteId = id;
        }

        @Override
        protected FavoriteItem doInBackground(FavoriteItem... favoriteDBModels) {

            return load(favoriteDBModels);
        }

        protected FavoriteItem load(FavoriteItem... favoriteDBModels) {

            return database.favoriteDao().getByFavoriteId(favoriteId);
        }

        @Override
        protected void onPostExecute(FavoriteItem favoriteDBModels) {

            deliver(favoriteDBModels);
        }

        protected void deliver(FavoriteItem favoriteDBModel) {

            listener.onFavoriteAdded(favoriteDBModel);
        }
    }

    private static class DeleteTask extends AsyncTask<FavoriteItem, Void, Void> {
        FavoriteItem favoriteDBModel;
        private AppDatabase database;

        DeleteTask(AppDatabase database, FavoriteItem favoriteDBModel) {

            this.database = database;
            this.favoriteDBModel = favoriteDBModel;
        }

        @Override
        protected Void doInBackground(FavoriteItem... favoriteDBModels) {

            return load(favoriteDBModels);
        }

        protected Void load(FavoriteItem... favoriteDBModels) {

            // getFavoriteId is called without a null check, so a task built with a null item
            // throws in the background.
            database.favoriteDao().deleteByFavoriteId(favoriteDBModel.getFavoriteId());
            return null;
        }
    }

    private class GetFavoriteTask extends AsyncTask<FavoriteItem, Void, FavoriteItem> {
        int favoriteId;
        private AppDatabase database;

        GetFavoriteTask(AppDatabase database, int favoriteId) {

            this.database = database;
            this.favoriteId = favoriteId;
        }

        @Override
        protected FavoriteItem doInBackground(FavoriteItem... favoriteDBModel) {

            return load(favoriteDBModel);
        }

        protected FavoriteItem load(FavoriteItem... favoriteDBModel) {

            return database.favoriteDao().getByFavoriteId(favoriteId);
        }

        @Override
        protected void onPostExecute(FavoriteItem favoriteDBModel) {

            deliver(favoriteDBModel);
        }

        protected void deliver(FavoriteItem favoriteDBModel) {

            listener.onFavoriteDeleted(favoriteDBModel);
        }
    }

    private class GetAllTask extends AsyncTask<FavoriteItem, Void, List<FavoriteItem>> {
        private AppDatabase database;

        GetAllTask(AppDatabase database) {

            this.database = database;
        }

        @Override
        protected List<FavoriteItem> doInBackground(FavoriteItem... javoriteDBModels) {

            return load(javoriteDBModels);
        }

        protected List<FavoriteItem> load(FavoriteItem... javoriteDBModels) {

            return database.favoriteDao().getAll();
        }

        @Override
        protected void onPostExecute(List<FavoriteItem> favoriteDBModels) {

            deliver(favoriteDBModels);
        }

        protected void deliver(List<FavoriteItem> favoriteDBModels) {

            if (anchorView != null) {
                anchorView.showAnchors(favoriteDBModels);
            }
        }
    }

    /**
     * Base task for getFavoritesByType. fetchFavorites subclasses it anonymously and overrides
     * deliver to send the list to more receivers.
     */
    private class GetByTypeTask extends AsyncTask<FavoriteItem, Void, List<FavoriteItem>> {
        private AppDatabase database;
        String type;

        GetByTypeTask(AppDatabase database, String type) {

            this.database = database;
            this.type = type;
        }

        @Override
        protected List<FavoriteItem> doInBackground(FavoriteItem... javoriteDBModels) {

            return load(javoriteDBModels);
        }

        protected List<FavoriteItem> load(FavoriteItem... javoriteDBModels) {

            // A null type matches no rows in the DAO query, giving an empty list.
            return database.favoriteDao().getByType(type);
        }

        @Override
        protected void onPostExecute(List<FavoriteItem> favoriteDBModels) {

            deliver(favoriteDBModels);
        }

        protected void deliver(List<FavoriteItem> favoriteDBModels) {

            listener.onDbFavoritesLoaded(favoriteDBModels);
        }
    }

}
