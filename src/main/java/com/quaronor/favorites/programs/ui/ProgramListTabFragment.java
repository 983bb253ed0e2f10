/*
 * Hosts the program favorites screen. On view creation it binds its container, gets the
 * FavoritesManager shared across the activity, and places a VideoFavoritesFragment of the program
 * type in the container, with itself as the ItemListener. It then passes that fragment's callbacks
 * to FavoriteTabBarActivity: reset becomes tab focus, select becomes a toast, and card focus gain
 * or loss becomes a scale animation. setPrograms has to run before onCreateView, because
 * newInstance reads the static list at that point.
 */
package com.quaronor.favorites.programs.ui;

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
import com.quaronor.favorites.listener.ItemListener;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.favorites.video.ui.VideoFavoritesFragment;
import com.quaronor.model.Category;

import java.util.ArrayList;
import java.util.List;

public class ProgramListTabFragment extends Fragment implements ItemListener {

    private static final String TAG = ProgramListTabFragment.class.getName();
    @BindView(R.id.anchor_list_frame_layout)
    FrameLayout mFragmentContainer;
    /**
     * Static, so setPrograms on any instance replaces the list seen by every instance;
     * onCreateView reads it when it builds the inner fragment.
     */
    static List<Category.Subcategory> programs;
    FavoritesManager viewModel;
    FavoriteTabType favoriteType;

    public void setPrograms(ArrayList<Category.Subcategory> allPrograms) {
        this.programs = allPrograms;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_program_list, container, false);
        ButterKnife.bind(this, view);
        // The provider is scoped to the activity, so every fragment of that activity that asks for
        // FavoritesManager gets the same instance.
        viewModel = new ViewModelProvider(getActivity()).get(FavoritesManager.class);
        // VideoFavoritesFragment is a platform fragment (a RowsFragment), so it goes through the
        // activity's platform fragment manager. The container id comes from the ButterKnife
        // binding, so bind has to run first.
        getActivity().getFragmentManager().beginTransaction().replace(mFragmentContainer.getId(), VideoFavoritesFragment.newInstance(programs, viewModel, this, FavoriteTabType.PROGREAM)).commit();
        return view;
    }

    /**
     * Called when a video card gets DPAD up; moves focus to the tab at index 1.
     */
    @Override
    public void onReset() {
        ((FavoriteTabBarActivity) getActivity()).focusTabAt(1);
    }

    @Override
    public void onSelect(String label, int index) {
        ((FavoriteTabBarActivity) getActivity()).showToast(label, index);
    }

    public void setFavoriteType(FavoriteTabType type) {
        this.favoriteType=type;
    }

    /**
     * reload reads only the static viewModel and type of VideoFavoritesFragment, so it acts on the
     * values stored by the latest newInstance call, not on a separate copy.
     */
    public void reloadPrograms() {
        VideoFavoritesFragment programFragment = new VideoFavoritesFragment();
        programFragment.reload();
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
