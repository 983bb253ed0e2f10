/*
 * Fills a grid of video cards for the view-all screen from a list of videos, binding each card's
 * texts, duration, thumbnail and focus style. Cards are treated as rows of four. A key listener on
 * each card moves focus by child index through the hosting ViewAllActivity, and at the first or
 * last row it asks that activity for the previous or next page of videos. The context must be a
 * ViewAllActivity, because getView and its listeners cast it for focus, paging and animation, and
 * to reach the isLoading and startingIndexBefore fields they share. Selecting a card records
 * playback state in shared app-wide fields and starts LauncherActivity with the video's details.
 */
package com.quaronor.ViewallVideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.NonOverlappingLinearLayout;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;
import com.quaronor.callbacks.Finishable;
import com.quaronor.focus.AppConstants;
import com.quaronor.network.VolleyManager;
import com.quaronor.model.VideoResponse;

import java.io.Serializable;
import java.util.List;

public class ViewAllAdapter3 extends BaseAdapter implements Finishable {

    /**
     * Static, so every instance shares it. Each new adapter resets it to false, and LEFT on the
     * first card sets it to true. While it is true, each newly inflated card other than the first
     * pulls focus to child 7.
     */
    public static boolean isPreviousPage;
    private static final String logTag = ViewAllAdapter3.class.getName();
    /**
     * Held by reference and indexed directly by getView and the key listener. getCount tolerates
     * null, but getView needs a non-null list.
     */
    private List<VideoResponse.Video> items = null;
    private Context context;

    private String category;

    /**
     * Constructing an adapter clears isPreviousPage for all instances, so a new page starts
     * without the backward-paging focus jump.
     */
    public ViewAllAdapter3(Context context, String category, List<VideoResponse.Video> items) {
        this.context = context;
        this.category = category;
        ViewAllAdapter3.isPreviousPage = false;
        this.items = items;
    }


    @Override
    public int getCount() {
        // A null list reports zero, so no cards are drawn.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // No range check is done here; an index outside the list throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current list, so the same video on another page gets a
        // different id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A view is inflated only when none is passed in, and only a new view moves focus;
        // everything below, including the key and focus listeners, is bound again for the current
        // position every time.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cards_design_viewall, parent, false);

            Log.d(logTag, "focus at getView");
            if (position == 0)
            {
                // Only when the first card is created does focus go to the grid's first visible
                // child, so a freshly shown page starts on its first card.
                View focusedView = ((ViewAllActivity) context).getVisibleChildView(0);
                if (focusedView != null) {
                    focusedView.requestFocus();
                }
            }else if (isPreviousPage){
                Log.d(logTag, "is previous page");
                View focusedView = ((ViewAllActivity) context).getVisibleChildView(7);
                if (focusedView != null) {
                    focusedView.requestFocus();
                }
            }
        }

            final NonOverlappingLinearLayout  cardBackground = view.findViewById(R.id.list_row_item);



                final ImageView imageView =  view.findViewById(R.id.imv_img);

            final ImageView iv_play_icon =  view.findViewById(R.id.play_icon_focussed);
            final ImageView iv_play_icon_unFoc =  view.findViewById(R.id.play_icon_unfocussed);
                final LinearLayout bottomLayout =  view.findViewById(R.id.ll_btm);
            final RelativeLayout RL_main = view.findViewById(R.id.RL_main);
                final  TextView text1 =  view.findViewById(R.id.tv_category);
                final TextView text2 =  view.findViewById(R.id.tv_Description);
                final TextView tv_duration =  view.findViewById(R.id.tv_duration);
            final CardView cardview = view.findViewById(R.id.cardview);

            // Replaces the layout params from the layout file with a fixed 410 by 240 pixel
            // thumbnail size.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(410,240));
            bottomLayout.setVisibility(View.VISIBLE);

