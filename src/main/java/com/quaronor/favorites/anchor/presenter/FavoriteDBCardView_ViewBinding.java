/*
 * Finds each view of favorite_card_view inside the source view and assigns it to the matching
 * field of a FavoriteDBCardView, including the delete icon; unbind drops the reference to the
 * card.
 */
package com.quaronor.favorites.anchor.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quaronor.R;

public class FavoriteDBCardView_ViewBinding implements Unbinder {
  private FavoriteDBCardView target;

  public FavoriteDBCardView_ViewBinding(FavoriteDBCardView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or the view has another type.
    target.mPosterIV = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imv_img, "field 'mPosterIV'", ImageView.class);
    target.mImageHeart = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_heart_focus, "field 'mImageHeart'", ImageView.class);
    target.linearLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_btm, "field 'linearLayout'", LinearLayout.class);
    target.popularity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'popularity'", TextView.class);
    // delete_icon is required here, so favorite_card_view must contain it even though the other
    // cards inflating that layout do not bind it.
    target.mImgDeleteIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'mImgDeleteIcon'", ImageView.class);
    target.mCardView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.favorite_relative_cardview, "field 'mCardView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clears only this reference; the card's fields still hold their views.
    target = null;
  }
}
