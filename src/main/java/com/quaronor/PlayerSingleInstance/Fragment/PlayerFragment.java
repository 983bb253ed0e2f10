package com.quaronor.PlayerSingleInstance.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.d_2;
import androidx.leanback.widget.NonOverlappingLinearLayout;
import androidx.lifecycle.y;

import com.quaronor.R;
import com.facebook.j;
import com.google.android.exoplayer2.aq;
import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.Bookmark;
import com.quaronor.Db.BookmarkViewModel;
import com.quaronor.Db.WatchHistoryViewModel;
import com.quaronor.PlayerSingleInstance.player.PlayerController;
import com.quaronor.PlayerSingleInstance.player.PlayerMarker;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.ResultListener;
import com.quaronor.favorites.model.FavoriteItem;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.model.Channel;
import com.quaronor.model.LiveChannelResponse;
import com.quaronor.model.NewsResponse;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;
import com.quaronor.preferences.AppPreferences;
import com.quaronor.widgets.VerticalNavigationView;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Player screen for both live and on-demand video. It handles D-pad focus and keys, the navigation
 * panel, favorites, bookmarks and watch-history callbacks.
 */
public class PlayerFragment extends d_2 implements View.OnFocusChangeListener, View.OnKeyListener,
        NavOptionListener, NavPositionListener, ResultListener, JsonResponseListener, ResponseHandler, FavoritesListener {

    /**
     * Focused views are passed here to be scaled up when they gain focus and back down when they
     * lose it.
     */
    public interface ScaleListener {
        void scaleIn(View view);

        void scaleOut(View view);
    }

    /**
     * These static fields are shared by every PlayerFragment instance and outlive any single one.
     * A new instance sees the values the previous one left.
     */
    public static String cachedTitle;
    public static String baseUrl;
    public static String currentDuration;
    public static List<VideoResponse.Video> programList;
    public static List<ProgramResponse.ProgramEntry> programEntryList;
    public static List<ProgramListResponse.Program> anchorProgramList;
    public static Toast toast;
    private static List<Channel> audioList;
    private static Context appContext;
    private static long lastPlayPosition;
    List<LiveChannelResponse> channelResponses;
    String streamToken;
    public VideoResponse.Video currentVideo;
    BookmarkViewModel bookmarkDao;
    Bookmark bookmark;
    private NonOverlappingLinearLayout cardContainer;
    private DefaultTimeBar progressBar;
    private TextView publishedOnView;
    private TextView publisherNameText;
    private String publishedDate;
    private String authorId;
    private String viewCount;
    private String categoryName;
    private String categoryId;
    private String logoUrl;
    private String channelName;
    private String programId;
    private String screenName;
    private String anchorName;
    private String contentId;
    private String anchorId;
    private String currentType;
    private String sectionName;
    private String pageNo;
    private String viewType;
    private String videoType;
    private List<VideoResponse.Video> videoItems;
    private String liveContentUrl;
    private String category;
    private String videoTitle;
    private String programTitle;
    private String description;
    private String thumbnailUrl;
    private WatchHistoryViewModel historyDao;
    private ProgramResponse.ProgramEntry currentProgram;
    private BookRecord historyEntry;
    private ProgramListResponse.Program currentAnchor;
    private NewsResponse.NewsData.NewsItem selectedSearchItem;
    private WebView webView;
    private TextView publishedDescText;
    private ImageButton rewindDescButton;
    private ImageButton playDescButton;
    private ImageButton pauseDescButton;
    private ImageButton fastForwardButtonPlayDesc;
    private ImageButton bookmarkDescButton;
    private DefaultTimeBar descTimeBar;
    private View liveProgressView;
    private ImageView liveAudioView;
    private StringBuilder formatBuilder;
    private long lastUpdateTime;
    private PlayerController playerInstance;
    private aq player;
    private PlayerMarker launcherListener;
    private aq exoPlayer;
    private ConstraintLayout controlsLayout;
    private LinearLayout playDescLinearLayout;
    private LinearLayout playDescRowLineLayout;
    private RelativeLayout liveRelativeLayout;
    private ImageButton audioButton;
    private ImageButton videoButton;
    private TextView headerText;
    private boolean canSeek;
    private ScaleListener scaleListener;
    private ImageButton pauseButton;
    private ImageButton playButton;
    private ImageButton rewindButton;
    private ImageButton fastForwardButton;
    private ImageButton bookmarkButton;
    private Button otherVideosButton;
    private Button favoriteButton;
    private TextView thumbnailMenuView;
    private TextView thumbnailSubmenuView;
    private TextView positionText;
    private TextView durationText;
    private TextView liveLabel;
    private TextView positionDescText;
    private TextView durationDescText;
    private TextView liveTitlePlayDescView;
    private ImageView liveVideoView;
    private View rootView;
    private VerticalNavigationView navigationMenu;
    private FavoritesManager favoritesManager;
    private FavoriteItem favoriteEntry;
    private boolean watchHistoryEnabled;
    String videoUrl = null;
    private String featureName = "";
    private boolean autoplayPending = true;
    private String logTag = PlayerFragment.class.getName();
    private boolean firstResume = true;
    private boolean autoplayHandled = false;
    private List<ProgramResponse.ProgramEntry> programItems = new ArrayList<>();
    private List<ProgramListResponse.Program> anchorList = new ArrayList<>();
    private List<VideoResponse> relatedList = null;
    private ArrayList<FavoriteItem> favoriteItems = new ArrayList<>();
    private List<NewsResponse.NewsData.NewsItem> searchItems = new ArrayList<>();
    private List<ProgramResponse> programResponses = null;
    private List<ProgramListResponse> anchorEntries = null;
    private ArrayList<BookRecord> continueWatchList = new ArrayList<>();
    private ArrayList<VideoResponse.Video> videoList = new ArrayList<>();
    private boolean isAutoPlay = true;
    private String currentProgramId = null;
    private boolean isLiveMode = false;
    private boolean isLiveMt = false;
    private boolean isBookmarked = false;
    private Formatter timeFormatter = null;
    private boolean initialFocusPending = false;
    private boolean isControlsVisible = true;
    private int selectedMenuPosition = 1;
    private final String navMenuTitle;
    private final String programmesTitle;
    private boolean isFavorite;
    private int currentIndex;
    private boolean isPlayerReady;
    private boolean hasNavPanel;
    private List<Long> rightKeyPresses;
    private List<Long> favoriteIds;
    boolean firstItemCallPending;

    /**
     * selectedMenuPosition starts at 1 here but is replaced by the bundle value whenever arguments
     * are present.
     */
    public PlayerFragment() {
        navMenuTitle = "Navigation Menu";
        programmesTitle = "Programmes";
        isFavorite = false;
        currentIndex = 0;
        isPlayerReady = false;
        hasNavPanel = false;
        rightKeyPresses = new ArrayList<>();
        favoriteIds = new ArrayList<>();
        firstItemCallPending = true;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        favoritesManager = y.a(q()).a(FavoritesManager.class);
        favoritesManager.setListener(this);
        watchHistoryEnabled = AppPreferences.isWatchHistoryEnabled(appContext);
        // Resets the shared secondary focus index each time a player is created.
        Indexes.secondIndex = 0;

        j.a(q());
        bookmarkDao = y.a(this).a(BookmarkViewModel.class);
        Bundle args = l();
        clearCaches();
        historyDao = y.a(q()).a(WatchHistoryViewModel.class);
        // baseUrl is static and shared. It is reloaded from ApplicationController here, before the
        // page number is applied below, so each creation starts from the configured base and not
        // from a value an earlier instance already adjusted.
        baseUrl = ApplicationController.getInstance().getFeedUrl();

        if (args != null) {
            currentProgramId = args.getString("www.indiatoday.com");
            videoUrl = args.getString("Videourl");
            liveContentUrl = args.getString("livecontenturl");
            // The chained assignment keeps the global flag and this instance's isLiveMode equal. A
            // missing key sets both to false.
            AppConstants.isLivePlaying = isLiveMode = args.getBoolean("isLivePlayer");
            isLiveMt = args.getBoolean("isliveMT");
            category = args.getString("Category");
            videoTitle = args.getString("Video_Title");
            programTitle = args.getString("program_title");
            AppConstants.currentVideoId = args.getString("VIDEO_ID");
            description = args.getString("Description");
            thumbnailUrl = args.getString("Thumbnail");
            videoType = args.getString(AppConstants.VIDEO_TYPE_KEY);
            canSeek = args.getBoolean("false");
            contentId = args.getString(AppConstants.VIDEO_ID_KEY);
            screenName = args.getString("screen");
            anchorName = args.getString("AnchorName");
            anchorId = args.getString(AppConstants.ANCHOR_ID_KEY);
            currentType = args.getString(AppConstants.DEFAULT_PAGE);
            pageNo = args.getString("PageNo");
            // A missing "component" key makes getString return null and overwrites the "" default,
            // so every later use of featureName checks for null first.
            featureName = args.getString("component");
            // A missing key yields 0 and replaces the constructor default of 1, so the menu opens
            // at position 0 unless the caller sets it.
            this.selectedMenuPosition = args.getInt("selectedMenuPosition");

            if (pageNo != null) {
                baseUrl = buildPageUrl(baseUrl, pageNo);
            }

            if (!isLiveMode) {
                if (screenName != null && !screenName.equalsIgnoreCase("Search")
                        && !screenName.equalsIgnoreCase(AppConstants.ANCHOR_TYPE)) {
                    screenName.equalsIgnoreCase("view_all_anchor");
                }
            }

            // The unchecked cast expects a List of Channel under this key. A missing key stores
            // null in the static audioList.
            audioList = (List<Channel>) args.getSerializable(AppConstants.AUDIO_LIST_KEY);
            publishedDate = args.getString(AppConstants.PUBLISHED_ON_KEY);
            authorId = args.getString(AppConstants.AUTHOR_ID_KEY);
            viewCount = args.getString(AppConstants.VIEW_COUNT_KEY);

            Log.d(logTag, " programTitle = " + programTitle + " published = " + publishedDate + " isLivePlaying " + AppConstants.isLivePlaying);

            // Watch-history callbacks and related-list loading are only for on-demand playback.
            // Live and MT streams skip this whole block.
            if (!isLiveMode && !isLiveMt) {
                historyDao.setCallback(this);
                viewType = ApplicationController.getInstance().getmVtype();

                Log.d(logTag, " type getmVtype " + viewType);
                // A null view type returns before any related list is loaded and before
                // sendTracking runs. Only the tracking call in initViews then applies for this
                // instance.
                if (viewType == null) {
                    return;
                }
                // Each view type reads its own bundle key into its own list. A view type that
                // matches none of these loads nothing but still reaches sendTracking.
                if (viewType.equalsIgnoreCase("video")) {
                    ArrayList<VideoResponse.Video> serializable = (ArrayList<VideoResponse.Video>) args.getSerializable("mVideoList");
                    videoList.clear();
                    videoList.addAll(serializable);
                    if (videoList != null) {
                        Log.d(logTag, " mVideoList " + videoList.size());
                    }
                    // A missing "position" key gives 0, so the first entry is the one removed.
                    int position = args.getInt("position");
                    if (videoList != null && videoList.size() != 0) {
                        // position is an int, so this is List.remove(int) and drops the entry at
                        // that index rather than a matching object. For example, five items with
                        // position 2 leave four, without the old index 2. position must be below
                        // the list size; the guard only skips an empty list.
                        videoList.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase("program")) {
                    List<ProgramResponse.ProgramEntry> serializable = (List<ProgramResponse.ProgramEntry>) args.getSerializable("mProgramsList");
                    programItems.clear();
                    programItems.addAll(serializable);
                    if (programItems != null) {
                        Log.d(logTag, " programList " + programItems.size());
                    }
                    int position = args.getInt("position");
                    if (programItems != null && programItems.size() != 0) {
                        // Same rule as the video list: removes by index, and position must be
                        // within the list.
                        programItems.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase("search_video")) {
                    List<NewsResponse.NewsData.NewsItem> serializable = (List<NewsResponse.NewsData.NewsItem>) args.getSerializable("searchlistobj");
                    searchItems.clear();
                    searchItems.addAll(serializable);
                    if (searchItems != null) {
                        Log.d(logTag, " searchlistobj " + searchItems.size());
                    }
                    int position = args.getInt("position");
                    if (searchItems != null && searchItems.size() != 0) {
                        // Removes by index; position must be less than searchItems.size().
                        searchItems.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase(AppConstants.ANCHOR_TYPE)) {
                    List<ProgramListResponse.Program> serializable = (List<ProgramListResponse.Program>) args.getSerializable("mAnchorsList");
                    anchorList.clear();
                    anchorList.addAll(serializable);
                    Log.d(logTag, " anchorsProgramsList " + anchorList);
                    int position = args.getInt("position");
                    if (anchorList != null && anchorList.size() != 0) {
                        // Removes by index; position must be less than anchorList.size().
                        anchorList.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase("continue_watch")) {
                    ArrayList<BookRecord> serializable = (ArrayList<BookRecord>) args.getSerializable("continueWatchModelList");
                    continueWatchList.clear();
                    continueWatchList.addAll(serializable);
                    if (continueWatchList != null) {
                        Log.d(logTag, " continueWatchModelList " + continueWatchList.size());
                    }
                    int position = args.getInt("position");
                    if (continueWatchList != null && continueWatchList.size() != 0) {
                        // Removes by index; position must be less than continueWatchList.size().
                        continueWatchList.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase("favorites_feature")) {
                    ArrayList<FavoriteItem> serializable = (ArrayList<FavoriteItem>) args.getSerializable("favoriteDBModelArrayList");
                    favoriteItems.clear();
                    favoriteItems.addAll(serializable);
                    if (favoriteItems != null) {
                        Log.d(logTag, " favoriteDBModelArrayList " + favoriteItems.size());
                    }
                    int position = args.getInt("position");
                    if (favoriteItems != null && favoriteItems.size() != 0) {
                        // Removes by index; position must be less than favoriteItems.size().
                        favoriteItems.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase("setting_feature")) {
                    ArrayList<BookRecord> serializable = (ArrayList<BookRecord>) args.getSerializable("mWatchHistoryModelList");
                    continueWatchList.clear();
                    continueWatchList.addAll(serializable);
                    if (continueWatchList != null) {
                        Log.d(logTag, " VIEW_INFLATE_SETTING_FEATURE continueWatchModelList " + continueWatchList.size());
                    }
                    int position = args.getInt("position");
                    if (continueWatchList != null && continueWatchList.size() != 0) {
                        continueWatchList.remove(position);
                    }
                }
                // Runs only for on-demand, non-MT playback with a known view type.
                sendTracking();
            }
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the caller. Attaching it
        // here as well would add it to the container twice.
        rootView = inflater.inflate(R.layout.fragment_player_description, container, false);
        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        AppConstants.playerViewCreated = true;
        initViews(view);
        if (!isLiveMode && contentId != null) {
            try {
                // contentId must parse as an int. A non-numeric value or one outside int range
                // throws NumberFormatException, which is logged here, and the favorite check is
                // skipped.
                favoritesManager.checkFavorite(Integer.parseInt(contentId));
            } catch (Exception e) {
                Log.d(logTag, " isFavoriteSelected " + e.getMessage());
            }
        }

        setupKeyListeners();
        // The track selector is built with this fragment's context, and its parameters are set
        // before the player uses it.
        com.google.android.exoplayer2.l.c_2 trackSelector = new com.google.android.exoplayer2.l.c_2(q());
        trackSelector.a(trackSelector
                .b()
                .a());
        // A new player instance is created on every view creation. It is built after the views and
        // key listeners are in place.
        exoPlayer = o.a(
                q(),
                trackSelector);

        updateControlVisibility();

        setupNavigationMenu(selectedMenuPosition);
        // videoType comes straight from the arguments and may be null when the key is absent.
        addToHistory(videoType);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    private void initViews(View view) {

        navigationMenu = (VerticalNavigationView) view.findViewById(R.id.verticalNavigationMenu);
        navigationMenu.setOnFocusChangeListener(this);

        playDescLinearLayout = (LinearLayout) view.findViewById(R.id.playDescLinLay);
        playDescRowLineLayout = (LinearLayout) view.findViewById(R.id.playDescHasRowLineLay);
        controlsLayout = (ConstraintLayout) view.findViewById(R.id.playDescConsLay);
        liveRelativeLayout = (RelativeLayout) view.findViewById(R.id.fragment_player_desc_live);

        headerText = (TextView) view.findViewById(R.id.player_title);
        liveTitlePlayDescView = (TextView) view.findViewById(R.id.livetv_title_play_desc);
        publishedDescText = (TextView) view.findViewById(R.id.publishedOnPlayDec);

        positionDescText = (TextView) view.findViewById(R.id.exo_position_play_desc);
        durationDescText = (TextView) view.findViewById(R.id.exo_duration_play_desc);
        rewindDescButton = (ImageButton) view.findViewById(R.id.exo_rew_play_desc);
        rewindDescButton.setOnFocusChangeListener(this);

        playDescButton = (ImageButton) view.findViewById(R.id.exo_play_play_desc);
        playDescButton.setOnFocusChangeListener(this);

        pauseDescButton = (ImageButton) view.findViewById(R.id.exo_pause_play_desc);
        pauseDescButton.setOnFocusChangeListener(this);

        fastForwardButtonPlayDesc = (ImageButton) view.findViewById(R.id.exo_ffwd_play_desc);
        fastForwardButtonPlayDesc.setOnFocusChangeListener(this);

        bookmarkDescButton = (ImageButton) view.findViewById(R.id.bookmarkPlayDesc);
        bookmarkDescButton.setOnFocusChangeListener(this);
        descTimeBar = (DefaultTimeBar) view.findViewById(R.id.exo_progress_play_desc);

        cardContainer = (NonOverlappingLinearLayout) view.findViewById(R.id.player_listrow);
        thumbnailMenuView = (TextView) view.findViewById(R.id.thumbnail_menu);
        thumbnailSubmenuView = (TextView) view.findViewById(R.id.thumbnail_submenu);
        publishedOnView = (TextView) view.findViewById(R.id.publishedOn);
        publisherNameText = (TextView) view.findViewById(R.id.textViewPublisherName);

        otherVideosButton = (Button) view.findViewById(R.id.btnOtherVideos);
        favoriteButton = (Button) view.findViewById(R.id.btnAddToFavourites);

        liveLabel = (TextView) view.findViewById(R.id.livetv_title);

        progressBar = (DefaultTimeBar) view.findViewById(R.id.exo_progress);
        // The time bar is taken out of focus traversal so D-pad navigation moves between the
        // control buttons and never stops on the bar.
        progressBar.setFocusable(false);
        progressBar.setFocusableInTouchMode(false);
        liveVideoView = (ImageView) view.findViewById(R.id.livetv_video);
        liveProgressView = view.findViewById(R.id.live_progress);
        liveAudioView = (ImageView) view.findViewById(R.id.livetv_audio);

        positionText = (TextView) view.findViewById(R.id.exo_position);
        durationText = (TextView) view.findViewById(R.id.exo_duration);

        publishedOnView.setText("");

        pauseButton = (ImageButton) view.findViewById(R.id.exo_pause);
        pauseButton.setOnFocusChangeListener(this);

        // Initial focus goes to the pause button of the layout that will be visible: the live
        // layout in live mode, the description controls otherwise.
        if (isLiveMode) {
            pauseButton.requestFocus();
        } else {
            pauseDescButton.requestFocus();
        }

        bookmarkButton = (ImageButton) view.findViewById(R.id.bookmark);
        bookmarkButton.setOnFocusChangeListener(this);

        favoriteButton.setOnFocusChangeListener(this);
        otherVideosButton.setOnFocusChangeListener(this);

        playButton = (ImageButton) view.findViewById(R.id.exo_play);
        playButton.setOnFocusChangeListener(this);
        rewindButton = (ImageButton) view.findViewById(R.id.exo_rew);
        rewindButton.setOnFocusChangeListener(this);
        fastForwardButton = (ImageButton) view.findViewById(R.id.exo_ffwd);
        fastForwardButton.setOnFocusChangeListener(this);

        audioButton = (ImageButton) view.findViewById(R.id.audioOnly);
        audioButton.setOnFocusChangeListener(this);
        videoButton = (ImageButton) view.findViewById(R.id.video);
        videoButton.setOnFocusChangeListener(this);

        // timeFormatter appends into formatBuilder, so the builder must be cleared before each
        // format call or the time strings pile up.
        formatBuilder = new StringBuilder();
        timeFormatter = new Formatter(formatBuilder, Locale.getDefault());

        if (isLiveMode) {
            thumbnailMenuView.setVisibility(View.GONE);
            thumbnailSubmenuView.setVisibility(View.GONE);
        }

        // These three package names put the "more videos" label in the submenu view with a leading
        // space. All other packages put it in the menu view with a trailing space.
        if (q().getPackageName().equalsIgnoreCase(a(R.string.aajtak_pakage)) ||
                q().getPackageName().equalsIgnoreCase(a(R.string.aajtak_firetv_pakage)) ||
                q().getPackageName().equalsIgnoreCase(a(R.string.aajtak_US_paid_version))) {
            thumbnailSubmenuView.setText(" " + a(R.string.more_videos));
        } else {
            thumbnailMenuView.setText(t().getString(R.string.more_videos) + " ");
        }

        // Live mode shows only the live layout and hides the description rows and the on-demand
        // controls. On-demand mode does the reverse and clears the live title.
        if (isLiveMode) {
            liveRelativeLayout.setVisibility(View.VISIBLE);
            playDescLinearLayout.setVisibility(View.GONE);
            playDescRowLineLayout.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);

        } else {
            liveLabel.setText("");
            liveRelativeLayout.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.VISIBLE);
            // Tracking is sent here for every on-demand view, whatever the view type or MT flag.
            sendTracking();

        }

        Log.d(logTag, " isComeFromSearchPage = " + AppConstants.isComeFromSearchPage);
        // The "Other Videos" button is hidden when playback comes from search, settings or
        // continue watching. It stays visible for any other feature value, including null.
        if (this.featureName != null && this.featureName.equalsIgnoreCase("search_feature")) {
            otherVideosButton.setVisibility(View.GONE);

        } else if (this.featureName != null && this.featureName.equalsIgnoreCase("setting_feature")) {
            otherVideosButton.setVisibility(View.GONE);
        }

        Log.d(logTag, " getSelectedMenuItem " + ApplicationController.getInstance().getCurrentLanguage());
        if (this.featureName != null && this.featureName.equalsIgnoreCase("continue_watch")) {
            otherVideosButton.setVisibility(View.GONE);
        }
    }
}
