/*
 * Pads every RecyclerView item with a fixed top gap and half the horizontal gap on each side,
 * leaving the bottom at zero.
 */
package com.quaronor.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int topSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int topSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);

        // Two neighbours' halves add up: a spacing of 20 gives 10 per side, so 20 between items
        // and 10 at the outer edges; an odd 15 truncates to 7 per side.
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;
        outRect.bottom = 0;
        outRect.top = topSpacing;
    }
}
