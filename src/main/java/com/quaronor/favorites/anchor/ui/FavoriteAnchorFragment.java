/*
 * Hosts the favorites list for the anchor tab. onCreateView inflates the layout, gets the
 * activity-scoped FavoritesManager, binds the container and places a FavoritesFragment built with
 * that manager, this fragment as its ItemListener and FavoriteTabType.ANCHOR. The listener
 * callbacks pass reset, selection and click events on to FavoriteTabBarActivity.
 */
package com.quaronor.favorites.anchor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronor.R;
import com.quaronor.favorites.FavoriteTabBarActivity;
import com.quaronor.favorites.FavoriteTabType;
import com.quaronor.favorites.FavoritesFragment;
import com.quaronor.favorites.listener.ItemListener;
import com.quaronor.favorites.model.FavoritesManager;

/**
 * It is used to show list of favorites.
 */
public class FavoriteAnchorFragment extends Fragment implements ItemListener {

    FavoritesManager viewModel;

    @BindView(R.id.anchor_list_frame_layout)
    FrameLayout mFragmentContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_program_list, container,false);
        viewModel = new ViewModelProvider(getActivity()).get(FavoritesManager.class);
        // Binding has to happen before the transaction, because the transaction uses
        // mFragmentContainer's id as its target.
        ButterKnife.bind(this, view);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // change can then be lost on restore.
        getActivity().getFragmentManager().beginTransaction().replace(mFragmentContainer.getId(),
                FavoritesFragment.newInstance(viewModel,this, FavoriteTabType.ANCHOR))
                .commitAllowingStateLoss();
        return view;
    }

    /**
     * These callbacks cast getActivity() to FavoriteTabBarActivity and throw ClassCastException under any
     * other host.
     */
    @Override
    public void onReset() {
        ((FavoriteTabBarActivity)getActivity()).focusTabAt(0);
    }


    public void openAnchorTab() {
        // refreshAnchors runs on a newly constructed FavoritesFragment, not on the instance that
        // onCreateView placed in the container.
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.refreshAnchors();

    }

    @Override
    public void onSelect(String type, int anchorType) {
        ((FavoriteTabBarActivity)getActivity()).showToast(type, anchorType);
    }

    @Override
    public void onItemClick(View view) {
        ((FavoriteTabBarActivity)getActivity()).scaleInAnimation(view);
    }

    @Override
    public void onItemLongClick(View view) {
        ((FavoriteTabBarActivity)getActivity()).scaleOutAnimation(view);
    }
}
