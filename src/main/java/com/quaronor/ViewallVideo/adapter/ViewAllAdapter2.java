/*
 * Binds a list of program entries to focusable thumbnail cards for the view-all grid, and turns
 * remote-control presses on each card into focus moves, page loads or playback. getView inflates a
 * card or reuses the one passed in, fills its text, starts an asynchronous thumbnail request, and
 * attaches focus and key listeners that call back into the hosting ViewAllActivity. Paging lives
 * in that activity: nextProgramPage and previousProgramPage return lists that showProgramPage or
 * showPrograms display, and the activity's isLoading flag gates repeated next-page requests. The
 * static topRowFocused flag, set by a LEFT press on the first card, changes how cards built
 * afterwards take focus.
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
import com.quaronor.network.VolleyManager;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.ProgramResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The context given to the constructor must be a ViewAllActivity, because getView and every
 * listener cast it to that class to reach paging, focus and animation methods.
 */
public class ViewAllAdapter2 extends BaseAdapter implements Finishable {
    private List<ProgramResponse.ProgramEntry> items = null;
    private Context context = null;
    private static final String TAG = ViewAllAdapter3.class.getName();

    /**
     * Static, so it is shared by every instance and survives rebinding; getView reads it on each
     * bind, a LEFT press on position 0 sets it, and only the constructor clears it.
     */
    public static boolean topRowFocused = false;

    private String categoryName = "";

    public ViewAllAdapter2(Context context, String name) {
        this.context = context;
        categoryName = name;
        topRowFocused = false;
    }

