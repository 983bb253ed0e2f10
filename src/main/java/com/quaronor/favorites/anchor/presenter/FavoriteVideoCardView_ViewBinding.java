/*
 * Finds each view of favorite_card_view inside the source view and assigns it to the matching
 * field of a FavoriteVideoCardView, including the list_row_item container; unbind drops the
 * reference to the card.
 */
package com.quaronor.favorites.anchor.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.NonOverlappingLinearLayout;

import butterknife.Unbinder;

import com.quaronor.R;

public class FavoriteVideoCardView_ViewBinding implements Unbinder {
  private FavoriteVideoCardView target;

  public FavoriteVideoCardView_ViewBinding(FavoriteVideoCardView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is absent or its view has another type.
    target.mPosterIV = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imv_img, "field 'mPosterIV'", ImageView.class);
    target.mImageHeart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_heart_focus, "field 'mImageHeart'", ImageView.class);
    target.popularity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'popularity'", TextView.class);
    target.mCardView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.favorite_relative_cardview, "field 'mCardView'", RelativeLayout.class);
    target.linearLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_btm, "field 'linearLayout'", LinearLayout.class);
    // The cast target is NonOverlappingLinearLayout, so list_row_item must be declared with that
    // class in the layout or this lookup throws.
    target.listrowitem = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_row_item, "field 'listrowitem'", NonOverlappingLinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clears only this reference; the card's own fields keep their views.
    target = null;
  }
}
