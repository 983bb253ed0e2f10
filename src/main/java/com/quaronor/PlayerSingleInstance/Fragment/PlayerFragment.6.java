package com.quaronor.PlayerSingleInstance.Fragment;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.d_2;
import androidx.leanback.widget.NonOverlappingLinearLayout;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.exoplayer2.aq;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.ResultListener;
import com.quaronor.network.VolleyManager;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.model.NewsResponse;
import com.quaronor.model.ProgramResponse2;
import com.quaronor.model.VideoResponse;
import com.quaronor.model.VideoResponse2;
import java.util.ArrayList;
import java.util.List;

/**
 * Player screen fragment that shows playback controls, an info panel and a horizontal row of
 * cards, and receives navigation, network, result and favorites callbacks.
 */
public class PlayerFragment extends d_2 implements View.OnFocusChangeListener, View.OnKeyListener, NavOptionListener, NavPositionListener,
        ResultListener, JsonResponseListener, ResponseHandler, FavoritesListener {

    /**
     * Static, so the list is shared by every instance of this fragment.
     */
    public static List<VideoResponse.Video> programList;
    private String logTag = PlayerFragment.class.getName();
    private NonOverlappingLinearLayout cardContainer;
    private View infoPanel;
    private TextView titleView,authorText;
    private TextView positionTextPrimary;
    private TextView durationText;
    private DefaultTimeBar progressBar;
    private TextView liveLabel;
    private int currentIndex;

    private ImageButton playButton;
    private ImageButton pauseButton;
    private ImageButton rewindButton;
    private ImageButton fastForwardButton;
    private ImageButton bookmarkButton2;
    private ImageButton pauseButtonAlt;
    private ImageButton nextButtonFocus;
    private String contentId, category, contentId2;
    private String publishedDate, authorId;
    private List<NewsResponse.NewsData.NewsItem> items = new ArrayList<>();
    private aq player2;
    private String categoryName;
    private String contentId4;
    private String currentProgramId = null;
    private ScaleListener scaleListener;
    private String currentCode;
    private String logoUrl;
    private FavoritesManager favoritesManager;
    private String cachedChannel;
    private boolean isLiveMode = false;
    String videoUrl = null;

    /**
     * Called with the card view when it gains focus (scaleIn) or loses it (scaleOut).
     */
    public interface ScaleListener {
        void scaleIn(View view);

        void scaleOut(View view);
    }

    /**
     * Does nothing when videoItem is null; only videoItem is read here.
     */
    private void startPlayback(NewsResponse.NewsData.NewsItem item, VideoResponse2.VideoItem videoItem, ProgramResponse2.ProgramItem programItem, String videoUrl) {

        if (videoItem != null) {

            // An empty URL means there is nothing to play, but the metadata below is still
            // refreshed from videoItem.
            if (!videoItem.getVideoUrl().equals("")) {
                ApplicationController.getInstance().setLastSearchTerm(videoItem.getVideoUrl());
                Log.d(logTag, "Autoplay: ");
                if (q() != null) {
                    ((LauncherActivity) q()).onPlayVideo(ApplicationController.getInstance().getCurrentMedia());
                }
                // Kept only for a non-empty URL, so an empty one leaves the previous value in
                // place.
                this.videoUrl = videoItem.getVideoUrl();
            } else {
                Log.d(logTag, "videourl is null");
            }

            if (videoItem != null) {
                Log.d(logTag, "video_id" + videoItem.getVideoId());
                currentProgramId = videoItem.getProgramId();
                currentCode = videoItem.getCode();
                // cachedChannel holds the video id; addCard compares card descriptions against it
                // to mark the card that is now playing.
                cachedChannel = videoItem.getVideoId();
                publishedDate = videoItem.getPublishedDate();
                authorId = String.valueOf(videoItem.getContentId());
                contentId = videoItem.getContentId();
                loadVideoById(videoItem.getContentId());
                contentId2 = videoItem.getContentId();
                if (!isLiveMode) {
                    if (contentId2 != null) {
                        try {
                            // parseInt throws on a non-numeric id; the exception is logged so
                            // playback setup carries on.
                            favoritesManager.checkFavorite(Integer.parseInt(contentId2));
                        } catch (Exception ex) {
                            Log.d(logTag, " isFavoriteSelected " + ex.getMessage());
                        }
                    }
                }

                // Uses the value of contentId4 from before this call, because it is reassigned on
                // the next line.
                Analytics.getInstance().logEventWithContent(contentId4 + AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "Player", contentId, cachedChannel);
                // Set before addToHistory so the history entry gets this value.
                contentId4 = "search_feature";
                updateDisplayTexts();
                nextButtonFocus.setVisibility(View.VISIBLE);
                pauseButtonAlt.setVisibility(View.GONE);

                addToHistory(contentId4);
                // The button is made visible first; a view that is GONE cannot take focus.
                nextButtonFocus.requestFocus();

            }

            // Caps currentIndex at items.size(), so an empty list keeps it at zero.
            if (currentIndex < items.size()) {
                currentIndex++;
            }
        }
    }

    /**
     * Adds one card for the video at position i in a row of size cards. Returns early when video
     * or cardContainer is null.
     */
    private void addCard(VideoResponse.Video video, int i, int size, boolean isForWatchList) {

        if (video != null) {
            String thumbnailImage = video.getThumbnail();
            String videoId = video.getVideoId();
            String channelName = video.getChannelName();
            String videoDuration = video.getDescription();
            String duration = AppUtils.formatDuration(video.getDuration());

            // logoUrl is set only for the two mobiletak packages; other packages keep the earlier
            // value.
            if (q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_package)) ||
                    q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_firetv_package))) {
                logoUrl = video.getLogoUrl();
            }
            final View recommendView = View.inflate(q(), R.layout.new_cards_design, null);
            // The view is inflated before this check, so returning here leaves it unattached.
            if (cardContainer == null) {
                return;
            }

            cardContainer.addView(recommendView);

            NonOverlappingLinearLayout parent = recommendView.findViewById(R.id.list_row_item);
            ImageView thumbnailImageView = recommendView.findViewById(R.id.imv_img);

            if (isMobiletakApp() && video != null) {
                if (video.getContentType().equalsIgnoreCase("livetv")) {
                    // The default live image is used only when the thumbnail string is empty; the
                    // image request below still runs with that string.
                    if (thumbnailImage.equalsIgnoreCase("")) {
                        thumbnailImageView.setImageDrawable(q().getResources().getDrawable(R.drawable.default_image_live));
                    }
                }
            }

            ImageView playIconFocused = recommendView.findViewById(R.id.play_icon_focussed);
            ImageView playIconUnfocused = recommendView.findViewById(R.id.play_icon_unfocussed);
            LinearLayout playIcon = recommendView.findViewById(R.id.ll_btm);
            playIcon.setVisibility(View.VISIBLE);
            FrameLayout previewInnerLayout = recommendView.findViewById(R.id.preview_innerLayout);


            final TextView channelTv = recommendView.findViewById(R.id.tv_category);
            final TextView durationTv = recommendView.findViewById(R.id.tv_duration);
            final TextView descriptionTv = recommendView.findViewById(R.id.tv_Description);

            // "0", "00" and "00:00" all mean zero length, so the duration label is hidden.
            if (duration.equalsIgnoreCase("0") || duration.equalsIgnoreCase("00:00") || duration.equalsIgnoreCase("00")) {
                durationTv.setVisibility(View.GONE);
            }

            // The card for the current anchor whose description matches cachedChannel shows "now
            // playing" instead of its metadata.
            if (videoId.equalsIgnoreCase(AppConstants.currentAnchor) && videoDuration.equalsIgnoreCase(cachedChannel)) {
                descriptionTv.setGravity(Gravity.CENTER);
                descriptionTv.setPadding(0, 160, 0, 0);
                descriptionTv.setText(R.string.now_playing);
                descriptionTv.setTextSize(18);

                channelTv.setText("");
                durationTv.setText("");

                playIcon.setVisibility(View.VISIBLE);
                playIcon.setBackground(q().getDrawable(R.drawable.rect_unselected));
                playIconFocused.setVisibility(View.GONE);
                playIconUnfocused.setVisibility(View.GONE);
            } else {
                descriptionTv.setGravity(Gravity.LEFT);
                descriptionTv.setPadding(5, 150, 3, 0);
                descriptionTv.setMaxLines(1);
                descriptionTv.setMinLines(1);
                descriptionTv.setEllipsize(TextUtils.TruncateAt.END);

                descriptionTv.setText(videoDuration);
                channelTv.setText(channelName);
                durationTv.setText(duration);

                playIcon.setVisibility(View.VISIBLE);
                playIcon.setBackground(q().getDrawable(R.drawable.rect_unselected));
                playIconFocused.setVisibility(View.GONE);
                playIconUnfocused.setVisibility(View.VISIBLE);
            }

            // The view-all row is added only for rows of 10 or 11 cards, after the last card, when
            // the child count reaches size. For example, with size 10 it is added after the tenth
            // card. This relies on the container holding only this row's cards. Other sizes never
            // get the row.
            if (size == 10 && size == cardContainer.getChildCount()) {
                if (q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_package)) ||
                        q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_firetv_package))) {
                    addViewAllRow(video, thumbnailImage);
                } else {
                    addViewAllRow(null, thumbnailImage);
                }
            } else if (size == 11 && size == cardContainer.getChildCount()) {
                if (q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_package)) ||
                        q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_firetv_package))) {
                    addViewAllRow(video, thumbnailImage);
                } else {
                    addViewAllRow(null, thumbnailImage);
                }
            }

            parent.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Events other than ACTION_DOWN are consumed so they never reach other
                    // handlers.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {

                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    // For rows with fewer than 10 cards, RIGHT on the last card is
                                    // consumed so focus stays in place. For example, with size 5
                                    // and i 4 the event is consumed. From i 9 onward the event is
                                    // not consumed.
                                    if (i < 9) {
                                        if (i == (size - 1)) {
                                            return true;
                                        }
                                    }
                                }
                                break;

                            // UP moves focus to whichever of play and pause is visible. The event
                            // is always consumed.
                            case KeyEvent.KEYCODE_DPAD_UP:
                                if (playButton == null && pauseButton == null) {
                                } else {
                                    if (playButton.getVisibility() == View.GONE) {
                                        pauseButton.requestFocus();
                                    } else {
                                        playButton.requestFocus();
                                    }
                                }
                                return true;
                            // DOWN is always consumed, so focus cannot leave the row downward.
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return true;
                            case KeyEvent.KEYCODE_DPAD_CENTER:


                                // Selecting the card that is already playing does nothing.
                                if (videoId.equalsIgnoreCase(AppConstants.currentAnchor) && videoDuration.equalsIgnoreCase(cachedChannel)) {
                                    return true;
                                } else {
                                    // Live content on mobiletak hides the seek, bookmark, title
                                    // and progress views and shows the live label. Other content
                                    // restores them. This is done before playAnchorProgram starts
                                    // the new item.
                                    if (isMobiletakApp() && video.getContentType().equalsIgnoreCase("livetv")) {
                                        rewindButton.setVisibility(View.GONE);
                                        fastForwardButton.setVisibility(View.GONE);
                                        bookmarkButton2.setVisibility(View.GONE);
                                        titleView.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                        durationText.setVisibility(View.GONE);
                                        positionTextPrimary.setVisibility(View.GONE);
                                        authorText.setVisibility(View.GONE);
                                        liveLabel.setVisibility(View.VISIBLE);
                                        infoPanel.setVisibility(View.VISIBLE);
                                    } else {
                                        rewindButton.setVisibility(View.VISIBLE);
                                        fastForwardButton.setVisibility(View.VISIBLE);
                                        bookmarkButton2.setVisibility(View.VISIBLE);
                                        titleView.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.VISIBLE);
                                        durationText.setVisibility(View.VISIBLE);
                                        positionTextPrimary.setVisibility(View.VISIBLE);
                                        liveLabel.setVisibility(View.GONE);
                                        authorText.setVisibility(View.VISIBLE);
                                        infoPanel.setVisibility(View.GONE);
                                    }
                                    playAnchorProgram(i, video);
                                    return true;
                                }

                            default:
                                return false;
                        }
                    } else {
                        return true;
                    }
                    return false;
                }
            });
            parent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {

                        // Focus starts the preview stream over the thumbnail and records this
                        // card's index. Losing focus stops the stream.
                        AppUtils.getInstance().playStream(previewInnerLayout, thumbnailImageView, video.getPreviewUrl(), q(), player2);
                        Indexes.secondIndex = i;

                        if (videoDuration.equalsIgnoreCase(cachedChannel)) {
                            playIcon.setVisibility(View.VISIBLE);

                            if (q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_package)) ||
                                    q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_firetv_package))) {
                                String keyValue = AppUtils.normalizeTitle(video.getLogoUrl());
                                // The colour is looked up by the normalized logo URL and may be
                                // absent from the map.
                                String color = (String) ApplicationController.getInstance().getPrimaryParams().get(keyValue);
                                playIcon.setBackground(AppUtils.createGradientLayer(color));
                            } else {
                                playIcon.setBackground(q().getDrawable(R.drawable.rect_selected));
                            }
                            playIconFocused.setVisibility(View.GONE);
                            playIconUnfocused.setVisibility(View.GONE);
                            descriptionTv.setGravity(Gravity.CENTER);
                        } else {
                            playIcon.setVisibility(View.VISIBLE);
                            playIconFocused.setVisibility(View.VISIBLE);
                            playIconUnfocused.setVisibility(View.GONE);
                            if (q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_package)) ||
                                    q().getPackageName().equalsIgnoreCase(a(R.string.mobiletak_firetv_package))) {
                                String keyValue = AppUtils.normalizeTitle(video.getLogoUrl());
                                String color = (String) ApplicationController.getInstance().getPrimaryParams().get(keyValue);
                                playIcon.setBackground(AppUtils.createGradientLayer(color));
                            } else {
                                playIcon.setBackground(q().getDrawable(R.drawable.rect_selected));
                            }
                            descriptionTv.setGravity(Gravity.LEFT);
                        }

                        // scaleListener must be set before any card can take focus.
                        scaleListener.scaleIn(view);
                    } else {
                        AppUtils.getInstance().stopPlayer(thumbnailImageView, previewInnerLayout, player2);
                        if (videoDuration.equalsIgnoreCase(cachedChannel)) {
                            playIcon.setVisibility(View.VISIBLE);
                            playIcon.setBackground(q().getDrawable(R.drawable.rect_unselected));
                            playIconFocused.setVisibility(View.GONE);
                            playIconUnfocused.setVisibility(View.GONE);

                            descriptionTv.setGravity(Gravity.CENTER);
                        } else {
                            playIcon.setVisibility(View.VISIBLE);
                            playIcon.setBackground(q().getDrawable(R.drawable.rect_unselected));
                            playIconFocused.setVisibility(View.GONE);
                            playIconUnfocused.setVisibility(View.VISIBLE);
                            descriptionTv.setGravity(Gravity.LEFT);
                        }
                        scaleListener.scaleOut(view);
                    }
                }
            });
            // The thumbnail is requested at no more than 400 by 400. With no error listener, a
            // failed load leaves whatever image the card already shows.
            VolleyManager.getInstance(q()).addToRequestQueue(new ImageRequest(thumbnailImage, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(final Bitmap response) {
                    q().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            thumbnailImageView.setImageBitmap(response);
                        }
                    });
                }
            }, 400, 400, null, null));
        }
    }
}
