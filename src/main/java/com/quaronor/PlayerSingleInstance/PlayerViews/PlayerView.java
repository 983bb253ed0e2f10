package com.quaronor.PlayerSingleInstance.PlayerViews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.quaronor.PlayerSingleInstance.player.PlaybackListener;
import com.quaronor.PlayerSingleInstance.player.PlayerController;
import com.quaronor.callbacks.PlayerControls;
import com.quaronor.callbacks.Tagged;

/**
 * The launcher's player: ExoPlayer's own view shows the video and the ads, and a frame above it
 * holds the screens (landing page, player screen). `controller` reports play/pause state,
 * navigation and progress of the player to the listeners the launcher and PlayerManager set.
 */
public class PlayerView extends FrameLayout implements AdViewProvider, Tagged {

    public boolean screenActive;
    public String pendingScreen;
    public ExoPlayer.VideoComponent videoComponent;
    public final Controller controller = new Controller();
    private final com.google.android.exoplayer2.ui.PlayerView exoView;
    private final FrameLayout controllerFrame;
    private SimpleExoPlayer player;
    private PlayerController listener;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        exoView = new com.google.android.exoplayer2.ui.PlayerView(context);
        exoView.setUseController(false);
        addView(exoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controllerFrame = new FrameLayout(context);
        controllerFrame.setId(View.generateViewId());
        addView(controllerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(PlayerController listener) {
        this.listener = listener;
    }

    public void setResizeMode(int resizeMode) {
        exoView.setResizeMode(resizeMode);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        videoComponent = player;
        exoView.setPlayer(player);
    }

    public void setUseController(boolean useController) {
        screenActive = useController;
    }

    /**
     * Brings the screen named by tag up over the video, with focus moving down into it when
     * isDown is set; a view of the screen that already has the focus keeps it.
     */
    public void showScreen(boolean show, String tag, boolean isDown) {
        pendingScreen = tag;
        controllerFrame.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            controller.showControls();
            if (!controllerFrame.hasFocus()) controllerFrame.requestFocus(isDown ? View.FOCUS_DOWN : View.FOCUS_UP);
        }
    }

    public int getControllerFrameLayoutID() {
        return controllerFrame.getId();
    }

    public ViewGroup getOverlayFrameLayout() {
        return exoView.getOverlayFrameLayout();
    }

    public long getContentPosition() {
        return player == null ? 0 : player.getContentPosition();
    }

    public void onResume() {
        exoView.onResume();
    }

    public void onPause() {
        exoView.onPause();
    }

    @Override
    public ViewGroup getAdViewGroup() {
        return exoView.getAdViewGroup();
    }

    public class Controller {
        private boolean controlsVisible;
        private PlayerControls controls;
        private PlaybackListener playbackListener;
        private final Handler handler = new Handler();
        private final Runnable progressTask = this::updateProgress;

        public void setListenerPlayerManager(PlayerControls controls) {
            this.controls = controls;
        }

        public void setListenerWheatherWidget(PlaybackListener playbackListener) {
            this.playbackListener = playbackListener;
        }

        public boolean isControlsVisible() {
            return controlsVisible;
        }

        public void showControls() {
            controlsVisible = true;
            updatePlayPauseButton();
            updateNavigation();
            updateProgress();
        }

        public void hideControls() {
            controlsVisible = false;
            handler.removeCallbacks(progressTask);
        }

        /**
         * As in ExoPlayer's controller: playing shows (and focuses) the pause button, through
         * PlayerControls.stop, and tells the landing page onPlay; otherwise the play button and
         * onPause2.
         */
        public void updatePlayPauseButton() {
            if (!controlsVisible || player == null) return;
            boolean playing = player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED
                    && player.getPlaybackState() != Player.STATE_IDLE;
            if (controls != null) {
                if (playing) controls.stop();
                else controls.release();
            }
            if (playbackListener != null) {
                if (playing) playbackListener.onPlay();
                else playbackListener.onPause2();
            }
        }

        /**
         * The screens draw no previous/next buttons of their own, so there is nothing to enable.
         */
        public void updateNavigation() {
        }

        public void updateProgress() {
            handler.removeCallbacks(progressTask);
            if (!controlsVisible || player == null) return;
            if (listener != null) {
                listener.computeOffset(player.isCurrentWindowDynamic(), player.getContentPosition(),
                        player.getDuration(), player.getContentBufferedPosition());
            }
            if (player.isPlaying()) handler.postDelayed(progressTask, 1000);
        }
    }
}
