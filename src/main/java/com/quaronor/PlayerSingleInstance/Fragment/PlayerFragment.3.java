package com.quaronor.PlayerSingleInstance.Fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.core.a.b.f;
import androidx.fragment.app.d_2;
import androidx.leanback.widget.NonOverlappingLinearLayout;

import com.quaronor.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.BookmarkViewModel;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.ResultListener;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.model.Channel;
import com.quaronor.model.NewsResponse;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;
import com.quaronor.watchhisory.ui.WatchHistoryActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds player control state for two layouts: live mode, and the description layout with its own
 * seek and bookmark buttons.
 */
public class PlayerFragment extends d_2 implements View.OnFocusChangeListener,
        View.OnKeyListener, NavOptionListener,
        NavPositionListener, ResultListener, JsonResponseListener, ResponseHandler, FavoritesListener {

    /**
     * This is static, so the most recently set context serves all instances.
     */
    private static Context appContext;
    private DefaultTimeBar progressBar;
    private TextView authorText;
    private ScaleListener scaleListener;
    private TextView liveLabel;
    private TextView liveTitlePlayDescView;
    private TextView headerText;
    private ImageButton pauseButtonAlt;
    private ImageButton bookmarkButton;
    private ImageButton bookmarkButton2;
    private ImageButton rewindButton;
    private ImageButton fastForwardButton;
    private ImageButton fastForwardButtonPlayDesc;
    private ImageButton controlsToggleButton;
    private ImageButton pauseButton;
    private ImageButton nextButtonFocus;
    private ImageButton playButton;
    private ImageButton audioButton;
    private ImageButton videoButton;
    private Button favoriteButton;
    private Button otherVideosButton;
    /**
     * This starts true, so dates get the Published prefix until it changes.
     */
    private boolean isAutoPlay = true;
    private boolean isLiveMode=false;
    private boolean isHeaderMode=false;
    private String cachedChannel;
    private String programTitle;
    private String publishedDate;
    private String contentId2;
    private View infoPanel;
    private NonOverlappingLinearLayout cardContainer;
    private ProgramResponse.ProgramEntry currentProgram;
    private NewsResponse.NewsData.NewsItem selectedSearchItem;
    private ProgramListResponse.Program currentAnchor;
    private boolean isFavorite;
    private boolean isBookmarked=false;
    private static List<Channel> audioList;
    private BookRecord historyEntry;
    public VideoResponse.Video currentVideo;
    BookmarkViewModel bookmarkDao;
    private TextView durationText;
    private TextView positionTextPrimary;
    private TextView positionTextSecondary;
    private TextView currentTimeText;
    private TextView titleView;
    private TextView publishedDescText;
    private DefaultTimeBar descTimeBar;
    private String featureName="";
    /**
     * This is passed to the videos and favourites screens when returning from the player.
     */
    private boolean isPlayerReady;
        private String logTag = PlayerFragment.class.getName();
    /**
     * In live mode, a lookup runs for each of the four sources that is non-null, so one call can
     * start several lookups. Otherwise only contentId2 is checked.
     */
    private void sendTracking()
    {
        // The listener is registered before any lookup, so results come back to this fragment.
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
                // Concatenating with "" turns the id into a String for the lookup.
                bookmarkDao.findBookmark(selectedSearchItem.getId()+"");
            }
        }
        else {
            bookmarkDao.findBookmark(contentId2);
        }

    }
    /**
     * Live mode only notifies the player listener. Other modes return to the screen named by
     * featureName and then stop playback.
     */
    private void manageBackPress() {
        Log.d(logTag, " manageBackPress component "+featureName);
        if (isLiveMode) {

            ApplicationController.getInstance().getPlayerListener().onLiveBackPressed();
        }
        if (!isLiveMode) {


            // Feature keys compare ignoring case. featureName starts as "", so an unset feature
            // matches no branch.
            if (featureName!=null && this.featureName.equalsIgnoreCase("programmes_feature")) {

                // The programmes and anchors branches set the current language from a string
                // resource. The other branches pass the feature key itself, and setting_feature
                // leaves it unchanged.
                ApplicationController.getInstance().setCurrentLanguage(appContext.getResources().getString(R.string.programmes));
                ApplicationController.getInstance().getTabListener().onReturnFromPlayer();
            } else if(featureName!=null && this.featureName.equalsIgnoreCase("anchors_feature")) {
                ApplicationController.getInstance().setCurrentLanguage(appContext.getResources().getString(R.string.anchor_title));
                ApplicationController.getInstance().getTabFragment().onReturnFromPlayer();
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("videos_feature")) {
                ApplicationController.getInstance().setCurrentLanguage("videos_feature");
                ApplicationController.getInstance().getPlayerListener().showVideos(this.isPlayerReady, true);
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("favorites_feature")) {
                ApplicationController.getInstance().setCurrentLanguage("favorites_feature");
                ApplicationController.getInstance().getPlayerListener().showFavorites(this.isPlayerReady);
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("notification_feature")) {
                ApplicationController.getInstance().setCurrentLanguage("notification_feature");
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("search_feature")) {
                // The search paging flag is reset before the search is restored.
                AppConstants.isLoadingMore = false;
                ApplicationController.getInstance().setCurrentLanguage("search_feature");
                ApplicationController.getInstance().getDetailListener().restoreSearch();
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("continue_watch")) {
                ApplicationController.getInstance().setCurrentLanguage("continue_watch");
                ApplicationController.getInstance().getListFragmentListener().onReturnFromPlayer();
            }
            else if(featureName!=null && this.featureName.equalsIgnoreCase("setting_feature")) {
                ApplicationController.getInstance().getPlayerListener().showSettings(false);
            }


            // The player is released before suspendPlayback is called. This runs for every
            // non-live back press, whether or not featureName matched a branch.
            if (((LauncherActivity) q()) != null) {
                ((LauncherActivity) q()).releasePlayer();
            }

            ((LauncherActivity) q()).suspendPlayback();
        }


        // isLoggedIn is a one-shot flag. It is cleared before playback restarts, so a later back
        // press does not replay the search source again.
        if (AppConstants.isLoggedIn) {

            AppConstants.isLoggedIn = false;
            if (((LauncherActivity) q()) != null) {

                ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getSearchSource());
            }

        }
        // Every step below dereferences q(), so they are all skipped when it is null.
        if (q() == null)

            return;

        ((LauncherActivity) q()).isComingBackFromDescription = true;
        ((LauncherActivity) q()).isPendingFlag = true;
        // isOffline is also one-shot. MOVE_FROM_KEY is set whenever the flag was up, but the
        // landing stream restarts only in live mode.
        if (AppConstants.isOffline) {

            AppConstants.isOffline = false;
		AppConstants.MOVE_FROM_KEY="DISCRIPTIONFRAGMENT";
		Log.d(logTag,"manageBackPress: ");
        if(isLiveMode) {
            ((LauncherActivity) q()).playLanding(ApplicationController.getInstance().getSearchSource(), false);
        }
        }
        // Any existing WatchHistoryActivity is finished before a new one is started, so one
        // instance stays on the stack.
        if(AppConstants.isSubscribed)
        {
            AppConstants.isSubscribed = false;
            WatchHistoryActivity activity = ApplicationController.getInstance().getWatchHistoryActivity();
            if (activity!=null){
                activity.finish();

            }
            Intent i = new Intent(q(),WatchHistoryActivity.class);
            q().startActivity(i);
        }
        // A pending history entry is resumed last, after all the flag handling above.
        if(historyEntry!=null)
            ((LauncherActivity)q()).resumeHistoryEntry(historyEntry);
    }
    private void updateControlVisibility() {


        if (isLiveMode) {
            rewindButton.setVisibility(View.GONE);
            fastForwardButton.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            positionTextSecondary.setVisibility(View.GONE);
            positionTextPrimary.setVisibility(View.GONE);
            authorText.setVisibility(View.GONE);
            liveLabel.setVisibility(View.VISIBLE);
            infoPanel.setVisibility(View.VISIBLE);
            // Every channel gets a card with its index and the list size, and the last argument is
            // false on both paths.
            if(audioList!=null && audioList.size()>0) {
                for (int u = 0; u < audioList.size(); u++) {
                    if (audioList.get(u).getName().equalsIgnoreCase(this.cachedChannel)) {

                        addChannelCard(audioList.get(u), u, audioList.size(),false);
                    } else {
                        addChannelCard(audioList.get(u), u, audioList.size(),false);
                    }
                }
            }
        } else {
            if (isHeaderMode)
            {
                headerText.setVisibility(View.GONE);
                rewindButton.setVisibility(View.GONE);
                fastForwardButton.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                positionTextSecondary.setVisibility(View.GONE);
                positionTextPrimary.setVisibility(View.GONE);
                liveLabel.setVisibility(View.VISIBLE);
                infoPanel.setVisibility(View.VISIBLE);
                authorText.setVisibility(View.GONE);
            }else
            {
                controlsToggleButton.setVisibility(View.VISIBLE);
                fastForwardButtonPlayDesc.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the bookmark's space in the layout, so the
                // neighbouring controls do not shift.
                bookmarkButton.setVisibility(View.INVISIBLE);
                publishedDescText.setVisibility(View.VISIBLE);
                descTimeBar.setVisibility(View.VISIBLE);
                currentTimeText.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
                authorText.setVisibility(View.VISIBLE);
            }


            // Texts are refreshed only outside live mode.
            updateDisplayTexts();
        }
    }

    /**
     * A null or empty field leaves the view's previous text in place.
     */
    private void updateDisplayTexts() {
        if ((cachedChannel != null) && !cachedChannel.equalsIgnoreCase("")) {
            liveLabel.setText(cachedChannel);
            liveTitlePlayDescView.setText(cachedChannel);
        }
        if ((programTitle != null) && !programTitle.equalsIgnoreCase("")) {
            authorText.setText(programTitle);


            // For videos, programmes and favourites, the label is the "from" text followed by the
            // title. Elsewhere, the three listed packages put the title before the "by" text, and
            // all others put it after.
            if(featureName!=null &&(this.featureName.equalsIgnoreCase("videos_feature")||this.featureName.equalsIgnoreCase("programmes_feature")||
                    this.featureName.equalsIgnoreCase("favorites_feature")))

                otherVideosButton.setText(appContext.getResources().getText(R.string.otherVideosFrom) + " " + programTitle);
            else {

                if (q().getPackageName().equalsIgnoreCase(a(R.string.aajtak_pakage)) ||
                        q().getPackageName().equalsIgnoreCase(a(R.string.aajtak_firetv_pakage)) ||
                        q().getPackageName().equalsIgnoreCase(a(R.string.aajtak_US_paid_version)))
                    otherVideosButton.setText(programTitle + " " + appContext.getResources().getText(R.string.otherVideosBy));
                else {
                    otherVideosButton.setText(t().getText(R.string.otherVideosBy) + " " + programTitle);

                }
            }
        }
        if ((publishedDate != null) && !publishedDate.equalsIgnoreCase("")) {
            String dateDescription = formatRelativeTime(publishedDate);

            // An empty formatted date clears both date views instead of showing a bare prefix.
            if(dateDescription.equalsIgnoreCase("")) {

                titleView.setText("");
                publishedDescText.setText("");
            }else if (isAutoPlay) {
                titleView.setText(appContext.getResources().getString(R.string.Published ) + " " + dateDescription);
                publishedDescText.setText(appContext.getResources().getString(R.string.Published ) + " " + dateDescription);
            } else {
                titleView.setText(appContext.getResources().getString(R.string.PublishedOn ) + " " + dateDescription);
                publishedDescText.setText(appContext.getResources().getString(R.string.PublishedOn) + " " + dateDescription);
            }
        }
    }
    /**
     * Gaining focus swaps the focused icon onto that view only. An unlisted id resets the controls
     * of the current mode to their normal icons. Losing focus resets all of them, with the
     * bookmark and favourite icons following isBookmarked and isFavorite.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            switch (v.getId()) {
                case R.id.bookmark:
                    bookmarkButton2.setImageDrawable(f.a(appContext.getResources(), R.drawable.ic_bookmark_yellow, null));

                    break;
                case R.id.audioOnly:
                    audioButton.setImageDrawable(f.a(appContext.getResources(), R.drawable.ic_audiotrack_focused, null));

                    break;
                case R.id.video:
                    videoButton.setImageDrawable(f.a(appContext.getResources(), R.drawable.ic_videocam_focused, null));

                    break;

                case R.id.exo_rew:
                    rewindButton.setImageDrawable(f.a(appContext.getResources(), R.drawable.ic_fast_rewind_black_24dp, null));
                    break;
                case R.id.exo_ffwd:
                    fastForwardButton.setImageDrawable(f.a(appContext.getResources(), R.drawable.ic_fast_forward_focused, null));
                    break;
                case R.id.exo_rew_play_desc:
                    controlsToggleButton.setImageDrawable(f.a(appContext.getResources(), R.drawable.ic_fast_rewind_black_24dp, null));
                    break;
                case R.id.exo_ffwd_play_desc:
                    fastForwardButtonPlayDesc.setImageDrawable(f.a(appContext.getResources(), R.drawable.ic_fast_forward_focused, null));
                    break;
                case R.id.exo_pause:
                    pauseButton.setImageDrawable(f.a(appContext.getResources(), R.drawable.pause_focused, null));
                    break;
                case R.id.exo_play:
                    playButton.setImageDrawable(f.a(appContext.getResources(), R.drawable.play_focused, null));
                    break;
                case R.id.exo_pause_play_desc:
                    nextButtonFocus.setImageDrawable(f.a(appContext.getResources(), R.drawable.pause_focused, null));
                    break;

                case R.id.exo_play_play_desc:
                    pauseButtonAlt.setImageDrawable(f.a(appContext.getResources(), R.drawable.play_focused, null));
                    break;


                case R.id.bookmarkPlayDesc:
                    bookmarkButton.setImageDrawable(f.a(appContext.getResources(), R.drawable.ic_bookmark_yellow, null));
                    break;
                case R.id.btnAddToFavourites:
                    // The focused favourite icon shows the current state: a tick when already a
                    // favourite, a plus otherwise.
                    if (isFavorite)
                        favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes_black, 0, 0, 0);
                    else
                       favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_24, 0, 0, 0);
                    break;
                default:
                    if (isLiveMode) {
                        pauseButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_pause));
                        playButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_play));
                        audioButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.livetv_audio));
                        videoButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.ic_videocam_black_24dp));
                        rewindButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_rewind));
                        fastForwardButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_fastforward));

                    } else {

                        nextButtonFocus.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_pause));
                        pauseButtonAlt.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_play));
                        controlsToggleButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_rewind));
                        fastForwardButtonPlayDesc.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_fastforward));
                    }

            }

        } else {
            if (isLiveMode) {
                pauseButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_pause));
                playButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_play));
                if (isBookmarked)
                    bookmarkButton2.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.ic_bookmark_yellow));
                else
                    bookmarkButton2.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.ic_bookmark_border_white_24dp));
                audioButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.livetv_audio));
                videoButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.ic_videocam_black_24dp));
                fastForwardButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_fastforward));
                rewindButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_rewind));

            } else {
                nextButtonFocus.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_pause));
                pauseButtonAlt.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_play));
                if(isBookmarked)
                    bookmarkButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.ic_bookmark_yellow));
                else
                bookmarkButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.ic_bookmark_border_white_24dp));
                audioButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.livetv_audio));
                videoButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.ic_videocam_black_24dp));
                fastForwardButtonPlayDesc.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_fastforward));
                controlsToggleButton.setImageDrawable(androidx.core.a.a_2.a(appContext, R.drawable.exo_controls_rewind));
                // Unfocused, the favourite uses the yellow variants of the same two icons.
                if (isFavorite)
                    favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_yes_yellow, 0, 0, 0);
                else
                   favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_24_yellow, 0, 0, 0);

            }
        }
    }


    // Replaces everything after "cpageno=" with the given page number.
    private String buildPageUrl(String url, String pageNumber) {
        // Example: "a?x=1&cpageno=3&n=5" with page "4" gives "a?x=1&cpageno=4", so every parameter
        // after the marker is dropped. With no marker, the whole URL is kept and "cpageno=4" is
        // appended directly, with no separator. The marker contains no regex metacharacters, so
        // split matches it literally.
        String url2 = url.split("cpageno=", 2)[0] + "cpageno=";
        return url2 + pageNumber;



    }
    /**
     * The host context must implement ScaleListener, or a RuntimeException is thrown. The context
     * is kept in the static appContext, which is shared by every instance and used for resource
     * lookups.
     */
    @Override
    public void a(Context context) {
        super.a(context);
        appContext=context;
        if (context instanceof ScaleListener) {
            scaleListener = (ScaleListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The listener reference is cleared so no scale callback reaches the old host.
     */
    @Override
    public void g() {
        super.g();
        scaleListener = null;
    }

    public interface ScaleListener {
        void scaleIn(View v);
        void scaleOut(View v);

    }
    /**
     * A null list adds no cards. An entry is selected when its title equals cachedChannel and its
     * id equals AppConstants.currentAnchor, both ignoring case. Note the argument order (item,
     * size, selected, index) differs from addProgramCard's (item, index, size, selected).
     */
    private void markSelectedItems(List<ProgramListResponse.Program> list)
    {
        if (list != null) {
            List<ProgramListResponse.Program> list2 = new ArrayList<>();
            list2.addAll(list);
            for (int u = 0; u < list2.size(); u++) {
                if (list2.get(u).getTitle().equalsIgnoreCase(this.cachedChannel) && list2.get(u).getId().equalsIgnoreCase(AppConstants.currentAnchor)) {

                    addAnchorCard(list2.get(u), list2.size(), true,u);
                } else {
                    addAnchorCard(list2.get(u), list2.size(), false,u);
                }

            }
        }
    }
 /**
  * Null entries are skipped. A matching entry records its position in Indexes.firstIndex, and if
  * several entries match, the last one wins. Any exception from card creation is caught and
  * printed, which stops the loop, so the entries after the failing one get no card.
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

}
