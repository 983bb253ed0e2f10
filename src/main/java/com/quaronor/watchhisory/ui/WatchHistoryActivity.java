/*
 * Runs the watch history screen. It places a WatchHistoryFragment in the container under the tag
 * CLASS_NAME and looks it up by that tag whenever it reloads the list or moves focus into it. The
 * top icons and the manage-video text swap drawables on focus, and their D-pad routes are set by
 * hand so focus moves between the bar and the list in fixed ways. Manage mode is kept in a local
 * field and copied into ApplicationController, whose flag the history cards read when they are
 * rebound. Fragment callbacks arrive through WatchHistoryView.ItemActions.
 */
package com.quaronor.watchhisory.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronor.R;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.focus.AppConstants;
import com.quaronor.history.WatchHistoryFragment;
import com.quaronor.notifications.ui.BaseActivity;
import com.quaronor.watchhisory.callbacks.WatchHistoryView;

public class WatchHistoryActivity extends BaseActivity
        implements View.OnClickListener, View.OnFocusChangeListener, WatchHistoryView.ItemActions {

    /**
     * Used as the fragment tag; addFragment and getHistoryFragment must use the same value.
     */
    private static final String CLASS_NAME = WatchHistoryActivity.class.getName();

    @BindView(R.id.watch_history_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.history_txt_manage_video)
    TextView txtManageVideo;
    @BindView(R.id.ivSetting)
    ImageView mSettingIcon;
    @BindView(R.id.ivwatchhistory)
    ImageView mWatchHistoryIcon;
    @BindView(R.id.ivbookmark)
    ImageView mBookMarkIcon;
    @BindView(R.id.iv_search)
    ImageView mSearchIcon;
    @BindView(R.id.ivNotification)
    ImageView mNotificationIcon;
    @BindView(R.id.txt_no_result)
    TextView mTxtNoResultFound;

    /**
     * Local copy of manage mode. toggleManageMode flips it and then writes it to the global flag,
     * while onBackPressed decides by the global flag instead.
     */
    private boolean isManageMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_history_activity);
        ButterKnife.bind(this);

        // Stores this activity in ApplicationController so other code can reach it.
        ApplicationController.getInstance().setWatchHistoryActivity(this);

        txtManageVideo.setOnFocusChangeListener(this);
        mNotificationIcon.setOnFocusChangeListener(this);
        mSearchIcon.setOnFocusChangeListener(this);
        mBookMarkIcon.setOnFocusChangeListener(this);
        mWatchHistoryIcon.setOnFocusChangeListener(this);
        mSettingIcon.setOnFocusChangeListener(this);
        mFragmentContainer.requestFocus();
        mFragmentContainer.setFocusable(true);
        mFragmentContainer.setFocusableInTouchMode(true);
        mNotificationIcon.setOnClickListener(this);
        mSearchIcon.setOnClickListener(this);
        mBookMarkIcon.setOnClickListener(this);
        mSettingIcon.setOnClickListener(this);
        txtManageVideo.setOnClickListener(this);

        // Uses replace, so any fragment already in the container is swapped for a new one each
        // time onCreate runs.
        addFragment();


        txtManageVideo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Each listener consumes only the ACTION_DOWN of the keys it handles. The matching
                // ACTION_UP returns false and goes on to default handling.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            mWatchHistoryIcon.requestFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Moves focus into the list through the fragment, which must be
                            // present under CLASS_NAME at that moment.
                            getHistoryFragment().requestScrollFocus();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Left is consumed without moving focus, so pressing left keeps focus on
                        // the manage text.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                }
                return false;
            }
        });

        // Down from any of the top icons goes straight to the manage text, instead of wherever the
        // default focus search would choose.
        mNotificationIcon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            txtManageVideo.requestFocus();
                            return true;
                        }
                }
                return false;
            }
        });

        mSearchIcon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            txtManageVideo.requestFocus();
                            return true;
                        }
                }
                return false;
            }
        });

        mBookMarkIcon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            txtManageVideo.requestFocus();
                            return true;
                        }
                }
                return false;
            }
        });

        mWatchHistoryIcon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            txtManageVideo.requestFocus();
                            return true;
                        }
                }
                return false;
            }
        });

        mSettingIcon.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            txtManageVideo.requestFocus();
                            // Runs after requestFocus, whose focus callback has already set the
                            // focused drawable on the manage text, so this disabled background
                            // replaces it.
                            txtManageVideo.setBackground(getResources().getDrawable(R.drawable.text_background_disable));
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Right is consumed, so focus does not move right from settings.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                }
                return false;
            }
        });
    }

    private void addFragment() {
        // The fragment is built with a null argument, and commit runs later, so the fragment
        // cannot be found by tag until the transaction executes.
        getSupportFragmentManager().beginTransaction().replace(mFragmentContainer.getId(), new WatchHistoryFragment(null), CLASS_NAME).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the history icon to the same drawable onFocusChange uses when focus is lost.
        mWatchHistoryIcon.setImageResource(R.drawable.history_red);
        // The list is refreshed on resume only when the fragment is found and added.
        if (getHistoryFragment() != null && getHistoryFragment().isAdded()) {
            getHistoryFragment().loadHistory();
        }

    }

    /**
     * Returns null when no fragment carries the tag, for example before the commit from
     * addFragment has run.
     */
    private WatchHistoryFragment getHistoryFragment() {
        return (WatchHistoryFragment) getSupportFragmentManager().findFragmentByTag(CLASS_NAME);
    }

    @Override
    public void checkUserAccount() {
        // Fragment callback; it only moves focus to the manage text.
        txtManageVideo.requestFocus();
    }

    @Override
    public void onNoData() {
        // Empty history: the list and the manage text are hidden and the no-result text is shown.
        // Focus then goes to the history icon, since the manage text is now GONE and cannot hold
        // it.
        if (getHistoryFragment() != null)
            getHistoryFragment().getView().setVisibility(View.GONE);
        txtManageVideo.setVisibility(View.GONE);
        mTxtNoResultFound.setVisibility(View.VISIBLE);
        mWatchHistoryIcon.requestFocus();
    }

    @Override
    public void onUnreadCountChanged(int unRead) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus changes only the view that got it. Losing focus on any of the six resets
        // all of them, because v is not checked in that branch.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.history_txt_manage_video:
                    txtManageVideo.setBackground(getResources().getDrawable(R.drawable.manage_video_focused));
                    break;
                case R.id.ivNotification:
                    mNotificationIcon.setImageResource(R.drawable.noti_focused_withoutnum);
                    break;
                case R.id.ivSetting:
                    mSettingIcon.setImageResource(R.drawable.setting_focused);
                    break;
                case R.id.ivwatchhistory:
                    mWatchHistoryIcon.setImageResource(R.drawable.watch_history_focused);
                    break;
                case R.id.ivbookmark:
                    mBookMarkIcon.setImageResource(R.drawable.bookmark_focused);
                    break;
                case R.id.iv_search:
                    mSearchIcon.setImageResource(R.drawable.search_focused);
                    break;

            }
        } else {
            mNotificationIcon.setImageResource(R.drawable.noti_unfocused_withoutnum);
            mSearchIcon.setImageResource(R.drawable.search_unfocused);
            mWatchHistoryIcon.setImageResource(R.drawable.history_red);
            mBookMarkIcon.setImageResource(R.drawable.bookmark_unfocused);
            mSettingIcon.setImageResource(R.drawable.setting_unfocused);
            // The manage text's resting background follows the global flag: the disabled look in
            // manage mode, the enabled look otherwise.
            if (ApplicationController.getInstance().isManageMode()) {
                txtManageVideo.setBackground(getDrawable(R.drawable.text_background_disable));
            } else {
                txtManageVideo.setBackground(getDrawable(R.drawable.text_background_enable));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivNotification:
                navigateToNotification();
                break;

            case R.id.iv_search:
                navigateToSearch();
                break;

            case R.id.ivbookmark:
                navigateToBookMark();
                break;

            case R.id.ivSetting:
                navigateToSettings();
                break;

            case R.id.history_txt_manage_video:
                // Sets the disabled background first; toggleManageMode then sets the background
                // for the new mode, and that choice is the one left.
                txtManageVideo.setBackground(getResources().getDrawable(R.drawable.text_background_disable));
                toggleManageMode();
                break;
        }
    }

    /**
     * The global flag is set before the fragment reloads, so cards rebound by the fragment read the
     * new mode in bind.
     */
    private void toggleManageMode() {
        // From normal mode the field becomes true, the text gets the enabled background and
        // "manage_video" is logged. From manage mode the reverse happens, and "un_manage_video" is
        // logged.
        if (isManageMode) {
            isManageMode = false;
            txtManageVideo.setBackground(getResources().getDrawable(R.drawable.text_background_disable));
            Analytics.getInstance().logEvent("un_manage_video", AppConstants.SELECT_LABEL, "watch_history");
        } else {
            isManageMode = true;
            txtManageVideo.setBackground(getResources().getDrawable(R.drawable.text_background_enable));
            Analytics.getInstance().logEvent("manage_video", AppConstants.SELECT_LABEL, "watch_history");
        }
        ApplicationController.getInstance().setManageMode(isManageMode);
        // Reloads without a null check, so the fragment must be attached under CLASS_NAME when the
        // text is clicked.
        getHistoryFragment().loadHistory();
    }

    @Override
    public void onBackPressed() {

        // Back first leaves manage mode: the flag is cleared, the list reloaded and the activity
        // kept. It closes here only when the fragment is missing or not added.
        if (ApplicationController.getInstance().isManageMode()) {
            isManageMode = false;
            txtManageVideo.setBackground(getResources().getDrawable(R.drawable.text_background_enable));
            ApplicationController.getInstance().setManageMode(isManageMode);
            if (getHistoryFragment() != null && getHistoryFragment().isAdded()) {
                getHistoryFragment().loadHistory();
            } else {
                super.onBackPressed();
            }
        } else {
            // Records in the shared static key that the user is going back from history, before
            // the default back handling runs.
            AppConstants.MOVE_FROM_KEY = "BACKFROMHISTORY";
            super.onBackPressed();
        }

    }

    @Override
    public void scaleInAnimation(View view) {
        super.scaleInAnimation(view);
    }

    @Override
    public void scaleOutAnimation(View view) {
        super.scaleOutAnimation(view);
    }

    @Override
    public void showToast(String text, int duration) {
        super.showToast(text, duration);
    }
}
