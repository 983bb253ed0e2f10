/*
 * Shows a FavoriteItem as a favorite card with its image loaded by Glide, its title, and a red
 * heart set on every bind whatever the item holds. It inflates the same favorite_card_view layout
 * as the other cards but also binds the delete icon view, which it exposes with the other bound
 * views for callers to restyle or wire up.
 */
package com.quaronor.favorites.anchor.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.quaronor.favorites.model.FavoriteItem;

public class FavoriteDBCardView extends BaseCardView<FavoriteItem> {
    private static final String TAG = FavoriteCardView.class.getName();
    @BindView(R.id.tv_category)
    TextView popularity;

    @BindView(R.id.imv_img)
    ImageView mPosterIV;

    @BindView(R.id.img_heart_focus)
    ImageView mImageHeart;

    @BindView(R.id.delete_icon)
    ImageView mImgDeleteIcon;

    @BindView(R.id.ll_btm)
    LinearLayout linearLayout;

    @BindView(R.id.favorite_relative_cardview)
    RelativeLayout mCardView;

    public FavoriteDBCardView(Context context) {
        super(context);
        // Fields are only filled here, after BaseCardView has inflated the layout.
        ButterKnife.bind(this);
    }

    public void bind(FavoriteItem videosSectionItem) {
        Glide.with(getContext())
                .load(videosSectionItem.getImageUrl()).placeholder(R.drawable.default_image).into(mPosterIV);
        popularity.setText(videosSectionItem.getTitle());
        // No selected flag is consulted, so every bound item shows the red heart.
        getImageHeart().setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
        // Resets the bottom bar to the unselected background on each bind, clearing a highlight
        // from an earlier item.
        linearLayout.setBackground(getContext().getDrawable(R.drawable.rect_unselected));


    }

    public ImageView getPosterIV() {
        return mPosterIV;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public ImageView getImageHeart() {
        return mImageHeart;
    }

    /**
     * Among the three card types, only this one binds and exposes the delete icon.
     */
    public ImageView getImageDeleteIcon() {
        return mImgDeleteIcon;
    }

    public RelativeLayout getReleativeLayout() {
        return mCardView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.favorite_card_view;
    }
}
