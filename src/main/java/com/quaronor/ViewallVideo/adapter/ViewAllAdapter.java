/*
 * Feeds program cards to a grid in ViewAllActivity and handles remote-control navigation itself.
 * getView fills each card with title, subcategory, duration and a thumbnail loaded through Volley,
 * and styles it as selected or unselected as focus changes. Its key listener treats rows as four
 * cards wide: up and down move focus four positions, left and right cross row edges, and at the
 * list's ends it asks the activity for the next or previous page. State is shared with the
 * activity through its isLoading and startingIndexBefore fields and through the static focusOnNav
 * flag. The centre key starts LauncherActivity with the chosen program's data, and setVideoList
 * replaces the data and refreshes the grid.
 */
package com.quaronor.ViewallVideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.Response;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.Analytics;
import com.quaronor.ViewallVideo.Ui.ViewAllActivity;
import com.quaronor.callbacks.Finishable;
import com.quaronor.network.VolleyManager;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.ProgramListResponse;

import java.io.Serializable;
import java.util.List;

public class ViewAllAdapter extends BaseAdapter implements Finishable {

    private static final String TAG = ViewAllAdapter3.class.getName();
    /**
     * Null until setVideoList is called; getCount reports 0 while it is null.
     */
    private List<ProgramListResponse.Program> videoList = null;
    /**
     * Static, so the value is shared by every instance. The constructor clears it, and a left
     * press on position 0 sets it when a previous page is requested. While it is set, getView
     * moves focus to a visible child instead of styling position 0 as selected.
     */
    public static boolean focusOnNav;
    /**
     * getView and every key branch cast this to ViewAllActivity, so the adapter only works when
     * built with that activity.
     */
    private Context context;
    private String sourceName;
    /**
     * Sent as both the "Category" and the anchor-name extras on launch, and its first word forms
     * part of the analytics event name.
     */
    String category;


    public ViewAllAdapter(Context context, String sourceName, String category) {
        this.context = context;
        this.sourceName = sourceName;
        this.category = category;
        // Cleared here so that a new adapter starts with position 0 shown as selected.
        focusOnNav = false;
    }

    public int getCount() {
        if (videoList == null) {
            return 0;
        }
        return videoList.size();
    }

