/*
 * Shows search results as cards in a grid driven by a remote's direction keys, pages through the
 * results, and starts playback of the chosen item. setItems supplies the list, and getView
 * inflates each card, loads its image through Volley and attaches focus and key listeners. Paging
 * keys call computePage, which reads and writes the page number kept in ApplicationController and
 * sets hasNextPage. The activity is then asked to load that page. The centre key stores
 * selectedItem, clears AppConstants.isAutoPlay and requests item details, and onResponse either
 * calls launchPlayer or shows a toast and sets isAutoPlay back to true. The context is cast to
 * SearchViewAllActivity throughout, so the adapter only works inside that activity.
 */
package com.quaronor.SearchViewAll.adapter;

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
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.NonOverlappingLinearLayout;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.SearchViewAll.Ui.SearchViewAllActivity;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.ViewallVideo.adapter.ViewAllAdapter3;
import com.quaronor.callbacks.Finishable;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.NewsResponse;
import com.quaronor.model.ProgramResponse2;
import com.quaronor.model.VideoResponse2;
import com.quaronor.network.VolleyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the list adapter and also as the callback for the detail request made on a centre-key
 * press; onResponse receives that request's result under the tag "GetVideoUrl".
 */
public class SearchViewAllAdapter extends BaseAdapter implements JsonResponseListener,Finishable {
    private Context context;
    /**
     * Stays null until setItems is called; getCount treats null as an empty list.
     */
    private List<NewsResponse.NewsData.NewsItem> items = null;
    private static final String TAG = ViewAllAdapter3.class.getName();
    /**
     * Written by every computePage call that does not reset to page 0, and read right after it by
     * the right and down key handlers to decide whether to move focus to the new page.
     */
    private boolean hasNextPage = false;
    /**
     * Last page number returned by computePage; while it is above 13 the paging branches only
     * clamp it to 13 and do not change pages on that press.
     */
    private int selectedPage;
    /**
     * Set to "video" or "program" in onResponse to record which kind of detail response was
     * handled last.
     */
    private String source;
    /**
     * Item chosen by the last centre-key press; onResponse reads its isProgram flag to pick the
     * response type, and launchPlayer receives it as the news item extra.
     */
    private NewsResponse.NewsData.NewsItem selectedItem;
    /**
     * Kept between calls so showToast can cancel a toast that is still on screen before showing a
     * new one.
     */
    private Toast toast;
    /**
     * Built by initGson just before each detail response is parsed.
     */
    private Gson gson;

