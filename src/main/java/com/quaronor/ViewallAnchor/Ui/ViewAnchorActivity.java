/*
 * Shows a paged grid of anchors driven by the D-pad. onCreate binds the views, shows a loading
 * dialog and asks AnchorPresenter to load anchors, and the presenter reports back through
 * onSuccess or onFailure. Results build up in anchorList, which is cut into pages of eight through
 * the pageStart/pageEnd window and its lastPage copies; only the first successful load fills the
 * grid. The header icons share one focus listener that swaps their focused and unfocused images,
 * while their key listeners keep D-pad focus in the header or drop it into the grid.
 */
package com.quaronor.ViewallAnchor.Ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaronor.R;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.ViewallAnchor.callbacks.AnchorCallbacks;
import com.quaronor.ViewallAnchor.adpter.ViewAnchorAdapter;
import com.quaronor.ViewallAnchor.presenter.AnchorPresenter;
import com.quaronor.callbacks.Finishable;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.SectionResponse;
import com.quaronor.notifications.customviews.BadgeView;
import com.quaronor.notifications.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ViewAnchorActivity extends BaseActivity implements View.OnFocusChangeListener, AnchorCallbacks.ResultListener, Finishable {

    private static final String CLASS_NAME = ViewAnchorActivity.class.getName();
    @BindView(R.id.tv_gridview_title)
    TextView mGridTextView;
    @BindView(R.id.gv_view_all)
    GridView mGridView;
    @BindView(R.id.ivNotification)
    ImageView mImgNotification;
    @BindView(R.id.ivwatchhistory)
    ImageView watchhistory;
    @BindView(R.id.ivSetting)
    ImageView setting;
    @BindView(R.id.iv_search)
    ImageView search_orb;
    @BindView(R.id.ivIndiatoday)
    ImageView IndiaToday;
    @BindView(R.id.ivbookmark)
    ImageView bookmark;
    ViewAnchorAdapter adapter;
    AnchorPresenter presenter;

    private String viewAllKey;
    /**
     * Every anchor received so far, in arrival order; each successful load appends to it, and the
     * page windows index into it.
     */
    private List<SectionResponse.Anchor> anchorList;
    private boolean isFetching = false;
    boolean isHandlingKey = false;
    private String category = "";
    private String viewAllAnchorId = "";
    /**
     * Cleared by the first onSuccess, so later results only extend anchorList and do not
     * repopulate the grid.
     */
    private boolean isFirstPage = true;

    /**
     * Set by checkUserAccount: true only when the next window holds a full 8 items.
     */
    private boolean hasMorePages = false;
    /**
     * Half-open window [pageStart, pageEnd) of the page checkUserAccount returns next; it normally
     * advances by 8 per call.
     */
    public int pageStart = 0;
    public int pageEnd = 8;
    /**
     * Window of the page returned most recently, which loadPreviousPage uses to step back.
     */
    public int lastPageStart = 0;
    public int lastPageEnd = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_screen);
        // Binding must come before any bound field is used below; the badge attaches to
        // mImgNotification, which is null until then.
        ButterKnife.bind(this);
        notificationView = new BadgeView(getApplicationContext(), mImgNotification);
        anchorList = new ArrayList<>();
        Bundle uuidBundle = getIntent().getExtras();
        // Without extras, category and viewAllAnchorId keep their empty defaults and viewAllKey
        // stays null.
        if (uuidBundle != null) {
            category = uuidBundle.getString("Category");
            viewAllAnchorId = uuidBundle.getString("view_all_anchor");
            viewAllKey = uuidBundle.getString(AppConstants.ANCHOR_NAME_KEY);
        }
        adapter = new ViewAnchorAdapter(this);

        mGridTextView.setVisibility(View.VISIBLE);
        mGridTextView.setText(R.string.anchor);

        presenter = new AnchorPresenter(this);
        // The dialog stays up until the presenter calls onSuccess or onFailure, and both of them
        // dismiss it.
        AppUtils.showLoadingDialog(this);
        presenter.loadAnchors();
        mImgNotification.setOnFocusChangeListener(this);
        watchhistory.setOnFocusChangeListener(this);
        setting.setOnFocusChangeListener(this);
        search_orb.setOnFocusChangeListener(this);
        bookmark.setOnFocusChangeListener(this);
        // Seeds the badge with the controller's current value before any change is reported.
        onUnreadCountChanged(ApplicationController.getInstance().getPlaybackPosition());
        // Up is consumed so focus cannot leave the header upwards. Down hands focus to the grid's
        // first visible child when there is one, and is consumed either way. Other keys get
        // default handling. The event action is not checked, so each branch runs on both key down
        // and key up.
        setting.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mGridView.getChildCount() > 0) mGridView.getChildAt(0).requestFocus();
                        return true;
                    // Unlike the other header icons, Right is consumed here, so focus cannot move
                    // right from this icon.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                }
                return false;
            }
        });

        watchhistory.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mGridView.getChildCount() > 0) mGridView.getChildAt(0).requestFocus();
                        return true;
                    // Returning false lets the framework move focus to the next view on the right.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return false;
                }
                return false;
            }
        });

        mImgNotification.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mGridView.getChildCount() > 0) mGridView.getChildAt(0).requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return false;
                }
                return false;
            }
        });
        search_orb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mGridView.getChildCount() > 0) mGridView.getChildAt(0).requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return false;
                }
                return false;
            }
        });
        bookmark.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mGridView.getChildCount() > 0) mGridView.getChildAt(0).requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onUnreadCountChanged(int count) {
        // Posted to the UI thread so callers on any thread can update the badge; a count of zero
        // or less hides the badge rather than showing 0.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (count > 0) {
                    notificationView.setText(String.valueOf(count));
                    notificationView.show();
                } else {
                    notificationView.hide();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the shared selected page number each time this screen stops.
        ApplicationController.getInstance().setSelectedPageNumber(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the badge value each time the screen comes back to the front and zeroes the
        // controller's playback duration.
        onUnreadCountChanged(ApplicationController.getInstance().getPlaybackPosition());
        ApplicationController.getInstance().setPlaybackDuration(0);
    }

    @Override
    public void onSuccess(SectionResponse sectionResponse) {
        AppUtils.dismissProgress();
        // Items are appended, so a later success extends the list past the current window.
        if (anchorList != null) {
            anchorList.addAll(sectionResponse.getData().getAnchors());
        }
        // Only the first result builds the grid; later results only grow anchorList for paging.
        if (isFirstPage) {
            isFirstPage = false;
            populateGrid(checkUserAccount());
        }
    }

    /**
     * Attaches the adapter again on each call, then replaces its items with the given page.
     */
    public void populateGrid(List list) {
        mGridView.setAdapter(adapter);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Steps back one page using the lastPage window. length is taken as the size of the page being
     * left: 8 steps the end back by a full page, any other value steps it back by that count.
     * Example with 20 anchors after three checkUserAccount calls: lastPage is 16..20. Calling
     * loadPreviousPage(4) sets page to 16..20, lastPageStart to 8 and lastPageEnd to 16, and
     * returns items 8..15. When lastPageStart is 0, the result is an empty list and no field
     * changes.
     */
    public List loadPreviousPage(int length) {
        List previousPageTemp = new ArrayList();
        if (lastPageStart > 0) {
            pageStart = lastPageStart;
            pageEnd = lastPageEnd;
            lastPageStart -= 8;
            if (length == 8) {
                lastPageEnd -= 8;
            } else {
                lastPageEnd -= length;
            }
            // After the decrements, this copies the page before the one just restored into page*.
            previousPageTemp.addAll(anchorList.subList(lastPageStart, lastPageEnd));
        }
        return previousPageTemp;
    }

    /**
     * Returns the page at [pageStart, pageEnd) and moves the window forward. With 20 anchors: call
     * 1 returns 0..7 and moves to 8..16, so hasMorePages is true. Call 2 returns 8..15 and moves
     * to 16..24; subList throws, so hasMorePages is false. Call 3 falls back to 16..19, clamps
     * pageEnd to 20, and hasMorePages stays false because only 4 items remain.
     */
    public List checkUserAccount() {
        lastPageStart = pageStart;
        lastPageEnd = pageEnd;
        List tempList = new ArrayList();
        if (anchorList != null) {
            try {
                // When pageEnd is past the end of the list this throws, and the catch retries up
                // to the list size; if pageStart is also past the end, null is returned.
                tempList.addAll(anchorList.subList(pageStart, pageEnd));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();

                try {
                    tempList.addAll(anchorList.subList(pageStart, anchorList.size()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return null;
                }
            }
        }

        // Prepares the next call: clamp to the list size when the window overran it, step both
        // starts back by 8 when the window is empty, otherwise advance by one page.
        if (pageEnd > anchorList.size()) {
            pageEnd = anchorList.size();
            lastPageEnd = anchorList.size();
        } else if (pageEnd == pageStart) {
            pageStart -= 8;
            lastPageStart -= 8;
        } else {
            pageStart += 8;
            pageEnd += 8;
        }
        // subList throws when the new window lies past the end, and that also counts as no more
        // pages.
        try {
            if (anchorList.subList(pageStart, pageEnd).size() < 8) {
                hasMorePages = false;
            } else {
                hasMorePages = true;
            }
        } catch (IndexOutOfBoundsException e) {
            hasMorePages = false;
        }
        return tempList;
    }


    @Override
    public void onFailure(String message) {
        // Only the loading dialog is dismissed; the grid and anchorList are left unchanged.
        AppUtils.dismissProgress();
    }

    /**
     * Maps an adapter position to an on-screen child. The grid only holds children for visible
     * positions, so the index is offset by the first visible one: with first 4 and last 11,
     * position 6 returns child 2, and position 12 returns null.
     */
    public View getVisibleChildView(int position) {
        int first = mGridView.getFirstVisiblePosition();
        int last = mGridView.getLastVisiblePosition();

        if ((position < first) || (position > last)) {
            return null;
        } else {
            return mGridView.getChildAt(position - first);
        }
    }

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

    @OnClick(R.id.ivbookmark)
    public void OnclickBookMark() {
        navigateToBookMark();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "Bookmark");
    }

    @OnClick(R.id.iv_search)
    public void OnClickSearch() {
        navigateToSearch();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "search_screen");
    }

    /**
     * Moves focus to the notification icon so the D-pad still has a target when there is no data.
     */
    public void onNoData() {
        mImgNotification.requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // A gained focus switches only that icon to its focused image.
            switch (view.getId()) {
                case R.id.ivSetting:
                    setting.setImageResource(R.drawable.setting_focused);
                    break;
                case R.id.ivNotification:
                    mImgNotification.setImageResource(R.drawable.noti_focused_withoutnum);
                    break;
                case R.id.ivwatchhistory:
                    watchhistory.setImageResource(R.drawable.watch_history_focused);
                    break;
                case R.id.iv_search:
                    search_orb.setImageResource(R.drawable.search_focused);
                    break;
                case R.id.ivbookmark:
                    bookmark.setImageResource(R.drawable.bookmark_focused);
                    break;
            }
        } else {
            search_orb.setImageResource(R.drawable.search_unfocused);
            mImgNotification.setImageResource(R.drawable.noti_unfocused_withoutnum);
            setting.setImageResource(R.drawable.setting_unfocused);
            bookmark.setImageResource(R.drawable.bookmark_unfocused);
            watchhistory.setImageResource(R.drawable.watch_history_unfocused);
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void scaleOutAnimation(View view) {
        super.scaleOutAnimation(view);
    }

    @Override
    public void scaleInAnimation(View view) {
        super.scaleInAnimation(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records in the shared static key how this screen was left, for whichever screen reads it
        // next.
        AppConstants.MOVE_FROM_KEY = "BACKFROMVIEWALL";
        finish();
    }
}
