/*
 * Hosts one shared player view and swaps two fragments over its controller frame: a landing page
 * tagged "LandingPage" and a player screen tagged "player_screen". onResume gets the PlayerManager
 * and attaches it to the view, and onPause saves, pauses and releases it. onUserLeaveHint marks a
 * refresh so the next onResume either only hides the landing page or opens a fresh player screen.
 * Playback requests from fragments, connectivity changes and landing calls meet in
 * resolvePlayback, playLanding or showAudioChannel, which hand a URL to the shared PlayerManager.
 * Coordination relies on static flags in AppConstants and the ApplicationController singleton, so
 * the order of these calls matters.
 */
package com.quaronor.PlayerSingleInstance.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quaronor.Db.BookRecord;
import com.quaronor.PlayerSingleInstance.Fragment.LandingFragment2;
import com.quaronor.PlayerSingleInstance.Fragment.PlayerFragment;
import com.quaronor.PlayerSingleInstance.PlayerViews.PlayerManager;
import com.quaronor.PlayerSingleInstance.PlayerViews.PlayerView;
import com.quaronor.PlayerSingleInstance.player.PlaybackListener;
import com.quaronor.PlayerSingleInstance.player.PlayerController;
import com.quaronor.PlayerSingleInstance.player.PlayerMarker;
import com.quaronor.PlayerSingleInstance.player.TextListener;
import com.quaronor.PlayerSingleInstance.player.VisibilityListener;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.NoOpLogger;
import com.quaronor.callbacks.PlayerControls;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.Channel;
import com.quaronor.model.LiveChannelResponse;
import com.quaronor.network.ServerSetting;
import com.quaronor.notifications.ui.BaseActivity;
import com.quaronor.preferences.AppPreferences;

