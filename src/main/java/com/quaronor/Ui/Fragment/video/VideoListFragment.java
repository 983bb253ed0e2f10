/*
 * Shows a paged grid of videos next to a vertical submenu and sends a chosen video to the launcher
 * activity's player screen. onCreate reads the category list and flags from the arguments. The
 * view setup builds the submenu from one category's subcategories, then clicks the stored entry
 * after a delay. A menu selection reported to onOptionSelected picks a list URL, resets paging and
 * calls fetchVideoPage. Pages load through Retrofit with RxJava: the first response creates the
 * grid adapter, and onEndReached appends later pages to the same shared list, with every pending
 * request held in one CompositeDisposable.
 */
package com.quaronor.Ui.Fragment.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ViewHolderTask;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Ui.adapter.FeatureListAdapter;
import com.quaronor.Ui.adapter.LeftMenuAdapter;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.ViewallVideo.c.ApiClient;
import com.quaronor.ViewallVideo.c.MovieApi;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.Category;
import com.quaronor.model.VideoResponse;
import com.quaronor.navigation.menu.NavMenuItems;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.widgets.ProgramsGridView;
import com.quaronor.widgets.VerticalNavigationView;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment implements FeatureListAdapter.OnEndReachedListener,NavOptionListener,NavPositionListener {

    private static final String TAG = VideoListFragment.class.getName();

    private RelativeLayout container;
    private TextView titleView;
    private ProgramsGridView videoGrid;
    private FrameLayout detailFrame;
    private TextView emptyView;

    private VerticalNavigationView navView;
    /**
     * Zero-based index of the last requested page. While it is 0, the next response builds a new
     * adapter instead of refreshing the existing one.
     */
    private int pageNumber = 0;
    /**
     * Paging cap taken from each response's paginationCap. Together with hasMorePages it limits
     * how far onEndReached can advance pageNumber.
     */
    private int pageCount = 1;
    /**
     * Current list URL. buildPageUrl overwrites it with the page number substituted, so later
     * calls start from the rewritten value.
     */
    private String videoListUrl;
    private FeatureListAdapter videoAdapter;
    private Activity activity;
    private String programTitle;
    /**
     * Holds every in-flight page request so a menu change can cancel them with clear() and
     * onDestroy can dispose them.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Top-level categories from the arguments. The submenu and its URLs come from the entry at
     * index 2 or index 3, depending on the package name.
     */
    private ArrayList<Category> horizontalMenus = new ArrayList<>();

    /**
     * Passed through to the player bundle and checked in onPositionSelected. The pair (4, submenu
     * position 1) opens the player listener's menu.
     */
    private int selectedMenuPosition;
    /**
     * Same list instance the adapter is given in inflateGrid, so addAll plus notifyDataSetChanged
     * updates the grid. It is also passed whole to the player bundle.
     */
    private ArrayList<VideoResponse.Video> videoList = new ArrayList<>();

    /**
     * Submenu index: 0 is the first entry added in prepareMenuData, and n maps to subcategory n -
     * 1.
     */
    private int videoMenuPosition = 0;
    private boolean hasMorePages = true;
    /**
     * When true, the submenu is hidden and the title gets a prefix. The flag is handed to the
     * first adapter and then reset in inflateGrid.
     */
    private boolean otherVideoClicked = false;
    private int selectedVideoPosition = 0;
    /**
     * When true, prepareMenuData restores videoMenuPosition from the page index that the
     * video-click branch stored in ApplicationController.
     */
    private boolean backPressedFromDetails = false;

    public VideoListFragment() {
    }

    /**
     * Takes the host activity directly. onCreate falls back to getActivity() when this constructor
     * was not used.
     */
    public VideoListFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        if (activity == null) {
            activity = getActivity();
        }
        // Argument keys must match what the caller puts in the bundle. Missing keys give 0, false
        // or null.
        if (getArguments()!= null) {
            selectedMenuPosition = getArguments().getInt("selectedMenuPosition");
            horizontalMenus = (ArrayList<Category>) getArguments().getSerializable("finalHorizontalMenus");
            otherVideoClicked = getArguments().getBoolean("isOtherVideoClicked");
            backPressedFromDetails = getArguments().getBoolean("isBackpressedFromPlayerDescriptionPage");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        initViews(view);

        // Registers this fragment with the application-wide controller as its dialog listener.
        ApplicationController.getInstance().setDialogListener(this);

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d(TAG, " onResume");

    }

    @Override
    public void onDestroy() {
        // Cancels any pending page request before the fragment goes away, so no callback touches
        // released views.
        disposables.dispose();
        super.onDestroy();
    }

    private void initViews(View view) {
        container = view.findViewById(R.id.videoContainer);
        titleView = view.findViewById(R.id.videoListTitle);
        videoGrid = view.findViewById(R.id.videoListRecycler);
        videoGrid.setFocusable(true);

        detailFrame = view.findViewById(R.id.videoDetailFrameLayout);
        navView = view.findViewById(R.id.videoListNav);
        navView.setFocusable(true);
        emptyView = view.findViewById(R.id.empty_view);
        // Must run last: it needs navView and the horizontalMenus read in onCreate.
        prepareMenuData();
    }
    private void prepareMenuData() {
        List<String> menuData = new ArrayList<>();
        // The localized "all" entry always comes first, which is why every subcategory index in
        // this class is menu position minus one.
        menuData.add(activity.getResources().getString(R.string.all));
        // Three package-name strings select category index 2; any other package uses index 3. The
        // same test is repeated in onOptionSelected to pick the URL.
        if (activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) || activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) || activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
            for (int i = 0; i < horizontalMenus.get(2).getSubcategories().size(); i++) {
                menuData.add(((Category.Subcategory) horizontalMenus.get(2).getSubcategories().get(i)).getTitle());
            }
        } else {
            for (int i = 0; i < horizontalMenus.get(3).getSubcategories().size(); i++) {
                String title = ((Category.Subcategory) horizontalMenus.get(3).getSubcategories().get(i)).getTitle();
                if (title != null) {
                    // Only this branch capitalizes titles. A null title is still added, so
                    // positions stay aligned with the subcategories.
                    title = AppUtils.capitalizeFirst(title);
                }
                menuData.add(title);
            }
        }
        NavMenuItems navMenuItems=new NavMenuItems();
        navMenuItems.setTitles(menuData);

        Log.d(TAG, " prepareVideolListMenuData " + navMenuItems.getTitles());
        if (backPressedFromDetails) {
            videoMenuPosition = ApplicationController.getInstance().getPageIndex();
        }
        if (otherVideoClicked) {
            // INVISIBLE keeps the menu's space in the layout. focusMenu makes it visible again.
            navView.setVisibility(View.INVISIBLE);
        }
        Log.d(TAG, " videoMenuPosition " + videoMenuPosition + "  isBackPressedFromPlayerDescription = " + backPressedFromDetails);
        LeftMenuAdapter menuAdapter = new LeftMenuAdapter(activity,navMenuItems ,this,false );
        navView.setAdapter(menuAdapter);

        // Select the stored menu position and click it once the view holder is laid out
        navView.setSelectedPosition(videoMenuPosition, new ViewHolderTask() {
            @Override
            public void run(RecyclerView.ViewHolder viewHolder) {
                // The delay lets the selected view holder finish laying out before the synthetic
                // click on it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.itemView.performClick();
                    }
                }, 500);
            }
        });

        // Binds the DPAD-left handler to the entry at the restored position.
        attachKeyListener();
    }

    private void fetchVideoPage() {

        // The progress indicator is dismissed in onVideosLoaded or onLoadError.
        AppUtils.showCenterProgressSafe(activity);

        // subscribeOn runs the request on the IO scheduler and observeOn delivers the result on
        // the main thread, where the views are touched. Adding the subscription to disposables is
        // what lets onOptionSelected cancel a stale page.
        disposables.add(
                ApiClient.getLoggingRetrofit().create(MovieApi.class)
                        .getMovieVideosResponse(buildPageUrl(pageNumber))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(response -> this.onVideosLoaded(response),
                                error -> this.onLoadError(error)));
    }

    private void onVideosLoaded(Response<VideoResponse> response) {

        emptyView.setVisibility(View.GONE);
        videoGrid.setVisibility(View.VISIBLE);

        Log.d(TAG, " handleResponse ");
        // An empty page clears hasMorePages, which stops onEndReached from requesting more.
        if (response.body().getData().getVideos().size() == 0) {
            AppUtils.dismissProgress();
            hasMorePages = false;
        } else {
            hasMorePages = true;
        }
        videoList.addAll(response.body().getData().getVideos());

        // The list can only be empty here if the first page came back empty, because later pages
        // only append.
        if (videoList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // The cap arrives as text and is parsed. For example, a cap of 3 lets onEndReached request
        // pages 1, 2 and 3, then stop when pageNumber < pageCount fails at 3.
        pageCount = Integer.valueOf(response.body().getData().getPaginationCap());
        // Page 0 follows a menu change that cleared the list, so a fresh adapter is created. Later
        // pages reuse the adapter and only notify it.
        if (pageNumber == 0) {
            inflateGrid();
        } else {
            videoAdapter.notifyDataSetChanged();
        }
        AppUtils.dismissProgress();
        // Re-binds the key listener because the menu children may have been re-laid out while
        // loading.
        attachKeyListener();

    }

    private void onLoadError(Throwable e) {
        // Stops further paging after any failure.
        hasMorePages = false;
        AppUtils.dismissProgress();
        attachKeyListener();
        // When nothing is loaded at all, the grid is swapped for the empty view and focus goes
        // back to the menu, so the user can move on.
        if (videoList.size() == 0) {
            videoGrid.setVisibility(View.GONE);
           emptyView.setVisibility(View.VISIBLE);
           focusMenu();
        }
    }

    private void inflateGrid() {
        Log.d(TAG, " inflateProgramsGrid mVideoList " + videoList);

        // The tag "videos_feature" and this fragment as listener route the grid's callbacks back
        // into onOptionSelected and onEndReached.
        videoAdapter = new FeatureListAdapter(activity, videoList, this,"videos_feature",this,otherVideoClicked);
        videoGrid.setAdapter(videoAdapter);
        videoGrid.requestFocus();
        // Reset after the first adapter, so later menu selections show the plain title.
        otherVideoClicked = false;
    }

    // Replaces the page number after "cpageno=" in the current list URL
    private String buildPageUrl(int page) {
        // Splits at the first marker only and keeps the part before it. For example,
        // "a?cpageno=0&x=1" with page 2 becomes "a?cpageno=2", which drops anything after the old
        // number. If the marker is absent, "cpageno=2" is appended to the whole URL.
        String[] result = videoListUrl.split("cpageno=", 2);
        String urlup = result[0] + "cpageno=";
        videoListUrl = "";
        videoListUrl = urlup + page;
        return videoListUrl;
    }

    @Override
    public void onEndReached() {
        // Both guards must hold. hasMorePages turns false on an empty page or an error, and
        // pageCount caps the page index.
        if (hasMorePages && pageNumber < pageCount) {
            pageNumber++;
            fetchVideoPage();
        }
    }

    @Override
    public void onOptionSelected(Object item, int itemPosition, String from) {

        Log.d(TAG, " onItemClicked " + itemPosition + " component " + from);
        // The tag tells the two kinds of event apart: "videos_feature" is a submenu selection, and
        // "videoSubmenuItemClicked" is a video picked from the grid.
        if (from.equalsIgnoreCase("videos_feature")) {
            pageNumber = 0;
            videoMenuPosition = itemPosition;
            // Position 0 loads the full list: the category's own API URL, or a fixed feed URL for
            // other packages. Its page parameter is rewritten by buildPageUrl anyway.
            if (videoMenuPosition == 0) {
                programTitle = activity.getResources().getString(R.string.all_video_title);
                if (activity.getPackageName().equalsIgnoreCase(activity.getResources().getString(R.string.aajtak_pakage)) || activity.getPackageName().equalsIgnoreCase(activity.getResources().getString(R.string.aajtak_firetv_pakage)) || activity.getPackageName().equalsIgnoreCase(activity.getResources().getString(R.string.aajtak_US_paid_version))) {
                    String url = horizontalMenus.get(2).getApiUrl();
                    videoListUrl = url;
                } else {
                    videoListUrl = "https://feeds.example/appapi/videolist?cpageno=0";
                }
            } else {
                if (activity.getPackageName().equalsIgnoreCase(activity.getResources().getString(R.string.aajtak_pakage)) || activity.getPackageName().equalsIgnoreCase(activity.getResources().getString(R.string.aajtak_firetv_pakage)) || activity.getPackageName().equalsIgnoreCase(activity.getResources().getString(R.string.aajtak_US_paid_version))) {
                    programTitle = (String) item;
                    // Menu position n maps to subcategory n - 1 because of the leading entry added
                    // in prepareMenuData.
                    videoListUrl = ((Category.Subcategory) horizontalMenus.get(2).getSubcategories().get(videoMenuPosition - 1)).getApiUrl();
                } else {
                    programTitle = (String) item;
                    videoListUrl = ((Category.Subcategory) horizontalMenus.get(3).getSubcategories().get(videoMenuPosition - 1)).getApiUrl();
                }
            }
            Analytics.getInstance().logEvent("Menu Header > VIDEOS > " + programTitle, AppConstants.SELECT_LABEL, "video");
            // clear() cancels requests still pending for the previous selection but keeps the
            // container usable. Without it, a late page could append to the new list.
            disposables.clear();
            // Emptying the shared list and notifying the adapter blanks the grid before the new
            // page 0 arrives.
            videoList.clear();
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
            fetchVideoPage();
            if (otherVideoClicked) {
                titleView.setText(String.format("%s %s", activity.getResources().getString(R.string.otherVideosFrom), programTitle));
            } else
                titleView.setText(programTitle);
        } else if (from.equalsIgnoreCase("videoSubmenuItemClicked")) {
            Log.d(TAG, " mVideoList size= " + videoList.size());
            // Here itemPosition indexes videoList. A non-empty video URL is stored as the
            // controller's last search term.
            if(!videoList.get(itemPosition).getUrl().equals("")) {
                ApplicationController.getInstance().setLastSearchTerm((videoList.get(itemPosition).getUrl()));
            }
            // Saved so prepareMenuData can reselect this submenu entry when the user comes back
            // from the player description page.
            ApplicationController.getInstance().setPageIndex(videoMenuPosition);
            ApplicationController.getInstance().setCurrentTitle(videoListUrl);
            ApplicationController.getInstance().setCurrentLanguage("videos_feature");
            ((LauncherActivity) activity).resumePlayback();
            Bundle bundle = new Bundle();
            bundle.putString("Videourl", videoList.get(itemPosition).getUrl());
            bundle.putBoolean("isLivePlayer", false);
            bundle.putString("Category", ApplicationController.getInstance().getCurrentContentId());
            bundle.putString("Video_Title", videoList.get(itemPosition).getTitle());
            bundle.putString("Description", videoList.get(itemPosition).getShortDesc());
            bundle.putString("Thumbnail", videoList.get(itemPosition).getLargeImage());
            bundle.putString(AppConstants.PUBLISH_DATE, videoList.get(itemPosition).getUpdatedDatetime());
            bundle.putString(AppConstants.VIDEO_TYPE_KEY, "video");
            // The whole list is passed under two keys, together with the clicked index and the
            // page number, so the player screen gets the surrounding videos.
            bundle.putSerializable(AppConstants.THUMBNAIL_PROGRAMS_KEY, videoList);
            bundle.putString(AppConstants.VIDEO_ID_KEY, videoList.get(itemPosition).getId());
            bundle.putString("screen", "videos_feature");
            bundle.putString("www.indiatoday.com", videoList.get(itemPosition).getShareUrl());
            bundle.putString("program_title", programTitle);
            bundle.putString("component", "videos_feature");
            bundle.putInt("selectedMenuPosition",selectedMenuPosition);
            ApplicationController.getInstance().setCurrentCategory("video");
            // These static AppConstants fields are global state set for the chosen video, and code
            // outside this fragment can read them.
            AppConstants.EMPTY_STRING = videoList.get(itemPosition).getTitle();
            AppConstants.currentAnchor = videoList.get(itemPosition).getId();
            AppConstants.LAST_WATCHED_KEY = videoList.get(itemPosition).getId();
            AppConstants.isFooterVisible = false;
            selectedVideoPosition = itemPosition;
            bundle.putInt("position", itemPosition);
            bundle.putString("PageNo", videoList.get(itemPosition).getPageNo());
            bundle.putSerializable("mVideoList", videoList);


            ((LauncherActivity)activity).showPlayerScreen(bundle);
            Analytics.getInstance().logEventWithContent(getString(R.string.video_prefix) + "VIDEOS > " + programTitle, AppConstants.SELECT_LABEL, "menu_video", videoList.get(itemPosition).getId(), videoList.get(itemPosition).getId());

        }
    }
    @Override
    public void onPanelToggled(boolean isPanelShown, String from) {
        Log.d(TAG, " onFocusedItem isMenuShow = " + isPanelShown + " component = " + from);
        // A null tag is ignored. When the "videos_feature" panel closes, the dialog flag is
        // cleared and the landing fragment hides its menu after a delay.
        if (from != null && from.equalsIgnoreCase("videos_feature")) {
            if (!isPanelShown) {
                AppConstants.isDialogShown = false;
                ((LauncherActivity) activity).getLandingFragment().hideMenuDelayed();
            }
        } else if (from != null && from.equalsIgnoreCase("videos_menu")) {
            // "videos_menu" returns focus to the submenu entry at videoMenuPosition.
            focusMenu();
        }
    }

    // DPAD left on the selected menu entry opens the main menu
    private void attachKeyListener() {
        // Delayed so the menu children exist. If the child at videoMenuPosition is still null, no
        // listener is attached on this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " updateKeyListener videoMenuPosition = " + videoMenuPosition + "  mVideoListNav.getChildAt(videoMenuPosition) " + navView.getChildAt(videoMenuPosition));
                if (navView.getChildAt(videoMenuPosition) != null)
                    navView.getChildAt(videoMenuPosition).setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int i, KeyEvent keyEvent) {

                            switch (i) {

                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    // Only ACTION_DOWN of DPAD left is consumed, opening the
                                    // landing fragment's main menu. Every other key returns false,
                                    // so normal focus movement still applies.
                                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                        Log.d(TAG, " KEYCODE_DPAD_LEFT");
                                        ((LauncherActivity)activity).getLandingFragment().showMenu();
                                        return true;
                                    } else
                                        return false;

                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                        Log.d(TAG, " KEYCODE_DPAD_RIGHT");
                                        return false;
                                    } else
                                        return false;

                                default:
                                    return false;
                            }
                        }
                    });
            }
        }, 500);
    }

    @Override
    public void onPositionSelected(int itemPosition) {
        Log.d(TAG, "KeyListener = " + itemPosition + " mSelectedMenuPosition = " + selectedMenuPosition);
        // Only fires for the combination of top-level menu 4 and submenu position 1. It raises the
        // dialog flag and asks the player listener to show its menu.
        if (selectedMenuPosition == 4 && itemPosition == 1) {
            AppConstants.isDialogShown = true;
            ApplicationController.getInstance().getPlayerListener().showMenu();
        }

    }
    public void focusMenu() {
        // Undoes the INVISIBLE set in prepareMenuData when showing other videos, so the entry can
        // take focus.
        navView.setVisibility(View.VISIBLE);
        // Focus moves to the entry at videoMenuPosition once its view holder is laid out.
        navView.setSelectedPosition(videoMenuPosition, new ViewHolderTask() {
            @Override
            public void run(RecyclerView.ViewHolder viewHolder) {
                viewHolder.itemView.requestFocus();
            }
        });
    }


}
