/*
 * A process-wide Application that also serves as a shared store, reached through the static
 * getInstance. Screens, presenters and fragments store themselves and hand values to one another
 * through its getters and setters. onCreate records itself as the instance and picks the UI
 * language from the package name. State is held in plain unsynchronized fields with no
 * persistence, so values last only while the process does. The four parameter maps must be created
 * with their reset method before put calls take effect, and clearAppDirectory and deleteRecursive
 * wipe preferences and files on disk.
 */
package com.quaronor.Utils;

import android.app.Application;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.quaronor.R;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.Bookmark;
import com.quaronor.PlayerSingleInstance.Fragment.LandingFragment2;
import com.quaronor.SearchViewAll.Ui.SearchViewAllActivity;
import com.quaronor.SearchViewAll.presenter.SearchPresenter;
import com.quaronor.Ui.Activities.BookMarkActivity;
import com.quaronor.Ui.Activities.SearchActivity;
import com.quaronor.Ui.Fragment.AnchorDetailFragment;
import com.quaronor.Ui.Fragment.FavoritesFragment;
import com.quaronor.Ui.Fragment.SettingFragment;
import com.quaronor.Ui.Fragment.continuewatch.ContinueWatchFragment;
import com.quaronor.Ui.Fragment.programs.ProgrammesDetailFragment;
import com.quaronor.Ui.Fragment.search.SearchFragment;
import com.quaronor.Ui.Fragment.video.VideoListFragment;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;
import com.quaronor.ViewallVideo.d.ItemListPresenter;
import com.quaronor.ViewallVideo.d.MovieListPresenter;
import com.quaronor.ViewallVideo.d.VideoListPresenter;
import com.quaronor.model.Category;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;
import com.quaronor.history.WatchHistoryFragment;
import com.quaronor.notifications.ui.NotificationActivity;
import com.quaronor.preferences.AppPreferences;
import com.quaronor.watchhisory.ui.WatchHistoryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplicationController extends Application {

    private static ApplicationController instance;
    /**
     * Database handles arrive through setters from other code. This class neither opens nor closes
     * them, so each holds whatever was last passed, including null.
     */
    private BookRecord databaseHelper;
    private Bookmark dbRepository;
    private BookRecord primaryDb;
    private BookRecord secondaryDb;
    private BookRecord tertiaryDb;
    private LandingFragment2 playerListener;
    boolean isAajtak;
    private boolean isFireTv = false;
    private boolean usPaidVersion = false;
    private ContinueWatchFragment listFragmentListener;
    private VideoListFragment dialogListener;
    private ProgrammesDetailFragment tabListener;
    private SearchFragment detailListener;
    private String currentTitle;
    /**
     * Starts as an empty string, so getCurrentContentId returns "" before any content is set,
     * unlike fields such as currentTitle or lastQuery, which start as null.
     */
    private String currentContentId = "";
    private String currentLanguage;
    private String currentSection;
    private String lastQuery;
    private String lastSearchTerm;
    private FavoritesFragment detailFragment;
    private AnchorDetailFragment tabFragment;
    private SearchViewAllActivity searchViewAllActivity;
    private BookMarkActivity bookMarkActivity;
    private NotificationActivity notificationActivity;
    private WatchHistoryActivity watchHistoryActivity;
    private View currentView = null;
    private String currentCategory = null;
    private String currentPlaylist = null;
    private boolean isLoading = false;
    private boolean isOffline = false;
    private String authToken = null;
    private int selectedPageNumber = 0;
    private boolean isRefreshing = false;
    private ImageView thumbnailView = null;
    private String currentKey = null;
    private ImageView overlayImage;
    private boolean searchActive;
    private boolean searchResultsShown;
    private SearchPresenter searchViewAllListener;
    private VideoListPresenter videoSelectionListener;
    private ItemListPresenter videoFilter;
    private MovieListPresenter viewAllVideoFilterListener;
    private SearchActivity searchActivity = null;
    private WatchHistoryFragment videoListener;

    private boolean isPlayerVisible = false;
    private SettingFragment homeFragment;
    private String searchSource = "";

    /**
     * Null until the matching reset method runs. While a map is null, its put method drops writes
     * and its getter returns null.
     */
    private HashMap<String, String> primaryParams = null;
    private HashMap<String, String> secondaryParams = null;
    /**
     * Maps a channel name to its subcategory list, while channelList further down holds the
     * categories themselves as a flat list.
     */
    private HashMap<String, ArrayList<Category.Subcategory>> channelLists = null;
    private ArrayList<Category> channelList = null;
    private HashMap<String, String> extraParams = null;
    private boolean isFirstRun = false;

    /**
     * userName starts as null, while the other user fields below start as "", so callers of
     * getUserName get null until setUserName runs.
     */
    private String userName = null;
    private String userEmail = "";
    private String userToken = "";
    private String userAvatar = "";
    private String youtubeToken = "";

    private String pendingAction = "";

    private ViewAllActivity viewAllActivity;


    private List<VideoResponse.Video> subscriptionList = null;
    private boolean isPremium = false;
    private List<ProgramResponse.ProgramEntry> favoriteList = null;
    private String selectedChannel;
    private int pageSize;
    private int selectedIndex = 0;
    private int pageIndex = 0;
    private Long lastSyncTime = 0l;
    private String currentRegion = "";
    private String userPhone = "";
    private int playbackPosition;
    private int playbackDuration;


    // Delete everything in the app directory except the lib directory
    public void clearAppDirectory(String appDirectoryName) {
        // Preferences are cleared before the directory work, so they are gone even if locating or
        // deleting files then fails.
        AppPreferences.clearAll();
        try {
            // Climbs from the cache directory to its parent and then one level higher; the next
            // line descends into appDirectoryName there, so passing the name of the directory that
            // holds the cache targets the app's own data directory.
            File appDir = new File(getCacheDir().getParent()).getParentFile();

            appDir = new File(appDir.getAbsolutePath() + "/" + appDirectoryName);

            if (appDir.exists()) {
                String[] children = appDir.list();

                for (String s : children) {
                    // Only top-level entries are tested, and equals is case-sensitive: with
                    // entries cache, files and lib, cache and files are removed, while lib and
                    // everything inside it stay.
                    if (!s.equals("lib")) {
                        deleteRecursive(new File(appDir, s));
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and the caller gets no result. Entries deleted before the
            // failure stay deleted.
            e.printStackTrace();
        }
    }

    /**
     * Walks depth-first: children are deleted before their directory because File.delete fails on
     * a non-empty directory. The first child that cannot be deleted ends the walk with false,
     * leaving its later siblings and its parent in place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            // Runs once for each directory visited, so a tree of three nested directories clears
            // the preferences three times.
            AppPreferences.clearAll();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));

                if (!success) {
                    return false;
                }
            }
        }
        // For a file this is the only step; for a directory it runs after every child was deleted,
        // and its outcome is the method's result.
        return fileOrDirectory.delete();
    }

    /**
     * The token and profile accessors below store and return references unchanged, with no
     * validation. A setter passed null replaces the "" default with null.
     */
    public String getYoutubeToken() {
        return this.youtubeToken;
    }

    public void setYoutubeToken(String token) {
        this.youtubeToken = token;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public void setUserToken(String token) {
        this.userToken = token;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public void setUserAvatar(String avatar) {
        this.userAvatar = avatar;
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setUserEmail(String email) {
        this.userEmail = email;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public void setUserPhone(String phone) {
        this.userPhone = phone;
    }

    /**
     * Starts false and is kept only in memory, so each new process reads false until setFirstRun
     * is called.
     */
    public boolean isFirstRun() {
        return isFirstRun;
    }

    public void setFirstRun(boolean preference) {
        isFirstRun = preference;
    }

    /**
     * Screens store their live instance through these setters so other code can reach it. Nothing
     * in this class clears a stored instance; only a later set call, including one with null,
     * replaces it.
     */
    public SearchViewAllActivity getSearchViewAllActivity() {
        return searchViewAllActivity;
    }

    public void setSearchViewAllActivity(SearchViewAllActivity currentActivity) {
        this.searchViewAllActivity = currentActivity;
    }

    public BookMarkActivity getBookMarkActivity() {
        return bookMarkActivity;
    }

    public void setBookMarkActivity(BookMarkActivity bookMarkActivity) {
        this.bookMarkActivity = bookMarkActivity;
    }

    public NotificationActivity getNotificationActivity() {
        return notificationActivity;
    }

    public void setNotificationActivity(NotificationActivity notificationActivity) {
        this.notificationActivity = notificationActivity;
    }

    public WatchHistoryActivity getWatchHistoryActivity() {
        return watchHistoryActivity;
    }

    public void setWatchHistoryActivity(WatchHistoryActivity watchHistoryActivity) {
        this.watchHistoryActivity = watchHistoryActivity;
    }

    public String getCurrentContentId() {
        return currentContentId;
    }

    public void setCurrentContentId(String currentContentId) {
        this.currentContentId = currentContentId;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
        // The screens name the section they play from here ("Live TV", "videos_feature", the
        // programme and anchor streaming titles); the player's ad pick reads it as the section.
        this.currentSection = currentLanguage;
    }

    public void setVideoSelectionListener(VideoListPresenter videoSelectionListener) {
        this.videoSelectionListener = videoSelectionListener;
    }

    public void setVideoFilter(ItemListPresenter videoFilter) {
        this.videoFilter = videoFilter;
    }

    public String getCurrentSection() {
        return currentSection;
    }

    /**
     * setCurrentLanguage also writes currentSection, so when both are set the later call wins. To
     * keep a distinct section, set it after the language.
     */
    public void setCurrentSection(String currentSection) {
        this.currentSection = currentSection;
    }

    public void setDetailListener(SearchFragment listener) {
        this.detailListener = listener;
    }

    /**
     * Follows the same pattern as the screen setters above: the fragment stays referenced until a
     * later call replaces it.
     */
    public void setPlayerListener(LandingFragment2 playerListener) {
        this.playerListener = playerListener;
    }

    public LandingFragment2 getPlayerListener() {
        return this.playerListener;
    }

    public SearchFragment getDetailListener() {
        return this.detailListener;
    }

    public void setListFragmentListener(ContinueWatchFragment listFragmentListener) {
        this.listFragmentListener = listFragmentListener;
    }

    public ContinueWatchFragment getListFragmentListener() {
        return this.listFragmentListener;
    }

    public void setDialogListener(VideoListFragment dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void setTabListener(ProgrammesDetailFragment tabListener) {
        this.tabListener = tabListener;
    }

    public ProgrammesDetailFragment getTabListener() {
        return this.tabListener;
    }

    public void setTabFragment(AnchorDetailFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    public AnchorDetailFragment getTabFragment() {
        return this.tabFragment;
    }

    public void setDetailFragment(FavoritesFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    public void setHomeFragment(SettingFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void setVideoListener(WatchHistoryFragment videoListener) {
        this.videoListener = videoListener;
    }

    public ViewAllActivity getViewAllActivity() {
        return viewAllActivity;
    }

    public void setViewAllActivity(ViewAllActivity currentActivity) {
        this.viewAllActivity = currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so getInstance, and Analytics through it, return this
        // running Application from here on.
        instance = this;
        initDefaults();
        // Each flag compares the package name case-insensitively with a string resource. If any of
        // the three matches, the language becomes "hi"; otherwise it becomes "en".
        isAajtak = getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage));

        isFireTv = getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage));

        usPaidVersion = getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version));
        if (isAajtak || isFireTv || usPaidVersion) {
            // setLocale is called for its effects. Its returned
            // Context is discarded here, but it still sets the default Locale and stores the
            // language.
            LocaleHelper.setLocale(getApplicationContext(), "hi");
            // Debug log under the VolleyPatterns tag, showing the third flag's value.
            Log.d("VolleyPatterns", "hinditext" + usPaidVersion);
        } else {
            LocaleHelper.setLocale(getApplicationContext(), "en");
        }
    }

    /**
     * Position and duration are plain ints, 0 until set, with no unit conversion or range check
     * here.
     */
    public int getPlaybackPosition() {
        return playbackPosition;
    }

    public void setPlaybackPosition(int playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public int getPlaybackDuration() {
        return playbackDuration;
    }

    public void setPlaybackDuration(int playbackDuration) {
        this.playbackDuration = playbackDuration;
    }

    public void setLastQuery(String query) {
        this.lastQuery = query;
    }

    public String getAuthToken() {
        return this.authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * lastSearchTerm is also what getPushContentId returns, so this setter feeds both getters.
     */
    public void setLastSearchTerm(String query) {
        this.lastSearchTerm = query;
    }

    public String getLastSearchTerm() {
        return this.lastSearchTerm;
    }

    public String getCurrentCategory() {
        return this.currentKey;
    }

    public void setCurrentCategory(String playlist) {
        this.currentKey = playlist;
    }

    /**
     * Returns the instance stored by onCreate. If called before that, it constructs an object
     * directly and caches it, which onCreate later replaces.
     */
    public static ApplicationController getInstance() {
        if (instance == null)
            instance = new ApplicationController();
        return instance;
    }

    private void initDefaults() {
    }

    public View getCurrentView() {
        return this.currentView;
    }

    public void setCurrentView(View view) {
        this.currentView = view;
    }

    /**
     * Loading, offline and refreshing are unsynchronized in-memory flags; each starts false and
     * holds the last value set.
     */
    public boolean isLoading() {
        return this.isLoading;
    }

    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    public boolean isOffline() {
        return this.isOffline;
    }

    public void setOffline(boolean offline) {
        this.isOffline = offline;
    }

    public void setSearchActivity(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    public SearchActivity getSearchActivity() {
        return this.searchActivity;
    }

    /**
     * Both accessors log each call with the current value under the VolleyPatterns tag.
     */
    public int getSelectedPageNumber() {
        Log.d("VolleyPatterns", "SelectedPageNumber---get--" + selectedPageNumber);
        return this.selectedPageNumber;
    }

    public void setSelectedPageNumber(int selectedPageNumber) {
        Log.d("VolleyPatterns", "SelectedPageNumber---set--" + selectedPageNumber);
        this.selectedPageNumber = selectedPageNumber;
    }

    public void setThumbnailView(ImageView thumbnailView) {
        this.thumbnailView = thumbnailView;
    }

    public void setSearchActive(boolean active) {
        this.searchActive = active;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    public void setSearchResultsShown(boolean shown) {
        this.searchResultsShown = shown;
    }

    public boolean isSearchResultsShown() {
        return searchResultsShown;
    }

    public void setDbRepository(Bookmark dbRepository) {
        this.dbRepository = dbRepository;
    }

    public void setDatabaseHelper(BookRecord databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public void setTertiaryDb(BookRecord tertiaryDb) {
        this.tertiaryDb = tertiaryDb;
    }

    public BookRecord getTertiaryDb() {
        return this.tertiaryDb;
    }

    public void setPrimaryDb(BookRecord primaryDb) {
        this.primaryDb = primaryDb;
    }

    public BookRecord getPrimaryDb() {
        return this.primaryDb;
    }

    public BookRecord getSecondaryDb() {
        return this.secondaryDb;
    }

    public void setCurrentTitle(String title) {
        this.currentTitle = title;
    }

    public String getCurrentTitle() {
        return this.currentTitle;
    }

    public void setSearchViewAllListener(SearchPresenter listener) {
        this.searchViewAllListener = listener;
    }

    public void setOverlayImage(ImageView image) {
        this.overlayImage = image;
    }

    public void setViewAllVideoFilterListener(MovieListPresenter listener) {
        this.viewAllVideoFilterListener = listener;
    }

    public boolean isRefreshing() {
        return this.isRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.isRefreshing = refreshing;
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes show up here. It is null before
     * resetPrimaryParams.
     */
    public HashMap<String, String> getPrimaryParams() {
        return primaryParams;
    }

    /**
     * Discards any earlier map: put a=1, reset, then put b=2 leaves only b.
     */
    public void resetPrimaryParams() {
        this.primaryParams = new HashMap<>();
    }

    /**
     * A put before the first reset is dropped without error. A repeated key replaces its old
     * value, as in any HashMap.
     */
    public void putPrimaryParam(String key, String value) {
        if (this.primaryParams != null) {
            this.primaryParams.put(key, value);
        }
    }

    public HashMap<String, String> getSecondaryParams() {
        return secondaryParams;
    }

    /**
     * Follows the same rules as the primary map: reset starts an empty map, and put is ignored
     * while the map is null.
     */
    public void resetSecondaryParams() {
        this.secondaryParams = new HashMap<>();
    }

    public void putSecondaryParam(String key, String value) {
        if (this.secondaryParams != null) {
            this.secondaryParams.put(key, value);
        }
    }

    public HashMap<String, ArrayList<Category.Subcategory>> getChannelLists() {
        return channelLists;
    }

    public void resetChannelLists() {
        this.channelLists = new HashMap<>();
    }

    /**
     * Ignored until resetChannelLists has created the map. A second list for the same channel name
     * replaces the first.
     */
    public void putChannelList(String channelName, ArrayList<Category.Subcategory> subCategories) {
        if (this.channelLists != null) {
            this.channelLists.put(channelName, subCategories);
        }
    }

    /**
     * Unlike the maps, this list has a plain setter and no reset; it holds whatever was last
     * passed and is null by default.
     */
    public ArrayList<Category> getChannelList() {
        return channelList;
    }

    public void setChannelList(ArrayList<Category> allChannels) {
        this.channelList = allChannels;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    public void resetExtraParams() {
        this.extraParams = new HashMap<>();
    }

    /**
     * Dropped without error while extraParams is null, as for the other maps.
     */
    public void putExtraParam(String key, String value) {
        if (this.extraParams != null) {
            this.extraParams.put(key, value);
        }
    }

    public void setCurrentPlaylist(String currentPlaylist) {
        this.currentPlaylist = currentPlaylist;
    }

    public String getCurrentPlaylist() {
        return this.currentPlaylist;
    }

    public void setSubscriptionList(List<VideoResponse.Video> subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

    public void setFavoriteList(List<ProgramResponse.ProgramEntry> favItems) {
        this.favoriteList = favItems;
    }

    /**
     * Kept only in memory, so it starts false in each new process.
     */
    public boolean isPremium() {
        return this.isPremium;
    }

    public void setPremium(boolean premium) {
        this.isPremium = premium;
    }

    public void setSelectedChannel(String channel) {
        this.selectedChannel = channel;
    }

    /**
     * pageSize starts at 0, as do selectedIndex and pageIndex, and none of them is range-checked.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setSearchSource(String source) {
        this.searchSource = source;
    }

    public String getSearchSource() {
        return searchSource;
    }

    public void setCurrentRegion(String region) {
        this.currentRegion = region;
    }

    public String getCurrentRegion() {
        return this.currentRegion;
    }

    // Values the screens hand to one another (feed, stream and playback state).
    private String feedUrl;
    private String channelId;
    private String contentType;
    private String streamToken;
    private String streamUrl;
    private String videoUrl;
    private String currentVideoType;
    private String currentVideoUrl;
    private String playSource;
    private String playUrl;
    private String playbackUrl;
    private String channelUrl;
    private String playingText;
    /**
     * The numeric and flag fields in this group start at 0 and false until their setters run.
     */
    private int pageNumber;
    private int currentIndex;
    private boolean manageMode;
    private boolean programmesSaved;
    private boolean videoLaunched;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    /**
     * Pairs with setLastFeedUrl; despite the different names, both use the feedUrl field.
     */
    public String getFeedUrl() {
        return feedUrl;
    }

    public void setLastFeedUrl(String url) {
        this.feedUrl = url;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    // The player screen's pending item: the URL each screen stores through setLastSearchTerm
    // before it opens the player.
    public String getPushContentId() {
        return lastSearchTerm;
    }

    public String getStreamToken() {
        return streamToken;
    }

    public void setStreamToken(String streamToken) {
        this.streamToken = streamToken;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns the value stored by setCurrentVideoType.
     */
    public String getmVtype() {
        return currentVideoType;
    }

    public void setCurrentVideoType(String type) {
        this.currentVideoType = type;
    }

    /**
     * Returns the URL stored by setCurrentVideoUrl.
     */
    public String getCurrentMedia() {
        return currentVideoUrl;
    }

    public void setCurrentVideoUrl(String url) {
        this.currentVideoUrl = url;
    }

    public void setPlaySource(String source) {
        this.playSource = source;
    }

    public void setPlayUrl(String url) {
        this.playUrl = url;
    }

    public void setPlaybackUrl(String url) {
        this.playbackUrl = url;
    }

    public void setChannelUrl(String url) {
        this.channelUrl = url;
    }

    public void setPlayingText(String text) {
        this.playingText = text;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public boolean isManageMode() {
        return manageMode;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    public boolean isProgrammesSaved() {
        return programmesSaved;
    }

    public void setProgrammesSaved(boolean saved) {
        this.programmesSaved = saved;
    }

    public void setPlayerLaunched(boolean launched) {
        this.isRefreshing = launched;
    }

    public void setVideoLaunched(boolean launched) {
        this.videoLaunched = launched;
    }
}
