/*
 * Shows an anchor's or a feed's items as a row of cards for D-pad navigation, with a header of
 * icons and a read-more button above the row. onCreate binds the views, wires the header
 * listeners, builds one ExoPlayer shared by all cards, and asks VolleyManager for either the
 * anchor's programme list or the current feed. onResponse passes parsed or cached data to
 * showProgramList, which calls addProgramCard for each item and, after a full page of ten,
 * addViewMoreCard. The static Indexes.secondIndex ties focus together: each card writes its
 * position there when focused, and the header icons and more button read it to send focus back to
 * that card. Selecting a card stores playback state in ApplicationController and starts
 * LauncherActivity; the view-more card starts ViewAllActivity.
 */
package com.quaronor.Ui.Activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.NonOverlappingLinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;
import com.quaronor.network.VolleyManager;
import com.quaronor.notifications.ui.BaseActivity;
import com.quaronor.preferences.AppPreferences;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the focus listener for the five header icons and as the JsonResponseListener that
 * VolleyManager calls back with parsed responses keyed by request name.
 */
public class DetailsActivity extends BaseActivity implements View.OnFocusChangeListener, JsonResponseListener {

    /////// variables declaration ///////
    private View titleFragmentView;

    /**
     * Read-more button between the header and the cards; whether it is VISIBLE decides where the
     * header's down key and a card's up key send focus.
     */
    private TextView moreButton;

    private RelativeLayout detailsLayout;

    /**
     * Holds the cards in order, so child i is the card for item i and child 10 is the view-more
     * card after a full page; lookups by Indexes.secondIndex rely on this.
     */
    NonOverlappingLinearLayout programRowContainer;

    /**
     * Header icons bound by ButterKnife.bind in onCreate; they are null before that call, so
     * checkUserAccount must run after it.
     */
    @BindView(R.id.ivNotification)
    ImageView title_notification;

    @BindView(R.id.ivwatchhistory)
    ImageView title_watchhistory;
    @BindView(R.id.ivSetting)
    ImageView title_settings;

    @BindView(R.id.ivbookmark)
    ImageView title_bookmark;

    @BindView(R.id.iv_search)
    ImageView title_search;

    /**
     * Taken from the launching intent; when non-null the screen loads that anchor's programme
     * list, otherwise the controller's current feed.
     */
    private String anchorId;

