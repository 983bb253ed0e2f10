/*
 * Runs a D-pad driven player screen made of a control bar for either a live channel or an
 * on-demand item, a row of related cards, and a hidden side menu. onCreate reads the bundle,
 * copies the caller's list for later autoplay and requests related items, and onResponse parses
 * each reply by its tag and rebuilds the card row. Key listeners on every control and card call
 * the hosting LauncherActivity to play, pause, seek or release, while card focus starts a preview
 * on a local ExoPlayer. Bookmark, favorite and history view models answer through the listener
 * callbacks, and static fields plus AppConstants flags carry state across instances and screens.
 */
package com.quaronor.PlayerSingleInstance.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.NonOverlappingLinearLayout;
import androidx.leanback.widget.ViewHolderTask;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.Bookmark;
import com.quaronor.Db.BookmarkViewModel;
import com.quaronor.Db.WatchHistoryViewModel;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.PlayerSingleInstance.player.PlayerController;
import com.quaronor.PlayerSingleInstance.player.PlayerMarker;
import com.quaronor.Ui.Fragment.continuewatch.ContinueWatchViewModel;
import com.quaronor.Ui.adapter.LeftMenuAdapter;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.JsonUtils;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.ResultListener;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.favorites.listener.VisibilityListener;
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
import com.quaronor.model.ProgramResponse2;
import com.quaronor.model.VideoResponse;
import com.quaronor.model.VideoResponse2;
import com.quaronor.navigation.menu.NavMenuItems;
import com.quaronor.network.VolleyManager;
import com.quaronor.preferences.AppPreferences;
import com.quaronor.watchhisory.ui.WatchHistoryActivity;
import com.quaronor.widgets.VerticalNavigationView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player screen for both live and on-demand video. It handles D-pad focus and keys, the navigation
 * panel, favorites, bookmarks and watch-history callbacks.
 * <p>
 * The comment that opens each group of methods describes that group.
 */
