/*
 * Drives a TV search screen. On-screen keys edit a query held in the fragment, and a delayed task
 * on a Handler runs the search once the keys stop. Every JSON reply comes back through onResponse,
 * which routes it by request tag to the result cards, the tag row or playback. Clicking a card
 * stores the item and its index before its details are requested, so playSelected and
 * restoreSearch act on the card clicked last. lastQuery holds the text last sent, so the same
 * text, in any letter case, is not requested twice in a row.
 */
package com.quaronor.Ui.Fragment.search;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.NonOverlappingLinearLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.quaronor.R;
import com.quaronor.PlayerSingleInstance.Activity.LauncherActivity;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.callbacks.JsonResponseListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.NewsResponse;
import com.quaronor.model.ProgramResponse2;
import com.quaronor.model.SearchResponse;
import com.quaronor.model.VideoResponse2;
import com.quaronor.network.VolleyManager;

import org.json.JSONObject;

import java.util.List;

/**
 * Search screen of the left menu. It searches as SearchActivity does: each key of the on-screen
 * keyboard restarts a 3 s delay, then VolleyManager fetches the search feed (up to 10 results are
 * shown) and the popular tags, as searchVideos and fetchPopularSearches do for the activity. A
 * chosen result is resolved with VolleyManager.fetchVideoDetails and played on the launcher's
 * player screen.

 */
public class SearchFragment extends Fragment implements JsonResponseListener {

    /**
     * Labels in grid order: 26 letters, 10 digits, a dot, SPC and DEL make 39 keys, which fill
     * three rows of 13, so positions 0, 13 and 26 start a row. onKeyPressed handles SPC and DEL by
     * name and appends any other label as it is.
     */
    private static final String[] KEYBOARD_KEYS = {"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2",
            "3", "4", "5", "6", "7", "8", "9", ".", "SPC", "DEL"};
    /**
     * Milliseconds between the last key and the search.
     */
    private static final int SEARCH_DELAY = 3000;

    /**
     * Row and name of the live channel chosen from this screen; LandingFragment2.updateLiveChannel
     * reads them.
     */
    public static int selectedLiveChannelIndex = 0;
    public static String selectedLiveChannelName = "";

    private TextView searchTextView;
    private NonOverlappingLinearLayout tagsLayout;
    private NonOverlappingLinearLayout resultCards;
    private TextView noResultsView;
    /**
     * Text built from the keyboard; tapping a tag empties it while the text field shows the tag
     * instead.
     */
    private String query = "";
    /**
     * Text last sent to the search feed, compared ignoring case; it is cleared when the query is
     * emptied, so that text can be searched again.
     */
    private String lastQuery = "";
    /**
     * Menu row this screen was opened from, 0 without arguments; it is passed on to the player.
     */
    private int selectedMenuPosition;
    /**
     * Index of the last clicked card; restoreSearch focuses it and playSelected sends it as
     * position.
     */
    private int lastFocusedIndex = 0;
    private List<NewsResponse.NewsData.NewsItem> searchItems;
    /**
     * Item whose details were last requested; its program flag decides which model parses the
     * detail reply.
     */
    private NewsResponse.NewsData.NewsItem selectedItem;
    private final Gson gson = new Gson();
    /**
     * Bound to the looper of the thread that creates the fragment; it only schedules searchTask.
     */
    private final Handler handler = new Handler();
    private final Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            // Reads the text field when it runs, so it searches whatever stands there after the
            // last key.
            search(searchTextView.getText().toString());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedMenuPosition = getArguments().getInt("selectedMenuPosition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ApplicationController.getInstance().setDetailListener(this);
        searchTextView = view.findViewById(R.id.searchText);
        tagsLayout = view.findViewById(R.id.search_listrow);
        resultCards = view.findViewById(R.id.ll_listrow);
        noResultsView = view.findViewById(R.id.noSearchResults);
        RecyclerView keyList = view.findViewById(R.id.rv_keylist);
        keyList.setLayoutManager(new GridLayoutManager(getActivity(), 13));
        keyList.setAdapter(new KeyboardAdapter());
        // Tags are requested once per created view; the reply reaches onResponse under
        // popular_search_tv and fills tagsLayout.
        VolleyManager.makeJsonRequest(getActivity(), this, AppConstants.POPULAR_SEARCH_URL, "popular_search_tv");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops a pending search so it cannot run after the views are gone.
        handler.removeCallbacks(searchTask);
        super.onDestroyView();
    }

    /**
     * Called when the player returns to this screen: focus goes back to the last chosen result.
     */
    public void restoreSearch() {
        // Guards against a view that is not built yet and against an index past the current cards,
        // as after a newer search that showed fewer results.
        if (resultCards != null && resultCards.getChildAt(lastFocusedIndex) != null) {
            resultCards.getChildAt(lastFocusedIndex).requestFocus();
        }
    }

