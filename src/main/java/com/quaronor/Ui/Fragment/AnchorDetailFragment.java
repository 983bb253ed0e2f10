/*
 * Shows one anchor's banner, name and description above a paged list of their programmes, and
 * opens the player when a programme is picked. onCreate reads the anchor arguments, builds apiUrl
 * and requests the first page. That request runs on RxJava, and its callbacks add each page to
 * programList. The first response binds the header and creates the adapter, so the views from
 * onCreateView must exist by then. Later pages are requested from onLastItemReached. A click sets
 * app-wide state in ApplicationController and AppConstants, then passes a bundle holding the
 * programme and the whole list to LauncherActivity.showPlayerScreen.
 */
package com.quaronor.Ui.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.NoOpLogger;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.Ui.adapter.LatestAnchorDetailsAdapter;
import com.quaronor.Ui.adapter.ProgrammesAdapter;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.ViewallVideo.c.ApiClient;
import com.quaronor.ViewallVideo.c.MovieApi;

import retrofit2.Response;

import java.util.ArrayList;

public class AnchorDetailFragment
        extends Fragment
        implements LatestAnchorDetailsAdapter.FocusEdgeListener, ProgrammesAdapter.LastItemListener, NavOptionListener {
    /**
     * Index of the next page to request; it stays 0 until the first page arrives and sets it to 1,
     * and onLastItemReached raises it after each later request.
     */
    private int pageNumber = 0;
    /**
     * Upper bound taken from the feed's pagination cap and replaced on every loaded page; it is 1
     * until the first response.
     */
    private int totalPages = 1;
    /**
     * Feed URL ending in "cpageno=<n>"; buildPageUrl rewrites the number in place on each load,
     * and onOptionSelected hands the latest value on as the current title.
     */
    private String apiUrl;
    /**
     * Grows by one page per response and is never cleared; the adapter is given this same list,
     * and the player receives it whole on a click.
     */
    private ArrayList<ProgramListResponse.Program> programList = new ArrayList<>();
    private String logTag = AnchorDetailFragment.class.getSimpleName();
    private TextView anchorNameTv;
    private String defaultTitle = "Anchor Programs";
    private TextView anchorDescriptionTv;
    private ImageView bannerImg;
    private LatestAnchorDetailsAdapter programAdapter;
    private LinearLayout bannerContainer;
    private String anchorName, anchorDescription, anchorId, bannerUrl;
    private TextView readMoreTv, listTitleTv;
    private View rootView;
    private boolean descriptionOpened;
    /**
     * Holds every feed subscription so onDestroy can cancel them all at once.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private boolean isOtherVideoClicked = false;
    /**
     * selectedItemPosition keeps the last clicked row so requestListFocus can return focus to it.
     */
    private int selectedMenuPosition = 1, selectedItemPosition = 0;
    /**
     * The recycler view.
     */
    private RecyclerView anchorRecycler;
    /**
     * Becomes false after an empty page or a failed request, after which onLastItemReached never
     * fetches again.
     */
    private boolean hasMorePages = true;
    private AnchorDetailFragment.SelectionListener selectionListener;
    private Activity activity;

    public AnchorDetailFragment() {
    }

    /**
     * Lets the host supply the listener and activity directly; with the no-argument constructor,
     * onCreate fills both in.
     */
    public AnchorDetailFragment(AnchorDetailFragment.SelectionListener selectionListener, Activity activity) {
        this.selectionListener = selectionListener;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null after the no-argument constructor; the host must then be a LauncherActivity, and
        // its landing fragment becomes the listener.
        if (activity == null) {
            activity = getActivity();
            selectionListener = ((LauncherActivity) activity).getLandingFragment();
        }
        // Without getArguments(), the anchor fields and apiUrl keep their defaults, and loadPrograms still
        // runs.
        if (getArguments() != null) {
            anchorName = getArguments().getString("anchor_name");
            anchorId = getArguments().getString("anchor_id");
            bannerUrl = getArguments().getString("anchor_banner");
            anchorDescription = getArguments().getString("anchor_description");
            isOtherVideoClicked = getArguments().getBoolean("isOtherVideoClicked");
            selectedMenuPosition = getArguments().getInt("selectedMenuPosition");
            // Query for the first page; for example, anchor id 42 gives
            // "anchor_id=42&type=0&cpageno=0".
            String query = "anchor_id=" + anchorId + "&type=0&cpageno=" + pageNumber;
            // The three matching package names use a different feed host, and every other package
            // uses the default one.
            if (activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage))
                    || activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))
                    || activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))
                apiUrl = "https://feeds-two.example/appapi/at/anchor_programm_list?" + query;
            else
                apiUrl = "https://feeds.example/appapi/anchor_programm_list?" + query;

            NoOpLogger.log(logTag, "APi url received --> " + apiUrl + " url " + bannerUrl);
        }
        // Runs in onCreate, before the view exists; the header is bound only when this first
        // response arrives.
        loadPrograms();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_anchors_detail, container, false);
        // Registers this fragment with the app-wide controller as the current tab fragment.
        ApplicationController.getInstance().setTabFragment(this);
        anchorRecycler = (RecyclerView) rootView.findViewById(R.id.anchorDetailRecycler);
        anchorNameTv = (TextView) rootView.findViewById(R.id.anchorNameTv);
        anchorDescriptionTv = (TextView) rootView.findViewById(R.id.anchorDescriptionTv);
        bannerImg = (ImageView) rootView.findViewById(R.id.bannerImg);
        readMoreTv = (TextView) rootView.findViewById(R.id.readMoreTv);
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.bannerCont);
        listTitleTv = (TextView) rootView.findViewById(R.id.listTitleTv);
        // Swaps the background on focus changes so the focused Read more button stands out.
        readMoreTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    readMoreTv.setBackground(ContextCompat.getDrawable(activity, R.drawable.selected_vidio_list_bg));
                else
                    readMoreTv.setBackground(ContextCompat.getDrawable(activity, R.drawable.unselected_video_list_bg));
            }
        });

        readMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a dimmed dialog with no title and the whole description, including any
                // part after "Show's link" that bindHeader leaves off the screen.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setDimAmount(0.7f);
                dialog.setContentView(R.layout.anchor_desc_read_more);
                TextView name = (TextView) dialog.findViewById(R.id.Anchor_name);
                TextView desc = (TextView) dialog.findViewById(R.id.description);
                name.setText(anchorName);
                desc.setText(HtmlCompat.fromHtml(anchorDescription, HtmlCompat.FROM_HTML_MODE_COMPACT));
                descriptionOpened = true;
                dialog.show();
            }
        });

        // When reached from another video, the banner is hidden and the list is titled after the
        // anchor; the three matching packages give "<name> <otherVideosBy text>", and the others
        // put the name last.
        if (isOtherVideoClicked) {
            bannerContainer.setVisibility(View.GONE);
            if (activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage))
                    || activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))
                    || activity.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))
                listTitleTv.setText(anchorName + " " + activity.getResources().getString(R.string.otherVideosBy));
            else
                listTitleTv.setText(String.format("%s %s", activity.getResources().getString(R.string.otherVideosBy), anchorName));
        }

        // A focusable root that takes focus gives D-pad events a target before the list has any
        // rows.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onDestroy() {
        // Cancels pending page requests so that their callbacks no longer run after the fragment
        // is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    private void loadPrograms() {
        // The progress indicator stays up until onPageLoaded or onPageError dismisses it.
        AppUtils.showCenterProgressSafe(getActivity());
        // The URL is built now from the current pageNumber, so callers must change pageNumber only
        // after this call; the request runs on the io scheduler, and both callbacks run on the
        // main thread, where they touch views.
        disposables.add(ApiClient.getLoggingRetrofit()
                .create(MovieApi.class)
                .getMovieListResponse(buildPageUrl(pageNumber))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::onPageLoaded, this::onPageError)
        );
    }

    private void onPageLoaded(Response<ProgramListResponse> programsListApiResponse) {
        // An empty page ends paging even when pageNumber is still below totalPages.
        if (programsListApiResponse.body() != null && programsListApiResponse.body().getData().getPrograms().size() == 0) {
            hasMorePages = false;
        }
        programList.addAll(programsListApiResponse.body().getData().getPrograms());
        totalPages = Integer.valueOf(programsListApiResponse.body().getData().getPaginationCap());
        // The first response binds the header and creates the adapter; later responses only append
        // and refresh, which needs the programAdapter created by that first call.
        if (pageNumber == 0) {
            bindHeader();
            pageNumber = 1;
        } else
            programAdapter.notifyDataSetChanged();
        AppUtils.dismissProgress();
        // Item fetch success
    }

    private void onPageError(Throwable e) {
        // One failed page stops all further paging for this fragment.
        hasMorePages = false;
        AppUtils.dismissProgress();
        // Item fetch error
    }

    private void bindHeader() {
        anchorNameTv.setText(anchorName);
        // Only the text before the first "Show's link" is shown; for example, "Bio text Show's
        // link: X" displays "Bio text ".
        Spanned sp = Html.fromHtml(anchorDescription);
        if (anchorDescription.contains("Show's link"))
            sp = Html.fromHtml(anchorDescription.split("Show's link")[0]);
        else
            sp = Html.fromHtml(anchorDescription);
        anchorDescriptionTv.setText(sp);
        // Posted so that the line count is read after layout; nine or more lines show Read more,
        // and fewer lines hide it.
        anchorDescriptionTv.post(new Runnable() {
            @Override
            public void run() {
                if (anchorDescriptionTv.getLineCount() >= 9)
                    readMoreTv.setVisibility(View.VISIBLE);
                else
                    readMoreTv.setVisibility(View.GONE);
            }
        });
        anchorDescriptionTv.setMaxLines(7);
        Glide.with(getActivity()).load(bannerUrl).into(bannerImg);
        // Created once, with programList itself and this fragment as both the focus-edge and the
        // last-item listener.
        programAdapter = new LatestAnchorDetailsAdapter(activity, programList, this, this);
        anchorRecycler.setAdapter(programAdapter);
        anchorRecycler.requestFocus();

    }

    /**
     * Plays the clicked program and opens the player screen with its metadata.
     */
    @Override
    public void onOptionSelected(Object object, int mPosition, String optionMessage) {
        // Only a non-empty URL replaces the stored last search term.
        if (!programList.get(mPosition).getUrl().equals(""))
            ApplicationController.getInstance().setLastSearchTerm(programList.get(mPosition).getUrl());
        // The player fetches its row of the anchor's other programmes from the list played from.
        ApplicationController.getInstance().setCurrentTitle(apiUrl);
        selectionListener.onPanelToggled(true, optionMessage);
        if ((LauncherActivity) getActivity() != null)
            ((LauncherActivity) getActivity()).resumePlayback();
        Log.d(logTag, " onItemClicked pos " + mPosition + " date time " + programList.get(mPosition).getUpdatedDatetime() + " size " + programList.size());
        AppConstants.EMPTY_STRING = programList.get(mPosition).getTitle();
        AppConstants.currentAnchor = programList.get(mPosition).getId();
        selectedItemPosition = mPosition;

        // The bundle carries the clicked programme's details, its position, and the whole
        // programList under two keys.
        Bundle player = new Bundle();
        player.putString("Videourl", programList.get(mPosition).getUrl());
        player.putBoolean("isLivePlayer", false);
        player.putString("Category", ApplicationController.getInstance().getCurrentContentId());
        player.putString("Video_Title", programList.get(mPosition).getTitle());
        player.putString("Description", programList.get(mPosition).getShortDesc());
        player.putString("Thumbnail", programList.get(mPosition).getLargeImage());
        player.putString(AppConstants.PUBLISHED_ON_KEY, programList.get(mPosition).getUpdatedDatetime());
        player.putString(AppConstants.VIDEO_TYPE_KEY, AppConstants.ANCHOR_TYPE);
        player.putString(AppConstants.ANCHOR_ID_KEY, programList.get(mPosition).getAnchorId());
        player.putSerializable(AppConstants.THUMBNAIL_PROGRAMS_KEY, programList);
        player.putString(AppConstants.VIDEO_ID_KEY, programList.get(mPosition).getId());
        player.putString("screen", "LandingPage");
        player.putString("www.indiatoday.com", programList.get(mPosition).getShareUrl());
        player.putString("program_title", anchorName);
        player.putString("component", "anchors_feature");
        player.putInt("selectedMenuPosition", selectedMenuPosition);
        // App-wide category and static AppConstants values are set before the player screen is
        // shown.
        ApplicationController.getInstance().setCurrentCategory(AppConstants.ANCHOR_TYPE);
        AppConstants.EMPTY_STRING = programList.get(mPosition).getTitle();
        AppConstants.currentAnchor = programList.get(mPosition).getId();
        AppConstants.LAST_WATCHED_KEY = programList.get(mPosition).getUrl();
        AppConstants.isFooterVisible = false;
        player.putInt("position", mPosition);
        player.putSerializable("mAnchorsList", programList);
        if ((LauncherActivity) getActivity() != null)
            ((LauncherActivity) getActivity()).showPlayerScreen(player);
        // Logs the selection, with the programme id passed as both content values.
        Analytics.getInstance().logEventWithContent(getString(R.string.video_prefix) + AppConstants.ANCHOR_TYPE + " > anchor_details > player_screen", AppConstants.SELECT_LABEL, "menu_video", programList.get(mPosition).getId(), programList.get(mPosition).getId());
    }

    @Override
    public void onPanelToggled(boolean isMenuShow, String component) {
        // Passed unchanged to the listener.
        selectionListener.onPanelToggled(isMenuShow, component);
    }

    /**
     * Keeps everything before the first "cpageno=", appends the new number and stores the result
     * back in apiUrl; for example, "...&type=0&cpageno=0" with 1 gives "...&type=0&cpageno=1", and
     * a URL without "cpageno=" simply gets "cpageno=<n>" appended.
     */
    private String buildPageUrl(int cpageno) {
        String[] splitUrl = apiUrl.split("cpageno=", 2);
        String url = splitUrl[0];
        url += "cpageno=";
        apiUrl = "";
        return apiUrl += url + cpageno;
    }

    @Override
    public void onLastItemReached() {
        // With totalPages 3: the first page sets pageNumber to 1; the end of the list requests
        // page 1 and sets 2; the next time it requests page 2 and sets 3; after that, 3 < 3 fails
        // and no further request is made.
        if (hasMorePages) {
            if (pageNumber < totalPages) {
                loadPrograms();
                pageNumber++;
            }
        }
    }

    @Override
    public void onLeftEdge(boolean isCallLeftEdge) {
        // Every left-edge event opens the menu, whatever the flag says.
        ApplicationController.getInstance().getPlayerListener().showMenu();
    }

    /**
     * Implemented by the landing fragment fetched in onCreate; it receives the panel changes
     * passed on from this list.
     */
    public interface SelectionListener {
        /**
         * On panel toggled.
         *
         * @param isMenuShow   the is menu show
         * @param menuSelected the menu selected
         */
        void onPanelToggled(boolean isMenuShow, String menuSelected);
    }

    /**
     * Request list focus.
     */
    public void requestListFocus() {
        try {
            // After 500 ms, focus goes to the last clicked row if its holder is attached,
            // otherwise to row 0; if neither is attached or the list has no children, nothing
            // happens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(logTag, " mProgramGridRecycler = " + anchorRecycler + " mSelectedItemPosition " + selectedItemPosition + " size " + programList.size());
                    if (anchorRecycler != null) {
                        if (anchorRecycler.getChildCount() > 0) {
                            Log.d(logTag, " mProgramGridRecycler " + anchorRecycler.findViewHolderForAdapterPosition(selectedItemPosition) + " modelList ");
                            if (anchorRecycler.findViewHolderForAdapterPosition(selectedItemPosition) != null)
                                anchorRecycler.findViewHolderForAdapterPosition(selectedItemPosition).itemView.requestFocus();
                            else if (anchorRecycler.findViewHolderForAdapterPosition(0) != null)
                                anchorRecycler.findViewHolderForAdapterPosition(0).itemView.requestFocus();
                        }
                    }

                }

            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focuses the list at once, without choosing a row.
     */
    public void focusList() {
        anchorRecycler.requestFocus();
    }

}
