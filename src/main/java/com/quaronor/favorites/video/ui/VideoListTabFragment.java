/*
 * Hosts the video favorites screen and passes ItemListener calls to FavoriteTabBarActivity, as the
 * program tab does. When VideoFavoritesFragment is placed depends on the package name. For
 * packages other than the two mobiletak package strings it is placed once in onCreateView, with
 * the list given to setVideos. For those two packages it is placed on every onResume, with the
 * list read from ApplicationController by the title of the activity's selected video category.
 * onReset chooses the tab to focus by the same package check.
 */
package com.quaronor.favorites.video.ui;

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
import com.quaronor.Utils.ApplicationController;
import com.quaronor.favorites.FavoriteTabBarActivity;
import com.quaronor.favorites.FavoriteTabType;
import com.quaronor.favorites.listener.ItemListener;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.model.Category;

import java.util.ArrayList;
import java.util.List;

public class VideoListTabFragment extends Fragment implements ItemListener {

    @BindView(R.id.anchor_list_frame_layout)
    FrameLayout mFragmentContainer;
    /**
     * An instance field here, unlike the static list of the program tab; newInstance still copies
     * it into VideoFavoritesFragment's static field.
     */
    List<Category.Subcategory> videos;
    FavoritesManager viewModel;
    FavoriteTabType favoriteType;

    public void setVideos(ArrayList<Category.Subcategory> allVideos) {
        this.videos = allVideos;
    }

    public void setFavoriteType(FavoriteTabType type) {
        this.favoriteType=type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_program_list, container, false);
        // Shared with the other fragments of the activity, so both tabs use one FavoritesManager.
        viewModel = new ViewModelProvider(getActivity()).get(FavoritesManager.class);
        ButterKnife.bind(this, view);
        // mobile and Fire TV builds load the list when the fragment resumes
        if (!getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) && !getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
            // Placed with the VIDEO type, so the inner fragment sets "Video" on the shared
            // manager.
            getActivity().getFragmentManager().beginTransaction().replace(mFragmentContainer.getId(), VideoFavoritesFragment.newInstance(videos, viewModel, VideoListTabFragment.this, FavoriteTabType.VIDEO)).commit();
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) || getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
            // The list comes from the channel lists by the title of the category at
            // selectedVideoTabIndex, and each resume replaces the container with a new inner
            // fragment.
            videos = ApplicationController.getInstance().getChannelLists().get(FavoriteTabBarActivity.videoCategories.get(FavoriteTabBarActivity.selectedVideoTabIndex).getTitle());
            getActivity().getFragmentManager().beginTransaction().replace(mFragmentContainer.getId(), VideoFavoritesFragment.newInstance(videos, viewModel, VideoListTabFragment.this, FavoriteTabType.VIDEO)).commit();
        }
    }

    /**
     * Focus goes to tab 2 for other packages; for the two mobiletak packages it goes to the
     * selected video tab index.
     */
    @Override
    public void onReset() {
        if (!getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) && !getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
            ((FavoriteTabBarActivity) getActivity()).focusTabAt(2);
        } else {
            ((FavoriteTabBarActivity) getActivity()).focusTabAt(FavoriteTabBarActivity.selectedVideoTabIndex);
        }
    }

    @Override
    public void onSelect(String label, int index) {
        ((FavoriteTabBarActivity) getActivity()).showToast(label, index);
    }

    /**
     * reload reads only the static state of VideoFavoritesFragment, so it works with the values
     * stored by the latest newInstance call.
     */
    public void reloadVideos(){
        VideoFavoritesFragment videoFragment = new VideoFavoritesFragment();
        videoFragment.reload();
    }

    /**
     * Called when a card gains focus; the activity scales the view in.
     */
    @Override
    public void onItemClick(View view) {
        ((FavoriteTabBarActivity) getActivity()).scaleInAnimation(view);
    }

    /**
     * Called when a card loses focus; the activity scales the view out.
     */
    @Override
    public void onItemLongClick(View view) {
        ((FavoriteTabBarActivity) getActivity()).scaleOutAnimation(view);
    }
}
