package com.quaronor.PlayerSingleInstance.Fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.d_2;
import androidx.leanback.widget.NonOverlappingLinearLayout;
import androidx.lifecycle.y;

import com.quaronor.R;
import com.google.android.exoplayer2.aq;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.Bookmark;
import com.quaronor.Db.BookmarkViewModel;
import com.quaronor.Db.WatchHistoryViewModel;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.PlayerSingleInstance.player.PlayerMarker;
import com.quaronor.PlayerSingleInstance.player.PlayerController;
import com.quaronor.Ui.Fragment.continuewatch.ContinueWatchViewModel;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.ResultListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.favorites.model.FavoriteItem;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.model.NewsResponse;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;
import com.quaronor.network.VolleyManager;
import java.util.ArrayList;
import java.util.List;

public class PlayerFragment extends d_2 implements View.OnFocusChangeListener, View.OnKeyListener, NavOptionListener, NavPositionListener, ResultListener, JsonResponseListener, ResponseHandler, FavoritesListener {

    private List<NewsResponse.NewsData.NewsItem> items = new ArrayList<>();
    private List<ProgramResponse.ProgramEntry> programItems = new ArrayList<>();
    private List<ProgramListResponse.Program> anchorList = new ArrayList<>();
    private ArrayList<BookRecord> continueWatchList = new ArrayList<>();
    private ArrayList<VideoResponse.Video> videoList = new ArrayList<>();
    private ArrayList<FavoriteItem> favoriteItems = new ArrayList<>();
    private FavoritesManager favoritesManager;
    private NewsResponse.NewsData.NewsItem selectedSearchItem;
    private WatchHistoryViewModel historyDao;
    private BookRecord watchHistoryModel;
    BookmarkViewModel bookmarkDao;
    Bookmark selectedBookmark;
    private static Context context;
    public static Toast toast;
    private PlayerMarker launcherListener;
    private NonOverlappingLinearLayout cardContainer;
    private PlayerController playerInstance;
    private aq player;
    private String contentId;
    private String anchorName;
    private String cachedChannel;
    private String cachedTitle;
    private String category;
    private String channelName;
    private String liveChannelId;
    private boolean isBookmarked = false;
    private boolean isWatchHistoryOn;
    private boolean autoplayPending = true;
    private boolean autoplayStarted = false;
    private ImageButton nextButtonFocus;
    boolean firstItemCallPending;
    private ImageButton pauseButton;
    private ImageButton playButton;
    private ImageButton bookmarkButton2;
    private ImageButton bookmarkButton;
    private boolean isControlsVisible = true;
    String videoUrl = null;
    private boolean firstResume = true;
    private boolean isLiveMode = false;
    public static String baseUrl;
    private String featureName = "";

    private ScaleListener scaleListener;
    private String logTag = PlayerFragment.class.getName();

    @Override
    public void i() {
        // The pending flag is raised before the super call, and the controls are marked hidden
        // after it.
        firstItemCallPending = true;
        // The toast is static and shared across instances, so cancelling it here clears any
        // instance's message.
        if (PlayerFragment.toast != null)
            PlayerFragment.toast.cancel();
        super.i();
        isControlsVisible = false;
        Log.d(logTag, "onHomePress--onStop isFirstTimeOtItemCalled " + firstItemCallPending);
    }

    @Override
    public void L() {

        super.L();
    }

    @Override
    public void j() {

        super.j();
    }