            // A recycled view may still carry the focused strip and play icon from another
            // position, so both are reset to the unfocused look before binding.
            bottomLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));

            iv_play_icon.setVisibility(View.GONE);
            iv_play_icon_unFoc.setVisibility(View.VISIBLE);
            // Read once and captured as final so the image callback can compare it with the view's
            // tag.
            final String imageSrc = items.get(position).getLargeImage();

            text1.setText(items.get(position).getSubcategoryTitle());
            text2.setText(items.get(position).getTitle());
            text2.setMaxLines(1);
            text2.setEllipsize(TextUtils.TruncateAt.END);
            text2.setPadding(5, 160, 5, 0);
            tv_duration.setText(AppUtils.formatDuration(items.get(position).getDuration()));
            // A duration of exactly "0" or "00:00" hides the label. Any other text, such as
            // "0:00", stays visible.
            if (items.get(position).getDuration().equalsIgnoreCase("0")|| items.get(position).getDuration().equalsIgnoreCase("00:00"))
            {
                tv_duration.setVisibility(View.GONE);
            }
            else
            {
                tv_duration.setVisibility(View.VISIBLE);
            }
            // The first card is drawn as focused before it gets focus, which matches the focus
            // request made when it is created.
            if (position == 0)
            {
                    Log.d(logTag, "focus at position 0------------");

                    bottomLayout.setVisibility(View.VISIBLE);
                    iv_play_icon.setVisibility(View.VISIBLE);
                    iv_play_icon_unFoc.setVisibility(View.GONE);

                    // When the app's package name matches either of two package-name string
                    // resources, the strip uses a gradient built from the primary parameter looked
                    // up by the video's normalized parent-category title. Otherwise it uses
                    // rect_selected. The focus listener repeats this choice.
                    if (context.getPackageName().equalsIgnoreCase(context.getString(R.string.mobiletak_package))||
                            context.getPackageName().equalsIgnoreCase(context.getString(R.string.mobiletak_firetv_package))){
                        bottomLayout.setBackground(AppUtils.createGradientLayer((String) ApplicationController.getInstance().getPrimaryParams().get(AppUtils.normalizeTitle(items.get(position).getPcategoryTitle()))));
                    } else {
                        bottomLayout.setBackground(context.getDrawable(R.drawable.rect_selected));
                    }

            }
            else
            {

                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));
                iv_play_icon.setVisibility(View.GONE);
                iv_play_icon_unFoc.setVisibility(View.VISIBLE);
            }

            // Set again on every bind, replacing the old listener, so a recycled view uses its
            // current position's category color.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                    // Gaining focus scales the card up through the activity and switches to the
                    // focused strip and play icon. Losing focus scales it down and restores the
                    // unfocused look.
                    if (hasFocus) {
                        Log.d(logTag, "hasFocus");
                        ((ViewAllActivity) context).scaleInAnimation(view);
                        bottomLayout.setVisibility(View.VISIBLE);
                        if (context.getPackageName().equalsIgnoreCase(context.getString(R.string.mobiletak_package))||
                                context.getPackageName().equalsIgnoreCase(context.getString(R.string.mobiletak_firetv_package))){
                            bottomLayout.setBackground(AppUtils.createGradientLayer((String) ApplicationController.getInstance().getPrimaryParams().get(AppUtils.normalizeTitle(items.get(position).getPcategoryTitle()))));
                        } else {
                            bottomLayout.setBackground(context.getDrawable(R.drawable.rect_selected));
                        }


                        iv_play_icon.setVisibility(View.VISIBLE);
                        iv_play_icon_unFoc.setVisibility(View.GONE);
                    } else {

                        Log.d(logTag, "hasFocus-NO");
                        Log.d(logTag, "focus at position 0-----2");
                        ((ViewAllActivity) context).scaleOutAnimation(view);
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));
                        iv_play_icon.setVisibility(View.GONE);
                        iv_play_icon_unFoc.setVisibility(View.VISIBLE);

                    }
                }
            });

            VolleyManager volley = VolleyManager.getInstance(context);
            // Clearing the image and tagging the view with the URL before loading keeps a recycled
            // card from showing a stale thumbnail.
            imageView.setImageDrawable(null);
            imageView.setTag(imageSrc);
            // The bitmap is capped at 250 by 250 with the default config; no error listener is
            // given, so a failed load leaves the image empty.
            ImageRequest imageRequest = new ImageRequest(
                    imageSrc, new Response.Listener<Bitmap>() {

                @Override
                public void onResponse(Bitmap bitmap) {
                    // If a view was bound to URL A and then rebound to URL B before A arrived, its
                    // tag is B, so A's bitmap is dropped.
                    if (TextUtils.equals(imageSrc, (String) imageView.getTag()))
                        imageView.setImageBitmap(bitmap);
                }

            }, 250, 250, null, null);
            volley.addToRequestQueue(imageRequest);

            // Cards are laid out four per row; paging happens at the first and last rows.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Holds the page the activity returns when a key triggers paging, and stays
                    // null otherwise.
                    List<VideoResponse.Video> videos = null;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT: {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // Position 3 ends the first row, so RIGHT moves focus to child 4
                                // at the start of the second row. The key is consumed even if that
                                // lookup throws.
                                if (position == 3) {
                                    try {
                                        View focusedView = ((ViewAllActivity) context).getVisibleChildView(4);
                                        focusedView.requestFocus();
                                        return true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;

                                }
                                else if (position == items.size() - 1) {
                                    if (event.getAction() == KeyEvent.ACTION_DOWN){
                                        if (items.size() < 8)
                                            return true;
                                        boolean isLoading = ((ViewAllActivity) context).isLoading;
                                        if (!isLoading)
                                            videos = ((ViewAllActivity) context).nextVideoPage();

                                        if (((ViewAllActivity) context).isLoading)
                                            return true;
                                        else if (videos != null && videos.size() !=0) {
                                            ((ViewAllActivity) context).showVideoPage(videos);
                                        } else {
                                            ((ViewAllActivity) context).isLoading = true;
                                        }
                                        return true;
                                    }
                                }
                                // Other RIGHT presses return false, leaving focus movement to the
                                // default handling.
                                return false;
                            }

                            // Key-up events for this case break out of the switch and end at the
                            // final return true.
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_LEFT: {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // Position 4 starts the second row, so LEFT moves focus back to
                                // child 3 at the end of the first row.
                                if (position == 4) {
                                    try {
                                        View focusedView = ((ViewAllActivity) context).getVisibleChildView(3);
                                        focusedView.requestFocus();
                                        return true;

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;

                                } else if (position == 0) {
                                    ((ViewAllActivity) context).isLoading = false;
                                    // Clears isLoading and requests the page before this one,
                                    // passing the current page's size. The result is shown only
                                    // when non-empty, but isPreviousPage is set either way.
                                    videos = ((ViewAllActivity) context).previousVideoListPage(items.size());
                                    if (videos != null && videos.size() > 0)
                                        ((ViewAllActivity) context).showVideos(videos);
                                    isPreviousPage = true;

                                    return true;
                                } else if (position == 1) {

                                    // LEFT on the second card targets child 0. If that child isn't
                                    // visible, focus goes to the activity's focusNotification.
                                    View focusedView = ((ViewAllActivity) context).getVisibleChildView(0);
                                    if (focusedView != null) {
                                        focusedView.requestFocus();
                                    } else {
                                        ((ViewAllActivity) context).focusNotification();
                                    }
                                    return true;
                                }
                                // Other LEFT presses are left to default handling.
                                return false;
                            }
                            break;
                        }
                        case KeyEvent.KEYCODE_DPAD_UP: {

                            // Positions 0 to 3 form the first row, and UP there clears isLoading.
                            // When startingIndexBefore is 0 there is no earlier page, so focus
                            // goes to focusNotification and the key is consumed. Otherwise the
                            // previous page is requested and shown when non-empty, and the key is
                            // returned unconsumed.
                            if (position< 4) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    ((ViewAllActivity) context).isLoading = false;

                                    if (((ViewAllActivity) context).startingIndexBefore == 0 ){

                                            ((ViewAllActivity) context).focusNotification();

                                       return  true;

                                    } else {
                                        videos = ((ViewAllActivity) context).previousVideoListPage(items.size());

                                        if (videos != null && videos.size() > 0)
                                            ((ViewAllActivity) context).showVideos(videos);
                                    }
                                    return false;
                                }

                            } else {
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    // Below the first row, UP moves to the card four places back;
                                    // for example, position 6 goes to child 2. The key is consumed
                                    // even if no child is found.
                                    int index = position - 4;

                                    View focusedView = ((ViewAllActivity) context).getVisibleChildView(index);
                                    if (focusedView != null) {
                                        focusedView.requestFocus();
                                    }
                                    return true;
                                }
                            }

                            // UP key-up events, and first-row key-ups, are not consumed.
                            return false;
                        }

                        case KeyEvent.KEYCODE_BACK: {
                            // BACK records the exit from view-all and returns false so the key
                            // still reaches the activity.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                markBackFromViewAll();
                            }
                            return false;
                        }

                        case KeyEvent.KEYCODE_DPAD_DOWN: {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                Log.d(logTag, "Adapter behaviour -  KEYCODE_DPAD_DOWN");
                                try {
                                    Log.d(logTag, "Adapter behaviour - Try - KEYCODE_DPAD_DOWN");
                                    if (items != null) {

                                        // The last four positions form the last row; with 12 items
                                        // that is positions 8 to 11. DOWN there pages forward
                                        // under the same rules as RIGHT on the last card.
                                        if (((position >= items.size() - 4) && (position <= items.size() - 1))) {

                                            if (items.size() < 8)
                                                return true;
                                            boolean isLoading = ((ViewAllActivity) context).isLoading;
                                            if (!isLoading)
                                                videos = ((ViewAllActivity) context).nextVideoPage();
                                            if (((ViewAllActivity) context).isLoading)
                                                return true;
                                            else if (videos != null && videos.size() !=0 )
                                                ((ViewAllActivity) context).showVideoPage(videos);
                                            else {
                                                ((ViewAllActivity) context).isLoading = true;

                                            }
                                            return true;
                                        } else {
                                            // Elsewhere DOWN moves to the card four places ahead;
                                            // for example, position 2 goes to child 6. If no such
                                            // child is visible, focus stays put and the key is
                                            // still consumed.
                                            int index = position + 4;


                                            View focusedView = ((ViewAllActivity) context).getVisibleChildView(index);
                                            if (focusedView != null)
                                                focusedView.requestFocus();

                                        }

                                    }
                                    return true;
                                } catch (Exception e) {
                                    Log.d(logTag, "Adapter behaviour - Catch - KEYCODE_DPAD_DOWN");
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                        // Selecting a card stores its URL as the last search term when it is
                        // non-empty, and sets the active mode and the current category. It then
                        // fills shared AppConstants fields, logs an analytics select event and
                        // starts LauncherActivity with the video and its details.
                        case KeyEvent.KEYCODE_DPAD_CENTER: {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (!items.get(position).getUrl().equals(""))
                                    ApplicationController.getInstance().setLastSearchTerm(items.get(position).getUrl());
                                AppUtils.setActiveMode(position);
                                ApplicationController.getInstance().setCurrentCategory("video");
                                AppConstants.MOVE_FROM_KEY = "viewalladapter";
                                Intent landingPageIntent = new Intent(context, LauncherActivity.class);

                                landingPageIntent.putExtra("PageNo", items.get(position).getPageNo());
                                landingPageIntent.putExtra("Videourl", items.get(position).getUrl());
                                landingPageIntent.putExtra("isLivePlayer", false);
                                landingPageIntent.putExtra(AppConstants.VIDEO_DATA_TYPE_KEY, (Serializable) items.get(position));
                                landingPageIntent.putExtra("Category", ViewAllActivity.viewAllTitle);
                                landingPageIntent.putExtra("Video_Title", items.get(position).getTitle());
                                landingPageIntent.putExtra("VIDEO_ID", items.get(position).getId());
                                landingPageIntent.putExtra("Description", items.get(position).getShortDesc());
                                landingPageIntent.putExtra(AppConstants.VIDEO_TYPE_KEY, "video");
                                landingPageIntent.putExtra(AppConstants.VIEW_COUNT_KEY, items.get(position).getViewCount());
                                landingPageIntent.putExtra(AppConstants.ANCHOR_ID_KEY, "anchor_id");
                                landingPageIntent.putExtra(AppConstants.PUBLISHED_ON_KEY, items.get(position).getUpdatedDatetime());
                                landingPageIntent.putExtra("Thumbnail", items.get(position).getLargeImage());
                                // The whole current list is passed as well as the selected video,
                                // so the player gets every video on the page.
                                landingPageIntent.putExtra(AppConstants.THUMBNAIL_LIST_KEY, (Serializable) items);
                                landingPageIntent.putExtra(AppConstants.VIDEO_ID_KEY, items.get(position).getId());
                                landingPageIntent.putExtra("screen", "View All");
                                landingPageIntent.putExtra("www.indiatoday.com", items.get(position).getShareUrl());
                                AppConstants.EMPTY_STRING = items.get(position).getTitle();
                                AppConstants.currentAnchor = items.get(position).getId();
                                AppConstants.LAST_WATCHED_KEY = items.get(position).getUrl();
                                ApplicationController.getInstance().setRefreshing(true);
                                AppConstants.isFooterVisible = true;
                                Analytics.getInstance().logEventWithContent(context.getString(R.string.video_prefix) + AppUtils.firstWord(ViewAllActivity.viewAllTitle),
                                        AppConstants.SELECT_LABEL, "view_all_videos", items.get(position).getId(), items.get(position).getTitle());
                                context.startActivity(landingPageIntent);
                            }
                            // The press is left unconsumed after the activity starts.
                            return false;
                        }
                        // Keys not named in the switch are consumed, so they do nothing on a card.
                        default: {
                            return true;

                        }
                    }
                    // Reached only through a break, that is, by key-ups of RIGHT, LEFT and DOWN,
                    // or by a DOWN press that threw.
                    return true;
                }
            });

        return view;
    }




    /**
     * Overwrites the shared MOVE_FROM_KEY, which selecting a card sets to "viewalladapter", so the
     * two ways of leaving this screen leave different values.
     */
    private void markBackFromViewAll(){
        AppConstants.MOVE_FROM_KEY ="BACKFROMVIEWALL";
    }

    /**
     * Finishable is implemented with no action.
     */
    @Override
    public void onFinished() {
    }
}
