/*
 * Shows the user's bookmarks on a D-pad driven screen as a four-column grid, paged eight at a
 * time. The BookmarkViewModel's LiveData fills the static bookmarks list on the first emission and
 * deletes entries past the first 25. selectCategory and loadRange cut the current page out of that
 * list, keeping the page number in ApplicationController so later emissions and deletions redraw
 * the same page. The manage button toggles a manage mode mirrored into ApplicationController, and
 * the adapter reports deletions back through onResult.
 */
package com.quaronor.Ui.Activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaronor.R;
import com.quaronor.Db.Bookmark;
import com.quaronor.Db.BookmarkViewModel;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.adapters.BookmarkAdapter;
import com.quaronor.callbacks.Finishable;
import com.quaronor.callbacks.ListCallback;
import com.quaronor.focus.AppConstants;
import com.quaronor.notifications.customviews.BadgeView;
import com.quaronor.notifications.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BookMarkActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnKeyListener, ListCallback, Finishable {

    /**
     * Shared across instances: filled from the first LiveData emission, shrunk by onResult and
     * read by loadRange; it stays null until a first load with 1 to 25 bookmarks, and the
     * later-emission branch reads its size.
     */
    public static List<Bookmark> bookmarks;
    @BindView(R.id.ivNotification)
    ImageView title_notification;

    @BindView(R.id.iv_search)
    ImageView title_search;

    @BindView(R.id.ivwatchhistory)
    ImageView title_watchhistory;

    @BindView(R.id.ivSetting)
    ImageView title_settings;

    @BindView(R.id.ivbookmark)
    ImageView title_bookmark;

    @BindView(R.id.bookmark_txt_manage_video)
    TextView txtManageVideo;

    @BindView(R.id.txt_no_result)
    TextView txtNoResult;

    RecyclerView recyclerView;

    BookmarkViewModel viewModel;

    BookmarkAdapter adapter;

    GridLayoutManager layoutManager;

    private LinearLayout parentLayout;

    /**
     * Index among the grid's attached child views, not an adapter position, that DPAD_DOWN from
     * the manage button focuses.
     */
    public int focusedIndex = 0;

    /**
     * Local copy of the manage flag; ApplicationController holds the shared copy that onFinished
     * and onFocusChange read.
     */
    boolean manageMode = false;

    private Toast toast2;
    public static boolean isSettingsVisible = false;
    public static boolean isHistoryVisible = false;

    /**
     * Items of the page now shown; loadRange rebuilds it on each page change.
     */
    private List<Bookmark> currentItems;

    boolean isLoading = false;

    /**
     * Set in onCreate and onStart; the first observer emission after either runs the full setup
     * and clears it, later ones only redraw the saved page.
     */
    boolean isFirstLoad;

    /**
     * True once more than 8 bookmarks are known, that is, more than one page.
     */
    public boolean isPaginated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmarklayout);
        setResult(2);
        ButterKnife.bind(this);
        setupFocusListeners();
        focusedIndex = 0;
        isFirstLoad = true;
        // Registers this instance and resets shared state: manage mode off, since manageMode is
        // still false here, and page 0.
        ApplicationController.getInstance().setBookMarkActivity(this);
        ApplicationController.getInstance().setSearchResultsShown(manageMode);
        ApplicationController.getInstance().setSelectedPageNumber(0);
        setupRecyclerView();
        title_bookmark.setImageResource(R.drawable.bookmark_red);
        viewModel = new ViewModelProvider(BookMarkActivity.this).get(BookmarkViewModel.class);
        // Must follow setupFocusListeners, which creates notificationView; the count shown is
        // whatever ApplicationController.getPlaybackPosition() returns.
        onUnreadCountChanged(ApplicationController.getInstance().getPlaybackPosition());
        viewModel.getBookmarks().observe(this, new Observer<List<Bookmark>>() {
            @Override
            public void onChanged(List<Bookmark> bookmarks) {
                if (isFirstLoad){
                    isFirstLoad = false;
                    ApplicationController.getInstance().setSelectedPageNumber(0);
                    if (bookmarks!=null && bookmarks.size()>0){
                        // Only the first 25 bookmarks are kept
                        if (bookmarks.size()>25){
                            // Example: 30 bookmarks calls deleteBookmark for indexes 25 to 29; in
                            // this pass the static list and adapter are left unchanged, so nothing
                            // is shown yet.
                            for (int i=25;i<bookmarks.size();i++){
                                viewModel.deleteBookmark(bookmarks.get(i));
                            }
                        }else {
                            // A new list is built so removals in onResult do not alter the list
                            // the LiveData emitted.
                            BookMarkActivity.bookmarks = new ArrayList<>();
                            BookMarkActivity.bookmarks.addAll(bookmarks);
                            currentItems = new ArrayList<>();
                            // Example: 12 bookmarks shows items 0 to 7 here; items 8 to 11 are
                            // reached through selectCategory(1, ...).
                            if (BookMarkActivity.bookmarks.size() > 8) {
                                    isPaginated = true;
                                    for (int i = 0; i < 8; i++) {
                                        currentItems.add(BookMarkActivity.bookmarks.get(i));
                                        adapter.setItems(currentItems);
                                    }
                            } else {
                                isPaginated = false;
                                adapter.setItems(BookMarkActivity.bookmarks);
                            }
                            if (BookMarkActivity.bookmarks.size() > 0) {
                                txtManageVideo.setFocusable(true);
                                txtManageVideo.setFocusableInTouchMode(true);
                                parentLayout.setVisibility(View.VISIBLE);
                                txtManageVideo.setVisibility(View.VISIBLE);
                                txtNoResult.setVisibility(View.GONE);
                                // While the grid is shown the header bookmark icon stays focusable
                                // by D-pad but not in touch mode; onNoData enables both.
                                title_bookmark.setFocusable(true);
                                title_bookmark.setFocusableInTouchMode(false);
                            } else {
                                onNoData();
                            }
                        }
                    }else {
                        onNoData();
                    }
                }else {
                    // Later emissions, for example after a deletion, redraw the saved page only
                    // when more than 8 bookmarks remain; with 8 or fewer the grid is left to the
                    // reload that onResult triggers.
                    if (BookMarkActivity.bookmarks.size() > 8) {
                        isPaginated = true;
                        selectCategory(ApplicationController.getInstance().getSelectedPageNumber(), false);
                    }
                }
            }
        });
    }

    /**
     * Hides the grid container and the manage button, shows the no-result text and moves focus to
     * the header bookmark icon so D-pad focus still has a target.
     */
    private void onNoData() {
        txtManageVideo.setFocusable(false);
        txtManageVideo.setFocusableInTouchMode(false);
        txtManageVideo.setVisibility(View.GONE);
        parentLayout.setVisibility(View.GONE);
        txtNoResult.setVisibility(View.VISIBLE);
        title_bookmark.setFocusable(true);
        title_bookmark.setFocusableInTouchMode(true);
        title_bookmark.requestFocus();
    }

    /**
     * Four-column vertical grid (orientation 1 is vertical); the adapter starts empty until the
     * observer fills it, and deletions come back to this activity through onResult.
     */
    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview_bookmark);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(spacingInPixels));
        adapter = new BookmarkAdapter(this, new ArrayList<Bookmark>());
        adapter.setDeleteCallback(this);
        layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(true);
        recyclerView.requestFocus();

    }

    /**
     * Maps a page number to a window of the static list: 0 gives indexes 0 to 7, 1 gives 8 to 15,
     * 2 gives 16 to 23 and 3 gives index 24 alone, the 25th and last kept bookmark. The page
     * number is stored first, even for values outside 0 to 3, which load nothing.
     */
    public void selectCategory(int pageNumber, Boolean shouldFocusable) {
        ApplicationController.getInstance().setSelectedPageNumber(pageNumber);
        switch (pageNumber) {
            case 0 -> {
                loadRange(shouldFocusable, pageNumber, 0, 8);
            }

            case 1 -> {
                loadRange(shouldFocusable, pageNumber, 8, 16);
            }

            case 2 -> {
                loadRange(shouldFocusable, pageNumber, 16, 24);
            }

            case 3 -> {
                    loadRange(shouldFocusable, pageNumber, 24, 24);
            }
        }
    }

    /**
     * Copies the window from the static list into a fresh currentItems, skipping null entries; an
     * index past the end throws inside the try and is skipped, so a short last page works.
     * Example: 19 bookmarks and page 2 give indexes 16, 17 and 18, while 19 to 23 are skipped.
     * When the start index is at or past the size, the adapter keeps its old items and only page 0
     * falls back to onNoData.
     */
    void loadRange(Boolean shouldFocusable, int pageNumber, int startIndex, int endIndex) {
        currentItems = new ArrayList<>();
        if (bookmarks.size() > startIndex) {
            // Equal bounds load the single item at that index
            if (endIndex==startIndex){
                for (int i = startIndex; i <= endIndex; i++) {
                    try {
                        if (bookmarks.get(i) != null) {
                            currentItems.add(bookmarks.get(i));
                        }
                    }catch (Exception e){}
                }
            } else {
                for (int i = startIndex; i < endIndex; i++) {
                    try {
                        if (bookmarks.get(i) != null) {
                            currentItems.add(bookmarks.get(i));
                        }
                    }catch (Exception e){}
                }
            }
        }else {
            if (currentItems.size()==0 && pageNumber==0)onNoData();
            return;
        }
        // The adapter is replaced only when something was found; shouldFocusable also scrolls the
        // grid back to its first row.
        if (currentItems.size() > 0) {
            adapter.setItems(currentItems);
            if (shouldFocusable)
                recyclerView.scrollToPosition(0);
            Analytics.getInstance().logEvent("View All", AppConstants.SELECT_LABEL, "view_all_videos");
        }
        // Page 0 can still come out empty when every entry in its window is null.
        if (currentItems.size()==0 && pageNumber==0)onNoData();
    }

    /**
     * Runs on the UI thread so callers on other threads can use it; the badge is set and shown
     * only when getPlaybackPosition() is positive, and it is not hidden here for zero.
     */
    @Override
    public void onUnreadCountChanged(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ApplicationController.getInstance().getPlaybackPosition()>0) {
                    notificationView.setText(String.valueOf(count));
                    notificationView.show();
                }
            }
        });
    }

    /**
     * super runs first, then the toast is cancelled and AppConstants.MOVE_FROM_KEY records that
     * navigation came back from this screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if (toast2 != null) toast2.cancel();
        AppConstants.MOVE_FROM_KEY = "BACKFROMBOOKMARK";
    }



    /**
     * recyclerView is set in onCreate, so this normally refocuses the first attached grid child,
     * which does nothing if the grid has no children yet; the header branch runs only if
     * recyclerView is null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (recyclerView != null)
            focusChild(0);
        else {
            if (title_bookmark != null) {
                title_bookmark.setImageResource(R.drawable.bookmark_red);
                if (title_bookmark != null)
                    title_bookmark.requestFocus();
            }
        }
    }

    /**
     * A result for request code 2 closes this screen as well, through onBackPressed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) onBackPressed();
    }

    /**
     * Must run after ButterKnife.bind, since it uses the injected views, and before
     * onUnreadCountChanged, since it creates notificationView. The listeners below fix the header
     * order search, watch history, bookmark, settings from left to right, send DPAD_DOWN from any
     * header icon to the manage button, act on ACTION_DOWN only and return true for the keys they
     * consume.
     */
    private void setupFocusListeners() {
        parentLayout = (LinearLayout) findViewById(R.id.ll_view_all_parent);

        txtManageVideo.setOnFocusChangeListener(this);
        title_watchhistory.setOnFocusChangeListener(this);
        title_notification.setOnFocusChangeListener(this);
        title_settings.setOnFocusChangeListener(this);
        title_search.setOnFocusChangeListener(this);
        title_bookmark.setOnFocusChangeListener(this);
        title_bookmark.setImageResource(R.drawable.bookmark_red);
        title_bookmark.requestFocus();
        notificationView = new BadgeView(getApplicationContext(),title_notification);
        title_notification.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (i)
                    {
                        // Left and up are consumed, so focus cannot leave the notification icon
                        // that way.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // No break: after the focus move control falls through to DPAD_UP and
                            // the event is consumed.
                            if (txtManageVideo != null)
                                txtManageVideo.requestFocus();
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                        // Back either ends manage mode or closes the screen, through onFinished.
                        case KeyEvent.KEYCODE_BACK:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                            {
                                onFinished();
                            }
                            return true;
                        default:
                            break;
                    } }
                return false;
            }
        });
        // Left and right are not handled, so the framework's default focus search decides them.
        title_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (i)
                    {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Falls through to DPAD_UP, so the event is consumed after the focus
                            // move.
                            if (txtManageVideo != null)
                                txtManageVideo.requestFocus();
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                        case KeyEvent.KEYCODE_BACK:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                            {
                                onFinished();
                            }
                            return true;
                        default:
                            break;
                    } }
                return false;
            }
        });
        title_watchhistory.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (i)
                    {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (title_search != null)
                                title_search.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Falls through to DPAD_UP, so the event is consumed after the focus
                            // move.
                            if (txtManageVideo != null)
                                txtManageVideo.requestFocus();
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                        case KeyEvent.KEYCODE_BACK:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                            {
                                onFinished();
                            }
                            return true;
                        default:
                            break;
                    } }
                return false;
            }
        });
        title_bookmark.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (i)
                    {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (title_settings != null)
                                title_settings.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (title_watchhistory != null)
                                title_watchhistory.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Falls through to DPAD_UP, which is consumed like DPAD_CENTER; center
                            // does nothing on the icon of the screen already shown.
                            if (txtManageVideo != null)
                                txtManageVideo.requestFocus();
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            return true;
                        case KeyEvent.KEYCODE_BACK:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                            {
                                onFinished();
                            }
                            return true;
                        default:
                            break;
                    } }
                return false;
            }
        });
        title_settings.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (i)
                    {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (txtManageVideo != null)
                                txtManageVideo.requestFocus();
                            return true;
                        case KeyEvent.KEYCODE_BACK:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                            {
                                onFinished();
                            }
                            return true;
                        // Settings is the right end of the header row: right and up are swallowed.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                        default:
                            break;
                    } }
                return false;
            }
        });

        // Handles both key actions itself and returns true for every key not listed, so left,
        // right and other keys never move focus away from the manage button.
        txtManageVideo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                switch (i) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            if (title_bookmark != null)
                                title_bookmark.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            try {
                                // getChildAt counts only attached child views, so focusedIndex
                                // picks a visible cell rather than an adapter position; a missing
                                // child leaves focus where it is.
                                if (recyclerView.getChildAt(focusedIndex) != null) {
                                    recyclerView.getChildAt(focusedIndex).requestFocus();
                                }
                            }catch (Exception e){e.printStackTrace();}
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            // Toggles on ACTION_DOWN, writes the mode to ApplicationController and
                            // rebinds every item so cells redraw for it; returning false leaves
                            // the event unconsumed by this listener.
                            if (manageMode) {
                                manageMode = false;
                                txtManageVideo.setBackground(getResources().getDrawable(R.drawable.text_background_disable));

                                Analytics.getInstance().logEvent("un_manage_video", AppConstants.SELECT_LABEL, "Bookmark");
                            } else {
                                manageMode = true;
                                txtManageVideo.setBackground(getResources().getDrawable(R.drawable.text_background_enable));

                                Analytics.getInstance().logEvent("manage_video", AppConstants.SELECT_LABEL, "Bookmark");
                            }
                            ApplicationController.getInstance().setSearchResultsShown(manageMode);

                            adapter.notifyDataSetChanged();
                        }
                        return false;
                    case KeyEvent.KEYCODE_BACK:
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            onFinished();
                        }
                        return true;
                }

                return true;
            }
        });
    }

    /**
     * Back from any view lands here: while the shared manage flag is on, back only turns manage
     * mode off and rebinds each item with the item itself as payload; otherwise the screen closes.
     */
    @Override
    public void onFinished() {
        if (ApplicationController.getInstance().isSearchResultsShown()) {
            ApplicationController.getInstance().setSearchResultsShown(false);
            manageMode = false;
            txtManageVideo.setBackground(getResources().getDrawable(R.drawable.text_background_enable));
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.notifyItemChanged(i, adapter.getItem(i));
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Only moves focus to the manage button when it is bound.
     */
    public void checkUserAccount() {
        if (txtManageVideo != null)
            txtManageVideo.requestFocus();
    }

    /**
     * Returns false for ACTION_DOWN and true for every other action, so only key-down events go on
     * to default handling.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (keyEvent.getAction()) {
            case KeyEvent.ACTION_DOWN:
                return false;

            default:
                return true;
        }
    }

    /**
     * Each header click handler navigates through an inherited navigate method and then logs an
     * analytics event.
     */
    @OnClick(R.id.ivSetting)
    public void onClickSettings() {
        navigateToSettings();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, AppConstants.SETTINGS_KEY);
    }

    @OnClick(R.id.ivNotification)
    public void OnclickNotification() {
        navigateToNotification();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "notification_screen");
    }

    @OnClick(R.id.ivwatchhistory)
    public void onClickHistory() {
        navigateToHistory();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "watch_history");
    }

    /**
     * Already on the bookmark screen, so the click is only logged.
     */
    @OnClick(R.id.ivbookmark)
    public void OnclickBookMark() {
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL,  "Bookmark");
    }

    @OnClick(R.id.iv_search)
    public void OnClickSearch() {
        navigateToSearch();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "search_screen");
    }

    /**
     * Resets isFirstLoad so the next emission after the screen restarts reruns the full setup,
     * 25-item trim included.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isFirstLoad = true;
    }

    /**
     * Called by the adapter. A non-negative position means delete: the toast shows, the view model
     * deletes the row and the static list drops it at once, so the page reload below reflects it
     * without waiting for the observer. Pages 0 to 3 are then reloaded; a negative position only
     * changes page.
     */
    @Override
    public void onResult(Boolean shouldFocusable, int position, int pageNo, Bookmark bookmark) {
        if (position >= 0) {
            showToast(getResources().getString(R.string.removed_from_bookmark));
            this.viewModel.deleteBookmark(bookmark);
            for (int i=0;i<bookmarks.size();i++){
                if (bookmarks.contains(bookmark)){
                    bookmarks.remove(bookmark);
                }
            }

        }
        if (pageNo >= 0 && pageNo < 4) {
            selectCategory(pageNo, shouldFocusable);
        }
    }

    /**
     * Reuses one toast: any exception, including a null toast2, falls back to a new Toast;
     * otherwise its text is replaced, so quick deletions update one toast instead of queueing
     * several.
     */
    public void showToast(String msg) {
        try {
            toast2.getView().isShown();
            toast2.setText(msg);
        } catch (Exception e) {
            toast2 = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        }
        toast2.show();
    }

    /**
     * Position counts attached child views, not adapter positions; the child found there, or null,
     * is returned.
     */
    public View focusChild(int position) {

        if(recyclerView != null) {
            try {
                if (recyclerView.getChildAt(position) != null) {
                    recyclerView.getChildAt(position).requestFocus();
                }
            }catch (Exception e){e.printStackTrace();}
        }

        return recyclerView.getChildAt(position);
    }

    @Override
    public void onPause() {
        // Cancelling here and in onStop keeps the toast from staying on screen after leaving.
        super.onPause();

        if (toast2 != null) toast2.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (toast2 != null) toast2.cancel();
    }

    public View getChildView(int position) {
        return recyclerView.getChildAt(position);
    }

    /**
     * Gaining focus swaps in the focused drawable for that one view; losing focus resets every
     * header icon, with the bookmark icon back to its red current-screen state, whichever view
     * lost it.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            switch (view.getId()) {
                case R.id.bookmark_txt_manage_video:
                    txtManageVideo.setBackground(getResources().getDrawable(R.drawable.manage_video_focused));
                    break;
                case R.id.ivNotification:
                    title_notification.setImageResource(R.drawable.noti_focused_withoutnum);
                    break;
                case R.id.iv_search:
                    title_search.setImageResource(R.drawable.search_focused);
                    break;
                case R.id.ivbookmark:
                    title_bookmark.setImageResource(R.drawable.bookmark_focused);
                    break;

                case R.id.ivwatchhistory:
                    title_watchhistory.setImageResource(R.drawable.watch_history_focused);
                    break;
                case R.id.ivSetting:
                    title_settings.setImageResource(R.drawable.setting_focused);
                    break;
            }
        } else {
            title_notification.setImageResource(R.drawable.noti_unfocused_withoutnum);
            title_search.setImageResource(R.drawable.search_unfocused);
            title_watchhistory.setImageResource(R.drawable.watch_history_unfocused);
            title_settings.setImageResource(R.drawable.setting_unfocused);
            title_bookmark.setImageResource(R.drawable.bookmark_red);
            // On blur the manage button's background follows the shared manage flag: disable while
            // it is on, enable while it is off.
            if (ApplicationController.getInstance().isSearchResultsShown()) {
                txtManageVideo.setBackground(getDrawable(R.drawable.text_background_disable));
            } else {
                txtManageVideo.setBackground(getDrawable(R.drawable.text_background_enable));
            }
        }
    }





    /**
     * Each grid cell gets fixed pixel offsets: 5 left and right, 30 top and bottom.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 5;
            outRect.top = 30;
            outRect.bottom = 30;
            outRect.right = 5;
        }
    }
}
