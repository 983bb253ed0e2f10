/*
 * Assigns AnchorFragment's two FrameLayout fields by looking up their ids in the inflated view.
 * findRequiredViewAsType fails when a view is missing or is not a FrameLayout. unbind only drops
 * the target reference and leaves the fields assigned.
 */
package com.quaronor.favorites.anchor.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.quaronor.R;

/**
 * UI binding for Anchor Fragment
 */

public class AnchorFragment_ViewBinding implements Unbinder {
    private AnchorFragment target;

    public AnchorFragment_ViewBinding(AnchorFragment target, View source) {
        this.target = target;

        target.mFragmentContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.anchor_list_frame_layout, "field 'mFragmentContainer'", FrameLayout.class);
        target.mSeletedFrameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fav_selected_layout, "field 'mSeletedFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
