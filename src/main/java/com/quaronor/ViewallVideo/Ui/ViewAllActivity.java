/*
 * Shows one category's content as an eight-item-per-page grid on a D-pad driven screen, under a
 * header row of focusable icon buttons. onCreate reads the request URL and title from the intent.
 * loadViewAllData then rewrites the URL's page parameter from the page number held in
 * ApplicationController and hands it to one of three presenters, chosen by the current language
 * setting or by the URL text. Responses arrive through showVideos, showItems or showMovies, which
 * append to the matching list and, on the first non-empty response, show the first page. The
 * next*Page and previous*Page methods slide a shared pair of index windows over whichever list is
 * in use and set isNextRowAvailable, which the show*Page methods read to decide whether to request
 * more.
 */
package com.quaronor.ViewallVideo.Ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.ViewallVideo.adapter.ViewAllAdapter;
import com.quaronor.ViewallVideo.adapter.ViewAllAdapter2;
import com.quaronor.ViewallVideo.adapter.ViewAllAdapter3;
import com.quaronor.ViewallVideo.b.ViewAllContract;
import com.quaronor.ViewallVideo.d.ItemListPresenter;
import com.quaronor.ViewallVideo.d.MovieListPresenter;
import com.quaronor.ViewallVideo.d.VideoListPresenter;
import com.quaronor.callbacks.Finishable;
import com.quaronor.network.VolleyManager;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;
import com.quaronor.notifications.customviews.BadgeView;
import com.quaronor.notifications.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own presenter callback, header focus listener and Finishable; paging state lives in
 * instance fields, except the three static load flags and the title.
 */
public class ViewAllActivity extends BaseActivity implements View.OnFocusChangeListener, ViewAllContract.ViewAllCallback, Finishable {

    private static final String LOG_TAG = ViewAllActivity.class.getName();
    /**
     * These three are static, so every instance shares them and they outlive any one activity;
     * onCreate resets all three. hasMoreData is cleared only when an empty response arrives while
     * isLoadingMore is set.
     */
    public static boolean isLoadingMore = false;
    public static boolean isRefreshing = false;
    public static boolean hasMoreData = true;

    @BindView(R.id.tv_gridview_title)
    TextView mGridTextView;

    @BindView(R.id.gv_view_all)
    GridView mGridView;

    @BindView(R.id.ivNotification)
    ImageView mImgNotification;
    /**
     * Collects the anchor programs from every MovieListPresenter response; nextAnchorProgramPage
     * and previousAnchorPage window over it.
     */
    public List<ProgramListResponse.Program> anchorPrograms;
    private String sourceType;
    private String apiUrl;
    private String categoryName;
    private String parentCategory;

    @BindView(R.id.ivbookmark)
    ImageView bookmark;
    @BindView(R.id.iv_search)
    ImageView search_orb;
    @BindView(R.id.txt_nocontent)
    TextView txtnocontent;
    @BindView(R.id.ivSetting)
    ImageView setting;
    @BindView(R.id.ivIndiatoday)
    ImageView IndiaToday;
    private String sourceId;
    private String sourceName;
    /**
     * Read by the show*Page methods to request another load when no full next row is buffered;
     * nothing in this class sets it to true.
     */
    public boolean isRefreshNeeded = false;
    @BindView(R.id.ivwatchhistory)
    ImageView watchhistory;

    public boolean isLoading = false;
    /**
     * Two half-open windows of width 8, shared by all three lists: the after pair marks the page
     * the next next*Page call returns, and the before pair marks the page it last returned.
     * Starting at 0..8 makes the first page items 0 to 7.
     */
    public int startingIndexAfter = 0;
    public int endingIndexAfter = 8;
    public int startingIndexBefore = 0;
    public int endingIndexBefore = 8;
    /**
     * Program entries appended by showItems, paged by nextProgramPage and previousProgramPage.
     */
    public List<ProgramResponse.ProgramEntry> videoItems;
    /**
     * Videos appended by showVideos(VideoResponse), paged by nextVideoPage and
     * previousVideoListPage.
     */
    public List<VideoResponse.Video> videoModels;
    private ViewAllAdapter2 programAdapter;
    private ViewAllAdapter3 videoAdapter;
    private ViewAllAdapter anchorAdapter;
    /**
     * Lets only the first non-empty response rebuild the grid; later responses only append to the
     * backing list.
     */
    private boolean isFirstLoad = true;
    /**
     * Set by the next*Page methods when a full 8-item window follows the page just returned; the
     * show*Page methods clear it.
     */
    private boolean isNextRowAvailable = false;
    public static String viewAllTitle;
    /**
     * Kept so that showError, the lifecycle callbacks and onBackPressed can cancel the last error
     * toast.
     */
    private Toast errorToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Static flags keep their values from any earlier instance, so they are reset before the
        // first load starts.
        isLoadingMore = false;
        isRefreshing = false;
        hasMoreData = true;

