/*
 * Groups final string keys and feed URLs with mutable static fields that carry state between
 * screens. The mutable fields start as written here or at Java defaults (false, 0) and change only
 * when code assigns them. There is no reset or locking, so they keep their values for the life of
 * the process, and any thread sees whatever was written last.
 */
package com.quaronor.focus;

import android.Manifest;

/**
 * Keys, labels and feed URLs used across the app, and the process-wide flags and values that the
 * screens share. The flags are plain static fields: every screen reads and writes them directly.
 */
public class AppConstants {

    // Subscription/licence feeds read by the paid packages at start.
    public static final String SUBSCRIPTION_URL = "https://feeds.example/appapi/subscription";
    /**
     * A variant of SUBSCRIPTION_URL with its own path suffix.
     */
    public static final String SUBSCRIPTION_URL_ATPLUS = "https://feeds.example/appapi/subscription_atplus";
    // Feeds that VolleyManager builds from an id or a search key.
    public static final String BASE_URL = "https://feeds.example/appapi/";
    /**
     * The id is appended as it is, with no escaping: VIDEO_DETAIL_URL + "123" ends in
     * videodetail?id=123.
     */
    public static final String VIDEO_DETAIL_URL = BASE_URL + "videodetail?id=";
    /**
     * Built the same way as VIDEO_DETAIL_URL, ending in programdetail?id= before the id.
     */
    public static final String PROGRAM_DETAIL_URL = BASE_URL + "programdetail?id=";
    /**
     * Takes no parameters; SearchFragment requests it once per created view for its tag row.
     */
    public static final String POPULAR_SEARCH_URL = BASE_URL + "popular_search";

    // Analytics labels.
    public static String SELECT_LABEL = "Select";
    public static final String SETTINGS_KEY = "Settings";
    public static final String SCORECARD_TYPE = "scorecard";
    public static final String ANCHOR_TYPE = "anchor";
    public static final String ANALYTICS_EVENT_TYPE = "Click";
    public static final String EVENT_LABEL = "Play";
    public static final String NOTIFICATION_TAG = "notification";
    /**
     * Same text as SCREEN_TYPE_SEARCH, but a separate constant.
     */
    public static final String SEARCH_RESULTS_TITLE = "search";
    public static final String SCREEN_TYPE_SEARCH = "search";

    // Intent and bundle keys.
    public static final String ANCHOR_ID_KEY = "anchorId";
    public static final String ANCHOR_NAME_KEY = "anchorName";
    public static final String AUDIO_LIST_KEY = "audioList";
    public static final String AUTHOR_ID_KEY = "authorId";
    public static final String AUTH_ID_KEY = "authId";
    public static final String CATEGORY_ID_KEY = "categoryId";
    public static final String CONTENT_ID_KEY = "contentId";
    public static final String CONTENT_SOURCE_KEY = "contentSource";
    public static final String DEFAULT_PAGE = "defaultPage";
    public static final String DURATION_KEY = "duration";
    public static final String MEDIA_ITEM_KEY = "mediaItem";
    public static final String NEWS_ITEM_KEY = "newsItem";
    public static final String OBJECT_TYPE_KEY = "objectType";
    public static final String PAGE_INDEX_KEY = "pageIndex";
    public static final String PUBLISHED_ON_KEY = "publishedOn";
    public static final String PUBLISH_DATE = "publishDate";
    public static final String SCREEN_TYPE_KEY = "screenType";
    public static final String THUMBNAIL_LIST_KEY = "thumbnailList";
    public static final String THUMBNAIL_LIVE_KEY = "thumbnailLive";
    public static final String THUMBNAIL_PROGRAMS_ANCHOR_KEY = "thumbnailProgramsAnchor";
    public static final String THUMBNAIL_PROGRAMS_KEY = "thumbnailPrograms";
    public static final String VIDEO_DATA_TYPE_KEY = "videoDataType";
    /**
     * SearchFragment puts the chosen video or program id under this key for the player.
     */
    public static final String VIDEO_ID_KEY = "videoId";
    public static final String VIDEO_LIST_KEY = "videoList";
    /**
     * SearchFragment stores "video" or "program" here, depending on the item's program flag.
     */
    public static final String VIDEO_TYPE_KEY = "videoTypeKey";
    public static final String VIEW_COUNT_KEY = "viewCount";
    /**
     * Unlike its neighbours it has a lower-case name; its value differs from VIDEO_TYPE_KEY, so
     * the two address different bundle entries.
     */
    public static final String videoType = "videoType";

