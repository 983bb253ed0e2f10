/*
 * A leanback vertical grid that, when inflated from XML, lays out search results in three columns
 * sized to their content.
 */
package com.quaronor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;

public class SearchResultGridView extends VerticalGridView {

    public SearchResultGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureColumns();
    }

    public void configureColumns(){
        setNumColumns(3);
        // WRAP_CONTENT lets each column take its items' width instead of a fixed pixel width.
        setColumnWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
