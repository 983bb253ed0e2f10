/*
 * Shows a SectionResponse.Anchor as a favorite card with its profile image loaded by Glide, its
 * title, and a heart whose colour follows the item's selected flag. BaseCardView inflates
 * favorite_card_view before ButterKnife.bind fills the annotated fields in the constructor. bind
 * resets the heart and bottom-bar background on every call, and the getters hand the bound views
 * to callers that restyle the card.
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
import com.quaronor.model.SectionResponse;

public class FavoriteCardView extends BaseCardView<SectionResponse.Anchor> {
    private static final String TAG = FavoriteVideoCardView.class.getName();
    @BindView(R.id.tv_category)
    TextView popularity;

    @BindView(R.id.imv_img)
    ImageView mPosterIV;

    @BindView(R.id.img_heart_focus)
    ImageView mImageHeart;

    @BindView(R.id.ll_btm)
    LinearLayout linearLayout;

    @BindView(R.id.favorite_relative_cardview)
    RelativeLayout mCardView;

    public FavoriteCardView(Context context) {
        super(context);
        // Binding works only because the super constructor has already inflated favorite_card_view
        // into this view.
        ButterKnife.bind(this);
    }

    /**
     * Glide shows default_image until the profile image loads, and also when loading does not
     * succeed.
     */
    public void bind(SectionResponse.Anchor videosSectionItem) {
        Glide.with(getContext())
                .load(videosSectionItem.getProfileImage()).placeholder(R.drawable.default_image).into(mPosterIV);
        popularity.setText(videosSectionItem.getTitle());
        // The heart is set on both branches, so a reused card never keeps the previous item's
        // heart colour.
        if (videosSectionItem.isSelected())
            mImageHeart.setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_red_24dp));
        else
            mImageHeart.setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_black_24dp));
        // Resets the bottom bar to the unselected background on each bind, clearing any highlight
        // left from an earlier item.
        linearLayout.setBackground(getContext().getDrawable(R.drawable.rect_unselected));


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

    @Override
    protected int getLayoutResource() {
        return R.layout.favorite_card_view;
    }
}
