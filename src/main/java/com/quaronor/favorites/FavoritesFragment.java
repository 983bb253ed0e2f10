/*
 * Shows a two-row Leanback screen: a row of anchor cards fetched from the server, and a row of
 * saved favorites capped at 25 under a count header. newInstance must store the shared static
 * controller, navigator and callback before the fragment is created, because onCreate registers
 * the fragment as the controller's listener and starts loading. The Volley fetch fills the static
 * anchorItems, then controller.loadFavorites answers through onFavoritesLoaded, which builds both
 * rows and marks anchors whose ids appear in savedFavorites. Clicking an anchor card builds
 * pendingFavorite and asks controller.findFavorite, whose answer in onFavoriteAdded saves it and
 * calls requestReload; clicking a favorite card deletes it. Several steps are spaced by 200 ms
 * Handler delays, and reloadPending tells the next onFavoritesLoaded to refill only the favorites
 * row instead of rebuilding the screen.
 */
package com.quaronor.favorites;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;

import com.quaronor.R;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaronor.Utils.Analytics;
import com.quaronor.Utils.AppUtils;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.favorites.anchor.presenter.FavoriteCardView;
import com.quaronor.favorites.anchor.presenter.FavoriteDBCardView;
import com.quaronor.favorites.listener.ItemListener;
import com.quaronor.favorites.listener.VisibilityListener;
import com.quaronor.favorites.model.FavoriteItem;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.SectionResponse;
import com.quaronor.network.ServerSetting;
import com.quaronor.network.VolleyManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesFragment extends RowsFragment implements FavoritesListener {

    /**
     * The static fields are written by newInstance and shared by every instance of this fragment,
     * so creating a second fragment replaces them for the first one too.
     */
    static FavoriteTabType callback;
    static ItemListener navigator;
    ArrayObjectAdapter anchorAdapter;
    ArrayObjectAdapter favoritesAdapter;
    /**
     * Replaced on each successful anchor fetch and null until the first one arrives;
     * onFavoritesLoaded builds no rows while it is null or empty.
     */
    static List<SectionResponse.Anchor> anchorItems;
    static FavoritesManager controller;
    ArrayObjectAdapter rowsAdapter;
    private ArrayObjectAdapter headerAdapter;
    /**
     * Row presenter for both rows; updateCount calls go through its CountHeaderPresenter, and
     * onFavoritesLoaded replaces it on each full rebuild.
     */
    HeaderPresenterSelector headerSelector;
    HeaderItem header;
    List<FavoriteItem> favorites;
    /**
     * Built on each anchor click and saved by onFavoriteAdded, so a second click before the answer
     * arrives overwrites it.
     */
    FavoriteItem pendingFavorite;
    /**
     * Position of the last clicked or selected card within its own row. onFavoriteAdded uses it
     * as an index into anchorItems.
     */
    int selectedPosition = 0;
    static int lastSelectedPosition;
    FavoriteCardView selectedCard;
    /**
     * Set by requestReload so that the next onFavoritesLoaded only refills the favorites row and
     * then clears the flag.
     */
    private boolean reloadPending = false;
    /**
     * Anchor-type favorites from the store, replaced by onDbFavoritesLoaded and read when marking
     * anchor hearts during a full rebuild.
     */
    List<FavoriteItem> savedFavorites=new ArrayList<>();
    private Gson gson;
    private Toast toast;

    /**
     * Sets up the anchor adapter, registers for controller callbacks and schedules the anchor
     * fetch; rows are built later, once the fetch succeeds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FavoriteCardPresenter mPresenter = new FavoriteCardPresenter();
        anchorAdapter = new ArrayObjectAdapter(mPresenter);
        // Must come before the controller calls below, since their results come back through this
        // listener.
        controller.setListener(this);
        controller.getFavoritesByType("Anchor");

        // gson must exist before the fetch response is parsed; the fetch runs 200 ms later on this
        // thread's looper.
        initGson();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchAnchorList();
            }
        }, 200);

        // Anchor items mean add, any other item is treated as a FavoriteItem and means delete.
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                          RowPresenter.ViewHolder rowViewHolder, Row row) {

                // each time we click a card, we need to update the
                // positions
                if (item instanceof SectionResponse.Anchor) {
                    SectionResponse.Anchor anchor = (SectionResponse.Anchor) item;
                    ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) ((ListRow) row).getAdapter();
                    selectedPosition = rowAdapter.indexOf(item);
                    pendingFavorite = new FavoriteItem();
                    pendingFavorite.setType("Anchor");
                    selectedCard = (FavoriteCardView) itemViewHolder.view;
                    // anchor ids are strings; Integer.parseInt throws NumberFormatException when
                    // one is not numeric.
                    pendingFavorite.setFavoriteId(Integer.parseInt(anchor.getId()));
                    pendingFavorite.setImageUrl(anchor.getProfileImage());
                    pendingFavorite.setTitle(anchor.getTitle());
                    pendingFavorite.setDescription(anchor.getDescription());
                    // The heart turns yellow only below the 25 cap. At the cap, onFavoriteAdded
                    // asks before adding.
                    if (favoritesAdapter.size() < 25) {
                        anchor.setSelected(true);
                        selectedCard.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                    }
                    // The answer arrives in onFavoriteAdded: null means not saved yet, so it is
                    // added.
                    controller.findFavorite(Integer.parseInt(anchor.getId()));

                } else { // means delete the item

                    // The store delete is issued at once, while the screen is updated 200 ms
                    // later.
                    final FavoriteItem favorite = (FavoriteItem) item;
                    // The navigator is told of the removal before the delete is issued.
                    navigator.onSelect(getString(R.string.removed_from_favorites), 0);

                    final ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) ((ListRow) row).getAdapter();

                    controller.deleteFavorite(favorite);


                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) ((ListRow) row).getAdapter();
                            selectedPosition = rowAdapter.indexOf(item);

                            ArrayObjectAdapter anchorRowAdapter = (ArrayObjectAdapter) ((ListRow) rowsAdapter.get(1)).getAdapter();
                            // Clears the selected flag on the anchor with the same id, so its
                            // heart shows black instead of red once it loses focus.
                            for (SectionResponse.Anchor anchor : anchorItems) {
                                if (Integer.parseInt(anchor.getId()) == favorite.getFavoriteId()) {
                                    anchor.setSelected(false);
                                    break;
                                }
                            }

                            // Rebinds every anchor card so each heart reflects the updated flags.
                            anchorAdapter.notifyArrayItemRangeChanged(0, anchorItems.size());
                            favoritesAdapter.remove(favorite);
                            showToast(getString(R.string.removed_from_favorites));

                            // With 24 favorites left, the header reads "24 " followed by the
                            // R.string.of text and "  25" (two spaces before 25).
                            if (headerSelector.getHeaderPresenter() instanceof CountHeaderPresenter) {
                                ((CountHeaderPresenter) headerSelector.getHeaderPresenter()).updateCount(favoritesAdapter.size() + " " + getString(R.string.of) + "  25");

                            }
                        }
                    }, 200);
                }
            }
        });

        // Records the position of each selection and pulls focus onto the selected card.
        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                       RowPresenter.ViewHolder rowViewHolder, Row row) {

                ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) ((ListRow) row).getAdapter();
                // indexOf returns -1 when the item is not in the row, for example when nothing in
                // the row is selected and item is null.
                selectedPosition = rowAdapter.indexOf(item);
                lastSelectedPosition = selectedPosition;
                Log.d("selectedPosition", selectedPosition + "");


                if (itemViewHolder != null && itemViewHolder.view != null && item instanceof SectionResponse.Anchor) {
                    FavoriteCardView cardView = (FavoriteCardView) itemViewHolder.view;
                    cardView.requestFocus();
                    cardView.setFocusable(true);
                    cardView.setFocusableInTouchMode(true);
                    // getSelectedPosition is the fragment's selected row index, so the heart turns
                    // yellow only while the anchor row (row 0) is selected.
                    if (FavoritesFragment.this.getSelectedPosition() == 0) cardView.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                } else if (itemViewHolder != null && itemViewHolder.view != null && favoritesAdapter.size() > 0) {
                    FavoriteDBCardView cardView = (FavoriteDBCardView) itemViewHolder.view;
                    cardView.requestFocus();
                } else {
                    // With no card view, or with an empty favorites row, the selection moves back
                    // to the anchor row.
                    FavoritesFragment.this.setSelectedPosition(0);
                }

            }
        });
    }

    /**
     * Stores the collaborators in static fields and then creates the fragment; it must run before
     * the fragment's onCreate, which uses controller straight away.
     */
    public static Fragment newInstance(FavoritesManager controller, ItemListener navigator, FavoriteTabType callback2) {
        FavoritesFragment.controller = controller;
        FavoritesFragment.navigator = navigator;
        FavoritesFragment.callback = callback2;

        return new FavoritesFragment();
    }


    /**
     * Results arrive in onFavoritesLoaded; if the call throws, the stack trace is printed and the
     * navigator gets the error message instead.
     */
    private void loadFavorites() {
        try {
            controller.loadFavorites();
        } catch (Exception e) {
            e.printStackTrace();
            navigator.onSelect(getString(R.string.error_fragment_message), 0);
        }
    }


    /**
     * Loads all the saved favorites.
     */
    @Override
    public void onFavoritesLoaded(List<FavoriteItem> favoriteItems) {
            // Two modes: after requestReload only the favorites row and its count are refilled;
            // otherwise both rows, their presenter and the fragment adapter are rebuilt.
            if (reloadPending) {
                reloadPending = false;
                favoritesAdapter.clear();
                this.favorites = favoriteItems;
                for (int i = 0; i < this.favorites.size(); i++) {
                    // Only the first 25 items are shown and the rest are deleted from the store;
                    // with 27 items, indices 25 and 26 are deleted.
                    if(i<25){
                        favoritesAdapter.add(i, this.favorites.get(i));
                    }else{
                        controller.deleteFavorite(this.favorites.get(i));
                    }

                }

                if (headerSelector.getHeaderPresenter() instanceof CountHeaderPresenter) {
                    ((CountHeaderPresenter) headerSelector.getHeaderPresenter()).updateCount(favoritesAdapter.size() + " " + getString(R.string.of) + "  25");
                }

            } else {
                this.favorites = favoriteItems;

                // A fresh presenter is made each rebuild, so later updateCount calls reach the
                // header of the new rows.
                headerSelector = new HeaderPresenterSelector();
                rowsAdapter = new ArrayObjectAdapter(headerSelector);
                headerAdapter = new ArrayObjectAdapter(headerSelector);
                rowsAdapter.clear();
                anchorAdapter.clear();

                for (int i = 0; i < 2; i++) {
                    if (i == 0) {

                        // Without anchors the method returns before building either row or calling
                        // setAdapter, so the previous adapter stays on screen.
                        if (anchorItems == null || anchorItems.size() == 0) return;

                        for (int y = 0; y < anchorItems.size(); y++) {
                            SectionResponse.Anchor anchor = anchorItems.get(y);
                            int id = Integer.parseInt(anchor.getId());
                            // The inner loop sets the flag to false on each non-matching id until
                            // a match sets it to true; for saved ids 3 and 7, anchor 7 ends up
                            // selected. When savedFavorites is empty the loop never runs and the
                            // flag keeps its old value.
                            for (int k = 0; k < savedFavorites.size(); k++) {
                                if (savedFavorites.get(k).getFavoriteId() == id) {
                                    anchor.setSelected(true);
                                    break;
                                }else{
                                    anchor.setSelected(false);
                                }
                            }

                            anchorAdapter.add(anchor);
                        }
                        // The anchor row has no HeaderItem, so CountHeaderPresenter hides its
                        // texts for it.
                        rowsAdapter.add(new ListRow(anchorAdapter));

                    } else {

                        FavoriteDbCardPresenter favoriteDbCardPresenter = new FavoriteDbCardPresenter();
                        favoritesAdapter = new ArrayObjectAdapter(favoriteDbCardPresenter);

                        for (int x = 0; x < favoriteItems.size(); x++) {
                            if(x<25){
                                favoritesAdapter.add(favoriteItems.get(x));
                            }else{
                                controller.deleteFavorite(favoriteItems.get(x));
                            }

                        }
                        // The header name carries the count text, shown by CountHeaderPresenter
                        // only while the row is not empty.
                        header = new HeaderItem(i, favoritesAdapter.size() + " " + getString(R.string.of) + "  25");
                        ListRow listRow = new ListRow(header,
                                favoritesAdapter);

                        rowsAdapter.add(listRow);
                    }
                }
                setAdapter(rowsAdapter);
            }
    }

    @Override
    public void onFavoriteSelected(List<FavoriteItem> favoriteItems, FavoriteItem item) {

    }

    @Override
    public void onFavoriteAdded(FavoriteItem item) {
        // A null item is findFavorite's answer that the anchor is not saved yet; a non-null item
        // only shows the already-added toast.
        if (item == null) { // means not already in favorites - add

            // The add is skipped once the fragment is detached, because the work below needs the
            // activity.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // At the cap, a limit dialog is shown. Its onShow callback marks the anchor,
                    // turns the heart red, saves pendingFavorite and reloads, while onHide unmarks
                    // it and puts the yellow heart back.
                    if (favoritesAdapter.size() >= 25) {
                        final ErrorDialogManager dialogManager = ErrorDialogManager.getInstance(getActivity());
                        dialogManager.showLimitDialog();
                        dialogManager.setFavoritesCallback(new VisibilityListener() {
                            @Override
                            public void onShow() {
                                anchorItems.get(selectedPosition).setSelected(true);
                                // The card is read from the selected item of row 0 instead of from
                                // selectedCard.
                                FavoriteCardView selectedCardView = (FavoriteCardView) getRowViewHolder(0).getSelectedItemViewHolder().view;
                                selectedCardView.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));

                                showToast(getString(R.string.added_favorites));
                                controller.saveFavorite(pendingFavorite);

                                // callback for updating cards
                                requestReload();
                            }

                            @Override
                            public void onHide() {
                                anchorItems.get(selectedPosition).setSelected(false);
                                FavoriteCardView selectedCardView = (FavoriteCardView) getRowViewHolder(0).getSelectedItemViewHolder().view;
                                selectedCardView.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                            }
                        });
                    } else {

                        showToast(getString(R.string.added_favorites));
                        controller.saveFavorite(pendingFavorite);
                        // The anchor is taken by selectedPosition only to fill the analytics
                        // event.
                        SectionResponse.Anchor anchor = anchorItems.get(selectedPosition);

                        // callback for updating cards
                        requestReload();

                        Analytics.getInstance().logEventWithContent(
                                "menu_fav/cards>added_favorites", AppConstants.ANALYTICS_EVENT_TYPE, "menu_fav", anchor.getId(), anchor.getTitle()
                        );
                    }

                    // This runs before the delayed reload, so it shows the count from before the
                    // add; the reload path in onFavoritesLoaded updates it again.
                    if (headerSelector.getHeaderPresenter() instanceof CountHeaderPresenter) {
                        ((CountHeaderPresenter) headerSelector.getHeaderPresenter()).updateCount(favoritesAdapter.size() + " " + getString(R.string.of) + "  25");
                    }

                }
            });

        }else showToast(getString(R.string.favorite_already_added));
    }

    @Override
    public void onFavoriteDeleted(FavoriteItem item) {

    }

    @Override
    public void onDbFavoritesLoaded(List<FavoriteItem> favoriteItems) {
        // The old list object is emptied, then the field points at the caller's list itself.
        savedFavorites.clear();
        savedFavorites = favoriteItems;

    }

    /**
     * Gives both rows the counting header presenter.
     */
    public class HeaderPresenterSelector extends ListRowPresenter {
        public HeaderPresenterSelector() {
            setHeaderPresenter(new CountHeaderPresenter());
        }

        @Override
        public boolean isUsingDefaultShadow() {
            // Turns off Leanback's default shadow around cards in these rows.
            return false;
        }
    }

    /**
     * countText is set on each bind, so updateCount always writes to the header view that was
     * bound last and relies on a bind having happened first.
     */
    class CountHeaderPresenter extends RowHeaderPresenter {
        TextView countText;

        public CountHeaderPresenter() {
            super();
        }

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return inflateHeader(parent);
        }

        public RowHeaderPresenter.ViewHolder inflateHeader(ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout params are not taken from the header
            // container.
            View view = inflater.inflate(R.layout.favorite_mypics_row_header,  null);

            return new RowHeaderPresenter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            // The anchor row has no header item, so it lands in the hidden branch below.
            HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
            View root = viewHolder.view;
            countText = (TextView) root.findViewById(R.id.mypics_txt_count);
            TextView text_view = (TextView) root.findViewById(R.id.mypics_text_view);
            if (headerItem == null || TextUtils.isEmpty(headerItem.getName())) {
                countText.setVisibility(View.GONE);
                text_view.setVisibility(View.GONE);
            } else {
                // When the favorites row is empty, visibility is left as it was.
                if (favoritesAdapter.size() > 0) {
                    countText.setVisibility(View.VISIBLE);
                    text_view.setVisibility(View.VISIBLE);
                    countText.setText(headerItem.getName());
                }
            }
        }

        /**
         * At zero favorites the count is hidden, the first anchor card is rebound and selection
         * returns to row 0; otherwise the given text is shown.
         */
        public void updateCount(String value) {
            if (favoritesAdapter.size() == 0) {
                countText.setVisibility(View.GONE);
                // Rebinds only the first anchor card, the one that gets the focus when selection
                // moves back to row 0.
                anchorAdapter.notifyArrayItemRangeChanged(0, 1);
                FavoritesFragment.this.setSelectedPosition(0);

            } else {
                countText.setVisibility(View.VISIBLE);
                countText.setText(value);

            }
        }
    }


    /**
     * Card presenter for FavoriteCardView
     * */

    public class FavoriteCardPresenter extends Presenter {
        /**
         * Holds only the most recently created card view.
         */
        FavoriteCardView card;

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            card = new FavoriteCardView(viewGroup.getContext());
            return new Presenter.ViewHolder(card);
        }

        /**
         * Binds the anchor and sets the focus and key listeners again on every bind; each setter
         * replaces the listener left from an earlier bind.
         */
        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            final FavoriteCardView cardView = (FavoriteCardView) viewHolder.view;
            cardView.bind((SectionResponse.Anchor) item);

            cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Focus changes after detach are ignored, since the drawables below come from
                    // the activity.
                    if(getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hasFocus) {
                                cardView.getLinearLayout().setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                                cardView.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                                // The navigator is told on focus gain (onItemClick) and on focus
                                // loss (onItemLongClick), not on real clicks.
                                navigator.onItemClick(cardView);
                            } else {
                                navigator.onItemLongClick(cardView);
                                cardView.getLinearLayout().setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                                // On focus loss the heart is red for an anchor marked selected and
                                // black otherwise.
                                if(((SectionResponse.Anchor)item).isSelected()){
                                    cardView.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
                                }else{
                                    cardView.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_black_24dp));
                                }

                            }
                        }
                    });
                }
            });

            cardView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // D-pad up is consumed on key down and handed to navigator.onReset, so
                    // Leanback never moves focus up from an anchor card; the key-up event passes
                    // through.
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        navigator.onReset();
                        return true; // consume!
                    }
                    return false;
                }
            });
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

        }
    }


    /**
     * Creates the parser used on the anchor response; Date fields are read with the pattern
     * "M/d/yy hh:mm a".
     */
    void initGson(){
        GsonBuilder gSONBuilder = new GsonBuilder();
        gSONBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gSONBuilder.create();
    }


    /**
     * Fetches the anchor list, stores it in anchorItems and then loads the favorites that build
     * the rows; on failure an error toast is shown and no rows are built.
     */
    private void fetchAnchorList() {
        // The app's shared request queue.
        RequestQueue requestQueue = VolleyManager.getInstance(getActivity()).getRequestQueue();
        // request method depends on the app package
        int api_method = getActivity().getPackageName().contains("com.aajtak") ? 0 : 1;
        // Each callback below dismisses this progress indicator.
        AppUtils.showCenterProgressSafe(getActivity());
        // The URL comes from a string resource passed through ServerSetting.rewrite, and no body
        // is sent.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(api_method, ServerSetting.rewrite(getActivity().getResources().getString(R.string.anchor_list_url)),
                (JSONObject) null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                AppUtils.dismissProgress();

                // The response text is parsed as one SectionResponse and wrapped in a one-element
                // list, so get(0) is that single object.
                List<SectionResponse> modelList = Arrays.asList(gson.fromJson(String.valueOf(response), SectionResponse.class));
                anchorItems = modelList.get(0).getData().getAnchors();

                loadFavorites();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissProgress();
                // Shown as a toast tagged "loadAnchorList"; anchorItems keeps its previous value.
                ErrorDialogManager.getInstance(getActivity()).showError(
                        error,
                        "loadAnchorList",
                        ErrorDialogManager.DisplayMode.TOAST
                );
            }
        }) {
            /** Passing some request headers* */
            @Override
            public Map getHeaders() throws AuthFailureError {
                HashMap headers = new HashMap();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };


        requestQueue.add(jsonObjectRequest);


    }


    /**
     * FavoriteDbCardPresenter For FavoriteDBCardView
     */
    public class FavoriteDbCardPresenter extends Presenter {
        /**
         * Holds only the most recently created card view.
         */
        FavoriteDBCardView card;

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            card = new FavoriteDBCardView(viewGroup.getContext());
            return new Presenter.ViewHolder(card);
        }

        /**
         * On focus gain the card is highlighted, the heart turns yellow and the delete icon
         * appears; on focus loss the card goes back to the red heart with the delete icon hidden.
         */
        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            final FavoriteDBCardView cardView = (FavoriteDBCardView) viewHolder.view;
            cardView.bind((FavoriteItem) item);

            cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {

                        view.requestFocus();
                        navigator.onItemClick(cardView);
                        cardView.getLinearLayout().setBackground(getResources().getDrawable(R.drawable.rect_selected));
                        cardView.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                        cardView.getImageDeleteIcon().setVisibility(View.VISIBLE);
                    } else {
                        navigator.onItemLongClick(cardView);
                        cardView.getLinearLayout().setBackground(getResources().getDrawable(R.drawable.rect_unselected));
                        cardView.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
                        cardView.getImageDeleteIcon().setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

        }
    }

    /**
     * Schedules controller.loadFavorites 200 ms later on this looper, so the flag set below is
     * already true when it runs. Exceptions from that call are not caught here, unlike in
     * loadFavorites.
     */
    public void requestReload() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {controller.loadFavorites(); }
        }, 200);

        reloadPending = true;
    }

    /**
     * Asks again for the saved anchor favorites and rebuilds 200 ms later through loadFavorites;
     * unless a reload is pending, the rebuild re-marks the anchor hearts from savedFavorites.
     */
    public void refreshAnchors() {
        controller.getFavoritesByType("Anchor");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFavorites();
            }
        }, 200);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Cancels a toast still showing, then replaces it. Any exception, such as a null toast on the
     * first call, falls into the catch, which also creates a new toast, so show always has one.
     */
    public void showToast(String message) {
        try{
            if(toast != null && toast.getView().isShown()) {
                toast.cancel();
            }
            // The text is set on the old toast just before a new one replaces it.
            toast.setText(message);
            toast = Toast.makeText(getActivity(),message ,Toast.LENGTH_SHORT);
        }catch (Exception t){
            toast = Toast.makeText(getActivity() ,message ,Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The last toast is cancelled so it does not stay on screen after the fragment pauses.
        if(toast!=null)toast.cancel();
    }
}
