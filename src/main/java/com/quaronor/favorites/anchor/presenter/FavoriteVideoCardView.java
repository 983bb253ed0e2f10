/*
 * Shows a Category.Subcategory as a favorite card with its image loaded by Glide, its title and a
 * heart that follows the item's selected flag. It inflates the shared favorite_card_view layout
 * and, beyond the other cards, binds the list_row_item container as a leanback
 * NonOverlappingLinearLayout. bind resets the bottom bar and heart on every call, and the getters
 * expose the bound views to callers.
 */
package com.quaronor.favorites.anchor.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.NonOverlappingLinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.quaronor.model.Category;

public class FavoriteVideoCardView extends BaseCardView<Category.Subcategory> {
    private static final String TAG = FavoriteVideoCardView.class.getName();
    @BindView(R.id.tv_category)
    TextView popularity;

    @BindView(R.id.imv_img)
    ImageView mPosterIV;

    @BindView(R.id.img_heart_focus)
    ImageView mImageHeart;

    /**
     * Present only on this card type; its binding requires favorite_card_view to contain
     * list_row_item as a NonOverlappingLinearLayout.
     */
    @BindView(R.id.list_row_item)
    NonOverlappingLinearLayout listrowitem;

    @BindView(R.id.ll_btm)
    LinearLayout linearLayout;

    @BindView(R.id.favorite_relative_cardview)
    RelativeLayout mCardView;

    public FavoriteVideoCardView(Context context) {
        super(context);
        ButterKnife.bind(this);
    }

    /**
     * Uses getImage rather than a profile image, and shows default_image until the load succeeds.
     */
    public void bind(Category.Subcategory videosSectionItem) {

        Glide.with(getContext())
                .load(videosSectionItem.getImage()).placeholder(R.drawable.default_image).into(mPosterIV);
        popularity.setText(videosSectionItem.getTitle());
        // Here the background reset comes before the heart update; the two steps touch different
        // views, so their order has no effect.
        linearLayout.setBackground(getContext().getDrawable(R.drawable.rect_unselected));
        // Red heart when the item is selected, black otherwise; both branches set it so a reused
        // card never shows a stale heart.
        if (videosSectionItem.isSelected())
            mImageHeart.setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
        else
            mImageHeart.setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_black_24dp));

    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public ImageView getPosterIV() {
        return mPosterIV;
    }

    public ImageView getImageHeart() {
        return mImageHeart;
    }

    public RelativeLayout getReleativeLayout() {
        return mCardView;
    }

    /**
     * Returns the list_row_item container bound in the constructor.
     */
    public NonOverlappingLinearLayout getNonOverlappingLinearLayout() {
    return listrowitem;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.favorite_card_view;
    }
}
