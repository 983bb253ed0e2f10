/*
 * Runs the settings screen: a RecyclerView menu built by SettingMenuAdapter, a FrameLayout where
 * showFragment swaps in the chosen panel under a tag, and a row of five header icons.
 * checkUserAccount wires D-pad key handling and focus artwork for that row; most icon click
 * handlers navigate to another screen, and all of them log an analytics event. When LEFT is
 * pressed, onKeyDown looks up the tagged fragments to see which panel is visible, sets the
 * adapter's open flags to match and puts focus back on a menu row. ApplicationController's loading
 * flag is set true in onCreate and onResume and false in onStop.
 */
package com.quaronor.Ui.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaronor.R;
import com.quaronor.Ui.Fragment.AboutUsFragment;
import com.quaronor.Ui.Fragment.NotificationToggleFragment;
import com.quaronor.Ui.Fragment.ScorecardFragment;
import com.quaronor.Ui.Fragment.TermsFragment;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.adapters.SettingMenuAdapter;
import com.quaronor.callbacks.Finishable;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.focus.AppConstants;
import com.quaronor.notifications.ui.BaseActivity;

public class SettingActivity extends BaseActivity implements View.OnFocusChangeListener, SettingMenuAdapter.SettingFragmentLauncher,Finishable {

    /**
     * Static, so these refer to the views of the most recently created instance and can be reached
     * from other classes; onCreate reassigns both each time.
     */
    public static FrameLayout settingsFrame;
    public static RecyclerView settingsRecycler;
    LinearLayoutManager layoutManager;
    SettingMenuAdapter adapter;
    private static final String TAG3 = SettingActivity.class.getName();

