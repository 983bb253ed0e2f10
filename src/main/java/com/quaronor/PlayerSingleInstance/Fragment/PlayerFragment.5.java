package com.quaronor.PlayerSingleInstance.Fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.d_2;
import androidx.leanback.widget.NonOverlappingLinearLayout;

import com.quaronor.R;
import com.google.android.exoplayer2.aq;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.util.Util;
import com.quaronor.Db.BookRecord;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.VolleyListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.favorites.model.FavoriteItem;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.favorites.programs.adapter.OnFavItemSelectedListener;
import com.quaronor.model.Channel;
import com.quaronor.model.NewsResponse;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;
import com.quaronor.network.VolleyManager;
import com.quaronor.widgets.VerticalNavigationView;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

/**
 * Player screen that serves two layouts: live mode uses one set of controls and the on-demand mode
 * uses another. Every method picks its views by checking isLiveMode first.
 */
public class PlayerFragment extends d_2 implements View.OnFocusChangeListener, View.OnKeyListener,
        NavPositionListener, NavOptionListener, VolleyListener, JsonResponseListener,
        ResponseHandler, OnFavItemSelectedListener {

    /**
     * Static, so the channel list and the context are shared by every instance of this fragment.
     * updateLiveChannelRows reads both.
     */
    private static List<Channel> audioList;
    private static Context appContext;
    private String TAG = PlayerFragment.class.getName();

    String videoUrl = null;
    private String featureName = "";

    private String pageUrl;
    private String contentType;

    private String category;

    private String authorId;
    private String cachedChannel;
    private String currentCode;
    private String publishedDate;
    private String thumbnailUrl;
    private String contentId;
    private String currentVideoId;
    private String videoType;

    private long lastUpdateTime;
    private aq player;

    //program
    private List<ProgramResponse.ProgramEntry> programItems = new ArrayList<>();
    //Anchor
    private List<ProgramListResponse.Program> anchorList = new ArrayList<>();
    //Favorite
    private ArrayList<FavoriteItem> favoriteItems = new ArrayList<>();
    //search
    private List<NewsResponse.NewsData.NewsItem> items = new ArrayList<>();
    //continue watching
    private ArrayList<BookRecord> continueWatchList = new ArrayList<>();
    //Videos
    private ArrayList<VideoResponse.Video> videoList = new ArrayList<>();
    private String currentProgramId = null;
    private VerticalNavigationView navigationMenu;
    private StringBuilder formatBuilder;
    private Formatter timeFormatter = null;

    private NewsResponse.NewsData.NewsItem selectedSearchItem;

    /**
     * Decides which control set each method touches. True uses the live controls (durationText,
     * progressBar, pauseButton/playButton). False uses the on-demand controls (currentTimeText,
     * descTimeBar, nextButtonFocus/pauseButtonAlt).
     */
    private boolean isLiveMode = false;
    private FavoritesManager favoritesManager;

    private int currentIndex;
    private BookRecord historyEntry;
    private ProgramResponse.ProgramEntry currentProgram;
    private ProgramListResponse.Program currentAnchor;
    private TextView durationText, positionTextPrimary;
    private DefaultTimeBar progressBar;
    private ImageButton nextButtonFocus;
    private ImageButton pauseButtonAlt;
    private ImageButton rewindButton;
    private ImageButton fastForwardButton;
    private ImageButton pauseButton;
    private ImageButton playButton;

    private ImageButton controlsToggleButton;
    private ImageButton fastForwardButtonPlayDesc;
    private DefaultTimeBar descTimeBar;
    private TextView positionTextSecondary;
    private TextView currentTimeText;

    private TextView titleView;
    private NonOverlappingLinearLayout cardContainer;

    /**
     * When true, the non-live focus helpers leave focus alone instead of moving it onto a player
     * control.
     */
    private boolean hasNavPanel;

    public interface ScaleListener {
        void scaleIn(View view);

        void scaleOut(View view);
    }

    /**
     * Pushes one progress tick into whichever control set matches isLiveMode. Each view is
     * null-checked, so a tick that arrives before the views are bound is skipped for that view
     * only.
     */
    public void updateProgress(boolean validPosition, long currentPosition,
                               long duration, long bufferedPosition) {
        // Stored on every call, in both modes, before any view checks.
        lastUpdateTime = currentPosition;
        if (isLiveMode) {
            if (durationText != null) {
                durationText.setText(Util.getStringForTime(formatBuilder, timeFormatter, duration));
                // The duration text is also stored in ApplicationController through setAuthToken.
                // That happens only when the duration label exists.
                ApplicationController.getInstance().setAuthToken(String.valueOf(duration));
            }
            // The position label is rewritten only when validPosition is false. Otherwise it keeps
            // its previous text while the time bar still moves.
            if (positionTextPrimary != null && !validPosition) {
                positionTextPrimary.setText(Util.getStringForTime(formatBuilder, timeFormatter, currentPosition));
            }
            if (progressBar != null) {
                progressBar.setPosition(currentPosition);
                progressBar.setBufferedPosition(bufferedPosition);
                progressBar.setDuration(duration);
            }
        } else {
            if (currentTimeText != null) {
                currentTimeText.setText(Util.getStringForTime(formatBuilder, timeFormatter, duration));
                ApplicationController.getInstance().setAuthToken(String.valueOf(duration));
            }
            if (positionTextSecondary != null && !validPosition) {
                positionTextSecondary.setText(Util.getStringForTime(formatBuilder, timeFormatter, currentPosition));
            }
            if (descTimeBar != null) {
                descTimeBar.setPosition(currentPosition);
                descTimeBar.setBufferedPosition(bufferedPosition);
                descTimeBar.setDuration(duration);
            }
        }
    }

    /**
     * In live mode this focuses fastForwardButton. Outside live mode it focuses
     * fastForwardButtonPlayDesc, but only when there is no nav panel. A missing view means focus
     * stays where it is.
     */
    public void focusPlayButton() {
        if (isLiveMode && fastForwardButton != null) {
            fastForwardButton.requestFocus();
        } else if (!hasNavPanel && fastForwardButtonPlayDesc != null) {
            fastForwardButtonPlayDesc.requestFocus();
        }
    }

    /**
     * Live mode focuses rewindButton. Otherwise controlsToggleButton is focused unless a nav panel
     * is present.
     */
    public void focusNextButton() {
        if (isLiveMode) {
            rewindButton.requestFocus();
        } else if (!hasNavPanel) {
            controlsToggleButton.requestFocus();
        }
    }

    /**
     * Swaps the pair so that the second button of each pair becomes visible and focused. Both
     * views of the pair must be bound, or nothing changes.
     */
    public void showPauseButton() {
        if (isLiveMode) {
            if (pauseButton != null && playButton != null) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                playButton.requestFocus();
            }
        } else if (nextButtonFocus != null && pauseButtonAlt != null) {
            nextButtonFocus.setVisibility(View.GONE);
            pauseButtonAlt.setVisibility(View.VISIBLE);
            pauseButtonAlt.requestFocus();
        }
    }

    /**
     * super.K() runs first. The playback position is then saved before manageBackPress runs, so
     * the saved position comes from the player as it stood when this was called.
     */
    @Override
    public void K() {
        super.K();
        Log.d(TAG, "onHomePress--ONpause");
        // Any failure while saving is logged and swallowed so that manageBackPress still runs.
        try {
            if (player != null) {
                saveHistorySeek();
                AppConstants.lastUpdateTime = player.B();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        manageBackPress();
    }

    /**
     * Reverse of showPauseButton: the first button of each pair is shown and focused again.
     */
    public void showPlayButton() {
        if (isLiveMode) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            pauseButton.requestFocus();
        } else {
            pauseButtonAlt.setVisibility(View.GONE);
            nextButtonFocus.setVisibility(View.VISIBLE);
            nextButtonFocus.requestFocus();
        }
    }

    /**
     * Marks the row of the channel named in AppConstants.CHANNEL_NAME as now playing and restyles
     * every row by its focus state. It then hides the navigation menu. The menu is hidden even
     * when there is no channel list.
     */
    private void updateLiveChannelRows() {
        if (audioList != null && cardContainer != null) {
            // Relies on child i of cardContainer being the row for audioList entry i. The loop
            // runs over audioList's size, not the container's.
            for (int i = 0; i < audioList.size(); i++) {
                View childView = cardContainer.getChildAt(i);
                ImageView live_icon = childView.findViewById(R.id.live_icon);
                ImageView background = childView.findViewById(R.id.background);
                TextView tv_Live_btm = childView.findViewById(R.id.tv_Live_btm);
                RelativeLayout RL_main = childView.findViewById(R.id.RL_main);
                Log.d(TAG, " setNowPlayingLive " + AppConstants.CHANNEL_NAME);
                // The match ignores case, for example "abc" matches "ABC". The matched name is
                // recorded as the selected channel.
                if ((audioList.get(i).getName()).equalsIgnoreCase(AppConstants.CHANNEL_NAME)) {
                    ApplicationController.getInstance().setSelectedChannel(audioList.get(i).getName());
                    tv_Live_btm.setText(appContext.getResources().getString(R.string.now_playing));
                    tv_Live_btm.setVisibility(View.VISIBLE);
                    // Focus is requested before hasFocus is read. The styling therefore shows
                    // whether the request actually took effect.
                    childView.requestFocus();
                    if (childView.hasFocus()) {
                        tv_Live_btm.setTextColor(appContext.getResources().getColor(R.color.white));
                        RL_main.setBackground(appContext.getResources().getDrawable(R.drawable.live_row_selected));
                    } else {
                        tv_Live_btm.setTextColor(t().getColor(R.color.livetv_text_gray));
                        RL_main.setBackground(appContext.getResources().getDrawable(R.drawable.live_row_unselected));
                    }
                } else {
                    // Rows that are not playing still get their channel name as text, but it is
                    // kept invisible.
                    tv_Live_btm.setText(audioList.get(i).getName());
                    tv_Live_btm.setVisibility(View.INVISIBLE);
                    if (childView.hasFocus()) {
                        tv_Live_btm.setTextColor(appContext.getResources().getColor(R.color.white));

                        RL_main.setBackground(appContext.getResources().getDrawable(R.drawable.live_row_selected));
                    } else {
                        tv_Live_btm.setTextColor(appContext.getResources().getColor(R.color.livetv_text_gray));

                        RL_main.setBackground(appContext.getResources().getDrawable(R.drawable.live_row_unselected));
                    }
                }

            }
        }
        // Runs after the rows are updated, whether or not any row matched.
        if (navigationMenu != null) {
            navigationMenu.setVisibility(View.GONE);
        }
    }

    // Plays the next entry of the list the player was opened from.
    private void autoPlayNext() {
        // featureName picks the source list; the comparison ignores case. "continue_watch" and
        // "setting_feature" both read continueWatchList. Any other value, including null, does
        // nothing. Each list branch follows the same order: bounds check, start playback, copy the
        // item's fields, load details, check favourite state, log analytics, set videoType,
        // refresh texts, swap buttons, record history, move focus, then advance currentIndex.
        Log.d(TAG, " setNowPlayingLive component " + featureName + " video_type =" + videoType);
        if (featureName != null && featureName.equalsIgnoreCase("continue_watch")) {
            // Stops once currentIndex has run past the list. For example, with 3 entries, index 2
            // plays the last one and becomes 3, and the next call returns here.
            if (continueWatchList.size() <= currentIndex) {
                return;
            }
            BookRecord record = continueWatchList.get(currentIndex);
            if (record != null) {

                // Playback through LauncherActivity starts only when the item has a non-empty URL.
                // An empty URL is logged, but the fields below are still copied and details are
                // still loaded by id.
                if (!record.getTagList().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(record.getTagList());
                    Log.d(TAG, "Autoplay: ");
                    if ((LauncherActivity) q() != null) {
                        ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                    videoUrl = record.getTagList();

                } else {
                    Log.d(TAG, "videourl is null");

                }
                if (record != null) {
                    Log.d(TAG, "video_id" + record.getLabel());
                    currentProgramId = record.getEdition();
                    currentCode = record.getLanguage();
                    cachedChannel = record.getLabel();
                    authorId = String.valueOf(record.getSeries());
                    contentId = String.valueOf(record.getSeries());
                    loadVideoById(String.valueOf(record.getSeries()));
                    currentVideoId = String.valueOf(record.getSeries());

                    if (!isLiveMode) {
                        if (currentVideoId != null) {
                            try {
                                // Ids are parsed as int. A non-numeric id throws, which is only
                                // logged, so the favourite state is not checked for that item.
                                favoritesManager.checkFavorite(Integer.parseInt(currentVideoId));
                            } catch (Exception e) {
                                Log.d(TAG, " isFavoriteSelected " + e.getMessage());
                            }
                        }
                    }

                    // Analytics is logged before videoType is reassigned, so the event carries the
                    // type set by the previous item. addToHistory below uses the new type.
                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = "continue_watch";
                    updateDisplayTexts();

                    nextButtonFocus.setVisibility(View.VISIBLE);
                    pauseButtonAlt.setVisibility(View.GONE);
                    addToHistory(videoType);
                    nextButtonFocus.requestFocus();

                }
                // Playback above always came from an index below size, so this condition holds and
                // the index advances by one on every played item.
                if (currentIndex < continueWatchList.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("programmes_feature")) {
            if (programItems.size() <= currentIndex) {
                return;
            }
            ProgramResponse.ProgramEntry programEntry = programItems.get(currentIndex);
            if (programEntry != null) {
                // Same empty-URL rule as the continue-watch branch. Here videoUrl is taken from
                // the item even when it is empty.
                if (!programEntry.getUrl().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(programEntry.getUrl());
                    Log.d(TAG, "Autoplay: ");
                    if ((LauncherActivity) q() != null) {
                        ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                } else {
                    Log.d(TAG, "videourl is null");
                }
                if (programEntry != null) {
                    Log.d(TAG, "video_id" + programEntry.getTitle());


                    currentProgramId = programEntry.getShareUrl();
                    videoUrl = programEntry.getUrl();
                    currentVideoId = programEntry.getId();
                    currentCode = programEntry.getShortDesc();
                    cachedChannel = programEntry.getTitle();
                    thumbnailUrl = programEntry.getLargeImage();
                    publishedDate = programEntry.getUpdatedDatetime();
                    authorId = programEntry.getAnchorId();
                    contentId = programEntry.getId();
                    loadVideoById(programEntry.getId());
                    currentVideoId = programEntry.getId();

                    if (!isLiveMode) {
                        if (currentVideoId != null) {
                            try {
                                favoritesManager.checkFavorite(Integer.parseInt(currentVideoId));
                            } catch (Exception e) {
                                Log.d(TAG, " isFavoriteSelected " + e.getMessage());
                            }

                        }
                    }

                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = "program";
                    updateDisplayTexts();

                    nextButtonFocus.setVisibility(View.VISIBLE);
                    pauseButtonAlt.setVisibility(View.GONE);
                    addToHistory(videoType);
                    nextButtonFocus.requestFocus();

                }
                if (currentIndex < programItems.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("anchors_feature")) {
            if (anchorList.size() <= currentIndex) {
                return;
            }
            ProgramListResponse.Program anchorProgram = anchorList.get(currentIndex);
            if (anchorProgram != null) {
                if (!anchorProgram.getUrl().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(anchorProgram.getUrl());
                    Log.d(TAG, "Autoplay: ");
                    if ((LauncherActivity) q() != null) {
                        ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                } else {
                    Log.d(TAG, "videourl is null");
                }

                if (anchorProgram != null) {
                    Log.d(TAG, "video_id" + anchorProgram.getTitle());
                    videoUrl = anchorProgram.getUrl();
                    thumbnailUrl = anchorProgram.getLargeImage();
                    loadVideoById(anchorProgram.getId());

                    currentProgramId = anchorProgram.getShareUrl();
                    currentCode = anchorProgram.getShortDesc();
                    cachedChannel = anchorProgram.getTitle();

                    publishedDate = anchorProgram.getUpdatedDatetime();
                    authorId = anchorProgram.getAnchorId();
                    contentId = anchorProgram.getId();

                    // Anchor items are recorded twice in this branch: once through
                    // addAnchorProgramToHistory with ANCHOR_TYPE, and again through addToHistory
                    // after videoType is set.
                    addAnchorProgramToHistory(AppConstants.ANCHOR_TYPE, anchorProgram);

                    loadVideoById(anchorProgram.getId());
                    currentVideoId = anchorProgram.getId();

                    if (!isLiveMode) {
                        if (currentVideoId != null) {
                            try {
                                favoritesManager.checkFavorite(Integer.parseInt(currentVideoId));
                            } catch (Exception e) {
                                Log.d(TAG, " isFavoriteSelected " + e.getMessage());
                            }
                        }
                    }
                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = AppConstants.ANCHOR_TYPE;
                    updateDisplayTexts();

                    nextButtonFocus.setVisibility(View.VISIBLE);
                    pauseButtonAlt.setVisibility(View.GONE);

                    addToHistory(videoType);
                    nextButtonFocus.requestFocus();

                }
                if (currentIndex < anchorList.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("videos_feature")) {
            if (videoList.size() <= currentIndex) {
                return;
            }
            VideoResponse.Video videoItem = videoList.get(currentIndex);
            if (videoItem != null) {
                if (!videoItem.getUrl().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(videoItem.getUrl());
                    Log.d(TAG, "Autoplay: ");
                    if ((LauncherActivity) q() != null) {
                        ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                } else {
                    Log.d(TAG, "videourl is null");
                }
                if (videoItem != null) {
                    Log.d(TAG, "video_id" + videoItem.getTitle());
                    videoUrl = videoItem.getUrl();
                    thumbnailUrl = videoItem.getLargeImage();
                    currentProgramId = videoItem.getShareUrl();
                    currentCode = videoItem.getShortDesc();
                    cachedChannel = videoItem.getTitle();
                    publishedDate = videoItem.getUpdatedDatetime();
                    authorId = videoItem.getAnchorId();
                    contentId = videoItem.getId();
                    loadVideoById(videoItem.getId());
                    currentVideoId = videoItem.getId();
                    if (!isLiveMode) {
                        if (currentVideoId != null) {
                            try {
                                favoritesManager.checkFavorite(Integer.parseInt(currentVideoId));
                            } catch (Exception e) {
                                Log.d(TAG, " isFavoriteSelected " + e.getMessage());
                            }
                        }
                    }
                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = "video";
                    updateDisplayTexts();

                    nextButtonFocus.setVisibility(View.VISIBLE);
                    pauseButtonAlt.setVisibility(View.GONE);
                    addToHistory(videoType);
                    nextButtonFocus.requestFocus();
                }
                if (currentIndex < videoList.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("favorites_feature")) {
            if (favoriteItems.size() <= currentIndex) {
                return;
            }
            FavoriteItem favorite = favoriteItems.get(currentIndex);
            if (favorite != null) {
                if (!favorite.getVideoUrl().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(favorite.getVideoUrl());
                    Log.d(TAG, "Autoplay: ");
                    if ((LauncherActivity) q() != null) {
                        ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                } else {
                    Log.d(TAG, "videourl is null");
                }
                if (favorite != null) {
                    Log.d(TAG, "video_id" + favorite.getTitle());
                    videoUrl = favorite.getVideoUrl();
                    thumbnailUrl = favorite.getImageUrl();
                    currentProgramId = favorite.getVideoUrl();
                    currentCode = favorite.getShortDesc();
                    cachedChannel = favorite.getTitle();

                    authorId = String.valueOf(favorite.getId());
                    contentId = String.valueOf(favorite.getId());

                    loadVideoById(String.valueOf(favorite.getId()));
                    currentVideoId = String.valueOf(favorite.getId());
                    if (!isLiveMode) {
                        if (currentVideoId != null) {
                            try {
                                favoritesManager.checkFavorite(Integer.parseInt(currentVideoId));
                            } catch (Exception e) {
                                Log.d(TAG, " isFavoriteSelected " + e.getMessage());
                            }
                        }
                    }
                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = "favorites_feature";
                    updateDisplayTexts();

                    nextButtonFocus.setVisibility(View.VISIBLE);
                    pauseButtonAlt.setVisibility(View.GONE);
                    addToHistory(videoType);
                    nextButtonFocus.requestFocus();

                }
                if (currentIndex < favoriteItems.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("setting_feature")) {
            // Reads the same continueWatchList as the continue_watch branch and tags the item as
            // "continue_watch".
            if (continueWatchList.size() <= currentIndex) {
                return;
            }
            BookRecord record = continueWatchList.get(currentIndex);
            if (record != null) {

                if (!record.getTagList().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(record.getTagList());
                    Log.d(TAG, "Autoplay: ");
                    if ((LauncherActivity) q() != null) {
                        ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                    videoUrl = record.getTagList();

                } else {
                    Log.d(TAG, "videourl is null");

                }
                if (record != null) {
                    Log.d(TAG, "video_id" + record.getLabel());
                    currentProgramId = record.getEdition();
                    currentCode = record.getLanguage();
                    cachedChannel = record.getLabel();
                    authorId = String.valueOf(record.getSeries());
                    contentId = String.valueOf(record.getSeries());
                    loadVideoById(String.valueOf(record.getSeries()));
                    currentVideoId = String.valueOf(record.getSeries());


                    if (!isLiveMode) {
                        if (currentVideoId != null) {
                            try {
                                favoritesManager.checkFavorite(Integer.parseInt(currentVideoId));
                            } catch (Exception e) {
                                Log.d(TAG, " isFavoriteSelected " + e.getMessage());
                            }
                        }

                    }

                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = "continue_watch";
                    updateDisplayTexts();
                    nextButtonFocus.setVisibility(View.VISIBLE);
                    pauseButtonAlt.setVisibility(View.GONE);

                    addToHistory(videoType);
                    nextButtonFocus.requestFocus();


                }
                if (currentIndex < continueWatchList.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("search_feature")) {
            // Search results are not played directly. Playback depends on the response to the
            // details request below.
            if (items.size() <= currentIndex) {
                return;
            }
            NewsResponse.NewsData.NewsItem item = items.get(currentIndex);
            // Kept so the response handler can tell which result the fetched details belong to.
            this.selectedSearchItem = item;
            // The request is tagged "GetVideoUrl" and this fragment receives the callback.
            // currentIndex is not advanced in this branch.
            VolleyManager.fetchVideoDetails(this, appContext, item.getId(), item.getIsProgram(), "GetVideoUrl");
        }
    }

}
