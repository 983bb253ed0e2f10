/*
 * Hosts the anchor favorites screen and acts as the AnchorView that the activity-scoped
 * FavoritesManager reports to. onCreateView binds the two frame layouts, registers this fragment
 * with the manager, sets the type to "Anchor" and fetches favorites. showAnchors puts a grid of
 * saved items into the selected layout. showAnchor saves an item and appends it to that grid, and
 * updateAnchor deletes an item and fetches again. showLoading and hideLoading move focus between
 * the saved-items grid and the anchor grid, which are found by tag through the activity's platform
 * fragment manager.
 */
package com.quaronor.favorites.anchor.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronor.R;
import com.quaronor.favorites.anchor.contract.AnchorContract;
import com.quaronor.favorites.model.FavoriteItem;
import com.quaronor.favorites.model.FavoritesManager;

import java.util.List;

/**
 * Used to show/delete the favorite anchors.
 * It loads the Anchor Selected fragment (List of Selected Anchor).
 */

public class AnchorFragment extends androidx.fragment.app.Fragment implements AnchorContract.AnchorView {
    private static final String TAG = AnchorFragment.class.getName();
    FavoritesManager viewModel;
    @BindView(R.id.anchor_list_frame_layout)
    FrameLayout mFragmentContainer;
    @BindView(R.id.fav_selected_layout)
    FrameLayout mSeletedFrameLayout;
    /**
     * While this stays false, each showAnchors call replaces the saved-items grid with a new one
     * built from the given list.
     */
    public boolean selectedShown = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_list, container,false);
        ButterKnife.bind(this, view);
        // The provider is scoped to the activity, so this returns the same FavoritesManager
        // instance that FavoriteAnchorFragment obtains the same way.
        viewModel = new ViewModelProvider(getActivity()).get(FavoritesManager.class);
        // The view and the type are set on the manager before loadFavorites asks it to fetch.
        viewModel.setAnchorView(this);
        viewModel.setType("Anchor");
        loadFavorites();
        return view;
    }

    private void loadFavorites() {
        viewModel.fetchFavorites();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void showError() {

    }

    @Override
    public void showAnchor(FavoriteItem item) {
        // The item is saved first; if no AnchorSelectedFragment is found under its tag, it is
        // still saved but appears only when the grid is next rebuilt.
        viewModel.saveFavorite(item);
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag("AnchorSelectedFragment");
        if(fragment instanceof AnchorSelectedFragment)
        {
            ((AnchorSelectedFragment) fragment).addItem(item);
        }
    }

    @Override
    public void showAnchors(List<FavoriteItem> items) {
        if (!selectedShown) {
            // newInstance keeps items and this callback in static fields, and the
            // "AnchorSelectedFragment" tag is what showAnchor and showLoading look it up by.
            getActivity().getFragmentManager().beginTransaction().replace(mSeletedFrameLayout.getId(),
                    AnchorSelectedFragment.newInstance(items, this),"AnchorSelectedFragment")
                    .commit();
        }
    }

    @Override
    public void showLoading() {
        // Reached on DPAD down from an anchor card: focus moves into the saved-items grid, and
        // nothing happens if the tag lookup fails.
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag("AnchorSelectedFragment");
        if(fragment instanceof AnchorSelectedFragment)
        {
            ((AnchorSelectedFragment) fragment).focusFirst();
        }
    }

    @Override
    public void hideLoading() {
        // Reached on DPAD up from a saved card: focus returns to the anchor grid if a fragment
        // with this tag is an AnchorLeanBackFragment.
        Fragment fragment = getActivity().getFragmentManager().findFragmentByTag("AnchorLeanBackFragment");
        if(fragment instanceof AnchorLeanBackFragment)
        {
            ((AnchorLeanBackFragment) fragment).focusFirst();
        }
    }

    @Override
    public void updateAnchor(FavoriteItem item) {
        // Deleting and then fetching again lets the saved-items grid be rebuilt without the
        // removed anchor.
        viewModel.deleteFavorite(item);
        loadFavorites();
    }
}
