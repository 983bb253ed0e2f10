/*
 * Holds one shared ExoPlayer for the app and plays URLs through it. setupPlayer builds the player
 * with a data source that rewrites every request URI through ServerSetting and with an ads loader
 * that getAdsLoader creates on demand. playUrl or playFromLandingPage then turn a URL into a
 * MediaItem, which may carry a pre-roll ad tag picked from BaseActivity's ad list, prepare it and
 * start playback. Player events refresh the view's controller and show or dismiss progress
 * indicators; while buffering, a repeating check asks LauncherActivity to reload the stream after
 * a stall. The listeners use the player view and the activity without null checks, so setupPlayer
 * and setActivity must both run before playback events arrive, and release2 tears down the player
 * and ads loader until setupPlayer runs again.
 */
package com.quaronor.PlayerSingleInstance.PlayerViews;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.quaronor.R;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;
import com.google.android.exoplayer2.MediaItem;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.PlayerSingleInstance.player.PlaybackListener;
import com.quaronor.PlayerSingleInstance.player.PlayerController;
import com.quaronor.PlayerSingleInstance.player.TextListener;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.callbacks.PlayerControls;
import com.quaronor.callbacks.Tagged;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.AdResponse;
import com.quaronor.network.ServerSetting;
import com.quaronor.notifications.ui.BaseActivity;

import java.net.InetAddress;
import java.util.ArrayList;

public final class PlayerManager implements PlaybackListener, PlayerController, Tagged, PlayerControls {
    private LauncherActivity launcherActivity;
    private Context context;
    /**
     * Created by the first getInstance call; every later call returns this same object, whatever
     * context it is given.
     */
    private static PlayerManager instance;
    private final int checkIntervalMs = 5000;
    private final DataSource.Factory dataSourceFactory;
    private final DataSource.Factory bandwidthDataSourceFactory;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private com.google.android.exoplayer2.ext.ima.ImaAdsLoader adsLoader;
    private long savedPosition;
    Runnable bufferRunnable;
    /**
     * bufferTimer counts seconds of non-playing time in steps of 5, triggerTime is the threshold
     * that starts a reload, and retryCount is compared with retryLimit; stopBufferCheck puts the
     * first three back to 0, 30 and 0.
     */
    private int retryCount = 0, bufferTimer = 0, triggerTime = 30;
    private int retryLimit = 2;
    /**
     * Set by createMediaItem when it attaches an ad tag. The state listener clears it after
     * reporting a READY, playing, non-ad state as AdErrorEvent.
     */
    private Boolean shouldAdPlay = false;
    private TextListener analytics;
    String logTag = getClass().getName();

