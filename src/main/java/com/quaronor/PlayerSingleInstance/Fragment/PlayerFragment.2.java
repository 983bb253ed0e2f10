package com.quaronor.PlayerSingleInstance.Fragment;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.a.b.f;
import androidx.fragment.app.d_2;
import androidx.leanback.widget.NonOverlappingLinearLayout;

import com.quaronor.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.quaronor.Db.BookRecord;
import com.quaronor.Db.Bookmark;
import com.quaronor.Db.BookmarkViewModel;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.ResultListener;
import com.quaronor.favorites.model.FavoriteItem;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.model.Channel;
import com.quaronor.model.LiveChannelResponse;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.ProgramResponse;
import com.quaronor.model.VideoResponse;
import com.quaronor.preferences.AppPreferences;
import com.quaronor.widgets.VerticalNavigationView;
import java.util.List;

/**
 * D-pad handling for the player controls. Each button gets its own key listener that decides focus
 * moves, play state and analytics.
 */
public class PlayerFragment extends d_2 implements View.OnFocusChangeListener, View.OnKeyListener, NavOptionListener,
        NavPositionListener, ResultListener, JsonResponseListener, ResponseHandler, FavoritesListener {
    public static String currentTitle;
    public static String currentDuration;
    /**
     * These static lists are shared across instances. Down-key handlers treat any one of them
     * being non-null as a sign that the card row has content.
     */
    public static List<VideoResponse.Video> programList;
    public static List<ProgramResponse.ProgramEntry> programList2;
    public static List<ProgramListResponse.Program> anchorList2;
    private static List<Channel> audioList;
    /**
     * appContext is static and is read by several handlers for resources and preferences, so it
     * must be set before any key arrives.
     */
    private static Context appContext;
    List<LiveChannelResponse> channelResponses;
    public VideoResponse.Video selectedVideo;
    BookmarkViewModel bookmarkDao;
    Bookmark bookmark;
    private NonOverlappingLinearLayout cardContainer;
    private String currentItemName;
    private String contentId2;
    private String cachedChannel;
    private String currentCode;
    private String thumbnailUrl;
    private BookRecord historyEntry;
    private ImageButton controlsToggleButton;
    private ImageButton pauseButtonAlt;
    private ImageButton nextButtonFocus;
    private ImageButton fastForwardButtonPlayDesc;
    private ImageButton bookmarkButton;
    private DefaultTimeBar descTimeBar;
    private ImageView audioArtwork;
    private ConstraintLayout controlsLayout;
    private ImageButton audioButton;
    private ImageButton videoButton;
    private boolean isPlayerReady;
    private ImageButton pauseButton;
    private ImageButton playButton;
    private ImageButton rewindButton;
    private ImageButton fastForwardButton;
    private Button otherVideosButton;
    private Button favoriteButton;
    private TextView durationText;
    private TextView currentTimeText;
    private ImageView liveVideoView;
    private VerticalNavigationView navigationMenu;
    private FavoritesManager favoritesManager;
    private FavoriteItem favoriteEntry;
    String selectedSource = null;
    private String featureName = "";
    private String logTag = PlayerFragment.class.getName();
    /**
     * isLiveMode changes what left and the pause or play buttons do in several listeners.
     */
    private boolean isLiveMode = false;
    private boolean isBookmarked = false;
    private int defaultFocusPosition = 1;
    private boolean isPlayerReady2;
    private boolean isTimeBarActive;
    /**
     * These are down-times of presses on descTimeBar, used to tell a double press from a single
     * one. Both lists must exist before setupKeyListeners runs.
     */
    private List<Long> rightKeyPresses;
    private List<Long> leftKeyPresses;

    public interface ScaleAnimationListener {
        void scaleIn(View view);

        void scaleOut(View view);
    }

    /**
     * Every view field used below must be set before this is called, since listeners are attached
     * to them directly.
     */
    private void setupKeyListeners() {
        rewindButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key down is handled, so key up returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (programList != null || audioList != null || programList2 != null || anchorList2 != null) {
                                // Any non-null list is taken to mean cardContainer holds a child
                                // at Indexes.secondIndex. The child itself is not checked here.
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            // Down is consumed even when no list is loaded, so focus never leaves
                            // the controls downward by default search.
                            return true;

                        // Left is swallowed so focus cannot leave the rewind button leftward.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                //Do nothing.
                                return true;
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // The result of q() is cast and checked for null before seeking.
                            if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                ((LauncherActivity) PlayerFragment.this.q()).seekBackward();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        controlsToggleButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Any key down here clears isTimeBarActive, because focus is no longer on the
                    // time bar.
                    isTimeBarActive = false;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                ((LauncherActivity) PlayerFragment.this.q()).seekBackward();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Outside live mode, left opens the menu at defaultFocusPosition and
                            // hides the controls. In live mode left is consumed with no action.
                            if (event.getAction() == KeyEvent.ACTION_DOWN && !isLiveMode) {
                                updateMenuVisibility(true, defaultFocusPosition);
                                controlsLayout.setVisibility(View.GONE);
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (programList != null || audioList != null || programList2 != null || anchorList2 != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        bookmarkButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // This listener sees both key down and key up. A right key down is swallowed. Any
                // other right action falls into the left case, where non-down actions break and
                // return false.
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
                            // && binds tighter than ||, so the container and child check applies
                            // only when all four lists are null. If any list is non-null, the
                            // child at Indexes.secondIndex must already exist.
                            if (programList != null || audioList != null || programList2 != null || anchorList2 != null || cardContainer != null && cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                        }
                        return true;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // The toggle acts on key up, so one press toggles once. Key down for
                        // center is still consumed, with no effect.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            // The true branch deletes the stored bookmark and resets the icon and
                            // flag here. The other branch relies on saveWatchedEntry for the save.
                            if (isBookmarked) {
                                Log.d(logTag, "bookmark enabled");
                                AppConstants.isFirstRun = false;
                                bookmarkDao.deleteBookmark(bookmark);
                                bookmarkButton.setImageDrawable(f.a(appContext.getResources(), R.drawable.ic_bookmark_yellow, null));
                                isBookmarked = false;
                                PlayerFragment.this.showToast(t().getString(R.string.removed_from_bookmark));
                                Log.d(logTag, "added to bookmark1");
                                // Analytics is sent only when historyEntry is set, but the
                                // bookmark change happens either way.
                                if (historyEntry != null)
                                    Analytics.getInstance().logEventWithContent("UnBookMark", "Toggle", "Player", historyEntry.getSeries(), historyEntry.getLabel());
                            } else if (!isBookmarked) {
                                Log.d(logTag, "bookmark disabled");
                                saveWatchedEntry();

                                if (historyEntry != null)
                                    Analytics.getInstance().logEventWithContent("Bookmark", "Toggle", "Player", historyEntry.getSeries(), historyEntry.getLabel());
                            }


                        }
                        return true;
                }
                return false;
            }
        });

        pauseButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (programList != null || audioList != null || programList2 != null || anchorList2 != null) {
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
                            // In live mode left opens the menu but returns false, so the event
                            // also continues to default handling. Outside live mode it is consumed
                            // with no action.
                            if (isLiveMode) {
                                updateMenuVisibility(true, defaultFocusPosition);
                                return false;
                            } else return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            // AppPreferences.isAudioOrVideo returns true for video, matching
                            // setAudioOrVideo(true) in the video button.
                            if (isLiveMode) {
                                if (q() != null) {
                                    if (AppPreferences.isAudioOrVideo(q())) {
                                        Analytics.getInstance().logEvent("Pause", "video Pause", "Player");
                                    } else {
                                        Analytics.getInstance().logEvent("Pause", "Audio Pause", "Player");
                                    }
                                }
                            } else {
                                Analytics.getInstance().logEvent("Pause", "Toggle", "Player");
                            }
                            // Pause is swapped for play and focus moves to play, so the next
                            // center press resumes playback.
                            pauseButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.requestFocus();

                            AppConstants.isOffline = true;
                            if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                ((LauncherActivity) PlayerFragment.this.q()).pausePlayer();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        nextButtonFocus.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // This runs for every event, whatever the action or key. Outside live mode it
                // keeps the controls shown and the menu hidden while this button has focus.
                if (!isLiveMode) {
                    controlsLayout.setVisibility(View.VISIBLE);
                    navigationMenu.setVisibility(View.GONE);
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right is consumed only in live mode once the player is ready.
                            // Otherwise it returns false and default focus search moves on.
                            if (isLiveMode && isPlayerReady) {
                                return true;
                            }
                            break;


                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (programList != null || audioList != null || programList2 != null || anchorList2 != null) {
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
                                if (q() != null) {
                                    if (AppPreferences.isAudioOrVideo(q())) {
                                        Analytics.getInstance().logEvent("Pause", "video Pause", "Player");
                                    } else {
                                        Analytics.getInstance().logEvent("Pause", "Audio Pause", "Player");
                                    }
                                }
                            } else {
                                Analytics.getInstance().logEvent("Pause", "Toggle", "Player");
                            }
                            // nextButtonFocus pauses and hands focus to pauseButtonAlt, which
                            // resumes. This pair mirrors pauseButton and playButton.
                            nextButtonFocus.setVisibility(View.GONE);
                            pauseButtonAlt.setVisibility(View.VISIBLE);
                            pauseButtonAlt.requestFocus();

                            AppConstants.isOffline = true;
                            if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                ((LauncherActivity) PlayerFragment.this.q()).pausePlayer();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        audioButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down here checks only audioList, not the other lists.
                            if (audioList != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            try {
                                // false selects audio, the opposite of the video button's true.
                                AppPreferences.setAudioOrVideo(appContext, false);
                                showToast(appContext.getResources().getString(R.string.Switching_to_audio));
                                if (audioButton != null) {
                                    audioButton.setVisibility(View.GONE);
                                }
                                if (videoButton != null) {
                                    videoButton.setVisibility(View.VISIBLE);
                                }
                                // The pause button is shown because playback goes on in audio
                                // mode.
                                pauseButton.setVisibility(View.VISIBLE);
                                playButton.setVisibility(View.GONE);
                                videoButton.requestFocus();
                                // A null last query only shows a toast. The switch below still
                                // runs with a null query.
                                if (ApplicationController.getInstance().getLastQuery() == null)
                                    Toast.makeText(q(), "Audio Stream not available currently", Toast.LENGTH_LONG).show();
                                Analytics.getInstance().logEvent("Audio play", AppConstants.SELECT_LABEL, "Player");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // These repeat the visibility change and focus request outside the
                            // try, so focus reaches videoButton even if the block above threw
                            // partway.
                            if (videoButton != null) {
                                videoButton.setVisibility(View.VISIBLE);
                            }
                            if (videoButton != null) {
                                videoButton.requestFocus();
                            }

                            String lastSearchTerm = ApplicationController.getInstance().getLastQuery();
                            String query = lastSearchTerm;

                            AppConstants.isLoggedIn = true;

                            // Switch to the audio channel that matches the current live channel.
                            for (int i = 0; i < audioList.size(); i++) {
                                if (channelResponses != null)
                                    if (audioList.get(i).getName().equals(channelResponses.get(0).getData().getId())) {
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

        videoButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (audioList != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            try {
                                AppPreferences.setAudioOrVideo(appContext, true);
                                showToast(appContext.getResources().getString(R.string.Switching_to_video));

                                if (videoButton != null) {
                                    videoButton.setVisibility(View.GONE);
                                }
                                if (audioButton != null) {
                                    audioButton.setVisibility(View.VISIBLE);
                                }

                                // The audio artwork is hidden and the live view shown when video
                                // resumes.
                                audioArtwork.setVisibility(View.GONE);
                                liveVideoView.setVisibility(View.VISIBLE);

                                pauseButton.setVisibility(View.VISIBLE);
                                playButton.setVisibility(View.GONE);

                                // Video restarts with getSearchSource, while the audio switch uses
                                // getLastQuery.
                                String lastSearchTerm = ApplicationController.getInstance().getSearchSource();
                                if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                    ((LauncherActivity) PlayerFragment.this.q()).playVideo(lastSearchTerm);
                                }
                                Analytics.getInstance().logEvent("video play", AppConstants.SELECT_LABEL, "Player");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This is outside the try, so focus moves to audioButton even when the
                            // switch threw.
                            audioButton.requestFocus();
                            return true;
                    }
                }
                return false;
            }
        });

        playButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Any non-null list or a non-null cardContainer makes this true.
                            // cardContainer must then hold a child at Indexes.secondIndex for the
                            // focus request to work.
                            if (programList != null || audioList != null || programList2 != null || anchorList2 != null || cardContainer != null || cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (isLiveMode) {
                                if (AppPreferences.isAudioOrVideo(appContext)) {
                                    Analytics.getInstance().logEvent("video play", AppConstants.SELECT_LABEL, "Player");
                                } else {
                                    Analytics.getInstance().logEvent("Audio play", AppConstants.SELECT_LABEL, "Player");
                                }
                            } else {
                                Analytics.getInstance().logEvent("Play", "Toggle", "Player");
                            }

                            pauseButton.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.GONE);
                            pauseButton.requestFocus();

                            if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                ((LauncherActivity) PlayerFragment.this.q()).resumePlayer();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        pauseButtonAlt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // As with nextButtonFocus, any event outside live mode forces the controls visible
                // and the menu hidden.
                if (!isLiveMode) {
                    controlsLayout.setVisibility(View.VISIBLE);
                    navigationMenu.setVisibility(View.GONE);
                }

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // The inner check stops the focus request when a list is loaded but
                            // the card row has no child at Indexes.secondIndex.
                            if (programList != null || audioList != null || programList2 != null || anchorList2 != null || (cardContainer != null && cardContainer.getChildAt(Indexes.secondIndex) != null)) {
                                if (cardContainer.getChildAt(Indexes.secondIndex) != null) {
                                    cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                                }
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (isLiveMode) {
                                if (AppPreferences.isAudioOrVideo(appContext)) {
                                    Analytics.getInstance().logEvent("video play", AppConstants.SELECT_LABEL, "Player");
                                } else {
                                    Analytics.getInstance().logEvent("Audio play", AppConstants.SELECT_LABEL, "Player");
                                }
                            } else {
                                Analytics.getInstance().logEvent("Play", "Toggle", "Player");
                            }

                            nextButtonFocus.setVisibility(View.VISIBLE);
                            pauseButtonAlt.setVisibility(View.GONE);
                            nextButtonFocus.requestFocus();

                            if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                ((LauncherActivity) PlayerFragment.this.q()).resumePlayer();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        fastForwardButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (programList != null || audioList != null || programList2 != null || anchorList2 != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            // Fast-forward is skipped while the total-duration text reads zero in
                            // either form.
                            currentDuration = durationText.getText().toString();
                            Log.d("duration", "duration---" + currentDuration + "---" + currentDuration.equalsIgnoreCase("00:00"));
                            if (!currentDuration.equalsIgnoreCase("00:00:00") && !currentDuration.equalsIgnoreCase("00:00")) {
                                if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                    ((LauncherActivity) PlayerFragment.this.q()).seekForward();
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
                    // Key down clears isTimeBarActive, the same as on controlsToggleButton.
                    isTimeBarActive = false;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (programList != null || audioList != null || programList2 != null || anchorList2 != null) {
                                cardContainer.getChildAt(Indexes.secondIndex).requestFocus();
                            }
                            return true;

                        // Right returns focus to the time bar, the reverse of a single left press
                        // on the bar.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            descTimeBar.requestFocus();
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            // This button checks the current-position text rather than the
                            // duration text.
                            currentDuration = currentTimeText.getText().toString();
                            Log.d("duration", "duration---" + currentDuration + "---" + currentDuration.equalsIgnoreCase("00:00"));
                            if (!currentDuration.equalsIgnoreCase("00:00:00") && !currentDuration.equalsIgnoreCase("00:00")) {
                                if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                    ((LauncherActivity) PlayerFragment.this.q()).seekForward();
                                }
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        otherVideosButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Right and down act on every action, both down and up. Left and center check the
                // action first.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        favoriteButton.requestFocus();
                        return true;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        controlsToggleButton.requestFocus();
                        return true;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (!isLiveMode) {
                                updateMenuVisibility(true, defaultFocusPosition);
                            }
                            return true;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // The close and pause act on key up, then the next screen is chosen by
                        // featureName. For videos and favorites only isPlayerReady2 is set.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            ((LauncherActivity) PlayerFragment.this.q()).closePlayer();
                            ((LauncherActivity) PlayerFragment.this.q()).pausePlayer();
                            if (featureName.equalsIgnoreCase("programmes_feature")) {
                                ApplicationController.getInstance().getPlayerListener().openProgrammes(ApplicationController.getInstance().getPageSize(), true);
                            } else if (featureName.equalsIgnoreCase("anchors_feature")) {
                                ApplicationController.getInstance().getPlayerListener().openAnchors(ApplicationController.getInstance().getSelectedIndex(), true);
                            } else if (featureName.equalsIgnoreCase("videos_feature")) {
                                // For these two features the player is not reopened here.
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

        favoriteButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        controlsToggleButton.requestFocus();
                        return true;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        otherVideosButton.requestFocus();
                        return true;

                    // Right is consumed so focus stays on the last button in the row.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;

                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            favoriteEntry = new FavoriteItem();
                            String searchTerm = ApplicationController.getInstance().getLastSearchTerm();
                            // A favorite is filled and added only when contentId2 is numeric.
                            // Otherwise a blank FavoriteItem replaces favoriteEntry and nothing is
                            // added.
                            if (AppUtils.isNumeric(contentId2)) {
                                favoriteEntry.setContentId(Integer.parseInt(contentId2));
                                favoriteEntry.setThumbnailUrl(thumbnailUrl);
                                favoriteEntry.setChannelName(cachedChannel);
                                favoriteEntry.setCode(currentCode);
                                favoriteEntry.setSearchTerm(searchTerm);
                                Log.d(logTag, " exo_duration_play_desc " + currentTimeText.getText().toString());
                                // The stored duration is the current-position text, not the total
                                // duration.
                                favoriteEntry.setDuration(currentTimeText.getText().toString());
                                // Only the numeric id goes to favoritesManager. The filled item
                                // stays in favoriteEntry.
                                favoritesManager.addFavorite(Integer.parseInt(contentId2));
                            }
                        }
                        return true;
                }
                return false;
            }
        });

        // Two presses within the delay seek; a single left press moves focus to the button beside the bar.
        descTimeBar.setOnKeyListener(new View.OnKeyListener() {
            // Every key event that reaches the bar sets isTimeBarActive, even keys this listener
            // does not handle. Other buttons clear it on key down, so the flag tells whether the
            // bar last received a key.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                isTimeBarActive = true;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        Log.d(logTag, "KEYCODE_DPAD_LEFT keycode " + keyCode + " event.getAction() " + event.getAction());
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // getDownTime() is the time of the first press, and auto-repeat events
                            // keep that value. Holding the key therefore appends equal timestamps
                            // whose difference is 0, the list is not cleared, and each posted
                            // check sees two or more entries and seeks.
                            leftKeyPresses.add(event.getDownTime());

                            // The check runs 500 ms later and reads the list size at that moment,
                            // not when it was posted. Presses at 0 and 300 ms give two entries, so
                            // the checks at 500 and 800 ms both seek backward. A lone press leaves
                            // one entry, so its check moves focus instead.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (leftKeyPresses.size() >= 2) {
                                        if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                            ((LauncherActivity) PlayerFragment.this.q()).seekBackward();
                                        }
                                    } else {
                                        fastForwardButtonPlayDesc.requestFocus();
                                    }
                                }
                            }, 500L);
                        } else if (event.getAction() == KeyEvent.ACTION_UP) {

                            // Only the last two down-times are compared, and only on key up. A new
                            // press 1500 ms after the previous one first grows the list to three.
                            // Its own key up then clears it, usually before the 500 ms check runs,
                            // so the check sees an empty list and moves focus.
                            if (leftKeyPresses.size() >= 2) {
                                List<Long> sublist = leftKeyPresses.subList(leftKeyPresses.size() - 2, leftKeyPresses.size()); //subList(fromIndex, toIndex)
                                long diff = sublist.get(1) - sublist.get(0);
                                Log.d(logTag, " KEYCODE_DPAD_LEFT diff " + diff + " sublist 1 = " + sublist.get(1));
                                // In this code this is the only place the left list is emptied.
                                // Gaps of 1000 ms or less keep adding entries, so any later press
                                // within that window still counts as a double press.
                                if (diff > 1000) {
                                    leftKeyPresses.clear();
                                }
                            }
                        }
                        // Both key down and key up are consumed, so left never moves focus off the
                        // bar by default focus search.
                        return true;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        Log.d(logTag, "KEYCODE_DPAD_RIGHT keycode " + keyCode +
                                " event.getAction() " + event.getAction() + " event.getDownTime() " + event.getDownTime() + " event.getEventTime() " + event.getEventTime() + " event.getRepeatCount() " + event.getRepeatCount());
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            rightKeyPresses.add(event.getDownTime());

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Right presses only ever seek forward. A single right press
                                    // does nothing after the delay, unlike left, which moves focus
                                    // to fastForwardButtonPlayDesc.
                                    if (rightKeyPresses.size() >= 2) {
                                        currentDuration = currentTimeText.getText().toString();
                                        Log.d("duration", "duration---" + currentDuration + "---" + currentDuration.equalsIgnoreCase("00:00"));
                                        // The seek is skipped while the current-position text
                                        // reads zero in either the mm:ss or hh:mm:ss form.
                                        if (!currentDuration.equalsIgnoreCase("00:00:00") && !currentDuration.equalsIgnoreCase("00:00")) {
                                            if (((LauncherActivity) PlayerFragment.this.q()) != null) {
                                                ((LauncherActivity) PlayerFragment.this.q()).seekForward();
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
                                // In this code this is the only place the right list is emptied.
                                // It follows the same 1000 ms rule as the left list.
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

}