    /**
     * Examples: "AB" plus DEL gives "A", and "A" plus DEL gives "". An empty query plus SPC stays
     * empty, so no query starts with a space, and "AB" plus C gives "ABC". An empty result cancels
     * the search, clears the cards and resets lastQuery. Any other text reposts searchTask, so
     * only the last key of a quick run leads to a request.
     */
    private void onKeyPressed(String key) {
        if (key.equals("SPC")) {
            if (query.length() >= 1) query = query + " ";
        } else if (key.equals("DEL")) {
            query = query.length() > 1 ? query.substring(0, query.length() - 1) : "";
        } else {
            query = query + key;
        }
        searchTextView.setText(query);
        handler.removeCallbacks(searchTask);
        if (query.isEmpty()) {
            lastQuery = "";
            resultCards.removeAllViews();
            noResultsView.setVisibility(View.GONE);
        } else {
            handler.postDelayed(searchTask, SEARCH_DELAY);
        }
    }

    /**
     * Skips text that equals lastQuery ignoring case or that holds no word character (letter,
     * digit or underscore), so "." is never sent while "A." is. Spaces become %20, which is the
     * only escaping done, and the app's package name picks which of three feed URLs carries the
     * key. The old cards go before the request, so the screen stays empty until the reply arrives.
     */
    private void search(String searchPattern) {
        if (lastQuery.equalsIgnoreCase(searchPattern) || !searchPattern.matches(".*\\w.*")) {
            return;
        }
        // Set before the request, so the same text is skipped even while its reply is still
        // pending.
        lastQuery = searchPattern;
        searchPattern = searchPattern.replace(" ", "%20");
        String searchUrl;
        String packageName = getActivity().getPackageName();
        if (packageName.equalsIgnoreCase(getString(R.string.aajtak_pakage)) || packageName.equalsIgnoreCase(getString(R.string.aajtak_firetv_pakage)) || packageName.equalsIgnoreCase(getString(R.string.aajtak_US_paid_version))) {
            searchUrl = "https://feeds-a.example/appapi/at/search?key=" + searchPattern + "&device=tv";
        } else if (packageName.equalsIgnoreCase(getString(R.string.mobiletak_package)) || packageName.equalsIgnoreCase(getString(R.string.mobiletak_firetv_package))) {
            // This feed takes the key as a path segment, with a fixed start index of 0 and up to
            // 50 results.
            searchUrl = "https://feeds-m.example/appapi/mtv/search/" + searchPattern + "?index=0&num=50";
        } else {
            searchUrl = "https://feeds-i.example/appapi/search/it?key=" + searchPattern + "&device=tv";
        }
        resultCards.removeAllViews();
        noResultsView.setVisibility(View.GONE);
        VolleyManager.makeJsonRequest(getActivity(), this, searchUrl, "samsung_search_api");
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        // A reply can arrive after the fragment was detached; this stops it from touching views or
        // a null activity.
        if (!isAdded()) {
            return;
        }
        switch (tag) {
            case "samsung_search_api":
                NewsResponse news = gson.fromJson(String.valueOf(response), NewsResponse.class);
                resultCards.removeAllViews();
                // A status of "0", no data block or an empty news list shows the no-results text;
                // the cards were already cleared just above.
                if (news == null || "0".equalsIgnoreCase(news.getStatusCode()) || news.getData() == null
                        || news.getData().getNews() == null || news.getData().getNews().size() == 0) {
                    noResultsView.setVisibility(View.VISIBLE);
                    return;
                }
                searchItems = news.getData().getNews();
                // At most 10 cards are made, each given its list index, which becomes
                // lastFocusedIndex when the card is clicked.
                for (int i = 0; i < searchItems.size() && i < 10; i++) {
                    addResultCard(searchItems.get(i), i);
                }
                break;
            case "popular_search_tv":
                SearchResponse searchResponse = gson.fromJson(String.valueOf(response), SearchResponse.class);
                // Without a usable reply, the tags already shown stay in place.
                if (searchResponse == null || searchResponse.getData() == null || searchResponse.getData().getSearch() == null
                        || searchResponse.getData().getSearch().isEmpty()) {
                    return;
                }
                tagsLayout.removeAllViews();
                // Only the first search entry is read. Its tag string is split on commas with any
                // spaces around them, so "News , Sports,Live" gives News, Sports and Live.
                for (String tagText : searchResponse.getData().getSearch().get(0).getPredefinedTag().split("\\s*,\\s*")) {
                    addSearchTag(tagText);
                }
                break;
            case "GetVideoUrl":
                playSelected(response);
                break;
        }
    }