    @Override
    public int getCount() {
        // Before setItems runs, the adapter reports zero rows, so the grid asks for no views.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Must be a SearchViewAllActivity, because getView and the key handlers cast it to that class
     * to animate, load pages and move focus.
     */
    public SearchViewAllAdapter(Context context) {
        this.context = context;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp and gives it back as an abbreviated month name,
     * two-digit day and four-digit year, using the default locale. Both formatters are created on
     * each call.
     */
    public String formatShortDate(String date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date onlyDate = null;
        try {
            onlyDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that fails to parse leaves onlyDate null, so the card gets an empty date text
        // instead of an exception.
        if (onlyDate == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
        return formatter.format(onlyDate);
    }

    /**
     * Same parsing as formatShortDate, but the "MMMM" pattern gives the full month name instead of
     * the abbreviated one.
     */
    public String formatLongDate(String date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date onlyDate = null;
        try {
            onlyDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (onlyDate == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
        return formatter.format(onlyDate);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are stable only while the list stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Update time of this result; its formatted form becomes the card's category text.
        String pubtime = items.get(position).getUpdatedDatetime();
        View retval = null;
        String cardcategory = "";
        boolean isAajtakVersion = context.getPackageName()
                .equalsIgnoreCase(context.getString(R.string.aajtak_pakage));
        boolean isFiretvVersion = context.getPackageName()
                .equalsIgnoreCase(context
                        .getString(R.string.aajtak_firetv_pakage));
        boolean isUSVersion = context.getPackageName()
                .equalsIgnoreCase(context.getString(R.string.aajtak_US_paid_version));
        String pubtimess = "";
        // A null or empty time leaves pubtimess empty. The long month format is used only when the
        // package matches the aajtak or aajtak Fire TV string resource; every other package gets
        // the short format.
        if (null != pubtime && !pubtime.equalsIgnoreCase("")) {
            if (isAajtakVersion || isFiretvVersion) {
                pubtimess = formatLongDate(pubtime);
            } else {
                pubtimess = formatShortDate(pubtime);
            }
        }

        // Listeners and content are attached only when a view is inflated. A recycled convertView
        // is returned as it is only when it was built for this same position and item.
        if (convertView == null || !Arrays.asList(position, items.get(position)).equals(convertView.getTag())) {
            retval = LayoutInflater.from(context).inflate(
                    R.layout.search_viewall_card_row, parent, false);
            retval.setTag(Arrays.asList(position, items.get(position)));
            // The first card is scaled up and takes focus as soon as it is inflated, so the grid
            // opens with position 0 highlighted.
            if (0 == position) {
                ((SearchViewAllActivity)context).scaleInAnimation(retval);
                retval.requestFocus();
            }
            final NonOverlappingLinearLayout rowItem = (NonOverlappingLinearLayout) retval
                    .findViewById(R.id.list_row_item);

            final ImageView imageView = (ImageView) retval
                    .findViewById(R.id.imv_img);
            final ImageView iv_paly_icon_focussed = (ImageView) retval.findViewById(R.id.play_icon_focussed);

            final ImageView iv_paly_icon_unfocussed = (ImageView) retval.findViewById(R.id.play_icon_unfocussed);

            final LinearLayout bottomLinearLayout = (LinearLayout) retval.findViewById(R.id.ll_btm);
            RelativeLayout bottomRelL = (RelativeLayout) retval.findViewById(R.id.RL_main);
            TextView catvalue_tv = (TextView) retval.findViewById(R.id.tv_category);
            TextView description_tv = (TextView) retval.findViewById(R.id.tv_Description);
            TextView duration_tv = (TextView) retval.findViewById(R.id.tv_duration);
            CardView cardView = (CardView) retval.findViewById(R.id.cardview);

            // Fixes the thumbnail to 410 by 240 pixels whatever size the downloaded bitmap has.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(410, 240));

            bottomLinearLayout.setVisibility(View.VISIBLE);
            bottomLinearLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));
            iv_paly_icon_focussed.setVisibility(View.GONE);
            iv_paly_icon_unfocussed.setVisibility(View.VISIBLE);


            // The date string goes into the category TextView; the title goes into the description
            // view below.
            catvalue_tv.setText(pubtimess);
            if (duration_tv.getText().toString().equals("0")) {
                duration_tv.setVisibility(View.GONE);
            }

            // URL of the large image, fetched further down through the Volley queue.
            String image = items.get(position).getLargeImage();
            description_tv.setText(items.
                    get(position).getTitle());

            description_tv.setEllipsize(TextUtils.TruncateAt.END);
            description_tv.setPadding(5,170,5,0);
            // The duration view is given the text "0" and then hidden, so no duration shows on any
            // search card.
            cardcategory = "0";
            duration_tv.setText(cardcategory);
            duration_tv.setVisibility(View.GONE);


            /*Focussed view*/
            if (position == 0) {
                // Position 0 starts in the selected style: selected background and the focused
                // play icon. Every other card starts unselected, matching what the focus listener
                // applies later.
                if (rowItem != null) {
                    rowItem.requestFocus();
                }
                bottomLinearLayout.setVisibility(View.VISIBLE);
                iv_paly_icon_focussed.setVisibility(View.VISIBLE);
                iv_paly_icon_unfocussed.setVisibility(View.GONE);
                bottomLinearLayout.setBackground(context.getDrawable(R.drawable.rect_selected));
            } else {
                bottomLinearLayout.setVisibility(View.VISIBLE);
                bottomLinearLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));
                iv_paly_icon_focussed.setVisibility(View.GONE);
                iv_paly_icon_unfocussed.setVisibility(View.VISIBLE);

            }

            // The image request is queued on each inflation. Its response listener writes into the
            // ImageView captured from this inflation only.
            VolleyManager volley = VolleyManager.getInstance(context);

            // The bitmap is decoded to fit within 250 by 250 pixels. With no decode config and no
            // error listener, a failed download leaves the ImageView as inflated.
            volley.addToRequestQueue(new ImageRequest(image

                    , new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);

                }


            }, 250, 250, null, null));

            // Swaps the card between selected and unselected styles and asks the activity to scale
            // it in or out. The bottom bar stays visible in both states; only its background and
            // the play icon change.
            retval.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ((SearchViewAllActivity) context).scaleInAnimation(v);
                        bottomLinearLayout.setVisibility(View.VISIBLE);
                        bottomLinearLayout.setBackground(context.getDrawable(R.drawable.rect_selected));
                        iv_paly_icon_focussed.setVisibility(View.VISIBLE);
                        iv_paly_icon_unfocussed.setVisibility(View.GONE);
                    } else {
                        ((SearchViewAllActivity) context).scaleOutAnimation(v);
                        bottomLinearLayout.setVisibility(View.VISIBLE);
                        bottomLinearLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));
                        iv_paly_icon_focussed.setVisibility(View.GONE);
                        iv_paly_icon_unfocussed.setVisibility(View.VISIBLE);

                    }
                }
            });
            // Handles all remote keys for this card. Positions 0 to 3 and 4 to 7 are treated as
            // two rows of four, and moves that leave a row or the page are done by hand. Returning
            // true consumes the key; returning false lets the default focus search or the activity
            // handle it.
            retval.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Cases without a return or break run into the next case, so a key-up on UP
                    // also goes through the RIGHT, LEFT and BACK code.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            SearchViewAllActivity.isBackNavigation = false;
                            SearchViewAllActivity.isRefreshing = true;
                            SearchViewAllActivity.isMoreAvailable = true;
                            // Action 0 is KeyEvent.ACTION_DOWN, so paging and focus moves happen
                            // once per press, not again on release.
                            if (0 == event.getAction()) {
                                // Cards 0 to 3 are at the top edge. On page 0 the page number is
                                // reset to 0 and the activity's checkUserAccount runs, which sends
                                // focus upward; on later pages the previous page is loaded
                                // instead.
                                if (position < 4) {
                                    if (0 == ApplicationController.getInstance().getSelectedPageNumber()) {
                                        computePage(false, true);
                                        ((SearchViewAllActivity) context).checkUserAccount();
                                    } else {
                                        // Go back one page. loadPage runs only when computePage
                                        // actually changed the stored page. Focus then goes to the
                                        // new first card, or to checkUserAccount when position 0
                                        // has no view.
                                        if (selectedPage > 13) {
                                            selectedPage = 13;
                                        } else {
                                            int currentPage = ApplicationController.getInstance().getSelectedPageNumber();
                                            selectedPage = computePage(false, false);
                                            if (currentPage != selectedPage)
                                                ((SearchViewAllActivity) context).loadPage(selectedPage, false);
                                            View firstView = ((SearchViewAllActivity) context).getViewAtPosition(0);
                                            if (firstView != null) {
                                                firstView.requestFocus();
                                            } else {
                                                ((SearchViewAllActivity) context).checkUserAccount();
                                            }
                                        }

                                    }
                                    return true;
                                } else if (position == 4) {
                                    // Cards 4 to 7 move focus to the card four places earlier, the
                                    // card directly above. Each branch consumes the key even if
                                    // that view is missing.
                                    View fifthTile = ((SearchViewAllActivity) context).getViewAtPosition(0);
                                    if (fifthTile != null) {
                                        fifthTile.requestFocus();
                                    }
                                    return true;
                                } else if (position == 5) {
                                    View fifthTile = ((SearchViewAllActivity) context).getViewAtPosition(1);
                                    if (fifthTile != null) {
                                        fifthTile.requestFocus();
                                    }
                                    return true;
                                } else if (position == 6) {
                                    View fifthTile = ((SearchViewAllActivity) context).getViewAtPosition(2);
                                    if (fifthTile != null) {
                                        fifthTile.requestFocus();
                                    }
                                    return true;
                                } else if (position == 7) {
                                    View fifthTile = ((SearchViewAllActivity) context).getViewAtPosition(3);
                                    if (fifthTile != null) {
                                        fifthTile.requestFocus();
                                    }
                                    return true;
                                }
                                // Any other position on the press is left to the default focus
                                // search.
                                return false;
                            }
                            // Other actions fall through to the right-key handling
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            Log.d(TAG, "Enable_to_play KEYCODE_DPAD_RIGHT" + AppConstants.isAutoPlay);
                            // While isAutoPlay is false (a detail request is pending after a
                            // centre press), right presses are swallowed so focus cannot move.
                            if (!AppConstants.isAutoPlay) {
                                return true;
                            }
                            if (0 == event.getAction()) {
                                Log.d(TAG, "Enable_to_play KEYCODE_DPAD_RIGHT inside" + AppConstants.isAutoPlay);

                                // Card 3 ends the first group of four, so right moves focus to
                                // card 4 instead of leaving the grid.
                                if (position == 3) {
                                    try {
                                        View view = ((SearchViewAllActivity) context).getViewAtPosition(4);
                                        if (view != null) {
                                            view.requestFocus();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                } else if (selectedPage > 13) {
                                    selectedPage = 13;
                                    return true;
                                } else if (position == (items.size() - 1) && (items.size() - 1) == 7) {
                                    int currentPage = ApplicationController.getInstance().getSelectedPageNumber();
                                    selectedPage = computePage(true, false);
                                    // When no further page exists, nothing loads and focus stays,
                                    // but the key is still consumed.
                                    if (hasNextPage) {
                                        if (currentPage != selectedPage)
                                            ((SearchViewAllActivity) context).loadPage(selectedPage, false);
                                        View view = ((SearchViewAllActivity) context).getViewAtPosition(0);
                                        if (view != null) {
                                            view.requestFocus();
                                        } else {
                                            ((SearchViewAllActivity) context).checkUserAccount();
                                        }
                                    }
                                    return true;
                                } else if (position == (items.size() - 1)) {
                                    return true;
                                }
                                return false;
                            }
                            // Other actions fall through to the left-key handling
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            Log.d(TAG, "Enable_to_play KEYCODE_DPAD_LEFT" + AppConstants.isAutoPlay);
                            // The first card of the first page has nothing to its left, so left is
                            // consumed before any autoplay check.
                            if (ApplicationController.getInstance().getSelectedPageNumber() == 0 && position == 0) {
                                return true;
                            }
                            if (!AppConstants.isAutoPlay) {
                                return true;
                            }
                            if (0 == event.getAction()) {
                                Log.d(TAG, "Enable_to_play KEYCODE_DPAD_LEFT inside" + AppConstants.isAutoPlay);
                                // Card 4 starts the second group of four, so left moves focus back
                                // to card 3.
                                if (position == 4) {
                                    try {
                                        if (((SearchViewAllActivity) context).getViewAtPosition(3) != null) {
                                            View view = ((SearchViewAllActivity) context).getViewAtPosition(3);
                                            if (view != null) {
                                                view.requestFocus();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    return true;
                                } else if ((position == 0 && ApplicationController.getInstance().getSelectedPageNumber() == 0)) {
                                    // Position 0 on page 0 already returned above, so this branch
                                    // is reached only through fall-through on a non-press action,
                                    // where it is skipped. The branch below pages back for
                                    // position 0 on later pages.
                                    if (selectedPage > 13) {
                                        selectedPage = 13;
                                    } else {
                                        int currentPage = ApplicationController.getInstance().getSelectedPageNumber();
                                        selectedPage = computePage(false, false);
                                        if (currentPage != selectedPage)
                                            ((SearchViewAllActivity) context).loadPage(selectedPage, false);
                                        View firstView = ((SearchViewAllActivity) context).getViewAtPosition(0);
                                        if (firstView != null) {
                                            firstView.requestFocus();
                                        } else {
                                            ((SearchViewAllActivity) context).checkUserAccount();
                                        }
                                    }
                                    return true;
                                } else if (position == 0) {
                                    // Left from the first card of a later page loads the previous
                                    // page, then focuses its first card or calls checkUserAccount.
                                    if (selectedPage > 13) {
                                        selectedPage = 13;
                                    } else {
                                        int currentPage = ApplicationController.getInstance().getSelectedPageNumber();
                                        selectedPage = computePage(false, false);
                                        if (currentPage != selectedPage)
                                            ((SearchViewAllActivity) context).loadPage(selectedPage, false);
                                        View firstView = ((SearchViewAllActivity) context).getViewAtPosition(0);
                                        if (firstView != null) {
                                            firstView.requestFocus();
                                        } else {
                                            ((SearchViewAllActivity) context).checkUserAccount();
                                        }
                                    }
                                    return true;
                                } else if (position == 1) {
                                    // Card 1 moves left to card 0; other positions fall to the
                                    // default focus search.
                                    View firstView = ((SearchViewAllActivity) context).getViewAtPosition(0);
                                    if (firstView != null) {
                                        firstView.requestFocus();
                                    } else {
                                        ((SearchViewAllActivity) context).checkUserAccount();
                                    }
                                    return true;
                                }
                                return false;
                            }
                            // Other actions fall through to the back-key handling
                        case KeyEvent.KEYCODE_BACK:
                            Log.d(TAG, "Enable_to_play KEYCODE_BACK" + AppConstants.isAutoPlay);
                            // The flag is set on press only, and false is returned so the activity
                            // still gets the back key. With autoplay off the case breaks and also
                            // returns false.
                            if (AppConstants.isAutoPlay) {
                                if (0 == event.getAction()) {
                                    markBackFromViewAll();
                                }
                                return false;
                            }
                            break;
                        // Down clears the refreshing flag and marks back navigation on the
                        // activity. Paging only happens from the second group of cards, and only
                        // while the activity's isSelected and isMoreAvailable flags are true.
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            SearchViewAllActivity.isBackNavigation = true;
                            SearchViewAllActivity.isRefreshing = false;
                            if (AppConstants.isAutoPlay) {
                                if (0 == event.getAction()) {
                                    if (items != null) {
                                        if (position > 3) {
                                            if (((SearchViewAllActivity) context).isSelected) {
                                                if (SearchViewAllActivity.isMoreAvailable) {
                                                    int currentPage = ApplicationController.getInstance().getSelectedPageNumber();
                                                    // Moves forward one page. If the next page has no
                                                    // results beyond the current threshold, hasNextPage
                                                    // stays false and focus is left as it is, but the
                                                    // key is still consumed.
                                                    selectedPage = computePage(true, false);
                                                    if (hasNextPage) {
                                                        if (selectedPage > 13) {
                                                            selectedPage = 13;
                                                            return true;
                                                        } else {
                                                            if (currentPage != selectedPage)
                                                                ((SearchViewAllActivity) context).loadPage(selectedPage, false);
                                                            View firstView = ((SearchViewAllActivity) context).getViewAtPosition(0);
                                                            if (firstView != null) {
                                                                firstView.requestFocus();
                                                            } else {
                                                                ((SearchViewAllActivity) context).checkUserAccount();
                                                            }
                                                        }

                                                    }
                                                }
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // Action 1 is KeyEvent.ACTION_UP, so selection fires when the centre
                            // key is released, not when it is pressed.
                            if (1 == event.getAction()) {
                                ApplicationController.getInstance().setSearchSource("search_video");
                                AppUtils.setActiveMode(0);
                                Log.d(TAG, "Enable_to_play KEYCODE_DPAD_CENTER top" + AppConstants.isAutoPlay);
                                if (AppConstants.isAutoPlay) {
                                    // Clearing isAutoPlay blocks further selection and most
                                    // direction keys until onResponse finishes; every failure path
                                    // there sets it back to true.
                                    AppConstants.isAutoPlay = false;
                                    Log.d(TAG, "Enable_to_play KEYCODE_DPAD_CENTER" + AppConstants.isAutoPlay);
                                    if (null != items.get(position)) {
                                        selectedItem = items.get(position);
                                        AppUtils.showCenterProgressSafe(context);
                                        // Shows a progress spinner and requests details for the
                                        // item's id and program flag; the result comes back to
                                        // onResponse with the tag "GetVideoUrl".
                                        VolleyManager.fetchVideoDetails(SearchViewAllAdapter.this, context, selectedItem.getId(), selectedItem.getIsProgram(), "GetVideoUrl");
                                    }
                                }
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });
        } else {
            retval = convertView;
        }
        return retval;
    }

    /**
     * Marks that the user left the view-all screen with back; launchPlayer writes a different
     * value to the same shared field.
     */
    public void markBackFromViewAll() {
        AppConstants.MOVE_FROM_KEY = "BACKFROMVIEWALL";
    }

    /**
     * Moves the shared page number one step forward (mode true) or back (mode false), or resets it
     * to 0 when isBackToFirstPage is set. The new page is stored only when the result count passes
     * that page's threshold, and the stored number is returned, so an unchanged return value means
     * no move.
     */
    private int computePage(boolean mode, boolean isBackToFirstPage) {
        // The reset skips the threshold check and leaves hasNextPage unchanged from the last call.
        if (isBackToFirstPage) {
            ApplicationController.getInstance().setSelectedPageNumber(0);
            return 0;
        }
        int currentPage = ApplicationController.getInstance().getSelectedPageNumber();

        // The current page is capped at 13 before stepping, so forward from 13 gives 14, which
        // falls to the default case and is never stored.
        if (currentPage > 13) {
            currentPage = 13;
        }

        if (mode) {
            ++currentPage;
        } else {
            --currentPage;
        }
        // Thresholds are checked against the full result list held by the activity, not against
        // the items shown on this page.
        int totalItem = SearchViewAllActivity.searchResults.size();
        hasNextPage = false;
        // Page 0 and page 1 both need more than 8 results; page n from 2 to 13 needs more than 8
        // times n. For example, with 20 results, stepping from page 1 to 2 passes 20 > 16 and is
        // stored, while stepping from 2 to 3 fails 20 > 24 and leaves page 2.
        switch (currentPage) {
            case 0:
                if (totalItem > 8) {
                    hasNextPage = true;
                }
                break;
            case 1:
                if (totalItem > 8) {
                    hasNextPage = true;
                }
                break;
            case 2:
                if (totalItem > 16) {
                    hasNextPage = true;
                }
                break;
            case 3:
                if (totalItem > 24) {
                    hasNextPage = true;
                }
                break;
            case 4:
                if (totalItem > 32) {
                    hasNextPage = true;
                }
                break;
            case 5:
                if (totalItem > 40) {
                    hasNextPage = true;
                }
                break;
            case 6:
                if (totalItem > 48) {
                    hasNextPage = true;
                }
                break;
            case 7:
                if (totalItem > 56) {
                    hasNextPage = true;
                }
                break;
            case 8:
                if (totalItem > 64) {
                    hasNextPage = true;
                }
                break;
            case 9:
                if (totalItem > 72) {
                    hasNextPage = true;
                }
                break;
            case 10:
                if (totalItem > 80) {
                    hasNextPage = true;
                }
                break;
            case 11:
                if (totalItem > 88) {
                    hasNextPage = true;
                }
                break;
            case 12:
                if (totalItem > 96) {
                    hasNextPage = true;
                }
                break;
            case 13:
                if (totalItem > 104) {
                    hasNextPage = true;
                }
                break;
            // A step to -1 (back from page 0) or to 14 matches no case, leaving hasNextPage false
            // and the stored page unchanged.
            default:
                break;

        }
        // The page number lives in ApplicationController, so other screens reading it see the new
        // page only after a successful step.
        if (hasNextPage) {
            ApplicationController.getInstance().setSelectedPageNumber(currentPage);
        }
        Log.d("pageno", ApplicationController.getInstance().getSelectedPageNumber() + "");
        return ApplicationController.getInstance().getSelectedPageNumber();
    }

    /**
     * Clears the old list in place before swapping in the new reference, then tells the view to
     * rebuild its rows.
     */
    public void setItems(List<NewsResponse.NewsData.NewsItem> items) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public void onResponse(JSONObject response, String tag) {
        // Both progress indicators are closed before parsing, so they disappear whether or not
        // playback starts.
        AppUtils.dismissProgress();
        AppUtils.dismissBottomProgress();
        switch (tag) {
            case "GetVideoUrl":
                    initGson();
                    List<VideoResponse2> vitem = null;
                    List<ProgramResponse2> aitem = null;
                    try {
                        // An isProgram value of "0" selects the video response type; any other
                        // value is parsed as a program. Each parsed object is wrapped in a
                        // one-element list, so later code reads index 0.
                        if (selectedItem.getIsProgram().equals("0")) {
                            vitem = Arrays.asList(gson.fromJson(
                                    String.valueOf(response), VideoResponse2.class));
                        } else {
                            aitem = Arrays.asList(gson.fromJson(
                                    String.valueOf(response), ProgramResponse2.class));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure leaves both lists null, so neither branch below runs and
                        // no toast is shown; only isAutoPlay is restored.
                        AppConstants.isAutoPlay = true;
                    }
                    try {
                        if (null != vitem) {
                            String channelUrl = "";
                            // Playback needs a first item with a content id and a non-empty video
                            // URL. Each missing piece shows the "unable to play" toast and
                            // restores isAutoPlay.
                            if (null != vitem.get(0) && null != vitem.get(0).getItems() && null != vitem.get(0).getItems().get(0)) {
                                String videoId = vitem.get(0).getItems().get(0).getContentId();
                                if (videoId != null) {
                                    // The three aajtak package variants and any unknown package
                                    // build the channel URL from the video base URL, the content
                                    // id and "&cpageno=0". Only the two mobiletak packages use the
                                    // channel URL sent in the response.
                                    if (this.context.getPackageName()
                                            .equalsIgnoreCase(this.context
                                                    .getString(R.string.aajtak_pakage))
                                            || this.context
                                            .getPackageName()
                                            .equalsIgnoreCase(this.context
                                                    .getString(R.string.aajtak_firetv_pakage))
                                            || this.context.getPackageName().equalsIgnoreCase(this.context.getString(R.string.aajtak_US_paid_version))) {
                                        channelUrl = context.getString(R.string.url_base_video) + videoId + "&cpageno=0";
                                    } else if (this.context
                                            .getPackageName()
                                            .equalsIgnoreCase(this.context
                                                    .getString(R.string.mobiletak_package))
                                            || this.context
                                            .getPackageName()
                                            .equalsIgnoreCase(this.context
                                                    .getString(R.string.mobiletak_firetv_package))) {
                                        channelUrl = vitem.get(0).getItems().get(0).getChannelUrl();
                                    } else {
                                        channelUrl = context.getString(R.string.url_base_video) + videoId + "&cpageno=0";
                                    }
                                    source = "video";
                                    if (vitem.get(0).getItems().get(0).getVideoUrl() == null || vitem.get(0).getItems().get(0).getVideoUrl().equals("")) {
                                        showToast(context.getString(R.string.unable_play_video));
                                        AppConstants.isAutoPlay = true;
                                    } else {
                                        Log.d(TAG, "search_video" + channelUrl);
                                        // The video URL is stored as the last search term in
                                        // ApplicationController before the player starts.
                                        ApplicationController.getInstance().setLastSearchTerm(vitem.get(0).getItems().get(0).getVideoUrl());
                                        launchPlayer(selectedItem, vitem.get(0).getItems().get(0), null, channelUrl);

                                    }
                                } else {
                                    showToast(context.getString(R.string.unable_play_video));
                                    AppConstants.isAutoPlay = true;
                                }
                            } else {
                                showToast(context.getString(R.string.unable_play_video));
                                AppConstants.isAutoPlay = true;
                            }
                        } else if (null != aitem) {
                            String channelUrl = "";
                            if (null != aitem.get(0) && null != aitem.get(0).getItems() && null != aitem.get(0).getItems().get(0)) {
                                String audioId = aitem.get(0).getItems().get(0).getContentId();
                                if (audioId != null) {
                                    // Program items always use the program base URL with the
                                    // content id and "&cpageno=0"; both package branches build the
                                    // same string.
                                    source = "program";
                                    if (this.context.getPackageName()
                                            .equalsIgnoreCase(this.context
                                                    .getString(R.string.aajtak_pakage))
                                            || this.context
                                            .getPackageName()
                                            .equalsIgnoreCase(this.context
                                                    .getString(R.string.aajtak_firetv_pakage))
                                            || this.context.getPackageName().equalsIgnoreCase(this.context.getString(R.string.aajtak_US_paid_version))) {
                                        channelUrl = context.getString(R.string.url_base_program) + audioId + "&cpageno=0";
                                    } else {
                                        channelUrl = context.getString(R.string.url_base_program) + audioId + "&cpageno=0";
                                    }
                                    if (aitem.get(0).getItems().get(0).getVideoUrl() == null || aitem.get(0).getItems().get(0).getVideoUrl().equals("")) {
                                        showToast(context.getString(R.string.unable_play_video));
                                        AppConstants.isAutoPlay = true;
                                    } else {
                                        Log.d(TAG, "search_video" + channelUrl);
                                        ApplicationController.getInstance().setLastSearchTerm(aitem.get(0).getItems().get(0).getVideoUrl());
                                        launchPlayer(selectedItem, null, aitem.get(0).getItems().get(0), channelUrl);

                                    }
                                } else {
                                    showToast(context.getString(R.string.unable_play_video));
                                    AppConstants.isAutoPlay = true;
                                }
                            } else {
                                showToast(context.getString(R.string.unable_play_video));
                                AppConstants.isAutoPlay = true;
                            }
                        }
                    } catch (Exception e) {
                        // Any runtime error while reading the parsed response ends with the toast
                        // and isAutoPlay restored, so the grid keys work again.
                        e.printStackTrace();
                        showToast(context.getString(R.string.unable_play_video));
                        AppConstants.isAutoPlay = true;
                    }
                break;
        }

    }
    /**
     * A new Gson instance is built for each response.
     */
    void initGson() {
        GsonBuilder builder = new GsonBuilder();
        // Date fields in the detail JSON are parsed with a month/day/two-digit-year, twelve-hour
        // pattern with an AM/PM marker.
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();
    }
    /**
     * Exactly one of vitem or aitem is expected to be non-null. A null vitem means the program
     * item is used. Shared state (play source, channel URL, active index 0, MOVE_FROM_KEY) is
     * set before startActivity so the player reads the current values.
     */
    public void launchPlayer(NewsResponse.NewsData.NewsItem newsItem, VideoResponse2.VideoItem vitem, ProgramResponse2.ProgramItem aitem, String channelUrl) {
        // These shared values are written before the intent is built, so LauncherActivity sees the
        // search source, the channel URL as current title, and active mode 0.
        ApplicationController.getInstance().setSearchSource("search_video");
        ApplicationController.getInstance().setCurrentTitle(channelUrl);
        AppUtils.setActiveMode(0);
        AppConstants.MOVE_FROM_KEY = "viewalladapter";
        // The video and program branches set the same extras from their own item type; only the
        // video branch can add the mobiletak-only extras.
        if (null != vitem) {
            Intent i = new Intent(context, LauncherActivity.class);
            i.putExtra("Videourl", vitem.getVideoUrl());
            i.putExtra("isLivePlayer", false);
            i.putExtra("Category", vitem.getCategory());
            i.putExtra("Video_Title", vitem.getTitle());
            i.putExtra("VIDEO_ID", vitem.getId());
            i.putExtra("Description", vitem.getDescription());
            i.putExtra("Thumbnail", vitem.getThumbnail());
            i.putExtra(AppConstants.VIDEO_DATA_TYPE_KEY, newsItem);
            i.putExtra(AppConstants.OBJECT_TYPE_KEY, vitem);
            i.putExtra(AppConstants.PUBLISHED_ON_KEY, vitem.getPublishedOn());
            i.putExtra(AppConstants.ANCHOR_ID_KEY, "anchor_id");
            i.putExtra(AppConstants.VIEW_COUNT_KEY, "0");
            i.putExtra(AppConstants.VIDEO_TYPE_KEY, AppConstants.SEARCH_RESULTS_TITLE);
            i.putExtra("screen", "Search");
            i.putExtra(AppConstants.VIDEO_ID_KEY, vitem.getId());
            i.putExtra("www.indiatoday.com", vitem.getWebUrl());
            // Parent category and video type are sent only for the two mobiletak packages; the
            // parent category is passed through AppUtils.normalizeTitle first.
            if (this.context.getPackageName()
                    .equalsIgnoreCase(this.context
                            .getString(R.string.mobiletak_package))
                    || this.context.getPackageName().equalsIgnoreCase(this.context.getString(R.string.mobiletak_firetv_package))) {
                i.putExtra("PARENT_CATEGORY", AppUtils.normalizeTitle(vitem.getParentCategory()));
                i.putExtra("video_type", vitem.getVideoType());
            }
            // The title is kept in a shared static field, and an analytics event is logged before
            // the player starts.
            AppConstants.EMPTY_STRING = vitem.getTitle();
            Analytics.getInstance().logEventWithContent("Search>Search Results>Player", AppConstants.SELECT_LABEL, "Search", vitem.getId(), vitem.getTitle());
            ApplicationController.getInstance().setRefreshing(true);
            AppConstants.isFooterVisible = true;
            // isAutoPlay is not restored here after a successful start; it stays false while the
            // player is open.
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, LauncherActivity.class);
            i.putExtra("Videourl", aitem.getVideoUrl());
            i.putExtra("isLivePlayer", false);
            i.putExtra("Category", aitem.getCategory());
            i.putExtra("Video_Title", aitem.getTitle());
            i.putExtra("VIDEO_ID", aitem.getId());
            i.putExtra("Description", aitem.getDescription());
            i.putExtra("Thumbnail", aitem.getThumbnail());
            i.putExtra(AppConstants.VIDEO_DATA_TYPE_KEY, newsItem);
            i.putExtra(AppConstants.OBJECT_TYPE_KEY, aitem);
            i.putExtra(AppConstants.PUBLISHED_ON_KEY, aitem.getPublishedOn());
            i.putExtra(AppConstants.ANCHOR_ID_KEY, "anchor_id");
            i.putExtra(AppConstants.VIEW_COUNT_KEY, "0");
            i.putExtra(AppConstants.VIDEO_TYPE_KEY, AppConstants.SEARCH_RESULTS_TITLE);
            i.putExtra("screen", "Search");
            i.putExtra(AppConstants.VIDEO_ID_KEY, aitem.getId());
            i.putExtra("www.indiatoday.com", aitem.getWebUrl());
            AppConstants.EMPTY_STRING = aitem.getTitle();
            Analytics.getInstance().logEventWithContent("Search>Search Results>Player", AppConstants.SELECT_LABEL, "Search", aitem.getId(), aitem.getTitle());
            ApplicationController.getInstance().setRefreshing(true);
            AppConstants.isFooterVisible = true;
            context.startActivity(i);
        }
    }

    /**
     * Shows a short toast, cancelling one that is still visible so messages do not queue up.
     */
    public void showToast(String message) {
        try {
            if (toast != null && toast.getView().isShown()) {
                toast.cancel();
            }
            // Either path ends with a freshly made short toast for the message, which is then
            // shown.
            toast.setText(message);
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
    /**
     * Finishable callback; nothing needs cleaning up here.
     */
    @Override
    public void onFinished() {

    }
}
