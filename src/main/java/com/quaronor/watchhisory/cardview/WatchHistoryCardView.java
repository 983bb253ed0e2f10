/*
 * Displays one history record as a card. bind fills the image, title, description and duration
 * from a BookRecord. It then switches between a play layout and a delete layout according to the
 * global manage-mode flag held by ApplicationController. ButterKnife looks up the views in the
 * constructor through the matching _ViewBinding class, and the getters expose those views to
 * callers. Because the mode is read only at bind time, a card changes its look only when bind runs
 * again after the flag changes.
 */
package com.quaronor.watchhisory.cardview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronor.R;
import com.bumptech.glide.Glide;
import com.quaronor.Db.BookRecord;
import com.quaronor.Utils.ApplicationController;
import com.quaronor.Utils.AppUtils;
import com.quaronor.favorites.anchor.presenter.BaseCardView;

public class WatchHistoryCardView extends BaseCardView<BookRecord> {
    @BindView(R.id.history_row_image)
    ImageView mImageView;
    @BindView(R.id.ll_btm)
    LinearLayout linearLayout;
    @BindView(R.id.tv_category_bottom)
    TextView mTitle;
    @BindView(R.id.tv_Description_bottom)
    TextView mDescription;
    @BindView(R.id.tv_duration_bottom)
    TextView mDuration;
    @BindView(R.id.txt_delete)
    TextView mDelete;
    @BindView(R.id.play_icon)
    ImageView mPlayIcon;
    @BindView(R.id.delete_icon)
    ImageView mDeleteIcon;

    /**
     * Kept from the constructor; bind uses it to load the background drawable.
     */
    Context context;

    public ImageView getmPlayIcon() {
        return mPlayIcon;
    }

    public ImageView getmDeleteIcon() {
        return mDeleteIcon;
    }

    public WatchHistoryCardView(Context context) {
        super(context);
        this.context = context;
        // Must run after super(context), because the binding looks up all eight ids inside this
        // view and fails if any of them is missing at that point.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.history_item_row;
    }

    public void bind(BookRecord item) {

        // getTranslator supplies the image source; the placeholder drawable shows until Glide has
        // a result.
        Glide.with(getContext()).load(item.getTranslator()).placeholder(R.drawable.default_image).into(mImageView);
        mDescription.setText(item.getLabel());
        mTitle.setText(item.getRemark());
        mDuration.setText(AppUtils.formatDuration(item.getVolume()));


        // In manage mode the delete icon is shown and the play icon is made INVISIBLE, which keeps
        // its space, unlike GONE. The duration stays visible here even when it is zero.
        if (ApplicationController.getInstance().isManageMode()) {
            mDeleteIcon.setVisibility(VISIBLE);
            mPlayIcon.setVisibility(INVISIBLE);
            mDelete.setVisibility(GONE);
            mTitle.setVisibility(VISIBLE);
            mDescription.setVisibility(VISIBLE);
            mDuration.setVisibility(VISIBLE);
            mDeleteIcon.setImageResource(R.drawable.ic_delete_black_24dp);

            linearLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));
        } else {

            mTitle.setVisibility(VISIBLE);
            mDescription.setVisibility(VISIBLE);
            mDuration.setVisibility(VISIBLE);

            // Outside manage mode a zero duration is hidden: a volume of "00:00" or "0" sets the
            // duration GONE, while "12:30" keeps it visible. The check uses the raw volume, not
            // the text from formatDuration.
            if (item.getVolume().equalsIgnoreCase("0") || item.getVolume().equalsIgnoreCase("00:00")) {
                mDuration.setVisibility(GONE);
            } else {
                mDuration.setVisibility(VISIBLE);
            }

            mDeleteIcon.setVisibility(GONE);
            mDelete.setVisibility(GONE);
            linearLayout.setBackground(context.getDrawable(R.drawable.rect_unselected));
            mPlayIcon.setVisibility(VISIBLE);
            mPlayIcon.setImageResource(R.drawable.play_icon_unfocussed_latest);
        }
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public TextView getmDescription() {
        return mDescription;
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public TextView getmDelete() {
        return mDelete;
    }

    public TextView getmDuration() {
        return mDuration;
    }
}
