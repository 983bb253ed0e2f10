package com.quaronor.PlayerSingleInstance.Fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.NonOverlappingLinearLayout;

import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.JsonUtils;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.ResultListener;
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
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player screen fragment. It shows the card row for videos, programs or anchors, and the playback
 * controls, and reacts to focus, keys, the navigation panel and network replies.
 */
public class PlayerFragment
        extends Fragment
        implements View.OnFocusChangeListener,
                   View.OnKeyListener,
                   NavOptionListener,
                   NavPositionListener,
                   ResultListener,
                   JsonResponseListener,
                   ResponseHandler,
                   FavoritesListener
{
    /**
     * Callbacks for focus scale animations
     */
    public interface ScaleListener
    {
        public void scaleIn(View v);

        public void scaleOut(View v);
    }

    private List<VideoResponse.Video> videoItems;

    private String logTag = PlayerFragment.class.getName();

    private NonOverlappingLinearLayout cardContainer;
    /**
     * Static, so its package name can be read in the GetVideoUrl branch without going through the
     * fragment's activity.
     */
    private static Context appContext;

    private boolean canSeek;

    private ImageButton pauseButton;

    /** The video currently selected */
    public VideoResponse.Video currentVideo;
    List<LiveChannelResponse>    channelResponses;
    private List<VideoResponse>             relatedList          = null;
    private List<ProgramResponse>           channelList          = null;

    private boolean isLiveMode = false;

    /** Whether to play the first item once the list has been rendered */
    private boolean initialFocusPending       = false;

    /** Currently selected search item (program or video) */
    private NewsResponse.NewsData.NewsItem selectedSearchItem;

    private String contentType;
    private String contentKey;
    private String contentId4;
    String videoUrl                       = null;
    String streamToken;

    /** Currently selected program entry */
    private ProgramResponse.ProgramEntry currentProgram;
    private ProgramListResponse.Program currentAnchor;
    private List<ProgramResponse.ProgramEntry> programItems = new ArrayList<>();
    private List<ProgramListResponse.Program> anchorList = new ArrayList<>();
    private List<ProgramListResponse> anchorEntries     = null;
    private String category;
    private String channelName;
    /**
     * Starts true and is set again only by the player type of a live stream.
     */
    private boolean autoplayPending             = true;
    private boolean autoplayPending2             = false;
    /**
     * These static lists hold the rows last built in onResponse and are replaced, not appended to,
     * on each list reply.
     */
    public static List<VideoResponse.Video> programList;
    public static List<ProgramResponse.ProgramEntry> programList2;
    public static List<ProgramListResponse.Program> anchorList2;
    /** Title from the last anchor name response */
    public static String cachedTitle;
    private String cachedChannel;


    private static List<Channel> audioList;
    private ImageButton playButton;
    private ImageButton videoButton;
    private ImageButton audioButton;
    private TextView thumbnailMenuView;
    private TextView thumbnailSubmenuView;

    private TextView authorText;
    private String authorId;


    /**
     * Handles a JSON reply by requestType. "videolist?" builds the card row for the current
     * channelName (video, program or the anchor content type). "anchor_name" sets the author and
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
                    // A status_code of "0" means nothing was returned. The row is then rebuilt
                    // from the item already selected, if it has a media URL, otherwise a no-result
                    // toast is shown.
                    if (JsonUtils.getString(jsonObject, "status_code").equalsIgnoreCase("0")) {
                        // ── No videos found ────────────────────────────────────
                        if (initialFocusPending) {
                            Indexes.firstIndex = 0;
                            Indexes.secondIndex = 0;
                            saveAndOpenItem(getActivity());
                            return;
                        }

                        if (cardContainer != null) cardContainer.removeAllViews();

                        if (channelName.equalsIgnoreCase("video")) {
                            AppUtils.clearSelection();

                            AppUtils.clearFocus();
                            // The static programList is replaced on every response, so other
                            // readers see only the newest row.
                            programList = new ArrayList<>();
                            if (currentVideo != null && currentVideo.getMediaUrl() != null) {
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
                                    if (programList.get(0) != null && programList.get(0).getMediaUrl() != null)
                                        playVideo(0, programList.get(0));
                                }
                            }
                            if (thumbnailSubmenuView != null) {

                                // These three package names put the category in thumbnailMenuView,
                                // and every other package puts it in thumbnailSubmenuView. Only
                                // thumbnailSubmenuView is checked for null first.
                                if (getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage))
                                        ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))
                                        ||getActivity().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version)))

                                    thumbnailMenuView.setText(category);
                                else
                                    thumbnailSubmenuView.setText(category);
                            }

                        } else if (channelName.equalsIgnoreCase("program")) {
                            AppUtils.clearSelection();

                            AppUtils.clearFocus();

                            // The static programList2 is rebuilt here. markSelectedVideos, not
                            // renderCards, draws the program row.
                            programList2 = new ArrayList<>();
                            if (currentProgram != null && currentProgram.getMediaUrl() != null) {
                                AppConstants.currentTitle = currentProgram.getTitle();
                                AppConstants.currentId = currentProgram.getId();
                                programList2.add(0, currentProgram);

                            } else {
                                showToast(getString(R.string.no_result_found));
                            }

                            if (programList2 != null) {
                                markSelectedVideos(programList2);
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (programList2.get(0) != null && programList2.get(0).getMediaUrl() != null)
                                        playProgram(0, programList2.get(0), programList2.get(0).getMediaUrl(), 0);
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

                        } else if (channelName.equalsIgnoreCase(AppConstants.anchorContentType)) {
                            // For the anchor type with an empty reply, anchorEntries is reset and
                            // the row holds only currentAnchor. With no currentAnchor nothing is
                            // rendered and no toast is shown.
                            anchorEntries = new ArrayList<>();
                            // Anchor rows are kept in the static anchorList2 and drawn by
                            // markSelectedItems.
                            anchorList2 = new ArrayList<>();
                            if(currentAnchor !=null)
                            {
                                anchorList2.add(currentAnchor);
                                markSelectedItems(anchorList2);
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (anchorList2.get(0) != null && anchorList2.get(0).getMediaUrl() != null)
                                        playAnchorProgram(0, anchorList2.get(0));
                                }
                            }
                        }

                    } else {
                        // ── Videos found ───────────────────────────────────────
                        if (cardContainer != null) cardContainer.removeAllViews();

                        if (channelName.equalsIgnoreCase("video")) {
                            try {
                                relatedList = Arrays.asList(
                                        AppUtils.createGson()
                                                .fromJson(String.valueOf(jsonObject), VideoResponse.class));
                                if (relatedList.get(0) == null) return;
                                if (relatedList.get(0).getData() == null) return;
                                videoItems  = relatedList.get(0).getData().getItems();
                            } catch (Exception e) { e.printStackTrace(); }

                            programList = new ArrayList<>();
                            if (videoItems != null && videoItems.size() != 0) {
                                // With autoplay on first render pending, the first returned video
                                // that has a media URL becomes currentVideo. The id loop below
                                // then finds it in the list, so it is not prepended a second time.
                                if (initialFocusPending && videoItems.get(0) != null && videoItems.get(0).getMediaUrl() != null)
                                    currentVideo = videoItems.get(0);

                                // addCurrentAfterAll stays true only when no returned id equals
                                // currentVideo's id, and then currentVideo is put at index 0,
                                // ahead of the returned items. For example, with current id 7 and
                                // returned ids 3, 5, the row is 7, 3, 5. With returned ids 3, 7,
                                // the row is 3, 7, and the current title and id are still
                                // recorded.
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
                                if (currentVideo != null && currentVideo.getMediaUrl() != null) {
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
                                // The flag is cleared before playing so that later responses do
                                // not autoplay again. Index 0 is either the prepended current item
                                // or the first returned one.
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (programList.get(0) != null && programList.get(0).getMediaUrl() != null)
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

                        } else if (channelName.equalsIgnoreCase("program")) {
                            try {
                                channelList  = Arrays.asList(
                                        AppUtils.createGson()
                                                .fromJson(String.valueOf(jsonObject), ProgramResponse.class));
                                programItems = channelList.get(0).getData().getItems();
                                if (programItems.get(0) == null) return;
                                if (channelList.get(0).getData() == null) return;
                            } catch (Exception e) { e.printStackTrace(); }

                            programList2 = new ArrayList<>();
                            // When the parsed items are missing or empty, the else branch keeps
                            // only currentProgram, if it has a media URL.
                            if (programItems != null && programItems.size() != 0) {
                                if (initialFocusPending && programItems.get(0) != null && programItems.get(0).getMediaUrl() != null)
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
                                    // the parsed list, before the copy into programList2.
                                    // programItems therefore keeps the extra entry afterwards.
                                    programItems.add(0, currentProgram);
                                }
                                programList2.addAll(programItems);
                            } else {

                                AppUtils.clearSelection();
                                AppUtils.clearFocus();
                               if(currentProgram !=null &&currentProgram.getMediaUrl() != null) {
                                   AppConstants.currentTitle = currentProgram.getTitle();
                                   AppConstants.currentId = currentProgram.getId();
                                   programList2.add(0, currentProgram);
                               } else{
                                   showToast(getString(R.string.no_result_found));
                               }
                            }

                            if (programList2 != null) {
                                markSelectedVideos(programList2);
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (programList2.get(0) != null && programList2.get(0).getMediaUrl() != null)
                                        playProgram(0, programList2.get(0), programList2.get(0).getMediaUrl(), 0);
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

                        } else if (channelName.equalsIgnoreCase(AppConstants.anchorContentType)) {
                            AppUtils.clearSelection();

                            AppUtils.clearFocus();
                            try {
                                anchorEntries = Arrays.asList(
                                        AppUtils.createGson()
                                                .fromJson(String.valueOf(jsonObject), ProgramListResponse.class));
                                anchorList    = anchorEntries.get(0).getData().getItems();
                            } catch (Exception e) { e.printStackTrace(); }

                            anchorList2 = new ArrayList<>();
                            // This tests anchorEntries, the parsed response wrapper, not the list
                            // of anchor items inside it.
                            if (anchorEntries != null && anchorEntries.size() != 0) {
                                if (initialFocusPending && anchorList.get(0) != null && anchorList.get(0).getMediaUrl() != null)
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
                                    anchorList2.add(0, currentAnchor);
                                }
                                anchorList2.addAll(anchorList);
                            } else {
                                AppUtils.clearSelection();

                                AppUtils.clearFocus();
                                if(currentAnchor==null||currentAnchor.getMediaUrl()==null)
                                {
                                    showToast(getString(R.string.no_result_found));
                                }
                                else{
                                    AppConstants.currentTitle = currentAnchor.getTitle();
                                    AppConstants.currentId = currentAnchor.getId();
                                    anchorList2.add(0, currentAnchor);
                                }
                            }

                            if (anchorList2 != null) {
                                markSelectedItems(anchorList2);
                                if (initialFocusPending) {
                                    initialFocusPending = false;
                                    if (anchorList2.get(0) != null && anchorList2.get(0).getMediaUrl() != null)
                                        playAnchorProgram(0, anchorList2.get(0));
                                }
                            }
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }
                break;

            case "anchor_name":
                try {
                    // cachedTitle is static, so the last anchor name is shared by every instance
                    // of this fragment.
                    cachedTitle = jsonObject.getJSONObject("data").getString("title");
                    // An authorId of "anchor_id" clears the author text instead of showing the
                    // title, and a null authorId leaves it untouched.
                    if (authorId != null) {
                        if (authorId.equalsIgnoreCase("anchor_id")) {
                            authorText.setText("");
                        } else {
                            authorText.setText(cachedTitle);

                        }
                    }
                    // The menu title is replaced by the anchor name only when contentId4 is
                    // "ANCHORS". Which text view is used follows the same package-name rule as the
                    // category title.
                    if (contentId4.equalsIgnoreCase("ANCHORS")) {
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
                channelResponses = Arrays.asList(
                        AppUtils.createGson().fromJson(String.valueOf(jsonObject), LiveChannelResponse.class));
                if (channelResponses == null) return;
                if (channelResponses.get(0) == null) return;
                if (channelResponses.get(0).getData() == null) return;

                String sourceUrl = null;
                String channeltitle = null;
                if (channelResponses.get(0).getData() != null)
                    channeltitle = channelResponses.get(0).getData().getTitle();
                Log.d(logTag, " channeltitle = " + channeltitle);
                // Each listed title selects a fixed fifthIndex of 0, 1 or 2. Any other title
                // leaves fifthIndex unchanged.
                if (channeltitle.equals("Example Channel One"))
                    Indexes.fifthIndex = 0;
                else if (channeltitle.equals("Example Channel Two"))
                    Indexes.fifthIndex = 1;
                else if (channeltitle.equals("Example Channel Three"))
                    Indexes.fifthIndex = 2;

                // The title is stored before the stream branch, so it is set even when no stream
                // is found.
                AppConstants.channelTitle = channeltitle;
                // canSeek selects seekStreams over streams. In seek mode with no first seek
                // stream, the URL and token saved in ApplicationController by an earlier response
                // are reused, and sourceUrl stays null, so startLiveStream receives null.
                if (canSeek) {
                    try {
                        if (channelResponses.get(0).getData().getSeekStreams() != null &&channelResponses.get(0).getData().getSeekStreams().get(0)!= null) {
                            AppConstants.currentTitle = channeltitle;
                             if (channelResponses.get(0).getData().getSeekStreams().get(0).getTokenSources() != null) {
                                sourceUrl = channelResponses.get(0).getData().getSeekStreams().get(0).getVideoSources().get(0).getUrl();
                                channelResponses.get(0).getData().getSeekStreams().get(0).getTokenSources().get(0).getToken();
                                videoUrl = channelResponses.get(0).getData().getSeekStreams().get(0).getVideoSources().get(0).getUrl();
                                streamToken = channelResponses.get(0).getData().getSeekStreams().get(0).getTokenSources().get(0).getToken();
                                // A player type of "native" sets autoplayPending to true and
                                // "embed" sets it to false. Any other value leaves both
                                // autoplayPending and videoPlayerType as they were.
                                if (channelResponses.get(0).getData().getSeekStreams().get(0).getVideoSources().get(0).getPlayerType().equalsIgnoreCase("native")) {
                                    autoplayPending = true;
                                    AppConstants.videoPlayerType = "native";
                                } else if (channelResponses.get(0).getData().getSeekStreams().get(0).getVideoSources().get(0).getPlayerType().equalsIgnoreCase("embed")) {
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
                    streamToken = channelResponses.get(0).getData().getStreams().get(0).getTokenSources().get(0).getToken();
                    videoUrl = channelResponses.get(0).getData().getStreams().get(0).getVideoSources().get(0).getUrl();
                    sourceUrl = channelResponses.get(0).getData().getStreams().get(0).getVideoSources().get(0).getUrl();

                    channelResponses.get(0).getData().getStreams().get(0).getTokenSources().get(0).getToken();
                    if (channelResponses.get(0).getData().getStreams().get(0).getVideoSources().get(0).getPlayerType().equalsIgnoreCase("native")) {
                        autoplayPending = true;
                        AppConstants.videoPlayerType = "native";
                    } else if (channelResponses.get(0).getData().getStreams().get(0).getVideoSources().get(0).getPlayerType().equalsIgnoreCase("embed")) {
                        autoplayPending = false;
                        AppConstants.videoPlayerType = "embed";
                    } else if (channelResponses.get(0).getData().getStreams().get(0).getTokenSources().get(0).getPlayerType().equalsIgnoreCase("native")) {
                        AppConstants.streamPlayerType = "native";
                     } else if (channelResponses.get(0).getData().getStreams().get(0).getTokenSources().get(0).getPlayerType().equalsIgnoreCase("embed")) {
                        AppConstants.streamPlayerType = "embed";
                    }
                    updateLiveChannelRows();
                }
                // Saved here so that a later seek response without seek streams can fall back to
                // this URL and token.
                ApplicationController.getInstance().setVideoUrl(videoUrl);
                ApplicationController.getInstance().setStreamToken(streamToken);

                if (getActivity() != null) {
                    final String finalVideoUrl = sourceUrl;
                    // Button, focus and stream-start changes are posted with runOnUiThread. They
                    // run only while the fragment is attached to an activity.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // showPauseButton is consumed once: the first live response after it
                            // is set swaps play for pause and then resets it.
                            if (AppConstants.showPauseButton) {
                                AppConstants.showPauseButton = false;
                                pauseButton.setVisibility(View.VISIBLE);
                                playButton.setVisibility(View.GONE);
                            }
                            audioButton.setVisibility(View.VISIBLE);
                            videoButton.setVisibility(View.GONE);
                            pauseButton.requestFocus();
                            LauncherActivity activity = (LauncherActivity)  getActivity();
                            if (activity != null) {
                                Log.d(logTag, " setChannelId "+channelResponses.get(0).getData().getChannelId());
                                // The channel id is stored before the stream starts, so code run
                                // by startLiveStream can read it.
                                ApplicationController.getInstance().setChannelId(channelResponses.get(0).getData().getChannelId());
                                activity.startLiveStream(finalVideoUrl);

                                Log.d(logTag, " StringConstants.Request_on_pause = " + AppConstants.requestOnPause);

                                // In live mode, when a pause is requested, focus is moved to the
                                // pause button and pauseFocusRequested records that this happened.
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
                    // A contentType of "0" parses the reply as VideoResponse2 and any other value
                    // as ProgramResponse2. After parsing, at most one of the two lists is
                    // non-null. Both are null when parsing throws, and that case reaches the
                    // program branch and shows the unable-to-play toast.
                    if (selectedSearchItem.getContentType().equals("0")) {
                        programUrlResponses = null;
                        videoUrlResponses = Arrays.asList(createGson()
                                .fromJson(String.valueOf(jsonObject), VideoResponse2.class));
                    } else {
                        programUrlResponses = Arrays.asList(createGson()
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
                                // The seek code is the base video URL with the id and "&cpageno=0"
                                // appended, for example id 123 gives the base followed by
                                // "123&cpageno=0".
                                String seekPcode = getString(R.string.url_base_video)
                                        + videoId + "&cpageno=0";

                                // A null or empty playback URL shows the unable-to-play toast.
                                // Otherwise the URL is stored in ApplicationController before
                                // startPlayback is called.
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
                                // In the program branch a null id shows no toast, while the video
                                // branch shows one.
                                if (videoId != null) {
                                    String seekPcode = appContext.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage))
                                    ||appContext.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage))
                                    ||appContext.getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))?
                                            getString(R.string.url_base_program)
                                                    + videoId + "&cpageno=0": getString(R.string.url_base_program)
                                            + videoId  + "&cpageno=0";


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
}
