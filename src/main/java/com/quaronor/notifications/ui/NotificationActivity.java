/*
 * Builds a remote-driven screen that lists notifications as cards in one horizontal row, under a
 * header of focusable icons. onCreate binds the views, creates the presenter and asks it for
 * notifications. The presenter answers through showNotifications, showEmptyState,
 * onUnreadCountChanged, playVideo and showToast. showNotifications inflates one card per item
 * through addNotificationRow, whose per-card key and focus listeners share focusedIndex and
 * movedLeft with onKeyDown, so focus can move up to the header and come back down to the same
 * card. Pressing center on a video card asks the presenter for details, which arrive in playVideo
 * and start the player activity.
 */
package com.quaronor.notifications.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.NonOverlappingLinearLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaronor.R;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.focus.AppConstants;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.model.ApiCallbacks;
import com.quaronor.notifications.contract.NotificationContract;
import com.quaronor.notifications.model.NotificationItem;
import com.quaronor.notifications.presenter.NotificationPresenter;
import com.quaronor.notifications.customviews.BadgeView;
import com.quaronor.notifications.customviews.BubbleLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows the received notifications as a horizontal row of focusable cards.
 */
public class NotificationActivity extends BaseActivity
        implements View.OnFocusChangeListener, NotificationContract.NotificationView {

    private static final String TAG = NotificationActivity.class.getName();
    /**
     * Created in onCreate before the fetch starts; the initial load and every card's center key go
     * through it, so it must exist before any card is added.
     */
    NotificationPresenter presenter;
    /**
     * Shows the position text written by updateNotificationCount, the focused card's number and
     * the total.
     */
    @BindView(R.id.txt_notification_count)
    TextView mNotificaitonCount;

    /**
     * Made visible only by showEmptyState when the presenter reports no items.
     */
    @BindView(R.id.empty_view)
    TextView mTxtNodata;

    /**
     * Header bell icon and the badge anchor; focus goes here when UP leaves a card or when the
     * list is empty.
     */
    @BindView(R.id.ivNotification)
    ImageView mImgNotification;

    @BindView(R.id.iv_search)
    ImageView search_orb;

    @BindView(R.id.ivwatchhistory)
    ImageView watchhistory;

    @BindView(R.id.ivbookmark)
    ImageView bookmark;

    @BindView(R.id.ivSetting)
    ImageView setting;

    @BindView(R.id.ivIndiatoday)
    ImageView IndiaToday;

    /**
     * Container of the card row; showNotifications makes it visible and showEmptyState hides it
     * again.
     */
    @BindView(R.id.li_notificaion)
    LinearLayout mNotificoanLinearLayout;

    /**
     * Cards are appended in list order, so a child's index equals its item's position;
     * showNotifications and onKeyDown rely on this to focus a card by index.
     */
    @BindView(R.id.ll_listrow)
    NonOverlappingLinearLayout listParentLayout;

    @BindView(R.id.notificaiton_horizantal_scroll)
    HorizontalScrollView mHorizontalScrollView;

    /**
     * Set for each item inside the showNotifications loop; the value is passed on to
     * addNotificationRow, so the field only keeps the result of the last pass.
     */
    boolean isLastItem;
    /**
     * Position of the card that was left with UP; DOWN in onKeyDown returns focus to it. Starts at
     * 0, the first card.
     */
    int focusedIndex = 0;
    /**
     * Set true by LEFT and false by RIGHT on a card, and read by the focus listener of the card
     * that gains focus next.
     */
    boolean movedLeft;

    /**
     * One toast reused by showToast and cancelled in onPause and onStop, so a message does not
     * stay up after the screen goes away.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications_list);

        // Records that navigation came from this screen; markBackFromNotification and
        // onBackPressed write the same value, and playVideo overwrites it before starting the
        // player.
        AppConstants.MOVE_FROM_KEY = "BACKFROMNOTIFICATION";
        ApplicationController.getInstance().setNotificationActivity(this);

        // Result code 2 is what the caller receives unless a later setResult changes it.
        setResult(2);

        // initViews reads bound fields, so binding must come first; the fetch comes after
        // initPresenter because loadNotifications calls into the presenter.
        ButterKnife.bind(this);
        initViews();

        initPresenter();
        loadNotifications();

        // Keep focus from leaving the settings icon to the right
        setting.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and the up event of RIGHT are consumed; every other key, including
                // center for the click, goes on to normal handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                    return true;
                return false;
            }
        });
    }

    private void initPresenter() {
        presenter = new NotificationPresenter(this, this);
    }

    /**
     * Attaches the unread badge to the bell icon, resets the stored playback position and
     * registers this activity as focus listener of the five header icons, whose images
     * onFocusChange swaps.
     */
    private void initViews() {
        notificationView = new BadgeView(getApplicationContext(), mImgNotification);
        ApplicationController.getInstance().setPlaybackPosition(0);
        mImgNotification.setImageResource(R.drawable.ic_notifications_red_24dp);
        setting.setOnFocusChangeListener(this);
        search_orb.setOnFocusChangeListener(this);
        bookmark.setOnFocusChangeListener(this);
        watchhistory.setOnFocusChangeListener(this);
        mImgNotification.setOnFocusChangeListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(0);
        layoutManager.setReverseLayout(true);

    }

    private void loadNotifications() {
        presenter.fetchNotifications();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationController.getInstance().setPlaybackPosition(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onUnreadCountChanged(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (count > 0) {
                    notificationView.setText(String.valueOf(count));
                    notificationView.show();
                }
            }
        });
    }

    @Override
    public void showNotifications(ArrayList<NotificationItem> lineupRowArrayList) {
        Log.d(TAG, "displayNotifications " + lineupRowArrayList.size());

        updateNotificationCount(1, lineupRowArrayList.size());

        mNotificoanLinearLayout.setVisibility(View.VISIBLE);
        if (lineupRowArrayList.size() > 0) {

            for (int i = 0; i < lineupRowArrayList.size(); i++) {

                if (i == lineupRowArrayList.size() - 1) {
                    isLastItem = true;
                } else
                    isLastItem = false;

                addNotificationRow(lineupRowArrayList.get(i), isLastItem, i, lineupRowArrayList.size());

            }
            if (listParentLayout.getChildAt(0) != null) {
                listParentLayout.getChildAt(0).setFocusable(true);
                listParentLayout.getChildAt(0).requestFocus();
            }

        } else {
            showEmptyState();
        }

    }

    @Override
    public void showEmptyState() {
        mNotificoanLinearLayout.setVisibility(View.GONE);
        mTxtNodata.setVisibility(View.VISIBLE);
        mImgNotification.requestFocus();
    }

    @Override
    public void playVideo(ApiCallbacks.VideoItem videoItem) {
        // The video URL is kept as the last search term only when a non-empty source URL is
        // present.
        if (videoItem != null && videoItem.getSourceUrl() != null) {
            if (videoItem != null && !videoItem.getSourceUrl().equals(""))
                ApplicationController.getInstance().setLastSearchTerm(videoItem.getVideoUrl());
        }

        ApplicationController.getInstance().setCurrentCategory("video");
        String restUrl = "";
        // The first group of package resources builds a list URL from the category id on one host,
        // the second uses the item's own list URL, and any other package builds it from the
        // category id on the other host, always with page 0.
        if (getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) ||
                getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) ||
                getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {

            restUrl = "https://catalog-one.example/appapi/at/videolist?id=" + videoItem.getCategoryId() + "&cpageno=0";

        } else if (getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) ||
                getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {

            restUrl = videoItem.getVideoListUrl();
        } else {

            restUrl = "https://catalog-two.example/appapi/videolist?id=" + videoItem.getCategoryId() + "&cpageno=0";
        }

        if (videoItem.getVideoId() == null || videoItem.getVideoUrl() == null ||
                videoItem.getVideoId().equalsIgnoreCase("") || videoItem.getVideoUrl().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.unable_play_video), Toast.LENGTH_SHORT).show();
        } else {

            // Shared state in the controller and AppConstants is set before the player starts; on
            // this path the category changes from "video" to "vnotification".
            ApplicationController.getInstance().setCurrentTitle(restUrl);
            ApplicationController.getInstance().setCurrentCategory("vnotification");
            AppUtils.setActiveMode(0);
            AppConstants.MOVE_FROM_KEY = "NOTIFICATIONADAPTER";

            // The extras carry the single fields as well as the whole item under
            // VIDEO_DATA_TYPE_KEY; their keys have to match the ones LauncherActivity reads.
            final Intent i = new Intent(getApplicationContext(), LauncherActivity.class);
            i.putExtra("Videourl", videoItem.getVideoUrl());
            i.putExtra("isLivePlayer", false);
            i.putExtra("Category", videoItem.getCategory());
            i.putExtra("Video_Title", videoItem.getTitle());
            i.putExtra("VIDEO_ID", videoItem.getVideoId());
            i.putExtra("Description", videoItem.getDescription());
            i.putExtra("Thumbnail", videoItem.getThumbnail());
            i.putExtra(AppConstants.VIDEO_DATA_TYPE_KEY, videoItem);
            i.putExtra(AppConstants.VIDEO_TYPE_KEY, "vnotification");
            i.putExtra(AppConstants.VIEW_COUNT_KEY, videoItem.getViewCount());
            i.putExtra(AppConstants.AUTH_ID_KEY, "anchor_id");
            i.putExtra(AppConstants.PUBLISHED_ON_KEY, videoItem.getPublishedOn());
            i.putExtra("screen", AppConstants.NOTIFICATION_TAG);
            i.putExtra("www.indiatoday.com", videoItem.getWebUrl());
            i.putExtra("PARENT_CATEGORY", AppUtils.normalizeTitle(videoItem.getParentCategory()));
            i.putExtra("video_type", videoItem.getVideoType());
            AppConstants.currentVideoTitle = videoItem.getTitle();
            AppConstants.currentAnchor = videoItem.getVideoId();
            AppConstants.LAST_WATCHED_KEY = videoItem.getVideoUrl();

            ApplicationController.getInstance().setRefreshing(true);
            AppConstants.isFooterVisible = true;
            startActivity(i);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {

            switch (v.getId()) {

                case R.id.ivNotification:
                    mImgNotification.setImageResource(R.drawable.noti_focused_withoutnum);
                    break;
                case R.id.ivSetting:
                    setting.setImageResource(R.drawable.setting_focused);
                    break;
                case R.id.iv_search:
                    search_orb.setImageResource(R.drawable.search_focused);
                    break;
                case R.id.ivbookmark:
                    bookmark.setImageResource(R.drawable.bookmark_focused);
                    break;
                case R.id.ivwatchhistory:
                    watchhistory.setImageResource(R.drawable.watch_history_focused);
                    break;

            }
        } else {
            search_orb.setImageResource(R.drawable.search_unfocused);
            mImgNotification.setImageResource(R.drawable.ic_notifications_red_24dp);
            setting.setImageResource(R.drawable.setting_unfocused);
            bookmark.setImageResource(R.drawable.bookmark_unfocused);
            watchhistory.setImageResource(R.drawable.watch_history_unfocused);
            animateFocus(v, hasFocus);
        }
    }


    /**
     * Called only from the focus-loss branch of onFocusChange, so the path that has an effect runs
     * scaleout.
     */
    public void animateFocus(View v, boolean hasFocus) {
        if (hasFocus) {
            v.getId();
        } else {
            scaleout(v);
        }
    }

    public void scalein(View v) {
        // Fill-after keeps the view at the animation's end scale once it finishes, instead of
        // snapping back.
        Animation translate = AnimationUtils.loadAnimation(this, R.anim.scale_in_tv);
        v.startAnimation(translate);
        translate.setFillAfter(true);
    }

    public void scaleout(View v) {
        // Same as scalein with the scale-out animation, again holding the end state.
        Animation translate = AnimationUtils.loadAnimation(this, R.anim.scale_out_tv);
        v.startAnimation(translate);
        translate.setFillAfter(true);
    }

    @OnClick(R.id.ivSetting)
    public void onClickSettings() {
        navigateToSettings();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, AppConstants.SETTINGS_KEY);
    }

    @OnClick(R.id.ivNotification)
    public void OnclickNotification() {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // Return focus to the card that was left by moving up
                if (listParentLayout != null)
                    if (listParentLayout.getChildAt(focusedIndex) != null) {
                        listParentLayout.getChildAt(focusedIndex).setFocusable(true);
                        listParentLayout.getChildAt(focusedIndex).requestFocus();
                    }
                return true;
            }
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    finish();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:

                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
                mImgNotification.requestFocus();
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Writes i, the localized "of" string and j separated by spaces; for example, focusing the
     * card at position 2 of 7 calls it with 3 and 7. It posts to the UI thread so presenter
     * callbacks on other threads can call it.
     */
    public void updateNotificationCount(final int i, final int j) {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mNotificaitonCount.setText(i + " " + getResources().getString(R.string.of) + " " + j);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                finish();
                break;
        }
    }

    /**
     * Inflates one card, appends it so its child index equals position, fills in text, image,
     * colors and relative time, then attaches the key and focus listeners that drive navigation
     * and playback. The final parameters are captured by those listeners, so each card keeps its
     * own model, position and total.
     */
    public void addNotificationRow(final NotificationItem model, final boolean isLastItem, final int position, final int total) {


        final View view = View.inflate(this, R.layout.notification_row_item, null);
        listParentLayout.addView(view);
        final RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.notification_row_relative_layout);

        final TextView mTxtNotificationText = (TextView) view.findViewById(R.id.notification_text);
        final LinearLayout mCardView = (LinearLayout) view.findViewById(R.id.cardview_noitfication);
        final TextView mTxtCategory = (TextView) view.findViewById(R.id.notificaiton_row_category);
        final TextView mTxtTitle = (TextView) view.findViewById(R.id.notificaiton_row_title);
        final View mBottomViewLine = (View) view.findViewById(R.id.notification_horizontal_line);
        final ImageView mImgCategory = (ImageView) view.findViewById(R.id.img_category);
        final ImageView mNotificationImgView = (ImageView) view.findViewById(R.id.notifcaiton_adapter_image);
        final TextView mTxtTime = (TextView) view.findViewById(R.id.notificaiton_adapter_time);
        BubbleLayout bubbleLayout = (BubbleLayout) view.findViewById(R.id.bubble);


        mTxtCategory.setText(model.getCategory());
        mTxtTitle.setText(model.getTitle());

        mTxtNotificationText.setText(model.getMessage());

        // Only the last card hides its separator line.
        if (isLastItem) {

            mBottomViewLine.setVisibility(View.GONE);

        } else {

            mBottomViewLine.setVisibility(View.VISIBLE);

        }

        // A null or empty image URL hides the image view; otherwise the image loads asynchronously
        // and the message text is capped at three lines.
        if (model.getImageUrl() != null && !model.getImageUrl().equals("")) {

            mNotificationImgView.setVisibility(View.VISIBLE);
            loadImage(mNotificationImgView, model.getImageUrl());
            mTxtNotificationText.setMaxLines(3);

        } else {

            mNotificationImgView.setVisibility(View.GONE);

        }


        // Only the category "Breakingnews", in any case, gets the breaking colors and icon; every
        // other category gets the video list style.
        if (model.getCategory().equalsIgnoreCase("Breakingnews")) {
            mImgCategory.setImageDrawable(getApplicationContext().getDrawable(R.drawable.breaking_news_unfocus));
            mCardView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.breaking_news));
            bubbleLayout.setBubbleColor(ContextCompat.getColor(getApplicationContext(), R.color.breaking_news));
        } else {

            mImgCategory.setImageDrawable(getApplicationContext().getDrawable(R.drawable.video_list_unfocus));
            mCardView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.video_list));
            bubbleLayout.setBubbleColor(ContextCompat.getColor(getApplicationContext(), R.color.video_list));
        }


        // Parses dates in the form yyyy-MM-dd HH:mm:ss in the device's default time zone. A
        // missing date throws NullPointerException and a malformed one throws ParseException; both
        // are caught and fall back to the current time, so the card then reads as just now.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;

        try {
            d = simpleDateFormat.parse(model.getDate());

        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        Date currentTime = Calendar.getInstance().getTime();
        if (d == null) {
            d = currentTime;
        }

        // Whole days since the notification was sent
        float elapsedDays = (currentTime.getTime() - d.getTime()) / 86400000;

        // Example: a date 30 hours old gives 108000000 / 86400000 = 1 whole day and shows 1 with
        // the day text; a date 2 hours 30 minutes old gives 0 days and takes this same-day branch.
        if (Math.round(elapsedDays) == 0) {

            long difference = currentTime.getTime() - d.getTime();
            long elaspedMin = (difference / 1000) / 60;
            // Example: 150 minutes elapsed gives elaspedMin 150 and ElaspedHour 2, so the card
            // shows 2 with the hours text; 45 minutes gives hour 0, and the card shows 45 with the
            // minutes text.
            long ElaspedHour = (difference / (60 * 60 * 1000) % 24);


            if (ElaspedHour == 0) {
                // Under one minute shows the just-now text, and exactly one minute shows the
                // single-minute text.
                if (elaspedMin < 1) {

                    mTxtTime.setText(getResources().getString(R.string.Just_now));

                } else if (elaspedMin == 1) {

                    mTxtTime.setText(getResources().getString(R.string.A_min_ago));

                } else {

                    mTxtTime.setText(Math.round(elaspedMin) + " " + getResources().getString(R.string.mins_ago));

                }
            } else {
                if (ElaspedHour == 1) {

                    mTxtTime.setText(getResources().getString(R.string.one_hours_ago));

                } else {

                    mTxtTime.setText(Math.round(ElaspedHour) + "  " + getResources().getString(R.string.hours_ago));

                }
            }

        } else if (Math.round(elapsedDays) == 1) {

            mTxtTime.setText(Math.round(elapsedDays) + "  " + getResources().getString(R.string.Day_ago));

        } else {

            mTxtTime.setText(Math.round(elapsedDays) + "  " + getResources().getString(R.string.Day_ago));
        }


        // These per-card handlers run before the activity's onKeyDown; returning true stops the
        // key at the card.
        relativeLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                switch (keyCode) {

                    // BACK only records where navigation came from, and returns false so the
                    // activity still handles the key.
                    case KeyEvent.KEYCODE_BACK:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            markBackFromNotification();
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_LEFT:

                        movedLeft = true;

                        // The first card consumes LEFT so focus stays in the list
                        return position == 0;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        movedLeft = false;
                        return false;

                    // Center consumes both key down and key up, but only key down acts, so one
                    // press sends one request.
                    case KeyEvent.KEYCODE_DPAD_CENTER:

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            // Only videolist, programlist and Video categories, in any case, can
                            // play. The details URL is built from the item id with the same
                            // package-name choice as playVideo, and the result comes back through
                            // playVideo.
                            if (model.getCategory().equalsIgnoreCase("videolist") || model.getCategory().equalsIgnoreCase("programlist") ||
                            model.getCategory().equalsIgnoreCase("Video")) {

                                String videoUrl = "";

                                if (getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) ||
                                        getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) ||
                                        getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {

                                    videoUrl = "https://catalog-one.example/appapi/at/videodetail?id=" + model.getId() + "&cpageno=0";

                                } else if (getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) ||
                                        getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {

                                    videoUrl = getString(R.string.url_base_video_details) + model.getId();
                                } else {

                                    videoUrl = "https://catalog-two.example/appapi/videodetail?id=" + model.getId() + "&cpageno=0";
                                }


                                presenter.fetchVideoDetails(videoUrl);

                            } else {

                                Toast.makeText(NotificationActivity.this, " No video is available to play ", Toast.LENGTH_SHORT).show();

                            }

                            return true;
                        }

                        return true;

                    // Consumed so that DOWN cannot move focus out of the card row.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return true;
                    // Remembers this card so that DOWN from the header returns to it.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        focusedIndex = position;
                        mImgNotification.requestFocus();
                        return true;
                }
                return false;
            }
        });


        relativeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Gaining focus sets the counter to this card's 1-based position, so position 0 of 5
            // shows 1 and 5, and swaps in the focused background and icon. Losing focus restores
            // the unfocused drawables of the same category style.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    if (movedLeft) {

                        updateNotificationCount(position + 1, total);

                    } else {

                        updateNotificationCount(position + 1, total);
                    }

                    if (model.getCategory().equalsIgnoreCase("Breakingnews")) {
                        mCardView.setBackground(getApplicationContext().getDrawable(R.drawable.card_focused_noti));
                        mImgCategory.setImageDrawable(getApplicationContext().getDrawable(R.drawable.breakingnews_focus));
                    } else {

                        mCardView.setBackground(getApplicationContext().getDrawable(R.drawable.card_focused_videolist));
                        mImgCategory.setImageDrawable(getApplicationContext().getDrawable(R.drawable.video_list_focus));
                    }
                } else {
                    if (model.getCategory().equalsIgnoreCase("Breakingnews")) {
                        mCardView.setBackground(getApplicationContext().getDrawable(R.drawable.card_unfocused_noti));
                        mImgCategory.setImageDrawable(getApplicationContext().getDrawable(R.drawable.breaking_news_unfocus));
                    } else {

                        mCardView.setBackground(getApplicationContext().getDrawable(R.drawable.card_unfocused_videolist));
                        mImgCategory.setImageDrawable(getApplicationContext().getDrawable(R.drawable.video_list_unfocus));
                    }
                }
            }
        });
    }


    /**
     * Called on BACK key down from a card, before the activity handles the key.
     */
    public void markBackFromNotification() {

        AppConstants.MOVE_FROM_KEY = "BACKFROMNOTIFICATION";
    }

    /**
     * Queues a Volley image request on the shared queue and sets the bitmap when it arrives. 200
     * and 300 are the maximum decode width and height, and with no error listener a failed load
     * leaves the view as it was.
     */
    private void loadImage(final ImageView imageView, String imageUrl) {
        RequestQueue volleyInstance = com.quaronor.network.VolleyManager.getInstance(getApplicationContext()).getRequestQueue();
        ImageRequest imageRequest = new ImageRequest(imageUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        imageView.setImageBitmap(response);
                    }
                }, 200, 300, null, null);
        volleyInstance.add(
                imageRequest);
    }

    @Override
    public void onWarning(String message) {
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        AppConstants.MOVE_FROM_KEY = "BACKFROMNOTIFICATION";
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        ErrorDialogManager.cancelToast();
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void showToast(String errorMsg) {
        // Reuse the existing toast; create a new one when there is none yet
        try {
            boolean isVisible = toast.getView().isShown();
            toast.setText(errorMsg);
        } catch (Exception e) {
            toast = Toast.makeText(this, errorMsg, Toast.LENGTH_LONG);
        }

        toast.show();
    }


}