        // Page 0 is stored before loadViewAllData reads it, so the first request made from
        // onCreate asks for page 0.
        ApplicationController.getInstance().setSelectedPageNumber(0);
        ApplicationController.getInstance().setPlaybackDuration(0);
        setContentView(R.layout.view_all_screen);

        ApplicationController.getInstance().setViewAllActivity(this);

        ButterKnife.bind(this);

        notificationView = new BadgeView(getApplicationContext(), mImgNotification);
        videoItems = new ArrayList<>();
        videoModels = new ArrayList<>();
        anchorPrograms = new ArrayList<>();

        // The caller must supply view_all_non_anchor, because buildPageUrl dereferences apiUrl
        // without a null check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            apiUrl = extras.getString("view_all_non_anchor");
            categoryName = extras.getString("Category");
            parentCategory = extras.getString("PARENT_CATEGORY");
            viewAllTitle = extras.getString("view_all_non_anchor_title");
            sourceId = extras.getString(AppConstants.CATEGORY_ID_KEY);
            sourceName = extras.getString(AppConstants.ANCHOR_NAME_KEY);
            sourceType = extras.getString(AppConstants.VIDEO_TYPE_KEY);
        }

        this.mGridTextView.setVisibility(View.VISIBLE);
        // The title comes from the static viewAllTitle just read from the extras, converted to
        // title case.
        this.mGridTextView.setText(AppUtils.toTitleCase(viewAllTitle));
        loadViewAllData();
        // Each header icon swaps its artwork in onFocusChange as focus moves.
        mImgNotification.setOnFocusChangeListener(this);

        watchhistory.setOnFocusChangeListener(this);
        setting.setOnFocusChangeListener(this);
        search_orb.setOnFocusChangeListener(this);
        bookmark.setOnFocusChangeListener(this);
        // The header logo is cleared first, so nothing stale shows while the category image is
        // fetched.
        IndiaToday.setImageDrawable(null);

        // For either of the two package names in the mobiletak resources, the logo image URL is
        // looked up by parentCategory in the controller's secondary params and fetched through
        // Volley. Every other package shows the bundled drawable straight away.
        if (getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) || getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
            try {
                if (parentCategory != null) {
                    // A null parentCategory skips the fetch and leaves the logo blank; the
                    // surrounding catch only logs failures while building or queuing the request.
                    String categoryUrl = (String) ApplicationController.getInstance().getSecondaryParams().get(parentCategory);

                    VolleyManager.getInstance(this).addToRequestQueue(new ImageRequest(categoryUrl, new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            IndiaToday.setImageBitmap(bitmap);
                        }
                    }, 250, 250, null, null, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            IndiaToday.setImageDrawable(getDrawable(R.drawable.indiatoday));
                            error.printStackTrace();
                        }
                    }));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            IndiaToday.setImageDrawable(getDrawable(R.drawable.indiatoday));
        }

        notificationView = new BadgeView(getApplicationContext(), mImgNotification);
        // The badge count is read from the controller's playback position, and
        // onUnreadCountChanged shows it only when that value is above 0.
        int playbackPosition = ApplicationController.getInstance().getPlaybackPosition();
        onUnreadCountChanged(playbackPosition);

        // Settings consumes RIGHT and UP, so focus stays put. DOWN jumps to the first visible grid
        // cell when the grid has one and is consumed even when it has none. The key action is not
        // checked, so both press and release reach this code.
        setting.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mGridView.getChildAt(0) != null)
                            mGridView.getChildAt(0).requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;

                }


                return false;
            }
        });

        // Unlike settings, RIGHT falls through to return false, so the system moves focus
        // normally; DOWN and UP are handled as for settings.
        mImgNotification.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mGridView.getChildAt(0) != null)
                            mGridView.getChildAt(0).requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;

                }


                return false;
            }
        });


        // Same key handling as the notification icon.
        watchhistory.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mGridView.getChildAt(0) != null)
                            mGridView.getChildAt(0).requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;

                }


                return false;
            }
        });

        // Same key handling as the notification icon.
        search_orb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mGridView.getChildAt(0) != null)
                            mGridView.getChildAt(0).requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;

                }


                return false;
            }
        });

        // Same key handling as the notification icon.
        bookmark.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mGridView.getChildAt(0) != null)
                            mGridView.getChildAt(0).requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;

                }


                return false;
            }
        });


    }


    /**
     * Rewrites apiUrl in place and returns it. For the two packages, everything after the first
     * "page=" is replaced, so "list?page=3&x=1" with page 0 becomes "list?page=0". A URL with no
     * "page" gets "?page=0" appended. A URL containing "page" but not "page=" gets "page=0"
     * appended with no separator. Other packages treat "cpageno=" the same way, and when it is
     * absent "cpageno=0" is appended directly.
     */
    private String buildPageUrl(int pageNo) {
        if (ApplicationController.getInstance().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) || ApplicationController.getInstance().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
            if (apiUrl.contains("page")) {
                String[] urlString = apiUrl.split("page=", 2);
                apiUrl = "";
                apiUrl = urlString[0] + "page=" + pageNo;
            } else {
                apiUrl = apiUrl + "?page=" + pageNo;
            }
        } else {
            String[] urlString = apiUrl.split("cpageno=", 2);
            apiUrl = urlString[0] + "cpageno=";
            apiUrl = apiUrl + pageNo;
        }
        return apiUrl;
    }


    public void loadViewAllData() {

        // The current title is set from the URL as it stands, before this call rewrites its page
        // parameter.
        ApplicationController.getInstance().setCurrentTitle(apiUrl);
        // onViewAllLoadMore advances this shared page number; onCreate and the lifecycle callbacks
        // reset it to 0.
        int pageNo = ApplicationController.getInstance().getSelectedPageNumber();
        apiUrl = buildPageUrl(pageNo);

        Log.d(LOG_TAG, "ApplicationController.getInstance().getCurrentLanguage() -" + ApplicationController.getInstance().getCurrentLanguage());
        // With no current language set, no request is made and only the progress indicator is
        // shown.
        if (ApplicationController.getInstance().getCurrentLanguage() != null) {
            // Program lists match the programmes title or a URL containing "programlist". Each
            // presenter gets this activity twice, as its view and as its callback. Each is also
            // registered with the controller under its own setter before its load starts.
            if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.programmes_title)) || apiUrl.contains("programlist")) {
                ItemListPresenter itemListPresenter = new ItemListPresenter(this, this);
                itemListPresenter.setContext(getApplicationContext());
                ApplicationController.getInstance().setVideoFilter(itemListPresenter);
                itemListPresenter.loadItems(apiUrl);
                Log.d(LOG_TAG, "ApplicationController.getInstance().getCurrentLanguage()1 -" + ApplicationController.getInstance().getCurrentLanguage());

            } else if (ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getResources().getString(R.string.anchor_title)) || apiUrl.contains("anchor_programm_list")) {

                // Anchor lists match the anchor title or a URL containing "anchor_programm_list";
                // that text does not contain "programlist", so the branch above does not catch it.
                MovieListPresenter movieListPresenter = new MovieListPresenter(this, this);
                movieListPresenter.setContext(getApplicationContext());
                ApplicationController.getInstance().setViewAllVideoFilterListener(movieListPresenter);
                movieListPresenter.loadMovies(apiUrl);
                Log.d(LOG_TAG, "ApplicationController.getInstance().getCurrentLanguage()2 -" + ApplicationController.getInstance().getCurrentLanguage());

            } else {
                // Anything else is treated as a plain video list.
                VideoListPresenter videoListPresenter = new VideoListPresenter(this, this);
                videoListPresenter.setContext(getApplicationContext());
                ApplicationController.getInstance().setVideoSelectionListener(videoListPresenter);
                videoListPresenter.loadVideos(apiUrl);
                Log.d(LOG_TAG, "ApplicationController.getInstance().getCurrentLanguage()3 -" + ApplicationController.getInstance().getCurrentLanguage());


            }
        } else {
            AppUtils.showViewAllProgress(this);
        }
    }

    /**
     * update dot on notification icon
     *
     * @param dotCount
     */
    @Override
    public void onUnreadCountChanged(final int dotCount) {
        // Posted to the UI thread because the calling thread is unknown. The position check runs
        // when the runnable runs; if the position is 0 or less at that moment, the badge is left
        // as it was.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ApplicationController.getInstance().getPlaybackPosition() > 0) {
                    notificationView.setText(String.valueOf(dotCount));
                    notificationView.show();
                }
            }
        });
    }

    /**
     * Updates and returns the shared page number. A first load pins it to 0; otherwise it moves
     * one page from the stored value, so a stored 2 gives 3 for next and 1 for previous. Nothing
     * here bounds it, so going back from 0 stores -1.
     */
    public int onViewAllLoadMore(boolean isNext, boolean isFirstLoad) {
        int pageNumber = 0;
        if (isFirstLoad) {
            pageNumber = 0;
            ApplicationController.getInstance().setSelectedPageNumber(pageNumber);
            return pageNumber;

        } else {
            pageNumber = ApplicationController.getInstance().getSelectedPageNumber();
            if (isNext) {
                pageNumber++;
            } else {
                pageNumber--;
            }
        }
        ApplicationController.getInstance().setSelectedPageNumber(pageNumber);
        Log.d(LOG_TAG, "getPageNumber----" + ApplicationController.getInstance().getSelectedPageNumber());

        return pageNumber;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The page number lives in the app-wide controller, so it is cleared here and in onPause
        // and onDestroy, and this screen's page does not stay in shared state.
        ApplicationController.getInstance().setSelectedPageNumber(0);
        if (errorToast != null) {
            errorToast.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any toast shown through ErrorDialogManager as well as this screen's own error
        // toast.
        ErrorDialogManager.cancelToast();

        if (errorToast != null) {
            errorToast.cancel();
        }
        ApplicationController.getInstance().setSelectedPageNumber(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplicationController.getInstance().setSelectedPageNumber(0);
        ApplicationController.getInstance().setPlaybackDuration(0);
        if (errorToast != null) {
            errorToast.cancel();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Playback duration is cleared on every return to the screen, as well as in onCreate and
        // onDestroy.
        ApplicationController.getInstance().setPlaybackDuration(0);
    }

    /**
     * GridView children exist only for visible cells and are indexed from the first visible
     * position. With the first visible position at 16, position 19 maps to child 3, and positions
     * off screen give null.
     */
    public View getVisibleChildView(int position) {
        int firstPosition = this.mGridView.getFirstVisiblePosition();
        int lastPosition = this.mGridView.getLastVisiblePosition();

        if ((position < firstPosition) || (position > lastPosition)) {
            // position isn't visible
            return null;
        } else {
            // return the View object from the adapter view
            return this.mGridView.getChildAt(position - firstPosition);
        }
    }

    @Override
    public void showVideos(VideoResponse videoResponse) {
        // The shared menu flag is set on every response, whether it is null, empty or full.
        AppConstants.isMenuOpen = true;

        // A null response changes nothing else.
        if (videoResponse != null) {
            if (videoResponse.getData().getVideos().size() > 0) {

                // Later pages append here, extending the list that nextVideoPage windows over
                // without redrawing the grid.
                videoModels.addAll(videoResponse.getData().getVideos());
                Log.d(LOG_TAG, "Jooo -displayVewAll - (VideoList videoList) - Size -" + videoModels.size());

                // Only the first non-empty response draws. nextVideoPage runs first and sets
                // isNextRowAvailable, which showVideoPage then reads.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    showVideoPage(nextVideoPage());

                }

                Analytics.getInstance().logEvent("View All", AppConstants.SELECT_LABEL, "view_all_videos");

            } else {
                // An empty response during a load-more marks the end of data. In every empty case
                // the empty state is shown, which moves focus to the notification icon.
                if (isLoadingMore) {
                    hasMoreData = false;
                }
                Log.d(LOG_TAG, "Jooo - displayViewAllNo records");
                showEmpty();
            }

        }
    }

    /**
     * Same flow as showVideos(VideoResponse) for program entries.
     */
    @Override
    public void showItems(ProgramResponse programResponse) {
        AppConstants.isMenuOpen = true;
        // Unlike showVideos, the response is dereferenced without a null check, so it must be
        // non-null.
        if (programResponse.getData().getPrograms().size() > 0) {
            videoItems.addAll(programResponse.getData().getPrograms());
            if (isFirstLoad) {
                isFirstLoad = false;
                showProgramPage(nextProgramPage());
            }
        } else {
            if (isLoadingMore) {
                hasMoreData = false;
            }
            showEmpty();
        }
    }

    /**
     * Replaces the grid adapter with a fresh one holding this list; no paging index or flag
     * changes.
     */
    public void showPrograms(List pr) {
        programAdapter = new ViewAllAdapter2(this, apiUrl);
        this.mGridView.setAdapter(programAdapter);
        programAdapter.setItems(pr);
        programAdapter.notifyDataSetChanged();
        Analytics.getInstance().logEvent("View All", AppConstants.SELECT_LABEL, "view_all_programs");
    }

    /**
     * The list goes to the adapter's constructor, so no separate setItems or notify call follows.
     */
    public void showVideos(List vr) {
        videoAdapter = new ViewAllAdapter3(this, apiUrl, vr);
        this.mGridView.setAdapter(videoAdapter);
    }

    /**
     * Like showPrograms, but with the anchor adapter, which also takes sourceName.
     */
    public void showAnchorPrograms(List pr) {
        anchorAdapter = new ViewAllAdapter(this, apiUrl, sourceName);
        this.mGridView.setAdapter(anchorAdapter);
        anchorAdapter.setVideoList(pr);
        anchorAdapter.notifyDataSetChanged();

    }

    /**
     * Called with the result of nextProgramPage, which has already set isNextRowAvailable. A full
     * next row just clears the flag. Otherwise, if isRefreshNeeded, loadViewAllData sends another
     * request for the stored page number. The grid then gets a new adapter holding the page, which
     * is null when nextProgramPage found no items.
     */
    public void showProgramPage(List pr) {
        if (isNextRowAvailable) {
            isNextRowAvailable = false;
        } else if (isRefreshNeeded) {
            loadViewAllData();
        }

        programAdapter = new ViewAllAdapter2(this, apiUrl);
        this.mGridView.setAdapter(programAdapter);
        programAdapter.setItems(pr);
        programAdapter.notifyDataSetChanged();

    }

    /**
     * Same flow as showProgramPage, over videos, and also logs the view-all event.
     */
    public void showVideoPage(List vr) {
        if (isNextRowAvailable) {
            isNextRowAvailable = false;
        } else if (isRefreshNeeded) {
            loadViewAllData();
        }

        videoAdapter = new ViewAllAdapter3(this, apiUrl, vr);
        this.mGridView.setAdapter(videoAdapter);
        Analytics.getInstance().logEvent("View All", AppConstants.SELECT_LABEL, "view_all_videos");

    }

    /**
     * Same flow as showProgramPage, over anchor programs, with sourceName passed to the adapter.
     */
    public void showAnchorProgramPage(List pr) {
        if (isNextRowAvailable) {
            isNextRowAvailable = false;
        } else if (isRefreshNeeded) {
            loadViewAllData();
        }

        anchorAdapter = new ViewAllAdapter(this, apiUrl, sourceName);
        this.mGridView.setAdapter(anchorAdapter);
        anchorAdapter.setVideoList(pr);
        anchorAdapter.notifyDataSetChanged();

    }


    /**
     * Returns the after window of videoItems, saves it as the before window, and advances the
     * after window by 8. With 20 items, successive calls return 0–7, 8–15, then 16–19 through the
     * fallback in the catch. isNextRowAvailable is true only when the new after window holds a
     * full 8 items, so it is true after the first call and false after the second and third.
     */
    public List nextProgramPage() {
        startingIndexBefore = startingIndexAfter;
        endingIndexBefore = endingIndexAfter;

        List<ProgramResponse.ProgramEntry> finalAdapterList = new ArrayList<>();

        if (videoItems != null) {
            try {
                // subList throws when endingIndexAfter passes the list size, which happens on a
                // short last page.
                finalAdapterList.addAll(videoItems.subList(startingIndexAfter, endingIndexAfter));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                // The start is exactly at the end of the list, so nothing is left. All four
                // indices move back 8 to the page already shown and null is returned. With 16
                // items, the third call finds start 16, restores both windows to 8..16 and returns
                // null.
                if (startingIndexAfter == videoItems.size()) {

                    startingIndexAfter = startingIndexAfter - 8;
                    startingIndexBefore = startingIndexBefore - 8;
                    endingIndexAfter = endingIndexAfter - 8;
                    endingIndexBefore = endingIndexBefore - 8;

                    return null;
                } else {
                    try {
                        // Takes the short tail from the start to the end of the list.
                        finalAdapterList.addAll(videoItems.subList(startingIndexAfter, videoItems.size()));

                    } catch (Exception na) {
                        na.printStackTrace();
                        return null;
                    }
                }
            }
        }


        // After a short page, the end is clamped to the size and the start is not advanced. In the
        // 20-item case this leaves both windows at 16..20, so a fourth call returns items 16–19
        // again.
        if (endingIndexAfter > videoItems.size()) {
            endingIndexAfter = videoItems.size();
            endingIndexBefore = videoItems.size();

        } else if (endingIndexAfter == startingIndexAfter) {
            // A zero-width window moves its start back 8 and leaves its end.
            startingIndexAfter = startingIndexAfter - 8;
            startingIndexBefore = startingIndexBefore - 8;

        } else {
            // A full page steps both ends forward by 8.
            startingIndexAfter = startingIndexAfter + 8;
            endingIndexAfter = endingIndexAfter + 8;
        }

        // A look-ahead only: it checks whether the new after window holds 8 items and does not
        // move any index.
        try {
            if (videoItems.subList(startingIndexAfter, endingIndexAfter).size() < 8) {
                isNextRowAvailable = false;

            } else {
                isNextRowAvailable = true;
            }
        } catch (IndexOutOfBoundsException e) {
            isNextRowAvailable = false;
        }


        return finalAdapterList;
    }


    /**
     * Same windowing and look-ahead as nextProgramPage, over anchorPrograms. The index fields are
     * shared, so they only track the one list this screen actually loaded.
     */
    public List nextAnchorProgramPage() {
        startingIndexBefore = startingIndexAfter;
        endingIndexBefore = endingIndexAfter;

        List<ProgramListResponse.Program> finalAdapterModelList = new ArrayList<>();

        if (anchorPrograms != null) {
            try {
                finalAdapterModelList.addAll(anchorPrograms.subList(startingIndexAfter, endingIndexAfter));

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                Log.d("TAG", "startingIndexAfter" + startingIndexAfter + " listViewAllAnchorProgram.size()" + anchorPrograms.size());
                if (startingIndexAfter == anchorPrograms.size()) {
                    startingIndexAfter = startingIndexAfter - 8;
                    startingIndexBefore = startingIndexBefore - 8;
                    endingIndexAfter = endingIndexAfter - 8;
                    endingIndexBefore = endingIndexBefore - 8;


                    return null;
                } else {
                    try {
                        finalAdapterModelList.addAll(this.anchorPrograms.subList(startingIndexAfter, anchorPrograms.size()));

                    } catch (Exception na) {
                        na.printStackTrace();
                        return null;
                    }
                }
            }
        }

        if (endingIndexAfter > anchorPrograms.size()) {
            endingIndexAfter = anchorPrograms.size();
            endingIndexBefore = anchorPrograms.size();

            Log.d(LOG_TAG, "Jooo1 - nextViewAllVideoList + startingIndex - before" + startingIndexAfter);
            Log.d(LOG_TAG, "Jooo1 - nextViewAllVideoList + endingIndex - before" + endingIndexAfter);

        } else if (endingIndexAfter == startingIndexAfter) {
            startingIndexAfter = startingIndexAfter - 8;
            startingIndexBefore = startingIndexBefore - 8;

        } else {
            startingIndexAfter = startingIndexAfter + 8;
            endingIndexAfter = endingIndexAfter + 8;
        }

        Log.d(LOG_TAG, "Jooo1 - nextViewAllVideoList + startingIndex - after" + startingIndexAfter);
        Log.d(LOG_TAG, "Jooo1 - nextViewAllVideoList + endingIndex - after" + endingIndexAfter);

        try {
            if (anchorPrograms.subList(startingIndexAfter, endingIndexAfter).size() < 8) {
                isNextRowAvailable = false;

            } else {
                isNextRowAvailable = true;
            }
        } catch (IndexOutOfBoundsException e) {
            isNextRowAvailable = false;
        }


        return finalAdapterModelList;
    }


    /**
     * Same windowing and look-ahead as nextProgramPage, over videoModels.
     */
    public List nextVideoPage() {
        startingIndexBefore = startingIndexAfter;
        endingIndexBefore = endingIndexAfter;


        Log.d(LOG_TAG, "Jooo - nextViewAllVideoList + startingIndexAfter - after" + startingIndexAfter);
        Log.d(LOG_TAG, "Jooo - nextViewAllVideoList + endingIndexAfter - after" + endingIndexAfter);

        List<VideoResponse.Video> finalAdapterList = new ArrayList<>();

        if (videoModels != null) {
            try {
                Log.d(LOG_TAG, "Jooo -try nextViewAllVideoList - size listViewAllVideo " + videoModels.size());
                finalAdapterList.addAll(videoModels.subList(startingIndexAfter, endingIndexAfter));
                Log.d(LOG_TAG, "Jooo -try finalAdapterList - size" + finalAdapterList.size());

            } catch (IndexOutOfBoundsException e) {
                Log.d(LOG_TAG, "Jooo -catch finalAdapterList - IndexOutOfBoundsException");

                e.printStackTrace();
                if (startingIndexAfter == videoModels.size()) {
                    Log.d(LOG_TAG, "Jooo -catch if  - startingIndexAfter==listViewAllVideo.size() is " + videoModels.size());

                    startingIndexAfter = startingIndexAfter - 8;
                    startingIndexBefore = startingIndexBefore - 8;
                    endingIndexAfter = endingIndexAfter - 8;
                    endingIndexBefore = endingIndexBefore - 8;

                    Log.d(LOG_TAG, "Jooo - catch if  nextViewAllVideoList + startingIndexAfter " + startingIndexAfter);
                    Log.d(LOG_TAG, "Jooo - catch if nextViewAllVideoList + endingIndexAfter " + endingIndexAfter);
                    Log.d(LOG_TAG, "Jooo - catch if  nextViewAllVideoList + startingIndexBefore " + startingIndexBefore);
                    Log.d(LOG_TAG, "Jooo - catch if nextViewAllVideoList + endingIndexBefore " + endingIndexAfter);


                    return null;
                } else {
                    try {
                        finalAdapterList.addAll(videoModels.subList(startingIndexAfter, videoModels.size()));
                        Log.d(LOG_TAG, "Jooo -catch finalAdapterList - size" + finalAdapterList.size());

                    } catch (Exception na) {
                        na.printStackTrace();
                        return null;
                    }
                }
            }
        }

        if (endingIndexAfter > videoModels.size()) {
            endingIndexAfter = videoModels.size();
            endingIndexBefore = videoModels.size();

            Log.d(LOG_TAG, "Jooo1 - nextViewAllVideoList + startingIndex - before" + startingIndexAfter);
            Log.d(LOG_TAG, "Jooo1 - nextViewAllVideoList + endingIndex - before" + endingIndexAfter);

        } else if (endingIndexAfter == startingIndexAfter) {
            startingIndexAfter = startingIndexAfter - 8;
            startingIndexBefore = startingIndexBefore - 8;

        } else {
            startingIndexAfter = startingIndexAfter + 8;
            endingIndexAfter = endingIndexAfter + 8;
        }

        Log.d(LOG_TAG, "Jooo1 - nextViewAllVideoList + startingIndex - after" + startingIndexAfter);
        Log.d(LOG_TAG, "Jooo1 - nextViewAllVideoList + endingIndex - after" + endingIndexAfter);

        try {
            if (videoModels.subList(startingIndexAfter, endingIndexAfter).size() < 8) {
                isNextRowAvailable = false;
                Log.d(LOG_TAG, "Jooo - isNextRowAvailable - " + isNextRowAvailable);

            } else {
                isNextRowAvailable = true;
                Log.d(LOG_TAG, "Jooo - isNextRowAvailable - " + isNextRowAvailable);
            }
        } catch (IndexOutOfBoundsException e) {
            isNextRowAvailable = false;
            Log.d(LOG_TAG, "Jooo - isNextRowAvailable - " + isNextRowAvailable);
        }


        return finalAdapterList;
    }


    /**
     * Steps both windows back one page and returns the items of the new before window.
     * previuosScreenItemCount is the size of the page now shown, so a short page moves the end
     * back by that count rather than 8. With 20 items after three next calls (both windows at
     * 16..20), passing 4 makes after 16..20 and before 8..16, and returns items 8–15.
     */
    public List previousProgramPage(int previuosScreenItemCount) {
        List<ProgramResponse.ProgramEntry> finalAdapterList = new ArrayList<>();
        // On the first page startingIndexBefore is 0, so an empty list is returned and no index
        // changes.
        if (startingIndexBefore > 0) {
            startingIndexAfter = startingIndexBefore;
            endingIndexAfter = endingIndexBefore;

            startingIndexBefore = startingIndexBefore - 8;

            if (previuosScreenItemCount == 8) {
                endingIndexBefore = endingIndexBefore - 8;
            } else {
                endingIndexBefore = endingIndexBefore - previuosScreenItemCount;
            }

            finalAdapterList.addAll(videoItems.subList(startingIndexBefore, endingIndexBefore));
        }
        return finalAdapterList;
    }


    /**
     * Same stepping as previousProgramPage, over anchorPrograms.
     */
    public List previousAnchorPage(int previuosScreenItemCount) {

        List<ProgramListResponse.Program> finalAdapterList = new ArrayList<>();
        if (startingIndexBefore > 0) {
            startingIndexAfter = startingIndexBefore;
            endingIndexAfter = endingIndexBefore;

            startingIndexBefore = startingIndexBefore - 8;

            if (previuosScreenItemCount == 8) {
                endingIndexBefore = endingIndexBefore - 8;
            } else {
                endingIndexBefore = endingIndexBefore - previuosScreenItemCount;
            }

            finalAdapterList.addAll(anchorPrograms.subList(startingIndexBefore, endingIndexBefore));
        }
        return finalAdapterList;
    }


    /**
     * Same stepping as previousProgramPage, over videoModels.
     */
    public List previousVideoListPage(int previuosScreenItemCount) {

        List<VideoResponse.Video> finalAdapterList = new ArrayList<>();
        if (startingIndexBefore > 0) {
            startingIndexAfter = startingIndexBefore;
            endingIndexAfter = endingIndexBefore;

            startingIndexBefore = startingIndexBefore - 8;

            if (previuosScreenItemCount == 8) {
                endingIndexBefore = endingIndexBefore - 8;
            } else {
                endingIndexBefore = endingIndexBefore - previuosScreenItemCount;
            }

            finalAdapterList.addAll(videoModels.subList(startingIndexBefore, endingIndexBefore));
        }
        return finalAdapterList;
    }


    /**
     * Same flow as showVideos(VideoResponse) for anchor programs.
     */
    @Override
    public void showMovies(ProgramListResponse anchorProgramResponse) {

        AppConstants.isMenuOpen = true;
        // As in showItems, the response must be non-null.
        if (anchorProgramResponse.getData().getPrograms().size() > 0) {
            anchorPrograms.addAll(anchorProgramResponse.getData().getPrograms());
            if (isFirstLoad) {
                isFirstLoad = false;
                showAnchorProgramPage(nextAnchorProgramPage());

            }


        } else {
            if (isLoadingMore) {
                hasMoreData = false;
            }
            showEmpty();
        }
    }

    @Override
    public void showError(String errorMessage) {

        // Any toast still on screen is cancelled so that repeated errors do not queue. The text is
        // the fixed string whatever errorMessage holds. If checking or building throws, a plain
        // new toast is made, so errorToast is set before show().
        try {
            if (errorToast != null && errorToast.getView().isShown()) {
                errorToast.cancel();

            }
            errorToast = Toast.makeText(this, "Error Fetching Data", Toast.LENGTH_SHORT);
            errorToast.setText("Error Fetching Data");
        } catch (Exception e) {
            errorToast = Toast.makeText(this, "Error Fetching Data", Toast.LENGTH_SHORT);
        }

        errorToast.show();

    }


    /**
     * Each header click delegates to a BaseActivity navigation method, then logs a Menu Header
     * event named for its target.
     */
    @OnClick(R.id.ivSetting)
    public void onClickSettings() {
        navigateToSettings();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, AppConstants.SETTINGS_KEY);
    }

    @OnClick(R.id.ivNotification)
    public void OnclickNotification() {

        navigateToNotification();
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


    /**
     * Moves focus to the notification icon, the same target showEmpty uses.
     */
    public void focusNotification() {
        mImgNotification.requestFocus();

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A gain swaps only the icon that gained focus to its focused art. Any loss resets all
        // five icons, so if a loss were reported after the next icon's gain, that icon would be
        // reset too.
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
            mImgNotification.setImageResource(R.drawable.noti_unfocused_withoutnum);
            setting.setImageResource(R.drawable.setting_unfocused);
            bookmark.setImageResource(R.drawable.bookmark_unfocused);
            watchhistory.setImageResource(R.drawable.watch_history_unfocused);
        }
    }

    @Override
    public void onFinished() {

    }


    @Override
    public void showEmpty() {
        // Focus goes to the notification icon because the grid has no cells to hold it, and the
        // no-content text takes the title's place. Failures are caught and logged.
        try {
            if (mImgNotification != null) {
                mImgNotification.requestFocus();
            }
            txtnocontent.setVisibility(View.VISIBLE);
            mGridTextView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The toasts are cancelled after super.onBackPressed(). Then the shared AppConstants
        // fields record a back navigation from this screen and mark the view-all screen closed,
        // before finish().
        super.onBackPressed();
        ErrorDialogManager.cancelToast();

        if (errorToast != null) {
            errorToast.cancel();
        }

        AppConstants.lastNavigation = "BACKFROMVIEWALL";

        AppConstants.isViewAllOpen = false;
        finish();
    }


    @Override
    public void scaleInAnimation(final View image) {
        super.scaleInAnimation(image);

    }

    @Override
    public void scaleOutAnimation(final View image) {
        super.scaleOutAnimation(image);

    }
}
