/*
 * Runs a TV landing screen: a left navigation menu, a horizontal row of live channel cards with
 * inline previews, a grid of programmes or anchors, and two frames that host child feature
 * fragments. onActivityCreated requests the menu feed, and onResponse routes each network reply by
 * its tag string: the menu reply builds the navigation adapter and starts a one-shot timer whose
 * request fills the live row through updateRow. Menu choices arrive in onOptionSelected, which
 * removes every tagged child fragment, switches which containers are visible and commits a new
 * child fragment. The current-screen string kept in ApplicationController, plus static views and
 * AppConstants flags, is the shared state nearly every method reads to decide its behaviour. The
 * host must be a LauncherActivity that implements OnLiveUrlListener, because the code casts the
 * activity to both.
 */
package com.quaronor.PlayerSingleInstance.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.NonOverlappingLinearLayout;
import androidx.leanback.widget.ViewHolderTask;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Db.BookRecord;
import com.quaronor.Ui.Fragment.AnchorDetailFragment;
import com.quaronor.Ui.Fragment.FavoritesFragment;
import com.quaronor.Ui.Fragment.NotificationFragment;
import com.quaronor.Ui.Fragment.SettingFragment;
import com.quaronor.Ui.Fragment.continuewatch.ContinueWatchFragment;
import com.quaronor.Ui.Fragment.programs.ProgrammesDetailFragment;
import com.quaronor.Ui.Fragment.search.SearchFragment;
import com.quaronor.Ui.Fragment.video.VideoListFragment;
import com.quaronor.Ui.adapter.FeatureListAdapter;
import com.quaronor.Ui.adapter.LeftMenuAdapter;
import com.quaronor.Ui.navPanel.NavItem;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.JsonUtils;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.quaronor.network.VolleyManager;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.Category;
import com.quaronor.model.Channel;
import com.quaronor.model.ChannelListResponse;
import com.quaronor.model.HamburgerMenuResponse;
import com.quaronor.model.LiveChannelResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.SectionResponse;
import com.quaronor.model.VideoResponse;
import com.quaronor.navigation.menu.NavMenuItems;
import com.quaronor.notifications.customviews.BadgeView;
import com.quaronor.widgets.ProgramsGridView;
import com.quaronor.widgets.VerticalNavigationView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Receives callbacks from the navigation adapter, the programme and anchor detail fragments and
 * the network layer. All of them end in onOptionSelected, the focus hooks or onResponse.
 */
public class LandingFragment2 extends BaseFragment implements AnchorDetailFragment.SelectionListener, ProgrammesDetailFragment.DetailFocusListener, NavOptionListener, NavPositionListener, JsonResponseListener {

    /**
     * Request code passed to ActivityCompat.requestPermissions when the contact permission is
     * asked for before a purchase. The result is delivered to the host activity under this code.
     */
    private static final int REQUEST_PERMISSION = 1;
    /**
     * The static view fields are reassigned on every onCreateView. Anonymous listeners, the timer
     * task and other instances therefore always see the most recently inflated layout.
     */
    private static View rootView;
    private static VerticalNavigationView menuView;
    private static NonOverlappingLinearLayout liveRowLayout;
    /**
     * Component keys compared in onOptionSelected. They must match, character for character, the
     * strings the menu and grid adapters pass back, or the selection falls through and does
     * nothing.
     */
    private final String navMenuComponent = "Navigation Menu";
    private final String programmesComponent = "Programmes";
    private static TextView liveTextView;
    private ImageView notificationIcon;
    private BadgeView notificationPopup;
    private static TextView noContentText;
    /**
     * Set in onAttach and cleared in onDetach. Every call site checks it for null, so a reply that
     * arrives after detach does not start playback.
     */
    private static OnLiveUrlListener liveUrlListener;
    /**
     * Set in onAttach. It is static so the timer task and image callbacks can reach it, and it is
     * cast to LauncherActivity wherever fragments are swapped or playback is paused.
     */
    private static Activity activity;
    private ArrayList<NavItem> menuEntries = new ArrayList<>();
    /**
     * Navigation index chosen by prepareMenuData from the current-screen string. It keeps its
     * default of 1 (live TV) when no string matches.
     */
    private int menuSelectionIndex = 1;
    /**
     * Index of the live card child that last gained focus. Key handlers and refocus paths use it
     * with liveRowLayout.getChildAt, and it may point past the end before cards exist, hence the
     * null checks.
     */
    private int selectedRowPosition = 0;
    /**
     * Subcategories of menu entry 1. Grid positions from the programmes adapter index into this
     * list in prepareProgramDetailScreen, so it must be filled by prepareProgramsScreen first.
     */
    private static ArrayList<Category.Subcategory> programList;
    /**
     * Categories parsed from the menu feed. Index 0 supplies the live channel API, index 1 the
     * programme subcategories, index 2 or 3 the anchor API depending on package, and the timer
     * also indexes it by selectedMenuPosition.
     */
    private static ArrayList<Category> menuItems;
    private String logTag = getClass().getSimpleName();
    private ArrayList<SectionResponse.Anchor> anchorItems;
    private Toast toast;
    /**
     * Channel list from the last live-row reply. Card child i in liveRowLayout is built from
     * element i, and refreshNowPlaying relies on that one-to-one order.
     */
    private List<Channel> liveChannels;
    /**
     * Reset to 0 by every updateRow branch. playLiveVideo hands it to AppUtils.setActiveMode.
     */
    private int liveRowPosition;
    private static ProgramsGridView programsGrid;
    private String pendingSelectionId;
    private static TextView programTitleView;
    private static FrameLayout programDetailFrame;
    private static FrameLayout videoDetailFrame;
    /**
     * subMenuSelectedId is the id the pending row request is for, and lastSelectedId is the id
     * whose reply was already applied. Cards are only added when the two differ and the reply's
     * own id matches subMenuSelectedId. lastSelectedId starts null, and equalsIgnoreCase(null) is
     * false, so the first reply always counts as new.
     */
    private String subMenuSelectedId = "";
    private String menuSelectionId = "";
    private String focusedCategory = "";
    private String lastSelectedId = null;
    private String timerSelectionId = null;
    /**
     * selectedMenuPosition starts at 1, the live TV entry. It is used as a child index into
     * menuView and as an index into menuItems.
     */
    private int selectedMenuPosition = 1, selectedProgramPosition = 0, selectedAnchorPosition = 0;
    private BillingProcessor purchaseHelper;
    private static RelativeLayout programContainer;
    private Channel selectedChannel;
    /**
     * Preview stream URLs. Card focus resets them to fixed values, and playLiveVideo overwrites
     * the one matching the chosen channel id with the controller's stream URL.
     */
    private String indiaTodayStreamUrl;
    private String aajtakStreamUrl;
    private String aajtakTezStreamUrl;
    /**
     * Guards ApplicationController.setSubscriptionList so the first matching video reply per
     * fragment instance is the only one stored.
     */
    private boolean anchorsSavedFlag = false;
    private List<ProgramResponse.ProgramEntry> programmes;
    private List<VideoResponse.Video> anchorList;
    /**
     * Makes sure the first card can claim the now-playing name only once per fragment instance, on
     * the first run.
     */
    private boolean nowPlayingInitialized = false;
    /**
     * One player shared by every live card preview. It is built in initViews2 and released in
     * onDestroyView.
     */
    private SimpleExoPlayer player;
    private FrameLayout electionCoverage;
    private WebView electionWebView;
    private HorizontalScrollView rowScrollView;
    private ProgrammesDetailFragment programDetailFragment = null;
    private VideoListFragment videoListFragment = null;
    private FavoritesFragment favouritesFragment = null;
    private AnchorDetailFragment anchorDetailFragment = null;
    private Gson gson;
    /**
     * Holds the single pending request timer. cancelRequestTimer clears it before a new one is
     * scheduled.
     */
    private Timer requestTimer;

    public LandingFragment2() {
        // Required empty public constructor
    }

