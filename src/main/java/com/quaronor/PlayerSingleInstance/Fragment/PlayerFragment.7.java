package com.quaronor.PlayerSingleInstance.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.NonOverlappingLinearLayout;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.exoplayer2.aq;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.ResponseHandler;
import com.quaronor.callbacks.ResultListener;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.network.VolleyManager;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.Ui.navPanel.NavOptionListener;
import com.quaronor.Ui.navPanel.NavPositionListener;
import com.quaronor.model.Channel;
import com.quaronor.model.NewsResponse;
import com.quaronor.model.ProgramListResponse;
import com.quaronor.model.VideoResponse;
import java.util.List;

/**
 * Fragment that fills one horizontal row with program cards or live channel cards. Each card
 * installs its own key and focus listeners that drive previews, selection and focus hand-off.
 */
public class PlayerFragment extends Fragment implements View.OnFocusChangeListener,
        View.OnKeyListener,NavOptionListener,NavPositionListener,ResultListener, JsonResponseListener, ResponseHandler,
        FavoritesListener
{
    String videoUrl = null;
    private String TAG = PlayerFragment.class.getName();

    /**
     * Static, so the list is shared by every instance of this fragment.
     */
    public static List<VideoResponse.Video> programList;
    private NonOverlappingLinearLayout cardContainer;

    private TextView titleView;

    private String cachedChannel, categoryName, channelOneUrl, categoryId;

    private WebView webView;


    /**
     * Cards call scaleIn when they gain focus and scaleOut when they lose it. scaleListener must
     * be set before any card can take focus.
     */
    public interface ScaleListener{
        public void scaleIn(View view);
        public void scaleOut(View view);
    }

    private ScaleListener scaleListener;

    private aq player2;


    /**
     * While true, addLiveRow does not pre-highlight the first live card.
     */
    private boolean firstResume = true;


    private ImageButton playButton, pauseButton;

    private String contentId, contentId2;
    private NewsResponse.NewsData.NewsItem selectedSearchItem;
    private boolean canSeek;
    private String currentType, publishedDate;
    private String currentProgramId = null;
    /**
     * Menu position passed to updateMenuVisibility when Left is pressed on the first live card.
     */
    private int defaultFocusPosition = 1;
    private static Context appContext;
    private String currentCode;

    private void addCardRow(final ProgramListResponse.Program program, final int size, final boolean isVodSelect, final int index) {
        final String imgUrl = program.getLargeImage();
        final String categoryText = program.getSubcategoryTitle();
        final String titleText = program.getTitle();
        final String durationText = AppUtils.formatDuration(program.getDuration());

        final View rootView = View.inflate(getActivity(), R.layout.new_cards_design, null);
        // The view is inflated first. When the container is gone, the card is dropped without
        // notice.
        if(cardContainer == null) return;
        cardContainer.addView(rootView);

        final NonOverlappingLinearLayout layout = rootView.findViewById(R.id.list_row_item);
        final ImageView smallImg = rootView.findViewById(R.id.imv_img);
        final ImageView playIconFocused = rootView.findViewById(R.id.play_icon_focussed);
        final ImageView playIconUnfocused = rootView.findViewById(R.id.play_icon_unfocussed);
        final LinearLayout ll_btm = rootView.findViewById(R.id.ll_btm);
        ll_btm.setVisibility(View.VISIBLE);
        final TextView Category = rootView.findViewById(R.id.tv_category);
        final TextView Desc = rootView.findViewById(R.id.tv_Description);
        final TextView tv_Duration = rootView.findViewById(R.id.tv_duration);
        final FrameLayout previewLayout = rootView.findViewById(R.id.preview_innerLayout);

        // The duration label is hidden for any of the zero forms formatDuration may return.
        if(durationText.equalsIgnoreCase("0") || durationText.equalsIgnoreCase("00:00") || durationText.equalsIgnoreCase("00")){
                tv_Duration.setVisibility(View.GONE);
        }

        // A card counts as playing only when its id matches currentAnchor and its title matches
        // cachedChannel. Such a card shows no play icons and no category or duration.
        if (program.getId().equalsIgnoreCase(AppConstants.currentAnchor) && program.getTitle().equalsIgnoreCase(cachedChannel)){
            Desc.setGravity(Gravity.CENTER);
            Desc.setPadding(0,160,0,0);

            Desc.setText(R.string.now_playing);
            Desc.setTextSize(18);
            Category.setText("");
            tv_Duration.setText("");
            ll_btm.setVisibility(View.VISIBLE);
            ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
            playIconFocused.setVisibility(View.GONE);
            playIconUnfocused.setVisibility(View.GONE);
        } else {
            Desc.setGravity(Gravity.LEFT);
            Desc.setPadding(5,150,3,0);
            Desc.setMaxLines(1);
            Desc.setMinLines(1);
            Desc.setEllipsize(TextUtils.TruncateAt.END);

            Desc.setText(titleText);
            Category.setText(categoryText);
            tv_Duration.setText(durationText);
            ll_btm.setVisibility(View.VISIBLE);
            ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
            playIconFocused.setVisibility(View.GONE);
            playIconUnfocused.setVisibility(View.VISIBLE);
        }

        // A "view all" row follows only lists of exactly 10 or 11 programs, and only once this
        // card has brought the container's child count up to size. For size 10, the tenth card
        // makes getChildCount() 10 and the row is appended. Other sizes never get one.
        if (size == 10 && size == cardContainer.getChildCount()) {
            addViewAllRow(null,imgUrl);
        } else if (size == 11 && size == cardContainer.getChildCount()) {
            addViewAllRow(null,imgUrl);
        }

        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if(playButton != null || pauseButton != null){
                                if(playButton.getVisibility() == View.GONE) {
                                    pauseButton.requestFocus();
                                } else {
                                    playButton.requestFocus();
                                }
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down is swallowed so focus cannot leave the row downward.
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (event.getAction()== KeyEvent.ACTION_DOWN) {
                                // Right is consumed only on the last card of a list shorter than
                                // ten. For size 5, index 4 returns true and focus stays put. For
                                // size 10, index 9 returns false, so focus can move on to the
                                // "view all" row.
                                return index < 9 && index == size - 1;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // The program that is already playing is not restarted
                            if (program.getId().equalsIgnoreCase(AppConstants.currentAnchor) && program.getTitle().equalsIgnoreCase(cachedChannel)) {
                                return true;
                            }

                            // This runs before currentAnchor, cachedChannel, contentId and the
                            // other fields below are reassigned. Anything it reads from them still
                            // describes the previous program.
                            playAnchorProgram(index,program);

                            // Called while contentId still holds the previous program's id.
                            saveHistorySeek();
                            // firstIndex records the selected card and secondIndex the focused
                            // one.
                            Indexes.firstIndex  = index;
                            AppUtils.showCenterProgressSafe(getActivity());

                            // These globals make cards built later show this program as "now
                            // playing", since the check above needs both the id and the title to
                            // match.
                            AppConstants.SELECT_LABEL = program.getTitle();
                            AppConstants.currentAnchor = program.getId();
                            // The program URL is stored as the current language. addLiveRow
                            // compares that value with livetv_title.
                            ApplicationController.getInstance().setCurrentLanguage(program.getUrl());

                            currentCode = program.getShortDesc();
                            cachedChannel = program.getTitle();
                            publishedDate = program.getUpdatedDatetime();
                            program.getSubcategoryTitle();
                            contentId  = program.getId();
                            currentProgramId = program.getShareUrl();

                            addAnchorProgramToHistory("program",program);

                            loadVideoById(contentId);

                            Log.d(TAG,"Here---->>> onKey: ");

                            ((LauncherActivity)getActivity()).onPlayVideo(ApplicationController.getInstance().getLastSearchTerm());
                            // Selecting a program starts playback, so a pending offline state is
                            // cleared and the pause button is shown instead of play.
                            if(AppConstants.isOffline) {
                                AppConstants.isOffline = false;
                                pauseButton.setVisibility(View.VISIBLE);
                                playButton.setVisibility(View.GONE);
                            }

                            updateDisplayTexts();
                            autoPlayNext();
                            return true;
                        default:
                            return false;
                    }
                    return false;
                }
                // Key events other than ACTION_DOWN are consumed, so key-up never reaches default
                // handling.
                return true;
            }
        });

        final ImageView thumbnailImage = smallImg;
        layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){

                    // Each focus gain starts a preview of program.url in this card, and each focus
                    // loss below stops it. Only the focused card previews.
                    AppUtils.getInstance().playStream(previewLayout,thumbnailImage,program.url,getActivity(),player2);
                    Indexes.secondIndex  = index;

                    // Focus styling treats a card as playing when its title alone matches
                    // cachedChannel.
                    if(program.getTitle().equalsIgnoreCase(cachedChannel)){
                        ll_btm.setVisibility(View.VISIBLE);
                        ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                        playIconFocused.setVisibility(View.GONE);
                        playIconUnfocused.setVisibility(View.GONE);
                        Desc.setGravity(Gravity.CENTER);
                    }else{
                        ll_btm.setVisibility(View.VISIBLE);
                        playIconFocused.setVisibility(View.VISIBLE);
                        playIconUnfocused.setVisibility(View.GONE);
                        ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                        Desc.setGravity(Gravity.LEFT);
                    }
                    scaleListener.scaleIn(v);

                }else{
                    AppUtils.getInstance().stopPlayer(thumbnailImage,previewLayout,player2);

                    if(program.getTitle().equalsIgnoreCase(cachedChannel)){
                        ll_btm.setVisibility(View.VISIBLE);
                        ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                        playIconFocused.setVisibility(View.GONE);
                        playIconUnfocused.setVisibility(View.GONE);
                        Desc.setGravity(Gravity.CENTER);
                    }else{
                        ll_btm.setVisibility(View.VISIBLE);
                        ll_btm.setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                        playIconFocused.setVisibility(View.GONE);
                        playIconUnfocused.setVisibility(View.VISIBLE);
                        Desc.setGravity(Gravity.LEFT);
                    }
                    scaleListener.scaleOut(v);

                }
            }
        });

        try {
            // The thumbnail is decoded to at most 400x400. A failure to queue the request is only
            // printed, and the card keeps its default image.
            VolleyManager.getInstance(getActivity()).addToRequestQueue(new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(final Bitmap response) {


                    (getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            smallImg.setImageBitmap(response);
                        }
                    });

                }
            },400,400,null,null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addLiveRow(Channel channel, final int index, final int size, boolean isImageAvailable) {

        final int Index = index;
        final int Size = size;
        // The large icon is preferred, and the regular icon is used when it is null.
        final String smallImgUrl = channel.getLargeIcon()!=null? channel.getLargeIcon() : channel.getIcon();
        final String videoUrl = channel.getApiUrl();
        final String titleText = channel.getName();

        final View rootView = View.inflate(getActivity(), R.layout.live_card_row, null);
        if(cardContainer == null) return;
        cardContainer.addView(rootView);

        final ImageView smallImg = rootView.findViewById(R.id.live_icon);
        final FrameLayout previewLayout = rootView.findViewById(R.id.preview_layout);
        final TextView tv_Live_btm = rootView.findViewById(R.id.tv_Live_btm);
        final RelativeLayout rl_mainNew = rootView.findViewById(R.id.RL_main);

        Log.d(TAG," insertLiveRows livename = "+titleText+" last_watched_live_tv_title = "+AppConstants.CHANNEL_NAME);

        if (titleText.equalsIgnoreCase(AppConstants.CHANNEL_NAME)) {
            tv_Live_btm.setText(R.string.now_playing);
            tv_Live_btm.setVisibility(View.VISIBLE);
        } else {
            tv_Live_btm.setText(titleText);
            tv_Live_btm.setVisibility(View.INVISIBLE);
        }

        // The first live card is pre-highlighted only after the first resume and only while the
        // live TV entry is the current selection.
        if(ApplicationController.getInstance().getCurrentLanguage().equalsIgnoreCase(getString(R.string.livetv_title))) {
            boolean tempStatus = index == 0;

            if (!firstResume & tempStatus) {
                rl_mainNew.setBackground(getResources().getDrawable(R.drawable.live_row_selected));
                tv_Live_btm.setTextColor(getResources().getColor(R.color.white));
            }
        }

        final String liveName = titleText;


        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // manageBackPress runs, but false is returned so the back key still
                        // reaches the default handling.
                        case KeyEvent.KEYCODE_BACK:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                manageBackPress();
                            }
                            return false;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if(playButton != null || pauseButton != null){
                                if(playButton.getVisibility() == View.GONE) {
                                    pauseButton.requestFocus();
                                } else {
                                    playButton.requestFocus();
                                }
                            } else {
                                if(webView != null) {
                                    webView.requestFocus();
                                }
                            }
                            return true;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                                Log.d(TAG," insertLiveRows "+Index+" size  "+Size);
                                // Left on the first live card opens the side menu at
                                // defaultFocusPosition instead of moving focus.
                                if(Index == 0) {
                                    updateMenuVisibility(true, defaultFocusPosition);
                                    return true;
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (event.getAction()== KeyEvent.ACTION_DOWN) {
                                // Right is consumed only on the last live card, so focus cannot
                                // run off the end of the row.
                                return Index == Size - 1;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // The channel that is already playing is not restarted
                            if (channel.getName().equalsIgnoreCase(cachedChannel)) {
                                return true;
                            }
                            AppUtils.showCenterProgressSafe(getActivity());

                            cachedChannel = liveName;
                            // Seeking is enabled only for channels with id "3" or "4".
                            if(channel.getId().equalsIgnoreCase("3") || channel.getId().equalsIgnoreCase("4")) {
                                canSeek = true;
                            } else {
                                canSeek = false;
                            }

                            currentType = channel.getIsAudioAvailable();

                            // Playback starts asynchronously. The fetched stream arrives through
                            // this fragment's listener callbacks.
                            VolleyManager.fetchLiveVideo(PlayerFragment.this, getActivity(), videoUrl, "live");

                            // cachedChannel was set to liveName just above, so both name arguments
                            // carry the same value.
                            Analytics.getInstance().logEventWithContent(liveName, AppConstants.EVENT_LABEL, "Player", contentId2, cachedChannel);

                            return true;
                        default:
                            return false;
                    }
                    return false;
                }
                return true;
            }
        });


        final ImageView thumbnailImage = smallImg;

        rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){

                    Indexes.secondIndex  = index;
                    // appContext is used without a check here and in the focus-loss branch, so it
                    // must be set before any live card gains or loses focus.
                    tv_Live_btm.setTextColor(appContext.getResources().getColor(R.color.white));
                    rl_mainNew.setBackground(ContextCompat.getDrawable(appContext,R.drawable.live_row_selected));
                    Log.d("Th_",videoUrl+"  "+Indexes.secondIndex);
                    Log.d("Th_",liveName+"  "+Indexes.secondIndex);
                    String name = liveName;
                    // categoryName and categoryId are overwritten with preview stream URLs on
                    // every focus. Other readers of these fields see those URLs after any live
                    // card has been focused.
                    categoryName = "https://feeds.media.example/channel-two/master.m3u8";
                    categoryId = "https://feeds.media.example/channel-three/master.m3u8";
                    channelOneUrl="https://live.media.example/hls/live/channel-one/playlist.m3u8";
                    // Names other than the three below start no preview. The matches are exact and
                    // case-sensitive.
                    if (appContext != null) {
                        // Preview stream is chosen by channel name
                        if (name.equals("Channel One")) {
                            com.quaronor.Utils.AppUtils.getInstance().playStream(previewLayout, thumbnailImage, channelOneUrl,appContext,player2);
                        } else if (name.equals("Channel Two")) {
                            AppUtils.getInstance().playStream(previewLayout, thumbnailImage, categoryName,appContext,player2);
                        } else if (name.equals("Channel Three")) {
                            AppUtils.getInstance().playStream(previewLayout, thumbnailImage, categoryId, appContext,player2);
                        }


                    }
                }else{
                    tv_Live_btm.setTextColor(appContext.getResources().getColor(R.color.livetv_text_gray));
                    rl_mainNew.setBackground(ContextCompat.getDrawable(appContext,R.drawable.live_row_unselected));
                    AppUtils.getInstance().stopPlayer(thumbnailImage,previewLayout,player2);
                }
            }
        });

        // The icon is decoded to at most 800x800. It is not posted once the fragment has no
        // activity.
        VolleyManager.getInstance(getActivity()).addToRequestQueue(new ImageRequest(smallImgUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(final Bitmap response) {
                if (getActivity ()!= null) {
                    (getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            smallImg.setImageBitmap(response);
                        }
                    });
                }
            }
        },800,800,null,null));
    }

}