    @BindView(R.id.ivSetting)
    public ImageView title_settings;
    @BindView(R.id.ivwatchhistory)
    ImageView title_watchhistory;
    @BindView(R.id.ivbookmark)
    ImageView title_bookmark;
    @BindView(R.id.iv_search)
    ImageView title_search;
    @BindView(R.id.ivNotification)
    ImageView title_notification;
    private View titleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before checkUserAccount, which dereferences the header ImageView fields that
        // binding fills.
        ButterKnife.bind(this);
        checkUserAccount();
        titleFragment = findViewById(R.id.title_fragment);
        // The caller receives result code 2 when this screen closes, unless a later setResult
        // replaces it.
        setResult(2);
        ApplicationController.getInstance().setLoading(true);
        settingsFrame = (FrameLayout) findViewById(R.id.frameLayout);
        settingsRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        settingsRecycler.setLayoutManager(layoutManager);
        // Package names containing the firetv string, and tablets as flagged by
        // AppConstants.isTablet, get the source_firetv menu entries; every other build gets the
        // source array.
        if (getPackageName().contains(getString(R.string.firetv)) || AppConstants.isTablet) {
            adapter = new SettingMenuAdapter(this, getResources().getStringArray(R.array.source_firetv));

        } else {
            adapter = new SettingMenuAdapter(this, getResources().getStringArray(R.array.source));
        }
        // Gives the adapter this activity as its SettingFragmentLauncher, the interface through
        // which showFragment is reached.
        adapter.setLauncher(this);
        settingsRecycler.setAdapter(adapter);
        // Focus starts in the menu list rather than on the header icons.
        settingsRecycler.requestFocus();

    }
    /**
     * Sets up the header row. Every icon reports focus changes to onFocusChange, and the settings
     * icon starts with its selected artwork. Each icon also gets a key listener that moves focus
     * along the fixed order notification, search, watch history, bookmark, settings.
     */
    private void checkUserAccount() {
        title_notification.setOnFocusChangeListener(this);
        title_settings.setOnFocusChangeListener(this);
        title_search.setOnFocusChangeListener(this);
        title_bookmark.setOnFocusChangeListener(this);
        title_watchhistory.setOnFocusChangeListener(this);
        title_settings.setImageResource(R.drawable.ic_settings_selected);
        title_notification.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled; key-up events and unlisted keys return false and
                // keep default handling.
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Notification is the leftmost icon, so LEFT and UP are consumed with
                            // no focus move.
                            case KeyEvent.KEYCODE_DPAD_UP:
                                return true;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                title_search.requestFocus();
                                return true;
                        }
                }
                return false;
            }
        });
        title_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode) {
                            // With no break, LEFT moves focus to notification and then falls into
                            // the UP case, so it is also consumed; UP on its own is swallowed, so
                            // focus cannot leave the row upward.
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                title_notification.requestFocus();
                            case KeyEvent.KEYCODE_DPAD_UP:
                                return true;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                title_watchhistory.requestFocus();
                                return true;
                        }
                }
                return false;
            }
        });
        title_watchhistory.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                title_search.requestFocus();
                            case KeyEvent.KEYCODE_DPAD_UP:
                                return true;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                title_bookmark.requestFocus();
                                return true;
                        }
                }
                return false;
            }
        });
        title_bookmark.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                title_watchhistory.requestFocus();
                            case KeyEvent.KEYCODE_DPAD_UP:
                                return true;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                title_settings.requestFocus();
                                return true;
                        }
                }
                return false;
            }
        });
        title_settings.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                title_bookmark.requestFocus();
                            case KeyEvent.KEYCODE_DPAD_UP:
                                return true;
                            // Settings is the rightmost icon, so RIGHT is consumed and focus stays
                            // where it is.
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                return true;
                        }
                }
                return false;
            }
        });
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.ivNotification:
                    title_notification.setImageResource(R.drawable.noti_focused_withoutnum);
                    break;
                case R.id.ivSetting:
                    title_settings.setImageResource(R.drawable.setting_focused);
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
            }

        } else {
            title_notification.setImageResource(R.drawable.noti_unfocused_withoutnum);
            title_search.setImageResource(R.drawable.search_unfocused);
            title_watchhistory.setImageResource(R.drawable.watch_history_unfocused);
            title_bookmark.setImageResource(R.drawable.bookmark_unfocused);
            title_settings.setImageResource(R.drawable.ic_settings_selected);

        }
    }

    @OnClick(R.id.ivSetting)
    public void onClickSettings() {
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, AppConstants.SETTINGS_KEY);
    }

    @OnClick(R.id.ivNotification)
    public void OnclickNotification() {
        // navigateToNotification and the other navigate methods are inherited; each handler
        // navigates first and then logs its own event label.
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

    @Override
    protected void onResume() {
        // Set before super.onResume, so the flag is already true when the inherited resume code
        // runs.
        ApplicationController.getInstance().setLoading(true);
        // Passes the controller's getPlaybackPosition value as the count to show on the badge.
        onUnreadCountChanged(ApplicationController.getInstance().getPlaybackPosition());
        onActivityAttached(this);
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child started with request code 2 closes this screen too when it returns, whatever
        // its result code.
        if (requestCode == 2) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on stop, paired with the true set in onCreate and onResume.
        ApplicationController.getInstance().setLoading(false);
    }
    @Override
    public void onUnreadCountChanged(final int count) {
        // Posting to the UI thread lets callers on any thread report a new count while the view is
        // only touched on the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // The badge is updated only when getPlaybackPosition is above zero, checked again
                // when the runnable runs; at zero or below it is left as it was. Example: onResume
                // passes a position of 3, the check sees 3 > 0, and the text becomes "3".
                if (ApplicationController.getInstance().getPlaybackPosition()>0){
                    notificationView.setText(String.valueOf(count));
                    notificationView.show();
                }

            }
        });
    }
    public void onActivityAttached(Activity activity) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            Log.d(TAG3, "onKeyDown");
            // The tags are the strings passed to showFragment; instanceof is false for a fragment
            // that is not found, so a panel never opened is skipped.
            if (findFragmentByTag(getResources().getString(R.string.about_us)) instanceof AboutUsFragment) {
                AboutUsFragment f = (AboutUsFragment) findFragmentByTag(getResources().getString(R.string.about_us));
                if (f != null && f.isVisible()) {
                    adapter.setTermsOpen(false);
                    adapter.setFeedbackOpen(false);
                    adapter.setAboutOpen(true);
                    adapter.setScorecardOpen(false);
                    focusItemAt(AppConstants.bookmarkCount);
                }
            }
            if (findFragmentByTag(getResources().getString(R.string.weather_widget)) instanceof NotificationToggleFragment) {
                NotificationToggleFragment f = (NotificationToggleFragment) findFragmentByTag(getResources().getString(R.string.weather_widget));
                if (f != null && f.isVisible()) {
                    adapter.setTermsOpen(false);
                    adapter.setAboutOpen(false);
                    // The weather_widget-tagged toggle fragment and the scorecard fragment both
                    // mark the feedback entry as open, and each block leaves exactly one flag
                    // true.
                    adapter.setFeedbackOpen(true);
                    adapter.setScorecardOpen(false);
                    focusItemAt(AppConstants.bookmarkCount);
                }
            }
            if (findFragmentByTag(getResources().getString(R.string.scorecard_title)) instanceof ScorecardFragment) {
                ScorecardFragment f = (ScorecardFragment) findFragmentByTag(getResources().getString(R.string.scorecard_title));
                if (f != null && f.isVisible()) {
                    adapter.setTermsOpen(false);
                    adapter.setAboutOpen(false);
                    adapter.setFeedbackOpen(true);
                    adapter.setScorecardOpen(false);
                    focusItemAt(AppConstants.bookmarkCount);
                }
            }
            // This tag is a literal string rather than a resource, so it has to match exactly the
            // key passed to showFragment.
            if (findFragmentByTag("Terms and Conditions") instanceof TermsFragment) {
                TermsFragment f = (TermsFragment) findFragmentByTag("Terms and Conditions");
                if (f != null && f.isVisible()) {
                    adapter.setTermsOpen(true);
                    adapter.setAboutOpen(false);
                    adapter.setFeedbackOpen(false);
                    adapter.setScorecardOpen(false);
                    focusItemAt(AppConstants.bookmarkCount);
                }
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Focuses the first TextView in the menu row whose child index equals
     * AppConstants.bookmarkCount, posted to the UI thread.
     */
    public void focusSelectedItem(final Boolean isFeedBackFocus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int feddbackPosition = AppConstants.bookmarkCount;
                // getChildAt counts attached child views, not adapter positions, so at least
                // bookmarkCount + 1 rows must be laid out, and that row must be a LinearLayout
                // whose first child is a TextView.
                LinearLayout settingList = (LinearLayout) settingsRecycler.getChildAt(feddbackPosition);
                TextView textView = (TextView) settingList.getChildAt(0);
                textView.requestFocus();
            }
        });
    }

    @Override
    public void onFinished() {
        // Called through Finishable; returns focus to the TextView in the second laid-out menu
        // row, which therefore must exist.
        LinearLayout settingList = (LinearLayout) settingsRecycler.getChildAt(1);
        TextView textView = (TextView) settingList.getChildAt(0);
        textView.requestFocus();
    }

    @Override
    public void showFragment(Fragment fragment, String keyName) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is in the frame and files the new one under
            // keyName, which onKeyDown later looks up with findFragmentByTag.
            transaction.replace(R.id.frameLayout, fragment, keyName);
            transaction.commit();
        } catch (Exception e) {
            // A failed commit, for example one attempted after the state has been saved, is only
            // printed, and the previous panel stays in place.
            e.printStackTrace();
        }
    }

    public void focusItemAt(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // findViewHolderForAdapterPosition returns null for a position that is not
                // currently laid out, so callers need that row on screen.
                settingsRecycler.findViewHolderForAdapterPosition(position).itemView.requestFocus();
            }
        });
    }

    public Fragment findFragmentByTag(String tagName) {
        return getSupportFragmentManager().findFragmentByTag(tagName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MOVE_FROM_KEY is written only on this path; the BACK branch in onKeyDown finishes
        // without writing it.
        AppConstants.MOVE_FROM_KEY = "BACKFROMSETTING";
        finish();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // ErrorDialogManager.cancelToast runs on every pause.
        ErrorDialogManager.cancelToast();
    }


}
