package com.quaronor.favorites;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host side: Robolectric's own TabHost shadow keeps tab specs in a list and adds no indicator
 * views, while a device's TabHost puts one per tab into its TabWidget. These shadows implement
 * nothing, so TabHost's and TabSpec's real code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