    /**
     * Dropping the listener here makes the null-checked playback calls in onResponse and
     * showLiveTv skip the activity once detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        liveUrlListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        if (context instanceof OnLiveUrlListener) {
            liveUrlListener = (OnLiveUrlListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Releases the preview player built in initViews2. The field keeps the released instance until
     * the next initViews2 replaces it with a fresh one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before initViews2 runs, because initViews2 looks up the
        // horizontal scroll view through rootView rather than its parameter.
        rootView = inflater.inflate(R.layout.fragment_landing_new, container, false);
        Log.d(logTag, " initViews(view)");
        initViews2(rootView);
        return rootView;
    }

    /**
     * Runs after onCreateView. Gson must exist before any reply is parsed, and the BadgeView needs
     * notificationIcon, which initViews2 has already found.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initGson();
        fetchHamburgerMenu();
        notificationPopup = new BadgeView(activity, notificationIcon);
    }

    /**
     * Picks one of two VolleyManager menu requests by comparing the package name with a
     * paid-version resource string. Both pass the tag "horizontal_menu", which routes the reply to
     * parseHeaderMenu in onResponse.
     */
    public void fetchHamburgerMenu() {
        if (activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {

            VolleyManager.fetchHamburgerMenuDefault(this, activity, "https://appfeeds.example/appapi/", "horizontal_menu", "");
            Log.d(logTag, "hitHamburgerMenuApi - hitHamburgerMenuApi aajtak paid version");

        } else {
            Log.d(logTag, "onActivityCreated: hitHamburgerMenuApi---->>>>>>>");
            VolleyManager.fetchHamburgerMenu(this, activity, "https://appfeeds.example/appapi/", "horizontal_menu", "");
        }
    }

    /**
     * Binds the views, registers with ApplicationController, sets live TV as the current screen,
     * installs the root focus router, builds the preview player and wires the WebView client. It
     * must run before anything touches the static views or player.
     */
    public void initViews2(View view) {
        ApplicationController.getInstance().setPlayerListener(this);
        menuView = (VerticalNavigationView) view.findViewById(R.id.verticalNavigationMenu);
        liveRowLayout = (NonOverlappingLinearLayout) view.findViewById(R.id.ll_listrow);
        liveTextView = (TextView) view.findViewById(R.id.text_Live);
        notificationIcon = (ImageView) view.findViewById(R.id.ivNotification);
        programContainer = (RelativeLayout) view.findViewById(R.id.programCont);
        programsGrid = (ProgramsGridView) view.findViewById(R.id.programmesRecycler);
        programTitleView = (TextView) view.findViewById(R.id.programTitle);
        programDetailFrame = (FrameLayout) view.findViewById(R.id.programDetailFrameLayout);
        videoDetailFrame = (FrameLayout) view.findViewById(R.id.videoDetailFrameLayout);
        electionWebView = (WebView) view.findViewById(R.id.webview_elections);
        // Renders the WebView with a software layer instead of hardware acceleration.
        electionWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        electionCoverage = (FrameLayout) view.findViewById(R.id.election_coverage);
        // The coverage frame starts invisible, and every error path in the client below hides it
        // again.
        electionCoverage.setVisibility(View.INVISIBLE);
        noContentText = (TextView) view.findViewById(R.id.no_content_txt);
        noContentText.setVisibility(View.GONE);
        rowScrollView = (HorizontalScrollView) rootView.findViewById(R.id.hsv_row);


        // Sets the current-screen string to the live TV title. Most methods branch on
        // equalsIgnoreCase against resource strings, so this value decides how focus, updateRow
        // and refreshNowPlaying behave.
        ApplicationController.getInstance().setCurrentLanguage(getString(R.string.livetv_title));

        // When the root view gains focus, it forwards focus to the selected live card on the live
        // screen. On the programmes screen it clears that card's focus and focuses the grid, and
        // on any other screen it does nothing.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getString(R.string.livetv_title))) {
                        // The child may not exist yet, for example before channels arrive or when
                        // the index exceeds the card count, so it is checked before focusing.
                        if (liveRowLayout.getChildAt(selectedRowPosition) != null)
                            liveRowLayout.getChildAt(selectedRowPosition).requestFocus();
                    } else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getString(R.string.programmes))) {
                        if (liveRowLayout.getChildAt(selectedRowPosition) != null)
                            liveRowLayout.getChildAt(selectedRowPosition).clearFocus();
                        programsGrid.requestFocus();
                    }
                }
            }
        });

        view.setFocusable(true);
        // buildUponParameters().build() reapplies the selector's default parameters unchanged. The
        // player below uses this selector.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(activity);
        trackSelector.setParameters(trackSelector.buildUponParameters().build());

        player = new SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).build();
        // Every error callback unmutes by clearing AppConstants.isMuted and hides the coverage
        // frame. Only onPageFinished can leave the mute flag set.
        electionWebView.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppConstants.isMuted = false;
                electionCoverage.setVisibility(View.INVISIBLE);
                Log.d(logTag, "onReceivedError");
            }

            // Returning true tells the WebView not to load the URL itself. Nothing else loads it
            // here, so link navigation inside the page does not happen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(logTag, "shouldOverrideUrlLoading");
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                AppConstants.isMuted = false;
                electionCoverage.setVisibility(View.INVISIBLE);
                Log.d(logTag, "onReceivedError");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(logTag, "onPageStarted" + url);
            }

            // Decides the result from the page title alone. A title containing "http" sets isMuted
            // true; any other title unmutes and hides the frame. Content height is only logged.
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(logTag, "onPageFinished" + url);
                final int conetentHeight = view.getContentHeight();
                String pageTitle = view.getTitle();
                Log.d(logTag, "pageTitle" + pageTitle + "getContentHeight-" + conetentHeight);
                if (!pageTitle.contains("http")) {
                    AppConstants.isMuted = false;
                    electionCoverage.setVisibility(View.INVISIBLE);
                    Log.d(logTag, "onReceivedError12");
                } else {
                    Log.d("onPageFinished", " electioncoverage visible");
                    AppConstants.isMuted = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                AppConstants.isMuted = false;
                electionCoverage.setVisibility(View.INVISIBLE);
                Log.d(logTag, "onReceivedError1");
            }

            // The base WebViewClient implementation cancels the load on an SSL error, so the page
            // does not proceed after the frame is hidden.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                AppConstants.isMuted = false;
                electionCoverage.setVisibility(View.INVISIBLE);
                Log.d(logTag, "onReceivedError2");
            }
        });

    }

    /**
     * Builds a Gson whose Date fields parse with the pattern below, for example "3/7/21 09:05 PM".
     * parseHeaderMenu calls it again, replacing the instance.
     */
    void initGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
    }

    /**
     * Maps the current-screen string to a navigation index. Live TV gives 1, programmes 2, anchors
     * detail 3, videos 4, favourites 5, notifications 6, settings 7, "search_feature" 0 and
     * "continue_watch" 8. It then builds the menu adapter, with the item builder chosen by
     * package, and selects that index.
     */
    private void prepareMenuData() {
        Log.d(logTag, " prepareMenuData getSelectedMenuItem =  " + ApplicationController.getInstance().getCurrentLanguage());
        if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(activity.getResources().getString(R.string.livetv_title)))
            menuSelectionIndex = 1;
        else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(activity.getResources().getString(R.string.programmes)))
            menuSelectionIndex = 2;
        else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(activity.getResources().getString(R.string.anchors_detail)))
            menuSelectionIndex = 3;
        else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(activity.getResources().getString(R.string.video_features)))
            menuSelectionIndex = 4;
        else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(activity.getResources().getString(R.string.favourites_title)))
            menuSelectionIndex = 5;
        else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(activity.getResources().getString(R.string.Notifications)))
            menuSelectionIndex = 6;
        else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(activity.getResources().getString(R.string.settings)))
            menuSelectionIndex = 7;
        else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase("search_feature"))
            menuSelectionIndex = 0;
        else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase("continue_watch"))
            menuSelectionIndex = 8;

        final NavMenuItems menus;
        if (activity.getPackageName().equalsIgnoreCase(activity.getResources().getString(R.string.indiatoday_pkg))) {
            menus = NavMenuItems.createDefault(getContext());
        } else {
            menus = NavMenuItems.createLocalized(activity);
        }
        // The adapter receives this fragment as its listener, which is how menu clicks can reach
        // onOptionSelected.
        final LeftMenuAdapter adapter = new LeftMenuAdapter(activity, menus, this);
        menuView.setAdapter(adapter);


        // The task runs once the holder at that position is available. After 500 ms it performs a
        // click on the item, so the screen opens as if the user had chosen it. Right after the
        // menu loads the screen string is live TV, so index 1 is clicked.
        menuView.setSelectedPosition(menuSelectionIndex, new ViewHolderTask() {
            @Override
            public void run(final RecyclerView.ViewHolder holder) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.performClick();
                    }
                }, 500);
            }
        });
    }

    /**
     * Routes a selection by component. Navigation positions 0 to 8 open search, live TV,
     * programmes, anchors, videos, favourites, notifications, settings and continue-watch. Any
     * other navigation position only updates selectedMenuPosition. Programme and anchor grid
     * positions open the matching detail screen.
     */
    @Override
    public void onOptionSelected(Object navOption, int position, String component) {

        Log.d(logTag, " onItemClicked pos = " + position + " component = " + component);

        if (component.equals(navMenuComponent)) {
            selectedMenuPosition = position;
            if (position == 0) {
                ApplicationController.getInstance().setCurrentLanguage("search_feature");

                prepareSearchScreen(false);

            } else if (position == 2) {

                // Sets the screen string before pausing playback and building the grid, so focus
                // routing and updateRow already see the programmes screen.
                ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.programmes));
                ((LauncherActivity) activity).suspendPlayback();
                prepareProgramsScreen("programmes_feature");

            } else if (position == 1) {
                showLiveTv();

            } else if (position == 3) {

                ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.anchor_title));
                ((LauncherActivity) activity).suspendPlayback();
                // The anchor list lives at menu index 3 for the three packages compared here and
                // at index 2 otherwise. The reply comes back tagged "anchor_list?", and onResponse
                // then shows the anchor grid.
                if (activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) || activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) || activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))
                    VolleyManager.fetchAnchorList(this, activity, menuItems.get(3).getApiUrl(), "anchor_list?", "");
                else
                    VolleyManager.fetchAnchorList(this, activity, menuItems.get(2).getApiUrl(), "anchor_list?", "");

            } else if (position == 4) {

                prepareVideoListScreen(false, false);

            } else if (position == 5) {

                prepareFavoriteScreen(false);

            } else if (position == 6) {

                prepareNotificationScreen(false);

            } else if (position == 7) {

                prepareSettingsScreen(false);

            } else if (position == 8) {

                prepareContinueWatchScreen(false);
            }


        } else if (component.equals(programmesComponent)) {
            // The position indexes programList. The same value is also stored as the controller's
            // page size.
            selectedProgramPosition = position;
            prepareProgramDetailScreen(position, false);
            ApplicationController.getInstance().setPageSize(selectedProgramPosition);
        } else if (component.equals("anchors_feature")) {
            // The position indexes anchorItems, which the "anchor_list?" reply filled before the
            // grid was shown.
            selectedAnchorPosition = position;
            prepareAnchorDetailScreen(position, false);
            ApplicationController.getInstance().setSelectedIndex(selectedAnchorPosition);
        }
    }

    /**
     * Keeps the menu shown while AppConstants.isDialogShown is true; otherwise hides it after a
     * short delay. The two hooks below apply the same rule.
     */
    public void onFocusChangedAnchorDetails(boolean focus, String component) {
        Log.d(logTag, " onFocusChangedAnchorDetails StringConstants.shouldMainMenuShow= " + AppConstants.isDialogShown + " component = " + component);
        if (AppConstants.isDialogShown) {
            showMenu();
        } else {
            hideMenuDelayed();
        }
    }

    @Override
    public void onFocusChanged(boolean focus, String component) {
        Log.d(logTag, " onFocusChangedProgramDetailsFragment StringConstants.shouldMainMenuShow= " + AppConstants.isDialogShown + " component = " + component);
        if (AppConstants.isDialogShown) {
            showMenu();
        } else {
            hideMenuDelayed();
        }
    }

    @Override
    public void onPanelToggled(boolean panelVisible, String component) {
        Log.d(logTag, "onFocusedItem StringConstants.shouldMainMenuShow = " + AppConstants.isDialogShown + " component = " + component);
        if (AppConstants.isDialogShown) {
            showMenu();
        } else {
            hideMenuDelayed();
        }
    }

    /**
     * The flag is read again when the 10 ms delay ends, not when it is posted. A
     * showMenuFromVideoList call within those 10 ms sets the flag, so the menu stays visible.
     */
    public void hideMenuDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("hide menu ", " StringConstants.shouldMainMenuShow = " + AppConstants.isDialogShown);
                if (AppConstants.isDialogShown) {
                    menuView.setVisibility(View.VISIBLE);
                } else {
                    menuView.setVisibility(View.GONE);
                }
            }
        }, 10);
    }

    /**
     * Setting isDialogShown first makes the focus hooks and any pending delayed hide keep the menu
     * visible afterwards.
     */
    public void showMenuFromVideoList() {
        Log.d(logTag, " showMenuFromVideoListFragment " + AppConstants.isDialogShown);
        AppConstants.isDialogShown = true;
        menuView.setVisibility(View.VISIBLE);
        // getChildAt works on attached child views, so a missing child at selectedMenuPosition
        // throws here, unlike the null-checked version in restoreLiveTvFocus.
        menuView.getChildAt(selectedMenuPosition).requestFocus();
    }

    public void showMenu() {
        menuView.setVisibility(View.VISIBLE);
        menuView.getChildAt(selectedMenuPosition).requestFocus();
    }

    /**
     * The second parameter carries the request tag used as the switch key. Unknown tags are
     * ignored, and a null tag throws NullPointerException from the string switch.
     */
    @Override
    public void onResponse(JSONObject response, String errorMsg) {

        AppUtils.dismissProgress();

        switch (errorMsg) {
            case "horizontal_menu":

                // Parse failures are only printed. prepareMenuData still runs afterwards, so the
                // navigation list is built even when the menu reply could not be read.
                try {
                    AppUtils.dismissProgress();
                    if (activity != null) {
                        parseHeaderMenu(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                prepareMenuData();

                break;

            case "videolist?":

                // Clears the refreshing flag before updateRow, which decides what to show from the
                // current screen string.
                AppConstants.isRefreshing = false;
                updateRow(menuItems, response);
                break;

            case "anchor_list?":

                // Gson yields one object, and Arrays.asList wraps it in a one-element list, so
                // get(0) is the parsed reply. The ArrayList cast holds because Gson's default for
                // a List field is ArrayList.
                List<SectionResponse> sectionsResponses = Arrays.asList(gson.fromJson(String.valueOf(response), SectionResponse.class));
                anchorItems = new ArrayList<>();
                anchorItems = (ArrayList<SectionResponse.Anchor>) sectionsResponses.get(0).getData().getAnchors();
                prepareProgramsScreen("anchors_feature");
                break;

            case "livetv_indiatoday":

                // Takes the first video of the first entry in the reply's platform list as the
                // live stream code. It stores that code as the search source and the channel id,
                // sets the flags and asks the host to play it. Empty lists throw
                // IndexOutOfBoundsException here.
                AppConstants.isRefreshing = false;
                List<LiveChannelResponse> responses = Arrays.asList(gson.fromJson(String.valueOf(response), LiveChannelResponse.class));
                String liveUrl = ((LiveChannelResponse.StreamSource) responses.get(0).getData().getAndroid().get(0).getVideo().get(0)).getLiveTvCode();
                ApplicationController.getInstance().setSearchSource(liveUrl);
                ApplicationController.getInstance().setChannelId(responses.get(0).getData().getChannelId());
                AppConstants.isLiveUrlLoaded = true;
                AppConstants.isPushEnabled = false;
                AppConstants.isPurchased = true;
                if (liveUrlListener != null) {
                    AppConstants.isLiveUrlLoaded = true;
                    AppConstants.isPushEnabled = false;
                    liveUrlListener.onPlayVideo(liveUrl);
                }

                break;
        }

    }

    /**
     * Accepts only status "1". An empty menu list shows the timeout toast and returns before
     * menuItems is set. A valid list replaces menuItems, resets the screen to live TV and starts
     * the row timer. Any exception shows the generic error toast.
     */
    private void parseHeaderMenu(JSONObject response) {
        Log.d(logTag, "inflateHeaderScrollView:  menu items " + ApplicationController.getInstance().getCurrentLanguage());
        noContentText.setVisibility(View.GONE);
        try {
            initGson();
            HamburgerMenuResponse hamburgerMenuResponse = gson.fromJson(String.valueOf(response), HamburgerMenuResponse.class);

            if (hamburgerMenuResponse.getStatusCode().equals("1")) {
                ArrayList<Category> linkedHashMap = new ArrayList<Category>();
                linkedHashMap.addAll(hamburgerMenuResponse.getData().getHamburgerMenuTv());
                if (hamburgerMenuResponse.getData().getHamburgerMenuTv().size() == 0) {
                    toast = Toast.makeText(activity, getString(R.string.timeout_error), Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                menuItems = linkedHashMap;

                ApplicationController.getInstance().setCurrentLanguage(getResources().getString(R.string.livetv_title));
                ApplicationController.getInstance().setCurrentLanguage(getResources().getString(R.string.livetv_title));

                // refresh=true makes the timer task request the live channel list. The empty
                // selection id is only stored in timerSelectionId.
                startRequestTimer(true, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast = Toast.makeText(activity, getString(R.string.error_fragment_message), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Branches on the current screen string. Favourites ignores the reply. Live TV appends channel
     * cards, except for the two mobile packages. Anchor and programme replies are parsed and
     * recorded. Everything else is read as a video list. Each branch marks lastSelectedId so a
     * repeated reply for the same id adds nothing.
     */
    public void updateRow(final ArrayList<Category> response, JSONObject mServerResponse) {
        Log.d(logTag, " updateRow");
        if (activity == null) return;
        try {

            if (ApplicationController.getInstance().getCurrentLanguage().contains(getResources().getString(R.string.favourites_title)) || ApplicationController.getInstance().getCurrentLanguage().contains(getResources().getString(R.string.favourites_title_english))) {

                return;

            } else {

                // A new selection hides any earlier no-content message before the reply is
                // examined.
                if (!subMenuSelectedId.equalsIgnoreCase(lastSelectedId)) {
                    noContentText.setVisibility(View.GONE);
                }

                if (!isMobiletakPackage() && ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.livetv_title))) {
                    if (response != null) {

                        // The first parameter is only null-checked. The channels come from the raw
                        // reply.
                        List<ChannelListResponse> channelListResponses = Arrays.asList(gson.fromJson(String.valueOf(mServerResponse), ChannelListResponse.class));

                        liveChannels = channelListResponses.get(0).getData().getChannelList();
                        liveRowPosition = 0;

                        pendingSelectionId = null;
                        Log.d(logTag, " updateRow isFirstTimeLaunchAndSubscribed " + AppConstants.isLiveTvVisible);
                        // The first live reply also fetches the stream for channel 0. The flag is
                        // cleared first, so later replies never trigger it again. Its reply is
                        // handled by the live-TV case in onResponse.
                        if (AppConstants.isLiveTvVisible) {
                            AppConstants.isLiveTvVisible = false;
                            VolleyManager.fetchLiveVideo(LandingFragment2.this, activity, liveChannels.get(0).getApiUrl(), "livetv_indiatoday");
                        }

                        // The loop leaves keyData holding the last key the iterator of "data"
                        // yields. Cards are only added when that key equals subMenuSelectedId,
                        // which the timer set from menu entry 0's data type.
                        JSONObject jsonData = JsonUtils.getJsonObjectSafe(mServerResponse, "data");
                        Iterator<String> x = jsonData.keys();

                        String keyData = "";
                        while (x.hasNext()) {
                            keyData = x.next();
                        }
                        Log.d(logTag, "updateRow - mMenuSubMenuSelectedId - LivE_Tv - " + keyData);

                        // A null list and an empty list both mark the selection handled. Only the
                        // empty case also shows the no-content text.
                        if (liveChannels == null) {
                            AppUtils.dismissBottomProgress();
                            lastSelectedId = subMenuSelectedId;
                            return;
                        }

                        if (liveChannels.size() == 0) {
                            AppUtils.dismissBottomProgress();
                            lastSelectedId = subMenuSelectedId;
                            noContentText.setVisibility(View.VISIBLE);
                            return;
                        }

                        // Cards are appended, never cleared, so this id guard is what stops
                        // duplicates. Each card's count equals its channel index, which keeps
                        // child i paired with liveChannels element i.
                        if (!subMenuSelectedId.equalsIgnoreCase(lastSelectedId)) {
                            if (subMenuSelectedId.equalsIgnoreCase(keyData)) {
                                lastSelectedId = subMenuSelectedId;
                                for (int count = 0; count < liveChannels.size(); count++) {
                                    insertLiveChannelCard(liveChannels.get(count), count);
                                }
                            }
                        }
                    }
                } else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.anchor_title))) {
                    List<SectionResponse> sections = Arrays.asList(gson.fromJson(String.valueOf(mServerResponse), SectionResponse.class));
                    List<SectionResponse.Anchor> anchorList = sections.get(0).getData().getAnchors();
                    liveRowPosition = 0;
                    pendingSelectionId = null;

                    // Reads the "data.id" string from the raw reply. The anchor branch compares it
                    // with subMenuSelectedId before marking the selection handled.
                    String playlistId = JsonUtils.getStringSafe(JsonUtils.getJsonObjectSafe(mServerResponse, "data"), "id");

                    if (anchorList == null) {
                        AppUtils.dismissBottomProgress();
                        lastSelectedId = subMenuSelectedId;
                        return;
                    }

                    if (anchorList.size() == 0) {
                        AppUtils.dismissBottomProgress();
                        lastSelectedId = subMenuSelectedId;
                        noContentText.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (!subMenuSelectedId.equalsIgnoreCase(lastSelectedId)) {
                        if (subMenuSelectedId.equalsIgnoreCase(playlistId)) {
                            lastSelectedId = subMenuSelectedId;
                            for (int count = 0; count < anchorList.size(); count++) {
                            }
                        }
                    }
                } else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.programmes_title))) {

                    // Gson yields one object, wrapped as a one-element list. Null and empty
                    // programme lists end the same way as in the live branch.
                    List<ProgramResponse> responseValue = Arrays.asList(gson.fromJson(String.valueOf(mServerResponse), ProgramResponse.class));

                    programmes = responseValue.get(0).getData().getPrograms();

                    liveRowPosition = 0;
                    pendingSelectionId = menuSelectionId;

                    if (programmes == null || responseValue == null) {
                        AppUtils.dismissBottomProgress();
                        lastSelectedId = subMenuSelectedId;
                        return;
                    }

                    if (programmes.size() == 0) {
                        AppUtils.dismissBottomProgress();
                        lastSelectedId = subMenuSelectedId;
                        noContentText.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (!subMenuSelectedId.equalsIgnoreCase(lastSelectedId)) {
                        if (subMenuSelectedId.equalsIgnoreCase(responseValue.get(0).getData().getId())) {
                            lastSelectedId = subMenuSelectedId;
                            if (programmes != null) {
                                // After the first run, a first programme with a download URL turns
                                // off AppConstants.isCacheEnabled.
                                if (!ApplicationController.getInstance().isFirstRun()) {
                                    if (programmes.get(0) != null && programmes.get(0).getDownloadUrl() != null && AppConstants.isCacheEnabled) {
                                        AppConstants.isCacheEnabled = false;
                                    }
                                }
                                // The controller's saved flag limits setFavoriteList to one call
                                // across the app, not just this instance.
                                if (!ApplicationController.getInstance().isProgrammesSaved()) {
                                    ApplicationController.getInstance().setFavoriteList(programmes);
                                    ApplicationController.getInstance().setProgrammesSaved(true);
                                }

                                for (int count = 0; count < programmes.size(); count++) {

                                }
                            }
                        }
                    }

                } else {
                    // Video-list replies store their videos in the anchorList field, and the same
                    // null and empty rules apply. On the live screen of the two mobile packages,
                    // lastSelectedId is first cleared to "" but then overwritten with
                    // subMenuSelectedId.
                    List<VideoResponse> videoResponses = Arrays.asList(gson.fromJson(String.valueOf(mServerResponse), VideoResponse.class));
                    anchorList = videoResponses.get(0).getData().getVideos();
                    liveRowPosition = 0;
                    pendingSelectionId = menuSelectionId;

                    if (videoResponses == null || anchorList == null) {
                        if (isMobiletakPackage()) {
                            if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.livetv_title))) {
                                lastSelectedId = "";
                            }
                        }
                        AppUtils.dismissBottomProgress();
                        lastSelectedId = subMenuSelectedId;
                        return;
                    }

                    if (anchorList.size() == 0) {
                        if (isMobiletakPackage()) {
                            if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.livetv_title))) {
                                lastSelectedId = "";
                            }
                        }
                        AppUtils.dismissBottomProgress();
                        AppUtils.dismissProgress();
                        AppUtils.dismissLoadingProgress();
                        lastSelectedId = subMenuSelectedId;
                        noContentText.setVisibility(View.VISIBLE);
                        // An empty video list also dismisses every progress indicator and sets
                        // shouldLoadRows, so the next startRequestTimer call schedules a request
                        // instead of skipping.
                        AppConstants.shouldLoadRows = true;

                        return;
                    }

                    // For the two mobile packages, the first video reply starts playback of the
                    // first video and records its title as the now-playing name. The visibility
                    // flag is cleared so this happens once.
                    if ((activity.getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) || activity.getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) && AppConstants.isLiveTvVisible) {
                        AppConstants.isLiveTvVisible = false;
                        ApplicationController.getInstance().setPlayUrl(anchorList.get(0).getUrl());
                        if (liveUrlListener != null) {
                            AppConstants.isPushEnabled = false;
                            liveUrlListener.onPlayVideo(anchorList.get(0).getUrl());
                            AppConstants.CHANNEL_NAME = anchorList.get(0).getTitle();
                        }
                    }

                    // On the mobile live screen the id guard is bypassed, so every reply is
                    // examined. After a match there, subMenuSelectedId becomes "", so a later
                    // reply only matches again once a new id is set. A reply whose id does not
                    // match shows the no-content text.
                    if ((isMobiletakPackage() && ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.livetv_title)))
                            || !subMenuSelectedId.equalsIgnoreCase(lastSelectedId)) {

                        if (subMenuSelectedId.equalsIgnoreCase(videoResponses.get(0).getData().getId())) {
                            if (isMobiletakPackage()) {
                                if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.livetv_title))) {
                                    lastSelectedId = videoResponses.get(0).getData().getId();
                                    subMenuSelectedId = "";
                                } else {
                                    lastSelectedId = subMenuSelectedId;
                                }
                            } else {
                                lastSelectedId = subMenuSelectedId;
                            }

                            if (!anchorsSavedFlag) {
                                ApplicationController.getInstance().setSubscriptionList(anchorList);
                                anchorsSavedFlag = true;
                            }
                            for (int count = 0; count < anchorList.size(); count++) {
                            }
                        } else {
                            AppUtils.dismissBottomProgress();
                            lastSelectedId = subMenuSelectedId;
                            noContentText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one card, appends it to the live row and refocuses the selected card. It sets the
     * now-playing label, installs key and focus handlers, and loads the card image. count is the
     * channel's index in liveChannels and the card's child index.
     */
    public void insertLiveChannelCard(final Channel channel, final int count) {

        Log.d(logTag, "insertCardsIntoHorizontalRowLive: Live Channel Name Inserted -->>" + channel.getName() + " Count-->> " + count + " api url " + channel.getApiUrl());

        AppUtils.dismissBottomProgress();

        String backgroundUrl = "";
        // Uses the large icon when present and falls back to the small icon, which may itself be
        // null.
        if (channel.getLargeIcon() != null) {
            backgroundUrl = channel.getLargeIcon();
        } else {
            backgroundUrl = channel.getIcon();
        }

        liveTextView.setVisibility(View.VISIBLE);
        String channelName = channel.getName();

        View view = View.inflate(activity, R.layout.live_card_row, null);
        liveRowLayout.addView(view);
        final ImageView liveIcon = (ImageView) view.findViewById(R.id.live_icon);
        final FrameLayout previewLayout = (FrameLayout) view.findViewById(R.id.preview_layout);
        TextView liveTextBottom = (TextView) view.findViewById(R.id.tv_Live_btm);
        RelativeLayout rowLayout = (RelativeLayout) view.findViewById(R.id.RL_main);
        liveRowLayout.requestFocus();
        if (liveRowLayout.getChildAt(selectedRowPosition) != null)
            liveRowLayout.getChildAt(selectedRowPosition).requestFocus();

        // On the first run, the first card's channel becomes the now-playing name unless one was
        // already claimed by this instance.
        if (count == 0 && !nowPlayingInitialized) {
            if (ApplicationController.getInstance().isFirstRun()) {
                AppConstants.CHANNEL_NAME = channel.getName();
                nowPlayingInitialized = true;
            }
        }

        // Non-playing cards keep their channel name as hidden text, so refreshNowPlaying can swap
        // labels by visibility alone.
        if (channelName.equalsIgnoreCase(AppConstants.CHANNEL_NAME)) {
            liveTextBottom.setText(R.string.now_playing);
            liveTextBottom.setVisibility(View.VISIBLE);
        } else {
            liveTextBottom.setText(channel.getName());
            liveTextBottom.setVisibility(View.GONE);
        }

        // Gives card 0 the selected look up front, matching where focus starts on the live screen.
        if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getString(R.string.livetv_title)) && count == 0) {
            rowLayout.setBackground(getResources().getDrawable(R.drawable.live_row_selected));
            liveTextBottom.setTextColor(getResources().getColor(R.color.white));
        }

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events for that key. Returning
                // false leaves the event to default focus search or the activity.
                switch (keyCode) {

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // The fourth card (count 3) leaves right presses to default focus
                        // handling. Other cards first refocus the selected card, then also let the
                        // event through.
                        if (count == (3))
                            return false;
                        else
                            liveRowLayout.getChildAt(selectedRowPosition).requestFocus();
                        return false;

                    // Moves focus to the current menu entry on key down and consumes the key, so
                    // focus cannot leave the row upward by default search.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuView.getChildAt(selectedMenuPosition).requestFocus();
                        }
                        return true;

                    // Consumed without action, which keeps focus from moving below the row.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return true;
                    // Only the first card opens the menu on left. Other cards let default focus
                    // move to the previous card.
                    case KeyEvent.KEYCODE_DPAD_LEFT:

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (count == 0) {
                                menuView.setVisibility(View.VISIBLE);
                                menuView.getChildAt(selectedMenuPosition).requestFocus();
                                return true;
                            }
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_CENTER:

                        // The channel is recorded on both key down and key up. playLiveVideo and
                        // the purchase callbacks read it later.
                        selectedChannel = channel;
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            AppConstants.isFooterVisible = false;
                            AppConstants.isPushEnabled = false;
                            // The two paid-version packages need the contact permission and then a
                            // subscription check before playing. Other packages play at once.
                            if (activity.getPackageName().equalsIgnoreCase(getString(R.string.india_today_US_paid_version)) || activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
                                if (!hasPermission(AppConstants.READ_CONTACTS_PERMISSION)) {
                                    requestAccountPermission(AppConstants.READ_CONTACTS_PERMISSION);
                                } else {
                                    startPurchase((Activity) activity);
                                }
                            } else {
                                playLiveVideo();
                            }
                        }
                        return true;

                    // Clears any progress indicators, then returns false so the activity still
                    // handles back.
                    case KeyEvent.KEYCODE_BACK:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            AppUtils.dismissProgress();
                            AppUtils.dismissLoadingProgress();
                            AppUtils.dismissBottomProgress();
                        }
                        return false;

                    default:
                        return false;
                }
            }
        });


        // On gain, highlights the card and plays a preview of matching name in the card's preview
        // frame through the shared player; channels without a match get no preview. It then
        // records the card as selected. On loss, it greys the card and stops the player.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    liveTextView.setTextColor(getResources().getColor(R.color.white));
                    liveTextBottom.setTextColor(getResources().getColor(R.color.white));
                    rowLayout.setBackground(getResources().getDrawable(R.drawable.live_row_selected));

                    // These assignments run on every focus gain, so a URL set in playLiveVideo
                    // only lasts until the next card is focused.
                    indiaTodayStreamUrl = "https://live.example/hls/live/channel1/playlist.m3u8";
                    aajtakStreamUrl = "https://streams.example/channel2/api/master.m3u8";
                    aajtakTezStreamUrl = "https://streams.example/channel3/api/master.m3u8";

                    // This local shadows the card's Channel parameter inside the handler. The
                    // switch compares exact display names, case-sensitively.
                    String channel = channelName;
                    switch (channel) {
                        case "India Today":
                            AppUtils.getInstance().playStream(previewLayout, liveIcon, indiaTodayStreamUrl, activity, player);
                            break;

                        case "Aaj Tak":
                            AppUtils.getInstance().playStream(previewLayout, liveIcon, aajtakStreamUrl, activity, player);
                            break;

                        case "GNT":
                            AppUtils.getInstance().playStream(previewLayout, liveIcon, aajtakTezStreamUrl, activity, player);
                            break;
                    }

                    focusedCategory = "landing_page_row";
                    selectedRowPosition = count;

                } else {
                    liveTextView.setTextColor(activity.getResources().getColor(R.color.livetv_text_gray));
                    liveTextBottom.setTextColor(activity.getResources().getColor(R.color.livetv_text_gray));
                    rowLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.live_row_unselected));
                    AppUtils.getInstance().stopPlayer(liveIcon, previewLayout, player);
                }
            }
        });

        // Queues the card image through Volley, with the decoded bitmap bounded to 800 by 800. No
        // error listener is given, so a failed load leaves the icon as inflated.
        VolleyManager.getInstance(activity).addToRequestQueue(new ImageRequest(backgroundUrl,

                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(final Bitmap bitmap) {

                        // The image reply can arrive after the card was built. A null activity
                        // skips setting the bitmap.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    liveIcon.setImageBitmap(bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    toast = Toast.makeText(activity, LandingFragment2.this.getString(R.string.error_fragment_message), Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }
                        });
                    }
                }, 800, 800, null, null));
    }

    /**
     * Opens the full player for selectedChannel, but only if its API URL is non-empty. The bundle
     * carries the live URL, the title, the full channel list and the audio flag. The player screen
     * is shown through the host activity. Any exception is only printed, including a null
     * selectedChannel.
     */
    public void playLiveVideo() {
        Log.d(logTag, "playliveVideo: executed");
        try {
            if (!selectedChannel.getApiUrl().equals("")) {
                AppConstants.MOVE_FROM_KEY = "landing_page_row";
                AppUtils.setActiveMode(liveRowPosition);
                AppConstants.isFooterVisible = false;
                Bundle args = new Bundle();
                args.putString("livecontenturl", selectedChannel.getApiUrl());
                args.putBoolean("isLivePlayer", true);
                args.putString("Video_Title", selectedChannel.getName());
                args.putSerializable(AppConstants.AUDIO_LIST_KEY, (Serializable) liveChannels);
                args.putString("screen", "LandingPage");
                args.putString(AppConstants.DEFAULT_PAGE, selectedChannel.getIsAudioAvailable());
                ApplicationController.getInstance().setSelectedChannel(selectedChannel.getName());

                // Channel ids "3" and "4" put true under the key "false", and every other id puts
                // false.
                if (selectedChannel.getId().equalsIgnoreCase("3") || selectedChannel.getId().equalsIgnoreCase("4"))
                    args.putBoolean("false", true);
                else
                    args.putBoolean("false", false);

                // Ids "1", "2" and "3" each replace one of the three preview URL fields with the
                // controller's current stream URL.
                if (selectedChannel.getId().equals("1")) {
                    indiaTodayStreamUrl = ApplicationController.getInstance().getStreamUrl();
                } else if (selectedChannel.getId().equals("2")) {
                    aajtakStreamUrl = ApplicationController.getInstance().getStreamUrl();
                } else if (selectedChannel.getId().equals("3")) {
                    aajtakTezStreamUrl = ApplicationController.getInstance().getStreamUrl();
                }

                AppConstants.CHANNEL_NAME = selectedChannel.getName();
                ((LauncherActivity) activity).showPlayerScreen(args);
                Analytics.getInstance().logEvent(selectedChannel.getName(), AppConstants.SELECT_LABEL, "menu_live_tv");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires once on the Timer's background thread and moves all work to the UI thread, since it
     * touches views and fragment resources.
     */
    class RequestTimerTask extends TimerTask {
        private boolean refresh = false;

        private RequestTimerTask(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (activity != null && !subMenuSelectedId.equalsIgnoreCase(lastSelectedId)) {
                            if (liveRowLayout != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        }
                        // Off the live screen, it records the API URL of the selected menu entry.
                        // On live TV, it sets subMenuSelectedId from menu entry 0's data type
                        // before requesting that entry's list, so updateRow can match the reply to
                        // it.
                        if (refresh) {
                            if (!ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.livetv_title))) {
                                menuSelectionId = menuItems.get(selectedMenuPosition).getApiUrl();
                            } else
                                menuSelectionId = null;

                            if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.livetv_title))) {
                                subMenuSelectedId = menuItems.get(0).getDataType();
                                VolleyManager.fetchVideoList(LandingFragment2.this, activity, menuItems.get(0).getApiUrl());
                            }
                        }
                    } catch (Exception ex) {
                        // Exceptions, for example an index past the end of menuItems, are caught
                        // and shown as the generic error toast.
                        ex.printStackTrace();
                        toast = Toast.makeText(activity, activity.getResources().getString(R.string.error_fragment_message), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            });
        }
    }

    /**
     * When AppConstants.shouldLoadRows is false, this call only flips it back to true and
     * schedules nothing, so exactly one request is skipped. Otherwise it clears the applied id for
     * a changed selection, cancels any pending timer and schedules a single run after
     * AppConstants.SPLASH_DELAY_MS.
     */
    private void startRequestTimer(boolean refresh, String selId) {

        Log.d(logTag, "startRequestTimer: called from inflateHeaderScrollView");

        if (!AppConstants.shouldLoadRows) {

            Log.d(logTag, "startRequestTimer: shouldLoadRowsLandingFragment " + AppConstants.shouldLoadRows);
            AppConstants.shouldLoadRows = true;

        } else {
            Log.d(logTag, "mMenuSubMenuSelectedId" + subMenuSelectedId + "LastSelectedId" + lastSelectedId);
            // Setting lastSelectedId to null makes the next reply count as new, even if an earlier
            // reply for a different id was applied.
            if (!subMenuSelectedId.equalsIgnoreCase(lastSelectedId) && liveRowLayout != null) {
                lastSelectedId = null;
                noContentText.setVisibility(View.GONE);
            }
            timerSelectionId = selId;
            cancelRequestTimer();
            requestTimer = new Timer();
            requestTimer.schedule(new RequestTimerTask(refresh), AppConstants.SPLASH_DELAY_MS);
        }
    }

    /**
     * A cancelled Timer cannot be reused, so the field is nulled and a fresh Timer is built for
     * the next schedule.
     */
    private void cancelRequestTimer() {
        if (requestTimer != null) {
            requestTimer.cancel();
            requestTimer.purge();
            requestTimer = null;
        }
    }

    /**
     * True when the package name matches either of the two mobile package strings,
     * case-insensitively.
     */
    private boolean isMobiletakPackage() {
        return (activity.getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) || activity.getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package)));
    }

    /**
     * Runtime permission checks only exist from API 23, the M release. Earlier releases grant
     * manifest permissions at install, so true is returned.
     */
    private boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        } else
            return true;
    }

    /**
     * Shows the rationale toast only when the system reports that an explanation is due, then
     * always asks for the permission.
     */
    private void requestAccountPermission(String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            toast = Toast.makeText(activity, "Get account permission allows us to get your primary email", Toast.LENGTH_LONG);
            toast.show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_PERMISSION);
    }

    /**
     * Creates a new billing processor on each call. When billing is ready, an active subscription
     * marks the user premium and plays the selected channel. Otherwise it asks for subscription
     * details and opens the subscription screen. A completed purchase also marks premium and
     * plays.
     */
    public void startPurchase(final Activity activityObj) {
        purchaseHelper = new BillingProcessor(activityObj, ApplicationController.getInstance().getUserPhone(), AppUtils.publicKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
                ApplicationController.getInstance().setPlayUrl("");
                ApplicationController.getInstance().setPremium(true);
                playLiveVideo();
            }

            @Override
            public void onBillingInitialized() {
                // A one-element array lets the anonymous callback write a value that the enclosing
                // code reads, since captured locals must be effectively final.
                final SkuDetails sku_skuDetails[] = new SkuDetails[1];
                if (purchaseHelper.isSubscribed(ApplicationController.getInstance().getUserEmail())) {
                    ApplicationController.getInstance().setPlayUrl("");
                    ApplicationController.getInstance().setPremium(true);
                    playLiveVideo();
                } else {
                    purchaseHelper.getSubscriptionListingDetailsAsync(ApplicationController.getInstance().getUserEmail(), new BillingProcessor.ISkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(List<SkuDetails> skuDetailsList) {
                            if (skuDetailsList != null)
                                sku_skuDetails[0] = skuDetailsList.get(0);
                        }

                        @Override
                        public void onSkuDetailsError(String msg) {

                        }
                    });
                    // The launcher opens right after the asynchronous details request is issued.
                    // If the array slot is still null, the NullPointerException is caught and
                    // "Price not available." is shown instead of the price.
                    try {
                        ApplicationController.getInstance().setCurrentPlaylist("LandingFragment");
                        AppUtils.getInstance().openSubscriptionLauncher(activityObj, sku_skuDetails[0].priceText, true);
                    } catch (Exception e) {
                        ApplicationController.getInstance().setCurrentPlaylist("LandingFragment");
                        AppUtils.getInstance().openSubscriptionLauncher(activityObj, "Price not available.", true);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
                for (String sku : purchaseHelper.listOwnedProducts()) {
                }
                for (String sku : purchaseHelper.listOwnedSubscriptions()) {
                }
            }

            @Override
            public void onBillingError(int errCode, Throwable error) {

            }
        });
    }

    /**
     * Refreshes the now-playing labels, which also hides the menu. If that throws, it falls back
     * to focusing the selected card.
     */
    public void menuVisibilityChanged(final boolean focus) {
        Log.d(logTag, " menuVisibilityChage focusChangeCategory " + focusedCategory);
        AppConstants.isFooterVisible = false;
        try {
            refreshNowPlaying();

        } catch (Exception ex) {
            ex.printStackTrace();
            if (liveRowLayout.getChildAt(selectedRowPosition) != null)
                liveRowLayout.getChildAt(selectedRowPosition).requestFocus();
        }
    }

    /**
     * Runs only on the live screen with a loaded channel list. Card i is compared with channel i,
     * the matching card shows the now-playing label and takes focus, and the other labels are
     * hidden. The menu is then made invisible, which keeps its layout space, unlike GONE.
     */
    private void refreshNowPlaying() {
        if (ApplicationController.getInstance().getCurrentLanguage() == null) {
            return;
        }

        Log.d(logTag, "  setNowPlaying " + AppConstants.CHANNEL_NAME);
        if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getString(R.string.livetv_title))) {
            if (liveChannels != null) {
                for (int count = 0; count < liveChannels.size(); count++) {
                    View view = liveRowLayout.getChildAt(count);
                    if (view != null) {
                        TextView liveTextBottom = (TextView) view.findViewById(R.id.tv_Live_btm);

                        if (liveChannels.get(count).getName().equalsIgnoreCase(AppConstants.CHANNEL_NAME)) {
                            liveTextBottom.setText(R.string.now_playing);
                            liveTextBottom.setVisibility(View.VISIBLE);
                            view.requestFocus();
                        } else {
                            liveTextBottom.setText(liveChannels.get(count).getName());
                            liveTextBottom.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        menuView.setVisibility(View.INVISIBLE);
    }

    /**
     * Key 2 passes focus into the list of whichever detail fragment is found visible by tag. The
     * call goes through the stored field, so the field must hold the same fragment.
     */
    @Override
    public void onPositionSelected(int keyName) {
        Log.d(logTag, " keyName " + keyName);
        if (keyName == 2) {
            FragmentManager fm = ((LauncherActivity) activity).getSupportFragmentManager();

            Fragment fragDetail = fm.findFragmentByTag("ProgramDetail");
            if (fragDetail != null && fragDetail.isVisible()) {
                programDetailFragment.requestListFocus();

            }

            fragDetail = fm.findFragmentByTag("AnchorDetail");
            if (fragDetail != null && fragDetail.isVisible()) {
                anchorDetailFragment.focusList();
            }
        }
    }

    /**
     * Clears child fragments, hides the menu and shows the grid. "programmes_feature" lists menu
     * entry 1's subcategories. Any other identifier lists anchorItems, which must already be
     * loaded.
     */
    public void prepareProgramsScreen(String identifier) {

        Log.d(logTag, " prepareProgramsScreen feature = " + identifier);
        clearDetailScreens();
        AppConstants.isDialogShown = false;
        hideMenuDelayed();
        AppConstants.lastPosition = 1;
        liveRowLayout.setVisibility(View.GONE);
        programDetailFrame.setVisibility(View.GONE);
        videoDetailFrame.setVisibility(View.GONE);
        programsGrid.setVisibility(View.VISIBLE);
        programTitleView.setVisibility(View.VISIBLE);
        programContainer.setVisibility(View.VISIBLE);

        if (identifier.equalsIgnoreCase("programmes_feature")) {
            programTitleView.setText(activity.getResources().getString(R.string.programmes));
            programList = new ArrayList<Category.Subcategory>();
            programList = (ArrayList<Category.Subcategory>) menuItems.get(1).getSubcategories();

            FeatureListAdapter programListAdapter = new FeatureListAdapter(activity, programList, LandingFragment2.this, identifier);
            programsGrid.setAdapter(programListAdapter);
            Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "program");

        } else {
            programTitleView.setText(activity.getResources().getString(R.string.anchors));

            FeatureListAdapter programListAdapter = new FeatureListAdapter(getActivity(), anchorItems, LandingFragment2.this, identifier);
            programsGrid.setAdapter(programListAdapter);
            Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, AppConstants.ANCHOR_TYPE);
        }
        // Focus goes to the grid so the remote lands on its items rather than on the hidden live
        // row.
        programsGrid.requestFocus();
    }

    /**
     * position indexes programList, so prepareProgramsScreen must have filled it. The removal and
     * the replace are two separate commits, both allowing state loss.
     */
    public void prepareProgramDetailScreen(int position, boolean isOtherVideoClicked) {

        Log.d(logTag, " prepareProgramDetailScreen isOtherVideoClicked = " + isOtherVideoClicked);
        clearDetailScreens();
        AppConstants.lastPosition = 1;
        AppConstants.isDialogShown = false;
        hideMenuDelayed();
        programsGrid.setVisibility(View.GONE);
        programTitleView.setVisibility(View.GONE);
        videoDetailFrame.setVisibility(View.GONE);
        programDetailFrame.setVisibility(View.VISIBLE);

        ((LauncherActivity) activity).suspendPlayback();
        ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.programmes_detail));
        programDetailFragment = new ProgrammesDetailFragment(this, activity);

        Bundle args = new Bundle();
        args.putString("program_api_url", programList.get(position).getApiUrl());
        args.putString("program_title", programList.get(position).getTitle());
        args.putString("program_banner", programList.get(position).getImage());
        args.putBoolean("isOtherVideoClicked", isOtherVideoClicked);
        args.putInt("selectedMenuPosition", selectedMenuPosition);

        programDetailFragment.setArguments(args);
        replaceFragment(R.id.programDetailFrameLayout, programDetailFragment, "ProgramDetail");
        Analytics.getInstance().logEvent("program > program details", AppConstants.SELECT_LABEL, "program details");

    }

    /**
     * Reuses the programme detail frame under the "AnchorDetail" tag. position indexes
     * anchorItems.
     */
    public void prepareAnchorDetailScreen(int position, boolean isOtherVideoClicked) {
        Log.d(logTag, " prepareAnchorDetailScreen isOtherVideoClicked = " + isOtherVideoClicked);
        clearDetailScreens();
        AppConstants.lastPosition = 1;
        AppConstants.isDialogShown = false;
        hideMenuDelayed();
        programsGrid.setVisibility(View.GONE);
        programTitleView.setVisibility(View.GONE);
        videoDetailFrame.setVisibility(View.GONE);
        programDetailFrame.setVisibility(View.VISIBLE);

        ((LauncherActivity) activity).suspendPlayback();
        ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.anchors_detail));
        anchorDetailFragment = new AnchorDetailFragment(this, activity);

        Bundle args = new Bundle();
        args.putString("anchor_id", anchorItems.get(position).getId());
        args.putString("anchor_name", anchorItems.get(position).getTitle());
        args.putString("anchor_banner", anchorItems.get(position).getProfileImage());
        args.putString("anchor_description", anchorItems.get(position).getDescription());
        args.putBoolean("isOtherVideoClicked", isOtherVideoClicked);
        args.putInt("selectedMenuPosition", selectedMenuPosition);

        anchorDetailFragment.setArguments(args);
        replaceFragment(R.id.programDetailFrameLayout, anchorDetailFragment, "AnchorDetail");
        Analytics.getInstance().logEvent(AppConstants.ANCHOR_TYPE + " > anchor_details", AppConstants.SELECT_LABEL, "anchor_details");

    }

    /**
     * Hides every other container and hosts the video list in the video frame. The back-press flag
     * goes under a key spelled "isBackpressed…", which the receiver must read with that exact
     * casing.
     */
    public void prepareVideoListScreen(boolean isOtherVideoClicked, boolean isBackPressedFromPlayerDescriptionPage) {

        Log.d(logTag, " prepareVideoListScreen isOtherVideoClicked = " + isOtherVideoClicked);
        clearDetailScreens();
        AppConstants.lastPosition = 1;
        AppConstants.isDialogShown = false;
        hideMenuDelayed();
        ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.video_features));

        ((LauncherActivity) activity).suspendPlayback();
        programDetailFrame.setVisibility(View.GONE);
        programsGrid.setVisibility(View.GONE);
        programTitleView.setVisibility(View.GONE);
        liveRowLayout.setVisibility(View.GONE);
        programContainer.setVisibility(View.GONE);
        videoDetailFrame.setVisibility(View.VISIBLE);

        videoListFragment = new VideoListFragment(activity);

        Bundle args = new Bundle();
        args.putInt("selectedMenuPosition", selectedMenuPosition);
        args.putSerializable("finalHorizontalMenus", menuItems);
        args.putString("program_title", activity.getResources().getString(R.string.video_features));
        args.putBoolean("isOtherVideoClicked", isOtherVideoClicked);
        args.putBoolean("isBackpressedFromPlayerDescriptionPage", isBackPressedFromPlayerDescriptionPage);

        videoListFragment.setArguments(args);
        replaceFragment(R.id.videoDetailFrameLayout, videoListFragment, "videos_feature");
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "video");
    }

    /**
     * Same steps as the video list, with the favourites title as the screen string. updateRow
     * ignores replies while this string is current.
     */
    public void prepareFavoriteScreen(boolean isOtherVideoClicked) {
        Log.d(logTag, " prepareFavoriteScreen isOtherVideoClicked = " + isOtherVideoClicked);

        clearDetailScreens();
        AppConstants.lastPosition = 1;
        AppConstants.isDialogShown = false;
        hideMenuDelayed();
        ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.favourites_title));

        ((LauncherActivity) activity).suspendPlayback();
        programDetailFrame.setVisibility(View.GONE);
        programsGrid.setVisibility(View.GONE);
        programTitleView.setVisibility(View.GONE);
        liveRowLayout.setVisibility(View.GONE);
        programContainer.setVisibility(View.GONE);
        videoDetailFrame.setVisibility(View.VISIBLE);

        favouritesFragment = new FavoritesFragment();

        Bundle args = new Bundle();
        args.putInt("selectedMenuPosition", selectedMenuPosition);
        args.putSerializable("finalHorizontalMenus", menuItems);
        args.putString("program_title", activity.getResources().getString(R.string.favourites_title));
        args.putBoolean("isOtherVideoClicked", isOtherVideoClicked);

        favouritesFragment.setArguments(args);
        replaceFragment(R.id.videoDetailFrameLayout, favouritesFragment, "favorites_feature");
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "FAVOURITES");
    }

    /**
     * Same container switch as the other feature screens, under the "notification_feature" tag
     * that removeDetailFragments looks for.
     */
    public void prepareNotificationScreen(boolean isOtherVideoClicked) {
        clearDetailScreens();
        AppConstants.lastPosition = 1;
        AppConstants.isDialogShown = false;
        hideMenuDelayed();
        ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.Notifications));

        ((LauncherActivity) activity).suspendPlayback();
        programDetailFrame.setVisibility(View.GONE);
        programsGrid.setVisibility(View.GONE);
        programTitleView.setVisibility(View.GONE);
        liveRowLayout.setVisibility(View.GONE);
        programContainer.setVisibility(View.GONE);

        videoDetailFrame.setVisibility(View.VISIBLE);
        NotificationFragment notificationFragment = new NotificationFragment();

        Bundle args = new Bundle();
        args.putInt("selectedMenuPosition", selectedMenuPosition);
        args.putSerializable("finalHorizontalMenus", menuItems);
        args.putString("program_title", activity.getResources().getString(R.string.Notifications));
        args.putBoolean("isOtherVideoClicked", isOtherVideoClicked);
        notificationFragment.setArguments(args);

        replaceFragment(R.id.videoDetailFrameLayout, notificationFragment, "notification_feature");
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "notification_screen");
    }

    /**
     * Builds the bundle before switching visibility. The order has no effect, since both finish
     * before the replace is committed.
     */
    public void prepareSettingsScreen(boolean isOtherVideoClicked) {

        clearDetailScreens();

        ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.settings));
        AppConstants.lastPosition = 1;
        AppConstants.isDialogShown = false;
        hideMenuDelayed();
        Log.d(logTag, " prepareSettingsScreen StringConstants.shouldMainMenuShow = " + AppConstants.isDialogShown);

        ((LauncherActivity) activity).suspendPlayback();
        SettingFragment settingFragment = new SettingFragment();

        Bundle args = new Bundle();
        args.putInt("selectedMenuPosition", selectedMenuPosition);
        args.putSerializable("finalHorizontalMenus", menuItems);
        args.putString("program_title", activity.getResources().getString(R.string.settings));
        args.putBoolean("isOtherVideoClicked", isOtherVideoClicked);
        settingFragment.setArguments(args);

        programDetailFrame.setVisibility(View.GONE);
        programsGrid.setVisibility(View.GONE);
        programTitleView.setVisibility(View.GONE);
        liveRowLayout.setVisibility(View.GONE);
        programContainer.setVisibility(View.GONE);
        videoDetailFrame.setVisibility(View.VISIBLE);

        replaceFragment(R.id.videoDetailFrameLayout, settingFragment, "setting_feature");
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, AppConstants.SETTINGS_KEY);
    }

    /**
     * Resets the static AppConstants.anchorsSavedFlag, not the instance field of the same name.
     * The live channel list is passed to the search screen.
     */
    public void prepareSearchScreen(boolean isOtherVideoClicked) {
        clearDetailScreens();
        AppConstants.lastPosition = 1;
        AppConstants.anchorsSavedFlag = false;
        AppConstants.isDialogShown = false;
        hideMenuDelayed();
        ApplicationController.getInstance().setCurrentLanguage("search_feature");

        ((LauncherActivity) activity).suspendPlayback();
        programDetailFrame.setVisibility(View.GONE);
        programsGrid.setVisibility(View.GONE);
        programTitleView.setVisibility(View.GONE);
        liveRowLayout.setVisibility(View.GONE);
        programContainer.setVisibility(View.GONE);
        videoDetailFrame.setVisibility(View.VISIBLE);

        SearchFragment searchFragment = new SearchFragment();

        Bundle args = new Bundle();
        args.putInt("selectedMenuPosition", selectedMenuPosition);
        args.putSerializable("finalHorizontalMenus", menuItems);
        args.putString("program_title", "search_feature");
        args.putBoolean("isOtherVideoClicked", isOtherVideoClicked);
        args.putSerializable("channelLists", (Serializable) liveChannels);

        searchFragment.setArguments(args);
        replaceFragment(R.id.videoDetailFrameLayout, searchFragment, "search_feature");
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "Search");
    }

    /**
     * Continue-watch uses its own literal as both the screen string and the fragment tag, and
     * prepareMenuData maps that string to index 8.
     */
    public void prepareContinueWatchScreen(boolean isOtherVideoClicked) {
        clearDetailScreens();
        AppConstants.lastPosition = 1;
        AppConstants.isDialogShown = false;
        hideMenuDelayed();
        ApplicationController.getInstance().setCurrentLanguage("continue_watch");

        ((LauncherActivity) activity).suspendPlayback();
        programDetailFrame.setVisibility(View.GONE);
        programsGrid.setVisibility(View.GONE);
        programTitleView.setVisibility(View.GONE);
        liveRowLayout.setVisibility(View.GONE);
        programContainer.setVisibility(View.GONE);
        videoDetailFrame.setVisibility(View.VISIBLE);

        ContinueWatchFragment continueWatchFragment = new ContinueWatchFragment();

        Bundle args = new Bundle();
        args.putInt("selectedMenuPosition", selectedMenuPosition);
        args.putSerializable("finalHorizontalMenus", menuItems);
        args.putString("program_title", "continue_watch");
        args.putBoolean("isOtherVideoClicked", isOtherVideoClicked);

        continueWatchFragment.setArguments(args);
        replaceFragment(R.id.videoDetailFrameLayout, continueWatchFragment, "continue_watch");
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "Continue Watch");
    }

    /**
     * Sets the screen string from the liveTv resource and selects the given position. After 500 ms
     * it clicks that item, and if the child already exists it focuses it at once.
     */
    public void updateMenuPositionFromLauncher(int position) {
        Log.d(logTag, " updateMenuPositionFromLauncher " + position);
        ApplicationController.getInstance().setCurrentLanguage(getString(R.string.liveTv));
        selectedMenuPosition = position;
        menuView.setSelectedPosition(position, new ViewHolderTask() {
            @Override
            public void run(final RecyclerView.ViewHolder holder) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.performClick();
                    }
                }, 500);
            }
        });
        if (menuView != null && menuView.getChildAt(position) != null)
            menuView.getChildAt(position).requestFocus();
    }

    /**
     * Resumes playback and shows only the live row. With a listener attached, it replays the
     * stored search source, updates the now-playing labels and logs the menu event. Without one,
     * only the views change.
     */
    public void showLiveTv() {
        clearDetailScreens();
        Log.d(logTag, "showLiveTv " + selectedRowPosition + "  last_watched_live_tv_title " + AppConstants.CHANNEL_NAME + " channelLists " + liveChannels);
        ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.livetv_title));

        ((LauncherActivity) activity).resumePlayback();

        programsGrid.setVisibility(View.GONE);
        programTitleView.setVisibility(View.GONE);
        programDetailFrame.setVisibility(View.GONE);
        liveRowLayout.setVisibility(View.VISIBLE);
        programContainer.setVisibility(View.GONE);
        videoDetailFrame.setVisibility(View.GONE);

        if (liveUrlListener != null) {
            liveUrlListener.onPlayVideo(ApplicationController.getInstance().getSearchSource());
            AppConstants.isPurchased = true;

            refreshNowPlaying();
            focusedCategory = "landing_page_row";

            Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "menu_live_tv");
        }
    }

    /**
     * Focuses the menu entry first, but menuVisibilityChanged then hides the menu and moves focus
     * to the now-playing card, so the menu focus is only transient.
     */
    public void restoreLiveTvFocus() {
        menuView.setVisibility(View.VISIBLE);
        if (menuView.getChildAt(selectedMenuPosition) != null)
            menuView.getChildAt(selectedMenuPosition).requestFocus();

        ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.livetv_title));
        menuVisibilityChanged(false);
    }

    /**
     * Takes the index and name that SearchFragment stored statically, so SearchFragment must set
     * them before this call.
     */
    public void updateLiveChannel(final String url, final Channel channel) {
        selectedChannel = channel;
        ApplicationController.getInstance().setSearchSource(url);
        selectedRowPosition = SearchFragment.selectedLiveChannelIndex;
        AppConstants.CHANNEL_NAME = SearchFragment.selectedLiveChannelName;
        Log.d(logTag, " updateLiveChannel ApplicationController.getInstance().setSearchSource(live) " + ApplicationController.getInstance().getSearchSource() + " selectedRowPosition " + selectedRowPosition + "  last_watched_live_tv_title " + AppConstants.CHANNEL_NAME);

        refreshNowPlaying();
    }

    /**
     * Opens a fresh transaction for each clear. removeDetailFragments commits it.
     */
    public void clearDetailScreens() {
        FragmentManager manager = ((LauncherActivity) activity).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        removeDetailFragments(manager, transaction);
    }

    /**
     * Removes each of the nine tagged fragments present, in one transaction.
     * commitAllowingStateLoss does not throw after onSaveInstanceState, but such a change may be
     * lost if state is later restored.
     */
    public void removeDetailFragments(FragmentManager manager, FragmentTransaction transaction) {
        Fragment programsFragment = manager.findFragmentByTag("ProgramDetail");
        Fragment anchorsFragment = manager.findFragmentByTag("AnchorDetail");
        Fragment playerFragment = manager.findFragmentByTag("player_screen");
        Fragment videosFragment = manager.findFragmentByTag("videos_feature");
        // This local shadows the favouritesFragment field. The field is not touched here.
        Fragment favouritesFragment = manager.findFragmentByTag("favorites_feature");
        Fragment notificationFragment = manager.findFragmentByTag("notification_feature");
        Fragment searchFragment = manager.findFragmentByTag("search_feature");
        Fragment continueWatchFragment = manager.findFragmentByTag("continue_watch");
        Fragment settingsFragment = manager.findFragmentByTag("setting_feature");

        if (settingsFragment != null) {
            transaction.remove(settingsFragment);
        }
        if (continueWatchFragment != null) {
            transaction.remove(continueWatchFragment);
        }
        if (searchFragment != null) {
            transaction.remove(searchFragment);
        }
        if (notificationFragment != null) {
            transaction.remove(notificationFragment);
        }
        if (favouritesFragment != null) {
            transaction.remove(favouritesFragment);
        }
        if (videosFragment != null) {
            transaction.remove(videosFragment);
        }
        if (programsFragment != null) {
            transaction.remove(programsFragment);
        }
        if (anchorsFragment != null) {
            transaction.remove(anchorsFragment);
        }
        if (playerFragment != null) {
            transaction.remove(playerFragment);
        }
        transaction.commitAllowingStateLoss();

    }

    /**
     * replace removes whatever fragment the container holds and adds the new one under the tag.
     * The tag is how removeDetailFragments and onPositionSelected find it later.
     */
    private void replaceFragment(int id, Fragment fragment, String tag) {
        FragmentTransaction tx =
                ((LauncherActivity) activity).getSupportFragmentManager().beginTransaction();
        tx.replace(id, fragment, tag);
        tx.commitAllowingStateLoss();
    }

    public void onBookRecordChanged(BookRecord record) {

    }

    /**
     * Returns true on every call.
     */
    public boolean onBackPressed() {
        return true;
    }

    public void onLandingReady() {

    }

    public void onLandingHidden() {

    }

    public void onPlayerAttached(LauncherActivity controller) {

    }

    public void onPlayerDetached(LauncherActivity controller) {

    }

    /**
     * The host activity must implement this. It receives the stream code from the live reply, the
     * first video URL for the two mobile packages, and the stored search source from showLiveTv.
     */
    public interface OnLiveUrlListener {
        void onPlayVideo(String url);
    }
}
