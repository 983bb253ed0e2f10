/*
 * Shows one program's banner, timing, description and a paged list of episodes, and opens the
 * player for a chosen episode. onCreate reads the arguments and fetches page 0 through Retrofit
 * and RxJava. onPageLoaded appends each page to the shared programItems list; on the first page it
 * binds the details and the adapter, and on later pages it only notifies the adapter. The adapter
 * calls onLastItemReached to request the next page while pages remain, and onLeftEdge to hand
 * focus to the menu. Focus changes and selections go to a DetailFocusListener, which is the
 * launcher's landing fragment when none was passed in.
 */
package com.quaronor.Ui.Fragment.programs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Ui.adapter.ProgrammesAdapter;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.NoOpLogger;
import com.quaronor.ViewallVideo.c.ApiClient;
import com.quaronor.ViewallVideo.c.ItemApi;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.ProgramResponse;

import retrofit2.Response;

import java.util.ArrayList;

public class ProgrammesDetailFragment extends Fragment implements
        ProgrammesAdapter.FocusEdgeListener, ProgrammesAdapter.LastItemListener, NavOptionListener {

    private String apiUrl;
    private String programTitle;
    private String programBanner;
    private TextView descriptionView;
    private TextView timeView;
    private TextView titleView;
    private ImageView bannerImage;
    private LinearLayout bannerContainer;
    private TextView listTitleView;
    private RecyclerView episodeRecycler;
    private ProgrammesAdapter adapter;

    private View rootView;
    private DetailFocusListener focusListener;
    /**
     * Holds the page requests so onDestroy can dispose them and stop callbacks that arrive late.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * One list shared by the adapter, the page loader and the player bundles; pages are appended
     * to it, never replaced.
     */
    private ArrayList<ProgramResponse.ProgramEntry> programItems = new ArrayList<>();
    /**
     * Index of the next page to request: it is 0 until the first page arrives, then set to 1 and
     * raised after each later request.
     */
    private int pageIndex = 0;
    /**
     * Overwritten by the pagination cap from each response; onLastItemReached stops requesting
     * once pageIndex reaches it.
     */
    private int totalPages = 1;
    /**
     * Set to false once a page comes back with no programs, which stops further requests.
     */
    private boolean hasMorePages = true;
    private boolean isOtherVideo = false;
    private String defaultLabel = "Program Episode";
    private String logTag = ProgrammesDetailFragment.class.getSimpleName();
    private Activity activity;
    private int selectedPosition = 0;
    /**
     * Used when no arguments are given; with arguments present, a missing key gives 0.
     */
    private int menuPosition = 1;

    public ProgrammesDetailFragment() {
    }

    /**
     * Used when the caller supplies its own focus listener and activity; the no-argument
     * constructor leaves both null for onCreate to fill in.
     */
    public ProgrammesDetailFragment(DetailFocusListener listener, Activity activity) {
        this.focusListener = listener;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no activity passed in, the host must be a LauncherActivity, and its landing
        // fragment becomes the focus listener.
        if (activity == null) {
            activity = getActivity();
            focusListener = ((LauncherActivity) activity).getLandingFragment();
        }
        if (getArguments() != null) {
            // buildPageUrl rewrites the cpageno parameter of this url for every page request.
            apiUrl = getArguments().getString("program_api_url");
            programTitle = getArguments().getString("program_title");
            programBanner = getArguments().getString("program_banner");
            isOtherVideo = getArguments().getBoolean("isOtherVideoClicked");
            menuPosition = getArguments().getInt("selectedMenuPosition");
            NoOpLogger.log(logTag, "APi url received --> " + apiUrl + " url " + programBanner);
        }
        ApplicationController.getInstance().setCurrentLanguage(activity.getResources().getString(R.string.programmes_detail));
        // The first page is requested before the view exists; the result arrives on the main
        // thread later and binds views in onPageLoaded.
        fetchPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_programmes_detail, container, false);
        ApplicationController.getInstance().setTabListener(this);
        episodeRecycler = rootView.findViewById(R.id.programDetailRecycler);
        titleView = rootView.findViewById(R.id.programTitleTv);
        descriptionView = rootView.findViewById(R.id.programDescriptionTv);
        timeView = rootView.findViewById(R.id.programTimeTv);
        bannerImage = rootView.findViewById(R.id.bannerImg);
        bannerContainer = rootView.findViewById(R.id.bannerCont);
        listTitleView = rootView.findViewById(R.id.programListTitleTv);

        // In other-videos mode the banner is hidden, and the list title becomes the
        // otherVideosFrom text followed by the program title.
        if (isOtherVideo) {
            bannerContainer.setVisibility(View.GONE);
            listTitleView.setText(String.format("%s %s",
                    activity.getResources().getString(R.string.otherVideosFrom), programTitle));
        }

        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        return rootView;
    }

    @Override
    public void onResume() {
        Log.d(logTag, " onResume");
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Called only for the first page; the adapter wraps programItems itself, so later pages need
     * only notifyDataSetChanged.
     */
    private void bindProgramDetails(ProgramResponse model) {
        titleView.setText(programTitle);
        timeView.setText(model.getData().getTiming());
        descriptionView.setText(model.getData().getDescription());
        Glide.with(getActivity()).load(programBanner).crossFade(10).into(bannerImage);
        adapter = new ProgrammesAdapter(getActivity(), programItems, this, this);
        episodeRecycler.setAdapter(adapter);
        episodeRecycler.requestFocus();
        episodeRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void onPanelToggled(boolean focused, String component) {
        Log.d(logTag, " onFocusedanchor_listItem  position = " + focused + " component=  " + component);
        // Forwards every panel toggle to the focus listener unchanged.
        focusListener.onFocusChanged(focused, component);
    }

    @Override
    public void onOptionSelected(Object object, int position, String component) {
        // position indexes programItems directly, so it must fall within the episodes loaded so
        // far.
        if (!programItems.get(position).getUrl().equals("")) {
            ApplicationController.getInstance().setLastSearchTerm(programItems.get(position).getUrl());
        }
        // The player fetches its row of other episodes from the list the episode was played from.
        ApplicationController.getInstance().setCurrentTitle(apiUrl);
        // Focus is reported and playback resumed before the player screen is opened.
        focusListener.onFocusChanged(true, component);
        if ((LauncherActivity) getActivity() != null) {
            ((LauncherActivity) getActivity()).resumePlayback();
        }
        Log.d(logTag, "onItemClicked pos "
                + position + " title " + programItems.get(position).getTitle()
                + programItems.get(position).getTitle() + programItems.size());
        selectedPosition = position;
        Bundle bundle = new Bundle();
        bundle.putString("Videourl", programItems.get(position).getUrl());
        bundle.putBoolean("isLivePlayer", false);
        bundle.putString("Category", ApplicationController.getInstance().getCurrentContentId());
        bundle.putString("Video_Title", programItems.get(position).getTitle());
        bundle.putString("Description", programItems.get(position).getShortDesc());
        bundle.putString("Thumbnail", programItems.get(position).getLargeImage());
        bundle.putString(AppConstants.PUBLISHED_ON_KEY, programItems.get(position).getUpdatedDatetime());
        bundle.putString(AppConstants.VIDEO_TYPE_KEY, "program");
        bundle.putString(AppConstants.ANCHOR_ID_KEY, programItems.get(position).getAnchorId());
        // The full episode list is sent under two keys, THUMBNAIL_PROGRAMS_KEY and mProgramsList,
        // together with the clicked position.
        bundle.putSerializable(AppConstants.THUMBNAIL_PROGRAMS_KEY, programItems);
        bundle.putString(AppConstants.VIDEO_ID_KEY, programItems.get(position).getId());
        bundle.putString("screen", "LandingPage");
        bundle.putString("www.indiatoday.com", programItems.get(position).getShareUrl());
        bundle.putString("program_title", programTitle);
        bundle.putString("component", "programmes_feature");
        bundle.putInt("selectedMenuPosition", menuPosition);
        bundle.putInt("position", position);
        ApplicationController.getInstance().setCurrentCategory("program");

        // Global AppConstants state: the episode title, its id as the current anchor, and its url
        // as the last watched key.
        AppConstants.EMPTY_STRING = programItems.get(position).getTitle();
        AppConstants.currentAnchor = programItems.get(position).getId();
        AppConstants.LAST_WATCHED_KEY = programItems.get(position).getUrl();
        AppConstants.isFooterVisible = false;
        bundle.putSerializable("mProgramsList", programItems);
        if ((LauncherActivity) getActivity() != null) {
            ((LauncherActivity) getActivity()).showPlayerScreen(bundle);
        }
        Analytics.getInstance().logEventWithContent(getString(R.string.video_prefix) + "program > program details > player_screen", AppConstants.SELECT_LABEL, "menu_video",
                programItems.get(position).getId(), programItems.get(position).getId());
    }

    // Replaces the cpageno value at the end of the api url with the requested page.
    private String buildPageUrl(int page) {
        // Keeps everything before the first cpageno= and appends the new page number, dropping
        // whatever followed the old value. For example, an api url ending in cpageno=0 with page 2
        // becomes one ending in cpageno=2. If the url has no cpageno=, the parameter is appended
        // to the whole url. The result is also stored back into apiUrl.
        String urlPart = apiUrl.split("cpageno=", 2)[0] + "cpageno=";
        apiUrl = "";
        apiUrl = urlPart + page;
        Log.d(logTag, " getFinalUrl " + apiUrl);
        return apiUrl;
    }

    private void fetchPage() {
        AppUtils.showCenterProgressSafe(getActivity());
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // onPageLoaded and onLoadError may touch views.
        disposables.add(ApiClient.getRetrofit()
                .create(ItemApi.class)
                .getItemsResponse(buildPageUrl(pageIndex))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> onPageLoaded(response), throwable -> onLoadError(throwable)));
    }

    private void onPageLoaded(Response<ProgramResponse> response) {
        // An empty page switches paging off; its (empty) items are still added and the page count
        // is still read.
        if (response.body() != null && response.body().getData().getPrograms().size() == 0) {
            hasMorePages = false;
        }
        programItems.addAll(response.body().getData().getPrograms());
        // The pagination cap arrives as a string and is parsed here; it bounds how many pages
        // onLastItemReached will request.
        totalPages = Integer.valueOf(response.body().getData().getPaginationCap());
        // pageIndex 0 marks the first page: the details and adapter are bound, and pageIndex moves
        // to 1, ready for the next request.
        if (pageIndex == 0) {
            bindProgramDetails(response.body());
            pageIndex = 1;
        } else {
            adapter.notifyDataSetChanged();
        }
        AppUtils.dismissProgress();
    }

    private void onLoadError(Throwable throwable) {
        // An error only hides the progress indicator; nothing is retried and the list stays as it
        // was.
        AppUtils.dismissProgress();
    }

    @Override
    public void onLastItemReached() {
        // Trace with totalPages 3: page 0 loads at start and sets pageIndex to 1. The first
        // end-of-list call fetches page 1 and sets it to 2, and the second fetches page 2 and sets
        // it to 3. Later calls stop, since 3 is not below 3. The index rises when a request
        // starts, not when it succeeds, so a failed page is not requested again.
        if (hasMorePages) {
            if (pageIndex < totalPages) {
                fetchPage();
                pageIndex++;
            }
        }
    }

    @Override
    public void onLeftEdge(boolean isLeftEdge) {
        // Every left-edge event hands focus to the menu, whatever the flag says.
        ApplicationController.getInstance().getPlayerListener().showMenu();
    }

    /**
     * Receives focus changes from onPanelToggled and from each episode selection.
     */
    public interface DetailFocusListener {
        void onFocusChanged(boolean isFocused, String component);
    }

    // Once the list has been laid out, moves focus back to the last selected episode.
    public void restoreFocus() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(logTag, " mProgramGridRecycler = "
                            + episodeRecycler + " mSelectedItemPosition = "
                            + selectedPosition + " size " + programItems.size());
                    // Acts only once the list has laid-out children: it tries the last selected
                    // episode first, then the first episode, and otherwise leaves focus where it
                    // is.
                    if (episodeRecycler != null && episodeRecycler.getChildCount() > 0) {
                        Log.d(logTag, " mProgramGridRecycler "
                                + episodeRecycler.findViewHolderForAdapterPosition(selectedPosition) + " modelList ");
                        if (episodeRecycler.findViewHolderForAdapterPosition(selectedPosition) != null) {
                            episodeRecycler.findViewHolderForAdapterPosition(selectedPosition).itemView.requestFocus();
                        } else if (episodeRecycler.findViewHolderForAdapterPosition(0) != null) {
                            episodeRecycler.findViewHolderForAdapterPosition(0).itemView.requestFocus();
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * episodeRecycler is bound in onCreateView, so this must not be called before the view exists.
     */
    public void requestListFocus() {
        episodeRecycler.requestFocus();
    }
}