    @Override
    public int getCount() {
        // Until setItems supplies a list the adapter reports no rows, so the grid never calls
        // getView against a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // The index goes straight to the list, so an out-of-range position throws rather than
        // returning null.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A view is inflated only when none is passed in; content and listeners are bound for
        // this position on every call, and only a new card moves focus.
        View cardView = view;
        if (null == cardView) {
            cardView = LayoutInflater.from(context).inflate(
                    R.layout.cards_design_viewall, viewGroup, false);
            // Only a freshly inflated card for position 0 is scaled and focused, which highlights
            // the first card when the grid is first laid out.
            if (position == 0) {
                ((ViewAllActivity) context).scaleInAnimation(cardView);
                cardView.requestFocus();
            }
        }
            final NonOverlappingLinearLayout list_row_item = cardView.findViewById(R.id.list_row_item);
            final ImageView imv_img = cardView.findViewById(R.id.imv_img);
            final ImageView play_icon_focussed = cardView.findViewById(R.id.play_icon_focussed);
            final ImageView play_icon_unfocussed = cardView.findViewById(R.id.play_icon_unfocussed);
            final LinearLayout ll_btm = cardView.findViewById(R.id.ll_btm);
            final RelativeLayout RL_main = cardView.findViewById(R.id.RL_main);
            final CardView cv_cardview = cardView.findViewById(R.id.cardview);
            final TextView tv_category = cardView.findViewById(R.id.tv_category);
            final TextView tv_description = cardView.findViewById(R.id.tv_Description);
            final TextView tv_duration = cardView.findViewById(R.id.tv_duration);
            // The thumbnail gets a fixed 410 by 240 pixel size on every bind, whether the card is
            // new or reused.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(410, 240);
            imv_img.setLayoutParams(layoutParams);
            final String url = items.get(position).getLargeImage();
            // Clearing the drawable and tagging the view with this position's URL keeps a reused
            // card from showing the previous image; the image callback compares against this tag.
            imv_img.setImageDrawable(null);
            imv_img.setTag(url);
            ll_btm.setVisibility(View.VISIBLE);
            ll_btm.setBackground(context.getDrawable(R.drawable.rect_unselected));
            imv_img.setLayoutParams(layoutParams);
            play_icon_focussed.setVisibility(View.GONE);
            play_icon_unfocussed.setVisibility(View.VISIBLE);
            tv_category.setText(items.get(position).getSubcategoryTitle());
            tv_description.setText(items.get(position).getTitle());
            tv_description.setMaxLines(1);
            tv_description.setMinLines(1);
            tv_description.setEllipsize(TextUtils.TruncateAt.END);
            tv_description.setPadding(5, 170, 5, 0);
            tv_duration.setText(items.get(position).getDuration());
            // A duration of "0" or "00:00" (matched without case) hides the label; any other
            // string is shown as is.
            if (items.get(position).getDuration().equalsIgnoreCase("0") || items.get(position).getDuration().equalsIgnoreCase("00:00")) {
                tv_duration.setVisibility(View.GONE);
            } else {
                tv_duration.setVisibility(View.VISIBLE);
            }
            // After a previous-page load from LEFT, a new card sends focus to visible child 7
            // rather than highlighting the first card.
            if (topRowFocused) {
                View view1 = ((ViewAllActivity) context).getVisibleChildView(7);
                // The view == null test limits the redirect to newly inflated cards, so rebinding
                // a card the grid passed back does not steal focus again.
                if (view1 != null && view == null)
                    view1.requestFocus();
            } else if (position == 0) {
                ll_btm.setVisibility(View.VISIBLE);
                play_icon_focussed.setVisibility(View.VISIBLE);
                play_icon_unfocussed.setVisibility(View.GONE);
                ll_btm.setBackground(context.getDrawable(R.drawable.rect_selected));
            } else {
                ll_btm.setVisibility(View.VISIBLE);
                ll_btm.setBackground(context.getDrawable(R.drawable.rect_unselected));
                play_icon_focussed.setVisibility(View.GONE);
                play_icon_unfocussed.setVisibility(View.VISIBLE);
            }
            try {
                // The request asks Volley for a bitmap no larger than 250 by 250 with no error
                // listener. When it arrives, the bitmap is applied only if the tag still holds
                // this URL: a card bound to position 2 and then rebound to position 9 carries
                // position 9's URL, so position 2's late bitmap is dropped.
                VolleyManager.getInstance(context).addToRequestQueue(new ImageRequest(url, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (url != null && url.equals(imv_img.getTag()))
                            imv_img.setImageBitmap(bitmap);
                    }
                }, 250, 250, null, null));
            } catch (Exception e) {

            }
            // Gaining focus shows the selected background and focused play icon and scales the
            // card up through the activity; losing focus reverses all three.
            cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ll_btm.setVisibility(View.VISIBLE);
                        play_icon_focussed.setVisibility(View.VISIBLE);
                        play_icon_unfocussed.setVisibility(View.GONE);
                        ll_btm.setBackground(context.getDrawable(R.drawable.rect_selected));
                        ((ViewAllActivity) context).scaleInAnimation(v);
                    } else {
                        ll_btm.setVisibility(View.VISIBLE);
                        ll_btm.setBackground(context.getDrawable(R.drawable.rect_unselected));
                        play_icon_focussed.setVisibility(View.GONE);
                        play_icon_unfocussed.setVisibility(View.VISIBLE);
                        ((ViewAllActivity) context).scaleOutAnimation(v);
                    }
                }
            });
            // Cards are laid out four per row; D-pad moves between neighbouring cards and pages
            cardView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Returning true consumes the key; returning false lets the grid's default
                    // focus search and the activity handle it.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                // Position 4 starts the second row, so LEFT wraps to visible child
                                // 3 at the end of the row above instead of leaving the grid.
                                if (position == 4) {
                                    try {
                                        ((ViewAllActivity) context).getVisibleChildView(3).requestFocus();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }
                                // On the first card, LEFT clears isLoading, asks for the page
                                // before this one (passing the current item count) and shows it if
                                // it is non-empty. topRowFocused is set even when no page comes
                                // back.
                                if (position == 0) {
                                    ((ViewAllActivity) context).isLoading = false;
                                    List<ProgramResponse.ProgramEntry> programList = ((ViewAllActivity) context).previousProgramPage(items.size());
                                    if (programList != null && programList.size() > 0)
                                        ((ViewAllActivity) context).showPrograms(programList);
                                    topRowFocused = true;
                                    return true;
                                }
                                // LEFT from position 1 goes to visible child 0, or to the
                                // notification area when that child is not available.
                                if (position == 1) {
                                    View viewToFocus = ((ViewAllActivity) context).getVisibleChildView(0);
                                    if (viewToFocus != null)
                                        viewToFocus.requestFocus();
                                    else ((ViewAllActivity) context).focusNotification();
                                    return true;
                                }
                                // LEFT from any other position is not consumed, so default focus
                                // search picks the neighbour.
                                return false;
                            }
                            // The key release for LEFT is consumed in every case, so only the
                            // press acts.
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                // Position 3 ends the first row, so RIGHT jumps to visible child 4
                                // at the start of the next row.
                                if (position == 3) {
                                    try {
                                        View viewToFocus = ((ViewAllActivity) context).getVisibleChildView(4);
                                        if (viewToFocus != null)
                                            viewToFocus.requestFocus();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }
                                // RIGHT on the last card asks for a next page. A list with fewer
                                // than 8 items is treated as having no next page; for example with
                                // 6 items, RIGHT on position 5 is swallowed and no request is
                                // made.
                                if (position == items.size() - 1) {
                                    if (items.size() < 8) {
                                        return true;
                                    }
                                    List<ProgramResponse.ProgramEntry> programList = null;
                                    // nextProgramPage is called only while not loading. An empty or null
                                    // result sets isLoading, and further presses are swallowed
                                    // until LEFT or UP clears it.
                                    if (!((ViewAllActivity) context).isLoading)
                                        programList = ((ViewAllActivity) context).nextProgramPage();
                                    if (((ViewAllActivity) context).isLoading) {
                                        return true;
                                    } else if (programList == null || programList.size() == 0) {
                                        ((ViewAllActivity) context).isLoading = true;
                                        return true;
                                    } else {
                                        ((ViewAllActivity) context).showProgramPage(programList);
                                        return true;
                                    }
                                }
                                // RIGHT from any card that is neither position 3 nor the last is
                                // left to default focus search.
                                return false;
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // UP on the top row (positions 0 to 3) clears isLoading on the press.
                            // When startingIndexBefore is 0 there is no earlier page and focus
                            // moves to the notification area; otherwise the previous page is
                            // requested. The event then falls through to return false, so it is
                            // not consumed.
                            if (position < 4) {
                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                    ((ViewAllActivity) context).isLoading = false;
                                    if (((ViewAllActivity) context).startingIndexBefore == 0) {
                                        ((ViewAllActivity) context).focusNotification();
                                        return true;
                                    }
                                    List<ProgramResponse.ProgramEntry> programList = ((ViewAllActivity) context).previousProgramPage(items.size());
                                    if (programList != null && programList.size() > 0)
                                        ((ViewAllActivity) context).showPrograms(programList);
                                }
                            } else {
                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                    // Lower rows move focus to the card four positions back, so UP
                                    // on position 6 targets visible child 2.
                                    int position1 = position - 4;
                                    View viewToFocus = ((ViewAllActivity) context).getVisibleChildView(position1);
                                    if (viewToFocus != null)
                                        viewToFocus.requestFocus();
                                    return true;
                                }
                            }
                            return false;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                if (items != null) {
                                    List<ProgramResponse.ProgramEntry> programList = null;
                                    // The last four positions count as the bottom row; with 12
                                    // items that is positions 8 to 11, and DOWN there uses the
                                    // same next-page gate as RIGHT on the last card. DOWN on an
                                    // earlier card moves four ahead, so position 5 targets visible
                                    // child 9.
                                    if (position >= items.size() - 4 && position <= items.size() - 1) {
                                        Log.d(TAG, "Down Pressed" + " - last item");
                                        if (items.size() < 8) {
                                            return true;
                                        }
                                        if (!((ViewAllActivity) context).isLoading)
                                            programList = ((ViewAllActivity) context).nextProgramPage();
                                        if (((ViewAllActivity) context).isLoading) {
                                            return true;
                                        } else if (programList == null || programList.size() == 0) {
                                            ((ViewAllActivity) context).isLoading = true;
                                            return true;
                                        } else {
                                            ((ViewAllActivity) context).showProgramPage(programList);
                                            return true;
                                        }

                                    } else {
                                        int position2 = position + 4;
                                        View viewToFocus = ((ViewAllActivity) context).getVisibleChildView(position2);
                                        if (viewToFocus != null)
                                            viewToFocus.requestFocus();
                                    }
                                }
                                // Every DOWN press is consumed, even when no card exists below;
                                // only the release falls through to false.
                                return true;
                            }

                            return false;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                                // Only a non-empty URL is stored as the last search term; an empty
                                // one leaves the previous term in place.
                                if (!items.get(position).getUrl().equals("")) {
                                    ApplicationController.getInstance().setLastSearchTerm(items.get(position).getUrl());
                                }
                                ApplicationController.getInstance().setCurrentCategory("program");
                                AppUtils.setActiveMode(position);
                                // The launch intent carries the selected entry and the whole
                                // current list as Serializable extras, along with the title, ids,
                                // page number, thumbnail and share URL the player screen reads.
                                final Intent intent = new Intent(context, LauncherActivity.class);
                                AppConstants.MOVE_FROM_KEY = "viewalladapter";
                                intent.putExtra("Videourl", items.get(position).getUrl());
                                intent.putExtra("isLivePlayer", false);
                                intent.putExtra(AppConstants.VIDEO_DATA_TYPE_KEY, (Serializable) items.get(position));
                                intent.putExtra("Category", ViewAllActivity.viewAllTitle);
                                intent.putExtra("Video_Title", items.get(position).getTitle());
                                intent.putExtra("VIDEO_ID", items.get(position).getId());
                                intent.putExtra("PageNo", items.get(position).getPageNo());
                                // If reading the short description throws, the intent gets an
                                // empty description instead of aborting the launch.
                                try {
                                    intent.putExtra("Description", items.get(position).getShortDesc());
                                } catch (Exception e) {
                                    intent.putExtra("Description", "");
                                }
                                intent.putExtra(AppConstants.VIDEO_TYPE_KEY, "program");
                                intent.putExtra(AppConstants.VIEW_COUNT_KEY, items.get(position).getViewCount());
                                intent.putExtra(AppConstants.ANCHOR_ID_KEY, items.get(position).getAnchorId());
                                intent.putExtra(AppConstants.PUBLISHED_ON_KEY, items.get(position).getUpdatedDatetime());
                                intent.putExtra("Thumbnail", items.get(position).getLargeImage());
                                intent.putExtra(AppConstants.THUMBNAIL_PROGRAMS_KEY, (Serializable) items);
                                intent.putExtra(AppConstants.VIDEO_ID_KEY, items.get(position).getId());
                                intent.putExtra("screen", "View All");
                                intent.putExtra("www.indiatoday.com", items.get(position).getShareUrl());
                                // These static AppConstants fields hold the selected title, URL
                                // and id as process-wide state, set before the player activity
                                // starts.
                                AppConstants.EMPTY_STRING = items.get(position).getTitle();
                                AppConstants.LAST_WATCHED_KEY = items.get(position).getUrl();
                                AppConstants.currentAnchor = items.get(position).getId();
                                ApplicationController.getInstance().setRefreshing(true);
                                AppConstants.isFooterVisible = true;
                                Log.d(TAG, "onResumeLauncher4----");
                                // The analytics event name joins the program_prefix string with
                                // the first word of the view-all title, and logs the entry's id
                                // and title under the select label.
                                Analytics.getInstance().logEventWithContent(context.getString(R.string.program_prefix) + AppUtils.firstWord(ViewAllActivity.viewAllTitle), AppConstants.SELECT_LABEL,
                                        "view_all_videos", items.get(position).getId(), items.get(position).getTitle());
                                context.startActivity(intent);
                            }
                            // CENTER returns false even after launching, so the press still
                            // reaches default handling.
                            return false;
                        case KeyEvent.KEYCODE_BACK:
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                // BACK only records that the user is leaving the view-all screen;
                                // returning false lets the activity carry out the back navigation.
                                setBackFromViewAll();
                            }
                            return false;
                        default:
                            return false;
                    }
                }
            });


        return cardView;
    }



    /**
     * Sets the marker string that BACK stores in AppConstants.MOVE_FROM_KEY, which other screens
     * can read.
     */
    private void setBackFromViewAll() {
        AppConstants.MOVE_FROM_KEY = "BACKFROMVIEWALL";
    }

    /**
     * The old list is emptied in place before the reference is swapped. notifyDataSetChanged then
     * makes the grid rebind its cards through getView.
     */
    public void setItems(List<ProgramResponse.ProgramEntry> itemList) {
        if (items != null)
            items.clear();
        this.items = itemList;
        notifyDataSetChanged();
    }

    /**
     * The Finishable callback has no effect in this adapter.
     */
    @Override
    public void onFinished() {


    }
}
