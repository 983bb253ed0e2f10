/*
 * Lists the user's favourites in a grid, shows an empty state when there are none, and handles
 * play and delete requests from the rows. onCreate gets an activity-scoped FavoritesManager,
 * registers this fragment as its listener and asks it to load. onFavoritesLoaded then stores the
 * list, builds the adapter and toggles the empty view, so the views bound in onCreateView must
 * exist by then. A delete goes through a Yes/No dialog that removes the item in the manager and in
 * the local list. A play request fills a bundle and opens LauncherActivity's player screen.
 */
package com.quaronor.Ui.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.focus.AppConstants;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.favorites.model.FavoriteItem;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.model.Category;
import com.quaronor.Ui.adapter.FavoritesAdapter;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.widgets.ProgramsGridView;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment
        extends Fragment
        implements NavOptionListener, FavoritesListener {

    private static final String TAG = FavoritesFragment.class.getName();
    /**
     * Static, so the last chosen position is shared by every instance of this fragment.
     */
    private static int lastPosition = 0;
    private ArrayList<Category> favoriteMenus = new ArrayList<>();
    private ProgramsGridView mFavListRecycler;
    private Context context;
    private int selectedMenuPosition;
    private RelativeLayout favContainer;
    private TextView favListTitle;
    private FrameLayout videoDetailFrame;
    private TextView emptyView;
    private FavoritesAdapter favAdapter;
    private Dialog deleteDialog;
    /**
     * Set only by onFavoritesLoaded; the key handlers treat its null start value like an empty
     * list.
     */
    private ArrayList<FavoriteItem> favoriteItems;
    private String favoritesTitle = "";
    private boolean isOtherVideoClicked = false;
    /**
     * Scoped to the activity, so every fragment of that activity that asks the provider gets this
     * same manager.
     */
    private FavoritesManager favoritesViewModel;

    /**
     * Instantiates a new Favorite fragment.
     */
    public FavoritesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            selectedMenuPosition = getArguments().getInt("selectedMenuPosition");
            favoriteMenus = (ArrayList<Category>) getArguments().getSerializable("finalHorizontalMenus");
            isOtherVideoClicked = getArguments().getBoolean("isOtherVideoClicked");
            Log.d(TAG, " onCreate isOtherVideoClicked " + isOtherVideoClicked);
        }
        favoritesTitle = context.getResources().getString(R.string.favorites);
        // The listener is set before loadFavorites() so that onFavoritesLoaded reaches this fragment.
        favoritesViewModel = new ViewModelProvider(getActivity()).get(FavoritesManager.class);
        favoritesViewModel.setListener(this);
        loadFavorites();
    }

    private void loadFavorites() {
        favoritesViewModel.loadFavorites();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        bindViews(view);
        // Registers this fragment with the app-wide controller as the current detail fragment.
        ApplicationController.getInstance().setDetailFragment(this);
        return view;
    }

    private void bindViews(View view) {
        favContainer = view.findViewById(R.id.favContainer);
        favListTitle = view.findViewById(R.id.favListTitle);
        mFavListRecycler = (ProgramsGridView) view.findViewById(R.id.mFavListRecycler);
        mFavListRecycler.setFocusable(true);
        videoDetailFrame = view.findViewById(R.id.videoDetailFrameLayout);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setFocusable(true);
        // D-pad left while the grid itself has focus is always consumed, but it opens the menu
        // only when there are no favourites; every other key passes through.
        mFavListRecycler.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (favoriteItems == null || favoriteItems.size() == 0)
                            if (ApplicationController.getInstance().getPlayerListener() != null)
                                ApplicationController.getInstance().getPlayerListener().showMenu();
                        return true;
                }
                return false;
            }
        });

        // Same left-key handling for the empty view, which takes focus when the list is empty, so
        // that pressing left from the empty state opens the menu.
        emptyView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (favoriteItems == null || favoriteItems.size() == 0)
                            if (ApplicationController.getInstance().getPlayerListener() != null)
                                ApplicationController.getInstance().getPlayerListener().showMenu();
                        return true;
                }
                return false;
            }
        });
    }

    private void inflateFavAdapter() {
        Log.d(TAG, " inflateFavAdapter isOtherVideoClicked = " + isOtherVideoClicked);
        // For example, the title becomes "<otherVideosFrom text> <favorites text>".
        if (isOtherVideoClicked) {
            favListTitle.setText(String.format("%s %s", context.getResources().getString(R.string.otherVideosFrom), favoritesTitle));
        } else
            favListTitle.setText(favoritesTitle);
        // A new adapter is built on every load, wrapping favoriteItems itself; the delete handler
        // then edits that same list.
        favAdapter = new FavoritesAdapter(getActivity(), this, favoriteItems);
        mFavListRecycler.setAdapter(favAdapter);
        mFavListRecycler.requestFocus();

    }

    @Override
    public void onOptionSelected(Object object, int mPosition, String optionMessage) {
        // Stored for every option, before the message is checked.
        lastPosition = mPosition;
        // Messages are compared ignoring case; any message other than these two does nothing.
        if (optionMessage.equalsIgnoreCase("fav_delete")) {
            showDeleteDialog(context.getResources().getString(R.string.dialog_delete), (FavoriteItem) object, mPosition);
        } else if (optionMessage.equalsIgnoreCase("fav_play")) {
            FavoriteItem videoItem = (FavoriteItem) object;
            // The item's API URL serves as the video URL, last search term, current anchor and
            // last-watched key.
            if (!videoItem.getApiUrl().equals(""))
                ApplicationController.getInstance().setLastSearchTerm(videoItem.getApiUrl());
            ApplicationController.getInstance().setCurrentLanguage("videos_feature");
            ((LauncherActivity) getActivity()).resumePlayback();
            // Besides the item's details, the bundle carries the whole favourites list and the
            // chosen position.
            Bundle player = new Bundle();
            player.putString("Videourl", videoItem.getApiUrl());
            player.putBoolean("isLivePlayer", false);
            player.putString("Category", ApplicationController.getInstance().getCurrentContentId());
            player.putString("Video_Title", videoItem.getTitle());
            player.putString("Description", videoItem.getDescription());
            player.putString("Thumbnail", videoItem.getImageUrl());
            player.putString(AppConstants.VIDEO_TYPE_KEY, "favorites_feature");
            // The numeric favourite id is sent as the video id string.
            player.putString(AppConstants.VIDEO_ID_KEY, String.valueOf(videoItem.getFavoriteId()));
            player.putString("screen", "favorites_feature");
            player.putString("program_title", favoritesTitle);
            player.putString("component", "favorites_feature");
            player.putInt("selectedMenuPosition", selectedMenuPosition);
            ApplicationController.getInstance().setCurrentCategory("favorites_feature");
            AppConstants.EMPTY_STRING = videoItem.getTitle();
            AppConstants.currentAnchor = videoItem.getApiUrl();
            AppConstants.LAST_WATCHED_KEY = videoItem.getApiUrl();
            AppConstants.isFooterVisible = false;
            AppConstants.selectedCategory = TAG;
            player.putInt("position", mPosition);
            player.putSerializable("favoriteDBModelArrayList", favoriteItems);
            ((LauncherActivity) getActivity()).showPlayerScreen(player);
            Analytics.getInstance().logEventWithContent(getString(R.string.video_prefix) + "FAVOURITES > player_screen", AppConstants.SELECT_LABEL, "menu_video", videoItem.getApiUrl(), videoItem.getApiUrl());

        }
    }

    @Override
    public void onPanelToggled(boolean isMenuShow, String component) {
        Log.d(TAG, " onFocusedItem isMenuShow " + isMenuShow + " component = " + component);
        // isDialogShown follows the menu: true while it is shown, false once it is hidden with a
        // delay.
        if (isMenuShow) {
            AppConstants.isDialogShown = true;
            ((LauncherActivity) getActivity()).getLandingFragment().showMenu();
        } else {
            AppConstants.isDialogShown = false;
            ((LauncherActivity) getActivity()).getLandingFragment().hideMenuDelayed();
        }
    }

    @Override
    public void onFavoritesLoaded(List<FavoriteItem> favoriteItems) {
        // The cast needs the manager to deliver an ArrayList.
        this.favoriteItems = (ArrayList<FavoriteItem>) favoriteItems;
        Log.d(TAG, " getFavoriteDBList " + this.favoriteItems.size());
        inflateFavAdapter();
        // An empty list shows the empty view and gives it focus.
        if (this.favoriteItems.size() == 0) {
            showEmptyView(true);
        } else showEmptyView(false);
    }

    /**
     * Only onFavoritesLoaded changes this screen; the other listener callbacks are left empty.
     */
    @Override
    public void onDbFavoritesLoaded(List<FavoriteItem> favoriteItems) {
    }

    @Override
    public void onFavoriteAdded(FavoriteItem favoriteItem) {

    }

    @Override
    public void onFavoriteSelected(List<FavoriteItem> favoriteItems, FavoriteItem favoriteItem) {

    }


    @Override
    public void onFavoriteDeleted(FavoriteItem favoriteItem) {

    }

    private void showDeleteDialog(String message, final FavoriteItem videoItem, final int position) {
        deleteDialog = new Dialog(context);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.dialog_delete_watch_history);
        TextView text = (TextView) deleteDialog.findViewById(R.id.text);
        Button btnYes = (Button) deleteDialog.findViewById(R.id.btn_yes);
        btnYes.setText(getResources().getString(R.string.yes));
        btnYes.setVisibility(View.VISIBLE);
        Button btnNo = (Button) deleteDialog.findViewById(R.id.btn_no);
        btnNo.setText(getResources().getString(R.string.No));
        btnNo.setVisibility(View.VISIBLE);
        // Focus starts on No, so pressing select straight away cancels.
        btnNo.requestFocus();
        text.setText(message);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes in the manager, then removes the row locally; for example, deleting row
                // 2 of 5 leaves 4 items, reports the removal at 2 and rebinds rows from 2 onward
                // with their new indices.
                favoritesViewModel.deleteFavorite(videoItem);
                favoriteItems.remove(position);
                deleteDialog.dismiss();
                favAdapter.notifyItemRemoved(position);
                favAdapter.notifyItemRangeChanged(position, favoriteItems.size());
                // Focus moves to whatever view now sits at the same index, if there is one.
                if (mFavListRecycler.getChildAt(position) != null)
                    mFavListRecycler.getChildAt(position).requestFocus();
                if (favAdapter.getItemCount() == 0)
                    showEmptyView(true);
                else showEmptyView(false);

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // No keeps the item and returns focus to its row.
                favAdapter.focusItem(position);
            }
        });

        // Progress indicators and error dialogs are dismissed before the confirmation appears; any
        // exception is printed and swallowed.
        try {
            if (deleteDialog != null && deleteDialog.isShowing())
                deleteDialog.dismiss();
            AppUtils.dismissProgress();
            AppUtils.dismissBottomProgress();
            ErrorDialogManager.getInstance(context).dismissErrorDialog();
            ErrorDialogManager.getInstance(context).dismissSecondaryDialog();
            if (deleteDialog != null)
                if (!deleteDialog.isShowing())
                    deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE keeps each view's layout space, and focusing the empty view lets its left-key
     * handler reach the menu.
     */
    private void showEmptyView(boolean toShow) {
        if (toShow) {
            emptyView.setVisibility(View.VISIBLE);
            mFavListRecycler.setVisibility(View.INVISIBLE);
            emptyView.requestFocus();
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            mFavListRecycler.setVisibility(View.VISIBLE);
        }
    }

}
