/*
 * Shows every anchor as a card in a leanback grid, with a heart marking whether it is already a
 * favorite. onCreate sets up the grid and asks AnchorPresenter to load anchors. onAnchorsLoaded
 * marks each anchor whose parsed id matches a favorite id in the static items list, then adds it
 * to the adapter. Clicking a card toggles that mark and reports it to the static AnchorView
 * callback, which saves or deletes the favorite. Both statics are dereferenced without checks, so
 * they must hold values before anchors load or a card is clicked.
 */
package com.quaronor.favorites.anchor.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.quaronor.R;
import com.quaronor.favorites.anchor.contract.AnchorContract;
import com.quaronor.favorites.anchor.model.Anchor;
import com.quaronor.favorites.anchor.presenter.AnchorPresenter;
import com.quaronor.favorites.anchor.presenter.FavoriteCardView;
import com.quaronor.favorites.model.FavoriteItem;

import java.util.List;

/**
 * It is used to show list of Anchor
 */
public class AnchorLeanBackFragment extends VerticalGridFragment implements AnchorContract.AnchorsCallback {

    int lastPosition;
    ArrayObjectAdapter bridgeAdapter;
    AnchorPresenter presenter;
    /**
     * The list is static and so shared by every instance; it holds the current favorites that
     * newly loaded anchors are matched against.
     */
    static List<FavoriteItem> items;
    private static final String TAG = AnchorLeanBackFragment.class.getName();
    AnchorCardPresenter cardPresenter;
    static AnchorContract.AnchorView callback;
    VerticalGridPresenter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is the focus zoom factor, and 0 means cards are not zoomed on focus.
        adapter = new VerticalGridPresenter(0);
        adapter.setShadowEnabled(true);
        setGridPresenter(adapter);
        // This initial value is overwritten in onAnchorsLoaded with the anchor count, which lays
        // all anchors out in one row; for example, 7 anchors give 7 columns.
        adapter.setNumberOfColumns(10);
        presenter = new AnchorPresenter(this, getActivity());
        presenter.loadAnchors();
        cardPresenter = new AnchorCardPresenter();
        bridgeAdapter = new ArrayObjectAdapter(cardPresenter);
        setAdapter(bridgeAdapter);
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                Anchor anchor = (Anchor)item;
                FavoriteItem favoriteItem = new FavoriteItem();
                favoriteItem.setType("Anchor");
                // getAnchorId is parsed as an int, so an anchor id that is not numeric throws
                // NumberFormatException here.
                favoriteItem.setFavoriteId(Integer.parseInt((anchor.getAnchorId())));
                favoriteItem.setImageUrl(anchor.getProfileImage());
                favoriteItem.setTitle(anchor.getTitle());
                favoriteItem.setDescription(anchor.getDescription());
                FavoriteCardView view = (FavoriteCardView) itemViewHolder.view;
                // Unselected to selected: showAnchor saves the item and appends it to the saved
                // grid, and the heart turns red. Selected to unselected: updateAnchor deletes the
                // item and fetches again, and the heart turns black.
                if (!anchor.isSelected()) {
                    callback.showAnchor(favoriteItem);
                    anchor.setSelected(true);
                    view.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
                } else {
                    anchor.setSelected(false);
                    callback.updateAnchor(favoriteItem);
                    view.getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_black_24dp));
                }
            }
        });
    }

    @Override
    public void onAnchorsLoaded(List<Anchor> anchors) {
        if (anchors == null)
            return;
        // An empty list adds nothing to the adapter.
        adapter.setNumberOfColumns(anchors.size());
        for (int i = 0; i < anchors.size(); i++) {
            int anchorId = Integer.parseInt(anchors.get(i).getAnchorId());
            // The break keeps true once any favorite matches, and each earlier mismatch writes
            // false. With favorites [3, 5] and anchor id 5, the anchor is set false at position 0
            // and true at position 1. If items is empty, the anchor keeps whatever selected state
            // it already had.
            for (int position = 0; position < items.size(); position++) {
                if (items.get(position).getFavoriteId() == anchorId) {
                    anchors.get(i).setSelected(true);
                    break;
                } else {
                    anchors.get(i).setSelected(false);
                }
            }
            // The adapter is never cleared, so a second callback appends its anchors after the
            // first set.
            bridgeAdapter.add(anchors.get(i));
        }
    }

    private class AnchorCardPresenter extends Presenter {
        /**
         * This holds only the most recently created card; focusFirst reaches the grid through it.
         */
        FavoriteCardView card;

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            card = new FavoriteCardView(parent.getContext());
            card.requestFocus();
            card.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        // Each arrow acts only on ACTION_DOWN, so one press gives one call; the
                        // matching ACTION_UP reaches the break and returns false.
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // DPAD down hands focus to the saved-items grid through
                                // AnchorFragment.showLoading.
                                callback.showLoading();
                                return true;
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // DPAD up is consumed, so focus does not move out of the grid;
                                // AnchorFragment leaves showError empty.
                                callback.showError();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // Right is consumed only when lastPosition equals
                                // bridgeAdapter.size() - 1. Otherwise the key gets default handling.
                                return  lastPosition == bridgeAdapter.size() - 1;
                            }
                            break;

                    }
                    return false;
                }
            });
            return new Presenter.ViewHolder(card);
        }

        @Override
        public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {
            final Anchor anchor = (Anchor) item;
            ((FavoriteCardView) viewHolder.view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The heart is yellow while the card has focus. On losing focus it is red or
                    // black, depending on anchor.isSelected at that moment, so a toggle made by a
                    // click shows once focus moves away.
                    if (hasFocus) {
                        ((FavoriteCardView) viewHolder.view).getImageHeart()
                                .setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                    } else {
                        if (anchor.isSelected()) {
                            ((FavoriteCardView) viewHolder.view).getImageHeart()
                                    .setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
                        } else {
                            ((FavoriteCardView) viewHolder.view).getImageHeart()
                                    .setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_black_24dp));
                        }
                    }
                }
            });
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        }
    }

    /**
     * Called from AnchorFragment.hideLoading. It focuses the first child of the last-created card,
     * rebinds adapter items 0 and 1, and selects grid position 0.
     */
    public void focusFirst() {
        cardPresenter.card.getChildAt(0).requestFocus();
        bridgeAdapter.notifyArrayItemRangeChanged(0, 2);
        this.setSelectedPosition(0);
    }
}
