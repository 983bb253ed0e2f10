/*
 * Fills the rows of a RecyclerView on BookMarkActivity with Bookmark entries, and drives
 * remote-control (D-pad) navigation, deletion and playback from those rows. bindItem maps each
 * Bookmark's fields onto the row views and styles the row as focused or unfocused, using the
 * activity's focusedIndex and the ApplicationController search-results flag. It then installs a
 * focus listener that restyles the row and a key listener that handles BACK, CENTER and the four
 * directions. The adapter's focusIndex and canExpand fields, the activity's focusedIndex and the
 * page number stored in ApplicationController are shared state. computeFocusIndex steps that page
 * number by one in eight-item thresholds, and the key handlers use the result to call
 * selectCategory and move focus to the activity's child views. The context must be a
 * BookMarkActivity that also implements Finishable, and setDeleteCallback must be called before a
 * row can be deleted.
 */
package com.quaronor.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.quaronor.Db.Bookmark;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.SearchViewAll.Ui.SearchViewAllActivity;
import com.quaronor.Ui.Activities.BookMarkActivity;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.Finishable;
import com.quaronor.callbacks.ListCallback;
import com.quaronor.focus.AppConstants;

import java.util.List;

/**
 * Each row's listeners capture the position they were bound at, so any change to the list needs a
 * rebind; setItems triggers one through notifyDataSetChanged.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
/*This adapter is used to populate the bookmark activity items*/

    List<Bookmark> items;  /*List holds the bookmarks*/
    /**
     * Set by computeFocusIndex to whether the bookmark count reaches past the page it just
     * computed. The DOWN and RIGHT handlers read it right after that call to decide whether to
     * switch pages.
     */
    boolean canExpand = false;
    /**
     * It is not set from outside; it is reassigned from the context on each BACK press.
     */
    Finishable itemClickListener; /*callback to inform the bookmark activity that the back key was pressed on an item of this adapter.*/
    /**
     * Cast to BookMarkActivity throughout binding and key handling, and to Finishable on BACK, so
     * it must be an instance of both.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Adapter-local copy of the page index last returned by computeFocusIndex. Handlers clamp it
     * to 3 when it exceeds 3, and it is passed to deleteCallback, selectCategory and
     * setSelectedPageNumber.
     */
    private int focusIndex;
    /**
     * Receives (flag, position, focusIndex, bookmark) when CENTER is pressed while the
     * search-results flag is set. It stays null until setDeleteCallback is called.
     */
    ListCallback deleteCallback;

    /**
     * The list is kept by reference, not copied, so later changes to it appear on the next bind.
     */
    public BookmarkAdapter(Context context, List<Bookmark> items) {/*Constructor*/
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {/*Inflate the layout */
        // Every row uses the same layout and the view type argument is ignored. The view is
        // inflated without attaching to the parent because RecyclerView attaches it itself.
        View v = inflater.inflate(R.layout.bookmark_item_row, viewGroup, false);
        return new BookmarkViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder viewHolder,
                                 int position) {
        // All binding is delegated to bindItem, which is also public, so a holder can be rebound
        // outside the RecyclerView's bind cycle.
        bindItem(viewHolder, position);
    }

    public void bindItem(final BookmarkViewHolder holder, final int position) {/*bind all the views of Bookmark item.(Hooks up the displayable data of the model UI) */

        // category starts null, so the row shows no category text when the entry at this position
        // is null.
        String category = null;
        String description;
        String duration;
        String thumbnailUrl;

        holder.itemView.setFocusable(true);
        // Only a null entry is handled below; a position outside the list would throw from get.
        Object obj = items.get(position);
        if (obj != null) {/*For null safety */

            // Field mapping: getTags supplies the thumbnail URL, getStatus the category line,
            // getBookUrl the description line, and getFormat the duration once
            // AppUtils.formatDuration has turned it into display text.
            thumbnailUrl = items.get(position).getTags();
            category = items.get(position).getStatus();
            description = items.get(position).getBookUrl();
            duration = AppUtils.formatDuration(items.get(position).getFormat());

        } else {
            thumbnailUrl = null;
            description = null;
            duration = null;
        }

        holder.categoryText.setText(category);
        // A duration of "0" or "00:00" counts as no duration. The text is cleared as well as
        // hidden because every branch below sets the view back to VISIBLE, and the cleared text
        // keeps it blank.
        if (duration.equalsIgnoreCase("0") | duration.equalsIgnoreCase("00:00")) {
            holder.durationText.setText("");
            holder.durationText.setVisibility(View.GONE);
        } else {
            holder.durationText.setText(duration);
        }
        holder.descriptionText.setText(description);

        // The description is limited to one line with a trailing ellipsis, so long text cannot
        // grow the row.
        holder.descriptionText.setMaxLines(1);
        holder.descriptionText.setEllipsize(TextUtils.TruncateAt.END);

        // Any exception while starting the image load is printed and ignored, so a bad thumbnail
        // does not stop the rest of the row from binding.
        try {
            loadThumbnail(holder, thumbnailUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The row whose position equals the activity's focusedIndex is drawn focused, requests
        // focus and is scaled up; every other row is drawn unfocused and scaled back to normal.
        // Within each case, the search-results flag picks the layout: when it is set the delete
        // icon replaces the play icon, and when it is clear the play icon shows beside the text
        // lines.
        if (position == ((BookMarkActivity) context).focusedIndex) {
            // Focused with the flag set: yellow delete icon and delete text shown, play icon and
            // all three text lines hidden. This matches the focus listener's gained-focus case for
            // the same flag.
            if ((ApplicationController.getInstance().isSearchResultsShown())) {
                holder.bottomLayout
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.rect_selected));
                holder.descriptionText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.categoryText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.durationText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.deleteIcon.setImageResource(R.drawable.ic_delete_yellow_24dp);
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteText.setVisibility(View.VISIBLE);

                holder.playIcon.setVisibility(View.GONE);
                holder.descriptionText.setVisibility(View.GONE);
                holder.categoryText.setVisibility(View.GONE);
                holder.durationText.setVisibility(View.GONE);
                holder.itemView.requestFocus();
                scaleUp(holder, holder.thumbnail);
            } else {
                // Focused with the flag clear: the play icon uses the focused image, all text
                // lines are shown, and the delete icon and text stay hidden.
                holder.bottomLayout
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.rect_selected));
                holder.descriptionText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.categoryText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.durationText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.deleteIcon.setImageResource(R.drawable.ic_delete_black_24dp);

                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.deleteText.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);

                holder.playIcon.setImageResource(R.drawable.play_icon);

                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.categoryText.setVisibility(View.VISIBLE);
                holder.durationText.setVisibility(View.VISIBLE);

                holder.itemView.requestFocus();
                scaleUp(holder, holder.thumbnail);
            }

        } else {

            // Unfocused with the flag set: delete icon shown without its text, play icon hidden,
            // text lines shown.
            if ((ApplicationController.getInstance().isSearchResultsShown())) {
                holder.bottomLayout
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.rect_unselected));
                holder.descriptionText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.categoryText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.durationText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.deleteIcon.setImageResource(R.drawable.ic_delete_black_24dp);
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteText.setVisibility(View.GONE);

                holder.playIcon.setVisibility(View.GONE);
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.categoryText.setVisibility(View.VISIBLE);
                holder.durationText.setVisibility(View.VISIBLE);
                scaleDown(holder, holder.thumbnail);
            } else {
                // Unfocused with the flag clear: the play icon switches to the unfocused image and
                // both delete controls are hidden.
                holder.bottomLayout
                        .setBackground(context.getResources().getDrawable(
                                R.drawable.rect_unselected));
                holder.descriptionText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.categoryText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.durationText.setTextColor(context
                        .getResources().getColor(R.color.white));
                holder.deleteIcon.setImageResource(R.drawable.ic_delete_black_24dp);

                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.deleteText.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);

                holder.playIcon.setImageResource(R.drawable.play_icon_unfocussed_latest);

                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.categoryText.setVisibility(View.VISIBLE);
                holder.durationText.setVisibility(View.VISIBLE);
                scaleDown(holder, holder.thumbnail);

            }

        }


        // Repeats the bind-time styling whenever the row gains or loses focus, so focus moved by
        // the D-pad updates the look without a rebind. The first two cases mirror the focused
        // branches above, and the lost-focus case mirrors the unfocused branches.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (holder != null) {
                    if (ApplicationController.getInstance().isSearchResultsShown() & hasFocus) {
                        holder.bottomLayout
                                .setBackground(context.getResources().getDrawable(
                                        R.drawable.rect_selected));
                        holder.descriptionText.setTextColor(context
                                .getResources().getColor(R.color.white));
                        holder.categoryText.setTextColor(context
                                .getResources().getColor(R.color.white));
                        holder.durationText.setTextColor(context
                                .getResources().getColor(R.color.white));
                        holder.deleteIcon.setImageResource(R.drawable.ic_delete_yellow_24dp);
                        // ll_btm is the same view as holder.bottomLayout, found again through the
                        // item view passed to the listener.
                        view.findViewById(R.id.ll_btm).setVisibility(View.VISIBLE);
                        holder.deleteIcon.setVisibility(View.VISIBLE);
                        holder.deleteText.setVisibility(View.VISIBLE);
                        holder.playIcon.setVisibility(View.GONE);
                        holder.descriptionText.setVisibility(View.GONE);
                        holder.categoryText.setVisibility(View.GONE);
                        holder.durationText.setVisibility(View.GONE);
                        scaleUp(holder, holder.thumbnail);

                    } else {
                        if (hasFocus) {
                            holder.bottomLayout
                                    .setBackground(context.getResources().getDrawable(
                                            R.drawable.rect_selected));
                            holder.descriptionText.setTextColor(context
                                    .getResources().getColor(R.color.white));
                            holder.categoryText.setTextColor(context
                                    .getResources().getColor(R.color.white));
                            holder.durationText.setTextColor(context
                                    .getResources().getColor(R.color.white));
                            holder.deleteIcon.setImageResource(R.drawable.ic_delete_black_24dp);
                            view.findViewById(R.id.ll_btm).setVisibility(View.VISIBLE);
                            holder.deleteIcon.setVisibility(View.GONE);
                            holder.deleteText.setVisibility(View.GONE);
                            holder.playIcon.setVisibility(View.VISIBLE);
                            holder.playIcon.setImageResource(R.drawable.play_icon);
                            holder.descriptionText.setVisibility(View.VISIBLE);
                            holder.categoryText.setVisibility(View.VISIBLE);
                            holder.durationText.setVisibility(View.VISIBLE);
                            scaleUp(holder, holder.thumbnail);
                        } else {
                            // On losing focus, the flag again chooses between the delete-icon and
                            // play-icon unfocused layouts, and the row is scaled back to normal.
                            if ((ApplicationController.getInstance().isSearchResultsShown())) {
                                holder.bottomLayout
                                        .setBackground(context.getResources().getDrawable(
                                                R.drawable.rect_unselected));
                                holder.descriptionText.setTextColor(context
                                        .getResources().getColor(R.color.white));
                                holder.categoryText.setTextColor(context
                                        .getResources().getColor(R.color.white));
                                holder.durationText.setTextColor(context
                                        .getResources().getColor(R.color.white));
                                holder.deleteIcon.setImageResource(R.drawable.ic_delete_black_24dp);
                                view.findViewById(R.id.ll_btm).setVisibility(View.VISIBLE);
                                holder.deleteIcon.setVisibility(View.VISIBLE);
                                holder.deleteText.setVisibility(View.GONE);
                                holder.playIcon.setVisibility(View.GONE);
                                holder.descriptionText.setVisibility(View.VISIBLE);
                                holder.categoryText.setVisibility(View.VISIBLE);
                                holder.durationText.setVisibility(View.VISIBLE);
                                scaleDown(holder, holder.thumbnail);
                            } else {
                                holder.bottomLayout
                                        .setBackground(context.getResources().getDrawable(
                                                R.drawable.rect_unselected));
                                holder.descriptionText.setTextColor(context
                                        .getResources().getColor(R.color.white));
                                holder.categoryText.setTextColor(context
                                        .getResources().getColor(R.color.white));
                                holder.durationText.setTextColor(context
                                        .getResources().getColor(R.color.white));
                                holder.deleteIcon.setImageResource(R.drawable.ic_delete_black_24dp);
                                view.findViewById(R.id.ll_btm).setVisibility(View.VISIBLE);
                                holder.deleteIcon.setVisibility(View.GONE);
                                holder.deleteText.setVisibility(View.GONE);
                                holder.playIcon.setVisibility(View.VISIBLE);
                                holder.playIcon.setImageResource(R.drawable.play_icon_unfocussed_latest);
                                holder.descriptionText.setVisibility(View.VISIBLE);
                                holder.categoryText.setVisibility(View.VISIBLE);
                                holder.durationText.setVisibility(View.VISIBLE);
                                scaleDown(holder, holder.thumbnail);
                            }
                        }
                    }
                }
            }
        });

        // Only ACTION_DOWN is handled; other actions reach the final else and return false.
        // Returning true consumes the key, while returning false lets the RecyclerView and the
        // activity's default focus search handle it.
        holder.itemView
                .setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {

                        // selected stays false and is forwarded to deleteCallback and
                        // selectCategory, except in the single-item delete case below, which
                        // passes true directly.
                        Boolean selected = false;
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            switch (keyCode) {
                                // BACK casts the context to Finishable and calls onFinished on it;
                                // the key is always consumed.
                                case KeyEvent.KEYCODE_BACK:
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        itemClickListener = (com.quaronor.callbacks.Finishable) context;
                                        itemClickListener.onFinished();
                                    }

                                    return true;

                                // CENTER deletes the bookmark at this row when the search-results
                                // flag is set, and plays it when the flag is clear.
                                case KeyEvent.KEYCODE_DPAD_CENTER:

                                    if ((ApplicationController.getInstance().isSearchResultsShown())) {


                                        if (items.get(position) != null) {

                                            // Before the delete is reported, the activity's
                                            // focusedIndex is moved to a row that will still
                                            // exist. Deleting the last of 3 items (position 2)
                                            // sets it to 1; any other position keeps the same
                                            // index, so the following item takes that slot.
                                            if (position == items.size() - 1) {
                                                ((BookMarkActivity) context).focusedIndex = position - 1;

                                            } else {
                                                ((BookMarkActivity) context).focusedIndex = position;
                                            }


                                            Bookmark videoData = items.get(position);

                                            Analytics.getInstance().logEventWithContent("Bookmark/cards>Deleted", AppConstants.SELECT_LABEL, "Bookmark", videoData.getPublisher(), videoData.getBookUrl());
                                            // Special case: deleting the only item (position 0,
                                            // size 1) while focusIndex is above 0 steps focusIndex
                                            // back one, resets focusedIndex to 0, stores the
                                            // lowered value as the page number and passes true.
                                            // Example: focusIndex 2 with one item gives page 1 and
                                            // onResult(true, 0, 1, item). Every other delete
                                            // passes false with the current focusIndex.
                                            if ((position == 0)) {
                                                if (focusIndex > 0) {
                                                    if (items.size() == 1) {
                                                        focusIndex = focusIndex - 1;
                                                        ((BookMarkActivity) context).focusedIndex = 0;

                                                        ApplicationController.getInstance().setSelectedPageNumber(focusIndex);
                                                        deleteCallback.onResult(true, position, focusIndex, videoData);

                                                    } else {
                                                        deleteCallback.onResult(selected, position, focusIndex, videoData);
                                                    }
                                                } else {
                                                    deleteCallback.onResult(selected, position, focusIndex, videoData);
                                                }
                                            } else {
                                                deleteCallback.onResult(selected, position, focusIndex, videoData);
                                            }

                                        }

                                        return true;
                                    } else {

                                        // Playback clears the search-results flag first. It then
                                        // fills shared state in ApplicationController and the
                                        // AppConstants statics from the bookmark before
                                        // LauncherActivity is started.
                                        ApplicationController.getInstance().setSearchResultsShown(false);

                                        Bookmark videoData = items.get(position);
                                        ApplicationController.getInstance().setCurrentCategory("hbtype");
                                        // getIsbn is dereferenced here, so it must be non-null;
                                        // only a non-empty value replaces the last search term.
                                        if (!videoData.getIsbn().equals("")) {
                                            ApplicationController.getInstance().setLastSearchTerm(videoData.getIsbn());
                                        }

                                        AppUtils.setActiveMode(0);
                                        // getReadProgress must be non-null because contains is
                                        // called on it. The same value is stored as the current
                                        // title and written back to the bookmark, which is then
                                        // stored as the repository object.
                                        String mainUrl = videoData.getReadProgress();
                                        if (mainUrl.contains("anchor_id")) {

                                        } else if (mainUrl.contains("id=")) {

                                        }
                                        Log.d("mainurl", mainUrl);

                                        ApplicationController.getInstance().setCurrentTitle(mainUrl);
                                        videoData.setReadProgress(mainUrl);
                                        ApplicationController.getInstance().setDbRepository(videoData);
                                        ApplicationController.getInstance().setDatabaseHelper(null);
                                        AppConstants.MOVE_FROM_KEY = "Bookmarkadapter";
                                        // The intent carries the bookmark's fields under the keys
                                        // the launched activity is started with. isLivePlayer is
                                        // always false, the auth id key always carries
                                        // "anchor_id", and the chapter title goes through
                                        // AppUtils.normalizeTitle before being sent as
                                        // PARENT_CATEGORY.
                                        Intent myIntent = new Intent(context, LauncherActivity.class)
                                                .putExtra("PageNo", videoData.getBookAuthor())
                                                .putExtra("Videourl", videoData.getIsbn())
                                                .putExtra("isLivePlayer", false)
                                                .putExtra("Category", videoData.getStatus())
                                                .putExtra("Video_Title", videoData.getBookUrl())
                                                .putExtra("VIDEO_ID", videoData.getPublisher())
                                                .putExtra("Description", videoData.getLanguage())
                                                .putExtra("Thumbnail", videoData.getTags())
                                                .putExtra(AppConstants.VIDEO_DATA_TYPE_KEY, "")
                                                .putExtra(AppConstants.VIDEO_TYPE_KEY, videoData.getChapterName2())
                                                .putExtra(AppConstants.VIEW_COUNT_KEY, videoData.getBookId())
                                                .putExtra(AppConstants.AUTH_ID_KEY, "anchor_id")
                                                .putExtra(AppConstants.PUBLISHED_ON_KEY, videoData.getChapterName())
                                                .putExtra("www.indiatoday.com", videoData.getLanguage())
                                                .putExtra("PARENT_CATEGORY", AppUtils.normalizeTitle(videoData.getChapterTitle()));
                                        // These statics and ApplicationController flags are
                                        // written before startActivity, so they already hold this
                                        // bookmark's values when the launch is requested. The
                                        // analytics event is sent after the launch call.
                                        AppConstants.EMPTY_STRING = videoData.getBookUrl();
                                        AppConstants.currentAnchor = videoData.getPublisher();
                                        ApplicationController.getInstance().setRefreshing(true);
                                        ApplicationController.getInstance().setCurrentLanguage("Bookmark");
                                        AppConstants.isFooterVisible = true;
                                        context.startActivity(myIntent);
                                        Analytics.getInstance().logEventWithContent("Bookmark>Player", AppConstants.SELECT_LABEL, "Player", videoData.getPublisher(), videoData.getBookUrl());
                                    }

                                    return true;
                                // UP sets the activity's static visibility flags and
                                // SearchViewAllActivity.isMoreAvailable on every press, before any
                                // position check.
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    BookMarkActivity.isSettingsVisible = false;
                                    BookMarkActivity.isHistoryVisible = true;
                                    SearchViewAllActivity.isMoreAvailable = true;

                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                                        // Positions 0 to 3 can change the page. On page 0 the
                                        // activity keeps this position as focusedIndex,
                                        // computeFocusIndex(false, true) resets the page to 0, and
                                        // checkUserAccount is called. On a later page the previous
                                        // page is computed.
                                        if (position < 4) {
                                            if (ApplicationController.getInstance().getSelectedPageNumber() == 0) {
                                                ((BookMarkActivity) context).focusedIndex = position;
                                                computeFocusIndex(false, true);
                                                ((BookMarkActivity) context).checkUserAccount();
                                            } else {

                                                // A focusIndex above 3 is only clamped to 3 and the
                                                // press consumed, with no page change and no focus
                                                // move.
                                                if (focusIndex > 3) {
                                                    focusIndex = 3;

                                                } else {
                                                    int index = ApplicationController.getInstance().getSelectedPageNumber();
                                                    // Example: page 2 with 20 bookmarks gives 1, since
                                                    // 20 > 8. The result differs from 2, so the
                                                    // activity's focusedIndex is reset to 0 and
                                                    // selectCategory(1, false) runs before focus moves.
                                                    focusIndex = computeFocusIndex(false, false);
                                                    if (index != focusIndex) {
                                                        ((BookMarkActivity) context).focusedIndex = 0;
                                                        ((BookMarkActivity) context).selectCategory(focusIndex, selected);
                                                    }


                                                    // Focus moves to the activity's child view 0 when it
                                                    // exists; otherwise checkUserAccount is called
                                                    // instead.
                                                    View v = ((BookMarkActivity) context).getChildView(0);

                                                    if (v != null) {
                                                        v.requestFocus();
                                                    } else {
                                                        ((BookMarkActivity) context).checkUserAccount();
                                                    }
                                                    return true;
                                                }
                                            }
                                        } else if (position == 4) {
                                            // Position 4 moves straight to child view 0 without
                                            // touching the page.
                                            View v = ((BookMarkActivity) context).getChildView(0);

                                            if (v != null) {
                                                v.requestFocus();
                                            }


                                        } else {
                                            // Positions above 4 return false, so the default
                                            // upward focus search runs.
                                            return false;
                                        }
                                    }
                                    return true;
                                // DOWN sets the two static visibility flags the opposite way from
                                // UP.
                                case KeyEvent.KEYCODE_DPAD_DOWN:
                                    BookMarkActivity.isSettingsVisible = true;
                                    BookMarkActivity.isHistoryVisible = false;

                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                        // A page change is tried only when the activity is
                                        // paginated, the row is past position 3 and
                                        // SearchViewAllActivity reports more available. Otherwise
                                        // the press returns false for the default focus search.
                                        if (items != null && ((BookMarkActivity) context).isPaginated) {

                                            if (position > 3) {

                                                if (SearchViewAllActivity.isMoreAvailable) {
                                                    int index = ApplicationController.getInstance().getSelectedPageNumber();
                                                    // Advances only if the bookmark count exceeds the
                                                    // next page's threshold. Example: page 1 with 20
                                                    // bookmarks moves to page 2 because 20 > 16. With 12
                                                    // bookmarks the page stays 1 and canExpand is false,
                                                    // so the press is consumed without moving.
                                                    focusIndex = computeFocusIndex(true, false);

                                                    if (canExpand) {

                                                        // A focusIndex above 3 is clamped and the key is
                                                        // passed on for default handling.
                                                        if (focusIndex > 3) {
                                                            focusIndex = 3;
                                                            return false;
                                                        } else {
                                                            if (index != focusIndex) {
                                                                ((BookMarkActivity) context).focusedIndex = 0;
                                                                ((BookMarkActivity) context).selectCategory(focusIndex, selected);
                                                            }
                                                            View v = ((BookMarkActivity) context).getChildView(0);
                                                            if (v != null) {
                                                                v.requestFocus();
                                                            } else {
                                                                ((BookMarkActivity) context).checkUserAccount();
                                                            }
                                                        }
                                                    } else {
                                                        return true;
                                                    }
                                                }
                                                return true;
                                            }
                                        }
                                    }
                                    return false;
                                case KeyEvent.KEYCODE_DPAD_LEFT:

                                    // LEFT at position 0 with focusIndex 0 is consumed, so focus
                                    // cannot leave the first item to the left. The single &
                                    // evaluates both sides, which gives the same result here as
                                    // &&.
                                    if (focusIndex == 0 & position == 0) {

                                        return true;
                                    } else {

                                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                                            // Position 4 moves focus to child view 3. An exception
                                            // during the lookup is printed, and the key is still
                                            // consumed.
                                            if ((position == 4)) {
                                                try {
                                                    if ((((BookMarkActivity) context).getChildView(3) != null)) {
                                                        View v = ((BookMarkActivity) context).getChildView(3);

                                                        if (v != null) {
                                                            v.requestFocus();
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return true;

                                            } else if ((position == 0)) {

                                                // On page 0, computeFocusIndex(false, true) returns
                                                // 0, and the page read just before is also 0. So
                                                // selectCategory is skipped and focus goes to child
                                                // view 0.
                                                if (ApplicationController.getInstance().getSelectedPageNumber() == 0) {
                                                    if (focusIndex > 3) {
                                                        focusIndex = 3;

                                                    } else {
                                                        int index = ApplicationController.getInstance().getSelectedPageNumber();
                                                        focusIndex = computeFocusIndex(false, true);
                                                        if (index != focusIndex) {
                                                            ((BookMarkActivity) context).focusedIndex = 0;
                                                            ((BookMarkActivity) context).selectCategory(focusIndex, selected);
                                                        }

                                                        View v = ((BookMarkActivity) context).getChildView(0);

                                                        if (v != null) {
                                                            v.requestFocus();

                                                        } else {
                                                            ((BookMarkActivity) context).checkUserAccount();
                                                        }
                                                    }
                                                } else {

                                                    // On later pages, LEFT at position 0 steps back one
                                                    // page exactly as UP does, including the
                                                    // selectCategory call when the page changes.
                                                    if (focusIndex > 3) {
                                                        focusIndex = 3;

                                                    } else {
                                                        int index = ApplicationController.getInstance().getSelectedPageNumber();
                                                        focusIndex = computeFocusIndex(false, false);

                                                        if (index != focusIndex) {
                                                            ((BookMarkActivity) context).focusedIndex = 0;
                                                            ((BookMarkActivity) context).selectCategory(focusIndex, selected);
                                                        }

                                                        View v = ((BookMarkActivity) context).getChildView(0);

                                                        if (v != null) {
                                                            v.requestFocus();
                                                        } else {
                                                            ((BookMarkActivity) context).checkUserAccount();
                                                        }
                                                    }

                                                }

                                                return true;
                                            } else if ((position == 1)) {
                                                // Position 1 sends focus to child view 0, or calls
                                                // checkUserAccount when that view is absent.
                                                View ttv = ((BookMarkActivity) context).getChildView(0);
                                                if (ttv != null) {
                                                    ttv.requestFocus();

                                                } else {
                                                    ((BookMarkActivity) context).checkUserAccount();
                                                }
                                                return true;
                                            }

                                        }
                                    }
                                    // Other positions return false for the default leftward focus
                                    // search.
                                    return false;

                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                                        // Position 3 moves focus to child view 4. A lookup
                                        // exception is printed and the key consumed.
                                        if ((position == 3)) {
                                            try {

                                                View v = ((BookMarkActivity) context).getChildView(4);

                                                if (v != null) {
                                                    v.requestFocus();
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            return true;

                                        } else {

                                            // A focusIndex above 3 is clamped and the key passed
                                            // on.
                                            if (focusIndex > 3) {
                                                focusIndex = 3;
                                                return false;
                                            }
                                            // Only the last item of a list of exactly 8 (position
                                            // 7) tries the next page, using the same canExpand
                                            // test as DOWN. Example: page 0 with 12 bookmarks
                                            // gives page 1 because 12 > 8; with 8 bookmarks
                                            // canExpand is false and the key is consumed.
                                            if ((position == items.size() - 1) & items.size() - 1 == 7) {

                                                int index = ApplicationController.getInstance().getSelectedPageNumber();
                                                focusIndex = computeFocusIndex(true, false);

                                                if (canExpand) {

                                                    if (index != focusIndex) {
                                                        ((BookMarkActivity) context).focusedIndex = 0;
                                                        ((BookMarkActivity) context).selectCategory(focusIndex, selected);
                                                    }
                                                    View v = ((BookMarkActivity) context).getChildView(0);
                                                    if (v != null) {
                                                        v.requestFocus();
                                                    } else {
                                                        ((BookMarkActivity) context).checkUserAccount();
                                                    }
                                                } else {
                                                    return true;
                                                }

                                                return true;
                                            } else {
                                                // Any other last item consumes RIGHT so focus stays
                                                // on it; earlier items return false for the default
                                                // focus search.
                                                if ((position == items.size() - 1)) {
                                                    return true;
                                                } else {
                                                    return false;
                                                }
                                            }
                                        }

                                    }

                                // Keys not listed above are passed on unhandled.
                                default:
                                    return false;
                            }
                        } else {
                            return false;
                        }
                    }
                });

    }

    /**
     * Returns the stored page number after trying to move it one step. With isRootCategory it
     * stores and returns 0, leaving canExpand unchanged. Otherwise the stored page is capped at 3
     * and stepped up or down by one. The new page is stored only when canExpand becomes true, and
     * the method then returns whatever page is stored, so a refused step returns the old page.
     */
    private int computeFocusIndex(boolean isPageIncrease, boolean isRootCategory) {
        int index = 0;
        if (isRootCategory) {
            ApplicationController.getInstance().setSelectedPageNumber(index);
            return index;
        }
        int position = ApplicationController.getInstance().getSelectedPageNumber();
        if (position > 3)
            position = 3;
        if (isPageIncrease) {
            index = position + 1;
        } else {
            index = position - 1;
        }
        // Counts the activity's static bookmarks list, not this adapter's items.
        int total_items = BookMarkActivity.bookmarks.size();
        canExpand = false;
        // Thresholds: pages 0 and 1 need more than 8 bookmarks, page 2 more than 16 and page 3
        // more than 24. A step to -1 or 4 falls to default and is refused. Example: page 0
        // stepping down gives -1, canExpand stays false and 0 is returned.
        switch (index) {
            case 0:
                if (total_items > 8) {
                    canExpand = true;
                }
                break;
            case 1:
                if (total_items > 8) {
                    canExpand = true;
                }
                break;
            case 2:
                if (total_items > 8 * index) {
                    canExpand = true;
                }
                break;
            case 3:
                if (total_items > 8 * index) {
                    canExpand = true;
                }
                break;
            default:
                break;
        }
        if (canExpand) {
            ApplicationController.getInstance().setSelectedPageNumber(index);
        }
        // The stored value is read back, so the caller gets the old page when the step was
        // refused.
        index = ApplicationController.getInstance().getSelectedPageNumber();
        return index;
    }

    /**
     * Loads the thumbnail as a bitmap into the row image
     */

    private void loadThumbnail(final BookmarkViewHolder holder, String thumbnail) {
        // Glide loads the URL as a Bitmap into the row's thumbnail ImageView, with the request
        // tied to the context's lifecycle. The overridden setResource only hands the bitmap to the
        // default target behaviour.
        Glide.with(context)
                .load(thumbnail)
                .asBitmap()
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.thumbnail) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                    }

                });
    }

    @Override
    public int getItemCount() {
        // Counts this adapter's list, which can differ in size from the activity's static
        // bookmarks list that computeFocusIndex counts.
        return items.size();
    }

    /**
     * Replaces the list reference and rebinds every row, which also reinstalls the listeners with
     * up-to-date positions.
     */
    public void setItems(List<Bookmark> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }


    /**
     * Takes the activity itself as the ListCallback, so BookMarkActivity must implement
     * ListCallback.
     */
    public void setDeleteCallback(BookMarkActivity callback) {
        this.deleteCallback = callback;
    }

    /**
     * A position outside the list throws from List.get; no bounds check is done here.
     */
    public Bookmark getItem(int pos) {
        return items.get(pos);
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. It caches the row's
     * child views so bindItem and both listeners reach them without repeated lookups.
     */
    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, deleteIcon, playIcon;
        public LinearLayout bottomLayout;
        public RelativeLayout mainLayout;
        public TextView deleteText, durationText, categoryText, descriptionText;


        /**
         * bottomLayout is the ll_btm view that the focus listener also looks up by id.
         */
        public BookmarkViewHolder(View view) {/* Attaching the instances of views to the associated ids of the layout */
            super(view);
            deleteIcon = view.findViewById(R.id.delete_icon);
            deleteText = view.findViewById(R.id.txt_delete);
            thumbnail = view.findViewById(R.id.history_row_image);
            playIcon = view.findViewById(R.id.play_icon);
            mainLayout = view.findViewById(R.id.rhmainlayout);
            bottomLayout = view.findViewById(R.id.ll_btm);
            categoryText = view.findViewById(R.id.tv_category_bottom);
            descriptionText = view.findViewById(R.id.tv_Description_bottom);
            durationText = (TextView) view.findViewById(R.id.tv_duration_bottom);

        }

    }

    /**
     * Animates the whole item view, not the passed ImageView, from normal size to 105% width and
     * 120% height. The animator leaves the final scale in place, so the row stays enlarged until
     * scaleDown runs.
     */
    public void scaleUp(BookmarkViewHolder holder, ImageView passedView) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.05f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.2f);
        ObjectAnimator bounceAnim = ObjectAnimator.ofPropertyValuesHolder(holder.itemView, scaleX, scaleY);
        AnimatorSet set = new AnimatorSet();
        set.play(bounceAnim);
        set.start();
    }

    /**
     * Animates from 1.0 to 1.0 on both axes, which sets the item view straight back to normal
     * scale with no visible shrink, undoing scaleUp.
     */
    public void scaleDown(BookmarkViewHolder holder, ImageView passedView) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.0f);
        ObjectAnimator bounceAnim = ObjectAnimator.ofPropertyValuesHolder(holder.itemView, scaleX, scaleY);
        AnimatorSet set = new AnimatorSet();
        set.play(bounceAnim);
        set.start();
    }
}
