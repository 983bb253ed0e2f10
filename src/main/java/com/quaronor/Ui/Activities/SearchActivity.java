/*
 * Runs a TV search screen driven by a remote's D-pad. A 13-column on-screen keyboard built by the
 * inner InputBoardAdapter edits query, and every key event restarts a three-second Timer. When
 * that Timer fires, SearchTimerTask builds a search URL chosen by package name and asks
 * VolleyManager for results. Replies return through onResponse, told apart by the tag string
 * passed with each request: search results become up to ten cards plus a view-all card, popular
 * tags become chips that search at once, and a video-details reply picks a play URL and calls
 * launchPlayer. Hand-written key listeners move focus between header icons, keyboard, tag row and
 * card row, remembering the last card and tag in the shared Indexes.thirdIndex and
 * Indexes.fourthIndex.
 */
package com.quaronor.Ui.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.NonOverlappingLinearLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronor.R;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.SearchViewAll.Ui.SearchViewAllActivity;
import com.quaronor.Utils.AppUtils;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.Finishable;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.network.VolleyManager;
import com.quaronor.decoration.SpacingItemDecoration;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.focus.AppConstants;
import com.quaronor.focus.Indexes;
import com.quaronor.model.NewsResponse;
import com.quaronor.model.ProgramResponse2;
import com.quaronor.model.SearchResponse;
import com.quaronor.model.VideoResponse2;
import com.quaronor.notifications.ui.BaseActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, JsonResponseListener, Finishable {

    private String logTag = "SearchActivity";


    /**
     * Row holding the result cards, plus a trailing view-all card when ten are shown; static,
     * assigned in onCreate and read by the key listeners of grid keys, tags and cards to move
     * focus into it.
     */
    static NonOverlappingLinearLayout resultCards;
    /**
     * Row of popular-search chips filled from the popular_search_tv reply; DOWN from the
     * keyboard's bottom row tries the chip at Indexes.fourthIndex here before falling back to the
     * cards.
     */
    static NonOverlappingLinearLayout tagsLayout;

    /**
     * Labels in grid order for a 13-column keyboard: A to M sit at positions 0 to 12, N to Z at 13
     * to 25, and 0 to 9, '.', SPC and DEL at 26 to 38. bindKey hard-codes these positions (row
     * edges 0, 12, 13, 25, 26, 38; icons at 37 and 38), and several listeners jump to position 26,
     * so reordering or resizing this array means changing those numbers too.
     */
    private static String[] KEYBOARD_KEYS = {"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2",
            "3", "4", "5", "6", "7", "8", "9", ".", "SPC", "DEL"};
    /**
     * Compared with == in keyListener: the view tag is the array's own literal, and Java interns
     * equal string literals into one object, so the reference test matches.
     */
    private static final String DEL = "DEL";
    private static final String SPC = "SPC";

    /**
     * Full text typed on the grid and the text the timer searches; displayQuery is the same text
     * shortened by ellipsizeQuery to fit searchTextView.
     */
    public String query = "";
    public String displayQuery = "";


    /**
     * Receives every grid key press from InputBoardAdapter.onClick; created in onCreate and handed
     * to the adapter through setKeyListener.
     */
    public KeyPressListener keyListener = null;

    //Header code
    @BindView(R.id.ivbookmark)
    ImageView title_bookmark;
    @BindView(R.id.iv_search)
    ImageView title_search;
    @BindView(R.id.ivwatchhistory)
    ImageView title_watchhistory;
    @BindView(R.id.ivNotification)
    ImageView title_notification;
    @BindView(R.id.ivSetting)
    ImageView title_settings;
    private View titleFragment;


    /**
     * Card last confirmed with the center key; the GetVideoUrl reply reads its program flag to
     * choose a parser and passes it on to launchPlayer.
     */
    private NewsResponse.NewsData.NewsItem selectedItem;
    /**
     * searchTextView shows displayQuery; resultsLayout wraps the card row, noResultsLayout the
     * empty message and keyboardLayout the grid.
     */
    TextView searchTextView;
    LinearLayout resultsLayout;
    LinearLayout noResultsLayout;
    LinearLayout keyboardLayout;
    Toast toast3;
    private Gson gson;
    /**
     * Pending debounce timer; onNoData replaces it on each key event and cancelSearchTimer drops
     * it, so at most one search is waiting at a time.
     */
    Timer searchTimer;
    /**
     * Whole list from the latest search reply, not only the ten cards shown; launchPlayer passes
     * it to the player as the video list.
     */
    List<NewsResponse.NewsData.NewsItem> searchItems;
    /**
     * URL of the latest search request; the view-all card passes it on so the next screen lists
     * the same query.
     */
    String searchUrl;
    private int leftFocusId;
    /**
     * Milliseconds without key events before SearchTimerTask runs.
     */
    int timerDelay = 3000;//3sec
    /**
     * Set next to searchUrl only for the second package group, without its paging parameters.
     */
    String mobileSearchUrl = "";


    private SearchActivity.InputBoardAdapter keyAdapter;

    private RecyclerView keyList;
    private String contentType;
    /**
     * Last text actually sent as a search, compared ignoring case so an unchanged box is not
     * searched again.
     */
    private String lastQuery = "";
    /**
     * Gate for starting a video-details fetch from a card: cleared while a fetch or player launch
     * is under way, and set again on failure, in onStop, or whenever a new card is built.
     */
    private boolean thumbnailClickEnabled = true;


    /**
     * Builds the screen in a set order: reset the remembered focus indexes, bind views and the
     * header, create gson, request popular tags, then build and wire the keyboard grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The first tag and first card become the targets for DOWN presses until the user focuses
        // another one.
        Indexes.thirdIndex = 0;
        Indexes.fourthIndex = 0;

        // Binds the header icons and the OnClick methods; it has to run before initTitleBar, which
        // uses those fields.
        ButterKnife.bind(this);
        initTitleBar();

        thumbnailClickEnabled = true;

        titleFragment = this.findViewById(R.id.title_fragment);

        // Any caller that started this screen for a result receives code 2, however the screen
        // finishes.
        setResult(2);

        ApplicationController.getInstance().setSearchActivity(this);
        // The offline flag set here and again in onResume is cleared in onStop.
        ApplicationController.getInstance().setOffline(true);


        // Creates gson, which onResponse parses with; it is built before the popular-search
        // request below so the reply can be read.
        checkUserAccount();

        resultCards = (NonOverlappingLinearLayout) findViewById(R.id.ll_listrow);
        tagsLayout = (NonOverlappingLinearLayout) findViewById(R.id.search_listrow);
        resultsLayout = (LinearLayout) findViewById(R.id.searchResults);
        noResultsLayout = (LinearLayout) findViewById(R.id.noSearchResults);
        keyboardLayout = (LinearLayout) findViewById(R.id.keyboard);

        // Empties both rows so a new screen shows no leftover cards or chips.
        resultCards.removeAllViews();
        tagsLayout.removeAllViews();



        // The reply comes back to onResponse under the popular_search_tv tag and fills tagsLayout.
        VolleyManager.fetchPopularSearches(SearchActivity.this, "", "popular_search_tv", "");

        searchTextView = (TextView) findViewById(R.id.searchText);

        keyList = (RecyclerView) findViewById(R.id.rv_keylist);
        // Thirteen columns turn the 39 keys into three rows of 13, the layout that bindKey's
        // position checks rely on.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 13);
        keyList.setLayoutManager(layoutManager);
        int spacingLeft = getResources()
                .getDimensionPixelSize(R.dimen.recycleview_item_spacing_20);
        int spacingRight = getResources()
                .getDimensionPixelSize(R.dimen.recycleview_item_spacing_30);
        keyList.addItemDecoration(new SpacingItemDecoration(spacingLeft, spacingRight));
        keyList.setHasFixedSize(true);

        keyAdapter = new SearchActivity.InputBoardAdapter(KEYBOARD_KEYS, this);
        keyList.setAdapter(keyAdapter);
        keyList.setNextFocusLeftId(leftFocusId);


        // Edits query for each grid key and drives the debounce. Every press first cancels the
        // pending search; letter, digit and DEL keys then call onNoData to restart the
        // three-second wait, so typing R, A, I, N quickly sends one request three seconds after N
        // rather than four.
        keyListener = new KeyPressListener() {
            @Override
            public void onKeyPressed(View v, String keyCode) {
                if (searchTimer != null)
                    searchTimer.cancel();
                // A space is only added after at least one character, so the query cannot start
                // with one; this branch reschedules nothing, so the cancelled search waits for the
                // next key or navigation event.
                if (keyCode == SPC) { // Add space
                    if (query.length() >= 1) {

                        query = query + " ";
                        displayQuery = ellipsizeQuery(query);
                        searchTextView.setText(displayQuery);
                    }
                } else if (keyCode == DEL) {
                    if (query != null) {
                        int len = query.length();
                        // With two or more characters the last is dropped, e.g. RAIN becomes RAI
                        // and a new search is scheduled; with one character or none the box is
                        // emptied instead.
                        if (len > 1) {
                            query = query.substring(0, len - 1);
                            displayQuery = ellipsizeQuery(query);
                            searchTextView.setText(displayQuery);
                            onNoData();
                            resultsLayout.setVisibility(View.VISIBLE);
                        } else {
                            // empty the text box
                            query = "";
                            displayQuery = "";
                            lastQuery = "";
                            searchTextView.setText(displayQuery);
                            // Hides the results and drops all cards, resetting thirdIndex so a
                            // later DOWN aims at the first card; no search is scheduled for an
                            // empty box.
                            resultsLayout.setVisibility(View.GONE);
                            resultCards.removeAllViews();
                            Indexes.thirdIndex = 0;
                            if (noResultsLayout != null)
                                noResultsLayout.setVisibility(View.GONE);
                            lastQuery = "";
                        }
                    } else {
                        // empty the text box
                        query = "";
                        displayQuery = "";
                        searchTextView.setText(displayQuery);
                        resultsLayout.setVisibility(View.GONE);
                        resultCards.removeAllViews();
                        Indexes.thirdIndex = 0;
                        if (noResultsLayout != null)
                            noResultsLayout.setVisibility(View.GONE);
                        lastQuery = "";
                    }

                } else {
                    // Any other key appends its label, e.g. RAI plus N gives RAIN, and restarts
                    // the wait; resultsLayout is shown at once, before any reply.
                    query = query + keyCode;
                    displayQuery = ellipsizeQuery(query);
                    searchTextView.setText(displayQuery);
                    onNoData();
                    resultsLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        keyAdapter.setKeyListener(keyListener);

        //left and right key disable
        keyboardLayout.setOnKeyListener(new View.OnKeyListener() {

            // Swallows LEFT and RIGHT that reach keyboardLayout itself, so focus cannot leave it
            // sideways; other keys pass on.
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                    return true;

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                    return true;

                } else {

                    return false;
                }
            }
        });
    }

    /**
     * Gives the five header icons their focus artwork through onFocusChange and one shared key
     * rule: UP is swallowed at the top edge and DOWN sends focus to the first grid key, A, once it
     * is laid out. The settings icon additionally swallows RIGHT.
     */
    private void initTitleBar() {
        title_notification.setOnFocusChangeListener(this);
        title_settings.setOnFocusChangeListener(this);
        title_search.setOnFocusChangeListener(this);
        title_bookmark.setOnFocusChangeListener(this);
        title_watchhistory.setOnFocusChangeListener(this);

        // Starts in its selected state; onFocusChange restores this same image whenever header
        // focus is lost.
        title_search.setImageResource(R.drawable.ic_search_selected);

        title_notification.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down is handled; key-up events reach the final return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            //do nothing
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // getChildAt returns null before the grid has laid out its children,
                            // hence the check.
                            if (keyList.getChildAt(0) != null) {
                                keyList.getChildAt(0).requestFocus();
                            }
                            return true;
                    }
                }
                return false;
            }
        });
        title_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            //do nothing
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (keyList.getChildAt(0) != null) {
                                keyList.getChildAt(0).requestFocus();
                            }
                            return true;
                    }
                }
                return false;
            }
        });
        title_watchhistory.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            //do nothing
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (keyList.getChildAt(0) != null) {
                                keyList.getChildAt(0).requestFocus();
                            }
                            return true;
                    }
                }
                return false;
            }
        });
        title_bookmark.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            //do nothing
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (keyList.getChildAt(0) != null) {
                                keyList.getChildAt(0).requestFocus();
                            }
                            return true;
                    }
                }
                return false;
            }
        });
        title_settings.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            //do nothing
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (keyList.getChildAt(0) != null) {
                                keyList.getChildAt(0).requestFocus();
                            }
                            return true;
                        // Swallowing RIGHT keeps focus from moving past the settings icon.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return true;
                    }
                }
                return false;
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 2 closes this screen as well, through onBackPressed.
        if (requestCode == 2) {
            onBackPressed();
        }
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On gaining focus only the focused icon changes; on losing focus all five are reset, with
        // the search icon going back to its selected image rather than a plain one.
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.ivNotification:
                    title_notification.setImageResource(R.drawable.noti_focused_withoutnum);
                    break;
                case R.id.ivSetting:
                    title_settings.setImageResource(R.drawable.setting_focused);
                    break;
                case R.id.iv_search:
                    title_search.setImageResource(R.drawable.search_focused);
                    break;
                case R.id.ivbookmark:
                    title_bookmark.setImageResource(R.drawable.bookmark_focused);

                    break;
                case R.id.ivwatchhistory:
                    title_watchhistory.setImageResource(R.drawable.watch_history_focused);

                    break;

            }

        } else {
            title_notification.setImageResource(R.drawable.noti_unfocused_withoutnum);
            title_search.setImageResource(R.drawable.ic_search_selected);
            title_watchhistory.setImageResource(R.drawable.watch_history_unfocused);
            title_bookmark.setImageResource(R.drawable.bookmark_unfocused);
            title_settings.setImageResource(R.drawable.setting_unfocused);

        }

    }

    /**
     * Each header click navigates with the matching navigateTo helper and logs a Menu Header event
     * with its own label.
     */
    @butterknife.OnClick(R.id.ivSetting)
    public void onClickSettings() {
        navigateToSettings();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, AppConstants.SETTINGS_KEY);

    }

    @butterknife.OnClick(R.id.ivNotification)
    public void OnclickNotification() {
        navigateToNotification();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "notification_screen");

    }

    @butterknife.OnClick(R.id.ivwatchhistory)
    public void onClickHistory() {
        navigateToHistory();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "watch_history");

    }


    @butterknife.OnClick(R.id.ivbookmark)
    public void OnclickBookMark() {
        navigateToBookMark();
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "Bookmark");

    }


    /**
     * Only logs the event; no navigation happens from this screen's own icon.
     */
    @butterknife.OnClick(R.id.iv_search)
    public void OnClickSearch() {
        Analytics.getInstance().logEvent("Menu Header", AppConstants.SELECT_LABEL, "search_screen");

    }

    /**
     * Sets the offline flag again and refreshes the badge from the controller's playback position
     * value before the base class resumes.
     */
    @Override
    protected void onResume() {
        ApplicationController.getInstance().setOffline(true);
        onUnreadCountChanged(ApplicationController.getInstance().getPlaybackPosition());
        super.onResume();
    }


    /**
     * Stops everything tied to being visible: no search may fire, the toast is hidden and pending
     * requests are cancelled. Card clicks are enabled again, so after the player covers this
     * screen and the user returns, a new card can be chosen even though the launch left
     * thumbnailClickEnabled false.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelSearchTimer();
        if (toast3 != null) {
            toast3.cancel();
        }
        ApplicationController.getInstance().setOffline(false);
        thumbnailClickEnabled = true;
        VolleyManager.cancelPendingRequests();


    }

    /**
     * Posts to the UI thread because callers may be off it. The badge is only shown here, never
     * hidden, and only when the controller's playback position is above zero; the number shown is
     * count, not the value tested.
     */
    @Override
    public void onUnreadCountChanged(final int count) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ApplicationController.getInstance().getPlaybackPosition() > 0) {
                    notificationView.setText(String.valueOf(count));
                    notificationView.show();
                }

            }
        });

    }


    /**
     * Builds the gson used by onResponse, with a date format of month/day/two-digit year and
     * 12-hour time; the GetVideoUrl branch calls this again before each parse.
     */
    void checkUserAccount() {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();

    }

    /**
     * This method is used to handle the text field when passed message length is more than TextView width
     *
     * @param query the passed query
     * @return formatted query
     */
    private String ellipsizeQuery(String query) {
        TextPaint paint = searchTextView.getPaint();
        int padding = searchTextView.getPaddingLeft() +
                searchTextView.getPaddingRight();
        // To provide some extra padding to set the "..." properly
        int extraPadding = (int) paint.getTextSize();
        // TruncateAt.START drops characters from the front, so the newest typed characters stay
        // visible. Example: a 600 px view with 20 px padding on each side and 32 px text leaves
        // 600 - 40 - 32 = 528 px for the text.
        return (String) TextUtils.ellipsize(query, paint,
                searchTextView.getWidth() - padding - extraPadding,
                TextUtils.TruncateAt.START);
    }

    /**
     * Shows msg as a long toast, hiding one still on screen. While toast3 is null the setText call
     * throws, and the catch builds the first toast; on later calls a fresh toast replaces the old
     * one.
     */
    public void showToast(String msg) {

        try {
            if (toast3 != null && toast3.getView().isShown()) {
                toast3.cancel();
            }
            toast3.setText(msg);
            toast3 = Toast.makeText(this, msg, Toast.LENGTH_LONG);

        } catch (Exception e) {

            toast3 = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        }
        toast3.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ErrorDialogManager.cancelToast();
        if (toast3 != null) {
            toast3.cancel();
        }
        // Marks the exit for other screens as BACKFROMSEARCH; launchPlayer sets SEARCHADAPTER
        // instead.
        AppConstants.MOVE_FROM_KEY = "BACKFROMSEARCH";
        finish();
    }

    /**
     * Feeds KEYBOARD_KEYS to the grid and routes every key click through its own onClick to
     * KeyPressListener, passing the key string stored as the view tag. bindKey also installs
     * per-position D-pad listeners that hold focus at the grid's edges and send UP and DOWN to the
     * header, tags or cards.
     */
    private class InputBoardAdapter extends RecyclerView.Adapter<SearchActivity.InputBoardAdapter.KeyViewHolder> implements View.OnClickListener {

        // member variables
        private boolean firstBindPending = true;
        public String[] keys = null;


        // adapter needs to be initialized with an array of key labels (characters)
        public InputBoardAdapter(String[] keys, Context c) {
            super();
            // Keeps the caller's array as given; getItemCount reports its length, 39 for this
            // screen.
            this.keys = keys;
            this.context = c;
        }


        Context context;
        KeyPressListener keyListener;

        // replace RecyclerView.ViewHolder with our own so that we don't have to cast every
        // time we need to use a different property
        public class KeyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout keyLayout;
            public ImageView keyIcon;
            public TextView keyLabel;

            public KeyViewHolder(View itemView) {
                super(itemView);

                this.keyLabel = (TextView) itemView.findViewById(R.id.tv_textInput);
                this.keyIcon = (ImageView) itemView.findViewById(R.id.image);
                this.keyLayout = (LinearLayout) itemView.findViewById(R.id.linearlayout);
            }
        }


        // overridden methods
        @Override
        public SearchActivity.InputBoardAdapter.KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createKeyHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(SearchActivity.InputBoardAdapter.KeyViewHolder holder, int position) {
            bindKey(holder, position);
        }

        @Override
        public int getItemCount() {
            return keys.length;
        }

        @Override
        public void onClick(View v) {
            // Reads the tag set in bindKey; clicks that arrive before setKeyListener are ignored.
            if (this.keyListener != null) {
                this.keyListener.onKeyPressed(v, (String) v.getTag());
            }
        }

        // utility methods
        public KeyViewHolder createKeyHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View keyView = inflater.inflate(R.layout.input_board_item, parent, false);

            KeyViewHolder kvHolder = new KeyViewHolder(keyView);
            // One adapter instance is the click listener for every key view, so onClick tells keys
            // apart only by tag.
            keyView.setOnClickListener(this);
            return kvHolder;
        }

        /**
         * Fills the label or icon and tag for a key, then attaches a key listener chosen by
         * position. Every listener calls onNoData on each key event, down and up, so moving across
         * the keyboard restarts the three-second wait and a search fires only once the remote is
         * idle. Groups: 1 to 11 send UP to the search icon, 14 to 24 only restart the wait, 27 to
         * 37 send DOWN to tags or cards, and the edges 12, 13, 25, 26 and 38 swallow the outward
         * move.
         */
        public void bindKey(final KeyViewHolder holder, final int position) {

            // DEL at 38 and SPC at 37 show icons and hide the text label.
            if (position == 38) {
                holder.keyIcon.setVisibility(View.VISIBLE);
                holder.keyIcon.setImageDrawable(SearchActivity.this.getResources().getDrawable(R.drawable.back_space1));
                holder.keyLabel.setVisibility(View.GONE);
            } else if (position == 37) {
                holder.keyIcon.setVisibility(View.VISIBLE);
                holder.keyIcon.setImageDrawable(SearchActivity.this.getResources().getDrawable(R.drawable.space));
                holder.keyLabel.setVisibility(View.GONE);
            } else {
                holder.keyIcon.setVisibility(View.GONE);
                holder.keyLabel.setText(keys[position]);
            }

            // This tag is the string onClick hands to keyListener, so it must stay the same
            // literal from KEYBOARD_KEYS for the == tests there.
            holder.itemView.setTag(keys[position]);
            // Only the first bind of position 0 requests focus, so the keyboard opens with A
            // focused; the listener set here is attached only on that first bind.
            if (firstBindPending && position == 0) {
                firstBindPending = false;
                if (holder.itemView != null) {
                    holder.itemView.requestFocus();
                }

                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        onNoData();

                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                // move focus to head
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (title_search != null) {
                                        title_search.requestFocus();
                                    }

                                }
                                return false;
                            // LEFT key-down is swallowed at the left edge; a LEFT key-up has no
                            // break and falls into the BACK case, whose down check fails, so it
                            // returns false.
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    return true;
                                }
                            // BACK on key-down hides progress and cancels requests but returns
                            // false, so the activity still handles the back press.
                            case KeyEvent.KEYCODE_BACK:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    AppUtils.dismissProgress();
                                    AppUtils.dismissBottomProgress();
                                    VolleyManager.cancelAll("cancel request");
                                }
                                return false;
                        }
                        return false;
                    }
                });
            }

            // Top-row keys between the corners: UP key-down moves focus to the search icon, and
            // the event is still returned unconsumed.
            if (position >= 1 && position <= 11) {

                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        onNoData();
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                // move focus to head
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (title_search != null) {
                                        title_search.requestFocus();
                                    }

                                }
                                return false;
                        }

                        return false;
                    }
                });

            }
            // Middle-row keys between the edges only restart the wait; focus moves by the default
            // rules.
            if (position >= 14 && position <= 24) {

                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        onNoData();
                        return false;
                    }
                });

            }
            // Bottom-row keys from 1 to SPC: DOWN key-down goes to the remembered chip if it
            // exists, else to the remembered card, and DOWN is swallowed on both down and up.
            if (position >= 27 && position <= 37) {

                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        onNoData();

                        switch (keyCode) {

                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (tagsLayout.getChildAt(Indexes.fourthIndex) != null) {
                                        try {
                                            tagsLayout.getChildAt(Indexes.fourthIndex).requestFocus();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (resultCards.getChildAt(Indexes.thirdIndex) != null) {
                                        try {
                                            resultCards.getChildAt(Indexes.thirdIndex).requestFocus();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                return true;

                        }

                        return false;
                    }
                });

            }
            // Left edge of the middle row: LEFT key-down is swallowed so focus stays on the grid.
            if (position == 13) {

                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        onNoData();
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                return true;
                            }
                        }
                        return false;

                    }
                });

            }

            // Right edge of the top row: RIGHT key-down is swallowed; a RIGHT key-up falls into
            // the UP case, whose down check fails, and returns false.
            if (position == 12) {

                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        onNoData();
                        switch (keyCode) {

                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    return true;
                                }

                            case KeyEvent.KEYCODE_DPAD_UP:

                                // move focus to head
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    title_search.requestFocus();
                                }
                                return false;
                        }
                        return false;
                    }
                });

            }

            // Right edge of the middle row: RIGHT key-down is swallowed.
            if (position == 25) {

                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        onNoData();
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                return true;
                            }
                        }
                        return false;

                    }
                });

            }
            // Left edge of the bottom row, the key that chips and cards send UP to: LEFT key-down
            // is swallowed and DOWN behaves as in the bottom-row group. A LEFT key-up falls into
            // the DOWN case and returns true.
            if (position == 26) {

                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        onNoData();
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    return true;
                                }
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (tagsLayout.getChildAt(Indexes.fourthIndex) != null) {
                                        try {
                                            tagsLayout.getChildAt(Indexes.fourthIndex).requestFocus();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (resultCards.getChildAt(Indexes.thirdIndex) != null) {
                                        try {
                                            resultCards.getChildAt(Indexes.thirdIndex).requestFocus();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                return true;

                        }
                        return false;
                    }
                });

            }
            // DEL at the right edge of the bottom row: RIGHT key-down is swallowed and DOWN
            // behaves as in the bottom-row group; a RIGHT key-up falls into the DOWN case and
            // returns true.
            if (position == 38) {

                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        onNoData();

                        switch (keyCode) {

                            case KeyEvent.KEYCODE_DPAD_RIGHT:

                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    return true;
                                }
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (tagsLayout.getChildAt(Indexes.fourthIndex) != null) {
                                        try {
                                            tagsLayout.getChildAt(Indexes.fourthIndex).requestFocus();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (resultCards.getChildAt(Indexes.thirdIndex) != null) {
                                        try {
                                            resultCards.getChildAt(Indexes.thirdIndex).requestFocus();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                return true;

                        }

                        return false;
                    }
                });

            }
        }


        public void setKeyListener(KeyPressListener listener) {
            this.keyListener = listener;
        }
    }

    /**
     * Callback for a grid click with the clicked view and its key string, such as A, SPC or DEL.
     */
    public interface KeyPressListener {
        void onKeyPressed(View v, String key);
    }

    /**
     * Runs on the Timer's own thread after the debounce delay and posts its work to the UI thread,
     * because it touches views and fields that the key listeners also change there.
     */
    class SearchTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {


                        // Snapshot of query when the timer fires; keys pressed later start a new
                        // timer.
                        String searchPattern = query;
                        // Skips the request when the typed query is unchanged, ignoring case, so
                        // moving around the keyboard after a search does not repeat it. lastQuery
                        // is reset to "" whenever the box is cleared, so the same words can be
                        // searched again.
                        if (lastQuery.equalsIgnoreCase(searchPattern)) {
                            return;
                        }
                        lastQuery = searchPattern;
                        // Searches only when the query holds at least one letter, digit or
                        // underscore; spaces become %20, so RAIN NEWS is sent as RAIN%20NEWS.
                        if (searchPattern.matches(".*\\w.*")) {

                            searchPattern = searchPattern.replace(" ", "%20");
                            if (searchPattern.equals("")) {
                                searchUrl = "";
                            } else if (getApplicationContext().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
                                searchUrl = "https://feeds-a.example/appapi/at/search?key=" + searchPattern + "&device=tv";

                            } else if (getApplicationContext().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) || getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
                                searchUrl = "https://feeds-m.example/appapi/mtv/search/" + searchPattern + "?index=0&num=50";
                                mobileSearchUrl = "https://feeds-m.example/appapi/mtv/search/" + searchPattern;
                            } else {
                                searchUrl = "https://feeds-i.example/appapi/search/it?key=" + searchPattern + "&device=tv";

                            }

                            // Earlier cards are cleared and thirdIndex reset before the request,
                            // so the row is empty while it runs.
                            resultsLayout.setVisibility(View.VISIBLE);
                            noResultsLayout.setVisibility(View.GONE);

                            resultCards.removeAllViews();
                            Indexes.thirdIndex = 0;

                            AppUtils.showBottomProgress(SearchActivity.this);
                            // The reply arrives in onResponse under this tag, which builds the
                            // cards.
                            VolleyManager.searchVideos(SearchActivity.this, searchUrl, "samsung_search_api");
                            Analytics.getInstance().logEvent("Search Results", "Generated", "Search");
                        } else if (!searchPattern.trim().equalsIgnoreCase("")) {
                            resultCards.removeAllViews();
                            Indexes.thirdIndex = 0;
                            resultsLayout.setVisibility(View.GONE);
                            showToast("Please enter valid text");

                        }
                    } catch (Exception e) {
                        showToast(getString(R.string.error_fragment_message));
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        // Handles clicks routed to the activity from views with the btnDEL or btnSPC ids or from
        // other Button views; these edit searchTextView directly and leave query alone, though
        // each restarts the search wait. Any other view that reaches the default case must be a
        // Button, or the cast throws.
        switch (v.getId()) {

            case R.id.btnDEL:
                onNoData();
                CharSequence currentText = searchTextView.getText();
                int length = currentText.length();

                break;


            case R.id.btnSPC:
                onNoData();
                searchTextView.append(" ");
                break;


            default:
                onNoData();
                String buttonText = ((Button) v).getText().toString();
                searchTextView.append(buttonText);

                break;

        }
    }

    /**
     * Restarts the debounce: any pending SearchTimerTask is cancelled and a new one scheduled
     * timerDelay ms ahead, so the search runs only after three seconds without key events. A
     * cancelled Timer cannot schedule again, hence a new Timer each time.
     */
    public void onNoData() {
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }

        searchTimer = new Timer();
        searchTimer.schedule(new SearchTimerTask(), timerDelay);

    }

    /**
     * Drops any pending search without scheduling another; onStop and chip clicks use it.
     */
    public void cancelSearchTimer() {
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
    }

    @Override
    public void onResponse(JSONObject response, String tag) {

        AppUtils.dismissProgress();
        AppUtils.dismissBottomProgress();


        switch (tag) {

            case "samsung_search_api":

                // The reply is parsed as one NewsResponse and wrapped in a one-element list.
                List<NewsResponse> items = Arrays.asList(gson.fromJson(String.valueOf(response), NewsResponse.class));

                // Status 0 or missing data counts as no results: cards are cleared and the empty
                // message is shown.
                if (items.get(0).getStatusCode().equalsIgnoreCase("0") || items.get(0).getData() == null) {
                    resultCards.removeAllViews();
                    Indexes.thirdIndex = 0;
                    noResultsLayout.setVisibility(View.VISIBLE);

                    return;
                }

                searchItems = items.get(0).getData().getNews();
                // A reply replaces any earlier cards, even when its list is empty.
                resultCards.removeAllViews();
                Indexes.thirdIndex = 0;
                if ((searchItems.size() == 0)) {
                    noResultsLayout.setVisibility(View.VISIBLE);
                } else {
                    noResultsLayout.setVisibility(View.GONE);
                    AppUtils.dismissProgress();
                    AppUtils.dismissBottomProgress();

                    // At most ten cards are built. Passing 10 as count makes the tenth card add a
                    // view-all card after itself: 11 results show ten cards plus view-all, exactly
                    // 10 also get view-all, and 9 show nine cards and no view-all card.
                    if (searchItems.size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            addResultCard(searchItems.get(i), i, 10);
                        }
                    } else {

                        for (int i = 0; i < searchItems.size(); i++) {
                            addResultCard(searchItems.get(i), i, searchItems.size());
                        }
                    }


                }

                break;

            // Reply to a card's video-details fetch. selectedItem's program flag picks the type: 0
            // parses a video, anything else a program; a parse failure leaves both lists null and
            // ends in the unable-to-play toast.
            case "GetVideoUrl":
                List<VideoResponse2> videoResponseList = null;
                List<ProgramResponse2> programList = null;
                checkUserAccount();

                try {

                    if (selectedItem.getIsProgram().equals("0")) {
                        videoResponseList = Arrays.asList(gson.fromJson(String.valueOf(response), VideoResponse2.class));
                    } else {
                        programList = Arrays.asList(gson.fromJson(String.valueOf(response), ProgramResponse2.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    if (videoResponseList != null) {

                        // Only the first item of the first response is used; a missing item ends
                        // in the unable-to-play toast with clicks enabled again.
                        if (videoResponseList.get(0) != null && videoResponseList.get(0).getItems() != null && videoResponseList.get(0).getItems().get(0) != null) {
                            String contentId = videoResponseList.get(0).getItems().get(0).getContentId();

                            if (contentId != null) {

                                String videourl = "";
                                // The second package group plays the item's stream URL; every
                                // other package builds url_base_video plus the content id and
                                // &cpageno=0.
                                if (!getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) && !getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) && !getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
                                    if (getApplicationContext().getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) || getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
                                        videourl = videoResponseList.get(0).getItems().get(0).getStreamUrl();
                                    } else {
                                        videourl = getString(R.string.url_base_video) + contentId + "&cpageno=0";
                                    }
                                } else {
                                    videourl = getString(R.string.url_base_video) + contentId + "&cpageno=0";
                                }

                                contentType = "video";
                                // Playback starts only when the item carries a non-empty video
                                // URL, which is also stored as the controller's last search term.
                                // Clicks stay disabled after a launch until onStop enables them; a
                                // failure enables them at once so another card can be tried.
                                if (videoResponseList.get(0).getItems().get(0).getVideoUrl() != null && !videoResponseList.get(0).getItems().get(0).getVideoUrl().equals("")) {
                                    ApplicationController.getInstance().setLastSearchTerm(videoResponseList.get(0).getItems().get(0).getVideoUrl());
                                    launchPlayer(selectedItem, videoResponseList.get(0).getItems().get(0), null, videourl);
                                    thumbnailClickEnabled = false;
                                } else {
                                    thumbnailClickEnabled = true;
                                    showToast(getString(R.string.unable_play_video));
                                }

                            } else {
                                thumbnailClickEnabled = true;
                                showToast(getString(R.string.unable_play_video));
                            }
                        } else {
                            showToast(getString(R.string.unable_play_video));
                            thumbnailClickEnabled = true;
                        }
                    } else {

                        if (programList != null) {

                            if (programList.get(0) != null && programList.get(0).getItems() != null && programList.get(0).getItems().get(0) != null) {

                                String contentId = programList.get(0).getItems().get(0).getContentId();
                                if (contentId != null) {
                                    contentType = "program";
                                    String videourl = "";
                                    // Either package branch yields url_base_program plus the
                                    // content id and &cpageno=0.
                                    if (!getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) && !getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) && !getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
                                        videourl = getString(R.string.url_base_program) + contentId + "&cpageno=0";
                                    } else {

                                        videourl = getString(R.string.url_base_program) + contentId + "&cpageno=0";
                                    }
                                    if (programList.get(0).getItems().get(0).getVideoUrl() != null && !programList.get(0).getItems().get(0).getVideoUrl().equals("")) {
                                        ApplicationController.getInstance().setLastSearchTerm(programList.get(0).getItems().get(0).getVideoUrl());
                                        launchPlayer(selectedItem, null, programList.get(0).getItems().get(0), videourl);
                                        thumbnailClickEnabled = false;
                                    } else {
                                        showToast(getString(R.string.unable_play_video));
                                        thumbnailClickEnabled = true;
                                    }
                                }
                            } else {
                                showToast(getString(R.string.unable_play_video));
                                thumbnailClickEnabled = true;
                            }
                        } else {
                            thumbnailClickEnabled = true;
                            showToast(getString(R.string.unable_play_video));
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as an empty items list, enables clicks again and shows
                    // the unable-to-play toast.
                    e.printStackTrace();
                    thumbnailClickEnabled = true;
                    showToast(getString(R.string.unable_play_video));
                }

                break;

            // Popular tags arrive as one comma-separated string in the first search entry; the
            // split also drops whitespace around commas, so 'news , sports,weather' becomes the
            // three tags news, sports and weather.
            case "popular_search_tv":
                List<SearchResponse> listData = Arrays.asList(gson.fromJson(String.valueOf(response), SearchResponse.class));
                if (listData == null) {
                    return;
                }
                if (listData.get(0) == null) {
                    return;
                }
                String strTags = listData.get(0).getData().getSearch().get(0).getPredefinedTag();
                String[] KEYBOARD_TAGS;
                KEYBOARD_TAGS = strTags.split("\\s*,\\s*");

                // Old chips are removed first so a repeated reply does not duplicate them.
                tagsLayout.removeAllViews();
                for (int i = 0; i < KEYBOARD_TAGS.length; i++) {
                    addSearchTag(KEYBOARD_TAGS[i], KEYBOARD_TAGS.length, i);
                }
                break;

        }
    }

    /**
     * Inflates one chip into tagsLayout and wires it. position and count let the chip know whether
     * it sits at either end of the row, and position is stored in Indexes.fourthIndex on focus or
     * click so DOWN from the keyboard returns to it.
     */
    public void addSearchTag(String tag, int count, final int position) {

        final View view = View.inflate(this, R.layout.search_tags_view, null);
        tagsLayout.addView(view);
        final TextView b = (TextView) view.findViewById(R.id.search_textInput);
        b.setText(tag);
        // The row's top padding is set to the same 20 px on every add, so it does not grow with
        // the number of chips.
        tagsLayout.setPadding(0, 20, 0, 0);
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // A chip searches at once: the pending typed search is cancelled and query
                    // emptied, so the next grid key starts a new query rather than appending to
                    // the chip text.
                    cancelSearchTimer();
                    Indexes.fourthIndex = position;
                    query = "";
                    searchTextView.setText(b.getText().toString());


                    String searchPattern = searchTextView.getText().toString();
                    // Clicking the chip just searched does nothing; since lastQuery now holds the
                    // chip text, typing the same words afterward is not searched again either.
                    if (lastQuery.equalsIgnoreCase(searchPattern)) {
                        return;
                    }
                    lastQuery = searchPattern;
                    resultsLayout.setVisibility(View.VISIBLE);
                    resultCards.removeAllViews();
                    Indexes.thirdIndex = 0;

                    AppUtils.showBottomProgress(SearchActivity.this);


                    // Unlike the typed search there is no word-character check; the chip text is
                    // only space-encoded, e.g. breaking news becomes breaking%20news.
                    searchPattern = searchPattern.replace(" ", "%20");
                    if (searchPattern.equals("")) {
                        searchUrl = "";
                    } else if (getApplicationContext().getPackageName().equalsIgnoreCase(getString(R.string.aajtak_pakage)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) || getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
                        searchUrl = "https://feeds-a.example/appapi/at/search?key=" + searchPattern + "&device=tv";
                    } else if (getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package)) || getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
                        searchUrl = "https://feeds-m.example/appapi/mtv/search/" + searchPattern + "?index=0&num=50";
                        mobileSearchUrl = "https://feeds-m.example/appapi/mtv/search/" + searchPattern;

                    } else {
                        searchUrl = "https://feeds-i.example/appapi/search/it?key=" + searchPattern + "&device=tv";
                    }
                    noResultsLayout.setVisibility(View.GONE);
                    VolleyManager.searchVideos(SearchActivity.this, searchUrl, "samsung_search_api");

                } catch (Exception e) {
                    showToast(getString(R.string.error_fragment_message));
                }

            }
        });

        b.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            AppUtils.dismissProgress();
                            AppUtils.dismissBottomProgress();
                            VolleyManager.cancelAll("cancel request");

                        }
                        return false;
                    // UP key-down goes to grid position 26, the first key of the bottom row, and
                    // is swallowed.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            if (keyList.getChildAt(26) != null) {
                                keyList.getChildAt(26).requestFocus();
                            }
                            return true;
                        }
                        return false;

                    // RIGHT key-down is swallowed only on the last chip and LEFT key-down only on
                    // the first, so focus stays in the row at its ends; with 5 tags, position 4
                    // swallows RIGHT.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return (position == count - 1);
                        }
                        return false;
                    // DOWN key-down goes to the remembered card when cards exist and is swallowed
                    // even when there are none.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (resultCards != null && resultCards.getChildCount() > 0) {
                                try {
                                    if (resultCards.getChildAt(Indexes.thirdIndex) != null) {
                                        resultCards.getChildAt(Indexes.thirdIndex).requestFocus();
                                    }
                                } catch (Exception e) {
                                    //index out of range exception
                                    e.printStackTrace();
                                }

                            }
                            return true;
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            return position == 0;
                        }
                        return false;
                }

                return false;
            }


        });

        b.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Indexes.fourthIndex = position;
                }
            }
        });
    }

    /**
     * Turns text in the pattern yyyy-MM-dd HH:mm:ss into the pattern MMM dd, yyyy; text that fails
     * to parse gives an empty string. Month names follow the device's default locale, since no
     * Locale is passed.
     */
    public String formatShortDate(String publishDate) {

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = input.parse(publishDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
        String update_at = formatter.format(date);
        return update_at;
    }

    /**
     * Same as formatShortDate but with the full month name, pattern MMMM dd, yyyy.
     */
    public String formatLongDate(String publishDate) {

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = input.parse(publishDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
        String update_at = formatter.format(date);
        return update_at;
    }

    /**
     * Inflates one result card, appends it to resultCards, fills its date and title, wires its
     * D-pad and focus handling and queues its thumbnail download. index is the card's place in the
     * row and count the number of cards this reply will show, which decides whether a view-all
     * card follows.
     */
    public void addResultCard(NewsResponse.NewsData.NewsItem item, final int index, int count) {
        try {

            // A newly built card allows clicking again, even if an earlier fetch left clicks off.
            thumbnailClickEnabled = true;
            String mainImage = item.getLargeImage();
            String streamHeading = item.getTitle();
            String pubDate = item.getUpdatedDatetime();


            final View convertView = View.inflate(this, R.layout.new_cards_design, null);
            resultCards.addView(convertView);

            final NonOverlappingLinearLayout listRowItem = convertView.findViewById(R.id.list_row_item);
            final ImageView thumbnailImageView = convertView.findViewById(R.id.imv_img);
            final ImageView play_icon_focussed = convertView.findViewById(R.id.play_icon_focussed);
            final ImageView play_icon_unfocussed = convertView.findViewById(R.id.play_icon_unfocussed);
            final LinearLayout llBtm = convertView.findViewById(R.id.ll_btm);

            llBtm.setVisibility(View.VISIBLE);
            TextView tv_category = convertView.findViewById(R.id.tv_category);
            TextView tv_desc = convertView.findViewById(R.id.tv_Description);
            TextView tv_duration = convertView.findViewById(R.id.tv_duration);
            String thisApplicationName = ApplicationController.getInstance().getPackageName();


            // Dates show only when present: the first package group gets the full month name with
            // ellipsizing turned off, every other package the short form.
            if (pubDate != null && !pubDate.equalsIgnoreCase("")) {
                if (!thisApplicationName.equalsIgnoreCase(getString(R.string.aajtak_pakage)) && !getPackageName().equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) && !getPackageName().equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
                    tv_category.setText(formatShortDate(pubDate));
                } else {
                    tv_category.setText(formatLongDate(pubDate));
                    tv_category.setEllipsize(null);
                }

            }
            tv_desc.setText(streamHeading);

            tv_desc.setPadding(3, 160, 3, 0);
            tv_desc.setMaxLines(1);
            tv_desc.setMinLines(1);
            tv_desc.setEllipsize(TextUtils.TruncateAt.END);
            tv_duration.setText("0");
            tv_duration.setVisibility(View.GONE);


            llBtm.setVisibility(View.VISIBLE);
            llBtm.setBackground(getDrawable(R.drawable.rect_unselected));
            play_icon_focussed.setVisibility(View.GONE);
            play_icon_unfocussed.setVisibility(View.VISIBLE);

            // The view-all card goes right after the tenth card, the only moment when count and
            // the child count are both 10.
            if (count == 10 && count == resultCards.getChildCount()) {
                addViewAllCard(item, mainImage);
            }

            // This listener sits on the whole card and handles both key-down and key-up for most
            // keys.
            convertView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    switch (keyCode) {
                        // UP returns to the remembered chip, else to grid position 26, and is
                        // swallowed on both down and up.
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (tagsLayout.getChildAt(Indexes.fourthIndex) != null) {
                                try {
                                    tagsLayout.getChildAt(Indexes.fourthIndex).requestFocus();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (keyList.getChildAt(26) != null) {
                                try {
                                    keyList.getChildAt(26).requestFocus();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // LEFT is swallowed only on the first card, so focus stays in the row.
                            return v == resultCards.getChildAt(0);

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            // Selection acts on key-up. With clicks enabled it stores the item,
                            // shows progress, turns clicks off so repeated presses cannot start a
                            // second fetch, and asks for details under the GetVideoUrl tag.
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                Log.d(logTag, "isThumbnailClickEnabled -  KEYCODE_DPAD_CENTER - " + thumbnailClickEnabled);
                                if (item == null) {
                                    showToast(getString(R.string.error_fragment_message));
                                    thumbnailClickEnabled = true;
                                } else if (thumbnailClickEnabled) {
                                    selectedItem = item;
                                    AppUtils.showCenterProgressSafe(SearchActivity.this);
                                    thumbnailClickEnabled = false;
                                    VolleyManager.fetchVideoDetails(SearchActivity.this, SearchActivity.this, selectedItem.getId(), selectedItem.getIsProgram(), "GetVideoUrl");
                                }
                                return true;
                            }

                            // On key-down the center key is swallowed only on the first card.
                            return v == resultCards.getChildAt(0);

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // currentChild is looked up one past the last index, where getChildAt
                            // returns null, so the result rests on the index test: RIGHT is
                            // swallowed only when this card is the last child. With a view-all
                            // card present, card 9 lets focus move on to it.
                            int childCount = resultCards.getChildCount();
                            View currentChild = resultCards.getChildAt(resultCards.getChildCount());
                            if (v == currentChild) {
                                return true;
                            } else {
                                return index + 1 == resultCards.getChildCount();
                            }

                        // BACK on key-down cancels requests and finishes the screen; both down and
                        // up are swallowed.
                        case KeyEvent.KEYCODE_BACK:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                AppUtils.dismissProgress();
                                AppUtils.dismissBottomProgress();
                                VolleyManager.cancelAll("cancel request");
                                SearchActivity.this.finish();

                            }
                            return true;


                    }

                    return false;
                }

            });

            // Focus is tracked on the inner item view: gaining it records the card's index in
            // thirdIndex for later DOWN presses and swaps in the focused artwork with a scale
            // animation.
            listRowItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {

                        // set the group focus index
                        Indexes.thirdIndex = index;

                        llBtm.setVisibility(View.VISIBLE);
                        play_icon_focussed.setVisibility(View.VISIBLE);
                        play_icon_unfocussed.setVisibility(View.GONE);
                        llBtm.setBackground(getDrawable(R.drawable.rect_selected));
                        scaleInAnimation(v);
                    } else {
                        llBtm.setVisibility(View.VISIBLE);
                        llBtm.setBackground(getDrawable(R.drawable.rect_unselected));
                        play_icon_focussed.setVisibility(View.GONE);
                        play_icon_unfocussed.setVisibility(View.VISIBLE);
                        scaleOutAnimation(v);
                    }
                }
            });

            // load the thumbnail into the card
            VolleyManager.getInstance(this).addToRequestQueue(
                    new ImageRequest(mainImage,
                            new Response.Listener<Bitmap>() {

                                // The request asks for the image scaled to fit within 400 by 400
                                // px and has no error listener, so a failed download leaves the
                                // image view as it was.
                                @Override
                                public void onResponse(final Bitmap response) {
                                    SearchActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            thumbnailImageView.setImageBitmap(response);
                                        }
                                    });
                                }
                            }, 400, 400, null, null));

        } catch (Exception e) {
            showToast(getString(R.string.error_fragment_message));
        }
    }

    /**
     * Appends the extra card after the tenth result; pressing it opens the full list in
     * SearchViewAllActivity. It has no title, date, duration or play icon, only view-all artwork
     * that changes with focus.
     */
    public void addViewAllCard(final NewsResponse.NewsData.NewsItem item, final String mainImage) {

        final View viewALLView = LayoutInflater.from(this).inflate(R.layout.new_cards_design_viewmore, null);
        resultCards.addView(viewALLView);

        final NonOverlappingLinearLayout listRowItem = viewALLView.findViewById(R.id.list_row_item);
        final ImageView thumbnailImageView = viewALLView.findViewById(R.id.imv_img);
        final ImageView play_icon_focussed = viewALLView.findViewById(R.id.play_icon_focussed);
        final ImageView play_icon_unfocussed = viewALLView.findViewById(R.id.play_icon_unfocussed);
        final LinearLayout llBtm = viewALLView.findViewById(R.id.ll_btm);

        llBtm.setVisibility(View.VISIBLE);
        TextView tv_category = viewALLView.findViewById(R.id.tv_category);
        TextView tv_desc = viewALLView.findViewById(R.id.tv_Description);
        TextView tv_duration = viewALLView.findViewById(R.id.tv_duration);

        tv_desc.setVisibility(View.GONE);
        tv_category.setVisibility(View.GONE);
        tv_duration.setVisibility(View.GONE);


        llBtm.setVisibility(View.VISIBLE);

        thumbnailImageView.setBackground(getDrawable(R.drawable.view_all_unfocused));
        play_icon_focussed.setVisibility(View.GONE);
        play_icon_unfocussed.setVisibility(View.GONE);

        listRowItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                switch (keyCode) {

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // RIGHT key-down is swallowed because this card ends the row.
                        return event.getAction() == KeyEvent.ACTION_DOWN;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {

                            if (toast3 != null) {
                                toast3.cancel();
                            }

                            // Any earlier view-all screen registered with the controller is
                            // finished first, so only one is open; the new one receives searchUrl,
                            // the URL of the latest search.
                            SearchViewAllActivity activity = ApplicationController.getInstance().getSearchViewAllActivity();
                            if (activity != null) {
                                activity.finish();
                            }

                            Intent viewAllListIntent = new Intent(SearchActivity.this, SearchViewAllActivity.class);
                            viewAllListIntent.putExtra("Category", "searchlist");
                            viewAllListIntent.putExtra("view_all_non_anchor_title", "Search Results");
                            viewAllListIntent.putExtra("view_all_non_anchor", searchUrl);
                            startActivity(viewAllListIntent);
                            return true;
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_UP:

                        // UP key-down returns to the remembered chip, else to grid position 26; UP
                        // is swallowed on both down and up.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (tagsLayout.getChildAt(Indexes.fourthIndex) != null) {
                                try {
                                    tagsLayout.getChildAt(Indexes.fourthIndex).requestFocus();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (keyList.getChildAt(26) != null) {
                                try {
                                    keyList.getChildAt(26).requestFocus();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return true;
                }


                return false;
            }

        });
        listRowItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // set the group focus index
                    Indexes.thirdIndex = 10;

                    llBtm.setVisibility(View.VISIBLE);

                    thumbnailImageView.setBackground(getDrawable(R.drawable.view_all_focused));
                    scaleInAnimation(v);
                } else {
                    llBtm.setVisibility(View.VISIBLE);
                    thumbnailImageView.setBackground(getDrawable(R.drawable.view_all_unfocused));
                    scaleOutAnimation(v);
                }
            }
        });
    }

    /**
     * Starts LauncherActivity for the chosen result. Exactly one of video or program is expected
     * to be non-null; a null video selects the program branch, which then requires program. Both
     * branches pass the same set of extras, including the whole searchItems list, record the
     * current title and id, log analytics and mark the player launched.
     */
    public void launchPlayer(NewsResponse.NewsData.NewsItem item, VideoResponse2.VideoItem video, ProgramResponse2.ProgramItem program, String playUrl) {
        ApplicationController.getInstance().setPlaySource("search_video");
        ApplicationController.getInstance().setPlayUrl(playUrl);
        AppUtils.setActiveMode(0);
        AppConstants.MOVE_FROM_KEY = "SEARCHADAPTER";
        if (toast3 != null) {
            toast3.cancel();
        }
        if (video != null) {
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.putExtra("Videourl", video.getVideoUrl());
            intent.putExtra("isLivePlayer", false);
            intent.putExtra("Category", video.getCategory());
            intent.putExtra("Video_Title", video.getTitle());
            intent.putExtra("VIDEO_ID", video.getId());
            intent.putExtra("Description", video.getDescription());
            intent.putExtra("Thumbnail", video.getThumbnail());
            intent.putExtra(AppConstants.NEWS_ITEM_KEY, item);
            intent.putExtra(AppConstants.MEDIA_ITEM_KEY, video);
            intent.putExtra(AppConstants.DURATION_KEY, video.getDuration());
            intent.putExtra(AppConstants.CONTENT_SOURCE_KEY, "anchor_id");
            intent.putExtra(AppConstants.PAGE_INDEX_KEY, "0");
            intent.putExtra(AppConstants.SCREEN_TYPE_KEY, AppConstants.SCREEN_TYPE_SEARCH);
            intent.putExtra("screen", "Search");
            intent.putExtra(AppConstants.CONTENT_ID_KEY, video.getId());
            intent.putExtra(AppConstants.VIDEO_LIST_KEY, (Serializable) searchItems);
            intent.putExtra("www.indiatoday.com", video.getShareUrl());
            // Only the second package group adds the parent category, title-cased, and the video
            // type.
            if (getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_package))
                    || getPackageName().equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
                intent.putExtra("PARENT_CATEGORY", AppUtils.toTitleCase(video.getParentCategory()));
                intent.putExtra("video_type", video.getVideoType());
            }
            AppConstants.CURRENT_VIDEO_TITLE = video.getTitle();
            AppConstants.CURRENT_VIDEO_ID = video.getId();
            Analytics.getInstance().logEventWithContent("Search Results>Player", AppConstants.SELECT_LABEL, "Search", video.getId(), video.getTitle());
            ApplicationController.getInstance().setPlayerLaunched(true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.putExtra("Videourl", program.getVideoUrl());
            intent.putExtra("isLivePlayer", false);
            intent.putExtra("Category", program.getCategory());
            intent.putExtra("Video_Title", program.getTitle());
            intent.putExtra("VIDEO_ID", program.getId());
            intent.putExtra("Description", program.getDescription());
            intent.putExtra("Thumbnail", program.getThumbnail());
            intent.putExtra(AppConstants.NEWS_ITEM_KEY, item);
            intent.putExtra(AppConstants.MEDIA_ITEM_KEY, program);
            intent.putExtra(AppConstants.DURATION_KEY, program.getDuration());
            intent.putExtra(AppConstants.CONTENT_SOURCE_KEY, "anchor_id");
            intent.putExtra(AppConstants.PAGE_INDEX_KEY, "0");
            intent.putExtra(AppConstants.SCREEN_TYPE_KEY, AppConstants.SCREEN_TYPE_SEARCH);
            intent.putExtra("screen", "Search");
            intent.putExtra(AppConstants.CONTENT_ID_KEY, program.getId());
            intent.putExtra(AppConstants.VIDEO_LIST_KEY, (Serializable) searchItems);
            intent.putExtra("www.indiatoday.com", program.getShareUrl());
            AppConstants.CURRENT_VIDEO_TITLE = program.getTitle();
            AppConstants.CURRENT_VIDEO_ID = program.getId();
            Analytics.getInstance().logEventWithContent("Search>Search Results>Player", AppConstants.SELECT_LABEL, "Search", program.getId(), program.getTitle());
            ApplicationController.getInstance().setPlayerLaunched(true);
            startActivity(intent);
        }
        // Set after startActivity in both branches.
        AppConstants.IS_FROM_SEARCH = true;
    }

    @Override
    public void onFinished() {
    }


}
