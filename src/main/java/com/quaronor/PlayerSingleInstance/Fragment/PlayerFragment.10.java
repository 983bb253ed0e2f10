package com.quaronor.PlayerSingleInstance.Fragment;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.d_2;
import androidx.leanback.widget.cj;
import androidx.lifecycle.y;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.WatchHistoryViewModel;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Ui.adapter.LeftMenuAdapter;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.ResultListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.favorites.listener.VisibilityListener;
import com.quaronor.favorites.model.FavoriteItem;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.model.NewsResponse;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;
import com.quaronor.navigation.menu.NavMenuItems;
import com.quaronor.network.VolleyManager;
import com.quaronor.widgets.VerticalNavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlayerFragment extends d_2 implements View.OnFocusChangeListener, View.OnKeyListener, NavOptionListener, NavPositionListener,
        ResultListener, JsonResponseListener, ResponseHandler, FavoritesListener {


    private static Context mContext;
    public VideoResponse.Video currentVideo;
    private TextView pgm_title_player;
    private String mPublishedDate;
    private String authorid;
    private String encdecUrl;
    private String urlImage;
    private String fullImageUrl;
    private String authorImageUrl;
    private String publishedDate2;
    private String mContentID;
    private String anchorId;
    private String contentId2;
    private String contentId4;
    private String mCategoryName;
    private String title;
    private String edition;
    private String thumbnailUrl;
    private ImageButton pauseBtn,playBtn;
    private VerticalNavigationView verticalRecyclerView;
    private NewsResponse.NewsData.NewsItem item;
    private Button lb_Favorites;
    private WatchHistoryViewModel historyViewModel;
    private BookRecord playerPof2;
    String videoUrl = null;
    private String logTag = PlayerFragment.class.getName();
    private boolean mAutoplay = true;
    private String pgm_id = null;
    private boolean navItemClicked = false;
    private int mFocusposition = 1;
    private FavoritesManager mFavoritesViewModel;
    private FavoriteItem model;
    private boolean isSelected;
    boolean isFirstTimeOtItemCalled;

    // Relative time ("just now", "n mins ago", "n hours ago") for today, otherwise the formatted date.
    public String ht(String deflate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(deflate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable or null-parsing input returns an empty string instead of a date.
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
        String strDate = formatter.format(date);
        Date currDate = Calendar.getInstance().getTime();

        long diff = currDate.getTime() - date.getTime();

        // Division is on longs, so cnt holds whole elapsed days, truncated before the float
        // widening. A date 30 hours old gives 1, and 23 hours gives 0, so only the last 24 hours
        // get relative text.
        float cnt = diff / (24 * 60 * 60 * 1000);
        String publishedDate = "";
        if (Math.round(cnt) == 0) {
            long diffInSec = diff / 1000;
            long diffInMin = diffInSec / 60;
            // Within the 0-day branch diff is under 24 hours, so the modulo never changes the
            // value. For example, 5,400,000 ms is 90 minutes, which gives diffInHour 1 and the
            // one-hour string.
            long diffInHour= (diff / (60 * 60 * 1000))%24;
            if(diffInHour==0){
                // Minutes are bucketed in quarter hours. For example, 40 minutes is shown as "30
                // mins ago" and 14 minutes as just now.
                if(diffInMin<15){
                    publishedDate =  t().getString(R.string.Just_now);
                }else if(diffInMin<30){
                    publishedDate = "15 "+ t().getString(R.string.mins_ago);
                }else if(diffInMin<45){
                    publishedDate = "30 "+ t().getString(R.string.mins_ago);
                }else if(diffInMin<60){
                    publishedDate = "45 "+ t().getString(R.string.mins_ago);
                }else{
                    mAutoplay = true;
                }
            }else{
                if(diffInHour==1){
                    publishedDate =  t().getString(R.string.one_hours_ago);
                }else{
                    publishedDate =  Math.round(diffInHour) +" "+ t().getString(R.string.hours_ago);
                }
            }

        } else if (Math.round(cnt) == 1) {
            mAutoplay = false;
            publishedDate = "" + strDate;
        } else {
            mAutoplay = false;
            publishedDate = "" + strDate;
        }
        return publishedDate;
    }




    private void playProgram(int pos, ProgramResponse.Program program_model, String content_id, int current_position) {
        // The previous item's history is saved first, before the fields below are overwritten with
        // the new program.
        saveHistorySeek();
        Indexes.firstIndex = pos;

        AppUtils.showCenterProgressSafe(q());
        ApplicationController.getInstance().setLastSearchTerm(content_id);
        // With a null program the fields keep their old values. Playback still starts with
        // content_id, which was stored as the last search term above.
        if (program_model != null) {
            pgm_id = program_model.getProgramId();
            edition = program_model.getEdition();
            title = program_model.getTitle();
            AppConstants.EMPTY_STRING = program_model.getTitle();
            AppConstants.currentAnchor = program_model.getContentId();
            mPublishedDate = program_model.getPublishedDate();
            authorid = program_model.getAuthorId();
            mContentID = program_model.getContentId();
            playerPof("program", program_model);
            onContentSelected(mContentID);
            Analytics.getInstance().logEventWithContent(a(R.string.program_prefix) + AppUtils.firstWord(mCategoryName), AppConstants.SELECT_LABEL, "Player", mContentID, title);
            if (authorid != null) {
                // The "anchor_name" tag identifies this response when it arrives in the JSON
                // callback.
                String anchor_url = "https://feeds.example/appapi/author_detail/it?author_id=" + authorid;
                VolleyManager.fetchJsonFromUrl(this, q(), anchor_url, "anchor_name");
            }
        }
        // Leaving offline mode here resets the flag and shows the pause button, since playback is
        // about to start.
        if (AppConstants.isOffline) {
            AppConstants.isOffline = false;
            pauseBtn.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.GONE);
        }
        Log.d(logTag, "PlayProgramOnThumbnailcenterClick: ");
        ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
        autoPlay();
        updateUI();
    }

    /**
     * mAnchor_program must be non-null, since it is read without a check. Here pgm_id holds the
     * share URL instead of a program id.
     */
    void playAnchorProgram(int pos, ProgramListResponse.Program_model mAnchor_program) {
        saveHistorySeek();
        Indexes.firstIndex = pos;
        AppUtils.showCenterProgressSafe(q());
        AppConstants.EMPTY_STRING = mAnchor_program.getTitle();
        AppConstants.currentAnchor = mAnchor_program.getContentId();
        ApplicationController.getInstance().setLastSearchTerm(mAnchor_program.getUrl());
        edition = mAnchor_program.getEdition();
        title = mAnchor_program.getTitle();
        mAnchor_program.getHeaderTitle();
        mContentID = mAnchor_program.getContentId();
        pgm_id = mAnchor_program.getShareUrl();
        playerPof("program", mAnchor_program);
        onContentSelected(mContentID);
        Analytics.getInstance().logEventWithContent(a(R.string.anchor_prefix) + AppUtils.firstWord(anchorId), AppConstants.SELECT_LABEL, "Player", mContentID, title);
        Log.d(logTag, "playAnchorProgramOnThumbnailclick: ");
        ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
        if (AppConstants.isOffline) {
            AppConstants.isOffline = false;
            pauseBtn.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.GONE);
        }
        updateUI();
        autoPlay();
    }

    private String headerTitle;
    private TextView videoTime;

    private void playVideo(int pos, VideoResponse.Video video) {
        // currentVideo is what addToHistory later checks for the live TV type.
        currentVideo = video;
        saveHistorySeek();
        Indexes.firstIndex = pos;
        AppUtils.showCenterProgressSafe(q());
        AppConstants.EMPTY_STRING = video.getTitle();
        AppConstants.currentAnchor = video.getContentId();
        ApplicationController.getInstance().setLastSearchTerm(video.getUrl());
        edition = video.getEdition();
        title = video.getTitle();
        mPublishedDate = video.getPublishedDate();
        mContentID = video.getContentId();
        pgm_id = video.getProgramId();
        playerPof("video", video);
        onContentSelected(mContentID);
        if (AppConstants.isOffline) {
            AppConstants.isOffline = false;
            pauseBtn.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.GONE);
        }
        Log.d(logTag, "PlayVideoOnThumbnailcenterClick: ");
        ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
        updateUI();
        autoPlay();
        Analytics.getInstance().logEventWithContent(a(R.string.video_prefix) + AppUtils.firstWord(mCategoryName), AppConstants.SELECT_LABEL, "Player", mContentID, title);

    }


    private boolean ApplicationPackageName() {
        // Returns true when the app's package matches either of the two MobileTak package names,
        // ignoring case.
        return q().getPackageName().
                equalsIgnoreCase(a(R.string.mobiletak_package)) || q().getPackageName().
                equalsIgnoreCase(a(R.string.mobiletak_firetv_package));
    }

    public void updateMenu(boolean bol_isVisible, int position) {
        Log.d(logTag, " updateMenu = " + verticalRecyclerView.getChildAt(position) + " position = " + position + " getSelectedPosition " + verticalRecyclerView.getSelectedPosition());
        if (bol_isVisible) {
            verticalRecyclerView.setVisibility(View.VISIBLE);
            if (verticalRecyclerView.getChildAt(position) != null) {
                verticalRecyclerView.getChildAt(mFocusposition).requestFocus();
            }
        } else {
            verticalRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * mContext must be set before this runs, since it is used without a null check.
     */
    public void initializeMenuAdapter(int i) {
        NavMenuItems navItems = null;
        // Package names are compared ignoring case. The indiatoday package gets the default menu,
        // and all others get the localized one.
        if (mContext.getPackageName().equalsIgnoreCase(a(R.string.indiatoday_pkg)))
            navItems = NavMenuItems.createDefault(mContext);
        else
            navItems = NavMenuItems.createLocalized(mContext);
        LeftMenuAdapter leftMenuAdapter = new LeftMenuAdapter(mContext, navItems, this);
        verticalRecyclerView.setAdapter(leftMenuAdapter);

        // Select the item at the given position and click it once it is laid out.
        verticalRecyclerView.a(i, new cj() {
            @Override
            public void a(RecyclerView.x viewHolder) {
                // The click on the selected row is posted 500 ms after the selection callback, on
                // a Handler of the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.k.performClick();
                    }
                }, 500);

            }
        });
    }

    @Override
    public void onOptionSelected(Object item, int pos, String source) {
        Log.d(logTag, " onItemClicked position= " + pos + " component = " + source + " isFirstTimeOtItemCalled " + isFirstTimeOtItemCalled);
        // Only calls whose source is exactly "Navigation Menu" act, and source must be non-null.
        // When isFirstTimeOtItemCalled is set, one call is skipped. Every call clears the flag, so
        // the skip applies to a single call.
        if (!isFirstTimeOtItemCalled && source.equals("Navigation Menu")) {
            closeLeftPanelDrawer();
            // Menu positions 0 to 8 map to fixed sections. Each sets the current-language key
            // before opening the section. A position outside that range still closes the drawer
            // and marks navItemClicked.
            if (pos == 0) {
                ApplicationController.getInstance().setCurrentLanguage("search_feature");
                if (ApplicationController.getInstance().getPlayerListener() != null)
                    ApplicationController.getInstance().getPlayerListener().openSection(pos);
            } else if (pos == 1) {
                ApplicationController.getInstance().setCurrentLanguage(a(R.string.liveTv));
                if (ApplicationController.getInstance().getPlayerListener() != null) {
                    // Only the live TV entry resets lastPosition, and only when a player listener
                    // exists.
                    AppConstants.lastPosition = 0;
                    ApplicationController.getInstance().getPlayerListener().openSection(pos);
                }
            } else if (pos == 2) {
                ApplicationController.getInstance().setCurrentLanguage(a(R.string.programmes));
                if (ApplicationController.getInstance().getPlayerListener() != null)
                    ApplicationController.getInstance().getPlayerListener().openSection(pos);
            } else if (pos == 3) {
                ApplicationController.getInstance().setCurrentLanguage(a(R.string.anchors_detail));
                if (ApplicationController.getInstance().getPlayerListener() != null)
                    ApplicationController.getInstance().getPlayerListener().openSection(pos);
            } else if (pos == 4) {
                ApplicationController.getInstance().setCurrentLanguage(a(R.string.video_features));
                if (ApplicationController.getInstance().getPlayerListener() != null)
                    ApplicationController.getInstance().getPlayerListener().openSection(pos);
            }else if(pos==5){
            ApplicationController.getInstance().setCurrentLanguage(a(R.string.favourites_title));
            if (ApplicationController.getInstance().getPlayerListener() != null)
                ApplicationController.getInstance().getPlayerListener().openSection(pos);
            }else if(pos==6){
            ApplicationController.getInstance().setCurrentLanguage(a(R.string.Notifications));
            if (ApplicationController.getInstance().getPlayerListener() != null)
                ApplicationController.getInstance().getPlayerListener().openSection(pos);
            }else if(pos==7){
            ApplicationController.getInstance().setCurrentLanguage(a(R.string.settings));
            if (ApplicationController.getInstance().getPlayerListener() != null)
                ApplicationController.getInstance().getPlayerListener().openSection(pos);
            }else if(pos==8){
            ApplicationController.getInstance().setCurrentLanguage("continue_watch");
            if (ApplicationController.getInstance().getPlayerListener() != null)
                ApplicationController.getInstance().getPlayerListener().openSection(pos);
            }
            navItemClicked = true;
        }
        isFirstTimeOtItemCalled = false;
    }

    @Override
    public void onPositionSelected(int position) {
    }


    @Override
    public void onPanelToggled(boolean isOpened, String source) {
    }

    @Override
    public void onFavoritesLoaded(List<FavoriteItem> favourites) {
    }


    @Override
    public void onDbFavoritesLoaded(List<FavoriteItem> favoritesList) {
    }

    @Override
    public void onFavoriteSelected(List<FavoriteItem> favorites, FavoriteItem item) {
        Log.d(logTag, " getFavoriteDBList " + favorites + " model " + item);
        // Returns when the fragment has no activity. The work below touches views and toasts, so
        // it is posted to the UI thread.
        if (q() == null)
            return;
        q().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At the favorites limit the oldest entry is replaced after the user confirms.
                if (favorites != null && favorites.size() >= 25) {
                    ErrorDialogManager errorDialogManager = ErrorDialogManager.getInstance(q());
                    errorDialogManager.showLimitDialog();
                    errorDialogManager.setFavoritesCallback(new VisibilityListener() {
                        @Override
                        public void onShow() {
                            mFavoritesViewModel.deleteFavorite(favorites.get(0));
                            mFavoritesViewModel.addFavorite(item);
                            isSelected = true;
                            lb_Favorites.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes_black, 0, 0, 0);
                            Toast.makeText(q(), a(R.string.added_favorites), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onHide() {

                        }
                    });
                } else {
                    Log.d(logTag, " getFavoriteDBList addFavoriteList");
                    isSelected = true;
                    mFavoritesViewModel.addFavorite(item);
                    lb_Favorites.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes_black, 0, 0, 0);
                    Toast.makeText(q(), a(R.string.added_favorites), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onFavoriteAdded(FavoriteItem model) {
        // A null model means the current item is not yet a favorite, so this.model is requested
        // for adding. Otherwise this.model is deleted and the icon reverts to the add state.
        if (model == null) {
            isSelected = true;
            Log.d(logTag, " getFavoiretIDbyID ");
            mFavoritesViewModel.requestAddFavorite(this.model);
        } else {
            isSelected = false;
            Log.d(logTag, " getFavoiretIDbyID " + this.model.getId());
            mFavoritesViewModel.deleteFavorite(this.model);
            AppConstants.isPremium = true;
            lb_Favorites.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_24, 0, 0, 0);
            Toast.makeText(o(), t().getString(R.string.removed_from_favorites), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFavoriteDeleted(FavoriteItem favoriteItem) {
        // Icon updates are skipped until the favorites button exists. A null item shows the add
        // icon, and a non-null item shows the selected icon.
        if (lb_Favorites != null) {
            if (favoriteItem == null) {
                isSelected = false;
                Log.d(logTag, " isFavoriteSelected ");
                lb_Favorites.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_24_yellow, 0, 0, 0);
            } else {
                isSelected = true;
                Log.d(logTag, " isFavoriteSelected " + favoriteItem.getId());
                lb_Favorites.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes_yellow, 0, 0, 0);
            }
        }
    }


    public void addToHistory(String chapterName) {
        Log.d(logTag, " addToHistory " + chapterName);
        // Live TV is not recorded in the history on MobileTak builds.
        if (ApplicationPackageName() && currentVideo.getVideoType() != null && currentVideo.getVideoType().equalsIgnoreCase("livetv"))
            return;
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateNow = sdf.format(d);
        System.out.println(dateNow);
        playerPof2 = new BookRecord();
        playerPof2.setTagList(videoUrl);
        playerPof2.setUpdatedAt(headerTitle);
        playerPof2.setSeries(contentId2);
        playerPof2.setLabel(title);
        playerPof2.setLanguage(edition);
        playerPof2.setWebsite(thumbnailUrl);
        playerPof2.setCount(0L);
        playerPof2.setPath(dateNow);
        playerPof2.setMimeType(mPublishedDate);
        // The position field holds the wall-clock time of recording in epoch milliseconds, not a
        // playback offset.
        playerPof2.setPosition(System.currentTimeMillis());
        playerPof2.setChapterName(chapterName);
        // videoTime must already be bound, because its current text is stored as the volume field.
        playerPof2.setVolume(videoTime.getText().toString());
        playerPof2.setEdition(pgm_id);
        playerPof2.setFontSize(0);

        playerPof2.setContentId(contentId4);
        historyViewModel = y.a((LauncherActivity) q())
                .a(WatchHistoryViewModel.class);
        historyViewModel.loadWatchHistory(contentId2, true);
        Log.d(logTag, " addToHistory " + videoTime.getText().toString());
        Log.d(logTag, " addToHistory programTitle = " + headerTitle + " published = " + mPublishedDate);

    }

    private Gson myCusGson() {
        final GsonBuilder builder = new GsonBuilder();
        // Gson reads and writes dates in this pattern. Here hh is a 12-hour clock, paired with the
        // AM/PM marker a.
        builder.setDateFormat("M/d/yy hh:mm a");
        return builder.create();
    }


    private void updateLiveRowVideoRequestFocus() {
        Log.d(logTag, " updateLiveRowVideoRequestFocus mSelectedLiveVideoRowItem " + Indexes.fifthIndex);

        updateLiveChannelRows();
    }

    private void closeLeftPanelDrawer() {
        verticalRecyclerView.setVisibility(View.GONE);
        // History is saved before releasePlayer, so it is taken while the player is still held and
        // before the landing page replaces this screen.
        saveHistorySeek();

        AppConstants.isDialogShown = false;
        ((LauncherActivity) q()).releasePlayer();
        ((LauncherActivity) q()).showLandingPage();
        ApplicationController.getInstance().getPlayerListener().onLeftPanelClosed();


    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed, so default focus and key handling
        // continue.
        return false;
    }

    /**
     * Callbacks for scaling a view when it gains or loses emphasis.
     */
    public interface ScaleListener {
        public void scaleIn(View v);

        public void scaleOut(View v);
    }


}