    @Override
    public Object getItem(int i) {
        return videoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids change when the list is replaced.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // Views are inflated only when none is recycled; every view is bound to its position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cards_design_viewall, viewGroup, false);
            // Only a freshly inflated view for position 0 gets the scale animation and focus, so
            // the grid opens on its first card; recycled views skip this.
            if (position == 0) {
                ((ViewAllActivity) context).scaleInAnimation(view);
                view.requestFocus();
            }
        }
            final NonOverlappingLinearLayout rowItem = (NonOverlappingLinearLayout) view.findViewById(R.id.list_row_item);
            final ImageView imageView = (ImageView) view.findViewById(R.id.imv_img);
            final ImageView focusedPlayIcon = (ImageView) view.findViewById(R.id.play_icon_focussed);
            final ImageView unfocusedPlayIcon = (ImageView) view.findViewById(R.id.play_icon_unfocussed);
            final RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.RL_main);
            final LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.ll_btm);
            final CardView cardView = (CardView) view.findViewById(R.id.cardview);
            bottomLayout.setVisibility(View.VISIBLE);
            final TextView categoryText = (TextView) view.findViewById(R.id.tv_category);
            final TextView descriptionText = (TextView) view.findViewById(R.id.tv_Description);
            final TextView durationText = (TextView) view.findViewById(R.id.tv_duration);
            String thumbnailUrl = "";
            // The thumbnail is forced to a fixed 410 by 240 pixel box, whatever size the image
            // loads at.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(410, 240);
            imageView.setLayoutParams(parms);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));
            imageView.setLayoutParams(parms);
            focusedPlayIcon.setVisibility(View.GONE);
            unfocusedPlayIcon.setVisibility(View.VISIBLE);
            thumbnailUrl = videoList.get(position).getLargeImage();
            categoryText.setText(videoList.get(position).getSubcategoryTitle());
            descriptionText.setText(videoList.get(position).getTitle());
            descriptionText.setMaxLines(1);
            descriptionText.setMinLines(1);
            descriptionText.setEllipsize(TextUtils.TruncateAt.END);
            descriptionText.setPadding(5, 170, 5, 0);
            durationText.setText(videoList.get(position).getDuration());
            // A duration of "0" or "00:00", compared ignoring case, hides the duration label; any
            // other value shows it.
            if (videoList.get(position).getDuration().equalsIgnoreCase("0") || videoList.get(position).getDuration().equalsIgnoreCase("00:00")) {
                durationText.setVisibility(View.GONE);
            } else {
                durationText.setVisibility(View.VISIBLE);
            }

            if (focusOnNav) {
                // Focus jumps to visible child 7, but only when this view was newly inflated and
                // the activity returns a child for that index.
                View v = ((ViewAllActivity) context).getVisibleChildView(7);
                if (v != null && convertView == null) {
                    v.requestFocus();
                }

            } else {
                // Without the flag, position 0 is painted in the focused style and every other
                // card in the unfocused style, matching the focus requested at inflation.
                if (position == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    focusedPlayIcon.setVisibility(View.VISIBLE);
                    unfocusedPlayIcon.setVisibility(View.GONE);
                    bottomLayout.setBackground(context.getDrawable(R.drawable.rect_selected));
                } else{
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));
                    focusedPlayIcon.setVisibility(View.GONE);
                    unfocusedPlayIcon.setVisibility(View.VISIBLE);
                }
            }
            final String requestedUrl = thumbnailUrl;
            // The old image is cleared first so a recycled view doesn't show the previous card's
            // thumbnail while the new one loads.
            imageView.setImageDrawable(null);
            // The URL string itself is the tag, and the response check compares by reference. If
            // the view is rebound, for example from position 2 to position 10, the tag changes and
            // a late bitmap for position 2 is dropped.
            imageView.setTag(requestedUrl);
            // The image is decoded to fit within 250 by 250 and then shown in the 410 by 240 box.
            // No bitmap config or error listener is passed, so a failed load leaves the card
            // blank.
            VolleyManager.getInstance(context).addToRequestQueue(new ImageRequest(thumbnailUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    if (imageView.getTag() == requestedUrl) {
                        imageView.setImageBitmap(response);
                    }
                }
            }, 250, 250, null, null));


            // Each focus change switches the card's background, swaps the play icons and runs the
            // activity's scale-in or scale-out animation.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        focusedPlayIcon.setVisibility(View.VISIBLE);
                        unfocusedPlayIcon.setVisibility(View.GONE);
                        bottomLayout.setBackground(context.getDrawable(R.drawable.rect_selected));
                        ((ViewAllActivity) context).scaleInAnimation(view);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));
                        focusedPlayIcon.setVisibility(View.GONE);
                        unfocusedPlayIcon.setVisibility(View.VISIBLE);
                        ((ViewAllActivity) context).scaleOutAnimation(view);
                    }
                }
            });

            // Returning true consumes the key so the grid does no focus move of its own; returning
            // false lets default handling run.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    switch (keyCode) {


                        case KeyEvent.KEYCODE_BACK:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                                // The key is not consumed, so back still reaches the activity
                                // after the flag is set.
                                markBackFromViewAll();

                            }
                            return false;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                List anchorPagination = null;
                                if (videoList != null) {
                                    // On the last row, load the next page instead of moving focus.
                                    if (position >= videoList.size() - 4 && position <= videoList.size() - 1) {
                                        // A list shorter than 8 items is treated as the only page:
                                        // the key is consumed and nothing is loaded.
                                        if (videoList.size() < 8) {
                                            return true;
                                        } else {
                                            // A page is only requested while isLoading is false,
                                            // and the call may set it. If isLoading is true
                                            // afterwards, the key is swallowed. An empty or null
                                            // result sets isLoading, which blocks further requests
                                            // until an up press on the first row or a left press
                                            // on position 0 clears it.
                                            if (!((ViewAllActivity) context).isLoading) {
                                                anchorPagination = ((ViewAllActivity) context).nextAnchorProgramPage();
                                            }
                                            if (((ViewAllActivity) context).isLoading) {
                                                return true;
                                            } else {
                                                if (anchorPagination != null && anchorPagination.size() != 0) {
                                                    ((ViewAllActivity) context).showAnchorProgramPage(anchorPagination);
                                                } else {
                                                    ((ViewAllActivity) context).isLoading = true;
                                                }
                                            }

                                            return true;
                                        }
                                    } else {
                                        // Otherwise focus moves four children on, for example from
                                        // position 5 to child 9. If no child is returned, focus
                                        // stays put but the key is still consumed.
                                        final View v = ((ViewAllActivity) context).getVisibleChildView(position + 4);
                                        if (v != null) {
                                            v.requestFocus();
                                        }
                                    }
                                }
                                return true;
                            }
                            break;


                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                // On the first row, isLoading is cleared so forward paging can
                                // resume. If startingIndexBefore is 0, focus goes to the
                                // notification icon. Otherwise the previous page is requested
                                // using the current list size, and the key then falls through to
                                // return false.
                                if (position < 4) {
                                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                        ((ViewAllActivity) context).isLoading = false;
                                        if (((ViewAllActivity) context).startingIndexBefore == 0) {
                                            ((ViewAllActivity) context).focusNotification();
                                            return true;
                                        } else {

                                            List anchorPagination = ((ViewAllActivity) context).previousAnchorPage(videoList.size());
                                            if (anchorPagination != null && anchorPagination.size() > 0) {
                                                ((ViewAllActivity) context).showAnchorPrograms(anchorPagination);
                                            }
                                        }
                                    }
                                }

                                if (position >= 4) {
                                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                        // On any lower row, focus moves four children back, for
                                        // example from position 9 to child 5.
                                        final View v = ((ViewAllActivity) context).getVisibleChildView(position - 4);

                                        if (v != null) {
                                            v.requestFocus();
                                        }
                                    }
                                    return true;
                                }
                                break;

                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                List anchorPagination = null;

                                // The last card of the first row hands focus to child 4, the start
                                // of the next row. Any exception, including a missing child, is
                                // printed and the key is still consumed.
                                if (position == 3) {
                                    try {
                                        View v = ((ViewAllActivity) context).getVisibleChildView(4);
                                        v.requestFocus();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;

                                } else if (position == videoList.size() - 1) {
                                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                        if (videoList.size() < 8) {
                                            return true;
                                        } else {
                                            if (!((ViewAllActivity) context).isLoading) {
                                                anchorPagination = ((ViewAllActivity) context).nextAnchorProgramPage();
                                            }
                                            if (((ViewAllActivity) context).isLoading) {
                                                return true;
                                            } else {
                                                if (anchorPagination != null && anchorPagination.size() != 0) {
                                                    ((ViewAllActivity) context).showAnchorProgramPage(anchorPagination);
                                                } else {
                                                    ((ViewAllActivity) context).isLoading = true;
                                                }
                                            }
                                            return true;
                                        }

                                    }
                                }
                                // Other positions break out and return false, so the grid moves
                                // focus right by itself.
                                break;

                            }
                            // Key-up events for right are consumed without any action.
                            return true;


                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                // The first card of the second row sends focus back to child 3,
                                // the end of the first row.
                                if (position == 4) {
                                    try {
                                        View v = ((ViewAllActivity) context).getVisibleChildView(3);
                                        v.requestFocus();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;

                                } else if (position == 0) {
                                    ((ViewAllActivity) context).isLoading = false;
                                    List anchorPagination = ((ViewAllActivity) context).previousAnchorPage(videoList.size());
                                    if (anchorPagination != null && anchorPagination.size() > 0) {
                                        ((ViewAllActivity) context).showAnchorPrograms(anchorPagination);
                                    }
                                    focusOnNav = true;
                                    return true;
                                } else if (position == 1) {
                                    // Position 1 moves to child 0, or to the notification icon
                                    // when no child is returned.
                                    View v = ((ViewAllActivity) context).getVisibleChildView(0);
                                    if (v != null) {
                                        v.requestFocus();
                                    } else {
                                        ((ViewAllActivity) context).focusNotification();
                                    }
                                    return true;
                                }
                                break;
                            }
                            // As with right, key-up events for left are consumed, while other
                            // positions on key down fall through to the grid.
                            return true;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {


                                // The URL is saved as the last search term only when it is
                                // non-empty.
                                if (!videoList.get(position).getUrl().equals("")) {
                                    ApplicationController.getInstance().setLastSearchTerm(videoList.get(position).getUrl());
                                }
                                ApplicationController.getInstance().setCurrentCategory(AppConstants.ANCHOR_TYPE);
                                // The position and MOVE_FROM_KEY are written to global state
                                // before launch, so they hold whatever card was chosen last.
                                AppUtils.setActiveMode(position);
                                AppConstants.MOVE_FROM_KEY = "viewalladapter";
                                Intent intent = new Intent(context, LauncherActivity.class);
                                intent.putExtra("Videourl", videoList.get(position).getUrl());
                                intent.putExtra("isLivePlayer", false);
                                try {
                                    intent.putExtra("Category", category);
                                } catch (Exception e) {
                                    intent.putExtra("Category", ViewAllActivity.viewAllTitle);
                                }
                                intent.putExtra("Video_Title", videoList.get(position).getTitle());
                                intent.putExtra("VIDEO_ID", videoList.get(position).getId());
                                intent.putExtra("Description", videoList.get(position).getShortDesc());
                                intent.putExtra("Thumbnail", videoList.get(position).getLargeImage());
                                intent.putExtra(AppConstants.VIEW_COUNT_KEY, videoList.get(position).getViewCount());
                                // Both the program and the whole list are cast to Serializable, so
                                // they must implement it or the cast throws before the activity
                                // starts.
                                intent.putExtra(AppConstants.VIDEO_DATA_TYPE_KEY, (Serializable) videoList.get(position));
                                intent.putExtra(AppConstants.VIDEO_TYPE_KEY, AppConstants.ANCHOR_TYPE);
                                intent.putExtra(AppConstants.ANCHOR_ID_KEY, videoList.get(position).getAnchorId());
                                intent.putExtra(AppConstants.PUBLISHED_ON_KEY, videoList.get(position).getUpdatedDatetime());
                                intent.putExtra(AppConstants.THUMBNAIL_PROGRAMS_ANCHOR_KEY, (Serializable) videoList);
                                intent.putExtra(AppConstants.VIDEO_ID_KEY, videoList.get(position).getId());
                                intent.putExtra(AppConstants.ANCHOR_NAME_KEY, category);
                                intent.putExtra("www.indiatoday.com", videoList.get(position).getShareUrl());
                                intent.putExtra("PageNo", videoList.get(position).getPageNo());
                                intent.putExtra("screen", "view_all_anchor");
                                // The title and URL of the chosen program are also written to
                                // global AppConstants fields.
                                AppConstants.EMPTY_STRING = videoList.get(position).getTitle();
                                AppConstants.LAST_WATCHED_KEY = videoList.get(position).getUrl();
                                // The event name is the anchor prefix string plus the first word
                                // of category, and the program id and title are attached.
                                Analytics.getInstance().logEventWithContent(context.getString(R.string.anchor_prefix) + AppUtils.firstWord(category), AppConstants.SELECT_LABEL, "view_all_videos", videoList.get(position).getId(), videoList.get(position).getTitle());
                                ApplicationController.getInstance().setRefreshing(true);
                                AppConstants.isFooterVisible = true;
                                context.startActivity(intent);


                            }
                            // The centre key is not consumed, so default handling still sees it
                            // after the launch.
                            return false;
                        default:
                            break;
                    }
                    return false;
                }

            });
        return view;

    }

    private void markBackFromViewAll(){
        // Only sets the global MOVE_FROM_KEY marker to show that the screen was left with back.
        AppConstants.MOVE_FROM_KEY = "BACKFROMVIEWALL";
    }

    public void setVideoList(List<ProgramListResponse.Program> videoList) {
        // The previously held list is emptied in place before being replaced, so a caller that
        // passes the same instance again ends up with an empty list.
        if (this.videoList != null) {
            this.videoList.clear();
        }
        this.videoList = videoList;
        // Tells the grid to rebind, which runs getView again for the visible positions.
        notifyDataSetChanged();
    }

    @Override
    public void onFinished() {

    }


}