    /**
     * Resolves to the platform's contacts-read permission name.
     */
    public static final String READ_CONTACTS_PERMISSION = Manifest.permission.READ_CONTACTS;
    /**
     * Two seconds, in milliseconds.
     */
    public static final long SPLASH_DELAY_MS = 2000;

    // Shared values.
    public static String EMPTY_STRING = "";
    public static String CHANNEL_NAME = "";
    public static String CURRENT_VIDEO_ID = "";
    public static String CURRENT_VIDEO_TITLE = "";
    public static String LAST_WATCHED_KEY = "";
    public static String MOVE_FROM_KEY = "";
    public static String anchorContentType = "anchor";
    public static String channelTitle = "";
    public static String currentAnchor = "";
    public static String currentId = "";
    public static String currentSection = "";
    public static String currentTitle = "";
    /**
     * A separate field from CURRENT_VIDEO_ID despite the matching name; writing one leaves the
     * other unchanged.
     */
    public static String currentVideoId = "";
    /**
     * Likewise separate from CURRENT_VIDEO_TITLE.
     */
    public static String currentVideoTitle = "";
    public static String lastNavigation = "";
    public static String selectedCategory = "";
    public static String streamPlayerType = "";
    public static String videoPlayerType = "";
    public static String userName = "";

    /**
     * These counters and positions stay 0 until a screen assigns them.
     */
    public static int bookmarkCount;
    public static int lastPosition;
    public static int searchPage;
    public static long lastUpdateTime;

    // Shared flags.
    public static boolean IS_FROM_SEARCH;
    public static boolean anchorsSavedFlag;
    public static boolean isAdsEnabled;
    public static boolean isAnalyticsEnabled;
    public static boolean isAutoPlay = true;
    public static boolean isBackPressedFromSetting;
    public static boolean isBookmarkChanged;
    public static boolean isCacheEnabled;
    /**
     * Separate from IS_FROM_SEARCH; setting one does not set the other.
     */
    public static boolean isComeFromSearchPage;
    public static boolean isCrashReportingOn;
    public static boolean isDarkTheme;
    public static boolean isDebugMode;
    public static boolean isDialogShown;
    public static boolean isErrorState;
    public static boolean isExiting;
    public static boolean isFirstRun;
    public static boolean isFooterVisible;
    public static boolean isLandscape;
    public static boolean isLaunchComplete;
    public static boolean isLivePlaying;
    public static boolean isLiveTvVisible = true;
    public static boolean isLiveUrlLoaded;
    public static boolean isLoadingMore;
    public static boolean isLoggedIn;
    public static boolean isMenuOpen;
    public static boolean isMuted;
    /**
     * Starts true, so a reader sees a connection until some code clears it;
     * NetworkUtils.isNetworkAvailable instead asks the system on each call.
     */
    public static boolean isNetworkAvailable = true;
    public static boolean isNetworkLost;
    public static boolean isOffline;
    public static boolean isPaused;
    public static boolean isPlayerReady;
    public static boolean isPlaying;
    public static boolean isPremium;
    public static boolean isPurchased;
    public static boolean isPushEnabled;
    public static boolean isRefreshing;
    public static boolean isRestarting;
    public static boolean isSubscribed;
    public static boolean isTablet;
    public static boolean isTrialActive;
    public static boolean isViewAllOpen;
    public static boolean isWatched;
    public static boolean pauseFocusRequested;
    public static boolean pendingLauncherRedirect;
    public static boolean pendingLauncherReload;
    public static boolean pendingLauncherRestore;
    public static boolean playerViewCreated;
    public static boolean reloadData;
    public static boolean reloadHome;
    public static boolean requestOnPause;
    public static boolean shouldLoadRows = true;
    public static boolean showIntro;
    public static boolean showPauseButton;
    public static boolean subscriptionScreenShown;
}
