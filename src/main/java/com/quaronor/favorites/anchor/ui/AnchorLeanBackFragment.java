package com.quaronor.favorites.anchor.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.z;
import androidx.leanback.widget.ax;
import androidx.leanback.widget.bi;
import androidx.leanback.widget.bo;
import androidx.leanback.widget.br;
import androidx.leanback.widget.c_2;
import androidx.leanback.widget.ci;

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
public class AnchorLeanBackFragment extends z implements AnchorContract.AnchorsCallback {

    int lastPosition;
    c_2 bridgeAdapter;
    AnchorPresenter presenter;
    /**
     * items and callback are static, so every instance shares them. They must be assigned before
     * onAnchorsLoaded or a click runs, or a NullPointerException is thrown.
     */
    static List<FavoriteItem> items;
    private static final String TAG = AnchorLeanBackFragment.class.getName();
    AnchorCardPresenter cardPresenter;
    static AnchorContract.AnchorView callback;
    ci adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ci(0);
        adapter.a(true);
        a(adapter);
        adapter.a(10);
        presenter = new AnchorPresenter(this, getActivity());
        presenter.loadAnchors();
        cardPresenter = new AnchorCardPresenter();
        bridgeAdapter = new c_2(cardPresenter);
        a(bridgeAdapter);
        a(new ax() {
            @Override
            public void a(bi.a_2 itemViewHolder, Object item, br.b_2 rowViewHolder, bo row) {
                Anchor anchor = (Anchor)item;
                FavoriteItem favoriteItem = new FavoriteItem();
                favoriteItem.setType("Anchor");
                // Anchor ids arrive as strings. A non-numeric id makes parseInt throw
                // NumberFormatException on click.
                favoriteItem.setItemId(Integer.parseInt((anchor.getAnchorId())));
                favoriteItem.setImage(anchor.getProfileImage());
                favoriteItem.setTitle(anchor.getTitle());
                favoriteItem.setDescription(anchor.getDescription());
                FavoriteCardView view = (FavoriteCardView) itemViewHolder.y;
                // A click toggles the anchor. An unselected one is added through showAnchor and
                // turns red. A selected one is removed through updateAnchor, which reloads the
                // favorites, and turns black.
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
        adapter.a(anchors.size());
        for (int i = 0; i < anchors.size(); i++) {
            int anchorId = Integer.parseInt(anchors.get(i).getAnchorId());
            // An anchor is marked selected if any saved favorite has its id. With favorites {5,
            // 9}, anchor "9" becomes selected on the second comparison. With an empty list the
            // loop never runs and the flag keeps its previous value.
            for (int position = 0; position < items.size(); position++) {
                if (items.get(position).getItemId() == anchorId) {
                    anchors.get(i).setSelected(true);
                    break;
                } else {
                    anchors.get(i).setSelected(false);
                }
            }
            // Cards are appended in load order whether selected or not.
            bridgeAdapter.b(anchors.get(i));
        }
    }

    private class AnchorCardPresenter extends bi {
        FavoriteCardView card;

        @Override
        public bi.a_2 b(ViewGroup parent) {
            // card only holds the most recently created view, and focusFirst relies on it.
            card = new FavoriteCardView(parent.getContext());
            card.requestFocus();
            card.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // Only ACTION_DOWN is consumed. The matching key-up falls through
                                // to return false.
                                callback.showLoading();
                                return true;
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                callback.showError();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // Right is consumed only when lastPosition equals
                                // bridgeAdapter.d() - 1. Otherwise the key gets default handling.
                                return  lastPosition == bridgeAdapter.d() - 1;
                            }
                            break;

                    }
                    return false;
                }
            });
            return new bi.a_2(card);
        }

        @Override
        public void a(final bi.a_2 viewHolder, Object item) {
            final Anchor anchor = (Anchor) item;
            ((FavoriteCardView) viewHolder.y).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ((FavoriteCardView) viewHolder.y).getImageHeart()
                                .setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                    } else {
                        if (anchor.isSelected()) {
                            ((FavoriteCardView) viewHolder.y).getImageHeart()
                                    .setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
                        } else {
                            ((FavoriteCardView) viewHolder.y).getImageHeart()
                                    .setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_black_24dp));
                        }
                    }
                }
            });
        }

        @Override
        public void a(bi.a_2 viewHolder) {
        }
    }

    public void focusFirst() {
        // At least one card must have been created first, or card is null.
        cardPresenter.card.getChildAt(0).requestFocus();
        bridgeAdapter.a(0, 2);
        this.c(0);
    }
}
