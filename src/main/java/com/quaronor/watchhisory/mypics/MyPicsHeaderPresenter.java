/*
 * Draws the header of a leanback row from the favorite_mypics_row_header layout. It shows the
 * row's header name, and hides both the name and the count view when there is no name to show.
 */
package com.quaronor.watchhisory.mypics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;

import com.quaronor.R;

public class MyPicsHeaderPresenter extends RowHeaderPresenter {

    /**
     * Reassigned on every bind, so these two fields hold the views of the holder bound most
     * recently, not one pair per row.
     */
    private TextView textView;

    private TextView countView;

    public MyPicsHeaderPresenter() {
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    public RowHeaderPresenter.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root view gets no layout parameters from parent.
        View view = inflater.inflate(R.layout.favorite_mypics_row_header, null);
        return new RowHeaderPresenter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
        View rootView = holder.view;
        countView = (TextView) rootView.findViewById(R.id.mypics_txt_count);
        textView = (TextView) rootView.findViewById(R.id.mypics_text_view);

        // A null item, a row without a header item, or a null or empty name all take the hidden
        // branch. The count view only has its visibility changed here, never its text.
        if (headerItem != null && !TextUtils.isEmpty(headerItem.getName())) {
            textView.setText(headerItem.getName());
            countView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }
}