public class LauncherActivity extends BaseActivity
        implements LandingFragment2.OnLiveUrlListener, PlayerFragment.ScaleListener, TextListener, VisibilityListener, PlayerMarker, PlaybackListener, PlayerController, PlayerControls {
    public static final String TAG = "LauncherActivity";
    public boolean isResumed = false;
    /**
     * Public so other classes can set it; within this class it is only logged in onCreate.
     */
    public boolean isComingBackFromDescription = false;
    public boolean isPendingFlag = false;
    /**
     * Fragments are placed in this view's controller frame layout; it is set to null in onDestroy,
     * after which methods that use it cannot run.
     */
    public PlayerView playerView;
    /**
     * Created in onCreate, then replaced by the instance found under the "LandingPage" tag in
     * showLandingPage and onResume.
     */
    LandingFragment2 landingFragment;
    /**
     * Set by showPlayerScreen and onUserLeaveHint; onPause uses it to save the player's seek
     * history.
     */
    private PlayerFragment playerScreenFragment;
    /**
     * Assigned only in onResume, so methods that use it without a null check (playLanding,
     * releasePlayer, getplayerObj, the seek methods) must run after the first onResume.
     */
    private PlayerManager playerViewHelper;
    private Dialog exitDialog;
    private BookRecord channelData;
    private LinearLayout overlayLayout;
    private View audioLiveView;
    private View shutterView;
    /**
     * Starts true; onUserLeaveHint clears it when the user leaves from a visible player screen,
     * and onResume sets it back after acting on it.
     */
    private boolean isReturnFromHome = true;
    /**
     * Date marker read from preferences, compared with the current title to decide whether the
     * cache is cleared at start-up.
     */
    private String lastCacheDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launcher);
        setConnectivityListener(this);
        audioLiveView = LayoutInflater.from(this).inflate(R.layout.audio_live_channel, null);
        AppUtils.showLoadingOverlay(this);
        Log.d(TAG,
                "isComingBackFromPlayerDescriptionFragment-=-onCreate" + isComingBackFromDescription);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerView = findViewById(R.id.exo_player_view);
        overlayLayout = findViewById(R.id.playerOverlayView);
        // Resize mode 0 is applied only when the package name contains either of the two
        // configured strings.
        if (getPackageName().contains(getString(R.string.contains_India)) || getPackageName().contains(getString(R.string.containsPackageAajtak))) {
            playerView.setResizeMode(0);
        }
        playerView.setListener(this);
        shutterView = findViewById(R.id.exo_shutter);
        // Autoplay is switched on before the landing fragment is created.
        AppConstants.isAutoPlay = true;
        landingFragment = new LandingFragment2();
        landingFragment.startPurchase(this);
        lastCacheDate = AppPreferences.getCacheClearDateTime();
        NoOpLogger.log("LauncherActivityCache", "isCacheClearEnabled -->> " + BaseActivity.getCurrentTitle() + " LocalDateTime -->>" + lastCacheDate);
        // Example: stored marker "A" and current title "B" saves "B" and clears the cache; a later
        // onCreate with title "B" skips the clear. An empty stored marker also triggers it. The
        // marker is saved first and the clear runs on a background thread, keeping the disk work
        // off the UI thread.
        if (BaseActivity.getCurrentTitle() != null) {
            if (!BaseActivity.getCurrentTitle().equals(lastCacheDate) || lastCacheDate.isEmpty()) {
                AppPreferences.setCacheClearDateTime(BaseActivity.getCurrentTitle());
                NoOpLogger.log("LauncherActivityCache", "SAVE LocalDateTime -->>" + AppPreferences.getCacheClearDateTime());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        clearCache(LauncherActivity.this);
                    }
                }).start();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public PlayerFragment getPlayerFragment() {
        return (PlayerFragment) findFragment("player_screen");
    }

    /**
     * Runs when the user leaves with the home button. Only when the player screen is visible and
     * the network is up does it record the content position, sync seek history and clear
     * isReturnFromHome. onResume then sees the refresh flag and only hides the landing page,
     * leaving the existing player screen.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Ads are re-enabled on every leave hint, whichever screen is showing.
        AppConstants.isAdsEnabled = true;
        playerScreenFragment = getPlayerFragment();
        if (playerScreenFragment != null) {
            Log.d(TAG, "KEYCODE_DPAD_CENTER--onUserLeaveHint");
            if (playerScreenFragment.isVisible() && AppConstants.isNetworkAvailable) {
                ApplicationController.getInstance().setRefreshing(true);
                Log.d(TAG, "Home button pressed");
                if (getplayerObj() != null) {
                    AppConstants.lastUpdateTime = getplayerObj().getContentPosition();
                }
                playerScreenFragment.syncHistorySeek();
                isReturnFromHome = false;
                Log.d(TAG, "getContentPosition()" + AppConstants.lastUpdateTime);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys are handled only while the player view has an active or pending screen; otherwise
        // false is returned so the event is not consumed here.
        if (playerView.screenActive || playerView.pendingScreen != null) {
            // With controls hidden, any key brings up the current fragment's screen and is
            // consumed; the third argument is true only for DPAD_DOWN.
            if (!playerView.controller.isControlsVisible()) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (landingFragment != null && landingFragment.isVisible()) {
                        playerView.showScreen(true, "LandingPage", true);
                    } else {
                        playerView.showScreen(true, "player_screen", true);
                    }
                } else {
                    if (landingFragment != null && landingFragment.isVisible()) {
                        playerView.showScreen(true, "LandingPage", false);
                    } else {
                        playerView.showScreen(true, "player_screen", false);
                    }
                }
                return true;
            } else {
                // With controls visible and the landing page showing, only BACK key-down events
                // act here; other keys on the landing page return false.
                if (landingFragment != null && landingFragment.isVisible()) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        Log.d(TAG,
                                " StringConstants.LANDING_PAGE_SHOWING = "
                                        + AppConstants.lastPosition
                                        + "  getSelectedMenuItem()= "
                                        + ApplicationController.getInstance().getCurrentLanguage()
                                        + " isComeFromSearchPage = "
                                        + AppConstants.isLoadingMore);
                        // lastPosition is reset to 0 after returning to live TV, so the next BACK
                        // takes the search or exit branch instead.
                        if (AppConstants.lastPosition == 1) {
                            ApplicationController.getInstance().getPlayerListener()
                                    .updateMenuPositionFromLauncher(1);
                            AppConstants.lastPosition = 0;
                            ApplicationController.getInstance().getPlayerListener().showLiveTv();
                        } else if (AppConstants.isLoadingMore) {
                            ApplicationController.getInstance().getPlayerListener()
                                    .prepareSearchScreen(false);
                        } else {
                            AppUtils.dismissProgress();
                            AppUtils.dismissBottomProgress();
                            try {
                                showExitDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return false;
    }

    /**
     * Builds the exit prompt from the customized_dialog layout with Yes and No buttons, and No
     * takes focus as the default choice. Yes sets isExiting and calls finishAffinity, which
     * finishes this activity and those below it in the task.
     */
    private void showExitDialog() {
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.customized_dialog);
        final TextView textOk = (TextView) exitDialog.findViewById(R.id.text);
        final Button btnYes = (Button) exitDialog.findViewById(R.id.btn_yes);
        btnYes.setText(getResources().getString(R.string.yes));
        btnYes.setVisibility(View.VISIBLE);
        final Button btnNo = (Button) exitDialog.findViewById(R.id.btn_no);
        btnNo.setText(getResources().getString(R.string.No));
        btnNo.setVisibility(View.VISIBLE);
        btnNo.requestFocus();
        textOk.setText(getString(R.string.exit_alert_dialog_message));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AppConstants.isExiting = true;
                    finishAffinity();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        try {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            // Progress indicators and both ErrorDialogManager dialogs are dismissed first, so the
            // exit prompt is the only dialog on screen.
            AppUtils.dismissProgress();
            AppUtils.dismissBottomProgress();
            ErrorDialogManager.getInstance(this).dismissErrorDialog();
            ErrorDialogManager.getInstance(this).dismissSecondaryDialog();
            if (exitDialog != null && !exitDialog.isShowing()) {
                exitDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onHomePress--onStop");
        // Audio focus is given up in both onPause and onStop.
        abandonAudioFocus2(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ErrorDialogManager.cancelToast();
        abandonAudioFocus2(this);
        Log.d(TAG, "onHomePress--onPause");
        // Seek history is saved before the manager pauses, saves and releases the player, while
        // the player still holds the current position.
        if (playerScreenFragment != null) {
            playerScreenFragment.saveHistorySeek();
        }
        try {
            if (playerViewHelper != null) {
                playerViewHelper.pausePlayback();
                playerViewHelper.pauseAndSave();
                playerViewHelper.release2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LandingFragment2 getLandingFragment() {
        return (LandingFragment2) findFragment("LandingPage");
    }

    /**
     * Releases the player and dismisses dialogs owned by this activity before super.onDestroy, and
     * drops the player references.
     */
    @Override
    public void onDestroy() {
        if (playerViewHelper != null) {
            playerViewHelper.release2();
        }
        playerViewHelper = null;
        AppUtils.dismissLoadingProgress();
        playerView = null;
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        ErrorDialogManager.getInstance(this).dismissErrorDialog();
        ErrorDialogManager.getInstance(this).dismissSecondaryDialog();
        super.onDestroy();
    }

    /**
     * The TAG parameter shadows the class constant, so inside this method it is the fragment tag.
     * "LandingPage" replaces everything in the controller frame and ignores backStackTag. Any
     * other tag hides the landing fragment and adds the new one above it, with a back-stack entry
     * so BACK pops back to the landing page. commitAllowingStateLoss lets the transaction run even
     * after the activity state has been saved.
     */
    public void showFragment(Fragment fragment, String TAG, String backStackTag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            if (TAG.equalsIgnoreCase("LandingPage")) {
                transaction.replace(playerView.getControllerFrameLayoutID(), fragment, TAG);
                transaction.show(landingFragment);
            } else {

                transaction.hide(landingFragment);
                transaction.add(playerView.getControllerFrameLayoutID(), fragment, TAG);
                transaction.addToBackStack(backStackTag);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the record, publishes it to ApplicationController and forwards it to the landing
     * fragment when one is attached.
     */
    public void setChannelData(BookRecord data) {
        channelData = data;
        ApplicationController.getInstance().setPrimaryDb(channelData);
        if (getLandingFragment() != null) {
            getLandingFragment().onBookRecordChanged(channelData);
        }
    }

    /**
     * super runs first, so the back stack is popped before the footer flag is checked. With
     * isFooterVisible false the flag is set and the activity stays open; with it true the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(TAG, " menu item = " + ApplicationController.getInstance().getCurrentLanguage());
        Log.d(TAG, " StringConstants.shouldFinishLauncher " + AppConstants.isFooterVisible);
        if (!AppConstants.isFooterVisible) {
            AppConstants.isFooterVisible = true;
            Log.d(TAG, "onResumeLauncher4");
        } else {
            finish();
        }
    }

    /**
     * Creates a new PlayerFragment on each call; the launcher and arguments are attached before
     * the transaction adds it above the hidden landing page.
     */
    public void showPlayerScreen(Bundle arguments) {
        playerScreenFragment = new PlayerFragment();
        playerScreenFragment.attachLauncher(this);
        playerScreenFragment.setArguments(arguments);
        showFragment(playerScreenFragment, "player_screen", null);
    }

    public void showLandingPage() {
        landingFragment = getLandingFragment();
        showFragment(landingFragment, "LandingPage", null);
    }

    /**
     * Shutter background is chosen by a case-insensitive match on two channel names, with a
     * default for all others. The URL is played only when it is non-null and non-empty.
     */
    public void setChannelBackground(String url, String channelName) {
        try {
            if (channelName.equalsIgnoreCase("India Today")) {
                shutterView.setBackground(getResources().getDrawable(R.drawable.it_audio_bg));
            } else if (channelName.equalsIgnoreCase("Aaj Tak")) {
                shutterView.setBackground(getResources().getDrawable(R.drawable.at_audio_bg));
            } else {
                shutterView.setBackground(getResources().getDrawable(R.drawable.audio_bg_default));
            }
            if (url != null && !url.equalsIgnoreCase("")) {
                playerViewHelper.playUrl(url, this);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void showAudioChannel(String Url, String channel,
                                 LiveChannelResponse liveChannelResponse, Channel channelList) {
        // channelList is read here, before the try block.
        Log.d(TAG,
                " OnPlayAudioDynamic " + Url + " channel " + channel + " channelList "
                        + channelList.getShareDescription());
        ImageView imageView = audioLiveView.findViewById(R.id.logoIv);
        TextView text = audioLiveView.findViewById(R.id.audioDesc);
        try {
            // The icon URL passes through ServerSetting.rewrite before Glide loads it into the
            // shared audio view.
            Glide.with(this).load(ServerSetting.rewrite(channelList.getIcon())).into(imageView);
            text.setText(channelList.getShareDescription());
            // audioLiveView is a single view inflated in onCreate. Adding it while it still has a
            // parent throws, so it is removed from the overlay first. onPlayVideo also removes it.
            playerView.getOverlayFrameLayout().removeView(audioLiveView);
            playerView.getOverlayFrameLayout().addView(audioLiveView);
            if ((Url != null && !Url.equalsIgnoreCase(""))) {
                playerViewHelper.playUrl(Url, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayVideo(String url) {
        Log.d(TAG, "Here--->>>>> onPlayVideo: ---->>>>>");
        Log.d(TAG, AppConstants.isPushEnabled + " onPlayVideo");
        // isPushEnabled works as a one-shot skip. playLanding sets it, so the next onPlayVideo
        // only clears it and plays nothing. A later call with a non-empty URL restores the home
        // background, removes the audio overlay and goes through resolvePlayback.
        if (AppConstants.isPushEnabled) {
            AppConstants.isPushEnabled = false;
        } else {
            if (url != null && !url.equalsIgnoreCase("")) {
                shutterView.setBackground(getResources().getDrawable(R.drawable.homescreen_bg));
                playerView.getOverlayFrameLayout().removeView(audioLiveView);
                resolvePlayback(url);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void playLanding(String data, boolean allowAudio) {
        // Set even when data is empty, so the next onPlayVideo call is skipped either way.
        AppConstants.isPushEnabled = true;
        Log.d(TAG, "playvideolanding" + data);
        shutterView.setBackground(getResources().getDrawable(R.drawable.homescreen_bg));
        if (data != null && !data.equalsIgnoreCase("")) {
            playerViewHelper.playFromLandingPage(data, this, allowAudio);
        }
    }

    public void setLandingAudio(boolean b) {
        if (getLandingFragment() != null) {
            getLandingFragment().menuVisibilityChanged(b);
        }
    }

    public boolean isLandingPlaying() {
        return getLandingFragment().isVisible();
    }

    public void refreshPlayerScreen() {
        PlayerFragment fragment = (PlayerFragment) findFragment("player_screen");
        if (fragment != null) {
            fragment.requestDefaultFocus();
        }
    }

    public Fragment findFragment(String TAG) {
        return getSupportFragmentManager().findFragmentByTag(TAG);
    }

    /**
     * Only pauses playback through the manager.
     */
    public void releasePlayer() {
        playerViewHelper.pausePlayback();
    }

    /**
     * Calls play2 on the shared manager.
     */
    public void hidePlayer() {
        playerViewHelper.play2();
    }

    public void seekForward() {
        // A new dispatcher is created per call with its default fast-forward and rewind
        // increments, acting on the player from getplayerObj.
        new DefaultControlDispatcher().dispatchFastForward(getplayerObj());
    }

    public void seekBackward() {
        new DefaultControlDispatcher().dispatchRewind(getplayerObj());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TAG", "onResumeLauncher");
        // The manager is fetched and attached to the view on every resume, because onPause
        // released it.
        requestAudioFocus2(this);
        playerViewHelper = PlayerManager.getInstance(this);
        if (playerViewHelper != null) {
            playerViewHelper.setupPlayer(this, playerView);
            playerViewHelper.setActivity(this);
        }
        if (playerView != null && playerView.controller != null) {
            playerView.controller.hideControls();
        }

        Log.d(TAG, "duration" + playerView.getContentPosition());
        // Three cases follow. Refreshing after leaving from the player screen only hides the
        // landing page. Refreshing otherwise opens a new player screen from the intent extras with
        // ads off. With no refresh, the landing page is shown, and its back-stack name is ignored
        // by showFragment. The refresh flag is cleared after either refreshing case.
        if (ApplicationController.getInstance().isRefreshing()) {
            Log.d(TAG, " getReturnToPlayer true ");
            if (!isReturnFromHome) {
                landingFragment = getLandingFragment();
                if (landingFragment != null && landingFragment.isVisible()) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(landingFragment);
                    transaction.commit();
                }
                isReturnFromHome = true;
            } else {
                Log.d(TAG, " getReturnToPlayer false");
                Log.d(TAG,
                        "caaaa--- onResume - if getReturnToPlayer() - "
                                + ApplicationController.getInstance().isRefreshing());
                Bundle arguments = getIntent().getExtras();
                AppConstants.isAdsEnabled = false;
                showPlayerScreen(arguments);
            }
            ApplicationController.getInstance().setRefreshing(false);
        } else {
            Log.d(TAG, "caaaa--- onResume - else getReturnToPlayer() - "
                    + ApplicationController.getInstance().isRefreshing());
            showFragment(landingFragment, "LandingPage", "LandingPage");
        }
    }

    public void startPlayback() {
        // Intro display is turned off before the view is started or stopped.
        AppConstants.showIntro = false;
        playerViewHelper.startView();
    }

    public void stopPlayback() {
        AppConstants.showIntro = false;
        playerViewHelper.stopView();
    }

    @Override
    public long computeOffset(boolean confirm, long mOffset, long mDuration, long mediaDuration) {
        if (getPlayerFragment() != null) {
            getPlayerFragment().updateProgress(confirm, mOffset, mDuration, mediaDuration);
        }
        return mOffset;
    }

    @Override
    public SimpleExoPlayer getplayerObj() {
        // Delegates to the manager, so it needs onResume to have set playerViewHelper.
        return playerViewHelper.getplayerObj();
    }

    public void updateBackFragment() {
        // The player fragment takes priority; the landing fragment is notified only when no player
        // fragment is found.
        PlayerFragment mPlayer = getPlayerFragment();
        LandingFragment2 landingFragment = getLandingFragment();
        if (mPlayer != null) {
            mPlayer.saveAndOpenItem(this);
        } else if (landingFragment != null) {
            landingFragment.onPlayerAttached(this);
        }
    }

    public void onNavigationResult(int position, int size, String movePopup) {
        PlayerFragment playerScreenFragment = getPlayerFragment();
        LandingFragment2 LandingFragment = getLandingFragment();
        if (movePopup.equals("")) {

        }
    }

    public void reloadSavedUrl() {
        // Replays the saved search source only for purchased users.
        if (AppConstants.isPurchased) {
            resolvePlayback(ApplicationController.getInstance().getSearchSource());
        }
    }

    /**
     * Each menu handler navigates first, then logs a "Menu Header" analytics event with its own
     * label.
     */
    public void onHomeMenuClicked() {
        navigateToSettings();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, AppConstants.SETTINGS_KEY);
    }

    public void onNotificationMenuClicked() {
        navigateToNotification();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "notification_screen");
    }

    public void onWatchHistoryClicked() {
        navigateToHistory();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "watch_history");
    }

    public void onBookmarkClicked() {
        navigateToBookMark();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "Bookmark");
    }

    public void onSearchClicked() {
        navigateToSearch();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "search_screen");
    }

    /**
     * Hides the controls and has the manager pause and save the position; resumePlayback only
     * shows the controls again and does not restart playback.
     */
    public void suspendPlayback() {
        playerView.controller.hideControls();
        playerViewHelper.pauseAndSave();
    }

    public void resumePlayback() {
        playerView.controller.showControls();
    }

    /**
     * These player callbacks only change focus or buttons on the player fragment: play focuses
     * play, pause focuses next, stop shows the play button and release shows the pause button.
     * Each does nothing when no player fragment is attached.
     */
    @Override
    public void play() {
        PlayerFragment playerFragment = getPlayerFragment();
        if (playerFragment != null) {
            playerFragment.focusPlayButton();
        }
    }

    @Override
    public void pause() {
        PlayerFragment playerFragment = getPlayerFragment();
        if (playerFragment != null) {
            playerFragment.focusNextButton();
        }
    }

    @Override
    public void stop() {
        PlayerFragment playerFragment = getPlayerFragment();
        if (playerFragment != null) {
            playerFragment.showPlayButton();
        }

    }

    @Override
    public void release() {
        PlayerFragment playerFragment = getPlayerFragment();
        if (playerFragment != null) {
            playerFragment.showPauseButton();
        }
    }

    /**
     * Tells the landing fragment it is ready on playback start and hidden on pause.
     */
    @Override
    public void onPlay() {
        LandingFragment2 landingFragment = getLandingFragment();
        if (landingFragment != null) {
            landingFragment.onLandingReady();
        }
    }

    @Override
    public void onPause2() {
        LandingFragment2 landingFragment = getLandingFragment();
        if (landingFragment != null) {
            landingFragment.onLandingHidden();
        }
    }

    @Override
    public void onMessage(String message) {
        Log.d(TAG, " adsFailedPlayed = " + message);
    }

    @Override
    public void onUnreadCountChanged(int newUnreadCount) {
    }

    /**
     * visible false sets isPlaying and replaces any error dialog with the no-internet dialog.
     * visible true dismisses the dialog and resumes playback: purchased users get the search
     * source and others the last search term.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        Log.d("networkCheck", "isNetwork - " + visible);
        if (!visible) {
            AppConstants.isPlaying = true;
            ErrorDialogManager.getInstance(this).dismissErrorDialog();
            ErrorDialogManager.getInstance(this).showNoInternetDialog();
        } else {
            AppConstants.isPlaying = false;
            ErrorDialogManager.getInstance(this).dismissErrorDialog();

            if (AppConstants.isPurchased) {

                resolvePlayback(ApplicationController.getInstance().getSearchSource());
            } else {
                resolvePlayback(ApplicationController.getInstance().getLastSearchTerm());

            }
        }
    }

    /**
     * When MOVE_FROM_KEY matches any of nine return markers, compared case-insensitively, the url
     * argument is ignored. The last search term then plays through playLanding with audio off, and
     * the landing page returns to live TV. For example, "backfromsearch" matches "BACKFROMSEARCH".
     * Otherwise the url plays directly when the manager exists. Exceptions are printed, not
     * rethrown.
     */
    public void resolvePlayback(String url) {
        Log.d(TAG,
                " checkusercomefromfromback " + AppConstants.MOVE_FROM_KEY + " url " + url);

        try {
            if (AppConstants.MOVE_FROM_KEY.equalsIgnoreCase("BACKFROM_ANCHOR_DETAILS")
                    || AppConstants.MOVE_FROM_KEY.equalsIgnoreCase("BACKFROMBOOKMARK")
                    || AppConstants.MOVE_FROM_KEY.equalsIgnoreCase("BACKFROMFAVORITE")
                    || AppConstants.MOVE_FROM_KEY.equalsIgnoreCase("BACKFROMHISTORY")
                    || AppConstants.MOVE_FROM_KEY.equalsIgnoreCase("BACKFROMNOTIFICATION")
                    || AppConstants.MOVE_FROM_KEY.equalsIgnoreCase("BACKFROMSEARCH")
                    || AppConstants.MOVE_FROM_KEY.equalsIgnoreCase("BACKFROMVIEWALL")
                    || AppConstants.MOVE_FROM_KEY.equalsIgnoreCase("termsandcondition")
                    || AppConstants.MOVE_FROM_KEY.equalsIgnoreCase("SubscriptionScreen")) {
                Log.d(TAG,
                        " checkusercomefromfromback getVideoURL"
                                + ApplicationController.getInstance().getLastSearchTerm());
                playLanding(ApplicationController.getInstance().getLastSearchTerm(), false);
                getLandingFragment().showLiveTv();
                getLandingFragment().restoreLiveTvFocus();
                Log.d("playing", "landing method playing");
            } else {
                if (playerViewHelper != null) {
                    playerViewHelper.playUrl(url, this);
                    getLandingFragment().restoreLiveTvFocus();
                    Log.d("playing", "normal method playing");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void scaleIn(View view) {
        scaleInAnimation(view);
    }

    @Override
    public void scaleOut(View view) {
        scaleOutAnimation(view);
    }

    /**
     * Requests focus with the platform's listener-less AudioManager call on the music stream; the
     * result is only logged and playback is not gated on it.
     */
    public static void requestAudioFocus2(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d(TAG, "Audio focus received");
        } else {
            Log.d(TAG, "Audio focus NOT received");
        }
    }

    public static void abandonAudioFocus2(Context context) {
        Log.d(TAG, "Audio focus NOT received");
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Passes the same null listener that requestAudioFocus2 used.
        audioManager.abandonAudioFocus(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, " before onActivityResult " + data);
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, " after  onActivityResult " + data);
    }

}
