/*
 * Fills FavoriteMainActivity's tab strip field from a given view and drops the activity reference
 * on unbind; ButterKnife.bind finds this class by its _ViewBinding name suffix.
 */
package com.quaronor.favorites;

import android.view.View;

import butterknife.Unbinder;

import com.quaronor.R;
import com.google.android.material.tabs.TabLayout;

public class FavoriteMainActivity_ViewBinding implements Unbinder {
    private FavoriteMainActivity target;

    public FavoriteMainActivity_ViewBinding(FavoriteMainActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists or if that view is not a TabLayout.
        target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.favorite_tab, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
