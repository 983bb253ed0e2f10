/*
 * Shows the user's saved favorite items in a leanback grid, each with a red heart that turns
 * yellow while focused. newInstance stores the list and the AnchorView callback in static fields
 * and returns a new fragment, and onCreate copies that list into the adapter, so newInstance must
 * run first. addItem appends favorites saved later. DPAD up on a card asks the callback to
 * hideLoading, and focusFirst moves selection to the first position.
 */
package com.quaronor.favorites.anchor.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.quaronor.R;
import com.quaronor.favorites.anchor.contract.AnchorContract;
import com.quaronor.favorites.anchor.presenter.FavoriteDBCardView;
import com.quaronor.favorites.model.FavoriteItem;

import java.util.List;

/**
 * It is used to show list of fav photos of Anchors.
 */
public class AnchorSelectedFragment extends VerticalGridFragment {

    static List<FavoriteItem> items;
    private static final String TAG = AnchorLeanBackFragment.class.getName();
    FavoriteCardPresenter cardPresenter;
    static AnchorContract.AnchorView callback;
    VerticalGridPresenter adapter;
    ArrayObjectAdapter bridgeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new VerticalGridPresenter();
        // With 100 columns the first 100 favorites share one row, and a 101st wraps to a second
        // row.
        adapter.setNumberOfColumns(100);
        setGridPresenter(adapter);
        cardPresenter = new FavoriteCardPresenter();
        bridgeAdapter = new ArrayObjectAdapter(cardPresenter);

        // here we get the value of all fav selected items ..
        for (int i = 0; i < items.size(); i++) {
            bridgeAdapter.add(items.get(i));
            setAdapter(bridgeAdapter);
        }
    }

    public static Fragment newInstance(List<FavoriteItem> favoriteItems, AnchorContract.AnchorView favCallbck) {
        // Because both fields are static, a later newInstance call also replaces them for any
        // instance already created.
        items = favoriteItems;
        callback = favCallbck;
        return new AnchorSelectedFragment();
    }

    public void addItem(final FavoriteItem item) {
        // When the fragment is detached the item is dropped and is not shown.
        if (getActivity() == null) {
            return;
        }
        // The adapter change is posted to the UI thread; if the caller is already on it, the
        // runnable runs immediately.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridgeAdapter.add(item);
                setAdapter(bridgeAdapter);
            }
        });
    }

    private class FavoriteCardPresenter extends Presenter {
        FavoriteDBCardView card;
        int focusIndex = 0;

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            card = new FavoriteDBCardView(parent.getContext());
            card.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Only ACTION_DOWN triggers hideLoading, but true is returned for both
                            // the down and the up event, so DPAD up never gets default focus
                            // handling; other keys return false.
                            if (event.getAction() == KeyEvent.ACTION_DOWN)
                                callback.hideLoading();
                            return true;
                    }
                    return false;
                }
            });
            return new Presenter.ViewHolder(card);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, final Object item) {
            ((FavoriteDBCardView) viewHolder.view).bind((FavoriteItem) item);
            ((FavoriteDBCardView) viewHolder.view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Every card here is a saved favorite, so the unfocused heart is always red.
                    if (hasFocus) {
                        ((FavoriteDBCardView) viewHolder.view).getImageHeart()
                                .setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                    } else {
                        ((FavoriteDBCardView) viewHolder.view).getImageHeart()
                                .setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
                    }
                }
            });
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        }
    }

    /**
     * Called from AnchorFragment.showLoading. It rebinds items 0 and 1, selects position 0, then
     * focuses the most recently created card, which need not be the one at position 0.
     */
    public void focusFirst() {
        bridgeAdapter.notifyArrayItemRangeChanged(0, 2);
        this.setSelectedPosition(0);
        cardPresenter.card.requestFocus();
    }

}
