/*
 * Shows the locally stored continue-watch history in a four-column grid and opens the player for a
 * chosen entry. onAttach creates a fragment-scoped ContinueWatchViewModel. onCreate registers this
 * fragment as its listener and starts a load. The view model's background task later calls
 * onItemsLoaded on the main thread, which swaps in the new list and builds a fresh adapter. That
 * callback touches views bound in onCreateView, so it depends on the view existing when the result
 * arrives. restoreFocus reloads the list and, after a fixed delay, returns focus to the grid item
 * recorded in the static lastFocusedPosition.
 */
package com.quaronor.Ui.Fragment.continuewatch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.quaronor.R;
import com.quaronor.Db.BookRecord;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.PlayerSingleInstance.Fragment.BaseFragment;
import com.quaronor.Ui.adapter.ContinueWatchAdapter;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.focus.AppConstants;
import com.quaronor.widgets.ProgramsGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContinueWatchFragment extends BaseFragment implements
        ContinueWatchListener, NavOptionListener {

    private static final String TAG = ContinueWatchFragment.class.getName();
    private static int pendingFocusPosition = 0;
    /**
     * Static, so the last clicked grid position outlives this fragment instance and is shared by
     * every instance; onOptionSelected writes it and restoreFocus reads it.
     */
    private static int lastFocusedPosition = 0;

    private ContinueWatchViewModel viewModel;
    private Context context;
    private TextView emptyView;
    private TextView titleView;
    private ContinueWatchAdapter adapter;
    private ProgramsGridView continueWatchGrid;
    private String continueWatchTitle = "";
    private List<BookRecord> continueWatchItems;
    private int menuPosition;
    private boolean isLoaded = false;

    /**
     * The view model is created here because onCreate calls setListener and loadItems on it
     * straight afterwards.
     */
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        viewModel = new ViewModelProvider(this).get(ContinueWatchViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        continueWatchTitle = context.getResources().getString(R.string.continue_watch);
        if (getArguments() != null) {
            // Bundle.getInt yields 0 when the key is absent, so menuPosition then stays 0; it is
            // copied unchanged into the player bundle.
            menuPosition = getArguments().getInt("selectedMenuPosition");
        }
        viewModel.setListener(this);
        loadItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_continue_watch, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        // Registers this fragment with the application-wide controller, through which selection
        // and panel-toggle calls are routed here.
        ApplicationController.getInstance().setListFragmentListener(this);
        titleView = view.findViewById(R.id.continueWatchHistoryTitle);
        continueWatchGrid = view.findViewById(R.id.mContinueRecyclerView);
        emptyView = view.findViewById(R.id.empty_view);
        // The empty view is made focusable so restoreFocus can move focus onto it when there are
        // no history items.
        emptyView.setFocusable(true);
        continueWatchGrid.setNumColumns(4);
        continueWatchGrid.setFocusable(true);
        continueWatchGrid.requestFocus();
    }

    private void updateAdapter() {
        titleView.setText(continueWatchTitle);
        // A new adapter is built on every load rather than refreshing the old one; the cast
        // requires the loaded list to be an ArrayList, otherwise it throws ClassCastException.
        adapter = new ContinueWatchAdapter(getActivity(), this, (ArrayList<BookRecord>) continueWatchItems);
        continueWatchGrid.setAdapter(adapter);
    }

    @Override
    public void onOptionSelected(Object object, int position, String component) {
        // Only selections tagged with the continue_watch component, in any letter case, are
        // handled; all others fall through with no effect.
        if (component.equalsIgnoreCase("continue_watch")) {
            lastFocusedPosition = position;
            BookRecord record = ((BookRecord) object);
            // The tag list holds the video url and is stored as the last search term only when it
            // is non-empty.
            if (!record.getTagList().equals("")) {
                ApplicationController.getInstance().setLastSearchTerm(record.getTagList());
            }
            ApplicationController.getInstance().setCurrentLanguage("continue_watch");

            // Record fields map onto player keys as follows: tag list is the video url, updatedAt
            // fills both Category and the anchor id, label is the title, language the description,
            // website the thumbnail, series the video id and mimeType the published-on value.
            Bundle bundle = new Bundle();
            bundle.putString("Videourl", record.getTagList());
            bundle.putBoolean("isLivePlayer", false);
            bundle.putString("Category", record.getUpdatedAt());
            bundle.putString("Video_Title", record.getLabel());
            bundle.putString("Description", record.getLanguage());
            bundle.putString("Thumbnail", record.getWebsite());
            bundle.putString(AppConstants.VIDEO_ID_KEY, String.valueOf(record.getSeries()));
            bundle.putString(AppConstants.PUBLISHED_ON_KEY, record.getMimeType());
            bundle.putString(AppConstants.ANCHOR_ID_KEY, record.getUpdatedAt());
            bundle.putString("screen", "continue_watch");
            bundle.putString(AppConstants.VIDEO_TYPE_KEY, "continue_watch");
            bundle.putString("component", "continue_watch");
            ApplicationController.getInstance().setCurrentCategory("continue_watch");
            bundle.putString("program_title", context.getResources().getString(R.string.continue_watch_menu));
            bundle.putInt("selectedMenuPosition", menuPosition);
            // These static AppConstants fields are global state, set before the player is opened.
            AppConstants.EMPTY_STRING = record.getLabel();
            AppConstants.currentAnchor = record.getTagList();
            AppConstants.LAST_WATCHED_KEY = record.getTagList();
            AppConstants.isFooterVisible = false;
            AppConstants.selectedCategory = TAG;
            bundle.putInt("position", position);
            // The whole history list is sent along with the clicked position; the cast needs the
            // list implementation to be Serializable.
            bundle.putSerializable("continueWatchModelList", (Serializable) continueWatchItems);
            ((LauncherActivity) getActivity()).showPlayerScreen(bundle);
            Analytics.getInstance().logEventWithContent("continue_watch>player_screen",
                    AppConstants.SELECT_LABEL, "Player",
                    String.valueOf(record.getSeries()),
                    String.valueOf(record.getLabel()));
        }
    }

    @Override
    public void onPanelToggled(boolean isMenuShow, String position) {
        Log.d(TAG, " onFocusedItem isMenuShow= " + isMenuShow + "  component= " + position);
        // Opening the menu on this component shows it through getLandingFragment(). Closing it hides the
        // menu again.
        if (isMenuShow) {
            // A null component on opening is treated like any other component, so no menu is
            // shown.
            if (position != null && position.equalsIgnoreCase("continue_watch")) {
                ((LauncherActivity) getActivity()).getLandingFragment().showMenu();
            }
        } else {
            ((LauncherActivity) getActivity()).getLandingFragment().hideMenuDelayed();
        }
    }

    @Override
    public void onItemsLoaded(List<BookRecord> items) {
        // The previous list object is emptied before being replaced, so anything still holding it,
        // such as the old adapter, sees it empty.
        if (continueWatchItems != null) {
            continueWatchItems.clear();
        }
        continueWatchItems = items;
        updateAdapter();
    }

    public void loadItems() {
        viewModel.loadHistory();
    }

    // Reloads the history and, once the grid is laid out, moves focus back to the last selected item.
    public void restoreFocus() {
        loadItems();
        try {
            // The no-argument Handler posts to the calling thread's looper, so restoreFocus must
            // run on a looper thread such as the main thread. The 500 ms delay is a fixed wait for
            // the reload and layout to finish.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, " mContinueRecyclerView " + continueWatchGrid + " mContinueRecyclerView.getChildCount() " + continueWatchGrid.getChildCount());
                    if (continueWatchGrid != null) {
                        Log.d(TAG, " mContinueRecyclerView " + continueWatchGrid.findViewHolderForAdapterPosition(lastFocusedPosition) + " modelList ");
                        // Fallback order: the last clicked position if its holder is laid out,
                        // else the first item. Failing both, if the list is null or empty, the
                        // empty view is shown and focused. If items exist but none is laid out,
                        // focus is left alone.
                        if (continueWatchGrid.findViewHolderForAdapterPosition(lastFocusedPosition) != null) {
                            continueWatchGrid.findViewHolderForAdapterPosition(lastFocusedPosition).itemView.requestFocus();
                        } else if (continueWatchGrid.findViewHolderForAdapterPosition(0) != null) {
                            continueWatchGrid.findViewHolderForAdapterPosition(0).itemView.requestFocus();
                        } else if (continueWatchItems == null || continueWatchItems.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.requestFocus();
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