    @Override
    public void onData(BookRecord watchHistoryModel) {
        Log.d(logTag, " getWatchHistoryModel " + watchHistoryModel);
        if (watchHistoryModel != null) {
            if (ApplicationController.getInstance().getPrimaryDb() != null && !ApplicationController.getInstance().getPrimaryDb().equals("null")) {
                // Only a record for a different series than the app's current history replaces the
                // held record and is loaded. For the same series the current history is kept, and
                // its count is passed to the player without reloading.
                if (!watchHistoryModel.getSeries().equalsIgnoreCase(ApplicationController.getInstance().getPrimaryDb().getSeries())) {
                    Log.d(logTag, "seekposition" + watchHistoryModel.getCount());
                    // A fully watched video starts again from the beginning.
                    if (watchHistoryModel.getFontSize() == 1) {
                        Log.d(logTag, "fully watched");
                        watchHistoryModel.setCount(0);//seek position
                        // Every write in this class sets version to 0 first.
                        watchHistoryModel.setVersion(0);
                        watchHistoryModel.setPosition(System.currentTimeMillis());
                        // The reset is persisted here so the stored record also restarts, not just
                        // the copy held in memory.
                        y.a(q()).a(WatchHistoryViewModel.class).resetWatchHistory(watchHistoryModel);
                    }
                    this.watchHistoryModel = watchHistoryModel;

                    AppConstants.lastUpdateTime = watchHistoryModel.getCount();
                    if (this.playerInstance != null) {
                        this.player = this.playerInstance.getplayerObj();
                        if (this.player != null) {
                            this.player.a(watchHistoryModel.getCount());
                            Log.d(logTag, "saveHistorySeek model --" + watchHistoryModel.getCount() + "VID-" + watchHistoryModel.getSeries());
                        }

                    }
                    loadVideoById(watchHistoryModel.getSeries());

                } else {
                    this.watchHistoryModel = ApplicationController.getInstance().getPrimaryDb();
                    if (this.playerInstance != null) {
                        this.player = this.playerInstance.getplayerObj();
                        if (this.player != null) {
                            this.player.a(this.watchHistoryModel.getCount());
                            Log.d(logTag, "saveHistorySeek model -------" + this.watchHistoryModel.getCount() + "VID-" + this.watchHistoryModel.getSeries());
                        }
                    }
                }
            } else {


                // With no current history in the app, any incoming record is taken and loaded.
                // This path is the same as the one above, except that q() is checked before the
                // reset is written.
                if (watchHistoryModel.getFontSize() == 1) {

                    watchHistoryModel.setCount(0);//seek position
                    watchHistoryModel.setVersion(0);
                    watchHistoryModel.setPosition(System.currentTimeMillis());
                    if (q() != null) {
                        y.a(q()).a(WatchHistoryViewModel.class).resetWatchHistory(watchHistoryModel);
                    }
                }
                this.watchHistoryModel = watchHistoryModel;

                AppConstants.lastUpdateTime = watchHistoryModel.getCount();
                if (this.playerInstance != null) {
                    this.player = this.playerInstance.getplayerObj();
                    if (this.player != null) {
                        this.player.a(watchHistoryModel.getCount());
                        Log.d(logTag, "saveHistorySeek model --" + watchHistoryModel.getCount() + "VID-" + watchHistoryModel.getSeries());
                    }
                }
                loadVideoById(watchHistoryModel.getSeries());
            }
        }
        if (this.watchHistoryModel != null) {
            Log.d(logTag, "VId" + this.watchHistoryModel.getSeries());
            Log.d(logTag, "addWatchHistory isWatchHistoryOn " + isWatchHistoryOn);
            // Whatever count was stored above, lastUpdateTime ends at zero whenever a record is
            // held. The record is written back only while isWatchHistoryOn is set.
            AppConstants.lastUpdateTime = 0;
            if (q() != null) {
                WatchHistoryViewModel watchHistoryViewModel = y.a(q()).a(WatchHistoryViewModel.class);
                if (isWatchHistoryOn) {
                    this.watchHistoryModel.setVersion(0);
                    watchHistoryViewModel.addWatchHistory(this.watchHistoryModel);
                }
            }
        }
    }

    @Override
    public void onItemSelected(Bookmark bookmark) {
        // A null bookmark means the video is not bookmarked, and both bookmark icons fall back to
        // the outline image.
        if (bookmark != null) {
            this.selectedBookmark = bookmark;
            isBookmarked = true;
            bookmarkButton2.setImageResource(R.drawable.ic_bookmark_vector_red);
            bookmarkButton.setImageResource(R.drawable.ic_bookmark_yellow);
        } else {
            isBookmarked = false;
            bookmarkButton.setImageResource(R.drawable.ic_bookmark_border_white_24dp);
            bookmarkButton2.setImageResource(R.drawable.ic_bookmark_border_white_24dp);
        }
    }

    @Override
    public void onItemsSelected(List<Bookmark> bookmarks, Bookmark bookmark) {
        // The progress indicator is dismissed before the list is handled, so it also closes if
        // saving throws.
        AppUtils.dismissProgress();
        saveBookmarkWithLimit(bookmarks, bookmark);
    }

