/*
 * Lists the user's watch history in a three-column grid with a toggle and a delete-all button,
 * moves D-pad focus between them and the navigation panel, and plays or deletes the chosen entry.
 * Data comes from WatchHistoryViewModel: onCreate registers this fragment as its listener and asks
 * for the history, and results come back through onItemsLoaded, onItemsUpdated,
 * onEmptyStateChanged and onLoadingChanged. Those callbacks touch views that initViews sets in
 * onCreateView, so they must arrive after the view exists. A play choice hands a bundle to
 * LauncherActivity, either in place or by starting it. A delete goes through a confirmation dialog
 * before the model and the grid are updated.
 */
package com.quaronor.history;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelProvider;

import com.quaronor.R;
import com.quaronor.Db.BookRecord;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.PlayerSingleInstance.Fragment.BaseFragment;
import com.quaronor.Ui.Fragment.SettingFragment;
import com.quaronor.Ui.adapter.WatchHistoryAdapter;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.focus.AppConstants;
import com.quaronor.preferences.AppPreferences;
import com.quaronor.watchhisory.callbacks.LoadingListener;
import com.quaronor.watchhisory.callbacks.WatchHistoryView;
import com.quaronor.watchhisory.viewmodel.WatchHistoryViewModel;
import com.quaronor.widgets.ProgramsGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WatchHistoryFragment extends BaseFragment implements NavOptionListener, LoadingListener, WatchHistoryView {
    private static final String TAG = WatchHistoryFragment.class.getName();
    /**
     * Static, so the last chosen position is shared by every instance of this fragment in the
     * process.
     */
    private static int lastClickedPosition = 0;
    WatchHistoryViewModel viewModel;
    private ProgramsGridView gridView;
    private WatchHistoryAdapter adapter;
    /**
     * Null when built with the no-argument constructor; focus moves that would go to it then go to
     * the host activity instead.
     */
    private SettingFragment navPanelController;
    private TextView title;
    private Context context;
    /**
     * Set only by onItemsLoaded and null until then. The adapter, both delete paths and
     * requestScrollFocus all work on this same list.
     */
    private List<BookRecord> historyItems;
    private TextView emptyView;
    private ToggleButton watchHistoryToggle;
    /**
     * Read once in onCreate and used only for the toggle's starting text; later toggles change the
     * stored setting but not this field.
     */
    private boolean isWatchHistoryOn;
    private Button deleteAllButton;
    private String sectionTitle = "";
    private boolean isRefreshing = false;
    private int selectedMenuPosition;
    /**
     * Points at the most recently created confirmation dialog; onEmptyStateChanged closes it after
     * a delete-all.
     */
    private Dialog deleteDialog;


    private int playedPosition = 0;

    public WatchHistoryFragment() {
    }

    public WatchHistoryFragment(SettingFragment navPanelController) {

        this.navPanelController = navPanelController;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to this fragment, so the model is ready before onCreate uses it and lives as long
        // as the fragment.
        viewModel = new ViewModelProvider(this).get(WatchHistoryViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The preference defaults to on when it was never stored.
        isWatchHistoryOn = AppPreferences.isWatchHistoryEnabled(context);
        sectionTitle = context.getResources().getString(R.string.Resume_Watching);
        if (getArguments() != null) {
            // Passed through unchanged into the play bundle.
            selectedMenuPosition = getArguments().getInt("selectedMenuPosition");
        }

        // The listener is set before loading so the results reach this fragment.
        viewModel.setListener(this);
        loadHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_history_new, container, false);
        initViews(view);
        ApplicationController.getInstance().setVideoListener(this);

        return view;
    }

    private void initViews(View view) {
        title = view.findViewById(R.id.watchHistoryListTitle);
        gridView = view.findViewById(R.id.mWatchHistoryListRecycler);
        emptyView = view.findViewById(R.id.empty_view);
        watchHistoryToggle = view.findViewById(R.id.simpleToggleButton);
        emptyView.setFocusable(true);
        // Three entries per row.
        gridView.setNumColumns(3);
        gridView.setFocusable(true);
        deleteAllButton = view.findViewById(R.id.deleteAllBtn);


        gridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left presses are consumed, so the D-pad can't move focus out of the grid to the
                // left.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return true;  // Consume the key event
                }
                return false;
            }
        });
        emptyView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // From the empty view, a left press hands focus back to the navigation
                        // panel when there is one.
                        emptyView.clearFocus();
                        if (navPanelController != null)
                            navPanelController.refreshRows(true);
                        return true;
                }
                return false;
            }
        });


        Log.d(TAG, " isWatchHistoryOn " + isWatchHistoryOn);
        if (isWatchHistoryOn) {
            watchHistoryToggle.setText(context.getResources().getString(R.string.on));

        } else {
            watchHistoryToggle.setText(context.getResources().getString(R.string.off));
        }

        // Clicks only log; the setting changes through the D-pad center handling below.
        watchHistoryToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, " simpleToggleButton = " + watchHistoryToggle.getText().toString());

            }
        });
        watchHistoryToggle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Each case acts only on ACTION_DOWN. On any other action there is no break, so
                // control falls through the following cases, whose action checks also fail, down
                // to default, and the event is not consumed.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            watchHistoryToggle.clearFocus();
                            watchHistoryToggle.setBackground(context.getResources().getDrawable(R.drawable.unselected_program_bg));
                            // Focus is shown by swapping backgrounds by hand. The adapter exists
                            // only after onItemsLoaded, so this needs the history to have loaded.
                            adapter.focusFirstItem();
                            return true;
                        }
                    case KeyEvent.KEYCODE_DPAD_CENTER:

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // The shown text is the state: if it reads on, the mode is persisted
                            // as false and the text becomes off, and the other way round. The
                            // value is persisted before the text changes.
                            if (watchHistoryToggle.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.on))) {
                                viewModel.persistRemoveMode(context, false);
                                watchHistoryToggle.setText(context.getResources().getString(R.string.off));
                            } else {
                                viewModel.persistRemoveMode(context, true);
                                watchHistoryToggle.setText(context.getResources().getString(R.string.on));
                            }

                            return true;
                        }
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            watchHistoryToggle.clearFocus();
                            watchHistoryToggle.setBackground(context.getResources().getDrawable(R.drawable.unselected_program_bg));
                            deleteAllButton.setBackground(context.getResources().getDrawable(R.drawable.selected_vidio_list_bg));
                            deleteAllButton.requestFocus();
                            return true;
                        }
                    default:
                        return false;
                }

            }
        });

        deleteAllButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Delete-all passes no record and position 0; the dialog's delete-all
                            // branch reads neither.
                            showDeleteDialog(context.getResources().getString(R.string.dialog_delete_all), true, null, 0);
                            return true;
                        }

                    // A center event that isn't ACTION_DOWN falls through to here, fails this
                    // check too, and ends at default.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            deleteAllButton.clearFocus();
                            deleteAllButton.setBackground(context.getResources().getDrawable(R.drawable.unselected_program_bg));
                            adapter.focusFirstItem();
                            return true;
                        }
                    default:
                        return false;
                }

            }
        });
    }

    private void deleteAllHistory() {
        Log.d(TAG, " deleteWatchHistoryAllVideos ");
        // Only asks the model to remove the entries; the grid is cleared in onEmptyStateChanged,
        // not here.
        viewModel.removeWatchHistoryItems(historyItems, context);
    }

    private void setupAdapter() {
        title.setText(sectionTitle);
        // The cast requires the model to deliver an ArrayList; any other List type throws here. A
        // new adapter is built on every load or update.
        adapter = new WatchHistoryAdapter(getActivity(), this, (ArrayList<BookRecord>) historyItems, this);
        gridView.setAdapter(adapter);
        // An empty list hides delete-all and moves focus to the menu.
        if (historyItems.size() == 0) {
            updateEmptyState(false);
        } else {
            updateEmptyState(true);
        }
    }

    @Override
    public void onOptionSelected(Object data, int position, String component) {
        lastClickedPosition = position;
        // The component string picks the action; any other value only records the position.
        if (component.equalsIgnoreCase("watch_history_play")) {
            Bundle bundle = new Bundle();
            BookRecord videoResponse = (BookRecord)data;
            // An empty tag list leaves the last search term as it was.
            if(!videoResponse.getTagList().equals("")) {
                ApplicationController.getInstance().setLastSearchTerm(videoResponse.getTagList());
            }
            ApplicationController.getInstance().setCurrentLanguage("setting_feature");
            bundle.putString("Videourl", videoResponse.getTagList());
            bundle.putBoolean("isLivePlayer", false);
            bundle.putString("Category", ApplicationController.getInstance().getCurrentContentId());
            bundle.putString("Video_Title", videoResponse.getLabel());
            bundle.putString("Description", videoResponse.getLanguage());
            bundle.putString("Thumbnail", videoResponse.getWebsite());
            bundle.putString(AppConstants.VIDEO_ID_KEY, String.valueOf(videoResponse.getSeries()));
            bundle.putString("screen", "setting_feature");
            bundle.putString("program_title", context.getResources().getString(R.string.watch_history));
            bundle.putString(AppConstants.PUBLISHED_ON_KEY, videoResponse.getMimeType());
            bundle.putString("component", "setting_feature");
            bundle.putInt("selectedMenuPosition", selectedMenuPosition);
            bundle.putString(AppConstants.videoType, "setting_feature");
            ApplicationController.getInstance().setCurrentCategory("setting_feature");
            // Static AppConstants state is set from this record before the player screen is
            // opened.
            AppConstants.EMPTY_STRING = videoResponse.getLabel();
            AppConstants.currentAnchor = videoResponse.getTagList();
            AppConstants.LAST_WATCHED_KEY = videoResponse.getTagList();
            AppConstants.isFooterVisible = false;
            AppConstants.selectedCategory = TAG;
            // The whole list and the clicked position go along with the record's own fields.
            playedPosition = position;
            bundle.putInt("position", position);
            // The list is cast to Serializable, so the model's list type must be serializable, as
            // ArrayList is.
            bundle.putSerializable("mWatchHistoryModelList", (Serializable) historyItems);
            // Inside LauncherActivity the player screen opens in place, with no new activity.
            if (getActivity() instanceof LauncherActivity) {
                ((LauncherActivity) getActivity()).showPlayerScreen(bundle);
            } else {
                // WatchHistoryActivity hosts it too: the launcher plays the same extras, as it does
                // the bookmark list's.
                ApplicationController.getInstance().setRefreshing(true);
                startActivity(new Intent(getActivity(), LauncherActivity.class).putExtras(bundle));
            }
            // Logged on both paths, after the player has been asked to open.
            Analytics.getInstance().logEventWithContent("watch_history>Player", AppConstants.SELECT_LABEL, "Player",String.valueOf(videoResponse.getSeries()),String.valueOf(videoResponse.getLabel()));

        } else  if (component.equalsIgnoreCase("watch_history_delete")) {
            BookRecord videoResponse = (BookRecord)data;

            // The confirmation carries the record and its position so Yes removes exactly that
            // entry.
            showDeleteDialog(context.getResources().getString(R.string.dialog_delete), false, videoResponse, position);
        }

    }

    @Override
    public void onPanelToggled(boolean isMenuShow, String component) {
        Log.d(TAG, " onFocusedItem isMenuShow= " + isMenuShow + "  component= " + component);
        // Closing the panel (false) does nothing here.
        if (isMenuShow) {
            moveFocusToMenu();
        }
    }

    public void loadHistory() {
        viewModel.loadFilteredHistory();
    }

    public void requestScrollFocus() {
        Log.d(TAG, "requestScrollView");
        // With items, the grid and its first item get focus. With none, the empty view is shown
        // and focused, where a left press returns to the panel.
        if (historyItems != null && historyItems.size() != 0) {
            gridView.requestFocus();
            gridView.setFocusable(true);
            gridView.setFocusableInTouchMode(true);
            adapter.focusFirstItem();

        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.requestFocus();
        }
    }

    public void moveFocusToMenu() {
        // Without a panel, the host activity must implement WatchHistoryView.ItemActions, or the
        // cast below throws.
        gridView.clearFocus();
        // Hosted by WatchHistoryActivity there is no nav panel; the activity shows its empty state.
        if (navPanelController != null) {
            navPanelController.refreshRows(true);
        } else {
            ((WatchHistoryView.ItemActions) getActivity()).onNoData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, " onPause");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, " toggleFocus " + isLoading);
        // Only true acts: delete-all gets the highlighted background and focus. False leaves focus
        // where it is.
        if (isLoading) {
            deleteAllButton.setBackground(context.getResources().getDrawable(R.drawable.selected_vidio_list_bg));
            deleteAllButton.requestFocus();
        }
    }

    /**
     * isEmpty is not read; every call clears the list the adapter shows. It also closes the delete
     * dialog, which the delete-all branch leaves open.
     */
    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        // Clears the list in place and redraws; updateEmptyState(false) then hides delete-all and
        // moves focus to the menu.
        historyItems.clear();
        adapter.notifyDataSetChanged();
        updateEmptyState(false);
        try {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemsLoaded(List<BookRecord> Items) {
        historyItems = Items;
        setupAdapter();
    }

    @Override
    public void onItemsUpdated(List<BookRecord> Items) {
        // Treated exactly like a first load, so the adapter is rebuilt and the empty-state focus
        // handling runs again.
        onItemsLoaded(Items);
    }

    private void updateEmptyState(boolean hasItems) {
        if (hasItems) {
            deleteAllButton.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the views around it don't move.
            deleteAllButton.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            moveFocusToMenu();
        }
    }

    private void showDeleteDialog(String msg, boolean deleteAll, BookRecord videoResponse, int position) {
        // Each call creates a new Dialog and replaces the field; earlier dialogs can no longer be
        // reached through it.
        deleteDialog = new Dialog(context);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.dialog_delete_watch_history);

        TextView text = (TextView) deleteDialog.findViewById(R.id.text);
        Button dialogButton = (Button) deleteDialog.findViewById(R.id.btn_yes);
        dialogButton.setText(getResources().getString(R.string.yes));
        dialogButton.setVisibility(View.VISIBLE);
        Button dialogButtonCancel = (Button) deleteDialog.findViewById(R.id.btn_no);
        dialogButtonCancel.setText(getResources().getString(R.string.No));
        dialogButtonCancel.setVisibility(View.VISIBLE);
        dialogButtonCancel.requestFocus();

        text.setText(msg);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (deleteAll) {
                    deleteAllHistory();
                } else {
                    // The model is told first, then the entry at position is removed from the list
                    // the grid reads, and only then is the adapter notified, so it sees the
                    // shorter list.
                    viewModel.markItemRemoved(videoResponse);
                    historyItems.remove(position);
                    deleteDialog.dismiss();
                    adapter.notifyItemRemoved(position);
                    // Entries after the removed one are rebound so they reflect their new
                    // positions.
                    adapter.notifyItemRangeChanged(position, historyItems.size());
                    if (gridView.getChildAt(position) != null) {
                        gridView.getChildAt(position).requestFocus();
                    }
                    // Deleting the last entry switches to the empty state, which moves focus to
                    // the menu; otherwise focus goes to whatever now sits at the same position.
                    if (adapter.getItemCount() == 0) {
                        updateEmptyState(false);
                    } else {
                        updateEmptyState(true);
                        adapter.focusItem(position);
                    }

                }
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        try {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            // Progress indicators and both ErrorDialogManager dialogs are closed first so the
            // confirmation is the only thing on screen. getInstance also makes this fragment's
            // context the manager's current context.
            AppUtils.dismissProgress();
            AppUtils.dismissBottomProgress();
            ErrorDialogManager.getInstance(context).dismissErrorDialog();
            ErrorDialogManager.getInstance(context).dismissSecondaryDialog();
            // Shown only if not already showing, inside a try so a failure to show is printed
            // rather than thrown.
            if (deleteDialog != null && !deleteDialog.isShowing()) {
                deleteDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