public class PlayerFragment extends Fragment implements View.OnFocusChangeListener, View.OnKeyListener,
        NavOptionListener, NavPositionListener, ResultListener, JsonResponseListener, ResponseHandler, FavoritesListener {

    /**
     * Focused views are passed here to be scaled up when they gain focus and back down when they
     * lose it.
     * Cards call scaleIn when they gain focus and scaleOut when they lose it. scaleListener must
     * be set before any card can take focus.
     */
    public interface ScaleListener {
        void scaleIn(View view);

        void scaleOut(View view);
    }

    /** Title from the last anchor name response */
    public static String cachedTitle;
    /**
     * Related-list URL. onCreate takes it from ApplicationController.getCurrentTitle() and, when a
     * PageNo argument is present, replaces its cpageno value through buildPageUrl. It is static,
     * so the last instance to run onCreate decides it, and it is also written into history records
     * and into the intent that opens ViewAllActivity.
     */
    public static String baseUrl;
    /**
     * Duration text read by the forward-seek paths just before seeking. A value of "00:00" (what
     * Util.getStringForTime writes for a zero duration) or "00:00:00" blocks the seek; for example
     * "00:00" skips it while "03:10" lets seekForward run.
     */
    public static String currentDuration;
    /**
     * These static lists are shared across instances. Down-key handlers treat any one of them
     * being non-null as a sign that the card row has content.
     * These static lists hold the rows last built in onResponse and are replaced, not appended to,
     * on each list reply.
     */
    public static List<VideoResponse.Video> programList;
    public static List<ProgramResponse.ProgramEntry> programEntryList;
    public static List<ProgramListResponse.Program> anchorProgramList;
    /**
     * Single toast shared by all instances. showToast reuses it so a new message replaces the one
     * on screen, and onStop cancels it so no message outlives the screen.
     */
    public static Toast toast;
    /**
     * Static, so the channel list and appContext are shared by every instance of this fragment.
     * updateLiveChannelRows reads both.
     */
    private static List<Channel> audioList;
    /**
     * appContext is static and is read by several handlers for resources and preferences, so it
     * must be set before any key arrives.
     * This is static, so the most recently set context serves all instances.
     * Static, so its package name can be read in the GetVideoUrl branch without going through the
     * fragment's activity.
     */
    private static Context appContext;
    private static long lastPlayPosition;
    /**
     * Parsed reply of the last "live" request, a one-element list. The audio button compares the
     * first element's channel title with the channel names in audioList; until a live reply has
     * arrived this is null and the audio switch finds no channel.
     */
    List<LiveChannelResponse> channelResponses;
    /**
     * Playback mode string of the live stream's first video entry, the same value compared with
     * "native" and "embed". It is saved in ApplicationController so a later seek-mode reply
     * without stream entries can reuse it.
     */
    String streamToken;
    /** The video currently selected */
    public VideoResponse.Video currentVideo;
    /**
     * Bookmark view model scoped to this fragment. Lookups answer through onItemSelected once
     * sendTracking has registered the listener, and addBookmark registers the callback that
     * delivers the stored list to onItemsSelected.
     */
    BookmarkViewModel bookmarkDao;
    /**
     * Bookmark returned by the last lookup for the current item. The bookmark key deletes exactly
     * this object when isBookmarked is true, so it has to come from a lookup of the item on
     * screen.
     */
    Bookmark bookmark;
    /**
     * Row of recommendation cards. Every Down handler treats Indexes.secondIndex as a child index
     * into it, and cards are only ever appended, so onResponse calls removeAllViews before drawing
     * a new row.
     */
    private NonOverlappingLinearLayout cardContainer;
    private DefaultTimeBar progressBar;
    private TextView publishedOnView;
    private TextView publisherNameText;
    /**
     * Published timestamp of the playing item as the feed delivers it. updateDisplayTexts turns it
     * into display text with ht, which expects yyyy-MM-dd HH:mm:ss and returns an empty string for
     * anything else.
     */
    private String publishedDate;
    /**
     * Anchor id used to build the author-detail request tagged "anchor_name". When that reply
     * arrives, the literal value "anchor_id" blanks the publisher name and any other value shows
     * the returned title.
     */
    private String authorId;
    private String viewCount;
    private String categoryName;
    private String categoryId;
    private String logoUrl;
    private String channelName;
    private String programId;
    private String screenName;
    private String anchorName;
    /**
     * Id of the playing item as a string. It is parsed with Integer.parseInt for favorite lookups,
     * so only numeric ids reach the favorites manager.
     */
    private String contentId;
    private String anchorId;
    private String currentType;
    private String sectionName;
    private String pageNo;
    /**
     * Category of the list the player was opened from, read from ApplicationController in
     * onCreate. It selects which bundle list onCreate copies, how onResponse parses a "videolist?"
     * reply, and the title passed to the view-all screen.
     */
    private String viewType;
    /**
     * Tag used in analytics names and stored as the history record title. It starts from the
     * bundle; autoPlayNext and startPlayback log with the old value and then overwrite it with the
     * feature of the item they start. The value "ANCHORS" lets the anchor-name reply set the menu
     * title.
     */
    private String videoType;
    private List<VideoResponse.Video> videoItems;
    /**
     * Live data URL requested with the "live" tag on the first resume in live mode.
     */
    private String liveContentUrl;
    private String category;
    private String videoTitle;
    private String programTitle;
    private String description;
    private String thumbnailUrl;
    /**
     * Watch-history view model from the activity scope. addToHistory fetches it again before each
     * lookup, and lookups answer through onData because onCreate registered this fragment as its
     * callback for on-demand playback.
     */
    private WatchHistoryViewModel historyDao;
    /** Currently selected program entry */
    private ProgramResponse.ProgramEntry currentProgram;
    /**
     * History record of the playing item. addToHistory and the add*ToHistory methods build it,
     * onData may replace it with the stored record, saveHistorySeek writes the player position
     * into it, and bookmark analytics read its series and label.
     */
    private BookRecord historyEntry;
    private ProgramListResponse.Program currentAnchor;
    /** Currently selected search item (program or video) */
    private NewsResponse.NewsData.NewsItem selectedSearchItem;
    /**
     * Read only by a live card's Up handler, as the focus target when neither the play nor the
     * pause button exists.
     */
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
    /**
     * formatBuilder and timeFormatter are the buffers that ExoPlayer's Util.getStringForTime
     * writes into on each progress update; initViews creates them, so updateProgress relies on
     * initViews having run.
     */
    private StringBuilder formatBuilder;
    /**
     * Position in ms from the last updateProgress call; addBookmark stores it as the bookmark
     * timestamp.
     */
    private long lastUpdateTime;
    /**
     * Launcher that owns the real playback player, set by attachLauncher. saveHistorySeek and
     * onData ask it for the current player object each time, so a player the launcher rebuilt is
     * still found.
     */
    private PlayerController playerInstance;
    /**
     * Playback player cached from playerInstance. saveHistorySeek and onData refresh it;
     * syncHistorySeek and onPause use whatever was cached last, so before either refresh it is
     * null and those paths do nothing.
     */
    private SimpleExoPlayer player;
    private PlayerMarker launcherListener;
    /**
     * Local player used only for card previews. Each card's focus handler starts its stream on it
     * and stops it on focus loss; it is built in onViewCreated and released in onDestroyView
     * together with the views.
     */
    private SimpleExoPlayer exoPlayer;
    private ConstraintLayout controlsLayout;
    private LinearLayout playDescLinearLayout;
    private LinearLayout playDescRowLineLayout;
    private RelativeLayout liveRelativeLayout;
    private ImageButton audioButton;
    private ImageButton videoButton;
    private TextView headerText;
    /**
     * Chooses which stream list a "live" reply is read from: true reads the smart-TV entries,
     * false the Android entries. Selecting a live card sets it true only for channel ids "3" and
     * "4".
     */
    private boolean canSeek;
    /**
     * Host activity cast in onAttach and cleared in onDetach. Every card's focus handler calls it
     * to scale the card, so cards must only gain focus while the fragment is attached.
     */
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
    /**
     * Preference read in onCreate. onData re-adds historyEntry to history only when this is true;
     * lookups and seeks happen either way.
     */
    private boolean watchHistoryEnabled;
    /**
     * Stream or item URL of what is playing. addToHistory stores it as the record's tag list,
     * onResume copies it into AppConstants.userName on the first on-demand resume, and live
     * replies overwrite it with the resolved stream URL.
     */
    String videoUrl = null;
    /**
     * Screen the player was opened from, read from the "component" argument. It selects the list
     * autoPlayNext walks, what manageBackPress restores, the wording of the other-videos button
     * and whether that button is hidden. A null value makes all of these skip.
     */
    private String featureName = "";
    /**
     * Set true for native and false for embedded live playback by each live reply.
     */
    private boolean autoplayPending = true;
    private String logTag = PlayerFragment.class.getName();
    /**
     * True until the first onResume. It limits the live request and the on-demand position reset
     * to one run, and addLiveRow highlights the first live card only once it has been cleared.
     */
    private boolean firstResume = true;
    private boolean autoplayHandled = false;
    //program
    private List<ProgramResponse.ProgramEntry> programItems = new ArrayList<>();
    //Anchor
    private List<ProgramListResponse.Program> anchorList = new ArrayList<>();
    private List<VideoResponse> relatedList = null;
    //Favorite
    private ArrayList<FavoriteItem> favoriteItems = new ArrayList<>();
    //search
    private List<NewsResponse.NewsData.NewsItem> searchItems = new ArrayList<>();
    private List<ProgramResponse> programResponses = null;
    private List<ProgramListResponse> anchorEntries = null;
    //continue watching
    private ArrayList<BookRecord> continueWatchList = new ArrayList<>();
    //Videos
    private ArrayList<VideoResponse.Video> videoList = new ArrayList<>();
    /**
     * Starts true. ht clears it for items a day or more old, and updateDisplayTexts then prefixes
     * the date with the PublishedOn text instead of the Published text.
     */
    private boolean isAutoPlay = true;
    /**
     * Holds the item's share URL in most paths, or a record's edition field when replaying
     * history. Bookmarks store it as their program id and history records as their edition; the
     * bundle fills it first.
     */
    private String currentProgramId = null;
    /**
     * Decides which control set each method touches. True uses the live controls (durationText,
     * progressBar, pauseButton/playButton). False uses the on-demand controls (durationDescText,
     * descTimeBar, pauseDescButton/playDescButton).
     * isLiveMode changes what left and the pause or play buttons do in several listeners.
     */
    private boolean isLiveMode = false;
    /**
     * Second live flag from the bundle. When either this or isLiveMode is set, onCreate skips
     * copying the caller's list and sends no related-list request.
     */
    private boolean isLiveMt = false;
    /**
     * Bookmark state of the current item, set by lookups and by the bookmark key. It decides
     * whether the next Center press deletes or adds, and which bookmark icon returns when a
     * control loses focus.
     */
    private boolean isBookmarked = false;
    private Formatter timeFormatter = null;
    /** Whether to play the first item once the list has been rendered */
    private boolean initialFocusPending = false;
    private boolean isControlsVisible = true;
    /**
     * Menu position passed to updateMenu when Left is pressed on the first live card.
     */
    private int selectedMenuPosition = 1;
    private final String navMenuTitle;
    private final String programmesTitle;
    /**
     * Favorite state of the current item, set by the favorites callbacks. It picks the check or
     * plus icon on the favorite button whenever focus moves.
     */
    private boolean isFavorite;
    /**
     * Index in the copied caller list of the entry autoPlayNext plays next. It starts at 0, grows
     * after each start and stops at the list size.
     */
    private int currentIndex;
    private boolean isPlayerReady;
    private boolean hasNavPanel;
    /**
     * Down times of Right presses on descTimeBar. Each press schedules a check 500 ms later, and a
     * check that finds two or more entries seeks forward. Entries are removed only by the key-up
     * rule in the time-bar handler.
     */
    private List<Long> rightKeyPresses;
    private List<Long> favoriteIds;
    /**
     * Set by the constructor and again by onStop, so the skip in onOptionSelected re-arms each
     * time the screen stops.
     */
    boolean firstItemCallPending;
    private String currentItemName;
    /**
     * Second copy of the item id. Outside live mode it keys the bookmark lookup, the history
     * lookup and series, and the favorite entry; the favorite key only acts when
     * AppUtils.isNumeric accepts it.
     */
    private String contentId2;
    /**
     * Title of the item or channel now playing. Cards compare their title with it, and their id
     * with AppConstants.currentAnchor, to show the now-playing state, and a live card whose name
     * matches ignores Center. It is also the title saved in bookmarks, favorites and history.
     */
    private String cachedChannel;
    /**
     * Short description of the playing item, saved as the bookmark code and the favorite
     * description.
     */
    private String currentCode;
    /**
     * Set when Other Videos is pressed from the videos or favorites screen; manageBackPress passes
     * it to prepareVideoListScreen or prepareFavoriteScreen.
     */
    private boolean isPlayerReady2;
    /**
     * True while descTimeBar receives keys; the description rewind and fast-forward buttons clear
     * it on key down.
     */
    private boolean isTimeBarActive;
    private List<Long> leftKeyPresses;
    /**
     * In on-demand mode, true hides the seek views the way the live layout does and false shows
     * the description controls; it starts false.
     */
    private boolean isHeaderMode=false;
    private String articleId;
    private String iconUrl;
    private String videoId;
    private String source;
    private String categoryTitle;
    private String summary;
    private String pageUrl;
    private String contentType;
    private String channelOneUrl;
    private String contentKey;
    private boolean autoplayPending2             = false;
    private boolean autoplayStarted = false;
    private TextView pgm_title_player;
    private String encdecUrl;
    private String urlImage;
    private String fullImageUrl;
    private String authorImageUrl;
    private String publishedDate2;
    private NewsResponse.NewsData.NewsItem item;
    /**
     * Set after onOptionSelected has handled a navigation-menu choice.
     */
    private boolean navItemClicked = false;

    public PlayerFragment() {
        navMenuTitle = "Navigation Menu";
        programmesTitle = "Programmes";
        isFavorite = false;
        currentIndex = 0;
        isPlayerReady = false;
        hasNavPanel = false;
        // Both press lists must exist before the first time-bar key, since the handlers add to
        // them without checks.
        rightKeyPresses = new ArrayList<>();
        leftKeyPresses = new ArrayList<>();
        favoriteIds = new ArrayList<>();
        // Starts true so the first onOptionSelected call is skipped.
        firstItemCallPending = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FavoritesManager comes from the activity scope, so other screens of the same activity
        // share it. Registering this fragment routes favorite answers to onFavoriteSelected,
        // onFavoriteAdded and onFavoriteDeleted.
        favoritesManager = new ViewModelProvider(getActivity()).get(FavoritesManager.class);
        favoritesManager.setListener(this);
        // appContext was stored by onAttach, which the framework calls before onCreate, so the
        // preference read has a context.
        watchHistoryEnabled = AppPreferences.isWatchHistoryEnabled(appContext);
        // The focused-card index is reset so Down from the controls starts at the first card of
        // the new row.
        Indexes.secondIndex = 0;

        FacebookSdk.sdkInitialize(getActivity());
        // The bookmark model is scoped to this fragment, not to the activity like the favorites
        // and history models, so each player instance gets its own.
        bookmarkDao = new ViewModelProvider(this).get(BookmarkViewModel.class);
        Bundle args = getArguments();
        // Static card lists from an earlier player instance are cleared before anything reads
        // them, so the Down handlers treat the row as empty until this instance's reply arrives.
        clearCaches();
        historyDao = new ViewModelProvider(getActivity()).get(WatchHistoryViewModel.class);
        // The related-list URL starts from the controller's current title.
        baseUrl = ApplicationController.getInstance().getCurrentTitle();

        if (args != null) {
            // The caller's share URL arrives under this key and becomes currentProgramId.
            currentProgramId = args.getString("www.indiatoday.com");
            videoUrl = args.getString("Videourl");
            liveContentUrl = args.getString("livecontenturl");
            // AppConstants.isLivePlaying is set together with isLiveMode so code outside this
            // fragment can read the mode.
            AppConstants.isLivePlaying = isLiveMode = args.getBoolean("isLivePlayer");
            isLiveMt = args.getBoolean("isliveMT");
            category = args.getString("Category");
            videoTitle = args.getString("Video_Title");
            // The opened title seeds cachedChannel, the name cards compare against for the
            // now-playing state.
            cachedChannel = videoTitle;
            programTitle = args.getString("program_title");
            AppConstants.currentVideoId = args.getString("VIDEO_ID");
            description = args.getString("Description");
            thumbnailUrl = args.getString("Thumbnail");
            videoType = args.getString(AppConstants.VIDEO_TYPE_KEY);
            canSeek = args.getBoolean("false");
            contentId = args.getString(AppConstants.VIDEO_ID_KEY);
            contentId2 = contentId;
            screenName = args.getString("screen");
            anchorName = args.getString("AnchorName");
            anchorId = args.getString(AppConstants.ANCHOR_ID_KEY);
            currentType = args.getString(AppConstants.DEFAULT_PAGE);
            pageNo = args.getString("PageNo");
            featureName = args.getString("component");
            // getInt returns 0 when the key is missing, so the menu then starts at its first item.
            this.selectedMenuPosition = args.getInt("selectedMenuPosition");

            if (pageNo != null) {
                // For example, a base URL ending in cpageno=1 with PageNo "3" becomes the same URL
                // ending in cpageno=3.
                baseUrl = buildPageUrl(baseUrl, pageNo);
            }

            if (!isLiveMode) {
                if (screenName != null && !screenName.equalsIgnoreCase("Search")
                        && !screenName.equalsIgnoreCase(AppConstants.ANCHOR_TYPE)) {
                    screenName.equalsIgnoreCase("view_all_anchor");
                }
            }

            // The live channel list arrives as a Serializable; a missing key leaves audioList
            // null, which means no live cards are built and the audio button's Down move does
            // nothing.
            audioList = (List<Channel>) args.getSerializable(AppConstants.AUDIO_LIST_KEY);
            publishedDate = args.getString(AppConstants.PUBLISHED_ON_KEY);
            authorId = args.getString(AppConstants.AUTHOR_ID_KEY);
            viewCount = args.getString(AppConstants.VIEW_COUNT_KEY);

            Log.d(logTag, " programTitle = " + programTitle + " published = " + publishedDate + " isLivePlaying " + AppConstants.isLivePlaying);

            // Only on-demand playback registers for history answers, copies the caller's list and
            // requests related items.
            if (!isLiveMode && !isLiveMt) {
                historyDao.setCallback(this);
                viewType = ApplicationController.getInstance().getCurrentCategory();

                Log.d(logTag, " type getmVtype " + viewType);
                // Without a category no list is copied and no related-list request is sent.
                if (viewType == null) {
                    return;
                }
                // Each branch copies the caller's list into the matching field and removes the
                // entry at "position", so the field keeps the other entries for autoPlayNext. For
                // example, a list of five with position 2 keeps the entries at 0, 1, 3 and 4, in
                // that order.
                if (viewType.equalsIgnoreCase("video")) {
                    ArrayList<VideoResponse.Video> serializable = (ArrayList<VideoResponse.Video>) args.getSerializable("mVideoList");
                    videoList.clear();
                    videoList.addAll(serializable);
                    if (videoList != null) {
                        Log.d(logTag, " mVideoList " + videoList.size());
                    }
                    int position = args.getInt("position");
                    if (videoList != null && videoList.size() != 0) {
                        videoList.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase("program")) {
                    // Program entries for the programmes feature, with the same copy-and-remove
                    // step.
                    List<ProgramResponse.ProgramEntry> serializable = (List<ProgramResponse.ProgramEntry>) args.getSerializable("mProgramsList");
                    programItems.clear();
                    programItems.addAll(serializable);
                    if (programItems != null) {
                        Log.d(logTag, " programList " + programItems.size());
                    }
                    int position = args.getInt("position");
                    if (programItems != null && programItems.size() != 0) {
                        programItems.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase("search_video")) {
                    // Search results for the search feature; their playback URLs are resolved one
                    // at a time later, through the "GetVideoUrl" request.
                    List<NewsResponse.NewsData.NewsItem> serializable = (List<NewsResponse.NewsData.NewsItem>) args.getSerializable("searchlistobj");
                    searchItems.clear();
                    searchItems.addAll(serializable);
                    if (searchItems != null) {
                        Log.d(logTag, " searchlistobj " + searchItems.size());
                    }
                    int position = args.getInt("position");
                    if (searchItems != null && searchItems.size() != 0) {
                        searchItems.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase(AppConstants.ANCHOR_TYPE)) {
                    // Anchor programs for the anchors feature.
                    List<ProgramListResponse.Program> serializable = (List<ProgramListResponse.Program>) args.getSerializable("mAnchorsList");
                    anchorList.clear();
                    anchorList.addAll(serializable);
                    Log.d(logTag, " anchorsProgramsList " + anchorList);
                    int position = args.getInt("position");
                    if (anchorList != null && anchorList.size() != 0) {
                        anchorList.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase("continue_watch")) {
                    // Continue-watch records; autoPlayNext replays them by their stored tag-list
                    // URL.
                    ArrayList<BookRecord> serializable = (ArrayList<BookRecord>) args.getSerializable("continueWatchModelList");
                    continueWatchList.clear();
                    continueWatchList.addAll(serializable);
                    if (continueWatchList != null) {
                        Log.d(logTag, " continueWatchModelList " + continueWatchList.size());
                    }
                    int position = args.getInt("position");
                    if (continueWatchList != null && continueWatchList.size() != 0) {
                        continueWatchList.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase("favorites_feature")) {
                    // Favorites for the favorites feature; autoPlayNext plays them by their API
                    // URL.
                    ArrayList<FavoriteItem> serializable = (ArrayList<FavoriteItem>) args.getSerializable("favoriteDBModelArrayList");
                    favoriteItems.clear();
                    favoriteItems.addAll(serializable);
                    if (favoriteItems != null) {
                        Log.d(logTag, " favoriteDBModelArrayList " + favoriteItems.size());
                    }
                    int position = args.getInt("position");
                    if (favoriteItems != null && favoriteItems.size() != 0) {
                        favoriteItems.remove(position);
                    }
                } else if (viewType.equalsIgnoreCase("setting_feature")) {
                    // The settings screen's history list goes into continueWatchList too, so
                    // autoPlayNext treats settings like continue-watch.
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
                // Requests the related list for the card row; list replies are parsed in the
                // "videolist?" case of onResponse.
                VolleyManager.fetchVideoList(this, getActivity(), baseUrl);
                // Registers the bookmark listener and looks up the opened item; initViews repeats
                // this once the bookmark buttons exist.
                sendTracking();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_player_description, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Global flag that other code reads to know the player screen has its views.
        AppConstants.playerViewCreated = true;
        // Views are bound first because the key listeners, control visibility, menu setup and
        // addToHistory all dereference them.
        initViews(view);
        // Outside live mode the favorite state is looked up by the numeric id; a non-numeric
        // contentId raises NumberFormatException, which is only logged, and the button keeps its
        // default icon.
        if (!isLiveMode && contentId != null) {
            try {
                favoritesManager.getFavorite(Integer.parseInt(contentId));
            } catch (Exception e) {
                Log.d(logTag, " isFavoriteSelected " + e.getMessage());
            }
        }

        setupKeyListeners();
        // The preview player gets a default track selector; it is separate from the launcher's
        // main player.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getActivity());
        trackSelector.setParameters(trackSelector
                .buildUponParameters()
                .build());
        exoPlayer = new SimpleExoPlayer.Builder(
                getActivity()).setTrackSelector(
                trackSelector).build();

        // Sets the layout for the mode and, in live mode, appends one card per live channel.
        updateControlVisibility();

        // The side menu is built, and its item at the caller's position is selected and clicked
        // after a delay.
        initializeMenuAdapter(selectedMenuPosition);
        // Starts the history lookup for the opened item; it reads durationDescText, so it has to
        // run after initViews.
        addToHistory(videoType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {

        navigationMenu = (VerticalNavigationView) view.findViewById(R.id.verticalNavigationMenu);
        // The menu shares this fragment's focus listener; its id reaches the default case there,
        // which resets the control icons of the active mode.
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
        // The live progress bar can't take focus, so D-pad moves pass over it; descTimeBar stays
        // focusable and has its own key handler.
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

        // Initial focus goes to the pause button of whichever control set is shown.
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

        formatBuilder = new StringBuilder();
        // One Formatter over formatBuilder is reused for every time string, so progress updates
        // don't build a new one.
        timeFormatter = new Formatter(formatBuilder, Locale.getDefault());

        if (isLiveMode) {
            thumbnailMenuView.setVisibility(View.GONE);
            thumbnailSubmenuView.setVisibility(View.GONE);
        }

        // Three package-name resources decide where the "more videos" label goes: the submenu view
        // with a leading space for them, the menu view with a trailing space for any other
        // package. onResponse later fills the other view with the category.
        if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) ||
                getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) ||
                getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
            thumbnailSubmenuView.setText(" " + getString(R.string.more_videos));
        } else {
            thumbnailMenuView.setText(getResources().getString(R.string.more_videos) + " ");
        }

        // Live mode shows only the live block. On-demand hides it, shows the description controls
        // and repeats the bookmark lookup, because onItemSelected sets the bookmark icons and
        // these exist only from here on.
        if (isLiveMode) {
            liveRelativeLayout.setVisibility(View.VISIBLE);
            playDescLinearLayout.setVisibility(View.GONE);
            playDescRowLineLayout.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);

        } else {
            liveLabel.setText("");
            liveRelativeLayout.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.VISIBLE);
            sendTracking();

        }

        Log.d(logTag, " isComeFromSearchPage = " + AppConstants.isComeFromSearchPage);
        // The other-videos button is hidden when the player was opened from search or settings,
        // and below for continue-watch; its Center handler only has targets for programmes,
        // anchors, videos and favorites.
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

    private void setupKeyListeners() {
        // Live rewind button: Down enters the card row, Left is swallowed so focus can't drift to
        // the menu, and Center asks the launcher to seek back.
        rewindButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if ((programList != null || audioList != null || programEntryList != null || anchorProgramList != null) && cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                // Focus moves only when a list is loaded and cardContainer holds a
                                // child at Indexes.secondIndex.
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                //Do nothing.
                                return true;
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // The result of getActivity() is cast and checked for null before seeking.
                            if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                ((LauncherActivity) PlayerFragment.this.getActivity()).seekBackward();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        rewindDescButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Any key down here clears isTimeBarActive, since focus is on a button rather
                    // than on the time bar.
                    isTimeBarActive = false;

                    switch (keyCode) {
                        // Center seeks back through the launcher; Left and Down follow below.
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                ((LauncherActivity) PlayerFragment.this.getActivity()).seekBackward();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Outside live mode, left opens the menu at selectedMenuPosition and
                            // hides the controls. In live mode left is consumed with no action.
                            if (event.getAction() == KeyEvent.ACTION_DOWN && !isLiveMode) {
                                updateMenu(true, selectedMenuPosition);
                                controlsLayout.setVisibility(View.GONE);
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if ((programList != null || audioList != null || programEntryList != null || anchorProgramList != null) && cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        // Bookmark button of the description controls. Right is swallowed, Left moves to
        // descTimeBar, Down enters the card row, and the toggle acts on key up.
        bookmarkDescButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // This handler switches on the key before checking the action, so both down and up
                // events reach each case.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            //Do nothing.
                            return true;
                        }
                        // Other actions fall through to the left-key handling.

                    case KeyEvent.KEYCODE_DPAD_LEFT:

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            descTimeBar.requestFocus();
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Focus moves down only when cardContainer holds a child at
                            // Indexes.secondIndex.
                            if (cardContainer != null && cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Toggling on key up only means the down event of the same press doesn't
                        // toggle a second time; that down event is still consumed below.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            // The true branch deletes the stored bookmark and resets the icon and
                            // flag here. The other branch relies on addBookmark for the save.
                            if (isBookmarked) {
                                Log.d(logTag, "bookmark enabled");
                                AppConstants.isFirstRun = false;
                                // The deleted object is the bookmark held from the last lookup,
                                // not a newly built one.
                                bookmarkDao.deleteBookmark(bookmark);
                                bookmarkDescButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.ic_bookmark_yellow, null));
                                isBookmarked = false;
                                PlayerFragment.this.showToast(getResources().getString(R.string.removed_from_bookmark));
                                Log.d(logTag, "added to bookmark1");
                                if (historyEntry != null)
                                    Analytics.getInstance().logEventWithContent("UnBookMark", "Toggle", "Player", historyEntry.getSeries(), historyEntry.getLabel());
                            } else if (!isBookmarked) {
                                Log.d(logTag, "bookmark disabled");
                                // Saving is asynchronous: addBookmark fetches the stored bookmarks
                                // after 200 ms, onItemsSelected hands them to saveBookmark, and
                                // onBookmarkAdded finally sets the icon and isBookmarked.
                                addBookmark();

                                if (historyEntry != null)
                                    Analytics.getInstance().logEventWithContent("Bookmark", "Toggle", "Player", historyEntry.getSeries(), historyEntry.getLabel());
                            }


                        }
                        return true;
                }
                return false;
            }
        });

        // Live pause button: Down enters the row, Left opens the menu in live mode, Center pauses
        // by releasing the launcher's player.
        pauseButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down needs one of the static lists to be set; if the row has no
                            // child at Indexes.secondIndex a no-result toast is shown instead of
                            // moving focus.
                            if (programList != null || audioList != null || programEntryList != null || anchorProgramList != null) {
                                try {
                                    if ((cardContainer != null) && (cardContainer.getChildAt(Indexes.secondIndex) != null)) {
                                        cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                                    } else {
                                        showToast(appContext.getResources().getString(R.string.no_result_found));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Left opens the menu only in live mode and then returns false so the
                            // framework may also move focus; on-demand Left is swallowed.
                            if (isLiveMode) {
                                updateMenu(true, selectedMenuPosition);
                                return false;
                            } else return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            if (isLiveMode) {
                                if (getActivity() != null) {
                                    if (AppPreferences.isAudioOrVideo(getActivity())) {
                                        Analytics.getInstance().logEvent("Pause", "video Pause", "Player");
                                    } else {
                                        Analytics.getInstance().logEvent("Pause", "Audio Pause", "Player");
                                    }
                                }
                            } else {
                                Analytics.getInstance().logEvent("Pause", "Toggle", "Player");
                            }
                            // The pause and play pair swaps so the next Center press resumes.
                            pauseButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.requestFocus();

                            // isOffline records that playback was released by this pause. A later
                            // card selection clears it and shows the pause button again, and
                            // manageBackPress clears it and, in live mode, restarts the landing
                            // stream.
                            AppConstants.isOffline = true;
                            if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                ((LauncherActivity) PlayerFragment.this.getActivity()).releasePlayer();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        // Description pause button, with the same pause flow as the live one plus
        // control-visibility handling.
        pauseDescButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (!isLiveMode) {
                    // Any event outside live mode first shows the controls and hides the menu,
                    // since Left on the description rewind button hides the controls when it opens
                    // the menu.
                    controlsLayout.setVisibility(View.VISIBLE);
                    navigationMenu.setVisibility(View.GONE);
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right is swallowed only in live mode with isPlayerReady set;
                            // otherwise focus moves normally.
                            if (isLiveMode && isPlayerReady) {
                                return true;
                            }
                            break;


                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (programList != null || audioList != null || programEntryList != null || anchorProgramList != null) {
                                try {
                                    if ((cardContainer != null) && (cardContainer.getChildAt(Indexes.secondIndex) != null)) {
                                        cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                                    } else {
                                        showToast(appContext.getResources().getString(R.string.no_result_found));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            if (isLiveMode) {
                                if (getActivity() != null) {
                                    if (AppPreferences.isAudioOrVideo(getActivity())) {
                                        Analytics.getInstance().logEvent("Pause", "video Pause", "Player");
                                    } else {
                                        Analytics.getInstance().logEvent("Pause", "Audio Pause", "Player");
                                    }
                                }
                            } else {
                                Analytics.getInstance().logEvent("Pause", "Toggle", "Player");
                            }
                            // pauseDescButton pauses and hands focus to playDescButton, which
                            // resumes. This pair mirrors pauseButton and playButton.
                            pauseDescButton.setVisibility(View.GONE);
                            playDescButton.setVisibility(View.VISIBLE);
                            playDescButton.requestFocus();

                            AppConstants.isOffline = true;
                            if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                ((LauncherActivity) PlayerFragment.this.getActivity()).releasePlayer();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        // Live audio button: switches the current channel to its audio stream.
        audioButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down here needs the live channel list rather than the on-demand
                            // lists.
                            if (audioList != null && cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            try {
                                // The preference records the mode, false for audio; the live
                                // Center handlers read it to label analytics events.
                                AppPreferences.setAudioOrVideo(appContext, false);
                                showToast(appContext.getResources().getString(R.string.Switching_to_audio));
                                if (audioButton != null) {
                                    audioButton.setVisibility(View.GONE);
                                }
                                if (videoButton != null) {
                                    videoButton.setVisibility(View.VISIBLE);
                                }
                                pauseButton.setVisibility(View.VISIBLE);
                                playButton.setVisibility(View.GONE);
                                videoButton.requestFocus();
                                // getLastQuery holds the audio stream URL from the last "live"
                                // reply, or null when that channel had none, so null produces the
                                // not-available toast.
                                if (ApplicationController.getInstance().getLastQuery() == null)
                                    Toast.makeText(getActivity(), "Audio Stream not available currently", Toast.LENGTH_LONG).show();
                                Analytics.getInstance().logEvent("Audio play", AppConstants.SELECT_LABEL, "Player");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Showing and focusing the video button is repeated outside the try,
                            // so it still happens if the try stopped part-way.
                            if (videoButton != null) {
                                videoButton.setVisibility(View.VISIBLE);
                            }
                            if (videoButton != null) {
                                videoButton.requestFocus();
                            }

                            // The audio stream URL becomes the url that switchPlayer hands to the
                            // launcher.
                            String lastSearchTerm = ApplicationController.getInstance().getLastQuery();
                            String query = lastSearchTerm;

                            // isLoggedIn marks audio mode here: manageBackPress clears it and
                            // plays the same video source the video button uses when the screen is
                            // left.
                            AppConstants.isLoggedIn = true;

                            // Switch to the audio channel that matches the current live channel.
                            for (int i = 0; i < audioList.size(); i++) {
                                // Only the first live reply is compared, and only when one exists.
                                // For example, with channels "A" and "B" and a reply titled "B",
                                // the loop stops at index 1 and switchPlayer gets the audio URL,
                                // that reply and channel "B".
                                if (channelResponses != null)
                                    if (audioList.get(i).getName().equals(channelResponses.get(0).getData().getChannelTitle())) {
                                        switchPlayer(query, channelResponses.get(0), audioList.get(i));
                                        break;
                                    }
                            }
                            Analytics.getInstance().logEvent("Audio play", AppConstants.SELECT_LABEL, "Player");

                            return true;
                    }
                }
                return false;
            }
        });

        // Live video button: switches back from audio to the channel's video stream.
        videoButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (audioList != null && cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            try {
                                // true stores video mode.
                                AppPreferences.setAudioOrVideo(appContext, true);
                                showToast(appContext.getResources().getString(R.string.Switching_to_video));

                                if (videoButton != null) {
                                    videoButton.setVisibility(View.GONE);
                                }
                                if (audioButton != null) {
                                    audioButton.setVisibility(View.VISIBLE);
                                }

                                // The channel artwork gives way to the video view.
                                liveAudioView.setVisibility(View.GONE);
                                liveVideoView.setVisibility(View.VISIBLE);

                                pauseButton.setVisibility(View.VISIBLE);
                                playButton.setVisibility(View.GONE);

                                // The video source kept in ApplicationController is played again
                                // through the launcher.
                                String lastSearchTerm = ApplicationController.getInstance().getSearchSource();
                                if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                    ((LauncherActivity) PlayerFragment.this.getActivity()).onPlayVideo(lastSearchTerm);
                                }
                                Analytics.getInstance().logEvent("video play", AppConstants.SELECT_LABEL, "Player");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Focus goes to the audio button, which is now the visible toggle.
                            audioButton.requestFocus();
                            return true;
                    }
                }
                return false;
            }
        });

        // Live play button: Center swaps back to pause and calls the launcher's hidePlayer.
        playButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Focus moves down only when cardContainer holds a child at
                            // Indexes.secondIndex.
                            if (cardContainer != null && cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // In live mode the analytics label follows the stored audio or video
                            // mode.
                            if (isLiveMode) {
                                if (AppPreferences.isAudioOrVideo(appContext)) {
                                    Analytics.getInstance().logEvent("video play", AppConstants.SELECT_LABEL, "Player");
                                } else {
                                    Analytics.getInstance().logEvent("Audio play", AppConstants.SELECT_LABEL, "Player");
                                }
                            } else {
                                Analytics.getInstance().logEvent("Play", "Toggle", "Player");
                            }

                            // The pair swaps so the next Center press pauses again.
                            pauseButton.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.GONE);
                            pauseButton.requestFocus();

                            if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                ((LauncherActivity) PlayerFragment.this.getActivity()).hidePlayer();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        playDescButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // As with pauseDescButton, any event outside live mode forces the controls visible
                // and the menu hidden.
                if (!isLiveMode) {
                    controlsLayout.setVisibility(View.VISIBLE);
                    navigationMenu.setVisibility(View.GONE);
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // The extra container check lets Down reach the row when cards exist
                            // even though no static list is set.
                            if (programList != null || audioList != null || programEntryList != null || anchorProgramList != null || (cardContainer != null && cardContainer.getChildAt(Indexes.secondIndex) != null)) {
                                if (cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                    cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                                }
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // Analytics labels as for the live play button.
                            if (isLiveMode) {
                                if (AppPreferences.isAudioOrVideo(appContext)) {
                                    Analytics.getInstance().logEvent("video play", AppConstants.SELECT_LABEL, "Player");
                                } else {
                                    Analytics.getInstance().logEvent("Audio play", AppConstants.SELECT_LABEL, "Player");
                                }
                            } else {
                                Analytics.getInstance().logEvent("Play", "Toggle", "Player");
                            }

                            pauseDescButton.setVisibility(View.VISIBLE);
                            playDescButton.setVisibility(View.GONE);
                            pauseDescButton.requestFocus();

                            if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                ((LauncherActivity) PlayerFragment.this.getActivity()).hidePlayer();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        // Live fast-forward: Down enters the row, and Center seeks forward only when a duration is
        // known.
        fastForwardButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if ((programList != null || audioList != null || programEntryList != null || anchorProgramList != null) && cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            // For example, a stream whose duration view shows "00:00" is not
                            // sought, while one showing "12:30" is.
                            currentDuration = durationText.getText().toString();
                            Log.d("duration", "duration---" + currentDuration + "---" + currentDuration.equalsIgnoreCase("00:00"));
                            if (!currentDuration.equalsIgnoreCase("00:00:00") && !currentDuration.equalsIgnoreCase("00:00")) {
                                if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                    ((LauncherActivity) PlayerFragment.this.getActivity()).seekForward();
                                }
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        fastForwardButtonPlayDesc.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Key down clears isTimeBarActive, the same as on rewindDescButton.
                    isTimeBarActive = false;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if ((programList != null || audioList != null || programEntryList != null || anchorProgramList != null) && cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;

                        // Right moves onto the time bar, where repeated presses seek.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            descTimeBar.requestFocus();
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            // Reads the description duration view, the on-demand counterpart of
                            // durationText.
                            currentDuration = durationDescText.getText().toString();
                            Log.d("duration", "duration---" + currentDuration + "---" + currentDuration.equalsIgnoreCase("00:00"));
                            if (!currentDuration.equalsIgnoreCase("00:00:00") && !currentDuration.equalsIgnoreCase("00:00")) {
                                if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                    ((LauncherActivity) PlayerFragment.this.getActivity()).seekForward();
                                }
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        // Other-videos button. The switch runs for every action: Right and Down move focus on any
        // event, Left opens the menu on key down outside live mode, and Center acts on key up.
        otherVideosButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        favoriteButton.requestFocus();
                        return true;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        rewindDescButton.requestFocus();
                        return true;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (!isLiveMode) {
                                updateMenu(true, selectedMenuPosition);
                            }
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // On key up the landing page is shown and playback released, then the
                        // originating feature's screen is prepared. For videos and favorites only
                        // isPlayerReady2 is set, which manageBackPress later passes on; with no
                        // featureName nothing more happens.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            ((LauncherActivity) PlayerFragment.this.getActivity()).showLandingPage();
                            ((LauncherActivity) PlayerFragment.this.getActivity()).releasePlayer();
                            if (featureName == null) return true;
                            if (featureName.equalsIgnoreCase("programmes_feature")) {
                                ApplicationController.getInstance().getPlayerListener().prepareProgramDetailScreen(ApplicationController.getInstance().getPageSize(), true);
                            } else if (featureName.equalsIgnoreCase("anchors_feature")) {
                                ApplicationController.getInstance().getPlayerListener().prepareAnchorDetailScreen(ApplicationController.getInstance().getSelectedIndex(), true);
                            } else if (featureName.equalsIgnoreCase("videos_feature")) {
                                isPlayerReady2 = true;
                            } else if (featureName.equalsIgnoreCase("favorites_feature")) {
                                isPlayerReady2 = true;
                            }
                        }
                        return true;
                }
                return false;
            }
        });

        // Favorite button: Down goes to rewind, Left to other videos, Right is swallowed, and
        // Center on key up starts the favorite toggle.
        favoriteButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        rewindDescButton.requestFocus();
                        return true;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        otherVideosButton.requestFocus();
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            // A fresh FavoriteItem describing the playing item is kept in
                            // favoriteEntry; the favorites callbacks later save or delete this
                            // object.
                            favoriteEntry = new FavoriteItem();
                            String searchTerm = ApplicationController.getInstance().getLastSearchTerm();
                            // Favorites are keyed by an int id, so when contentId2 isn't numeric
                            // the press does nothing.
                            if (AppUtils.isNumeric(contentId2)) {
                                favoriteEntry.setFavoriteId(Integer.parseInt(contentId2));
                                favoriteEntry.setImageUrl(thumbnailUrl);
                                favoriteEntry.setTitle(cachedChannel);
                                favoriteEntry.setDescription(currentCode);
                                favoriteEntry.setApiUrl(searchTerm);
                                Log.d(logTag, " exo_duration_play_desc " + durationDescText.getText().toString());
                                favoriteEntry.setVDuration(durationDescText.getText().toString());
                                // The lookup by id decides whether the item is added or removed;
                                // the answer comes back through the favorites listener.
                                favoritesManager.findFavorite(Integer.parseInt(contentId2));
                            }
                        }
                        return true;
                }
                return false;
            }
        });

        // Two presses within the delay seek; a single left press moves focus to the button beside the bar.
        descTimeBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key on the bar marks it active.
                isTimeBarActive = true;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        Log.d(logTag, "KEYCODE_DPAD_LEFT keycode " + keyCode + " event.getAction() " + event.getAction());
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Each Left down stores its down time and schedules a check 500 ms
                            // later. Example: presses at 0 ms and 300 ms leave two entries when
                            // the first check runs at 500 ms, so that check and the one at 800 ms
                            // both seek back.
                            leftKeyPresses.add(event.getDownTime());

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (leftKeyPresses.size() >= 2) {
                                        if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                            ((LauncherActivity) PlayerFragment.this.getActivity()).seekBackward();
                                        }
                                    } else {
                                        fastForwardButtonPlayDesc.requestFocus();
                                    }
                                }
                            }, 500L);
                        } else if (event.getAction() == KeyEvent.ACTION_UP) {

                            // Only the last two presses are compared on key up. Example: down
                            // times 1000 and 2500 differ by 1500 ms, so the list is emptied; at
                            // 1000 and 1600 the difference is 600 ms and the list is kept.
                            if (leftKeyPresses.size() >= 2) {
                                List<Long> sublist = leftKeyPresses.subList(leftKeyPresses.size() - 2, leftKeyPresses.size()); //subList(fromIndex, toIndex)
                                long diff = sublist.get(1) - sublist.get(0);
                                Log.d(logTag, " KEYCODE_DPAD_LEFT diff " + diff + " sublist 1 = " + sublist.get(1));
                                if (diff > 1000) {
                                    leftKeyPresses.clear();
                                }
                            }
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        Log.d(logTag, "KEYCODE_DPAD_RIGHT keycode " + keyCode +
                                " event.getAction() " + event.getAction() + " event.getDownTime() " + event.getDownTime() + " event.getEventTime() " + event.getEventTime() + " event.getRepeatCount() " + event.getRepeatCount());
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Right uses the same timing scheme as Left, but a lone press does
                            // nothing; with two or more entries the check seeks forward unless the
                            // duration text is zero.
                            rightKeyPresses.add(event.getDownTime());

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (rightKeyPresses.size() >= 2) {
                                        currentDuration = durationDescText.getText().toString();
                                        Log.d("duration", "duration---" + currentDuration + "---" + currentDuration.equalsIgnoreCase("00:00"));
                                        if (!currentDuration.equalsIgnoreCase("00:00:00") && !currentDuration.equalsIgnoreCase("00:00")) {
                                            if (((LauncherActivity) PlayerFragment.this.getActivity()) != null) {
                                                ((LauncherActivity) PlayerFragment.this.getActivity()).seekForward();
                                            }
                                        }
                                    }
                                }
                            }, 500L);
                        } else if (event.getAction() == KeyEvent.ACTION_UP) {

                            if (rightKeyPresses.size() >= 2) {
                                List<Long> sublist = rightKeyPresses.subList(rightKeyPresses.size() - 2, rightKeyPresses.size());
                                long diff = sublist.get(1) - sublist.get(0);
                                Log.d(logTag, " KEYCODE_DPAD_RIGHT diff " + diff + " sublist 1 = " + sublist.get(1));
                                if (diff > 1000) {
                                    rightKeyPresses.clear();
                                }
                            }
                        }
                        return true;
                }
                return false;
            }
        });

    }

    /**
     * Registers the bookmark listener and looks up whether the current item is bookmarked;
     * onItemSelected receives each answer. In live mode every selection field that is set is
     * looked up in turn, so up to four answers arrive and the last one decides. On-demand uses
     * contentId2.
     */
    private void sendTracking()
    {
        bookmarkDao.setListener(this);
        if (isLiveMode) {

            if(currentVideo!=null)
            {
            bookmarkDao.findBookmark(currentVideo.getId());
            }
            if(currentProgram!=null)
            {
                bookmarkDao.findBookmark(currentProgram.getId());
            }
            if(currentAnchor!=null)
            {
                bookmarkDao.findBookmark(currentAnchor.getId());
            }
            if(selectedSearchItem!=null)
            {
                // The id is turned into a string by concatenation.
                bookmarkDao.findBookmark(selectedSearchItem.getId()+"");
            }
        }
        else {
            bookmarkDao.findBookmark(contentId2);
        }

    }

    /**
     * Runs from onPause and from Back on a live card. It hands focus or a rebuild to the
     * originating screen, releases and suspends on-demand playback, then applies pending
     * AppConstants flags and passes the history record to the launcher.
     */
    private void manageBackPress() {
        Log.d(logTag, " manageBackPress component "+featureName);
        if (isLiveMode) {

            // Live mode: the launcher's listener puts focus back on the live row.
            ApplicationController.getInstance().getPlayerListener().restoreLiveTvFocus();
        }
        if (!isLiveMode) {


            // Each feature sets the controller's current section and asks its own screen to
            // restore focus or reload.
            if (featureName!=null && this.featureName.equalsIgnoreCase("programmes_feature")) {

                ApplicationController.getInstance().setCurrentLanguage(appContext.getResources().getString(R.string.programmes));
                ApplicationController.getInstance().getTabListener().restoreFocus();
            } else if(featureName!=null && this.featureName.equalsIgnoreCase("anchors_feature")) {
                ApplicationController.getInstance().setCurrentLanguage(appContext.getResources().getString(R.string.anchor_title));
                ApplicationController.getInstance().getTabFragment().requestListFocus();
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("videos_feature")) {
                ApplicationController.getInstance().setCurrentLanguage("videos_feature");
                // isPlayerReady2 tells the video list whether Other Videos was used.
                ApplicationController.getInstance().getPlayerListener().prepareVideoListScreen(this.isPlayerReady2, true);
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("favorites_feature")) {
                ApplicationController.getInstance().setCurrentLanguage("favorites_feature");
                ApplicationController.getInstance().getPlayerListener().prepareFavoriteScreen(this.isPlayerReady2);
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("notification_feature")) {
                ApplicationController.getInstance().setCurrentLanguage("notification_feature");
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("search_feature")) {
                AppConstants.isLoadingMore = false;
                ApplicationController.getInstance().setCurrentLanguage("search_feature");
                ApplicationController.getInstance().getDetailListener().restoreSearch();
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("continue_watch")) {
                ApplicationController.getInstance().setCurrentLanguage("continue_watch");
                ApplicationController.getInstance().getListFragmentListener().restoreFocus();
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("setting_feature")) {
                ApplicationController.getInstance().getPlayerListener().prepareSettingsScreen(false);
            }


            // On-demand playback is released and then suspended.
            if (((LauncherActivity) getActivity()) != null) {
                ((LauncherActivity) getActivity()).releasePlayer();
            }

            ((LauncherActivity) getActivity()).suspendPlayback();
        }


        // isLoggedIn is left set by the audio switch; clearing it and replaying the video source
        // means leaving the screen restores video.
        if (AppConstants.isLoggedIn) {

            AppConstants.isLoggedIn = false;
            if (((LauncherActivity) getActivity()) != null) {

                ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getSearchSource());
            }

        }
        // Every step below dereferences getActivity(), so they are all skipped when it is null.
        if (getActivity() == null)

            return;

        ((LauncherActivity) getActivity()).isComingBackFromDescription = true;
        ((LauncherActivity) getActivity()).isPendingFlag = true;
        // isOffline means playback was released by a pause. It is cleared, the move source is
        // recorded, and in live mode the landing stream starts again.
        if (AppConstants.isOffline) {

            AppConstants.isOffline = false;
		AppConstants.MOVE_FROM_KEY="DISCRIPTIONFRAGMENT";
		Log.d(logTag,"manageBackPress: ");
        if(isLiveMode) {
            ((LauncherActivity) getActivity()).playLanding(ApplicationController.getInstance().getSearchSource(), false);
        }
        }
        // isSubscribed asks for a fresh watch-history screen: an existing one is finished and a
        // new one started.
        if(AppConstants.isSubscribed)
        {
            AppConstants.isSubscribed = false;
            WatchHistoryActivity activity = ApplicationController.getInstance().getWatchHistoryActivity();
            if (activity!=null){
                activity.finish();

            }
            Intent i = new Intent(getActivity(),WatchHistoryActivity.class);
            getActivity().startActivity(i);
        }
        // The launcher receives the current history record, when one was built.
        if(historyEntry!=null)
            ((LauncherActivity)getActivity()).setChannelData(historyEntry);
    }

    /**
     * Sets control visibility by mode. In live mode it hides the seek, progress and publisher
     * views and appends one live card per channel; both branches of the name check make the same
     * call, so every channel gets a card in list order.
     */
    private void updateControlVisibility() {


        if (isLiveMode) {
            rewindButton.setVisibility(View.GONE);
            fastForwardButton.setVisibility(View.GONE);
            publishedOnView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            positionDescText.setVisibility(View.GONE);
            positionText.setVisibility(View.GONE);
            publisherNameText.setVisibility(View.GONE);
            liveLabel.setVisibility(View.VISIBLE);
            liveProgressView.setVisibility(View.VISIBLE);
            if(audioList!=null && audioList.size()>0) {
                for (int u = 0; u < audioList.size(); u++) {
                    if (audioList.get(u).getName().equalsIgnoreCase(this.cachedChannel)) {

                        addLiveRow(audioList.get(u), u, audioList.size(),false);
                    } else {
                        addLiveRow(audioList.get(u), u, audioList.size(),false);
                    }
                }
            }
        } else {
            // On-demand: header mode hides the seek views; otherwise the description controls are
            // shown.
            if (isHeaderMode)
            {
                headerText.setVisibility(View.GONE);
                rewindButton.setVisibility(View.GONE);
                fastForwardButton.setVisibility(View.GONE);
                publishedOnView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                positionDescText.setVisibility(View.GONE);
                positionText.setVisibility(View.GONE);
                liveLabel.setVisibility(View.VISIBLE);
                liveProgressView.setVisibility(View.VISIBLE);
                publisherNameText.setVisibility(View.GONE);
            }else
            {
                rewindDescButton.setVisibility(View.VISIBLE);
                fastForwardButtonPlayDesc.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the bookmark button's space in the row while hiding it.
                bookmarkDescButton.setVisibility(View.INVISIBLE);
                publishedDescText.setVisibility(View.VISIBLE);
                descTimeBar.setVisibility(View.VISIBLE);
                durationDescText.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
                publisherNameText.setVisibility(View.VISIBLE);
            }


            // Text fields are only filled in on-demand mode.
            updateDisplayTexts();
        }
    }

    /**
     * Fills the titles, publisher name, other-videos label and published line from the current
     * fields. Each part is skipped when its source is null or empty, so the previous text stays.
     */
    private void updateDisplayTexts() {
        if ((cachedChannel != null) && !cachedChannel.equalsIgnoreCase("")) {
            liveLabel.setText(cachedChannel);
            liveTitlePlayDescView.setText(cachedChannel);
        }
        if ((programTitle != null) && !programTitle.equalsIgnoreCase("")) {
            publisherNameText.setText(programTitle);


            // Videos, programmes and favorites use the "other videos from" text before the title.
            // Other features use the "other videos by" text, placed after the title for the three
            // package-name resources and before it otherwise.
            if(featureName!=null &&(this.featureName.equalsIgnoreCase("videos_feature")||this.featureName.equalsIgnoreCase("programmes_feature")||
                    this.featureName.equalsIgnoreCase("favorites_feature")))

                otherVideosButton.setText(appContext.getResources().getText(R.string.otherVideosFrom) + " " + programTitle);
            else {

                if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) ||
                        getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) ||
                        getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))
                    otherVideosButton.setText(programTitle + " " + appContext.getResources().getText(R.string.otherVideosBy));
                else {
                    otherVideosButton.setText(getResources().getText(R.string.otherVideosBy) + " " + programTitle);

                }
            }
        }
        if ((publishedDate != null) && !publishedDate.equalsIgnoreCase("")) {
            // ht returns an empty string for an unparseable date, which blanks both lines.
            // Otherwise isAutoPlay, which ht may change in this same call, picks the label.
            // Example: an item published 20 minutes ago gives "15 " plus the mins-ago text.
            String dateDescription = ht(publishedDate);

            if(dateDescription.equalsIgnoreCase("")) {

                publishedOnView.setText("");
                publishedDescText.setText("");
            }else if (isAutoPlay) {
                publishedOnView.setText(appContext.getResources().getString(R.string.Published ) + " " + dateDescription);
                publishedDescText.setText(appContext.getResources().getString(R.string.Published ) + " " + dateDescription);
            } else {
                publishedOnView.setText(appContext.getResources().getString(R.string.PublishedOn ) + " " + dateDescription);
                publishedDescText.setText(appContext.getResources().getString(R.string.PublishedOn) + " " + dateDescription);
            }
        }
    }

    /**
     * Shared focus listener for the control buttons. Gaining focus swaps in the focused icon for
     * the view's id; losing focus resets every icon of the active control set, with the bookmark
     * and favorite icons taken from isBookmarked and isFavorite.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            switch (v.getId()) {
                case R.id.bookmark:
                    bookmarkButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.ic_bookmark_yellow, null));

                    break;
                case R.id.audioOnly:
                    audioButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.ic_audiotrack_focused, null));

                    break;
                case R.id.video:
                    videoButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.ic_videocam_focused, null));

                    break;

                case R.id.exo_rew:
                    rewindButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.ic_fast_rewind_black_24dp, null));
                    break;
                case R.id.exo_ffwd:
                    fastForwardButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.ic_fast_forward_focused, null));
                    break;
                case R.id.exo_rew_play_desc:
                    rewindDescButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.ic_fast_rewind_black_24dp, null));
                    break;
                case R.id.exo_ffwd_play_desc:
                    fastForwardButtonPlayDesc.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.ic_fast_forward_focused, null));
                    break;
                case R.id.exo_pause:
                    pauseButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.pause_focused, null));
                    break;
                case R.id.exo_play:
                    playButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.play_focused, null));
                    break;
                case R.id.exo_pause_play_desc:
                    pauseDescButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.pause_focused, null));
                    break;

                case R.id.exo_play_play_desc:
                    playDescButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.play_focused, null));
                    break;


                case R.id.bookmarkPlayDesc:
                    bookmarkDescButton.setImageDrawable(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.ic_bookmark_yellow, null));
                    break;
                case R.id.btnAddToFavourites:
                    // The favorite button shows black icons while focused and yellow ones once
                    // focus leaves.
                    if (isFavorite)
                        favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes_black, 0, 0, 0);
                    else
                       favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_24, 0, 0, 0);
                    break;
                default:
                    // Any other view, such as the menu, resets the play, pause and seek icons of
                    // the active mode.
                    if (isLiveMode) {
                        pauseButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_pause));
                        playButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_play));
                        audioButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.livetv_audio));
                        videoButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_videocam_black_24dp));
                        rewindButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_rewind));
                        fastForwardButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_fastforward));

                    } else {

                        pauseDescButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_pause));
                        playDescButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_play));
                        rewindDescButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_rewind));
                        fastForwardButtonPlayDesc.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_fastforward));
                    }

            }

        } else {
            // Losing focus resets the whole set, not only the view that lost it.
            if (isLiveMode) {
                pauseButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_pause));
                playButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_play));
                if (isBookmarked)
                    bookmarkButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bookmark_yellow));
                else
                    bookmarkButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bookmark_border_white_24dp));
                audioButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.livetv_audio));
                videoButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_videocam_black_24dp));
                fastForwardButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_fastforward));
                rewindButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_rewind));

            } else {
                pauseDescButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_pause));
                playDescButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_play));
                if(isBookmarked)
                    bookmarkDescButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bookmark_yellow));
                else
                bookmarkDescButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_bookmark_border_white_24dp));
                audioButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.livetv_audio));
                videoButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.ic_videocam_black_24dp));
                fastForwardButtonPlayDesc.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_fastforward));
                rewindDescButton.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.exo_controls_rewind));
                if (isFavorite)
                    favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes_yellow, 0, 0, 0);
                else
                   favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_24_yellow, 0, 0, 0);

            }
        }
    }


    // Replaces everything after "cpageno=" with the given page number.
    private String buildPageUrl(String url, String pageNumber) {
        // split with limit 2 keeps the text before the first "cpageno="; if the marker is missing,
        // the whole URL is kept and the marker appended. Example: "a?x=1&cpageno=2&y=3" with "5"
        // gives "a?x=1&cpageno=5", so anything after the old value is dropped.
        String url2 = url.split("cpageno=", 2)[0] + "cpageno=";
        return url2 + pageNumber;



    }

    /**
     * appContext is stored here, before onCreate reads preferences with it. The host must
     * implement ScaleListener, otherwise attaching throws a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext=context;
        if (context instanceof ScaleListener) {
            scaleListener = (ScaleListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cards call scaleListener on focus, so they must not gain focus after detaching.
        scaleListener = null;
    }

    /**
     * Appends one anchor-program card per entry, working on a copy of the list. The flag passed
     * says whether the entry matches cachedChannel by title and AppConstants.currentAnchor by id;
     * addCardRow makes the same check itself. A null list adds nothing.
     */
    private void markSelectedItems(List<ProgramListResponse.Program> list)
    {
        if (list != null) {
            List<ProgramListResponse.Program> list2 = new ArrayList<>();
            list2.addAll(list);
            for (int u = 0; u < list2.size(); u++) {
                if (list2.get(u).getTitle().equalsIgnoreCase(this.cachedChannel) && list2.get(u).getId().equalsIgnoreCase(AppConstants.currentAnchor)) {

                    addCardRow(list2.get(u), list2.size(), true,u);
                } else {
                    addCardRow(list2.get(u), list2.size(), false,u);
                }

            }
        }
    }

 /**
  * Appends one program card per entry and records the matching entry's index in
  * Indexes.firstIndex. Null entries are skipped; an exception stops the loop and keeps the cards
  * added so far.
  */
 private void markSelectedVideos(List<ProgramResponse.ProgramEntry> list) {
        List<ProgramResponse.ProgramEntry> list2 = new ArrayList<>();
        list2.addAll(list);

        try {
            if (list2.size() > 0) {
                for (int u = 0; u < list2.size(); u++) {
                    if (list2.get(u) != null) {
                        if (list2.get(u).getTitle().equalsIgnoreCase(this.cachedChannel) && list2.get(u).getId().equalsIgnoreCase(AppConstants.currentAnchor)) {
                            Indexes.firstIndex = u;
                            addProgramCard(list2.get(u), u, list2.size(), true);
                        } else {
                            addProgramCard(list2.get(u), u, list2.size(), false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video counterpart of markSelectedVideos: one card per non-null entry, with the playing one's
     * index stored in Indexes.firstIndex.
     */
    private void renderCards(List<VideoResponse.Video> list) {
        List<VideoResponse.Video> receivedList = new ArrayList<>();
        receivedList.addAll(list);

        try {
            if (receivedList.size() > 0) {
                for (int i = 0; i < receivedList.size(); i++) {
                    if (receivedList.get(i) != null) {
                        if (receivedList.get(i).getTitle().equalsIgnoreCase(cachedChannel) && receivedList.get(i).getId().equalsIgnoreCase(AppConstants.currentAnchor)) {
                            Indexes.firstIndex = i;
                            addCard(receivedList.get(i), i, receivedList.size(), true);
                        } else {
                            addCard(receivedList.get(i), i, receivedList.size(), false);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a Bookmark from the current fields and, 200 ms later, asks the view model for the
     * stored bookmarks. onItemsSelected then gets that list with this bookmark, dismisses the
     * progress view shown here and calls saveBookmark.
     */
    private void addBookmark() {
        Date currentDate = new Date();
        // Created and updated dates are today's date in yyyy-MM-dd form.
        String strDate = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
        System.out.println(strDate);
        final Bookmark bookmark = new Bookmark();
        bookmark.setCategoryTitle(categoryTitle);
        bookmark.setThumbnailUrl(thumbnailUrl);
        bookmark.setTitle(cachedChannel);
        bookmark.setCode(currentCode);
        bookmark.setSummary(summary);
        bookmark.setCreatedDate(strDate);
        bookmark.setPublishedDate(publishedDate);
        bookmark.setSource(source);
        bookmark.setProgramId(currentProgramId);
        bookmark.setUpdatedDate(strDate);
        // The timestamp is the last playback position from updateProgress, in ms.
        bookmark.setTimestamp(lastUpdateTime);
        bookmark.setSection(AppConstants.currentSection);
        bookmarkDao.setCallback(this);
        AppUtils.showCenterProgressSafe(getActivity());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bookmarkDao.fetchBookmarks(bookmark, getActivity());
            }
        }, 200L);
    }

    /**
     * Sleeps 200 ms on the calling thread, then inserts the bookmark, asking the user first when
     * 25 or more are already stored.
     */
    private void saveBookmark(final List<Bookmark> bookmarks, final Bookmark bookmark) {
        AppConstants.isBookmarkChanged = true;
        try {
            Thread.sleep(200L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        // at the bookmark limit the user is asked whether the oldest one may be replaced
        if (bookmarks != null && bookmarks.size() >= 25) {
            ErrorDialogManager dialog = ErrorDialogManager.getInstance((Context) getActivity());
            dialog.showLimitDialog();
            dialog.setFavoritesCallback(new VisibilityListener() {
                @Override
                public void onShow() {
                    // The first entry of the stored list is deleted to make room, then the new
                    // bookmark is inserted.
                    bookmarkDao.deleteBookmark(bookmarks.get(0));
                    bookmarkDao.insertBookmark(bookmark);
                    onBookmarkAdded();
                }

                @Override
                public void onHide() {}
            });
        } else {
            bookmarkDao.insertBookmark(bookmark);
            onBookmarkAdded();
        }
    }

    /**
     * Common end of both save paths: yellow description icon, isBookmarked set and a confirmation
     * toast.
     */
    private void onBookmarkAdded() {
        bookmarkDescButton.setImageResource(R.drawable.ic_bookmark_yellow);
        isBookmarked = true;
        showToast(getResources().getString(R.string.Added_to_Bookmarks));
    }

    /**
     * Inflates a card for one program entry, appends it to cardContainer and wires its keys, focus
     * preview and thumbnail. index and size give its place: Right is swallowed on the last card of
     * a row under ten, and a 10- or 11-entry row gets a view-all card after its last card.
     */
    private void addProgramCard(final ProgramResponse.ProgramEntry item, final int index, final int size, boolean isFirstCard) {
        String categoryName = null;
        String description = null;
        String duration = null;
        String streamUrl = null;
        String artImageUrl = null;
        if (item != null) {
            artImageUrl = item.getLargeImage();
            categoryName = item.getSubcategoryTitle();
            description = item.getTitle();
            duration = AppUtils.formatDuration(item.getDuration());
            streamUrl = item.getUrl();
            // Each card with a known authorId sends an author-detail request; the field authorId
            // is used rather than the entry's anchor id, and each reply updates the publisher name
            // in onResponse.
            if (authorId != null) {
                String url2 = "https://appfeeds.news.example/appapi/author_detail/it?author_id=";
                String url = url2 + authorId;

                VolleyManager.fetchJsonFromUrl(this, getActivity(), url, "anchor_name");

            }

        }


        LayoutInflater cardLayout = LayoutInflater.from(getActivity());
        View rowView = cardLayout.inflate(R.layout.new_cards_design, null);
        if (cardContainer == null) {
            return;
        }
        cardContainer.addView(rowView);

        final NonOverlappingLinearLayout listRowItem = rowView.findViewById(R.id.list_row_item);
        final ImageView imageView = rowView.findViewById(R.id.imv_img);
        final ImageView playIcon = rowView.findViewById(R.id.play_icon_focussed);
        final ImageView playIconUnfocussed = rowView.findViewById(R.id.play_icon_unfocussed);

        final LinearLayout backgroundLayout = rowView.findViewById(R.id.ll_btm);
        final FrameLayout previewLayout = rowView.findViewById(R.id.preview_innerLayout);
        backgroundLayout.setVisibility(View.VISIBLE);


        final TextView categoryTextView = rowView.findViewById(R.id.tv_category);
        final TextView descriptionTextView = rowView.findViewById(R.id.tv_Description);
        final TextView durationTextView = rowView.findViewById(R.id.tv_duration);

        // A duration of "0", "00:00" or "00" hides the duration label.
        if (duration.equalsIgnoreCase("0") || duration.equalsIgnoreCase("00:00") || duration.equalsIgnoreCase("00")) {
            durationTextView.setVisibility(View.GONE);
        }
        // The playing entry shows a centered now-playing label in place of title, category and
        // duration, with no play icon.
        if (item.getId().equalsIgnoreCase(AppConstants.currentAnchor) && item.getTitle().equalsIgnoreCase(cachedChannel)) {
            descriptionTextView.setGravity(Gravity.CENTER);
            descriptionTextView.setPadding(0, 160, 0, 0);

            descriptionTextView.setText(R.string.now_playing);
            descriptionTextView.setTextSize(14.0F);
            categoryTextView.setText("");
            durationTextView.setText("");
            backgroundLayout.setVisibility(View.VISIBLE);
            backgroundLayout.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
            playIcon.setVisibility(View.GONE);
            playIconUnfocussed.setVisibility(View.GONE);

        } else {
            descriptionTextView.setGravity(Gravity.LEFT);
            descriptionTextView.setText(description);
            categoryTextView.setText(categoryName);
            durationTextView.setText(duration);
            descriptionTextView.setPadding(5, 150, 3, 0);
            descriptionTextView.setMaxLines(1);
            descriptionTextView.setMinLines(1);
            descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
            backgroundLayout.setVisibility(View.VISIBLE);
            backgroundLayout.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
            playIcon.setVisibility(View.GONE);
            playIconUnfocussed.setVisibility(View.VISIBLE);

        }

        // The view-all card is added when the container holds exactly size children, that is after
        // the last card of a 10- or 11-entry list. Example: with size 10, the tenth card makes
        // getChildCount() 10, and the view-all card becomes child index 10.
        if (size == 10 && size == cardContainer.getChildCount()) {
            addViewAllRow((VideoResponse.Video) null, artImageUrl);
        } else if (size == 11 && size == cardContainer.getChildCount()) {
            addViewAllRow((VideoResponse.Video) null, artImageUrl);
        }

        final String url = streamUrl;
        listRowItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only down events are handled; all other events are consumed.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return true;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Center on the entry already playing does nothing.
                        if (item.getId().equalsIgnoreCase(AppConstants.currentAnchor) && item.getTitle().equalsIgnoreCase(cachedChannel)) {
                            return true;
                        }

                        // playProgram gets the entry's stream URL as content_id.
                        playProgram(index, item, url, index);
                        if (item != null) {
                            // These run after playProgram, whose autoPlayNext call may have moved
                            // the same fields to the next list entry, so the selected entry's
                            // values are put back.
                            currentProgramId = item.getShareUrl();
                            currentCode = item.getShortDesc();
                            cachedChannel = item.getTitle();
                            AppConstants.EMPTY_STRING = item.getTitle();
                            AppConstants.currentAnchor = item.getId();
                            publishedDate = item.getUpdatedDatetime();
                            authorId = item.getAnchorId();
                            contentId = item.getId();
                        }

                        if (AppConstants.isOffline) {
                            AppConstants.isOffline = false;
                            pauseButton.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.GONE);

                        }
                        Log.d(logTag, "Here--->>>> onKey: ");
                        updateDisplayTexts();
                        ApplicationController.getInstance().setPlayingText(durationText.toString());

                        return true;

                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up returns to whichever of play or pause is visible.
                        if (playButton != null || pauseButton != null) {
                            if (playButton.getVisibility() == View.GONE) {
                                pauseButton.requestFocus();
                            } else {
                                playButton.requestFocus();
                            }
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down is consumed so focus stays in the row.
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // the last card of a short row keeps the focus
                        return index < 9 && index == size - 1;

                    default:
                        return false;
                }
            }
        });

        // Gaining focus starts a preview of the card's stream on exoPlayer and records the index in
        // Indexes.secondIndex. Losing focus stops it. The highlight here matches on title only,
        // unlike the id-and-title check used elsewhere.
        listRowItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The card's own stream previews on exoPlayer.
                    AppUtils.getInstance().playStream(previewLayout, imageView, item.getUrl(), getActivity(), exoPlayer);
                    Indexes.secondIndex = index;
                    if (item.getTitle().equalsIgnoreCase(cachedChannel)) {
                        backgroundLayout.setVisibility(View.VISIBLE);
                        backgroundLayout.setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                        playIcon.setVisibility(View.GONE);
                        playIconUnfocussed.setVisibility(View.GONE);
                        descriptionTextView.setGravity(Gravity.CENTER);
                    } else {
                        backgroundLayout.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.VISIBLE);
                        playIconUnfocussed.setVisibility(View.GONE);
                        backgroundLayout.setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                        descriptionTextView.setGravity(Gravity.LEFT);
                    }
                    // Scaling is delegated to the host activity.
                    scaleListener.scaleIn(v);

                } else {
                    AppUtils.getInstance().stopPlayer(imageView, previewLayout, exoPlayer);

                    if (item.getTitle().equalsIgnoreCase(cachedChannel)) {
                        backgroundLayout.setVisibility(View.VISIBLE);
                        backgroundLayout.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                        playIcon.setVisibility(View.GONE);
                        playIconUnfocussed.setVisibility(View.GONE);
                        descriptionTextView.setGravity(Gravity.CENTER);
                    } else {
                        backgroundLayout.setVisibility(View.VISIBLE);
                        backgroundLayout.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                        playIcon.setVisibility(View.GONE);
                        playIconUnfocussed.setVisibility(View.VISIBLE);
                        descriptionTextView.setGravity(Gravity.LEFT);
                    }

                    scaleListener.scaleOut(v);

                }
            }
        });
        try {

            // The thumbnail is requested at up to 400 by 400 through the shared Volley queue; no
            // error listener is passed, so a failed load leaves the image unset.
            VolleyManager.getInstance(getActivity()).addToRequestQueue(new ImageRequest(artImageUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {

                    imageView.setImageBitmap(response);

                }
            }, 400, 400, null, null));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the four static card lists; onCreate calls it so a new instance's Down checks start
     * from no content.
     */
    public static void clearCaches() {
        programList = null;
        programEntryList = null;
        audioList = null;
        anchorProgramList = null;
    }



    /**
     * In live mode play is preferred over pause, and updateLiveRowVideoRequestFocus runs either
     * way. Otherwise playDescButton is preferred over pauseDescButton. If either button of a pair
     * is null, no button takes focus.
     */
    public void requestDefaultFocus() {

        if (isLiveMode) {

            if (playButton != null && pauseButton != null) {

                if (playButton != null && playButton.getVisibility() == View.VISIBLE) {

                    playButton.requestFocus();
                } else if (pauseButton != null && pauseButton.getVisibility() == View.VISIBLE) {

                    pauseButton.requestFocus();
                }
            }
            // updateLiveChannelRows runs after the button request and focuses the now-playing
            // channel card, so in live mode that card ends with focus when it exists.
            updateLiveRowVideoRequestFocus();
        } else {

            if (playDescButton != null && pauseDescButton != null) {

                if (playDescButton != null && playDescButton.getVisibility() == View.VISIBLE) {

                    playDescButton.requestFocus();
                } else if (pauseDescButton != null && pauseDescButton.getVisibility() == View.VISIBLE) {

                    pauseDescButton.requestFocus();
                }

            }
        }
    }

    /**
     * This acts only when videoPlayerType is "native". The artwork is shown and the video view hidden
     * before the URL is checked, so an empty URL leaves that state and shows an error toast.
     */
    public void switchPlayer(String url, LiveChannelResponse live_url, Channel program) {

        if (AppConstants.videoPlayerType.equalsIgnoreCase("native")) {
            liveAudioView.setVisibility(View.VISIBLE);
            liveVideoView.setVisibility(View.GONE);

            if (url == null || url.equals("")) {

                Toast.makeText(getActivity(), getResources().getString(R.string.player_switch_error), Toast.LENGTH_LONG).show();
            } else {

                if (((LauncherActivity) getActivity()) != null) {
                    ((LauncherActivity) getActivity()).showAudioChannel(url, cachedChannel, live_url, program);
                }
            }
        }
    }

    /**
     * Reuses the static toast: if it is showing it is cancelled, and its text is replaced. If
     * anything in that path throws, including a null toast, a new long toast is made. The toast is
     * then centered and shown.
     */
    public void showToast(String Msg) {
        try {
            if (toast != null && toast.getView().isShown()) {
                toast.cancel();
            }
            toast.setText(Msg);
        } catch (Exception e) {
            toast = Toast.makeText(getActivity(), Msg, Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.show();
    }

    /**
     * Builds historyEntry from a video by mapping its fields onto the record: id to series, title
     * to label, URL to tag list, images to website, translator and author, duration to volume, and
     * so on. It only builds; no lookup starts. Live items on the packages checked by
     * ApplicationPackageName get no record.
     */
    public void addVideoToHistory(String from, VideoResponse.Video book) {
        Log.d(logTag, " addVideoToHistory ");

        if (ApplicationPackageName() && book.getVideoType() != null && book.getVideoType().equalsIgnoreCase("livetv")) {

        } else {
            /* building the history record */
            Date currentDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            String strDate = format.format(currentDate);
            System.out.println(strDate);

            historyEntry = new BookRecord();
            historyEntry.setUpdatedAt(baseUrl);

            historyEntry.setSeries(book.getId());

            historyEntry.setLabel(book.getTitle());
            historyEntry.setLanguage(book.getShortDesc());
            historyEntry.setTagList(book.getUrl());
            historyEntry.setWebsite(book.getSmallImage());
            historyEntry.setTranslator(book.getLargeImage());
            historyEntry.setAuthor(book.getExtraLargeImage());
            // Count is the seek position, so a new record starts at 0.
            historyEntry.setCount(0L);
            historyEntry.setPath(strDate);
            historyEntry.setMimeType(book.getUpdatedDatetime());
            // Position holds the current wall-clock time in ms.
            historyEntry.setPosition(System.currentTimeMillis());
            historyEntry.setChapterName(from);
            historyEntry.setVolume(book.getDuration());

            historyEntry.setBookFormat(book.getCommentCount());
            historyEntry.setCoverPath(book.getCredit());
            historyEntry.setSummary(book.getByline());
            historyEntry.setPublisher(book.getIsDefaultPlayer());

            historyEntry.setEdition(book.getShareUrl());
            historyEntry.setCopyright(book.getShowAd());
            // Sync state is "false"; chapter URL is "no" for videos and programs and "yes" for
            // anchor programs.
            historyEntry.setSyncState("false");
            historyEntry.setEmail(book.getSubcategoryId());
            historyEntry.setRemark(book.getSubcategoryTitle());
            historyEntry.setDeviceId(book.getViewCount());
            historyEntry.setChapterUrl("no");
            historyEntry.setFontSize(0);
            historyEntry.setTheme(book.getPcategoryTitle());
            historyEntry.setBookmarkNote(book.getPcategoryId());
            historyEntry.title = book.getVideoType();
            // The page number defaults to "0" when the item has none.
            if (book.getPageNo() != null) {
                historyEntry.setCreatedAt(book.getPageNo());

            } else {
                historyEntry.setCreatedAt("0");
            }

        }
    }

    /**
     * Same mapping for a program entry, with device id fixed at "0". It ends by asking historyDao
     * for the stored record with this id; the answer arrives in onData.
     */
    public void addProgramToHistory(String from, ProgramResponse.ProgramEntry book) {
        Log.d(logTag, " addProgramToHistory ");

        /* building the history record */
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String strDate = format.format(currentDate);
        System.out.println(strDate);

        historyEntry = new BookRecord();
        historyEntry.setUpdatedAt(baseUrl);

        historyEntry.setSeries(book.getId());

        historyEntry.setLabel(book.getTitle());
        historyEntry.setLanguage(book.getShortDesc());
        historyEntry.setTagList(book.getUrl());
        historyEntry.setWebsite(book.getSmallImage());
        historyEntry.setTranslator(book.getLargeImage());
        historyEntry.setAuthor(book.getExtraLargeImage());
        historyEntry.setCount(0L);
        historyEntry.setPath(strDate);
        historyEntry.setMimeType(book.getUpdatedDatetime());
        historyEntry.setPosition(System.currentTimeMillis());
        historyEntry.setChapterName(from);
        historyEntry.setVolume(book.getDuration());

        historyEntry.setBookFormat(book.getCommentCount());
        historyEntry.setCoverPath(book.getCredit());
        historyEntry.setSummary(book.getByline());
        historyEntry.setPublisher(book.getIsDefaultPlayer());

        historyEntry.setEdition(book.getShareUrl());
        historyEntry.setCopyright(book.getShowAd());
        historyEntry.setSyncState("false");
        historyEntry.setEmail(book.getSubcategoryId());
        historyEntry.setRemark(book.getSubcategoryTitle());
        historyEntry.setChapterUrl("no");
        historyEntry.setDeviceId("0");
        historyEntry.setFontSize(0);
        if (book.getPageNo() != null) {
            historyEntry.setCreatedAt(book.getPageNo());

        } else {
            historyEntry.setCreatedAt("0");
        }

        historyDao.loadWatchHistory("" + book.getId(), true);

    }

    /**
     * Same mapping for an anchor program, with an empty device name and chapter URL "yes"; it also
     * starts the history lookup.
     */
    public void addAnchorProgramToHistory(String from, ProgramListResponse.Program book) {
        Log.d(logTag, " AddAnchorProgramToHistory ");

        /* building the history record */
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String strDate = format.format(currentDate);
        System.out.println(strDate);

        historyEntry = new BookRecord();
        historyEntry.setUpdatedAt(baseUrl);
        historyEntry.setSeries(book.getId());
        historyEntry.setLabel(book.getTitle());
        historyEntry.setLanguage(book.getShortDesc());
        historyEntry.setTagList(book.getUrl());
        historyEntry.setWebsite(book.getSmallImage());
        historyEntry.setTranslator(book.getLargeImage());
        historyEntry.setAuthor(book.getExtraLargeImage());
        historyEntry.setCount(0L);
        historyEntry.setPath(strDate);
        historyEntry.setMimeType(book.getUpdatedDatetime());
        historyEntry.setPosition(System.currentTimeMillis());
        historyEntry.setChapterName(from);
        historyEntry.setVolume(book.getDuration());
        historyEntry.setBookFormat(book.getCommentCount());
        historyEntry.setCoverPath(book.getCredit());
        historyEntry.setSummary(book.getByline());
        historyEntry.setPublisher(book.getIsDefaultPlayer());
        historyEntry.setEdition(book.getShareUrl());
        historyEntry.setCopyright(book.getShowAd());
        historyEntry.setSyncState("false");
        historyEntry.setEmail(book.getSubcategoryId());
        historyEntry.setRemark(book.getSubcategoryTitle());
        historyEntry.setDeviceName("");
        historyEntry.setDeviceId(book.getViewCount());
        historyEntry.setChapterUrl("yes");
        historyEntry.setFontSize(0);
        if (book.getPageNo() != null) {
            historyEntry.setCreatedAt(book.getPageNo());

        } else {
            historyEntry.setCreatedAt("0");
        }
        historyDao.loadWatchHistory(book.getId(), true);
    }

    /**
     * Receives player progress in ms. It keeps currentPosition for bookmarks and writes duration,
     * position and buffered position into the control set of the active mode; the position text is
     * only written when validPosition is false. Example: a duration of 90000 shows "01:30".
     */
    public void updateProgress(boolean validPosition, long currentPosition,
                               long duration, long bufferedPosition) {
        lastUpdateTime = currentPosition;
        if (isLiveMode) {
            if (durationText != null) {
                durationText.setText(Util.getStringForTime(formatBuilder, timeFormatter, duration));
                // The duration in ms, as a string, is also passed to
                // ApplicationController.setAuthToken.
                ApplicationController.getInstance().setAuthToken(String.valueOf(duration));
            }
            if (positionText != null && !validPosition) {
                positionText.setText(Util.getStringForTime(formatBuilder, timeFormatter, currentPosition));
            }
            if (progressBar != null) {
                progressBar.setPosition(currentPosition);
                progressBar.setBufferedPosition(bufferedPosition);
                progressBar.setDuration(duration);
            }
        } else {
            if (durationDescText != null) {
                durationDescText.setText(Util.getStringForTime(formatBuilder, timeFormatter, duration));
                ApplicationController.getInstance().setAuthToken(String.valueOf(duration));
            }
            if (positionDescText != null && !validPosition) {
                positionDescText.setText(Util.getStringForTime(formatBuilder, timeFormatter, currentPosition));
            }
            if (descTimeBar != null) {
                descTimeBar.setPosition(currentPosition);
                descTimeBar.setBufferedPosition(bufferedPosition);
                descTimeBar.setDuration(duration);
            }
        }
    }

    /**
     * Focuses the fast-forward button of the active set: the live one in live mode, the
     * description one otherwise while hasNavPanel is false.
     */
    public void focusPlayButton() {
        if (isLiveMode && fastForwardButton != null) {
            fastForwardButton.requestFocus();
        } else if (!hasNavPanel && fastForwardButtonPlayDesc != null) {
            fastForwardButtonPlayDesc.requestFocus();
        }
    }

    /**
     * Live mode focuses rewindButton. Otherwise rewindDescButton is focused unless a nav panel
     * is present.
     */
    public void focusNextButton() {
        if (isLiveMode) {
            rewindButton.requestFocus();
        } else if (!hasNavPanel) {
            rewindDescButton.requestFocus();
        }
    }

    /**
     * Shows play in place of pause and focuses it, in the active set; if either button is still
     * null nothing changes.
     */
    public void showPauseButton() {
        if (isLiveMode) {
            if (pauseButton != null && playButton != null) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                playButton.requestFocus();
            }
        } else if (pauseDescButton != null && playDescButton != null) {
            pauseDescButton.setVisibility(View.GONE);
            playDescButton.setVisibility(View.VISIBLE);
            playDescButton.requestFocus();
        }
    }

    /**
     * super.onPause() runs first. The playback position is then saved before manageBackPress runs, so
     * the saved position comes from the player as it stood when this was called.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(logTag, "onHomePress--ONpause");
        try {
            if (player != null) {
                saveHistorySeek();
                AppConstants.lastUpdateTime = player.getContentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        manageBackPress();
    }

    /**
     * Shows pause in place of play and focuses it; unlike showPauseButton there are no null
     * checks, so the views must be bound.
     */
    public void showPlayButton() {
        if (isLiveMode) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            pauseButton.requestFocus();
        } else {
            playDescButton.setVisibility(View.GONE);
            pauseDescButton.setVisibility(View.VISIBLE);
            pauseDescButton.requestFocus();
        }
    }

    /**
     * Walks the first audioList.size() children of cardContainer as live cards, so the row must
     * hold exactly the live cards in channel order. The card whose name equals
     * AppConstants.CHANNEL_NAME shows the now-playing label, becomes the selected channel and
     * takes focus; the others hide their label. Backgrounds follow focus, and the menu is hidden
     * at the end.
     */
    private void updateLiveChannelRows() {
        if (audioList != null && cardContainer != null) {
            for (int i = 0; i < audioList.size(); i++) {
                View childView = cardContainer.getChildAt(i);
                ImageView live_icon = childView.findViewById(R.id.live_icon);
                ImageView background = childView.findViewById(R.id.background);
                TextView tv_Live_btm = childView.findViewById(R.id.tv_Live_btm);
                RelativeLayout RL_main = childView.findViewById(R.id.RL_main);
                Log.d(logTag, " setNowPlayingLive " + AppConstants.CHANNEL_NAME);
                if ((audioList.get(i).getName()).equalsIgnoreCase(AppConstants.CHANNEL_NAME)) {
                    ApplicationController.getInstance().setSelectedChannel(audioList.get(i).getName());
                    tv_Live_btm.setText(appContext.getResources().getString(R.string.now_playing));
                    tv_Live_btm.setVisibility(View.VISIBLE);
                    // Focus is requested before hasFocus is read, so the now-playing card normally
                    // gets the selected background.
                    childView.requestFocus();
                    if (childView.hasFocus()) {
                        tv_Live_btm.setTextColor(appContext.getResources().getColor(R.color.white));
                        RL_main.setBackground(appContext.getResources().getDrawable(R.drawable.live_row_selected));
                    } else {
                        tv_Live_btm.setTextColor(getResources().getColor(R.color.livetv_text_gray));
                        RL_main.setBackground(appContext.getResources().getDrawable(R.drawable.live_row_unselected));
                    }
                } else {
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
        if (navigationMenu != null) {
            navigationMenu.setVisibility(View.GONE);
        }
    }

    // Plays the next entry of the list the player was opened from.
    private void autoPlayNext() {
        // Each feature branch takes the entry at currentIndex from its copied list and returns at
        // once when the index is at or past the end. Example: with three entries, successive calls
        // start entries 0, 1 and 2, after which currentIndex is 3 and further calls return.
        Log.d(logTag, " setNowPlayingLive component " + featureName + " video_type =" + videoType);
        if (featureName != null && featureName.equalsIgnoreCase("continue_watch")) {
            if (continueWatchList.size() <= currentIndex) {
                return;
            }
            BookRecord record = continueWatchList.get(currentIndex);
            if (record != null) {

                // A non-empty URL becomes the last search term and is played by the launcher; an
                // empty one is only logged, and the fields below are still updated.
                if (!record.getTagList().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(record.getTagList());
                    Log.d(logTag, "Autoplay: ");
                    if ((LauncherActivity) getActivity() != null) {
                        ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                    videoUrl = record.getTagList();

                } else {
                    Log.d(logTag, "videourl is null");

                }
                if (record != null) {
                    Log.d(logTag, "video_id" + record.getLabel());
                    currentProgramId = record.getEdition();
                    currentCode = record.getLanguage();
                    cachedChannel = record.getLabel();
                    // Continue-watch records keep the item id in series, which becomes author id,
                    // content id, bookmark key and favorite key.
                    authorId = String.valueOf(record.getSeries());
                    contentId = String.valueOf(record.getSeries());
                    loadVideoById(String.valueOf(record.getSeries()));
                    contentId2 = String.valueOf(record.getSeries());

                    if (!isLiveMode) {
                        if (contentId2 != null) {
                            try {
                                // The favorite lookup runs for the new item; a non-numeric id is
                                // only logged.
                                favoritesManager.getFavorite(Integer.parseInt(contentId2));
                            } catch (Exception e) {
                                Log.d(logTag, " isFavoriteSelected " + e.getMessage());
                            }
                        }
                    }

                    // Analytics is logged with the previous videoType; the next line then sets the
                    // tag of this feature.
                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = "continue_watch";
                    updateDisplayTexts();

                    pauseDescButton.setVisibility(View.VISIBLE);
                    playDescButton.setVisibility(View.GONE);
                    // addToHistory builds a new record from the fields just set and starts its
                    // lookup.
                    addToHistory(videoType);
                    pauseDescButton.requestFocus();

                }
                // currentIndex only grows while it is below the size.
                if (currentIndex < continueWatchList.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("programmes_feature")) {
            if (programItems.size() <= currentIndex) {
                return;
            }
            // Programmes branch: same flow, also taking thumbnail, published date and anchor id
            // from the entry.
            ProgramResponse.ProgramEntry programEntry = programItems.get(currentIndex);
            if (programEntry != null) {
                if (!programEntry.getUrl().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(programEntry.getUrl());
                    Log.d(logTag, "Autoplay: ");
                    if ((LauncherActivity) getActivity() != null) {
                        ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                } else {
                    Log.d(logTag, "videourl is null");
                }
                if (programEntry != null) {
                    Log.d(logTag, "video_id" + programEntry.getTitle());


                    currentProgramId = programEntry.getShareUrl();
                    videoUrl = programEntry.getUrl();
                    contentId2 = programEntry.getId();
                    currentCode = programEntry.getShortDesc();
                    cachedChannel = programEntry.getTitle();
                    thumbnailUrl = programEntry.getLargeImage();
                    publishedDate = programEntry.getUpdatedDatetime();
                    authorId = programEntry.getAnchorId();
                    contentId = programEntry.getId();
                    loadVideoById(programEntry.getId());
                    contentId2 = programEntry.getId();

                    if (!isLiveMode) {
                        if (contentId2 != null) {
                            try {
                                favoritesManager.getFavorite(Integer.parseInt(contentId2));
                            } catch (Exception e) {
                                Log.d(logTag, " isFavoriteSelected " + e.getMessage());
                            }

                        }
                    }

                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = "program";
                    updateDisplayTexts();

                    pauseDescButton.setVisibility(View.VISIBLE);
                    playDescButton.setVisibility(View.GONE);
                    addToHistory(videoType);
                    pauseDescButton.requestFocus();

                }
                if (currentIndex < programItems.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("anchors_feature")) {
            if (anchorList.size() <= currentIndex) {
                return;
            }
            // Anchors branch: same flow, with an anchor history record built before addToHistory.
            ProgramListResponse.Program anchorProgram = anchorList.get(currentIndex);
            if (anchorProgram != null) {
                if (!anchorProgram.getUrl().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(anchorProgram.getUrl());
                    Log.d(logTag, "Autoplay: ");
                    if ((LauncherActivity) getActivity() != null) {
                        ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                } else {
                    Log.d(logTag, "videourl is null");
                }

                if (anchorProgram != null) {
                    Log.d(logTag, "video_id" + anchorProgram.getTitle());
                    videoUrl = anchorProgram.getUrl();
                    thumbnailUrl = anchorProgram.getLargeImage();
                    loadVideoById(anchorProgram.getId());

                    currentProgramId = anchorProgram.getShareUrl();
                    currentCode = anchorProgram.getShortDesc();
                    cachedChannel = anchorProgram.getTitle();

                    publishedDate = anchorProgram.getUpdatedDatetime();
                    authorId = anchorProgram.getAnchorId();
                    contentId = anchorProgram.getId();

                    addAnchorProgramToHistory(AppConstants.ANCHOR_TYPE, anchorProgram);

                    loadVideoById(anchorProgram.getId());
                    contentId2 = anchorProgram.getId();

                    if (!isLiveMode) {
                        if (contentId2 != null) {
                            try {
                                favoritesManager.getFavorite(Integer.parseInt(contentId2));
                            } catch (Exception e) {
                                Log.d(logTag, " isFavoriteSelected " + e.getMessage());
                            }
                        }
                    }
                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = AppConstants.ANCHOR_TYPE;
                    updateDisplayTexts();

                    pauseDescButton.setVisibility(View.VISIBLE);
                    playDescButton.setVisibility(View.GONE);

                    addToHistory(videoType);
                    pauseDescButton.requestFocus();

                }
                if (currentIndex < anchorList.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("videos_feature")) {
            if (videoList.size() <= currentIndex) {
                return;
            }
            // Videos branch: same flow, taking URL, thumbnail, share URL, description, title, date
            // and anchor id from the video.
            VideoResponse.Video videoItem = videoList.get(currentIndex);
            if (videoItem != null) {
                if (!videoItem.getUrl().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(videoItem.getUrl());
                    Log.d(logTag, "Autoplay: ");
                    if ((LauncherActivity) getActivity() != null) {
                        ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                } else {
                    Log.d(logTag, "videourl is null");
                }
                if (videoItem != null) {
                    Log.d(logTag, "video_id" + videoItem.getTitle());
                    videoUrl = videoItem.getUrl();
                    thumbnailUrl = videoItem.getLargeImage();
                    currentProgramId = videoItem.getShareUrl();
                    currentCode = videoItem.getShortDesc();
                    cachedChannel = videoItem.getTitle();
                    publishedDate = videoItem.getUpdatedDatetime();
                    authorId = videoItem.getAnchorId();
                    contentId = videoItem.getId();
                    loadVideoById(videoItem.getId());
                    contentId2 = videoItem.getId();
                    if (!isLiveMode) {
                        if (contentId2 != null) {
                            try {
                                favoritesManager.getFavorite(Integer.parseInt(contentId2));
                            } catch (Exception e) {
                                Log.d(logTag, " isFavoriteSelected " + e.getMessage());
                            }
                        }
                    }
                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = "video";
                    updateDisplayTexts();

                    pauseDescButton.setVisibility(View.VISIBLE);
                    playDescButton.setVisibility(View.GONE);
                    addToHistory(videoType);
                    pauseDescButton.requestFocus();
                }
                if (currentIndex < videoList.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("favorites_feature")) {
            if (favoriteItems.size() <= currentIndex) {
                return;
            }
            // Favorites keep the playback URL in apiUrl, so it serves as both video URL and
            // currentProgramId.
            FavoriteItem favorite = favoriteItems.get(currentIndex);
            if (favorite != null) {
                if (!favorite.getApiUrl().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(favorite.getApiUrl());
                    Log.d(logTag, "Autoplay: ");
                    if ((LauncherActivity) getActivity() != null) {
                        ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                } else {
                    Log.d(logTag, "videourl is null");
                }
                if (favorite != null) {
                    Log.d(logTag, "video_id" + favorite.getTitle());
                    videoUrl = favorite.getApiUrl();
                    thumbnailUrl = favorite.getImageUrl();
                    currentProgramId = favorite.getApiUrl();
                    currentCode = favorite.getDescription();
                    cachedChannel = favorite.getTitle();

                    authorId = String.valueOf(favorite.getFavoriteId());
                    contentId = String.valueOf(favorite.getFavoriteId());

                    loadVideoById(String.valueOf(favorite.getFavoriteId()));
                    contentId2 = String.valueOf(favorite.getFavoriteId());
                    if (!isLiveMode) {
                        if (contentId2 != null) {
                            try {
                                favoritesManager.getFavorite(Integer.parseInt(contentId2));
                            } catch (Exception e) {
                                Log.d(logTag, " isFavoriteSelected " + e.getMessage());
                            }
                        }
                    }
                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = "favorites_feature";
                    updateDisplayTexts();

                    pauseDescButton.setVisibility(View.VISIBLE);
                    playDescButton.setVisibility(View.GONE);
                    addToHistory(videoType);
                    pauseDescButton.requestFocus();

                }
                if (currentIndex < favoriteItems.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("setting_feature")) {
            if (continueWatchList.size() <= currentIndex) {
                return;
            }
            // Settings branch: the same records and steps as continue-watch.
            BookRecord record = continueWatchList.get(currentIndex);
            if (record != null) {

                if (!record.getTagList().equals("")) {
                    ApplicationController.getInstance().setLastSearchTerm(record.getTagList());
                    Log.d(logTag, "Autoplay: ");
                    if ((LauncherActivity) getActivity() != null) {
                        ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                    }

                    videoUrl = record.getTagList();

                } else {
                    Log.d(logTag, "videourl is null");

                }
                if (record != null) {
                    Log.d(logTag, "video_id" + record.getLabel());
                    currentProgramId = record.getEdition();
                    currentCode = record.getLanguage();
                    cachedChannel = record.getLabel();
                    authorId = String.valueOf(record.getSeries());
                    contentId = String.valueOf(record.getSeries());
                    loadVideoById(String.valueOf(record.getSeries()));
                    contentId2 = String.valueOf(record.getSeries());


                    if (!isLiveMode) {
                        if (contentId2 != null) {
                            try {
                                favoritesManager.getFavorite(Integer.parseInt(contentId2));
                            } catch (Exception e) {
                                Log.d(logTag, " isFavoriteSelected " + e.getMessage());
                            }
                        }

                    }

                    com.quaronor.Utils.Analytics.getInstance().logEventWithContent(videoType + com.quaronor.Utils.AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                    videoType = "continue_watch";
                    updateDisplayTexts();
                    pauseDescButton.setVisibility(View.VISIBLE);
                    playDescButton.setVisibility(View.GONE);

                    addToHistory(videoType);
                    pauseDescButton.requestFocus();


                }
                if (currentIndex < continueWatchList.size())
                    currentIndex++;
            }
        } else if (featureName != null && featureName.equalsIgnoreCase("search_feature")) {
            if (searchItems.size() <= currentIndex) {
                return;
            }
            // Search items have no URL yet: a detail request tagged "GetVideoUrl" resolves it, and
            // onResponse then calls startPlayback, which advances currentIndex for video items.
            NewsResponse.NewsData.NewsItem item = searchItems.get(currentIndex);
            this.selectedSearchItem = item;
            VolleyManager.fetchVideoDetails(this, appContext, item.getId(), item.getIsProgram(), "GetVideoUrl");
        }
    }

    /**
     * Finishes a search-item autoplay from a resolved video item: plays it through the launcher,
     * updates the now-playing fields, bookmark and favorite lookups, analytics and history, and
     * advances currentIndex. Nothing happens when videoItem is null.
     */
    private void startPlayback(NewsResponse.NewsData.NewsItem item, VideoResponse2.VideoItem videoItem, ProgramResponse2.ProgramItem programItem, String videoUrl) {

        if (videoItem != null) {

            if (!videoItem.getVideoUrl().equals("")) {
                ApplicationController.getInstance().setLastSearchTerm(videoItem.getVideoUrl());
                Log.d(logTag, "Autoplay: ");
                if (getActivity() != null) {
                    ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getCurrentMedia());
                }
                this.videoUrl = videoItem.getVideoUrl();
            } else {
                Log.d(logTag, "videourl is null");
            }

            if (videoItem != null) {
                Log.d(logTag, "video_id" + videoItem.getVideoId());
                currentProgramId = videoItem.getShareUrl();
                currentCode = videoItem.getDescription();
                // The video id string is stored as cachedChannel, the name cards compare against.
                cachedChannel = videoItem.getVideoId();
                publishedDate = videoItem.getPublishedDate();
                authorId = String.valueOf(videoItem.getContentId());
                contentId = videoItem.getContentId();
                loadVideoById(videoItem.getContentId());
                contentId2 = videoItem.getContentId();
                if (!isLiveMode) {
                    if (contentId2 != null) {
                        try {
                            favoritesManager.getFavorite(Integer.parseInt(contentId2));
                        } catch (Exception ex) {
                            Log.d(logTag, " isFavoriteSelected " + ex.getMessage());
                        }
                    }
                }

                // Uses the value of videoType from before this call, because it is reassigned on
                // the next line.
                Analytics.getInstance().logEventWithContent(videoType + AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                videoType = "search_feature";
                updateDisplayTexts();
                pauseDescButton.setVisibility(View.VISIBLE);
                playDescButton.setVisibility(View.GONE);

                addToHistory(videoType);
                pauseDescButton.requestFocus();

            }

            // Caps currentIndex at searchItems.size(), so an empty list keeps it at zero.
            if (currentIndex < searchItems.size()) {
                currentIndex++;
            }
        }
    }

    /**
     * Inflates a video card, appends it to cardContainer and wires its keys, focus preview and
     * thumbnail. i and size place it in the row; the card whose id equals
     * AppConstants.currentAnchor and whose title equals cachedChannel shows the now-playing state.
     */
    private void addCard(VideoResponse.Video video, int i, int size, boolean isForWatchList) {

        if (video != null) {
            String thumbnailImage = video.getLargeImage();
            String videoId = video.getId();
            String channelName = video.getSubcategoryTitle();
            // videoDuration holds the title; it is the description text and the value compared
            // with cachedChannel.
            String videoDuration = video.getTitle();
            String duration = AppUtils.formatDuration(video.getDuration());

            // For the two packages checked by ApplicationPackageName the parent category title is
            // kept in logoUrl.
            if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) ||
                    getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
                logoUrl = video.getPcategoryTitle();
            }
            final View recommendView = View.inflate(getActivity(), R.layout.new_cards_design, null);
            if (cardContainer == null) {
                return;
            }

            cardContainer.addView(recommendView);

            NonOverlappingLinearLayout parent = recommendView.findViewById(R.id.list_row_item);
            ImageView thumbnailImageView = recommendView.findViewById(R.id.imv_img);

            // Live items with an empty image URL get the default live artwork.
            if (ApplicationPackageName() && video != null) {
                if (video.getVideoType().equalsIgnoreCase("livetv")) {
                    if (thumbnailImage.equalsIgnoreCase("")) {
                        thumbnailImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.default_image_live));
                    }
                }
            }

            ImageView playIconFocused = recommendView.findViewById(R.id.play_icon_focussed);
            ImageView playIconUnfocused = recommendView.findViewById(R.id.play_icon_unfocussed);
            LinearLayout playIcon = recommendView.findViewById(R.id.ll_btm);
            playIcon.setVisibility(View.VISIBLE);
            FrameLayout previewInnerLayout = recommendView.findViewById(R.id.preview_innerLayout);


            final TextView channelTv = recommendView.findViewById(R.id.tv_category);
            final TextView durationTv = recommendView.findViewById(R.id.tv_duration);
            final TextView descriptionTv = recommendView.findViewById(R.id.tv_Description);

            if (duration.equalsIgnoreCase("0") || duration.equalsIgnoreCase("00:00") || duration.equalsIgnoreCase("00")) {
                durationTv.setVisibility(View.GONE);
            }

            if (videoId.equalsIgnoreCase(AppConstants.currentAnchor) && videoDuration.equalsIgnoreCase(cachedChannel)) {
                descriptionTv.setGravity(Gravity.CENTER);
                descriptionTv.setPadding(0, 160, 0, 0);
                descriptionTv.setText(R.string.now_playing);
                descriptionTv.setTextSize(18);

                channelTv.setText("");
                durationTv.setText("");

                playIcon.setVisibility(View.VISIBLE);
                playIcon.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                playIconFocused.setVisibility(View.GONE);
                playIconUnfocused.setVisibility(View.GONE);
            } else {
                descriptionTv.setGravity(Gravity.LEFT);
                descriptionTv.setPadding(5, 150, 3, 0);
                descriptionTv.setMaxLines(1);
                descriptionTv.setMinLines(1);
                descriptionTv.setEllipsize(TextUtils.TruncateAt.END);

                descriptionTv.setText(videoDuration);
                channelTv.setText(channelName);
                durationTv.setText(duration);

                playIcon.setVisibility(View.VISIBLE);
                playIcon.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                playIconFocused.setVisibility(View.GONE);
                playIconUnfocused.setVisibility(View.VISIBLE);
            }

            // For the packages checked by ApplicationPackageName the view-all card receives this
            // video, whose parent category colours it and goes into the intent; other packages
            // pass null.
            if (size == 10 && size == cardContainer.getChildCount()) {
                if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) ||
                        getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
                    addViewAllRow(video, thumbnailImage);
                } else {
                    addViewAllRow(null, thumbnailImage);
                }
            } else if (size == 11 && size == cardContainer.getChildCount()) {
                if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) ||
                        getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
                    addViewAllRow(video, thumbnailImage);
                } else {
                    addViewAllRow(null, thumbnailImage);
                }
            }

            parent.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only down events are handled; other events are consumed by the else branch.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {

                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    // Right is swallowed on the last card of a row under ten.
                                    // Example: with size 4, the card at i 3 keeps focus; in a
                                    // ten-card row the last card lets focus move on to the
                                    // view-all card.
                                    if (i < 9) {
                                        if (i == (size - 1)) {
                                            return true;
                                        }
                                    }
                                }
                                break;

                            case KeyEvent.KEYCODE_DPAD_UP:
                                // Up focuses the visible one of play and pause; if both are null
                                // nothing happens.
                                if (playButton == null && pauseButton == null) {
                                } else {
                                    if (playButton.getVisibility() == View.GONE) {
                                        pauseButton.requestFocus();
                                    } else {
                                        playButton.requestFocus();
                                    }
                                }
                                return true;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return true;
                            case KeyEvent.KEYCODE_DPAD_CENTER:


                                if (videoId.equalsIgnoreCase(AppConstants.currentAnchor) && videoDuration.equalsIgnoreCase(cachedChannel)) {
                                    return true;
                                } else {
                                    // Live content on mobiletak hides the seek, bookmark, title
                                    // and progress views and shows the live label. Other content
                                    // restores them. This is done before playVideo starts
                                    // the new item.
                                    if (ApplicationPackageName() && video.getVideoType().equalsIgnoreCase("livetv")) {
                                        rewindButton.setVisibility(View.GONE);
                                        fastForwardButton.setVisibility(View.GONE);
                                        bookmarkButton.setVisibility(View.GONE);
                                        publishedOnView.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                        durationText.setVisibility(View.GONE);
                                        positionText.setVisibility(View.GONE);
                                        publisherNameText.setVisibility(View.GONE);
                                        liveLabel.setVisibility(View.VISIBLE);
                                        liveProgressView.setVisibility(View.VISIBLE);
                                    } else {
                                        rewindButton.setVisibility(View.VISIBLE);
                                        fastForwardButton.setVisibility(View.VISIBLE);
                                        bookmarkButton.setVisibility(View.VISIBLE);
                                        publishedOnView.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.VISIBLE);
                                        durationText.setVisibility(View.VISIBLE);
                                        positionText.setVisibility(View.VISIBLE);
                                        liveLabel.setVisibility(View.GONE);
                                        publisherNameText.setVisibility(View.VISIBLE);
                                        liveProgressView.setVisibility(View.GONE);
                                    }
                                    // playVideo starts the item and advances the autoplay list.
                                    playVideo(i, video);
                                    return true;
                                }

                            default:
                                return false;
                        }
                    } else {
                        return true;
                    }
                    return false;
                }
            });
            parent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {

                        // Focus starts this card's preview on exoPlayer and records its index for
                        // the Down handlers.
                        AppUtils.getInstance().playStream(previewInnerLayout, thumbnailImageView, video.getUrl(), getActivity(), exoPlayer);
                        Indexes.secondIndex = i;

                        if (videoDuration.equalsIgnoreCase(cachedChannel)) {
                            playIcon.setVisibility(View.VISIBLE);

                            // The packages checked by ApplicationPackageName colour the focused
                            // card with a gradient keyed by the normalized parent category; others
                            // use rect_selected.
                            if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) ||
                                    getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
                                String keyValue = AppUtils.normalizeTitle(video.getPcategoryTitle());
                                String color = (String) ApplicationController.getInstance().getPrimaryParams().get(keyValue);
                                playIcon.setBackground(AppUtils.createGradientLayer(color));
                            } else {
                                playIcon.setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                            }
                            playIconFocused.setVisibility(View.GONE);
                            playIconUnfocused.setVisibility(View.GONE);
                            descriptionTv.setGravity(Gravity.CENTER);
                        } else {
                            playIcon.setVisibility(View.VISIBLE);
                            playIconFocused.setVisibility(View.VISIBLE);
                            playIconUnfocused.setVisibility(View.GONE);
                            if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) ||
                                    getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
                                String keyValue = AppUtils.normalizeTitle(video.getPcategoryTitle());
                                String color = (String) ApplicationController.getInstance().getPrimaryParams().get(keyValue);
                                playIcon.setBackground(AppUtils.createGradientLayer(color));
                            } else {
                                playIcon.setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                            }
                            descriptionTv.setGravity(Gravity.LEFT);
                        }

                        scaleListener.scaleIn(view);
                    } else {
                        AppUtils.getInstance().stopPlayer(thumbnailImageView, previewInnerLayout, exoPlayer);
                        if (videoDuration.equalsIgnoreCase(cachedChannel)) {
                            playIcon.setVisibility(View.VISIBLE);
                            playIcon.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                            playIconFocused.setVisibility(View.GONE);
                            playIconUnfocused.setVisibility(View.GONE);

                            descriptionTv.setGravity(Gravity.CENTER);
                        } else {
                            playIcon.setVisibility(View.VISIBLE);
                            playIcon.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                            playIconFocused.setVisibility(View.GONE);
                            playIconUnfocused.setVisibility(View.VISIBLE);
                            descriptionTv.setGravity(Gravity.LEFT);
                        }
                        scaleListener.scaleOut(view);
                    }
                }
            });
            // The thumbnail is set on the UI thread and dropped when the fragment has no activity.
            VolleyManager.getInstance(getActivity()).addToRequestQueue(new ImageRequest(thumbnailImage, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(final Bitmap response) {
                    if (getActivity() == null) return; // the page was left before the image came
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            thumbnailImageView.setImageBitmap(response);
                        }
                    });
                }
            }, 400, 400, null, null));
        }
    }

    /**
     * Anchor-program card with the same layout, now-playing rule, view-all rule and Right rule as
     * the video card.
     */
    private void addCardRow(final ProgramListResponse.Program program, final int size, final boolean isVodSelect, final int index) {
        final String imgUrl = program.getLargeImage();
        final String categoryText = program.getSubcategoryTitle();
        final String titleText = program.getTitle();
        final String durationText = AppUtils.formatDuration(program.getDuration());

        final View rootView = View.inflate(getActivity(), R.layout.new_cards_design, null);
        if(cardContainer == null) return;
        cardContainer.addView(rootView);

        final NonOverlappingLinearLayout layout = rootView.findViewById(R.id.list_row_item);
        final ImageView smallImg = rootView.findViewById(R.id.imv_img);
        final ImageView playIconFocused = rootView.findViewById(R.id.play_icon_focussed);
        final ImageView playIconUnfocused = rootView.findViewById(R.id.play_icon_unfocussed);
        final LinearLayout ll_btm = rootView.findViewById(R.id.ll_btm);
        ll_btm.setVisibility(View.VISIBLE);
        final TextView Category = rootView.findViewById(R.id.tv_category);
        final TextView Desc = rootView.findViewById(R.id.tv_Description);
        final TextView tv_Duration = rootView.findViewById(R.id.tv_duration);
        final FrameLayout previewLayout = rootView.findViewById(R.id.preview_innerLayout);

        if(durationText.equalsIgnoreCase("0") || durationText.equalsIgnoreCase("00:00") || durationText.equalsIgnoreCase("00")){
                tv_Duration.setVisibility(View.GONE);
        }

        if (program.getId().equalsIgnoreCase(AppConstants.currentAnchor) && program.getTitle().equalsIgnoreCase(cachedChannel)){
            Desc.setGravity(Gravity.CENTER);
            Desc.setPadding(0,160,0,0);

            Desc.setText(R.string.now_playing);
            Desc.setTextSize(18);
            Category.setText("");
            tv_Duration.setText("");
            ll_btm.setVisibility(View.VISIBLE);
            ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
            playIconFocused.setVisibility(View.GONE);
            playIconUnfocused.setVisibility(View.GONE);
        } else {
            Desc.setGravity(Gravity.LEFT);
            Desc.setPadding(5,150,3,0);
            Desc.setMaxLines(1);
            Desc.setMinLines(1);
            Desc.setEllipsize(TextUtils.TruncateAt.END);

            Desc.setText(titleText);
            Category.setText(categoryText);
            tv_Duration.setText(durationText);
            ll_btm.setVisibility(View.VISIBLE);
            ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
            playIconFocused.setVisibility(View.GONE);
            playIconUnfocused.setVisibility(View.VISIBLE);
        }

        if (size == 10 && size == cardContainer.getChildCount()) {
            addViewAllRow(null,imgUrl);
        } else if (size == 11 && size == cardContainer.getChildCount()) {
            addViewAllRow(null,imgUrl);
        }

        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Non-down events are consumed by the final return true.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if(playButton != null || pauseButton != null){
                                if(playButton.getVisibility() == View.GONE) {
                                    pauseButton.requestFocus();
                                } else {
                                    playButton.requestFocus();
                                }
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        // Left leaves the switch and returns false, so the framework moves focus.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (event.getAction()== KeyEvent.ACTION_DOWN) {
                                return index < 9 && index == size - 1;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // The program that is already playing is not restarted
                            if (program.getId().equalsIgnoreCase(AppConstants.currentAnchor) && program.getTitle().equalsIgnoreCase(cachedChannel)) {
                                return true;
                            }

                            // playAnchorProgram plays the program and advances the autoplay list;
                            // the fields below then point back to this program.
                            playAnchorProgram(index,program);

                            Indexes.firstIndex  = index;

                            AppConstants.SELECT_LABEL = program.getTitle();
                            AppConstants.currentAnchor = program.getId();
                            ApplicationController.getInstance().setCurrentLanguage(program.getUrl());

                            currentCode = program.getShortDesc();
                            cachedChannel = program.getTitle();
                            publishedDate = program.getUpdatedDatetime();
                            program.getSubcategoryTitle();
                            contentId  = program.getId();
                            currentProgramId = program.getShareUrl();

                            Log.d(logTag,"Here---->>> onKey: ");

                            if(AppConstants.isOffline) {
                                AppConstants.isOffline = false;
                                pauseButton.setVisibility(View.VISIBLE);
                                playButton.setVisibility(View.GONE);
                            }

                            updateDisplayTexts();
                            return true;
                        default:
                            return false;
                    }
                    return false;
                }
                return true;
            }
        });

        final ImageView thumbnailImage = smallImg;
        layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){

                    // The preview uses the program's url field.
                    AppUtils.getInstance().playStream(previewLayout,thumbnailImage,program.url,getActivity(),exoPlayer);
                    Indexes.secondIndex  = index;

                    if(program.getTitle().equalsIgnoreCase(cachedChannel)){
                        ll_btm.setVisibility(View.VISIBLE);
                        ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                        playIconFocused.setVisibility(View.GONE);
                        playIconUnfocused.setVisibility(View.GONE);
                        Desc.setGravity(Gravity.CENTER);
                    }else{
                        ll_btm.setVisibility(View.VISIBLE);
                        playIconFocused.setVisibility(View.VISIBLE);
                        playIconUnfocused.setVisibility(View.GONE);
                        ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                        Desc.setGravity(Gravity.LEFT);
                    }
                    scaleListener.scaleIn(v);

                }else{
                    AppUtils.getInstance().stopPlayer(thumbnailImage,previewLayout,exoPlayer);

                    if(program.getTitle().equalsIgnoreCase(cachedChannel)){
                        ll_btm.setVisibility(View.VISIBLE);
                        ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                        playIconFocused.setVisibility(View.GONE);
                        playIconUnfocused.setVisibility(View.GONE);
                        Desc.setGravity(Gravity.CENTER);
                    }else{
                        ll_btm.setVisibility(View.VISIBLE);
                        ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                        playIconFocused.setVisibility(View.GONE);
                        playIconUnfocused.setVisibility(View.VISIBLE);
                        Desc.setGravity(Gravity.LEFT);
                    }
                    scaleListener.scaleOut(v);

                }
            }
        });

        try {
            VolleyManager.getInstance(getActivity()).addToRequestQueue(new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(final Bitmap response) {
                    if (getActivity() == null) return; // the page was left before the image came

                    (getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            smallImg.setImageBitmap(response);
                        }
                    });

                }
            },400,400,null,null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a live channel card. Its image is the large icon, falling back to the normal icon,
     * fetched at up to 800 by 800. Center requests the channel's live data, which the "live" case
     * of onResponse plays; Back runs manageBackPress.
     */
    private void addLiveRow(Channel channel, final int index, final int size, boolean isImageAvailable) {

        final int Index = index;
        final int Size = size;
        final String smallImgUrl = channel.getLargeIcon()!=null? channel.getLargeIcon() : channel.getIcon();
        final String videoUrl = channel.getApiUrl();
        final String titleText = channel.getName();

        final View rootView = View.inflate(getActivity(), R.layout.live_card_row, null);
        if(cardContainer == null) return;
        cardContainer.addView(rootView);

        final ImageView smallImg = rootView.findViewById(R.id.live_icon);
        final FrameLayout previewLayout = rootView.findViewById(R.id.preview_layout);
        final TextView tv_Live_btm = rootView.findViewById(R.id.tv_Live_btm);
        final RelativeLayout rl_mainNew = rootView.findViewById(R.id.RL_main);

        Log.d(logTag," insertLiveRows livename = "+titleText+" last_watched_live_tv_title = "+AppConstants.CHANNEL_NAME);

        // The channel last watched, AppConstants.CHANNEL_NAME, shows the now-playing label; other
        // cards keep their name hidden.
        if (titleText.equalsIgnoreCase(AppConstants.CHANNEL_NAME)) {
            tv_Live_btm.setText(R.string.now_playing);
            tv_Live_btm.setVisibility(View.VISIBLE);
        } else {
            tv_Live_btm.setText(titleText);
            tv_Live_btm.setVisibility(View.INVISIBLE);
        }

        // While the live TV section is current, the first card is highlighted, but only once
        // firstResume has been cleared.
        if(ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getString(R.string.livetv_title))) {
            boolean tempStatus = index == 0;

            if (!firstResume & tempStatus) {
                rl_mainNew.setBackground(getResources().getDrawable(R.drawable.live_row_selected));
                tv_Live_btm.setTextColor(getResources().getColor(R.color.white));
            }
        }

        final String liveName = titleText;


        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // Back runs manageBackPress and returns false so the activity
                                // still handles it.
                                manageBackPress();
                            }
                            return false;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // If neither button exists, the web view, when set, gets focus.
                            if(playButton != null || pauseButton != null){
                                if(playButton.getVisibility() == View.GONE) {
                                    pauseButton.requestFocus();
                                } else {
                                    playButton.requestFocus();
                                }
                            } else {
                                if(webView != null) {
                                    webView.requestFocus();
                                }
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                Log.d(logTag," insertLiveRows "+Index+" size  "+Size);
                                // Left on the first live card opens the side menu at
                                // selectedMenuPosition instead of moving focus.
                                if(Index == 0) {
                                    updateMenu(true, selectedMenuPosition);
                                    return true;
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (event.getAction()== KeyEvent.ACTION_DOWN) {
                                // Right is swallowed only on the last card. Example: with three
                                // channels, the card at index 2 keeps focus.
                                return Index == Size - 1;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // The channel that is already playing is not restarted
                            if (channel.getName().equalsIgnoreCase(cachedChannel)) {
                                return true;
                            }
                            // A progress indicator shows while the live request runs.
                            AppUtils.showCenterProgressSafe(getActivity());

                            cachedChannel = liveName;
                            // Channel ids "3" and "4" read the smart-TV stream lists of the reply;
                            // all others read the Android lists.
                            if(channel.getId().equalsIgnoreCase("3") || channel.getId().equalsIgnoreCase("4")) {
                                canSeek = true;
                            } else {
                                canSeek = false;
                            }

                            // currentType takes the channel's audio-availability value.
                            currentType = channel.getIsAudioAvailable();

                            // The channel's API URL is requested with the "live" tag; onResponse
                            // resolves the stream and starts it.
                            VolleyManager.fetchLiveVideo(PlayerFragment.this, getActivity(), videoUrl, "live");

                            Analytics.getInstance().logEventWithContent(liveName, AppConstants.EVENT_LABEL, "Player", contentId2, cachedChannel);

                            return true;
                        default:
                            return false;
                    }
                    return false;
                }
                return true;
            }
        });


        final ImageView thumbnailImage = smallImg;

        rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){

                    // Focus records the index for the Down handlers and highlights the card.
                    Indexes.secondIndex  = index;
                    tv_Live_btm.setTextColor(appContext.getResources().getColor(R.color.white));
                    rl_mainNew.setBackground(ContextCompat.getDrawable(appContext,R.drawable.live_row_selected));
                    Log.d("Th_",videoUrl+"  "+Indexes.secondIndex);
                    Log.d("Th_",liveName+"  "+Indexes.secondIndex);
                    String name = liveName;
                    // The fixed preview URLs are kept in categoryName, categoryId and
                    // channelOneUrl, overwriting those fields on each focus; channels with other
                    // names get no preview.
                    categoryName = "https://feeds.media.example/channel-two/master.m3u8";
                    categoryId = "https://feeds.media.example/channel-three/master.m3u8";
                    channelOneUrl="https://live.media.example/hls/live/channel-one/playlist.m3u8";
                    if (appContext != null) {
                        // Preview stream is chosen by channel name
                        if (name.equals("Channel One")) {
                            com.quaronor.Utils.AppUtils.getInstance().playStream(previewLayout, thumbnailImage, channelOneUrl,appContext,exoPlayer);
                        } else if (name.equals("Channel Two")) {
                            AppUtils.getInstance().playStream(previewLayout, thumbnailImage, categoryName,appContext,exoPlayer);
                        } else if (name.equals("Channel Three")) {
                            AppUtils.getInstance().playStream(previewLayout, thumbnailImage, categoryId, appContext,exoPlayer);
                        }


                    }
                }else{
                    tv_Live_btm.setTextColor(appContext.getResources().getColor(R.color.livetv_text_gray));
                    rl_mainNew.setBackground(ContextCompat.getDrawable(appContext,R.drawable.live_row_unselected));
                    // Focus loss stops the preview and restores the grey style.
                    AppUtils.getInstance().stopPlayer(thumbnailImage,previewLayout,exoPlayer);
                }
            }
        });

        // The image is set on the UI thread when the activity still exists.
        VolleyManager.getInstance(getActivity()).addToRequestQueue(new ImageRequest(smallImgUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(final Bitmap response) {
                if (getActivity ()!= null) {
                    (getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            smallImg.setImageBitmap(response);
                        }
                    });
                }
            }
        },800,800,null,null));
    }


    /**
     * Handles a JSON reply by requestType. "videolist?" builds the card row for the current
     * viewType (video, program or the anchor content type). "anchor_name" sets the author and
     * menu titles. "live" resolves the stream URL and token and starts the live stream.
     * "GetVideoUrl" resolves the playback URL of the selected search item. A null reply or an
     * unknown request type does nothing.
     */
    @Override
    public void onResponse(final JSONObject jsonObject, String requestType) {
        if (jsonObject == null) return;

        switch (requestType) {

            case "videolist?":
                try {
                    // Status "0" means no related items. With initialFocusPending set, the indexes
                    // reset and saveAndOpenItem finishes the current item and starts the next list
                    // entry; otherwise the row is rebuilt from the current item alone.
                    if (JsonUtils.getStringSafe(jsonObject, "status_code").equalsIgnoreCase("0")) {
                        // ── No videos found ────────────────────────────────────
                        if (initialFocusPending) {
                            Indexes.firstIndex = 0;
                            Indexes.secondIndex = 0;
                            saveAndOpenItem(getActivity());
                            return;
                        }

                        if (cardContainer != null) cardContainer.removeAllViews();

                        if (viewType.equalsIgnoreCase("video")) {
                            // Selection and focus state in AppUtils is cleared before the one-card
                            // row is drawn.
                            AppUtils.clearSelection();

                            AppUtils.clearFocus();
                            // programList is replaced even when it stays empty, so the Down
                            // handlers see it as set.
                            programList = new ArrayList<>();
                            if (currentVideo != null && currentVideo.getUrl() != null) {
                                AppConstants.currentTitle = currentVideo.getTitle();
                                AppConstants.currentId = currentVideo.getId();
                                programList.add(0, currentVideo);

                            } else {
                                showToast(getString(R.string.no_result_found));
                            }

                            if (programList != null) {
                                renderCards(programList);
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (programList.get(0) != null && programList.get(0).getUrl() != null)
                                        playVideo(0, programList.get(0));
                                }
                            }
                            // The category goes to the menu view for the three package-name
                            // resources and to the submenu view otherwise, the view that initViews
                            // left free of the "more videos" label.
                            if (thumbnailSubmenuView != null) {

                                if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage))
                                        ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))
                                        ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))

                                    thumbnailMenuView.setText(category);
                                else
                                    thumbnailSubmenuView.setText(category);
                            }

                        } else if (viewType.equalsIgnoreCase("program")) {
                            AppUtils.clearSelection();

                            AppUtils.clearFocus();

                            // The static programEntryList is rebuilt here. markSelectedVideos, not
                            // renderCards, draws the program row.
                            programEntryList = new ArrayList<>();
                            if (currentProgram != null && currentProgram.getUrl() != null) {
                                AppConstants.currentTitle = currentProgram.getTitle();
                                AppConstants.currentId = currentProgram.getId();
                                programEntryList.add(0, currentProgram);

                            } else {
                                showToast(getString(R.string.no_result_found));
                            }

                            if (programEntryList != null) {
                                markSelectedVideos(programEntryList);
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (programEntryList.get(0) != null && programEntryList.get(0).getUrl() != null)
                                        playProgram(0, programEntryList.get(0), programEntryList.get(0).getUrl(), 0);
                                }
                            }
                            if (thumbnailSubmenuView != null) {
                                if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage))
                                        ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))
                                        ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))
                                    thumbnailMenuView.setText(category);
                                else
                                    thumbnailSubmenuView.setText(category);

                            }

                        } else if (viewType.equalsIgnoreCase(AppConstants.anchorContentType)) {
                            // Anchor replies with no items show only the current anchor, when
                            // there is one.
                            anchorEntries = new ArrayList<>();
                            // Anchor rows are kept in the static anchorProgramList and drawn by
                            // markSelectedItems.
                            anchorProgramList = new ArrayList<>();
                            if(currentAnchor !=null)
                            {
                                anchorProgramList.add(currentAnchor);
                                markSelectedItems(anchorProgramList);
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (anchorProgramList.get(0) != null && anchorProgramList.get(0).getUrl() != null)
                                        playAnchorProgram(0, anchorProgramList.get(0));
                                }
                            }
                        }

                    } else {
                        // ── Videos found ───────────────────────────────────────
                        if (cardContainer != null) cardContainer.removeAllViews();

                        if (viewType.equalsIgnoreCase("video")) {
                            try {
                                // Gson parses the whole reply as one VideoResponse, and
                                // Arrays.asList wraps it in a one-element list. A missing data
                                // block returns early with the row already cleared.
                                relatedList = Arrays.asList(
                                        AppUtils.createGson()
                                                .fromJson(String.valueOf(jsonObject), VideoResponse.class));
                                if (relatedList.get(0) == null) return;
                                if (relatedList.get(0).getData() == null) return;
                                videoItems  = relatedList.get(0).getData().getVideos();
                            } catch (Exception e) { e.printStackTrace(); }

                            programList = new ArrayList<>();
                            if (videoItems != null && videoItems.size() != 0) {
                                // With initialFocusPending set, the first returned video becomes
                                // the current one.
                                if (initialFocusPending && videoItems.get(0) != null && videoItems.get(0).getUrl() != null)
                                    currentVideo = videoItems.get(0);

                                // The current video leads the row: if its id is missing from the
                                // results it is put first. Example: current id 7 and results 3, 5
                                // give 7, 3, 5; results 3, 7 give just 3, 7.
                                boolean addCurrentAfterAll = true;
                                for (int i = 0; i < videoItems.size(); i++) {
                                    if (currentVideo != null && videoItems.get(i).getId().equals(currentVideo.getId())) {
                                        AppConstants.currentTitle = currentVideo.getTitle();
                                        AppConstants.currentId = currentVideo.getId();
                                        addCurrentAfterAll = false;
                                    }
                                }
                                if (addCurrentAfterAll && currentVideo != null) {
                                    AppConstants.currentTitle = currentVideo.getTitle();
                                    AppConstants.currentId = currentVideo.getId();
                                    programList.add(0, currentVideo);
                                }
                                Log.d("TAG", "videoLists--addAll");
                                programList.addAll(videoItems);
                            } else {

                                AppUtils.clearSelection();
                                AppUtils.clearFocus();
                                if (currentVideo != null && currentVideo.getUrl() != null) {
                                    AppConstants.currentTitle = currentVideo.getTitle();
                                    AppConstants.currentId = currentVideo.getId();
                                    programList.add(0, currentVideo);
                                } else {
                                    showToast(getString(R.string.no_result_found));
                                }
                            }

                            if (programList != null) {
                                renderCards(programList);
                                Log.d("TAG", "videoLists--inflateVideoRow");
                                // The pending first play runs once and clears the flag.
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (programList.get(0) != null && programList.get(0).getUrl() != null)
                                        playVideo(0, programList.get(0));
                                }
                            }
                            if (thumbnailSubmenuView != null) {

                                if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage))
                                        ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))
                                        ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))
                                thumbnailMenuView.setText(category);
                                else
                                thumbnailSubmenuView.setText(category);
                            }

                        } else if (viewType.equalsIgnoreCase("program")) {
                            try {
                                // Same parse-and-merge for programs; a parse failure is printed
                                // and the code continues with whatever programItems then holds.
                                programResponses  = Arrays.asList(
                                        AppUtils.createGson()
                                                .fromJson(String.valueOf(jsonObject), ProgramResponse.class));
                                programItems = programResponses.get(0).getData().getPrograms();
                                if (programItems.get(0) == null) return;
                                if (programResponses.get(0).getData() == null) return;
                            } catch (Exception e) { e.printStackTrace(); }

                            programEntryList = new ArrayList<>();
                            if (programItems != null && programItems.size() != 0) {
                                if (initialFocusPending && programItems.get(0) != null && programItems.get(0).getUrl() != null)
                                    currentProgram = programItems.get(0);
                                boolean addCurrentAfterAll = true;
                                for (int i = 0; i < programItems.size(); i++) {
                                    if (currentProgram != null && programItems.get(i).getId().equals(currentProgram.getId())) {
                                        AppConstants.currentTitle = currentProgram.getTitle();
                                        AppConstants.currentId = currentProgram.getId();
                                        addCurrentAfterAll = false;
                                    }
                                }
                                if (addCurrentAfterAll && currentProgram != null) {
                                    AppConstants.currentTitle = currentProgram.getTitle();
                                    AppConstants.currentId = currentProgram.getId();
                                    // Here currentProgram is inserted into programItems itself,
                                    // the parsed list, before the copy into programEntryList.
                                    // programItems therefore keeps the extra entry afterwards.
                                    programItems.add(0, currentProgram);
                                }
                                programEntryList.addAll(programItems);
                            } else {

                                AppUtils.clearSelection();
                                AppUtils.clearFocus();
                               if(currentProgram !=null &&currentProgram.getUrl() != null) {
                                   AppConstants.currentTitle = currentProgram.getTitle();
                                   AppConstants.currentId = currentProgram.getId();
                                   programEntryList.add(0, currentProgram);
                               } else{
                                   showToast(getString(R.string.no_result_found));
                               }
                            }

                            if (programEntryList != null) {
                                markSelectedVideos(programEntryList);
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (programEntryList.get(0) != null && programEntryList.get(0).getUrl() != null)
                                        playProgram(0, programEntryList.get(0), programEntryList.get(0).getUrl(), 0);
                                }
                            }
                            if (thumbnailSubmenuView != null&&getActivity()!=null) {

                                if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage))
                                        ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))
                                        ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))

                                    thumbnailMenuView.setText(category);
                                else
                                thumbnailSubmenuView.setText(category);
                            }

                        } else if (viewType.equalsIgnoreCase(AppConstants.anchorContentType)) {
                            AppUtils.clearSelection();

                            AppUtils.clearFocus();
                            try {
                                anchorEntries = Arrays.asList(
                                        AppUtils.createGson()
                                                .fromJson(String.valueOf(jsonObject), ProgramListResponse.class));
                                anchorList    = anchorEntries.get(0).getData().getPrograms();
                            } catch (Exception e) { e.printStackTrace(); }

                            anchorProgramList = new ArrayList<>();
                            // This checks the parsed reply list rather than anchorList, so a reply
                            // with an empty program list still takes this branch.
                            if (anchorEntries != null && anchorEntries.size() != 0) {
                                if (initialFocusPending && anchorList.get(0) != null && anchorList.get(0).getUrl() != null)
                                    currentAnchor = anchorList.get(0);
                                boolean addCurrentAfterAll = true;
                                for (int i = 0; i < anchorList.size(); i++) {
                                    if (currentAnchor != null && anchorList.get(i).getId().equals(currentAnchor.getId())) {
                                        AppConstants.currentTitle = currentAnchor.getTitle();
                                        AppConstants.currentId = currentAnchor.getId();
                                        addCurrentAfterAll = false;
                                    }
                                }
                                if (addCurrentAfterAll&& currentAnchor !=null) {
                                    AppConstants.currentTitle = currentAnchor.getTitle();
                                    AppConstants.currentId = currentAnchor.getId();
                                    anchorProgramList.add(0, currentAnchor);
                                }
                                anchorProgramList.addAll(anchorList);
                            } else {
                                AppUtils.clearSelection();

                                AppUtils.clearFocus();
                                if(currentAnchor==null||currentAnchor.getUrl()==null)
                                {
                                    showToast(getString(R.string.no_result_found));
                                }
                                else{
                                    AppConstants.currentTitle = currentAnchor.getTitle();
                                    AppConstants.currentId = currentAnchor.getId();
                                    anchorProgramList.add(0, currentAnchor);
                                }
                            }

                            if (anchorProgramList != null) {
                                markSelectedItems(anchorProgramList);
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (anchorProgramList.get(0) != null && anchorProgramList.get(0).getUrl() != null)
                                        playAnchorProgram(0, anchorProgramList.get(0));
                                }
                            }
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }
                break;

            case "anchor_name":
                try {
                    // The anchor title from data.title is kept in the static cachedTitle.
                    cachedTitle = jsonObject.getJSONObject("data").getString("title");
                    if (authorId != null) {
                        if (authorId.equalsIgnoreCase("anchor_id")) {
                            publisherNameText.setText("");
                        } else {
                            publisherNameText.setText(cachedTitle);

                        }
                    }
                    // The menu title is replaced by the anchor name only when videoType is
                    // "ANCHORS". Which text view is used follows the same package-name rule as the
                    // category title.
                    if (videoType.equalsIgnoreCase("ANCHORS")) {
                        if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage))
                                ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))
                                ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))
                        thumbnailMenuView.setText(cachedTitle);
                        else
                        thumbnailSubmenuView.setText(cachedTitle);
                    }
                } catch (JSONException e) {
                    Log.e(logTag, "JSONException occurred:  " + e.getMessage());
                }
                break;

            case "live":
                // Parses the live reply, picks the stream list by canSeek, saves URL and mode,
                // then starts playback on the UI thread.
                channelResponses = Arrays.asList(
                        AppUtils.createGson().fromJson(String.valueOf(jsonObject), LiveChannelResponse.class));
                if (channelResponses == null) return;
                if (channelResponses.get(0) == null) return;
                if (channelResponses.get(0).getData() == null) return;

                String sourceUrl = null;
                String channeltitle = null;
                if (channelResponses.get(0).getData() != null)
                    channeltitle = channelResponses.get(0).getData().getChannelTitle();
                Log.d(logTag, " channeltitle = " + channeltitle);
                // Known channel titles set Indexes.fifthIndex to 0, 1 or 2; other titles leave it
                // unchanged.
                if (channeltitle.equals("Example Channel One"))
                    Indexes.fifthIndex = 0;
                else if (channeltitle.equals("Example Channel Two"))
                    Indexes.fifthIndex = 1;
                else if (channeltitle.equals("Example Channel Three"))
                    Indexes.fifthIndex = 2;

                AppConstants.channelTitle = channeltitle;
                // canSeek selects seekStreams over streams. In seek mode with no first seek
                // stream, the URL and token saved in ApplicationController by an earlier response
                // are reused, and sourceUrl stays null, so onPlayVideo receives null.
                if (canSeek) {
                    try {
                        if (channelResponses.get(0).getData().getSmartTv() != null &&channelResponses.get(0).getData().getSmartTv().get(0)!= null) {
                            AppConstants.currentTitle = channeltitle;
                             if (channelResponses.get(0).getData().getSmartTv().get(0).getVideo() != null) {
                                sourceUrl = channelResponses.get(0).getData().getSmartTv().get(0).getVideo().get(0).getLiveTvCode();
                                channelResponses.get(0).getData().getSmartTv().get(0).getVideo().get(0).getPlayback();
                                videoUrl = channelResponses.get(0).getData().getSmartTv().get(0).getVideo().get(0).getLiveTvCode();
                                streamToken = channelResponses.get(0).getData().getSmartTv().get(0).getVideo().get(0).getPlayback();
                                // A "native" playback value sets videoPlayerType to "native" and
                                // autoplayPending true; "embed" sets "embed" and false; other
                                // values change neither.
                                if (channelResponses.get(0).getData().getSmartTv().get(0).getVideo().get(0).getPlayback().equalsIgnoreCase("native")) {
                                    autoplayPending = true;
                                    AppConstants.videoPlayerType = "native";
                                } else if (channelResponses.get(0).getData().getSmartTv().get(0).getVideo().get(0).getPlayback().equalsIgnoreCase("embed")) {
                                    autoplayPending = false;
                                    AppConstants.videoPlayerType = "embed";
                                }
                                updateLiveChannelRows();
                            }

                        } else {
                            cachedChannel = AppConstants.currentTitle;
                            videoUrl = ApplicationController.getInstance().getVideoUrl();
                            streamToken = ApplicationController.getInstance().getStreamToken();
                            updateLiveChannelRows();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-seek mode takes token and URL from the first Android video entry.
                    streamToken = channelResponses.get(0).getData().getAndroid().get(0).getVideo().get(0).getPlayback();
                    videoUrl = channelResponses.get(0).getData().getAndroid().get(0).getVideo().get(0).getLiveTvCode();
                    sourceUrl = channelResponses.get(0).getData().getAndroid().get(0).getVideo().get(0).getLiveTvCode();
                    // The channel's audio-only stream, which the audio button switches to (none: null).
                    ApplicationController.getInstance().setLastQuery(channelResponses.get(0).getData().getAndroid().get(0).getAudio().isEmpty() ? null : channelResponses.get(0).getData().getAndroid().get(0).getAudio().get(0).getLiveTvCode());

                    channelResponses.get(0).getData().getAndroid().get(0).getVideo().get(0).getPlayback();
                    // Sets the player type and autoplay flag as in the seek path.
                    if (channelResponses.get(0).getData().getAndroid().get(0).getVideo().get(0).getPlayback().equalsIgnoreCase("native")) {
                        autoplayPending = true;
                        AppConstants.videoPlayerType = "native";
                    } else if (channelResponses.get(0).getData().getAndroid().get(0).getVideo().get(0).getPlayback().equalsIgnoreCase("embed")) {
                        autoplayPending = false;
                        AppConstants.videoPlayerType = "embed";
                    } else if (channelResponses.get(0).getData().getAndroid().get(0).getVideo().get(0).getPlayback().equalsIgnoreCase("native")) {
                        AppConstants.streamPlayerType = "native";
                     } else if (channelResponses.get(0).getData().getAndroid().get(0).getVideo().get(0).getPlayback().equalsIgnoreCase("embed")) {
                        AppConstants.streamPlayerType = "embed";
                    }
                    updateLiveChannelRows();
                }
                // Saved so a later seek-mode reply without smart-TV entries can reuse them.
                ApplicationController.getInstance().setVideoUrl(videoUrl);
                ApplicationController.getInstance().setStreamToken(streamToken);

                if (getActivity() != null) {
                    final String finalVideoUrl = sourceUrl;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A pending request to show the pause button is consumed once.
                            if (AppConstants.showPauseButton) {
                                AppConstants.showPauseButton = false;
                                pauseButton.setVisibility(View.VISIBLE);
                                playButton.setVisibility(View.GONE);
                            }
                            // A new live stream starts in video mode, so the audio toggle is
                            // offered.
                            audioButton.setVisibility(View.VISIBLE);
                            videoButton.setVisibility(View.GONE);
                            LauncherActivity activity = (LauncherActivity)  getActivity();
                            if (activity != null) {
                                Log.d(logTag, " setChannelId "+channelResponses.get(0).getData().getChannelId());
                                // The channel id is stored before the stream starts, so code run
                                // by onPlayVideo can read it.
                                ApplicationController.getInstance().setChannelId(channelResponses.get(0).getData().getChannelId());
                                activity.onPlayVideo(finalVideoUrl);
                            }
                            // After the stream starts, as starting it gives focus back to the
                            // landing page's live row, which is hidden under this screen.
                            pauseButton.requestFocus();
                            if (activity != null) {

                                Log.d(logTag, " StringConstants.Request_on_pause = " + AppConstants.requestOnPause);

                                if (isLiveMode && pauseButton != null &&  AppConstants.requestOnPause) {
                                    pauseButton.requestFocus();
                                    AppConstants.pauseFocusRequested = true;
                                }
                            }
                        }
                    });
                }
                break;

            case "GetVideoUrl":
                Log.d(logTag, " GetVideoUrl " + jsonObject);
                List<VideoResponse2> videoUrlResponses;
                List<ProgramResponse2> programUrlResponses;
                try {
                    // The selected search item's isProgram value picks the model: "0" parses a
                    // VideoResponse2, anything else a ProgramResponse2. A parse failure leaves
                    // both null, and the program path then shows the unable-to-play toast.
                    if (selectedSearchItem.getIsProgram().equals("0")) {
                        programUrlResponses = null;
                        videoUrlResponses = Arrays.asList(myCusGson()
                                .fromJson(String.valueOf(jsonObject), VideoResponse2.class));
                    } else {
                        programUrlResponses = Arrays.asList(myCusGson()
                                .fromJson(String.valueOf(jsonObject), ProgramResponse2.class));
                        videoUrlResponses = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    programUrlResponses = null;
                    videoUrlResponses = null;
                }
                if (videoUrlResponses != null) {
                    try {

                        if (videoUrlResponses.get(0) != null && videoUrlResponses.get(0).getItems() != null && videoUrlResponses.get(0).getItems().get(0) != null) {

                            String videoId = videoUrlResponses.get(0).getItems().get(0).getId();
                            if (videoId != null) {
                                // A detail URL from the base resource, the id and page 0.
                                String seekPcode = getString(R.string.url_base_video)
                                        + videoId + "&cpageno=0";

                                // Only a non-empty playback URL is stored in ApplicationController
                                // and played; otherwise the unable-to-play toast shows.
                                if (videoUrlResponses.get(0).getItems().get(0).getPlaybackUrl() != null  && !videoUrlResponses.get(0).getItems().get(0).getPlaybackUrl().equals("") ) {
                                    ApplicationController.getInstance().setPlaybackUrl(videoUrlResponses.get(0).getItems().get(0).getPlaybackUrl());
                                    startPlayback(selectedSearchItem, videoUrlResponses.get(0).getItems().get(0), null,seekPcode);
                                } else {
                                    showToast(getString(R.string.unable_play_video));
                                }

                            } else {
                                showToast(getString(R.string.unable_play_video));
                            }
                        } else {
                            showToast(getString(R.string.unable_play_video));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.unable_play_video));
                    }
                } else {
                    try {
                        if (programUrlResponses != null) {
                            if (programUrlResponses.get(0) != null && programUrlResponses.get(0).getItems() != null && programUrlResponses.get(0).getItems().get(0) != null) {

                                String videoId = programUrlResponses.get(0).getItems().get(0).getId();
                                if (videoId != null) {
                                    String seekPcode = appContext.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage))
                                    ||appContext.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))
                                    ||appContext.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))?
                                            getString(R.string.url_base_program)
                                                    + videoId + "&cpageno=0": getString(R.string.url_base_program)
                                            + videoId  + "&cpageno=0";


                                    // A program with a playback URL has it stored in
                                    // ApplicationController and is passed to startPlayback as
                                    // programItem.
                                    if (programUrlResponses.get(0).getItems().get(0).getPlaybackUrl() != null && !programUrlResponses.get(0).getItems().get(0).getPlaybackUrl().equals("") ) {
                                        ApplicationController.getInstance().setPlaybackUrl(programUrlResponses.get(0).getItems().get(0).getPlaybackUrl());
                                        startPlayback(selectedSearchItem,null, programUrlResponses.get(0).getItems().get(0), seekPcode);
                                    } else {
                                        showToast(getString(R.string.unable_play_video));
                                    }

                                }
                            } else {
                                showToast(getString(R.string.unable_play_video));
                            }
                        } else {
                            showToast(getString(R.string.unable_play_video));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.unable_play_video));
                    }

                }
                break;
        }
    }

    /**
     * Re-arms the menu-selection skip and cancels any showing toast before stopping.
     */
    @Override
    public void onStop() {
        firstItemCallPending = true;
        if (PlayerFragment.toast != null)
            PlayerFragment.toast.cancel();
        super.onStop();
        isControlsVisible = false;
        Log.d(logTag, "onHomePress--onStop isFirstTimeOtItemCalled " + firstItemCallPending);
    }

    @Override
    public void onDestroyView() {
        // The preview player belongs to the views, so it is released with them; the launcher's
        // player is untouched.
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Answer to a history lookup. A record for a different series than the app's primary record
     * becomes historyEntry: a fully watched one is reset to position 0, the player seeks to its
     * saved position and its bookmark is looked up. A record for the primary series is replaced by
     * the primary record. Finally historyEntry is re-added to history when enabled.
     */
    @Override
    public void onData(BookRecord watchHistoryModel) {
        Log.d(logTag, " getWatchHistoryModel " + watchHistoryModel);
        if (watchHistoryModel != null) {
            if (ApplicationController.getInstance().getPrimaryDb() != null && !ApplicationController.getInstance().getPrimaryDb().equals("null")) {
                // Example: primary series "12" and incoming "15" take the incoming record and seek
                // to its count.
                if (!watchHistoryModel.getSeries().equalsIgnoreCase(ApplicationController.getInstance().getPrimaryDb().getSeries())) {
                    Log.d(logTag, "seekposition" + watchHistoryModel.getCount());
                    // A fully watched video starts again from the beginning.
                    if (watchHistoryModel.getFontSize() == 1) {
                        Log.d(logTag, "fully watched");
                        watchHistoryModel.setCount(0);//seek position
                        watchHistoryModel.setVersion(0);
                        watchHistoryModel.setPosition(System.currentTimeMillis());
                        new ViewModelProvider(getActivity()).get(WatchHistoryViewModel.class).updateSeekSync(watchHistoryModel);
                    }
                    this.historyEntry = watchHistoryModel;

                    // AppConstants.lastUpdateTime carries the saved position until the end of this
                    // method, which sets it back to 0.
                    AppConstants.lastUpdateTime = watchHistoryModel.getCount();
                    if (this.playerInstance != null) {
                        this.player = this.playerInstance.getplayerObj();
                        if (this.player != null) {
                            this.player.seekTo(watchHistoryModel.getCount());
                            Log.d(logTag, "saveHistorySeek model --" + watchHistoryModel.getCount() + "VID-" + watchHistoryModel.getSeries());
                        }

                    }
                    loadVideoById(watchHistoryModel.getSeries());

                } else {
                    // Same series as the primary record: the primary record and its position win.
                    this.historyEntry = ApplicationController.getInstance().getPrimaryDb();
                    if (this.playerInstance != null) {
                        this.player = this.playerInstance.getplayerObj();
                        if (this.player != null) {
                            this.player.seekTo(this.historyEntry.getCount());
                            Log.d(logTag, "saveHistorySeek model -------" + this.historyEntry.getCount() + "VID-" + this.historyEntry.getSeries());
                        }
                    }
                }
            } else {


                // With no current history in the app, any incoming record is taken and loaded.
                // This path is the same as the one above, except that getActivity() is checked before the
                // reset is written.
                if (watchHistoryModel.getFontSize() == 1) {

                    watchHistoryModel.setCount(0);//seek position
                    watchHistoryModel.setVersion(0);
                    watchHistoryModel.setPosition(System.currentTimeMillis());
                    if (getActivity() != null) {
                        new ViewModelProvider(getActivity()).get(WatchHistoryViewModel.class).updateSeekSync(watchHistoryModel);
                    }
                }
                this.historyEntry = watchHistoryModel;

                AppConstants.lastUpdateTime = watchHistoryModel.getCount();
                if (this.playerInstance != null) {
                    this.player = this.playerInstance.getplayerObj();
                    if (this.player != null) {
                        this.player.seekTo(watchHistoryModel.getCount());
                        Log.d(logTag, "saveHistorySeek model --" + watchHistoryModel.getCount() + "VID-" + watchHistoryModel.getSeries());
                    }
                }
                loadVideoById(watchHistoryModel.getSeries());
            }
        }
        // This runs on every call, even with a null record, whenever historyEntry exists; version
        // 0 is set before adding.
        if (this.historyEntry != null) {
            Log.d(logTag, "VId" + this.historyEntry.getSeries());
            Log.d(logTag, "addWatchHistory isWatchHistoryOn " + watchHistoryEnabled);
            AppConstants.lastUpdateTime = 0;
            if (getActivity() != null) {
                WatchHistoryViewModel watchHistoryViewModel = new ViewModelProvider(getActivity()).get(WatchHistoryViewModel.class);
                if (watchHistoryEnabled) {
                    this.historyEntry.setVersion(0);
                    watchHistoryViewModel.addWatchHistory(this.historyEntry);
                }
            }
        }
    }

    /**
     * Answer to a bookmark lookup. A bookmark is kept for later deletion and both icons show the
     * bookmarked state; null clears the state. With several lookups in flight, the last answer
     * decides.
     */
    @Override
    public void onItemSelected(Bookmark bookmark) {
        if (bookmark != null) {
            this.bookmark = bookmark;
            isBookmarked = true;
            bookmarkButton.setImageResource(R.drawable.ic_bookmark_vector_red);
            bookmarkDescButton.setImageResource(R.drawable.ic_bookmark_yellow);
        } else {
            isBookmarked = false;
            bookmarkDescButton.setImageResource(R.drawable.ic_bookmark_border_white_24dp);
            bookmarkButton.setImageResource(R.drawable.ic_bookmark_border_white_24dp);
        }
    }

    /**
     * Answer to addBookmark's fetch: the progress view is dismissed and the stored list passed to
     * saveBookmark.
     */
    @Override
    public void onItemsSelected(List<Bookmark> bookmarks, Bookmark bookmark) {
        AppUtils.dismissProgress();
        saveBookmark(bookmarks, bookmark);
    }

    /**
     * Marks the current item fully watched (position 0, fontSize 1) in history and continue-watch,
     * then plays the next entry of the originating list. onResponse calls it for an empty related
     * list while initialFocusPending is set.
     */
    public void saveAndOpenItem(Context ac) {

        // The casts of ac and the static appContext are inside the try. If a cast or a write fails,
        // the trace is printed and the feature dispatch below still runs.
        try {
            if (historyEntry != null) {
                // fontSize 1 is what onData treats as fully watched, so reopening the item starts
                // from 0.
                historyEntry.setCount(0);//seek position
                historyEntry.setFontSize(1);
                historyEntry.setPosition(System.currentTimeMillis());
                Log.d(logTag, "video id -" + historyEntry.getSeries());
                Log.d(logTag, "video iswatched -" + historyEntry.getFontSize());
                WatchHistoryViewModel watchHistoryViewModel = new ViewModelProvider((FragmentActivity) ac).get(WatchHistoryViewModel.class);
                historyEntry.setVersion(0);
                watchHistoryViewModel.updateSeekSync(historyEntry);
                new ViewModelProvider((FragmentActivity) appContext).get(ContinueWatchViewModel.class).saveWatchProgress(historyEntry);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "selected position" + Indexes.firstIndex + " component " + featureName);
        if (featureName != null) {
            // Each feature advances only when its list is non-empty, then repeats the favorite
            // lookup with contentId as it stands after autoPlayNext.
            if (featureName.equals("continue_watch")) {
                if (continueWatchList != null && continueWatchList.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.getFavorite(Integer.parseInt(contentId));
                }
            } else if (this.featureName.equalsIgnoreCase("programmes_feature")) {
                if (programItems != null && programItems.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.getFavorite(Integer.parseInt(contentId));
                }
            } else if (this.featureName.equalsIgnoreCase("anchors_feature")) {
                if (anchorList != null && anchorList.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.getFavorite(Integer.parseInt(contentId));
                }
            } else if (this.featureName.equalsIgnoreCase("videos_feature")) {
                if (videoList != null && videoList.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.getFavorite(Integer.parseInt(contentId));
                }

            } else if (this.featureName.equalsIgnoreCase("favorites_feature")) {
                if (favoriteItems != null && favoriteItems.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.getFavorite(Integer.parseInt(contentId));
                }
            } else if (this.featureName.equalsIgnoreCase("setting_feature")) {
                if (continueWatchList != null && continueWatchList.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.getFavorite(Integer.parseInt(contentId));
                }

            } else if (this.featureName.equalsIgnoreCase("search_feature")) {
                if (searchItems != null && searchItems.size() != 0) {
                    autoPlayNext();
                    this.favoritesManager.getFavorite(Integer.parseInt(contentId));
                }

            }
        }

    }

    /**
     * Only looks up the bookmark for the id; the answer arrives in onItemSelected.
     */
    public void loadVideoById(String videoId) {
        bookmarkDao.findBookmark(videoId);
    }

    /**
     * The launcher is both the player source for history seeks and the marker listener; until this
     * is called, saveHistorySeek saves nothing.
     */
    public void attachLauncher(LauncherActivity launcherActivity) {
        this.playerInstance = launcherActivity;
        this.launcherListener = launcherActivity;
    }


    /**
     * Adds the closing view-all card. When data is given on the packages checked by
     * ApplicationPackageName, its parent category colours the focused card and is passed to
     * ViewAllActivity.
     */
    public void addViewAllRow(VideoResponse.Video data, String cat) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.new_cards_design_viewmore, null);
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
        posterImage.setBackground(getActivity().getDrawable(R.drawable.view_all_unfocused));
        unfocusedPlayIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        viewMoreLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
                switch (keyCode) {
                    // Right is swallowed: nothing lies past this card.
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

                        return false;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Center on key down saves the position, finishes any open view-all screen
                        // and opens ViewAllActivity for the current category and base URL.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            AppConstants.isNetworkAvailable = false;
                            saveHistorySeek();
                            if (isDown) {
                                ViewAllActivity activity = ApplicationController.getInstance().getViewAllActivity();
                                if (activity != null) activity.finish();
                                Intent in = new Intent(getActivity(), ViewAllActivity.class);
                                in.putExtra("Category", "videolist?");
                                if (viewType.equalsIgnoreCase(AppConstants.ANCHOR_TYPE)) {
                                    // Anchor lists get a "category > latest programmes" title.
                                    String channelName = category + " > " + getResources().getString(R.string.latest_programmes);
                                    in.putExtra("view_all_non_anchor_title", channelName);
                                } else {
                                    in.putExtra("view_all_non_anchor_title", category);
                                }
                                if (data != null && (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) || getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package)))) {
                                    in.putExtra("PARENT_CATEGORY", AppUtils.normalizeTitle(data.getPcategoryTitle()));
                                }
                                in.putExtra(AppConstants.ANCHOR_NAME_KEY, anchorName);
                                in.putExtra("view_all_non_anchor", baseUrl);
                                in.putExtra(AppConstants.VIDEO_TYPE_KEY, "hbtype");
                                startActivity(in);
                                // With the footer flag set, the hosting activity is finished too
                                // and the flag cleared.
                                if (AppConstants.isFooterVisible) {
                                    AppConstants.isFooterVisible = false;
                                    Log.d("TAG", "onResumeLauncher4");
                                    getActivity().finish();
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
                    // 10 is the child index the view-all card has after a ten-card row.
                    Indexes.secondIndex = 10;
                    bottomLayout.setVisibility(View.VISIBLE);
                    unfocusedPlayIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    // Other packages, and cards with no data, use the fixed focused drawable. The
                    // mobiletak packages build a gradient from the primary params, keyed by the
                    // normalized parent category title.
                    if (data == null || (!getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) && !getActivity().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package)))) {
                        moreColorImage.setVisibility(View.GONE);
                        posterImage.setBackground(getActivity().getDrawable(R.drawable.view_all_focused));
                    } else {
                        posterImage.setBackground(AppUtils.createRoundedGradient((String) ApplicationController.getInstance().getPrimaryParams().get(AppUtils.normalizeTitle(data.getPcategoryTitle()))));
                        moreColorImage.setVisibility(View.VISIBLE);
                    }
                    scaleListener.scaleIn(v);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    moreColorImage.setVisibility(View.GONE);
                    posterImage.setBackground(getActivity().getDrawable(R.drawable.view_all_unfocused));
                    unfocusedPlayIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    scaleListener.scaleOut(v);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "Here--->>>>> onHomePress--onResume");
        AppConstants.isPaused = false;
        // The card index is reset so Down from the controls starts at the first card.
        Indexes.secondIndex = 0;
        String pushContentId = ApplicationController.getInstance().getPushContentId();
        // A pending push content id is played once: through playLanding when the ads flag is set,
        // otherwise through onPlayVideo outside live mode.
        if (pushContentId != null && !pushContentId.equalsIgnoreCase("")) {
            if (AppConstants.isAdsEnabled) {
                AppConstants.isAdsEnabled = false;
                Log.d(logTag, "Here--->>>>> onResume: ");

                ((LauncherActivity) getActivity()).playLanding(pushContentId, false);

            } else {
                if (!isLiveMode) {
                    Log.d(logTag, "Here--->>>>> onResume: else");
                    ((LauncherActivity) getActivity()).onPlayVideo(pushContentId);

                }

            }
            AppConstants.isPushEnabled = false;

        }

        // The live request runs only on the first resume; later resumes keep the current stream.
        if (isLiveMode) {
            if (firstResume) {
                firstResume = false;
                VolleyManager.fetchLiveVideo(this, getActivity(), liveContentUrl, "live");
            }
        } else {
            if (firstResume) {
                // The first on-demand resume resets the shared position and stores videoUrl in
                // AppConstants.userName.
                AppConstants.lastUpdateTime = 0;
                firstResume = false;
                AppConstants.userName = videoUrl;
            }

        }

        // Focus returns to the pause button when AppConstants.isCrashReportingOn is already true;
        // this method sets that flag true at its end.
        if (isLiveMode) {
            if (pauseButton != null && AppConstants.isCrashReportingOn) {
                pauseButton.requestFocus();
                AppConstants.isNetworkAvailable = true;
            }

        } else {
            if (pauseDescButton != null && AppConstants.isCrashReportingOn) {
                pauseDescButton.requestFocus();
                AppConstants.isNetworkAvailable = true;
            }

        }
        AppConstants.isCrashReportingOn = true;

    }


    /**
     * Nothing is saved unless playerInstance, historyEntry and the player are all present.
     * The player is looked up again each call, so a replaced player is picked up.
     */
    public void saveHistorySeek() {

        if (playerInstance != null) {
            this.player = this.playerInstance.getplayerObj();
            if (historyEntry != null) {
                if (player != null) {
                    // Pausing first freezes the position read below.
                    this.player.pause();
                    if (player != null) {
                        Log.d(logTag, " saveHistorySeek   player.getDuration() = " + this.player.getDuration());
                        // Example: at 75000 ms of a 300000 ms video, count becomes 75000 and
                        // volume "300000"; fontSize 0 marks the item as not finished.
                        historyEntry.setCount(this.player.getContentPosition());
                        AppConstants.lastUpdateTime = this.player.getContentPosition();
                        historyEntry.setVolume(String.valueOf(player.getDuration()));
                        historyEntry.setVersion(0);
                        Log.d(logTag, "saveHistorySeek  player.getDuration " + this.player.getDuration() + " watchHistoryModel.getVDuration() " + historyEntry.getVolume());
                        historyEntry.setFontSize(0);
                        historyEntry.setPosition(System.currentTimeMillis());
                    }
                    if (!isLiveMode) {
                        // Live playback is never saved to history.
                        historyDao.saveHistorySeek(historyEntry);

                    }
                }

            }
        }
    }

    /**
     * Unlike saveHistorySeek, this uses the cached player field and writes nothing to the
     * database. For example, if getContentPosition() returns 42000, the count and lastUpdateTime both become 42000.
     */
    public void syncHistorySeek() {
        if (historyEntry != null) {
            if (this.player != null) {
                this.player.pause();
                if (this.player != null) {
                    AppConstants.lastUpdateTime = this.player.getContentPosition();
                    // Seeking to the position just read keeps the player where it paused.
                    this.player.seekTo(AppConstants.lastUpdateTime);
                    historyEntry.setCount(AppConstants.lastUpdateTime);
                    historyEntry.setVolume(String.valueOf(player.getDuration()));
                    Log.d(logTag, "saveHistorySeek  player.getDuration " + this.player.getDuration() + " watchHistoryModel.getVDuration() " + historyEntry.getVolume());
                }
            }
        }
    }

    // Relative time ("just now", "n mins ago", "n hours ago") for today, otherwise the formatted date.
    public String ht(String deflate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // Input must be yyyy-MM-dd HH:mm:ss; other text prints the parse error and returns an
            // empty string.
            date = simpleDateFormat.parse(deflate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
        String strDate = formatter.format(date);
        Date currDate = Calendar.getInstance().getTime();

        long diff = currDate.getTime() - date.getTime();

        // diff is divided as a long, so cnt holds whole elapsed days. Example: 30 hours ago gives
        // 1 and the formatted date; 5 hours ago gives 0 and the relative text.
        float cnt = diff / (24 * 60 * 60 * 1000);
        String publishedDate = "";
        if (Math.round(cnt) == 0) {
            long diffInSec = diff / 1000;
            long diffInMin = diffInSec / 60;
            // Hours are taken modulo 24, which within a day is the plain hour count. Example: 150
            // minutes gives 2, so "2 " plus the hours-ago text.
            long diffInHour= (diff / (60 * 60 * 1000))%24;
            if(diffInHour==0){
                // Under an hour, minutes are rounded down to quarter hours: under 15 is just now,
                // then 15, 30 or 45 plus the mins-ago text.
                if(diffInMin<15){
                    publishedDate =  getResources().getString(R.string.Just_now);
                }else if(diffInMin<30){
                    publishedDate = "15 "+ getResources().getString(R.string.mins_ago);
                }else if(diffInMin<45){
                    publishedDate = "30 "+ getResources().getString(R.string.mins_ago);
                }else if(diffInMin<60){
                    publishedDate = "45 "+ getResources().getString(R.string.mins_ago);
                }else{
                    isAutoPlay = true;
                }
            }else{
                if(diffInHour==1){
                    publishedDate =  getResources().getString(R.string.one_hours_ago);
                }else{
                    publishedDate =  Math.round(diffInHour) +" "+ getResources().getString(R.string.hours_ago);
                }
            }

        } else if (Math.round(cnt) == 1) {
            // A day or more shows the formatted date and clears isAutoPlay.
            isAutoPlay = false;
            publishedDate = "" + strDate;
        } else {
            isAutoPlay = false;
            publishedDate = "" + strDate;
        }
        return publishedDate;
    }




    /**
     * Starts a program from its card: saves the previous position, updates the now-playing fields,
     * history, bookmark lookup, analytics and author name, plays content_id through the launcher,
     * then advances the autoplay list.
     */
    private void playProgram(int pos, ProgramResponse.ProgramEntry program_model, String content_id, int current_position) {
        saveHistorySeek();
        Indexes.firstIndex = pos;

        AppUtils.showCenterProgressSafe(getActivity());
        ApplicationController.getInstance().setLastSearchTerm(content_id);
        if (program_model != null) {
            currentProgramId = program_model.getShareUrl();
            currentCode = program_model.getShortDesc();
            cachedChannel = program_model.getTitle();
            AppConstants.EMPTY_STRING = program_model.getTitle();
            AppConstants.currentAnchor = program_model.getId();
            publishedDate = program_model.getUpdatedDatetime();
            authorId = program_model.getAnchorId();
            contentId = program_model.getId();
            addProgramToHistory("program", program_model);
            loadVideoById(contentId);
            Analytics.getInstance().logEventWithContent(getString(R.string.program_prefix) + AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
            if (authorId != null) {
                // The author-detail reply is handled in the "anchor_name" case of onResponse.
                String anchor_url = "https://feeds.example/appapi/author_detail/it?author_id=" + authorId;
                VolleyManager.fetchJsonFromUrl(this, getActivity(), anchor_url, "anchor_name");
            }
        }
        if (AppConstants.isOffline) {
            AppConstants.isOffline = false;
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }
        Log.d(logTag, "PlayProgramOnThumbnailcenterClick: ");
        ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
        // autoPlayNext runs after the launcher call; when featureName has a list it starts the
        // entry at currentIndex and moves on, updating the now-playing fields again.
        autoPlayNext();
        updateDisplayTexts();
    }

    /**
     * mAnchor_program must be non-null, since it is read without a check. Here currentProgramId
     * holds the share URL instead of a program id.
     */
    void playAnchorProgram(int pos, ProgramListResponse.Program mAnchor_program) {
        saveHistorySeek();
        Indexes.firstIndex = pos;
        AppUtils.showCenterProgressSafe(getActivity());
        AppConstants.EMPTY_STRING = mAnchor_program.getTitle();
        AppConstants.currentAnchor = mAnchor_program.getId();
        ApplicationController.getInstance().setLastSearchTerm(mAnchor_program.getUrl());
        currentCode = mAnchor_program.getShortDesc();
        cachedChannel = mAnchor_program.getTitle();
        mAnchor_program.getTitle();
        contentId = mAnchor_program.getId();
        currentProgramId = mAnchor_program.getShareUrl();
        addAnchorProgramToHistory("program", mAnchor_program);
        loadVideoById(contentId);
        // The analytics name uses the first word of anchorId.
        Analytics.getInstance().logEventWithContent(getString(R.string.anchor_prefix) + AppUtils.firstWord(anchorId), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
        Log.d(logTag, "playAnchorProgramOnThumbnailclick: ");
        ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
        if (AppConstants.isOffline) {
            AppConstants.isOffline = false;
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }
        updateDisplayTexts();
        autoPlayNext();
    }

    /**
     * Starts a video from its card. currentVideo is set first so history checks see the new item;
     * the previous item's position is then saved, the fields and history record updated, the
     * bookmark looked up and the video played through the launcher before the autoplay list
     * advances.
     */
    private void playVideo(int pos, VideoResponse.Video video) {
        currentVideo = video;
        saveHistorySeek();
        Indexes.firstIndex = pos;
        AppUtils.showCenterProgressSafe(getActivity());
        AppConstants.EMPTY_STRING = video.getTitle();
        AppConstants.currentAnchor = video.getId();
        ApplicationController.getInstance().setLastSearchTerm(video.getUrl());
        currentCode = video.getShortDesc();
        cachedChannel = video.getTitle();
        publishedDate = video.getUpdatedDatetime();
        contentId = video.getId();
        currentProgramId = video.getShareUrl();
        addVideoToHistory("video", video);
        loadVideoById(contentId);
        if (AppConstants.isOffline) {
            AppConstants.isOffline = false;
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }
        Log.d(logTag, "PlayVideoOnThumbnailcenterClick: ");
        ((LauncherActivity) getActivity()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
        updateDisplayTexts();
        autoPlayNext();
        Analytics.getInstance().logEventWithContent(getString(R.string.video_prefix) + AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);

    }


    /**
     * True when the package name equals either of the two package-name resources it compares;
     * several card, history and view-all rules depend on it.
     */
    private boolean ApplicationPackageName() {
        return getActivity().getPackageName().
                equalsIgnoreCase(getString(R.string.mobiletak_package)) || getActivity().getPackageName().
                equalsIgnoreCase(getString(R.string.mobiletak_firetv_package));
    }

    /**
     * true shows the menu and focuses its item at selectedMenuPosition when a child exists at
     * position; false hides it.
     */
    public void updateMenu(boolean bol_isVisible, int position) {
        Log.d(logTag, " updateMenu = " + navigationMenu.getChildAt(position) + " position = " + position + " getSelectedPosition " + navigationMenu.getSelectedPosition());
        if (bol_isVisible) {
            navigationMenu.setVisibility(View.VISIBLE);
            if (navigationMenu.getChildAt(position) != null) {
                navigationMenu.getChildAt(selectedMenuPosition).requestFocus();
            }
        } else {
            navigationMenu.setVisibility(View.GONE);
        }
    }

    /**
     * appContext must be set before this runs, since it is used without a null check.
     */
    public void initializeMenuAdapter(int i) {
        NavMenuItems navItems = null;
        // One package uses the default item set, all others the localized set.
        if (appContext.getPackageName().equalsIgnoreCase(getString(R.string.indiatoday_pkg)))
            navItems = NavMenuItems.createDefault(appContext);
        else
            navItems = NavMenuItems.createLocalized(appContext);
        LeftMenuAdapter leftMenuAdapter = new LeftMenuAdapter(appContext, navItems, this);
        navigationMenu.setAdapter(leftMenuAdapter);

        // Select the item at the given position and click it once it is laid out.
        navigationMenu.setSelectedPosition(i, new ViewHolderTask() {
            @Override
            public void run(RecyclerView.ViewHolder viewHolder) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The click runs 500 ms after the item is selected.
                        viewHolder.itemView.performClick();
                    }
                }, 500);

            }
        });
    }

    @Override
    public void onOptionSelected(Object item, int pos, String source) {
        Log.d(logTag, " onItemClicked position= " + pos + " component = " + source + " isFirstTimeOtItemCalled " + firstItemCallPending);
        // Only calls whose source is exactly "Navigation Menu" act, and source must be non-null.
        // When firstItemCallPending is set, one call is skipped. Every call clears the flag, so
        // the skip applies to a single call.
        if (!firstItemCallPending && source.equals("Navigation Menu")) {
            // closeLeftPanelDrawer saves the position, releases playback and shows the landing
            // page before the section switch.
            closeLeftPanelDrawer();
            // Positions 0 to 8 map to search, live TV, programmes, anchors, videos, favourites,
            // notifications, settings and continue-watch; each sets the section name and passes
            // the position to the launcher's player listener when one exists. Other positions only
            // set navItemClicked.
            if (pos == 0) {
                ApplicationController.getInstance().setCurrentLanguage("search_feature");
                if (ApplicationController.getInstance().getPlayerListener() != null)
                    ApplicationController.getInstance().getPlayerListener().updateMenuPositionFromLauncher(pos);
            } else if (pos == 1) {
                ApplicationController.getInstance().setCurrentLanguage(getString(R.string.liveTv));
                if (ApplicationController.getInstance().getPlayerListener() != null) {
                    AppConstants.lastPosition = 0;
                    ApplicationController.getInstance().getPlayerListener().updateMenuPositionFromLauncher(pos);
                }
            } else if (pos == 2) {
                ApplicationController.getInstance().setCurrentLanguage(getString(R.string.programmes));
                if (ApplicationController.getInstance().getPlayerListener() != null)
                    ApplicationController.getInstance().getPlayerListener().updateMenuPositionFromLauncher(pos);
            } else if (pos == 3) {
                ApplicationController.getInstance().setCurrentLanguage(getString(R.string.anchors_detail));
                if (ApplicationController.getInstance().getPlayerListener() != null)
                    ApplicationController.getInstance().getPlayerListener().updateMenuPositionFromLauncher(pos);
            } else if (pos == 4) {
                ApplicationController.getInstance().setCurrentLanguage(getString(R.string.video_features));
                if (ApplicationController.getInstance().getPlayerListener() != null)
                    ApplicationController.getInstance().getPlayerListener().updateMenuPositionFromLauncher(pos);
            }else if(pos==5){
            ApplicationController.getInstance().setCurrentLanguage(getString(R.string.favourites_title));
            if (ApplicationController.getInstance().getPlayerListener() != null)
                ApplicationController.getInstance().getPlayerListener().updateMenuPositionFromLauncher(pos);
            }else if(pos==6){
            ApplicationController.getInstance().setCurrentLanguage(getString(R.string.Notifications));
            if (ApplicationController.getInstance().getPlayerListener() != null)
                ApplicationController.getInstance().getPlayerListener().updateMenuPositionFromLauncher(pos);
            }else if(pos==7){
            ApplicationController.getInstance().setCurrentLanguage(getString(R.string.settings));
            if (ApplicationController.getInstance().getPlayerListener() != null)
                ApplicationController.getInstance().getPlayerListener().updateMenuPositionFromLauncher(pos);
            }else if(pos==8){
            ApplicationController.getInstance().setCurrentLanguage("continue_watch");
            if (ApplicationController.getInstance().getPlayerListener() != null)
                ApplicationController.getInstance().getPlayerListener().updateMenuPositionFromLauncher(pos);
            }
            navItemClicked = true;
        }
        firstItemCallPending = false;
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

    /**
     * Receives the stored favorites and the item to add; the UI work runs on the UI thread and is
     * skipped when the fragment is detached.
     */
    @Override
    public void onFavoriteSelected(List<FavoriteItem> favorites, FavoriteItem item) {
        Log.d(logTag, " getFavoriteDBList " + favorites + " model " + item);
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At the favorites limit the oldest entry is replaced after the user confirms.
                if (favorites != null && favorites.size() >= 25) {
                    ErrorDialogManager errorDialogManager = ErrorDialogManager.getInstance(getActivity());
                    errorDialogManager.showLimitDialog();
                    errorDialogManager.setFavoritesCallback(new VisibilityListener() {
                        @Override
                        public void onShow() {
                            // Here the last entry of the stored list is deleted to make room
                            // before saving.
                            favoritesManager.deleteFavorite(favorites.get(favorites.size() - 1));
                            favoritesManager.saveFavorite(item);
                            isFavorite = true;
                            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes_black, 0, 0, 0);
                            Toast.makeText(getActivity(), getString(R.string.added_favorites), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onHide() {

                        }
                    });
                } else {
                    Log.d(logTag, " getFavoriteDBList addFavoriteList");
                    isFavorite = true;
                    favoritesManager.saveFavorite(item);
                    favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes_black, 0, 0, 0);
                    Toast.makeText(getActivity(), getString(R.string.added_favorites), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onFavoriteAdded(FavoriteItem model) {
        // A null model means the current item is not yet a favorite, so this.favoriteEntry is
        // requested for adding. Otherwise this.favoriteEntry is deleted and the icon reverts to the
        // add state.
        if (model == null) {
            isFavorite = true;
            Log.d(logTag, " getFavoiretIDbyID ");
            favoritesManager.selectFavorite(this.favoriteEntry);
        } else {
            isFavorite = false;
            Log.d(logTag, " getFavoiretIDbyID " + this.favoriteEntry.getFavoriteId());
            favoritesManager.deleteFavorite(this.favoriteEntry);
            AppConstants.isPremium = true;
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_24, 0, 0, 0);
            Toast.makeText(getContext(), getResources().getString(R.string.removed_from_favorites), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Favorite lookup answer: null means not a favorite and shows the plus icon, otherwise the
     * check icon. Yellow icons are the unfocused variants also used by onFocusChange.
     */
    @Override
    public void onFavoriteDeleted(FavoriteItem favoriteItem) {
        if (favoriteButton != null) {
            if (favoriteItem == null) {
                isFavorite = false;
                Log.d(logTag, " isFavoriteSelected ");
                favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_24_yellow, 0, 0, 0);
            } else {
                isFavorite = true;
                Log.d(logTag, " isFavoriteSelected " + favoriteItem.getFavoriteId());
                favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes_yellow, 0, 0, 0);
            }
        }
    }


    /**
     * Builds a history record from the current fields rather than from a model object, then asks
     * for the stored record with contentId2; onData then seeks to it and re-adds it.
     */
    public void addToHistory(String chapterName) {
        Log.d(logTag, " addToHistory " + chapterName);
        // Live TV is not recorded in the history on MobileTak builds.
        if (ApplicationPackageName() && currentVideo != null && currentVideo.getVideoType() != null && currentVideo.getVideoType().equalsIgnoreCase("livetv"))
            return;
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateNow = sdf.format(d);
        System.out.println(dateNow);
        historyEntry = new BookRecord();
        historyEntry.setTagList(videoUrl);
        historyEntry.setUpdatedAt(programTitle);
        historyEntry.setSeries(contentId2);
        historyEntry.setLabel(cachedChannel);
        historyEntry.setLanguage(currentCode);
        historyEntry.setWebsite(thumbnailUrl);
        historyEntry.setCount(0L);
        historyEntry.setPath(dateNow);
        historyEntry.setMimeType(publishedDate);
        historyEntry.setPosition(System.currentTimeMillis());
        historyEntry.setChapterName(chapterName);
        // durationDescText must already be bound, because its current text is stored as the volume
        // field.
        historyEntry.setVolume(durationDescText.getText().toString());
        historyEntry.setEdition(currentProgramId);
        historyEntry.setFontSize(0);

        historyEntry.title = videoType;
        // The activity-scoped model is fetched again before the lookup.
        historyDao = new ViewModelProvider((LauncherActivity) getActivity())
                .get(WatchHistoryViewModel.class);
        historyDao.loadWatchHistory(contentId2, true);
        Log.d(logTag, " addToHistory " + durationDescText.getText().toString());
        Log.d(logTag, " addToHistory programTitle = " + programTitle + " published = " + publishedDate);

    }

    /**
     * Gson for the detail replies, parsing dates in M/d/yy hh:mm a form.
     */
    private Gson myCusGson() {
        final GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        return builder.create();
    }


    /**
     * Refreshes the live rows, which also focuses the now-playing card.
     */
    private void updateLiveRowVideoRequestFocus() {
        Log.d(logTag, " updateLiveRowVideoRequestFocus mSelectedLiveVideoRowItem " + Indexes.fifthIndex);

        updateLiveChannelRows();
    }

    /**
     * Hides the menu, saves the history position, releases playback, shows the landing page and
     * reports the menu as hidden.
     */
    private void closeLeftPanelDrawer() {
        navigationMenu.setVisibility(View.GONE);
        saveHistorySeek();

        AppConstants.isDialogShown = false;
        ((LauncherActivity) getActivity()).releasePlayer();
        ((LauncherActivity) getActivity()).showLandingPage();
        ApplicationController.getInstance().getPlayerListener().menuVisibilityChanged(false);


    }

    /**
     * Consumes nothing, so keys go on to the framework.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
