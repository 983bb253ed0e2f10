/*
 * Base for the favorite cards: the constructor takes focus, makes the card focusable in touch mode
 * and inflates the subclass's layout into the card itself.
 */
package com.quaronor.favorites.anchor.presenter;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class BaseCardView<T> extends androidx.leanback.widget.BaseCardView{

    public BaseCardView(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs inside the super constructor, before any subclass constructor body, so
     * getLayoutResource must not depend on subclass fields.
     */
    private void initView() {
        requestFocus();
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater.from(getContext()).inflate(getLayoutResource(),this);
    }

    protected abstract int getLayoutResource();
}