    /**
     * Tapping a tag cancels the pending typed search, empties query and searches the tag at once
     * without the wait; it still goes through the lastQuery check in search.
     */
    private void addSearchTag(final String tagText) {
        View view = View.inflate(getActivity(), R.layout.search_tags_view, null);
        tagsLayout.addView(view);
        final TextView tagView = view.findViewById(R.id.search_textInput);
        tagView.setText(tagText);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(searchTask);
                // The field shows the tag but query is empty, so the next key replaces the tag
                // with that one character.
                query = "";
                searchTextView.setText(tagText);
                search(tagText);
            }
        });
    }

    /**
     * Fills the title, update time and duration, and queues the thumbnail download. The click
     * stores the item and its index first, because playSelected and restoreSearch read them later.
     */
    private void addResultCard(final NewsResponse.NewsData.NewsItem item, final int index) {
        View card = View.inflate(getActivity(), R.layout.new_cards_design, null);
        resultCards.addView(card);
        final ImageView thumbnail = card.findViewById(R.id.imv_img);
        ((TextView) card.findViewById(R.id.tv_Description)).setText(item.getTitle());
        ((TextView) card.findViewById(R.id.tv_category)).setText(item.getUpdatedDatetime());
        ((TextView) card.findViewById(R.id.tv_duration)).setText(item.getDuration());
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = item;
                lastFocusedIndex = index;
                // The item's program flag goes along with its id; the reply comes back under
                // GetVideoUrl.
                VolleyManager.fetchVideoDetails(SearchFragment.this, getActivity(), item.getId(), item.getIsProgram(), "GetVideoUrl");
            }
        });
        // The image is decoded to fit within 400 by 400 pixels. No error listener is given, so a
        // failed download leaves the image view as inflated.
        VolleyManager.getInstance(getActivity()).addToRequestQueue(new ImageRequest(item.getLargeImage(),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        thumbnail.setImageBitmap(response);
                    }
                }, 400, 400, null, null));
    }

    /**
     * Reads the details of the chosen result, as a video when its n_is_program is "0" and as a
     * programme otherwise, and opens the player screen with them.
     */
    private void playSelected(JSONObject response) {
        Bundle bundle = new Bundle();
        // A parse error, or a missing or empty items list, throws here and ends in the catch,
        // which shows the cannot-play toast instead of opening the player.
        try {
            if ("0".equals(selectedItem.getIsProgram())) {
                VideoResponse2.VideoItem video = gson.fromJson(String.valueOf(response), VideoResponse2.class).getItems().get(0);
                bundle.putString("Videourl", video.getVideoUrl());
                bundle.putString("Category", video.getCategory());
                bundle.putString("Video_Title", video.getTitle());
                bundle.putString("Description", video.getDescription());
                bundle.putString("Thumbnail", video.getThumbnail());
                bundle.putString(AppConstants.VIDEO_ID_KEY, video.getId());
                bundle.putString(AppConstants.VIDEO_TYPE_KEY, "video");
            } else {
                ProgramResponse2.ProgramItem program = gson.fromJson(String.valueOf(response), ProgramResponse2.class).getItems().get(0);
                bundle.putString("Videourl", program.getVideoUrl());
                bundle.putString("Category", program.getCategory());
                bundle.putString("Video_Title", program.getTitle());
                bundle.putString("Description", program.getDescription());
                bundle.putString("Thumbnail", program.getThumbnail());
                bundle.putString(AppConstants.VIDEO_ID_KEY, program.getId());
                bundle.putString(AppConstants.VIDEO_TYPE_KEY, "program");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.unable_play_video), Toast.LENGTH_SHORT).show();
            return;
        }
        // A detail without a URL cannot be played, so the player screen is not opened.
        if (bundle.getString("Videourl") == null || bundle.getString("Videourl").isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.unable_play_video), Toast.LENGTH_SHORT).show();
            return;
        }
        ApplicationController.getInstance().setLastSearchTerm(bundle.getString("Videourl"));
        ApplicationController.getInstance().setCurrentLanguage("search_feature");
        bundle.putBoolean("isLivePlayer", false);
        bundle.putString("screen", "search_feature");
        bundle.putString("component", "search_feature");
        bundle.putString("program_title", "search_feature");
        // The menu row and card index travel with the bundle; the index is the one restoreSearch
        // focuses later.
        bundle.putInt("selectedMenuPosition", selectedMenuPosition);
        bundle.putInt("position", lastFocusedIndex);
        ((LauncherActivity) getActivity()).showPlayerScreen(bundle);
    }

    /**
     * The 13-column on-screen keyboard; LEFT on the first column opens the left menu.
     */
    private class KeyboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass, since RecyclerView.ViewHolder is abstract; views are looked
            // up again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.input_board_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_textInput)).setText(KEYBOARD_KEYS[position]);
            // Each bind sets fresh listeners, so a recycled view acts for the position it shows
            // now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKeyPressed(KEYBOARD_KEYS[position]);
                }
            });
            holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // position % 13 == 0 marks the first key of each row (A, N and 0). Only a LEFT
                    // key-down there opens the menu, and only when a player listener is set. Any
                    // other key returns false, so focus moves as usual.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position % 13 == 0 && event.getAction() == KeyEvent.ACTION_DOWN
                            && ApplicationController.getInstance().getPlayerListener() != null) {
                        ApplicationController.getInstance().getPlayerListener().showMenu();
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return KEYBOARD_KEYS.length;
        }
    }
}