    /**
     * Unused here; focus position is kept in Indexes.secondIndex instead.
     */
    int focusedIndex = 0;
    private String logTag = "DetailsActivity";
    /**
     * List URL saved into ApplicationController as the last feed URL whenever a card starts
     * playback.
     */
    private String feedUrl = null;
    /**
     * Shown in the read-more dialog, sent as the category for anchor programmes and used to build
     * the view-all title.
     */
    private String anchorName;
    /**
     * Programmes from the last anchor response; the whole list goes to the player screen as an
     * extra when an anchor programme is selected.
     */
    private List<ProgramListResponse.Program> programList;
    /**
     * One player reused for every card's focus preview; cards pass it to AppUtils to play or stop,
     * and onDestroy releases it.
     */
    SimpleExoPlayer player;
    /**
     * Set when the read-more dialog opens; the next index-0 card built reads it, clears it and is
     * drawn unselected instead of taking focus.
     */
    private boolean readMoreShown = false;
    /**
     * Raw description from the intent; null is replaced by an empty string before it is parsed as
     * HTML.
     */
    private String showDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details);
        // Resets both the controller's index and the shared card index to 0, so a down key from
        // the header first targets the first card.
        ApplicationController.getInstance().setCurrentIndex(0);
        Indexes.secondIndex = 0;
        detailsLayout = findViewById(R.id.details_activity);

        // Must follow setContentView so the annotated views exist, and precede checkUserAccount,
        // which calls methods on the bound icons.
        ButterKnife.bind(this);

        // Wires the header icons' focus and key listeners.
        checkUserAccount();

        titleFragmentView = findViewById(R.id.title_fragment);

        moreButton = findViewById(R.id.more_btn);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        // Re-apply the selector's current parameters
        trackSelector.setParameters(trackSelector.getParameters().buildUpon());
        // The player is built here, before any card exists, because every card's focus listener
        // passes this same instance to AppUtils.
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();

        // Gives the header initial focus; once cards arrive, the first card takes focus unless the
        // read-more dialog was just opened.
        if (title_notification != null && title_notification.getVisibility() == View.VISIBLE) {
            title_notification.requestFocus();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The anchor id comes from the intent, while name and description are read only when
            // extras exist, so all three stay null otherwise.
            anchorId = getIntent().getStringExtra(AppConstants.AUTH_ID_KEY);
            anchorName = bundle.getString("Category");
            showDescription = getIntent().getStringExtra("Description");
        }


        programRowContainer = findViewById(R.id.ll_listrow);

        if (anchorId != null) {
            // Query string for the anchor's list, built from the anchor id plus fixed values.
            String parameters = "anchor_id=" + anchorId + "&type=0&cpageno=0";
            // The base URL is picked by comparing the running package name, case-insensitively,
            // with three package names held in string resources; any match selects the first base.
            if (getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
                feedUrl = "https://feeds2.newsapp.example/appapi/at/anchor_programm_list?" + parameters;
            } else {
                feedUrl = "https://feeds.newsapp.example/appapi/anchor_programm_list?" + parameters;
            }
            // The view-more card hands on the list URL that the controller holds.
            ApplicationController.getInstance().setLastFeedUrl(feedUrl);

            // The request goes out with the same package test; its key "anchor_programm_list?"
            // matches the case in onResponse that parses the body.
            if(getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
                // A bottom progress indicator is shown before each request in this method.
                AppUtils.showBottomProgress(this);
                VolleyManager.requestList(this, "https://feeds2.newsapp.example/appapi/at/", "anchor_programm_list?", anchorId, 0, "");
            } else {
                AppUtils.showBottomProgress(this);
                VolleyManager.requestList(this, "https://feeds.newsapp.example/appapi/", "anchor_programm_list?", anchorId, 0, "");
            }
        } else {
            // Without an anchor, the controller's current feed URL is requested; onResponse then
            // builds cards from cached rows according to the response key.
            feedUrl = ApplicationController.getInstance().getFeedUrl();
            AppUtils.showBottomProgress(this);
            VolleyManager.requestFeed(this, this, ApplicationController.getInstance().getFeedUrl());
        }
        Spanned description;

        if (showDescription == null) showDescription = "";
        // Only the text before the first "Show's link" is kept; for example "Bio<br>Show's link
        // more" renders just "Bio" followed by a line break.
        if (showDescription.contains("Show's link")) {
            description = Html.fromHtml(showDescription.split("Show's link")[0]);
        } else {
            description = Html.fromHtml(showDescription);
        }


        // Recolours the read-more text while it has focus, yellow on focus and white after; the
        // visibility check leaves a hidden button unchanged.
        moreButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                 if (hasFocus) {
                    if (moreButton != null && moreButton.getVisibility() == View.VISIBLE) {
                        moreButton.setTextColor(getResources().getColor(R.color.yellow));
                    }
                } else {
                    if (moreButton != null && moreButton.getVisibility() == View.VISIBLE) {
                        moreButton.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        });

        // The key listener keeps focus on this button horizontally and routes vertical moves to
        // the header or to the last focused card.
        moreButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        // Focus goes to the notification icon on key down, but returning false
                        // still lets the default focus search handle the event.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && title_notification != null) {
                            title_notification.requestFocus();
                        }
                        return false;
                    }
                    // Left and right are consumed on both down and up events, so focus cannot
                    // leave the button sideways.
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        // Returns to the card whose index the shared Indexes.secondIndex holds;
                        // the null check covers the time before any card has been added.
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && programRowContainer != null
                                && programRowContainer.getChildAt(Indexes.secondIndex) != null) {
                            programRowContainer.getChildAt(Indexes.secondIndex)
                                    .requestFocus();
                        }
                        return false;
                    }
                    // Only key down opens the dialog and is consumed; the matching key up returns
                    // false.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            getWindow().setBackgroundDrawable(new ColorDrawable(
                                    7340032));
                            // A new dialog is built on each press and shows the anchor name and
                            // the description parsed in onCreate.
                            final Dialog dialog = new Dialog(DetailsActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                            dialog.getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            // Dims everything behind the dialog to 70 percent.
                            dialog.getWindow().setDimAmount(0.7f);
                            dialog.setContentView(R.layout.anchor_read_more);

                            TextView anchor_name = (TextView) dialog
                                    .findViewById(R.id.Anchor_name);
                            TextView description1 = (TextView) dialog
                                    .findViewById(R.id.description);
                            anchor_name.setText(anchorName);
                            description1.setText(description);
                            // Flags that the dialog was opened, for the index-0 card logic in
                            // addProgramCard.
                            readMoreShown = true;
                            dialog.show();

                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Sets the focus and key listeners of the five header icons; the focus listener is this
     * activity, which swaps each icon's image.
     */
    private void checkUserAccount() {
        title_notification.setOnFocusChangeListener(this);
        title_settings.setOnFocusChangeListener(this);
        title_search.setOnFocusChangeListener(this);
        title_bookmark.setOnFocusChangeListener(this);
        title_watchhistory.setOnFocusChangeListener(this);

        // Handles only key down; every key up returns false.
        title_notification.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        // Up breaks out of the switch and reaches the return true below, so it is
                        // consumed and focus stays in the header.
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            break;
                        }
                        // Left is consumed so focus cannot move left of the notification icon;
                        // right is passed on so the default search moves along the header.
                        case KeyEvent.KEYCODE_DPAD_LEFT: {
                            return true;
                        }
                        case KeyEvent.KEYCODE_DPAD_RIGHT: {
                            return false;
                        }
                        // Down goes to the read-more button when it is VISIBLE, otherwise to the
                        // card at Indexes.secondIndex if that child exists.
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            if (moreButton.getVisibility() == View.VISIBLE) {
                                if (moreButton != null) {
                                    moreButton.requestFocus();
                                }
                            } else {
                                if (programRowContainer != null
                                        && programRowContainer.getChildAt(Indexes.secondIndex) != null) {
                                    programRowContainer.getChildAt(Indexes.secondIndex)
                                            .requestFocus();
                                }
                            }
                            break;
                        }
                        default:
                            return false;
                    }
                    return true;
                }
                return false;
            }
        });

        // Up is consumed so focus stays on the icon; down follows the same rule as the
        // notification icon; all other keys fall through to default handling.
        title_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            return true;
                        }
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            if (moreButton.getVisibility() == View.VISIBLE) {
                                if (moreButton != null) {
                                    moreButton.requestFocus();
                                }
                            } else {
                                if (programRowContainer != null
                                        && programRowContainer.getChildAt(Indexes.secondIndex) != null) {
                                    programRowContainer.getChildAt(Indexes.secondIndex)
                                            .requestFocus();
                                }
                            }
                            return true;
                        }
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
        });

        // Same key rules as the search icon: up is consumed, down goes to the read-more button or
        // the last focused card.
        title_watchhistory.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            return true;
                        }
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            if (moreButton.getVisibility() == View.VISIBLE) {
                                if (moreButton != null) {
                                    moreButton.requestFocus();
                                }
                            } else {
                                if (programRowContainer != null
                                        && programRowContainer.getChildAt(Indexes.secondIndex) != null) {
                                    programRowContainer.getChildAt(Indexes.secondIndex)
                                            .requestFocus();
                                }
                            }
                            return true;
                        }
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
        });

        // Same key rules as the search icon, applied to the bookmark icon.
        title_bookmark.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            return true;
                        }
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            if (moreButton.getVisibility() == View.VISIBLE) {
                                if (moreButton != null) {
                                    moreButton.requestFocus();
                                }
                            } else {
                                if (programRowContainer != null
                                        && programRowContainer.getChildAt(Indexes.secondIndex) != null) {
                                    programRowContainer.getChildAt(Indexes.secondIndex)
                                            .requestFocus();
                                }
                            }
                            return true;
                        }
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
        });

        // Key listener for the settings icon; up is consumed and right is consumed so focus stays
        // on it.
        title_settings.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP: {
                            return true;
                        }
                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            if (moreButton.getVisibility() == View.VISIBLE) {
                                if (moreButton != null) {
                                    moreButton.requestFocus();
                                }
                            } else {
                                if (programRowContainer != null
                                        && programRowContainer.getChildAt(Indexes.secondIndex) != null) {
                                    programRowContainer.getChildAt(Indexes.secondIndex)
                                            .requestFocus();
                                }
                            }
                        }
                        case KeyEvent.KEYCODE_DPAD_RIGHT:{
                            return true;
                        }
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Resets the controller's index and releases the shared preview player created in
        // onCreate.
        super.onDestroy();
        ApplicationController.getInstance().setCurrentIndex(0);
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resets the index on every return to this screen and refreshes the badge, passing the
        // controller's playback position as the count.
        ApplicationController.getInstance().setCurrentIndex(0);
        onUnreadCountChanged(ApplicationController.getInstance().getPlaybackPosition());
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){

            switch (v.getId()) {
                case R.id.ivNotification: {
                    title_notification.setImageResource(R.drawable.noti_focused_withoutnum);
                    break;
                }
                case R.id.ivSetting: {
                    title_settings.setImageResource(R.drawable.setting_focused);
                    break;
                }

                case R.id.iv_search: {
                    title_search.setImageResource(R.drawable.search_focused);
                    break;
                }

                case R.id.ivbookmark: {
                    title_bookmark.setImageResource(R.drawable.bookmark_focused);
                    break;
                }

                case R.id.ivwatchhistory: {
                    title_watchhistory.setImageResource(R.drawable.watch_history_focused);
                    break;
                }
            }
        } else {
            title_notification.setImageResource(R.drawable.noti_unfocused_withoutnum);
            title_search.setImageResource(R.drawable.search_unfocused);
            title_watchhistory.setImageResource(R.drawable.watch_history_unfocused);
            title_bookmark.setImageResource(R.drawable.bookmark_unfocused);
            title_settings.setImageResource(R.drawable.setting_unfocused);
        }
    }

    /**
     * Each header click delegates to a navigation method of the base activity, then logs a "Menu
     * Header" select event with a label for that screen.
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

    @OnClick(R.id.ivbookmark)
    public void OnclickBookMark() {
        navigateToBookMark();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "Bookmark");
    }

    @OnClick({R.id.iv_search})
    public void OnClickSearch() {
        navigateToSearch();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "search_screen");
    }

    @Override
    public void onUnreadCountChanged(int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ApplicationController.getInstance().getPlaybackPosition() > 0) {
                    notificationView.setText(String.valueOf(count));
                    notificationView.show();
                }
            }
        });

    }

    @Override
    public void onResponse(JSONObject responseData, String key) {
        switch (key) {
            case "videolist?": {
                ApplicationController.getInstance().setLastFeedUrl(ApplicationController.getInstance().getFeedUrl());
                // For the feed keys the response body is not read; showProgramList builds cards
                // from rows cached in AppPreferences, videos for "videolist?" and programmes for
                // "programlist?".
                showProgramList(null, true);
                break;
            }
            case "programlist?": {
                ApplicationController.getInstance().setLastFeedUrl(ApplicationController.getInstance().getFeedUrl());
                showProgramList(null, false);
                break;
            }
            case "anchor_programm_list?": {
                ApplicationController.getInstance().setLastFeedUrl(ApplicationController.getInstance().getFeedUrl());
                // The body is parsed by Gson as one ProgramListResponse, and Arrays.asList wraps
                // it in a one-element list, so showProgramList reads element 0.
                List<ProgramListResponse> anchorProgramLists = Arrays.asList(AppUtils.createGson()
                        .fromJson(String.valueOf(responseData),
                                ProgramListResponse.class));
                Log.d(logTag, "anchorProgramLists ARRAY" + anchorProgramLists);
                showProgramList(anchorProgramLists, false);
                break;
            }
        }
    }

    /**
     * Builds the card row either from an anchor response or, when the list is null, from cached
     * feed rows. Every branch that adds cards clears the container first, so each card's child
     * index equals its item index.
     */
    public void showProgramList(List<ProgramListResponse> anchorProgramLists, boolean isVideo) {
        if (anchorProgramLists != null) {
            // A response without data shows the no-results toast and leaves the existing cards in
            // place.
            if (anchorProgramLists.get(0).getData() != null) {
                programList = anchorProgramLists.get(0).getData().getPrograms();
                Log.d(logTag, "anchorProgramLists Program List -" + programList);
                // Cards are cleared before the empty check, so an empty programme list leaves the
                // row empty with a toast.
                programRowContainer.removeAllViews();
                if (programList != null) {
                    if (programList.size() == 0) {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
                        return;
                    }

                    for (int i = 0; i < programList.size(); i++) {
                        // Each card receives its index and the list size; the size lets
                        // addProgramCard append the view-more card after the tenth item.
                        addProgramCard(null, programList.get(i), null, i, programList.size());
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_result_found), Toast.LENGTH_LONG).show();
            }
        } else {
            if (!isVideo) {
                // Non-video feed rows come from the cached programme row in AppPreferences and are
                // passed as the third card argument.
                List<ProgramResponse.ProgramEntry> feedProgramList = AppPreferences.getRowProgram(this).getData().getPrograms();
                programRowContainer.removeAllViews();
                if (feedProgramList != null) {

                    for (int i = 0; i < feedProgramList.size(); i++) {
                        addProgramCard(null, null, feedProgramList.get(i), i, feedProgramList.size());
                    }
                }
            } else {
                // Video feed rows come from the cached menu row and are passed as the first card
                // argument.
                List<VideoResponse.Video> feedVideoList = AppPreferences.getRowMenu(this).getData().getVideos();
                programRowContainer.removeAllViews();
                if (feedVideoList != null) {

                    for (int i = 0; i < feedVideoList.size(); i++) {
                        addProgramCard(feedVideoList.get(i), null, null, i, feedVideoList.size());
                    }
                }
            }
        }
    }


    /**
     * Inflates one card for whichever of the three item arguments is non-null (checked in order
     * video, anchor programme, feed programme), styles it, and attaches its key, focus and
     * image-loading behaviour. Each card captures its own index, which its focus listener writes
     * to Indexes.secondIndex.
     */
    public void addProgramCard(final VideoResponse.Video videoItem, final ProgramListResponse.Program programItem,
                               final ProgramResponse.ProgramEntry entryItem, final int index, final int dataSize) {
        final ImageView cardImage;
        final TextView categoryView, descriptionView, durationView;
        final NonOverlappingLinearLayout rowItem;

        ImageView playIconFocused, playIconUnfocused;

        String imageUrl = "";
        String categoryName = "";
        String videoName = "";
        String duration = "";

        if (videoItem != null) {
            imageUrl = videoItem.getLargeImage();
            categoryName = videoItem.getSubcategoryTitle();
            videoItem.getUrl();
            videoName = videoItem.getTitle();
            duration = videoItem.getDuration();
        } else if (programItem != null) {
            imageUrl = programItem.getLargeImage();
            categoryName = programItem.getSubcategoryTitle();
            programItem.getUrl();
            videoName = programItem.getTitle();
            duration = programItem.getDuration();
            ApplicationController.getInstance().setContentType("video");
        } else {
            imageUrl = entryItem.getLargeImage();
            categoryName = entryItem.getSubcategoryTitle();
            videoName = entryItem.getTitle();
            duration = entryItem.getDuration();
            ApplicationController.getInstance().setContentType("program");
        }
        final LinearLayout bottomLayout;
        final FrameLayout previewLayout;

        // The card is added to the container before its children are looked up, so the child count
        // already includes it when the view-more test runs below.
        View v = View.inflate(getApplicationContext(), R.layout.new_cards_design, null);
        programRowContainer.addView(v);
        rowItem = (NonOverlappingLinearLayout) v.findViewById(R.id.list_row_item);
        cardImage = (ImageView) v.findViewById(R.id.imv_img);
        playIconFocused = (ImageView) v.findViewById(R.id.play_icon_focussed);
        playIconUnfocused = (ImageView) v.findViewById(R.id.play_icon_unfocussed);
        bottomLayout = (LinearLayout) v.findViewById(R.id.ll_btm);
        previewLayout = (FrameLayout) v.findViewById(R.id.preview_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        categoryView = (TextView) v.findViewById(R.id.tv_category);
        descriptionView = (TextView) v.findViewById(R.id.tv_Description);
        durationView = (TextView) v.findViewById(R.id.tv_duration);
        // The title is limited to one line with an end ellipsis.
        descriptionView.setText(videoName);
        descriptionView.setPadding(3, 160, 3, 0);

        descriptionView.setMaxLines(1);
        descriptionView.setMinLines(1);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);

        descriptionView.setText(videoName);
        categoryView.setText(categoryName);
        durationView.setText(duration);
        // A duration of exactly "0" hides the duration label; a null duration leaves it visible
        // with no text.
        if (duration != null && duration.equalsIgnoreCase("0")) {
            durationView.setVisibility(View.GONE);
        }


        // Only the first card starts selected and takes focus, with focused play icon and grown
        // scale, unless the read-more dialog has just opened; in that case it is drawn unselected
        // and the flag is cleared.
        if (index == 0) {
            if (readMoreShown) {
                readMoreShown = false;
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout
                        .setBackground(getDrawable(R.drawable.rect_unselected));
                playIconFocused
                        .setVisibility(View.GONE);
                playIconUnfocused
                        .setVisibility(View.VISIBLE);
            } else {
                rowItem.requestFocus();
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout
                        .setBackground(getDrawable(R.drawable.rect_selected));
                descriptionView.setPadding(3, 160, 3, 0);
                playIconFocused
                        .setVisibility(View.VISIBLE);
                playIconUnfocused
                        .setVisibility(View.GONE);

                animateFocusGain(rowItem);
            }
        } else {
            // Every other card starts unselected with the unfocused play icon.
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout
                    .setBackground(getDrawable(R.drawable.rect_unselected));
            playIconFocused
                    .setVisibility(View.GONE);
            playIconUnfocused
                    .setVisibility(View.VISIBLE);
        }

        // A full page of ten cards gets a trailing "view more" card
        if (dataSize == 10 && dataSize == programRowContainer.getChildCount()) {
            // The view-more card is handed the controller's feed URL, which becomes the list key
            // passed to ViewAllActivity.
            addViewMoreCard(imageUrl, categoryName, ApplicationController.getInstance().getFeedUrl());
        }
        // Key handling for a card: up reaches the header only when the read-more button is GONE,
        // left is consumed only on the first card so focus cannot leave the row, and right and
        // down are left to default focus search.
        rowItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        // When the read-more button is shown, returning false lets default focus
                        // search move up to it instead.
                        if (event.getAction() == KeyEvent.ACTION_DOWN && moreButton != null
                                && moreButton.getVisibility() == View.GONE && title_notification != null) {
                            title_notification.requestFocus();
                        }
                        return false;
                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        return index == 0;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        return false;
                    }
                    // Enter and centre both launch playback on key down; the case returns true for
                    // both down and up events.
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER: {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            try {
                                AppConstants.MOVE_FROM_KEY = "ANCHOR_DETAILS_ADAPTER";
                                // The content type held in the controller chooses the branch:
                                // "program" launches the feed programme, anything else tries the
                                // video item first and then the anchor programme; a null type
                                // launches nothing.
                                String pageType = ApplicationController.getInstance().getContentType();
                                if (pageType != null) {
                                    if (pageType.equalsIgnoreCase("program")) {
                                        // In program mode a card without a feed programme, or
                                        // whose programme has no URL, consumes the key and does
                                        // nothing.
                                        if (entryItem == null || entryItem.getUrl() == null) {
                                            return true;
                                        }
                                        if (entryItem != null && entryItem.getUrl() != null && !entryItem.getUrl().equals("")) {
                                            // Before LauncherActivity starts, the URL, the active
                                            // index, the list URL and the content type are stored
                                            // in the controller, and the item itself travels as an
                                            // extra.
                                            ApplicationController.getInstance().setVideoUrl(entryItem.getUrl());
                                            AppUtils.setActiveMode(index);
                                            ApplicationController.getInstance().setLastFeedUrl(feedUrl);
                                            ApplicationController.getInstance().setContentType("program");
                                            Intent intent = new Intent(DetailsActivity.this, LauncherActivity.class);
                                            intent.putExtra("Videourl", entryItem.getUrl());
                                            intent.putExtra("isLivePlayer", false);
                                            intent.putExtra("Category", entryItem.getSubcategoryTitle());
                                            intent.putExtra("Video_Title", entryItem.getTitle());
                                            intent.putExtra("VIDEO_ID", entryItem.getId());
                                            intent.putExtra("Description", entryItem.getShortDesc());
                                            intent.putExtra("Thumbnail", entryItem.getLargeImage());
                                            intent.putExtra(AppConstants.VIDEO_DATA_TYPE_KEY, entryItem);
                                            intent.putExtra(AppConstants.VIDEO_TYPE_KEY, "program");
                                            AppConstants.isFooterVisible = true;
                                            ApplicationController.getInstance().setVideoLaunched(true);
                                            startActivity(intent);
                                        }

                                    } else {
                                        // A video item with a URL launches as type "video"; a card
                                        // without one falls to the anchor programme branch.
                                        if (videoItem != null && videoItem.getUrl() != null){
                                            ApplicationController.getInstance().setVideoUrl(videoItem.getUrl());
                                            ApplicationController.getInstance().setContentType("video");
                                            AppUtils.setActiveMode(index);
                                            ApplicationController.getInstance().setLastFeedUrl(feedUrl);
                                            Intent intent = new Intent(DetailsActivity.this, LauncherActivity.class);
                                            intent.putExtra("Videourl", videoItem.getUrl());
                                            intent.putExtra("isLivePlayer", false);
                                            intent.putExtra("Category", videoItem.getSubcategoryTitle());
                                            intent.putExtra("Video_Title", videoItem.getTitle());
                                            intent.putExtra("VIDEO_ID", videoItem.getId());
                                            intent.putExtra("Description", videoItem.getShortDesc());
                                            intent.putExtra("Thumbnail", videoItem.getLargeImage());
                                            intent.putExtra(AppConstants.VIDEO_DATA_TYPE_KEY, videoItem);
                                            ApplicationController.getInstance().setVideoLaunched(true);
                                            intent.putExtra(AppConstants.VIDEO_TYPE_KEY, "video");
                                            AppConstants.isFooterVisible = true;
                                            startActivity(intent);
                                        } else {
                                            if (programItem != null && programItem.getUrl() != null) {
                                                // Anchor programmes launch as ANCHOR_TYPE; the
                                                // controller's video URL is updated only when the
                                                // URL is non-empty, but the launch still proceeds
                                                // with an empty URL.
                                                ApplicationController.getInstance().setContentType(AppConstants.ANCHOR_TYPE);
                                                if(!programItem.getUrl().equals("")){
                                                    ApplicationController.getInstance().setVideoUrl(programItem.getUrl());
                                                }

                                                ApplicationController.getInstance().setContentType(AppConstants.ANCHOR_TYPE);
                                                AppUtils.setActiveMode(index);
                                                ApplicationController.getInstance().setLastFeedUrl(feedUrl);
                                                Intent intent = new Intent(DetailsActivity.this, LauncherActivity.class);
                                                intent.putExtra("Videourl", programItem.getUrl());
                                                intent.putExtra("isLivePlayer", false);
                                                intent.putExtra("Category", anchorName);
                                                intent.putExtra("Video_Title", programItem.getTitle());
                                                intent.putExtra("VIDEO_ID", programItem.getId());
                                                intent.putExtra("Description", programItem.getShortDesc());
                                                intent.putExtra("Thumbnail", programItem.getLargeImage());
                                                intent.putExtra(AppConstants.VIDEO_TYPE_KEY, AppConstants.ANCHOR_TYPE);
                                                intent.putExtra(AppConstants.VIDEO_DATA_TYPE_KEY, programItem);
                                                intent.putExtra(AppConstants.VIEW_COUNT_KEY, programItem.getViewCount());
                                                intent.putExtra(AppConstants.PUBLISHED_ON_KEY, programItem.getUpdatedDatetime());
                                                intent.putExtra(AppConstants.ANCHOR_ID_KEY, programItem.getAnchorId());
                                                // The whole anchor programme list, its anchor and
                                                // name, view count, update time and share URL are
                                                // added so the player screen has the rest of the
                                                // anchor's programmes.
                                                intent.putExtra(AppConstants.THUMBNAIL_PROGRAMS_ANCHOR_KEY, (Serializable) programList);
                                                intent.putExtra(AppConstants.ANCHOR_NAME_KEY, anchorName);
                                                intent.putExtra("screen", AppConstants.ANCHOR_TYPE);
                                                intent.putExtra("www.indiatoday.com", programItem.getShareUrl());
                                                // Logs the selection with the first word of the
                                                // anchor name after a string-resource prefix, plus
                                                // the programme id and title.
                                                Analytics.getInstance().logEventWithContent(getString(R.string.anchor_prefix) + AppUtils.firstWord(anchorName), AppConstants.SELECT_LABEL, "anchor_details", programItem.getId(), programItem.getTitle());
                                                ApplicationController.getInstance().setVideoLaunched(true);
                                                AppConstants.isFooterVisible = true;
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception during launch is only printed, and the key is
                                // still consumed.
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        return false;
                    }
                    case KeyEvent.KEYCODE_BACK: {
                        // Back dismisses both progress indicators on key down and is not consumed,
                        // so the activity's own back handling still runs.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            AppUtils.dismissProgress();
                            AppUtils.dismissBottomProgress();
                        }
                        return false;

                    }
                    default:
                        return false;
                }
            }
        });

        rowItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the preview URL is chosen in order: a non-empty feed programme URL,
                // then the video URL, then the anchor programme URL, else an empty string; it is
                // passed through ServerSetting.rewrite and played into the preview area over the
                // card image.
                if (hasFocus) {
                    String streamUrl = "";
                    if (entryItem != null && entryItem.getUrl() != null && !entryItem.getUrl().equals(""))
                        streamUrl = entryItem.getUrl();
                    else if (videoItem != null && videoItem.getUrl() != null)
                        streamUrl = videoItem.getUrl();
                    else if (programItem != null && programItem.getUrl() != null)
                        streamUrl = programItem.getUrl();

                        AppUtils.getInstance().playStream(previewLayout, cardImage, com.quaronor.network.ServerSetting.rewrite(streamUrl), DetailsActivity.this, player);

                    // Records this card's position so the header icons and read-more button can
                    // send focus back to it.
                    Indexes.secondIndex = index;

                        bottomLayout.setVisibility(View.VISIBLE);
                        playIconFocused.setVisibility(View.VISIBLE);
                        playIconUnfocused.setVisibility(View.GONE);

                        bottomLayout.setBackground(getDrawable(R.drawable.rect_selected));
                        descriptionView.setPadding(3, 160, 3, 0);
                        animateFocusGain(v);

                } else {
                        // On losing focus the card returns to the unselected style, the shared
                        // player stops and the image shows again, and the scale is reset.
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setBackground(getDrawable(R.drawable.rect_unselected));
                        playIconFocused.setVisibility(View.GONE);
                        playIconUnfocused.setVisibility(View.VISIBLE);
                        descriptionView.setPadding(3, 160, 3, 0);

                        AppUtils.getInstance().stopPlayer(cardImage, previewLayout, player);

                        animateFocusLoss(v);

                }
            }
        });

        // Loads the card image through Volley's queue, decoded to at most 400 by 400 pixels; with
        // no error listener a failed load leaves the image view unchanged.
        VolleyManager.getInstance(this).addToRequestQueue(new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(final Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cardImage.setImageBitmap(bitmap);
                    }
                });
            }
        }, 400, 400, null, null));
    }


    /**
     * Adds a trailing card that opens the full list; text fields and play icons are hidden and
     * only the view-all image and the view-more label show.
     */
    public void addViewMoreCard(String imageUrl, String categoryName, String viewAllKey) {
        final ImageView cardImage;
        final TextView categoryView, descriptionView, viewMoreText, durationView;
        final NonOverlappingLinearLayout rowItem;

        ImageView playIconFocused, playIconUnfocused;


        final LinearLayout bottomLayout;
        View v = View.inflate(getApplicationContext(), R.layout.new_cards_design_viewmore, null);
        programRowContainer.addView(v);
        rowItem = (NonOverlappingLinearLayout) v.findViewById(R.id.list_row_item);
        cardImage = (ImageView) v.findViewById(R.id.imv_img);
        playIconFocused = (ImageView) v.findViewById(R.id.play_icon_focussed);
        playIconUnfocused = (ImageView) v.findViewById(R.id.play_icon_unfocussed);
        bottomLayout = (LinearLayout) v.findViewById(R.id.ll_btm);
        bottomLayout.setVisibility(View.VISIBLE);
        categoryView = (TextView) v.findViewById(R.id.tv_category);
        descriptionView = (TextView) v.findViewById(R.id.tv_Description);
        durationView = (TextView) v.findViewById(R.id.tv_duration);
        viewMoreText = (TextView) v.findViewById(R.id.view_more_text);
        viewMoreText.setText(getResources().getString(R.string.view_more));
        descriptionView.setVisibility(View.GONE);
        categoryView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);

        cardImage.setBackground(getDrawable(R.drawable.view_all_unfocused));
        playIconFocused.setVisibility(View.GONE);
        playIconUnfocused.setVisibility(View.GONE);

        // Up follows the same rule as a program card; centre on key down starts ViewAllActivity,
        // and both key down and key up of centre are consumed.
        rowItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        if (event.getAction() == KeyEvent.ACTION_DOWN && moreButton != null
                                && moreButton.getVisibility() == View.GONE && title_notification != null) {
                            title_notification.requestFocus();
                        }
                        return false;
                    }
                    case KeyEvent.KEYCODE_DPAD_CENTER: {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            AppConstants.MOVE_FROM_KEY = "ANCHOR_DETAILS_ADAPTER";
                            // Any ViewAllActivity the controller still holds is finished before a
                            // new one starts.
                            ViewAllActivity viewAll = ApplicationController.getInstance().getViewAllActivity();
                            if (viewAll != null) {
                                viewAll.finish();
                            }
                            Intent intent = new Intent(DetailsActivity.this, ViewAllActivity.class);
                            // Opens the list with category "videolist?", a title made of the
                            // anchor name, " > " and the latest-programmes string, and the feed
                            // URL received as viewAllKey.
                            intent.putExtra("Category", "videolist?");
                            intent.putExtra("view_all_non_anchor_title", anchorName + " > " + getResources().getString(R.string.latest_programmes));
                            intent.putExtra("view_all_non_anchor", viewAllKey);
                            intent.putExtra(AppConstants.ANCHOR_NAME_KEY, anchorName);
                            startActivity(intent);
                            return true;
                        }
                        return true;
                    }
                    // Back dismisses the progress indicators and is passed on so the activity
                    // still goes back.
                    case KeyEvent.KEYCODE_BACK: {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            AppUtils.dismissProgress();
                            AppUtils.dismissBottomProgress();
                        }
                        return false;
                    }
                    default:
                        return false;
                }
            }
        });

        rowItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // The view-more card follows the ten program cards
                    Indexes.secondIndex = 10;
                    // The focus style swaps between the focused and unfocused view-all images; the
                    // play icons stay hidden in both states.
                    bottomLayout.setVisibility(View.VISIBLE);
                    playIconFocused.setVisibility(View.GONE);
                    playIconUnfocused.setVisibility(View.GONE);
                    cardImage.setBackground(getDrawable(R.drawable.view_all_focused));
                    animateFocusGain(v);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    cardImage.setBackground(getDrawable(R.drawable.view_all_unfocused));
                    playIconFocused.setVisibility(View.GONE);
                    playIconUnfocused.setVisibility(View.GONE);

                    animateFocusLoss(v);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records that the user left this screen with back, for whichever screen reads
        // AppConstants.MOVE_FROM_KEY next.
        AppConstants.MOVE_FROM_KEY = "BACKFROM_ANCHOR_DETAILS";
        finish();
    }


    /**
     * Grows the view from normal size to 105 percent wide and 120 percent tall, over
     * ObjectAnimator's default duration; a 200 by 100 pixel card ends at 210 by 120.
     */
    void animateFocusGain(View v) {
        ObjectAnimator scaleUpX = ObjectAnimator.ofPropertyValuesHolder(
                v,
                PropertyValuesHolder.ofFloat(View.SCALE_X,1f,1.05f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y,1f,1.2f));
        AnimatorSet mScaleUpAnim = new AnimatorSet();
        mScaleUpAnim.play(scaleUpX);
        mScaleUpAnim.start();
    }
    /**
     * Both axes animate from 1 to 1, so the view snaps back to normal size as soon as the
     * animation starts, undoing animateFocusGain.
     */
    void animateFocusLoss(View v) {
        ObjectAnimator scaleUpX = ObjectAnimator.ofPropertyValuesHolder(
                v,
                PropertyValuesHolder.ofFloat(View.SCALE_X,1f,1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y,1f,1f));
        AnimatorSet mScaleUpAnim = new AnimatorSet();
        mScaleUpAnim.play(scaleUpX);
        mScaleUpAnim.start();
    }
}