    public void saveAndOpenItem(Context ac) {

        // The casts of ac and the static context are inside the try. If a cast or a write fails,
        // the trace is printed and the feature dispatch below still runs.
        try {
            if (watchHistoryModel != null) {
                watchHistoryModel.setCount(0);//seek position
                // A font size of 1 with count 0 is the state onData treats as fully watched, so
                // reopening this record starts from zero.
                watchHistoryModel.setFontSize(1);
                watchHistoryModel.setPosition(System.currentTimeMillis());
                Log.d(logTag, "video id -" + watchHistoryModel.getSeries());
                Log.d(logTag, "video iswatched -" + watchHistoryModel.getFontSize());
                WatchHistoryViewModel watchHistoryViewModel = y.a((androidx.fragment.app.e) ac).a(WatchHistoryViewModel.class);
                watchHistoryModel.setVersion(0);
                watchHistoryViewModel.updateWatchHistory(watchHistoryModel);
                y.a((androidx.fragment.app.e) context).a(ContinueWatchViewModel.class).addToContinueWatch(watchHistoryModel);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "selected position" + Indexes.firstIndex + " component " + featureName);
        // Each feature name advances only when its own list is non-empty. "continue_watch" must
        // match exactly, while the others ignore case. Any other name, including the initial empty
        // string, does nothing.
        if (featureName != null) {
            if (featureName.equals("continue_watch")) {
                if (continueWatchList != null && continueWatchList.size() != 0) {
                    autoPlayNext();
                    // contentId must hold a decimal integer, because Integer.parseInt throws
                    // outside the try otherwise.
                    this.favoritesManager.fetchFavorites(Integer.parseInt(contentId));
                }
            } else if (this.featureName.equalsIgnoreCase("programmes_feature")) {
                if (programItems != null && programItems.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.fetchFavorites(Integer.parseInt(contentId));
                }
            } else if (this.featureName.equalsIgnoreCase("anchors_feature")) {
                if (anchorList != null && anchorList.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.fetchFavorites(Integer.parseInt(contentId));
                }
            } else if (this.featureName.equalsIgnoreCase("videos_feature")) {
                if (videoList != null && videoList.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.fetchFavorites(Integer.parseInt(contentId));
                }

            } else if (this.featureName.equalsIgnoreCase("favorites_feature")) {
                if (favoriteItems != null && favoriteItems.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.fetchFavorites(Integer.parseInt(contentId));
                }
            } else if (this.featureName.equalsIgnoreCase("setting_feature")) {
                // The settings feature advances through the continue-watch list, not a list of its
                // own.
                if (continueWatchList != null && continueWatchList.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.fetchFavorites(Integer.parseInt(contentId));
                }

            } else if (this.featureName.equalsIgnoreCase("search_feature")) {
                if (items != null && items.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.fetchFavorites(Integer.parseInt(contentId));
                }

            }
        }

    }

    public void loadVideoById(String videoId) {
        bookmarkDao.findBookmark(videoId);
    }

    public interface ScaleListener {

        void scaleIn(View view);

        void scaleOut(View view);
    }

    /**
     * The same activity serves as player controller and launcher listener. Until this is called,
     * saveHistorySeek does nothing and onData never passes a count to a player.
     */
    public void attachLauncher(LauncherActivity launcherActivity) {
        this.playerInstance = launcherActivity;
        this.launcherListener = launcherActivity;
    }


    public void addViewAllRow(VideoResponse.Video data, String cat) {
        View itemView = LayoutInflater.from(q()).inflate(R.layout.new_cards_design_viewmore, null);
        // Without a container, the row is dropped silently.
        if (null == cardContainer) {
            return;
        }
        cardContainer.addView(itemView);
        NonOverlappingLinearLayout viewMoreLayout = itemView.findViewById(R.id.list_row_item);

        ImageView posterImage = itemView.findViewById(R.id.imv_img);
        ImageView unfocusedPlayIcon = itemView.findViewById(R.id.play_icon_focussed);
        ImageView playIcon = itemView.findViewById(R.id.play_icon_unfocussed);
        final LinearLayout bottomLayout = itemView.findViewById(R.id.ll_btm);
        bottomLayout.setVisibility(View.VISIBLE);
        TextView categoryText = itemView.findViewById(R.id.tv_category);
        TextView descriptionText = itemView.findViewById(R.id.tv_Description);
        TextView durationText = itemView.findViewById(R.id.tv_duration);
        final ImageView moreColorImage = itemView.findViewById(R.id.img_view_more);
        descriptionText.setVisibility(View.GONE);
        categoryText.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        posterImage.setBackground(q().getDrawable(R.drawable.view_all_unfocused));
        unfocusedPlayIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        viewMoreLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
                switch (keyCode) {
                    // Right is consumed so focus cannot leave the view-all card sideways.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Moving up returns focus to the player controls.
                        if (pauseButton != null || playButton != null) {
                            if (playButton.getVisibility() == View.GONE) {
                                pauseButton.requestFocus();
                            } else {
                                playButton.requestFocus();
                            }
                        }

                        // Returning false lets default up navigation run after the focus request.
                        return false;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Only the key-down event acts; key-up for center falls through and is not
                        // consumed.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            AppConstants.isNetworkAvailable = false;
                            // The playback position is saved before leaving for the view-all
                            // screen.
                            saveHistorySeek();
                            if (isDown) {
                                // An earlier ViewAllActivity registered with ApplicationController
                                // is finished, so only the new one stays open.
                                ViewAllActivity activity = ApplicationController.getInstance().getViewAllActivity();
                                if (activity != null) activity.finish();
                                Intent in = new Intent(q(), ViewAllActivity.class);
                                in.putExtra("Category", "videolist?");
                                // Anchor channels get the category title followed by the
                                // latest-programmes label, for example "Category > Latest
                                // programmes".
                                if (channelName.equalsIgnoreCase(AppConstants.ANCHOR_TYPE)) {
                                    String channelName = category + " > " + t().getString(R.string.latest_programmes);
                                    in.putExtra("view_all_non_anchor_title", channelName);
                                } else {
                                    in.putExtra("view_all_non_anchor_title", category);
                                }
                                // Only the two mobiletak packages receive the parent category
                                // extra.
                                if (q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_package)) || q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_firetv_package))) {
                                    in.putExtra("PARENT_CATEGORY", AppUtils.normalizeTitle(data.getPcategoryTitle()));
                                }
                                in.putExtra(AppConstants.ANCHOR_NAME_KEY, anchorName);
                                in.putExtra("view_all_non_anchor", baseUrl);
                                in.putExtra(AppConstants.VIDEO_TYPE_KEY, "hbtype");
                                a(in);
                                // When the footer is visible, the flag is cleared and the host
                                // activity is closed after launching.
                                if (AppConstants.isFooterVisible) {
                                    AppConstants.isFooterVisible = false;
                                    Log.d("TAG", "onResumeLauncher4");
                                    q().finish();
                                }
                            }
                            return true;
                        }
                        return false;
                }
                return false;
            }
        });

        viewMoreLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // secondIndex is 10 while this card holds focus; J resets it to 0.
                    Indexes.secondIndex = 10;
                    bottomLayout.setVisibility(View.VISIBLE);
                    unfocusedPlayIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    // Other packages use the fixed focused drawable. The mobiletak packages build
                    // a gradient from the primary params, keyed by the normalized parent category
                    // title.
                    if (!q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_package)) && !q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_firetv_package))) {
                        moreColorImage.setVisibility(View.GONE);
                        posterImage.setBackground(q().getDrawable(R.drawable.view_all_focused));
                    } else {
                        posterImage.setBackground(AppUtils.createRoundedGradient((String) ApplicationController.getInstance().getPrimaryParams().get(AppUtils.normalizeTitle(data.getPcategoryTitle()))));
                        moreColorImage.setVisibility(View.VISIBLE);
                    }
                    scaleListener.scaleIn(v);
                } else {
                    // Losing focus restores the unfocused background and hides the colour strip.
                    bottomLayout.setVisibility(View.VISIBLE);
                    moreColorImage.setVisibility(View.GONE);
                    posterImage.setBackground(q().getDrawable(R.drawable.view_all_unfocused));
                    unfocusedPlayIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    scaleListener.scaleOut(v);
                }
            }
        });
    }

    @Override
    public void J() {
        super.J();
        Log.d(logTag, "Here--->>>>> onHomePress--onResume");
        AppConstants.isPaused = false;
        Indexes.secondIndex = 0;
        // A pending push id takes priority. If ads are enabled, the flag is cleared and landing
        // playback starts; otherwise the id is played directly unless in live mode.
        String pushContentId = ApplicationController.getInstance().getPushContentId();
        if (pushContentId != null && !pushContentId.equalsIgnoreCase("")) {
            if (AppConstants.isAdsEnabled) {
                AppConstants.isAdsEnabled = false;
                Log.d(logTag, "Here--->>>>> onResume: ");

                ((LauncherActivity) q()).playLanding(pushContentId, false);

            } else {
                if (!isLiveMode) {
                    Log.d(logTag, "Here--->>>>> onResume: else");
                    ((LauncherActivity) q()).onPlayVideo(pushContentId);

                }

            }
            // Push handling is cleared on either path, so the same push is not replayed on the
            // next pass.
            AppConstants.isPushEnabled = false;

        }

        // The live fetch and the VOD counter reset each run once per fragment instance, guarded by
        // firstResume.
        if (isLiveMode) {
            if (firstResume) {
                firstResume = false;
                VolleyManager.fetchLiveVideo(this, q(), liveChannelId, "live");
            }
        } else {
            if (firstResume) {
                AppConstants.lastUpdateTime = 0;
                firstResume = false;
                AppConstants.userName = videoUrl;
            }

        }

        if (isLiveMode) {
            // Live mode focuses pause, and VOD focuses the next button. Focus is only requested
            // when isCrashReportingOn was already true on entry, because the flag is forced true
            // below.
            if (pauseButton != null && AppConstants.isCrashReportingOn) {
                pauseButton.requestFocus();
                AppConstants.isNetworkAvailable = true;
            }

        } else {
            if (nextButtonFocus != null && AppConstants.isCrashReportingOn) {
                nextButtonFocus.requestFocus();
                AppConstants.isNetworkAvailable = true;
            }

        }
        AppConstants.isCrashReportingOn = true;

    }


    /**
     * Nothing is saved unless playerInstance, watchHistoryModel and the player are all present.
     * The player is looked up again each call, so a replaced player is picked up.
     */
    public void saveHistorySeek() {

        if (playerInstance != null) {
            this.player = this.playerInstance.getplayerObj();
            if (watchHistoryModel != null) {
                if (player != null) {
                    this.player.p();
                    if (player != null) {
                        Log.d(logTag, " saveHistorySeek   player.getDuration() = " + this.player.u());
                        watchHistoryModel.setCount(this.player.B());
                        AppConstants.lastUpdateTime = this.player.B();
                        watchHistoryModel.setVolume(String.valueOf(player.u()));
                        watchHistoryModel.setVersion(0);
                        Log.d(logTag, "saveHistorySeek  player.getDuration " + this.player.u() + " watchHistoryModel.getVDuration() " + watchHistoryModel.getVolume());
                        // A font size of 0 marks the record as not fully watched, which stops
                        // onData from resetting it to zero next time.
                        watchHistoryModel.setFontSize(0);
                        watchHistoryModel.setPosition(System.currentTimeMillis());
                    }
                    // In live mode the values are updated in memory but never persisted.
                    if (!isLiveMode) {
                        historyDao.saveHistorySeek(watchHistoryModel);

                    }
                }

            }
        }
    }

    /**
     * Unlike saveHistorySeek, this uses the cached player field and writes nothing to the
     * database. For example, if B() returns 42000, the count and lastUpdateTime both become 42000.
     */
    public void syncHistorySeek() {
        if (watchHistoryModel != null) {
            if (this.player != null) {
                this.player.p();
                if (this.player != null) {
                    AppConstants.lastUpdateTime = this.player.B();
                    this.player.a(AppConstants.lastUpdateTime);
                    watchHistoryModel.setCount(AppConstants.lastUpdateTime);
                    watchHistoryModel.setVolume(String.valueOf(player.u()));
                    Log.d(logTag, "saveHistorySeek  player.getDuration " + this.player.u() + " watchHistoryModel.getVDuration() " + watchHistoryModel.getVolume());
                }
            }
        }
    }

}
