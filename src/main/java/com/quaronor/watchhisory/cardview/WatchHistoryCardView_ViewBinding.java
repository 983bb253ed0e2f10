/*
 * Connects the card's fields to views. The constructor looks up each of the eight ids in source
 * and casts the view to the field's type, and unbind drops the reference to the card.
 */
package com.quaronor.watchhisory.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quaronor.R;

public class WatchHistoryCardView_ViewBinding implements Unbinder {
    private WatchHistoryCardView target;

    public WatchHistoryCardView_ViewBinding(WatchHistoryCardView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with the quoted field name in the message, when the id is
        // absent from source or the view has another type. A mismatch between layout and fields
        // therefore fails at construction.
        target.mImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.history_row_image, "field 'mImageView'", ImageView.class);
        target.linearLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_btm, "field 'linearLayout'", LinearLayout.class);
        target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_category_bottom, "field 'mTitle'", TextView.class);
        target.mDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_Description_bottom, "field 'mDescription'", TextView.class);
        target.mDuration = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_duration_bottom, "field 'mDuration'", TextView.class);
        target.mDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'mDelete'", TextView.class);
        target.mPlayIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
        target.mDeleteIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'mDeleteIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Only the target reference is cleared; the card's fields still point to their views.
        target = null;
    }
}
