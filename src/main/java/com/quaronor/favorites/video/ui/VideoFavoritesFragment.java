/*
 * Shows a two-row leanback list. Row 0 holds the videos or programs, with a heart marking those
 * already favorited, and row 1 holds the stored favorites, at most 25, under a header with their
 * count. newInstance stores the list, FavoritesManager, ItemListener and tab type in static fields
 * that the rest of the fragment reads. onCreate registers the fragment as the manager's listener
 * and sets the type. After 200 ms it fetches favorites, and onFavoritesLoaded then either builds
 * both rows or, after scheduleRefresh, refills row 1 only. Clicking a video checks it through
 * findFavorite, and the reply in onFavoriteAdded saves pendingFavorite; clicking a stored favorite
 * deletes it.
 */
package com.quaronor.favorites.video.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.quaronor.Utils.Analytics;
import com.quaronor.dialog.ErrorDialogManager;
import com.quaronor.favorites.FavoriteTabType;
import com.quaronor.favorites.anchor.presenter.FavoriteDBCardView;
import com.quaronor.favorites.anchor.presenter.FavoriteVideoCardView;
import com.quaronor.favorites.listener.ItemListener;
import com.quaronor.favorites.listener.VisibilityListener;
import com.quaronor.favorites.model.FavoriteItem;
import com.quaronor.favorites.model.FavoritesManager;
import com.quaronor.favorites.programs.listener.FavoritesListener;
import com.quaronor.focus.AppConstants;
import com.quaronor.model.Category;

import java.util.ArrayList;
import java.util.List;

public class VideoFavoritesFragment extends RowsFragment implements FavoritesListener {

    /**
     * Static and shared by every instance; newInstance overwrites it, and a freshly constructed
     * instance uses whatever was stored last.
     */
    static FavoritesManager viewModel;
    /**
     * Receives card focus changes, DPAD-up resets and load errors.
     */
    static ItemListener favoriteCallback;
    /**
     * Row 0 content; selectedIndex is used as a position in this list.
     */
    private static List<Category.Subcategory> videos;
    /**
     * Row 0 adapter, created only when onFavoritesLoaded builds the rows, so the click and
     * updateCount paths need that build to have happened.
     */
    ArrayObjectAdapter videoAdapter;
    private ArrayObjectAdapter headerAdapter;
    /**
     * Header of row 1; its name is the count text shown by HeaderPresenter.
     */
    HeaderItem headerItem;
    /**
     * Row presenter for both rows; updateCount is reached through its HeaderPresenter.
     */
    HeaderPresenterSelector headerPresenterSelector;
    /**
     * Built when a video is clicked, and added only after findFavorite reports that it is not
     * stored.
     */
    FavoriteItem pendingFavorite;
    /**
     * Set by both the click and the selection listener; onFavoriteAdded reads it after
     * findFavorite replies.
     */
    int selectedIndex = 0;
    /**
     * PROGREAM maps to the "Program" type everywhere in this class; every other value maps to
     * "Video".
     */
    static FavoriteTabType type;
    private Toast toast;
    /**
     * Index 0 is the video row and index 1 the favorites row; the delete path reads index 1 and
     * the limit dialog reads row 0.
     */
    private ArrayObjectAdapter rowsAdapter;
    /**
     * Set by scheduleRefresh; tells the next onFavoritesLoaded to refill row 1 instead of
     * rebuilding every row.
     */
    private boolean needsRefresh = false;
    /**
     * Filled by onDbFavoritesLoaded and used only to set the selected flags of row 0 when the rows
     * are built.
     */
    List<FavoriteItem> dbFavorites = new ArrayList<>();
    boolean hasData =false;
    /**
     * Row 1 items; after each load it holds at most the first 25 favorites, and its size drives
     * the header count and the limit check.
     */
    ArrayObjectAdapter dbAdapter;
    List<FavoriteItem> favorites;

