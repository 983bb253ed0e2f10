/*
 * Assigns FavoriteAnchorFragment's container field by looking up its id in the inflated view, and
 * fails if that view is absent or is not a FrameLayout. unbind only clears the target reference.
 */
package com.quaronor.favorites.anchor.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.quaronor.R;

/**
 * Binds view elements
 */
public class FavoriteAnchorFragment_ViewBinding implements Unbinder {
    private FavoriteAnchorFragment target;

    public FavoriteAnchorFragment_ViewBinding(FavoriteAnchorFragment target, View source) {
        this.target = target;

        target.mFragmentContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.anchor_list_frame_layout, "field 'mFragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
