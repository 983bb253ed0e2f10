/*
 * A leanback vertical grid that keeps all of its parent's scrolling and focus behaviour and adds
 * only a switch for its visibility.
 */
package com.quaronor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

/**
 * The vertical menu list; toggleDrawer shows or hides it.
 */
public class VerticalNavigationView extends VerticalGridView {

    public VerticalNavigationView(Context context) {
        super(context);
    }

    public VerticalNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void toggleDrawer(boolean open) {
        // Closing uses GONE, so the list also gives up its layout space instead of only becoming
        // invisible.
        setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