    /**
     * The arguments go into static fields rather than fragment arguments, so a second call also
     * changes what earlier instances see.
     */
    public static Fragment newInstance(List<Category.Subcategory> list, FavoritesManager manager, ItemListener listener, FavoriteTabType type) {
        videos = list;
        viewModel = manager;
        favoriteCallback = listener;
        VideoFavoritesFragment.type = type;
        return new VideoFavoritesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the delayed fetch, so the manager's replies reach this fragment.
        viewModel.setListener(this);

        if (type == FavoriteTabType.PROGREAM)
            viewModel.setType("Program");
        else
            viewModel.setType("Video");

        // Handler() binds to the looper of the calling thread, here the thread running onCreate,
        // so loadFavorites runs there 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFavorites();
            }
        }, 200);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder a, Object o, RowPresenter.ViewHolder b, Row bo) {
                // A Subcategory can only come from row 0; every other clicked item is cast to
                // FavoriteItem as a row 1 entry.
                if (o instanceof Category.Subcategory) {
                    Category.Subcategory subcategory = (Category.Subcategory) o;
                    ArrayObjectAdapter adapter = (ArrayObjectAdapter) ((ListRow) bo).getAdapter();
                    // Kept so that onFavoriteAdded can find the clicked video again.
                    selectedIndex = adapter.indexOf(o);
                    pendingFavorite = new FavoriteItem();
                    if (type==FavoriteTabType.PROGREAM){
                        pendingFavorite.setType("Program");
                    }else
                        pendingFavorite.setType("Video");
                    // The id is parsed with Integer.parseInt, so a non-numeric subcategory id
                    // throws NumberFormatException here and in the other parse calls.
                    pendingFavorite.setFavoriteId(Integer.parseInt(subcategory.getId()));
                    pendingFavorite.setImageUrl(subcategory.getImage());
                    pendingFavorite.setTitle(subcategory.getTitle());
                    pendingFavorite.setTitle(subcategory.getTitle());
                    pendingFavorite.setApiUrl(subcategory.getApiUrl());
                    FavoriteItem tempFav = new FavoriteItem();
                    tempFav.setType(AppConstants.ANCHOR_TYPE);
                    tempFav.setFavoriteId(Integer.parseInt(subcategory.getId()));
                    tempFav.setImageUrl(subcategory.getImage());
                    tempFav.setTitle(subcategory.getTitle());
                    tempFav.setTitle(subcategory.getTitle());
                    tempFav.setApiUrl(subcategory.getApiUrl());
                    FavoriteVideoCardView itemView = (FavoriteVideoCardView) a.view;
                    // The video is marked and its heart turned yellow at once, before findFavorite
                    // has answered.
                    subcategory.setSelected(true);
                    itemView.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                    // The answer comes back through onFavoriteAdded: null leads to saving
                    // pendingFavorite, a stored item leads to the already-added toast.
                    viewModel.findFavorite(Integer.parseInt(subcategory.getId()));
                } else {
                    FavoriteItem favorite = (FavoriteItem) o;
                    showToast(getString(R.string.removed_from_favorites));
                    ArrayObjectAdapter fragmentAdapter = (ArrayObjectAdapter) ((ListRow) bo).getAdapter();
                    // Clears the heart flag on the first video whose parsed id equals the
                    // favorite's id; videos with no match keep their flag.
                    for (Category.Subcategory anchor : videos) {
                        if (Integer.parseInt(anchor.getId()) == favorite.getFavoriteId()) {
                            anchor.setSelected(false);
                            break;
                        }
                    }
                    // Redraws every row 0 card so the hearts follow the changed flags.
                    videoAdapter.notifyArrayItemRangeChanged(0, videos.size());
                    // The delete request goes out at once, while row 1 keeps the card until the
                    // delayed step below.
                    viewModel.deleteFavorite(favorite);
                    // After 200 ms the card is taken out of row 1 and the header recounted. With 3
                    // favorites, for example, the text becomes "2", the R.string.of text and "
                    // 25".
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ArrayObjectAdapter adapter = (ArrayObjectAdapter) ((ListRow) bo).getAdapter();
                            selectedIndex = adapter.indexOf(o);
                            ArrayObjectAdapter headerAdapter = (ArrayObjectAdapter) ((ListRow) rowsAdapter.get(1)).getAdapter();
                            dbAdapter.remove(favorite);
                            if (headerPresenterSelector.getHeaderPresenter() instanceof HeaderPresenter) {
                                ((HeaderPresenter) headerPresenterSelector.getHeaderPresenter()).updateCount(dbAdapter.size() + " " + getString(R.string.of) + "  25");
                            }
                        }
                    }, 200);
                }
            }
        });
        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder a, Object o, RowPresenter.ViewHolder b, Row bo) {
                ArrayObjectAdapter adapter = (ArrayObjectAdapter) ((ListRow) bo).getAdapter();
                // onFavoriteAdded later uses selectedIndex to index videos, so the value from
                // adapter.indexOf(o) has to be a position in that list.
                selectedIndex = adapter.indexOf(o);
                // Row 0 cards get focus and, while row 0 is the selected row, a yellow heart.
                // Other cards are row 1 favorites and only get focus. With no view holder, the
                // selection returns to row 0.
                if (a != null && a.view != null && o instanceof Category.Subcategory) {
                    FavoriteVideoCardView itemView = (FavoriteVideoCardView) a.view;
                    itemView.requestFocus();
                    if (VideoFavoritesFragment.this.getSelectedPosition() == 0)
                        itemView.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                } else if (a != null && a.view != null) {
                    FavoriteDBCardView itemView = (FavoriteDBCardView) a.view;
                    itemView.requestFocus();
                } else
                    VideoFavoritesFragment.this.setSelectedPosition(0);
            }
        });
    }

    /**
     * A failing fetch is caught; the stack trace is printed and the error message goes to
     * favoriteCallback.onSelect with index 0.
     */
    private void loadFavorites() {
        try {
            viewModel.fetchFavorites();
        } catch (Exception e) {
            e.printStackTrace();
            favoriteCallback.onSelect(getString(R.string.error_fragment_message), 0);
        }
    }

    @Override
    public void onFavoriteAdded(FavoriteItem item) {
        // A null item means findFavorite found nothing stored, so pendingFavorite may be saved.
        // The views are touched through runOnUiThread, whatever thread the call arrives on.
        if (item == null) {
            Activity activity = getActivity();
            // If the fragment is detached, nothing is saved or shown.
            if (activity == null)
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // At dbAdapter.size() of 25 or more, the limit dialog decides. onShow still marks
                    // the video and adds pendingFavorite. onHide clears the selected flag and
                    // turns the heart back to yellow.
                    if (dbAdapter.size() >= 25) {
                        ErrorDialogManager instance = ErrorDialogManager.getInstance(getActivity());
                        instance.showLimitDialog();
                        instance.setFavoritesCallback(new VisibilityListener() {
                            @Override
                            public void onShow() {
                                videos.get(selectedIndex).setSelected(true);
                                // The card is read from the selected item of row 0, which the
                                // click left on the clicked video.
                                FavoriteVideoCardView card = (FavoriteVideoCardView) getRowViewHolder(0).getSelectedItemViewHolder().view;
                                card.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
                                showToast(getString(R.string.added_favorites));
                                // Saving is followed by scheduleRefresh, so row 1 is refilled from
                                // a fresh fetch instead of being edited in place.
                                viewModel.saveFavorite(pendingFavorite);
                                VideoFavoritesFragment.this.scheduleRefresh();
                            }

                            @Override
                            public void onHide() {
                                videos.get(selectedIndex).setSelected(false);
                                FavoriteVideoCardView card = (FavoriteVideoCardView) getRowViewHolder(0).getSelectedItemViewHolder().view;
                                card.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                            }
                        });
                    } else {
                        showToast(getString(R.string.added_favorites));
                        viewModel.saveFavorite(pendingFavorite);
                        VideoFavoritesFragment.this.scheduleRefresh();
                        // Analytics reads the video at selectedIndex, so that index has to still
                        // point at the clicked video.
                        Category.Subcategory subcategory = videos.get(selectedIndex);
                        Analytics.getInstance().logEventWithContent("menu_fav/cards>added_favorites", AppConstants.SELECT_LABEL, "menu_fav", subcategory.getId(), subcategory.getTitle());
                    }
                }
            });
        } else {
            // A non-null item is already stored; only the toast is shown, and pendingFavorite is
            // dropped.
            showToast(getString(R.string.favorite_already_added));
        }
    }

    @Override
    public void onFavoritesLoaded(List<FavoriteItem> items) {
        // only the first 25 favorites are kept, the rest are deleted
        if (needsRefresh) {
            // Refresh path: the adapters and row 0 are kept and only row 1 is refilled. With 27
            // items, for example, indices 0 to 24 are added, 25 and 26 are deleted, and the header
            // shows 25. This path needs dbAdapter and headerPresenterSelector from an earlier full
            // build.
            needsRefresh = false;
            dbAdapter.clear();
            favorites = items;
            for (int i = 0; i < favorites.size(); i++) {
                if (i < 25)
                    dbAdapter.add(i, favorites.get(i));
                else
                    viewModel.deleteFavorite(favorites.get(i));
            }

            // The header text is dbAdapter.size(), then the R.string.of text, then two spaces and 25.
            // All three places build it the same way.
            if (headerPresenterSelector.getHeaderPresenter() instanceof HeaderPresenter) {
                ((HeaderPresenter) headerPresenterSelector.getHeaderPresenter()).updateCount(dbAdapter.size() + " " + getString(R.string.of) + "  25");
            }
        }else {

            // Full build: a new presenter, adapters and rows are created and set each time this
            // branch runs. It runs whenever needsRefresh is false.
            favorites = items;
            headerPresenterSelector = new HeaderPresenterSelector();
            rowsAdapter = new ArrayObjectAdapter(headerPresenterSelector);
            headerAdapter = new ArrayObjectAdapter(headerPresenterSelector);
            VideoCardPresenter videoCardPresenter = new VideoCardPresenter();
            DbCardPresenter dbCardPresenter = new DbCardPresenter();
            videoAdapter = new ArrayObjectAdapter(videoCardPresenter);
            videoAdapter.clear();
            // i equal to 0 builds the video row and i equal to 1 the favorites row, in that order,
            // which gives the row indexes used elsewhere.
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    for (int j = 0; j < videos.size(); j++) {
                        Category.Subcategory video = videos.get(j);
                        int id = Integer.parseInt(video.getId());
                        // Each non-matching entry scanned sets the flag to false, and a match sets
                        // it to true and stops the scan. With stored ids [5, 9] and a video id of
                        // 9: false at k 0, then true at k 1. An empty dbFavorites leaves every
                        // flag unchanged.
                        for (int k = 0; k < dbFavorites.size(); k++) {
                            if (dbFavorites.get(k).getFavoriteId() == Integer.parseInt(video.getId())) {
                                video.setSelected(true);
                                break;
                            } else {
                                video.setSelected(false);
                            }
                        }
                        videoAdapter.add(video);
                    }
                    rowsAdapter.add(new ListRow(videoAdapter));

                } else {
                    dbAdapter = new ArrayObjectAdapter(dbCardPresenter);
                    for (int j = 0; j < favorites.size(); j++) {
                        if (j < 25)
                            dbAdapter.add(favorites.get(j));
                        else
                            viewModel.deleteFavorite(favorites.get(j));
                    }
                    // The header id is 1 and its name is the count text, for example "3", the
                    // R.string.of text and "  25" for three favorites.
                    headerItem = new HeaderItem(i, dbAdapter.size() + " " + getString(R.string.of) + "  25");
                    rowsAdapter.add(new ListRow(headerItem, dbAdapter));
                }
            }
            // The rows appear only after this call, so until the first load the fragment shows
            // nothing.
            setAdapter(rowsAdapter);
    }

}

    /**
     * needsRefresh is set at once and the fetch runs 200 ms later, so the next onFavoritesLoaded,
     * whichever fetch it comes from, takes the refill branch.
     */
    public void scheduleRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.fetchFavorites();
            }
        }, 200);
        needsRefresh = true;
    }

    /**
     * Repeats onCreate's type choice and delayed load, but neither registers the listener nor sets
     * the click and selection handlers.
     */
    public void reload() {
        if (type == FavoriteTabType.PROGREAM)
            viewModel.setType("Program");
        else
            viewModel.setType("Video");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFavorites();
            }
        }, 200);
    }

    /**
     * No action is taken for selection or deletion callbacks; row 1 changes only through the click
     * path and onFavoritesLoaded.
     */
    @Override
    public void onFavoriteSelected(List<FavoriteItem> clearObjects, FavoriteItem selectedItem) {
    }

    @Override
    public void onFavoriteDeleted(FavoriteItem item) {

    }

    /**
     * Only stored; row 0 hearts take it into account at the next full build in onFavoritesLoaded.
     */
    @Override
    public void onDbFavoritesLoaded(List<FavoriteItem> favoriteItems) {
        this.dbFavorites = favoriteItems;
    }

    /**
     * Row header with a title and a count view. countView keeps the view from the latest bind, so
     * updateCount writes to the most recently bound header.
     */
    class HeaderPresenter extends RowHeaderPresenter {
        TextView countView;

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return inflateHeader(parent);
        }

        public RowHeaderPresenter.ViewHolder inflateHeader(ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent view group, so the layout's root layout parameters are not
            // applied from a parent.
            View view = inflater.inflate(R.layout.favorite_mypics_row_header, null);
            return new RowHeaderPresenter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            // A null item gives a null header, which falls into the hiding branch below.
            HeaderItem headerItem = item == null ? null : ((Row) item)
                    .getHeaderItem();
            View rowView = viewHolder.view;
            countView = (TextView) rowView.findViewById(R.id.mypics_txt_count);
            TextView headerView = (TextView) rowView.findViewById(R.id.mypics_text_view);
            // Count and title are shown only when the header has text and dbAdapter.size() is above
            // 0. With text but a 0 count, their visibility is left unchanged.
            if (headerItem != null && !TextUtils.isEmpty(headerItem.getName())) {
                if (dbAdapter.size() > 0) {
                    countView.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.VISIBLE);
                    countView.setText(headerItem.getName());
                }
            } else {
                countView.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
            }
        }

        /**
         * The text is set in both branches. At a dbAdapter.size() of 0 the count is also hidden, and
         * the video row and selection are updated.
         */
        public void updateCount(String title) {
            // countView is set only in onBindViewHolder, so updateCount needs the header to have
            // been bound at least once.
            if (dbAdapter.size() == 0){
                countView.setVisibility(View.GONE);
                videoAdapter.notifyArrayItemRangeChanged(0, 1);
                VideoFavoritesFragment.this.setSelectedPosition(0);
            }else {
                countView.setVisibility(View.VISIBLE);
                countView.setText(title);
            }
            countView.setText(title);
        }
    }

    /**
     * Despite its name, a ListRowPresenter used for both rows; it installs HeaderPresenter as the
     * row header and turns the default shadow off.
     */
    public class HeaderPresenterSelector extends ListRowPresenter {
        public HeaderPresenterSelector() {
            super();
            setHeaderPresenter(new HeaderPresenter());
        }


        @Override
        public boolean isUsingDefaultShadow() {
            return false;
        }
    }

    /**
     * Draws row 0 cards from Subcategory items. The card field keeps only the last created card,
     * so binding works from the holder's view instead.
     */
    public class VideoCardPresenter extends Presenter {

        FavoriteVideoCardView card;

        @Override
        public Presenter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
            card = new FavoriteVideoCardView(viewGroup.getContext());
            return new Presenter.ViewHolder(card);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, final Object o) {
            final FavoriteVideoCardView card = (FavoriteVideoCardView) viewHolder.view;
            final Category.Subcategory contentItem = (Category.Subcategory) o;
            card.bind(contentItem);
            // On focus gain the card gets the selected background and a yellow heart, and the
            // listener scales it in. On focus loss it gets the plain background and a red heart
            // when its item is selected, otherwise a black one, and the listener scales it out.
            card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View view, final boolean b) {
                    // Focus changes that arrive after detaching are ignored, since the drawables
                    // need the activity.
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (b) {
                                ((View) view).requestFocus();
                                favoriteCallback.onItemClick(card);
                                card.getLinearLayout().setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                                card.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                            } else {
                                favoriteCallback.onItemLongClick(card);

                                card.getLinearLayout().setBackground(getActivity().getDrawable(R.drawable.rect_unselected));

                                if (contentItem.isSelected()) {
                                    card.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
                                } else {
                                    card.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_black_24dp));
                                }
                            }
                        }
                    });
                }
            });

            // A DPAD-up key-down on any video card is consumed and passed on as onReset, which
            // moves focus to a tab; other keys go through to the default handling.
            card.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        favoriteCallback.onReset();
                        return true;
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
     * Draws row 1 cards from FavoriteItem entries. On focus gain the delete icon shows and the
     * heart turns yellow; on focus loss the icon hides and the heart turns red. The poster is
     * sized 390 by 230 in both cases.
     */
    class DbCardPresenter extends Presenter {

        FavoriteDBCardView card;
        @Override
        public Presenter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
            card = new FavoriteDBCardView(viewGroup.getContext());
            return new Presenter.ViewHolder(card);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, final Object o) {
            final FavoriteDBCardView card = (FavoriteDBCardView) viewHolder.view;
            FavoriteItem contentItem = (FavoriteItem) o;
            card.bind(contentItem);
            card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        view.requestFocus();
                        favoriteCallback.onItemClick(card);

                        card.getLinearLayout().setBackground(getActivity().getDrawable(R.drawable.rect_selected));
                        card.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                        card.getImageDeleteIcon().setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(390, 230);
                        card.getPosterIV().setLayoutParams(lp);
                    } else {
                        favoriteCallback.onItemLongClick(card);

                        card.getLinearLayout().setBackground(getActivity().getDrawable(R.drawable.rect_unselected));
                        card.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
                        card.getImageDeleteIcon().setVisibility(View.GONE);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(390, 230);
                        card.getPosterIV().setLayoutParams(lp);
                    }
                }
            });
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

        }
    }

    /**
     * On the first call toast is null, so setText throws and the catch creates the toast. On
     * either path a new Toast replaces the field before show, and one still on screen is cancelled
     * first.
     */
    public void showToast(String text) {
        try {
            if (toast != null && toast.getView().isShown())
                toast.cancel();
            toast.setText(text);
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    /**
     * Cancels the last toast so that it does not stay on screen after the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (toast != null)
            toast.cancel();
    }

}