    /**
     * Lazy and unsynchronized: only the context from the first call reaches the constructor and is
     * kept for the manager's lifetime, and later contexts are ignored here.
     */
    public static PlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerManager(context);
        }
        return instance;
    }

    private PlayerManager(Context context) {
        this.context = context;
        // Every request URI passes through ServerSetting.rewrite before the default data source
        // opens it, so manifests and segments loaded through this factory all follow the rewritten
        // host.
        dataSourceFactory = new ResolvingDataSource.Factory(new DefaultDataSourceFactory(
                context, Util.getUserAgent(context, context.getString(R.string.application_name))), spec -> spec.withUri(Uri.parse(ServerSetting.rewrite(spec.uri.toString()))));

        bandwidthDataSourceFactory = new DefaultDataSourceFactory(
                context, Util.getUserAgent(context, context.getString(R.string.application_name)), new DefaultBandwidthMeter());


    }

    /**
     * Must run before playUrl, playFromLandingPage or play2 can do anything, because they return
     * early while player is null. onPlayerError later casts this context to Activity, so it has to
     * be an Activity.
     */
    public void setupPlayer(final Context context, final PlayerView playerView) {
        this.playerView = playerView;
        final com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(context);
        trackSelector.setParameters(trackSelector.buildUponParameters().build());

        final ErrorDialogManager errorDialog = ErrorDialogManager.getInstance(context);
        errorDialog.setPlayerViews(this);
        // The media source factory calls getAdsLoader for items that carry an ad tag, so a loader
        // exists only once such an item is prepared. The player view serves as the ad view the ad
        // overlay uses.
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setMediaSourceFactory(
                new DefaultMediaSourceFactory(dataSourceFactory).setAdsLoaderProvider(this::getAdsLoader).setAdViewProvider(playerView)).build();

        playerView.setPlayer(player);
        // Setup player callbacks
        playerView.controller.setListenerPlayerManager(this);
        playerView.controller.setListenerWheatherWidget(this);
        player.addListener(new com.google.android.exoplayer2.Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int i) {
                Log.d("PlayerManager", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerManager", "onTracksChanged");
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // The controller's buttons, navigation and progress are refreshed on every state
                // change, before the state-specific handling below.
                playerView.controller.updatePlayPauseButton();
                playerView.controller.updateNavigation();
                playerView.controller.updateProgress();
                Log.d("onPlayerStateChanged", "playbackState - " + playbackState);
                Log.d("onPlayerStateChanged", "adsPlayed " + player.isPlayingAd() + player.isPlaying() + " shouldAdPlay = " + String.valueOf(shouldAdPlay));
                setupVideoSizeListener();
                // 4 = ended, 2 = buffering, 1 = idle, 3 = ready
                if (playbackState == 4) {
                    launcherActivity.updateBackFragment();
                } else if (playbackState == 2) {
                    // The first buffering while showIntro is false only flips the flag, so no
                    // spinner is shown that time; later buffering shows the center progress. Both
                    // paths start the stall check.
                    if (!AppConstants.showIntro) {
                        AppConstants.showIntro = true;
                    } else {
                        AppUtils.showCenterProgressSafe(context);
                        Log.d("TAG", "onPlayerStateChanged");
                    }
                    startBufferCheck();
                } else if (playbackState != 1 && !AppConstants.isPlaying) {
                    AppUtils.dismissLoadingProgress();
                    AppUtils.dismissProgress();
                    AppUtils.dismissBottomProgress();
                    errorDialog.dismissErrorDialog();
                }
                // An ad tag was requested, yet at READY the content plays without an ad, so the
                // missing ad is reported once. Clearing the flag stops later READY events from
                // reporting it again.
                if (playbackState == 3 && shouldAdPlay && player.isPlaying() && !player.isPlayingAd()) {
                    Log.d("onPlayerStateChanged", "AdErrorEvent " + player.isPlayingAd() + player.isPlaying());
                    analytics.onMessage("AdErrorEvent");
                    shouldAdPlay = false;
                }
            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerManager", "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerManager", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // The setupPlayer context serves both as the dialog's activity and for posting the
                // result back to the UI thread.
                Activity activity = (Activity) context;
                errorDialog.setActivity(activity);
                // The lookup runs on a worker thread; its result is handled on the UI thread.
                new Thread(() -> {
                    final boolean internetAvailable = isInternetAvailable();
                    activity.runOnUiThread(() -> {
                        Log.d("PlayerManager", "onPlayerError: " + error + " isInternetAvailable " + internetAvailable);
                        // With a network, the progress indicators are cleared, and the dialog
                        // appears only when AppConstants.isErrorState is set. Without a network,
                        // the spinner stays up and the activity is told about visibility instead
                        // of an error being shown.
                        if (internetAvailable) {
                            AppUtils.dismissProgress();
                            AppUtils.dismissBottomProgress();
                            if (AppConstants.isErrorState) errorDialog.showPlayerError(error);
                        } else {
                            AppUtils.showCenterProgressSafe(PlayerManager.this.context);
                            launcherActivity.onVisibilityChanged(true);
                        }
                    });
                }).start();
            }

            @Override
            public void onPositionDiscontinuity(int totalCount) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters effect) {

            }

        });
        playerView.setUseController(true);

    }

    /**
     * Resolves the host of the rewritten probe URL by DNS, which blocks the caller; this is why
     * onPlayerError calls it off the UI thread. A successful lookup returns true, and any
     * exception, such as an unknown host, returns false.
     */
    private boolean isInternetAvailable() {
        try {
            // The probe host goes where the app's requests go (the stand-in, when it is set).
            InetAddress ipAddr = InetAddress.getByName(Uri.parse(ServerSetting.rewrite("https://google.com")).getHost());
            return !ipAddr.equals("");

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Creates the loader when none is held and keeps it. Every call attaches it to the current
     * player again; after release2 a new loader is built.
     */
    private com.google.android.exoplayer2.source.ads.AdsLoader getAdsLoader(MediaItem.AdsConfiguration adTagDataSpec) {
        if (adsLoader == null) {
            adsLoader = new com.google.android.exoplayer2.ext.ima.ImaAdsLoader.Builder(context).build();
        }
        adsLoader.setPlayer(player);
        return adsLoader;
    }

    /**
     * Always asks createMediaItem for an ad. A null or empty URL, or a missing player, pauses
     * whatever is loaded instead of loading anything.
     */
    public void playUrl(final String url, Context context) {
        if (url == null || player == null || url.equalsIgnoreCase("")) {
            pausePlayback();
            return;
        }
        MediaItem mediaItem = createMediaItem(Uri.parse(url), true);
        player.setMediaItem(mediaItem);
        player.prepare();
        play2();

    }

    /**
     * Adds a listener that passes each new video size to the activity as height first, then width.
     * It is called on every playback state change and from play2. An exception from the view is
     * printed and ignored.
     */
    private void setupVideoSizeListener() {
        try {
            playerView.videoComponent.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
                    Log.d(logTag, "video width and height----" + width + "----" + height);
                    launcherActivity.onNavigationResult(height, width, "");

                }

                @Override
                public void onRenderedFirstFrame() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike playUrl, a bad URL or a missing player returns without pausing. Playback resumes from
     * AppConstants.lastUpdateTime, with a negative value clamped to 0 (for example, -1 seeks to
     * 0). The seek is issued after prepare and before play2.
     */
    public void playFromLandingPage(final String url, final LauncherActivity launcherActivity, boolean shouldAdPlay) {
        if (url == null || player == null || url.equalsIgnoreCase("")) {
            return;
        }
        MediaItem mediaItem = createMediaItem(Uri.parse(url), shouldAdPlay);
        player.setMediaItem(mediaItem);
        player.prepare();
        if (AppConstants.lastUpdateTime < 0) {
            AppConstants.lastUpdateTime = 0;
        }
        player.seekTo(AppConstants.lastUpdateTime);
        Log.d("last_watched_seek_playVideofromLandingPage", "" + AppConstants.lastUpdateTime);
        play2();

    }

    /**
     * Builds the item and picks a pre-roll ad tag. Each enabled ad entry whose type matches the
     * current section is checked, and every match overwrites adTagUri, so the last matching entry
     * in the list wins.
     */
    private MediaItem createMediaItem(Uri uri, boolean shouldPlayAd) {
        Log.d(logTag, " createMediaItem shouldPlayAd " + shouldPlayAd + " " + ApplicationController.getInstance().getCurrentSection() + " getChannelId = " + ApplicationController.getInstance().getChannelId());
        MediaItem.Builder mediaItem = new MediaItem.Builder();
        ArrayList<AdResponse.AdData> adList = BaseActivity.getNotifications();
        Uri adTagUri = null;
        if (adList != null && !adList.isEmpty() && shouldPlayAd) {
            try {
                // Current Unix time in whole seconds, appended to each pre-roll URL so that each
                // request differs; a clock of 5999 ms would give "5".
                String ordStr = Long.toString(System.currentTimeMillis() / 1000);

                for (AdResponse.AdData adData : adList) {
                    // Live TV entries are never decremented, unlike the other three types, so for
                    // them adUnit only decides whether they may play.
                    if (ApplicationController.getInstance().getCurrentSection().equalsIgnoreCase(context.getString(R.string.livetv_title)) && adData.getType().equals("live_tv") && adData.isEnabled()) {
                        if (!adData.getPreRoll().isEmpty() && adData.getAdUnit() > 0) {

                            // When the package name matches none of the three resource strings,
                            // the entry must also match the current channel id. For those three
                            // packages, any enabled live TV entry with a pre-roll is used.
                            if ((!((context.getPackageName())).equalsIgnoreCase(context.getResources().getString(R.string.aajtak_pakage)))
                                    && (!((context.getPackageName())).equalsIgnoreCase(context.getResources().getString(R.string.aajtak_firetv_pakage)))
                                    && (!((context.getPackageName())).equalsIgnoreCase(context.getResources().getString(R.string.aajtak_US_paid_version)))
                            ) {

                                Log.d(logTag, " createMediaItem " + adData.getChannelId());

                                if (adData.getChannelId() != null && adData.getChannelId().equalsIgnoreCase(ApplicationController.getInstance().getChannelId())) {
                                    adTagUri = Uri.parse(adData.getPreRoll() + ordStr);
                                    shouldAdPlay = true;
                                }
                            } else {
                                adTagUri = Uri.parse(adData.getPreRoll() + ordStr);
                                shouldAdPlay = true;
                            }
                        }
                    } else if (ApplicationController.getInstance().getCurrentSection().equalsIgnoreCase(context.getString(R.string.programmes_detail_streaming)) && adData.getType().equals("programs") && adData.isEnabled()) {
                        if (!adData.getPreRoll().isEmpty() && adData.getAdUnit() > 0) {
                            adTagUri = Uri.parse(adData.getPreRoll() + ordStr);
                            // Each use consumes one ad unit. An entry with adUnit 1 is used once
                            // and then skipped, because 0 fails the > 0 check.
                            adData.setAdUnit(adData.getAdUnit() - 1);
                            shouldAdPlay = true;
                        }
                    } else if (ApplicationController.getInstance().getCurrentSection().equalsIgnoreCase("videos_feature") && adData.getType().equals("videos") && adData.isEnabled()) {
                        if (!adData.getPreRoll().isEmpty() && adData.getAdUnit() > 0) {
                            adTagUri = Uri.parse(adData.getPreRoll() + ordStr);
                            adData.setAdUnit(adData.getAdUnit() - 1);
                            shouldAdPlay = true;
                        }
                    } else if (ApplicationController.getInstance().getCurrentSection().equalsIgnoreCase(context.getString(R.string.anchors_detail_streaming)) && adData.getType().equals("anchors") && adData.isEnabled()) {
                        if (!adData.getPreRoll().isEmpty() && adData.getAdUnit() > 0) {
                            adTagUri = Uri.parse(adData.getPreRoll() + ordStr);
                            adData.setAdUnit(adData.getAdUnit() - 1);
                            shouldAdPlay = true;
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception, such as a null field, ends the scan, and an ad tag set before it
                // is kept.
                Log.d(logTag, "JSONException while fetching ad data from firebase: ", e);
            }
        }

        // Util.inferContentType guesses the stream type from the extension of the URI's path.
        int type = Util.inferContentType(uri);
        // Maps the detected type to a MIME type. Any type other than 0 to 4 throws, so callers get
        // an exception rather than an item.
        switch (type) {
            case 0:
                mediaItem.setUri(uri).setMimeType("application/dash+xml");
                if (adTagUri != null) mediaItem.setAdTagUri(adTagUri);
                return mediaItem.build();
            case 1:
                mediaItem.setUri(uri).setMimeType("application/vnd.ms-sstr+xml");
                if (adTagUri != null) mediaItem.setAdTagUri(adTagUri);
                return mediaItem.build();
            case 2:
                mediaItem.setUri(uri).setMimeType("application/x-mpegURL");
                if (adTagUri != null) mediaItem.setAdTagUri(adTagUri);
                return mediaItem.build();
            // The served ExoPlayer (2.14) numbers progressive media 4 and RTSP 3; the code was
            // written when progressive was 3.
            case 4:
            case 3:
                mediaItem.setUri(uri).setMimeType("application");
                if (adTagUri != null) mediaItem.setAdTagUri(adTagUri);
                return mediaItem.build();
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }


    /**
     * Starts or resumes playback once the player is ready. Does nothing before setupPlayer or
     * after release2.
     */
    public void play2() {
        if (player != null) {
            setupVideoSizeListener();
            // Call to autoplay
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Passes the host's lifecycle on to the player view; playerView must first be set by
     * setupPlayer.
     */
    public void startView() {
        playerView.onResume();
    }

    public void stopView() {
        playerView.onPause();
    }


    @Override
    public SimpleExoPlayer getplayerObj() {
        return player;
    }

    /**
     * Pausing also stops the stall check, so a paused player is not counted as stalled.
     */
    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        stopBufferCheck();
    }

    /**
     * Stores the content position, which excludes any ad, then stops the player, so the player
     * must be prepared again before it can play.
     */
    public void pauseAndSave() {
        if (player != null) {
            savedPosition = player.getContentPosition();
            player.stop();
        }
        stopBufferCheck();
    }

    /**
     * Afterwards player is null, and every playback method returns early until setupPlayer builds
     * a new one.
     */
    public void release2() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (adsLoader != null) {
            // The loader is detached from the player before it is released. The field is
            // cleared, so getAdsLoader builds a new instance.
            adsLoader.setPlayer(null);
            adsLoader.release();
            adsLoader = null;
        }
        stopBufferCheck();
    }

    /**
     * The activity also receives analytics messages such as AdErrorEvent.
     */
    public void setActivity(LauncherActivity launcherActivity) {
        this.launcherActivity = launcherActivity;
        analytics = launcherActivity;
    }

    /**
     * These PlayerControls calls go straight to the activity and need setActivity first; onPlay
     * and onPause2 below tolerate a missing activity.
     */
    @Override
    public void play() {
        launcherActivity.play();
    }

    @Override
    public void pause() {
        launcherActivity.pause();
    }

    @Override
    public void stop() {
        launcherActivity.stop();
    }

    @Override
    public void release() {
        launcherActivity.release();
    }

    @Override
    public void onPlay() {
        if (launcherActivity != null) {
            launcherActivity.onPlay();
        }
    }

    @Override
    public void onPause2() {
        if (launcherActivity != null) {
            launcherActivity.onPause2();
        }
    }

    /**
     * Created with the looper of the thread that constructs the manager, so the stall check runs
     * on that thread.
     */
    Handler handler = new Handler();

    /**
     * Restarts from a clean state: the previous runnable is removed and the counters are reset
     * before the first check is posted 5 s later.
     */
    private void startBufferCheck() {
        stopBufferCheck();
        Log.d(logTag, " checkBufferState  " + AppConstants.isTrialActive + " timer " + bufferTimer + " retryCount " + retryCount);
        bufferRunnable = new Runnable() {
            @Override
            public void run() {
                // The check runs every 5 s while player.isPlaying() returns false. bufferTimer counts 5
                // per run, so the first threshold of 30 is hit on the sixth run, about 30 s in.
                AppConstants.isTrialActive = !player.isPlaying();
                Log.d(logTag, " checkBufferState run " + AppConstants.isTrialActive + " timer " + bufferTimer + " retryCount " + retryCount + " triggeredTime " + triggerTime);
                if (AppConstants.isTrialActive) {
                    bufferTimer = bufferTimer + 5;
                    if (bufferTimer >= triggerTime) {
                        // With triggerTime 30, the reload fires on the sixth failing check and the
                        // chain then stops. triggerTime is set to 60 after stopBufferCheck has
                        // reset it to 30, so 60 holds until the next reset.
                        if (retryCount < retryLimit) {
                            retryCount++;
                            Log.d(logTag, " checkBufferState  timer > " + bufferTimer + " retryCount " + retryCount);
                            AppUtils.dismissProgress();
                            AppUtils.dismissBottomProgress();
                            launcherActivity.reloadSavedUrl();
                            stopBufferCheck();
                            triggerTime = 60;
                        }
                    } else {
                        handler.postDelayed(bufferRunnable, checkIntervalMs);
                    }
                } else {
                    stopBufferCheck();
                }
            }
        };
        handler.postDelayed(bufferRunnable, checkIntervalMs);
    }

    /**
     * Also resets the counters, so any path that stops the check makes the next one start from
     * zero.
     */
    private void stopBufferCheck() {
        Log.d(logTag, " checkBufferState  removeHandler " + bufferRunnable);
        bufferTimer = 0;
        retryCount = 0;
        triggerTime = 30;
        if (bufferRunnable != null) {
            handler.removeCallbacks(bufferRunnable);
        }
    }

    /**
     * Returns the second argument unchanged and ignores the other three.
     */
    @Override
    public long computeOffset(boolean b, long l, long l1, long l2) {
        return l;
    }
}
