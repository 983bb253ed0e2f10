/*
 * Paints the frame with a rounded GradientDrawable, whose colour callers set later.
 */
package com.quaronor.notifications.customviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame drawn as a rounded bubble in one colour.
 */
public class BubbleLayout extends FrameLayout {
    private final GradientDrawable bubble = new GradientDrawable();

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The corner radius is 8 dp in pixels, which is 16 px at density 2.0.
        bubble.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(bubble);
    }

    public void setBubbleColor(int color) {
        // The drawable is the background itself, so changing its colour and invalidating the view
        // repaints the bubble.
        bubble.setColor(color);
        invalidate();
    }
}
