package com.quaronor.favorites.anchor.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.z;
import androidx.leanback.widget.bi;
import androidx.leanback.widget.c_2;
import androidx.leanback.widget.ci;

import com.quaronor.R;
import com.quaronor.favorites.anchor.contract.AnchorContract;
import com.quaronor.favorites.anchor.presenter.FavoriteDBCardView;
import com.quaronor.favorites.model.FavoriteItem;

import java.util.List;

/**
 * It is used to show list of fav photos of Anchors.
 */
public class AnchorSelectedFragment extends z {

    /**
     * These are static and set by newInstance. A fragment created any other way sees the last
     * stored values, and onCreate throws if items was never set.
     */
    static List<FavoriteItem> items;
    private static final String TAG = AnchorLeanBackFragment.class.getName();
    FavoriteCardPresenter cardPresenter;
    static AnchorContract.AnchorView callback;
    ci adapter;
    c_2 bridgeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ci();
        adapter.a(100);
        a(adapter);
        cardPresenter = new FavoriteCardPresenter();
        bridgeAdapter = new c_2(cardPresenter);

        // here we get the value of all fav selected items ..
        for (int i = 0; i < items.size(); i++) {
            bridgeAdapter.b(items.get(i));
            a(bridgeAdapter);
        }
    }

    public static Fragment newInstance(List<FavoriteItem> favoriteItems, AnchorContract.AnchorView favCallbck) {
        items = favoriteItems;
        callback = favCallbck;
        return new AnchorSelectedFragment();
    }

    public void addItem(final FavoriteItem item) {
        // While detached the item is dropped, not queued.
        if (getActivity() == null) {
            return;
        }
        // The append is posted to the UI thread, so the adapter changes there whatever thread
        // calls addItem.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridgeAdapter.b(item);
                a(bridgeAdapter);
            }
        });
    }

    private class FavoriteCardPresenter extends bi {
        FavoriteDBCardView card;
        int focusIndex = 0;

        @Override
        public bi.a_2 b(ViewGroup parent) {
            card = new FavoriteDBCardView(parent.getContext());
            card.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // DPAD up is consumed on both key-down and key-up, but hideLoading
                            // runs only on key-down, so there is one focus move per press.
                            if (event.getAction() == KeyEvent.ACTION_DOWN)
                                callback.hideLoading();
                            return true;
                    }
                    return false;
                }
            });
            return new bi.a_2(card);
        }

        @Override
        public void a(bi.a_2 viewHolder, final Object item) {
            ((FavoriteDBCardView) viewHolder.y).bind((FavoriteItem) item);
            ((FavoriteDBCardView) viewHolder.y).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Every card here is a favorite, so an unfocused heart is always red.
                    if (hasFocus) {
                        ((FavoriteDBCardView) viewHolder.y).getImageHeart()
                                .setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_yellow_24dp));
                    } else {
                        ((FavoriteDBCardView) viewHolder.y).getImageHeart()
                                .setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
                    }
                }
            });
        }

        @Override
        public void a(bi.a_2 viewHolder) {
        }
    }

    public void focusFirst() {
        bridgeAdapter.a(0, 2);
        this.c(0);
        // card is the last created view; at least one card must exist.
        cardPresenter.card.requestFocus();
    }

}
