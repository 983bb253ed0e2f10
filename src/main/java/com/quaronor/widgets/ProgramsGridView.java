package com.quaronor.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;

/**
 * Card grid of the menu screens; the hosts set the column count.
 */
public class ProgramsGridView extends VerticalGridView {

    public ProgramsGridView(Context context) {
        super(context);
    }

    public ProgramsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgramsGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
