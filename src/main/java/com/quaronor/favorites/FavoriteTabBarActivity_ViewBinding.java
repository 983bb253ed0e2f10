/*
 * Binds the activity's header icons for ButterKnife. The constructor finds each view by id under
 * the given root and casts it into the matching activity field. For five of the icons it also
 * installs a DebouncingOnClickListener that calls the activity's click method. unbind undoes this,
 * clearing the activity's fields and detaching the listeners, and it can run only once per
 * binding.
 */
package com.quaronor.favorites;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronor.R;

public class FavoriteTabBarActivity_ViewBinding implements Unbinder {
    private FavoriteTabBarActivity target;

    /**
     * Kept so that unbind can remove the click listeners it installed.
     */
    private View notificationButton;
    private View searchButton;
    private View settingButton;
    private View watchHistoryButton;
    private View bookmarkButton;

    public FavoriteTabBarActivity_ViewBinding(final FavoriteTabBarActivity target, View view) {
        this.target = target;

        // Reused for each lookup. The description string names the field and method, and it
        // appears in the error raised when a required view is missing.
        View focusedView;
        focusedView = Utils.findRequiredView(view, R.id.ivNotification, "field 'mImgNotification' and method 'OnclickNotification'");
        target.mImgNotification = Utils.castView(focusedView, R.id.ivNotification, "field 'mImgNotification'", ImageView.class);
        notificationButton = focusedView;
        // DebouncingOnClickListener ignores rapid repeat clicks and forwards an accepted click to
        // the activity's handler.
        notificationButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnclickNotification();
            }
        });
        focusedView = Utils.findRequiredView(view, R.id.iv_search, "field 'search_orb' and method 'OnClickSearch'");
        target.search_orb = Utils.castView(focusedView, R.id.iv_search, "field 'search_orb'", ImageView.class);
        searchButton = focusedView;
        searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickSearch();
            }
        });
        focusedView = Utils.findRequiredView(view, R.id.ivSetting, "field 'setting' and method 'onClickSettings'");
        target.setting = Utils.castView(focusedView, R.id.ivSetting, "field 'setting'", ImageView.class);
        settingButton = focusedView;
        settingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSettings();
            }
        });
        focusedView = Utils.findRequiredView(view, R.id.ivwatchhistory, "field 'watchhistory' and method 'onClickHistory'");
        target.watchhistory = Utils.castView(focusedView, R.id.ivwatchhistory, "field 'watchhistory'", ImageView.class);
        watchHistoryButton = focusedView;
        watchHistoryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHistory();
            }
        });
        focusedView = Utils.findRequiredView(view, R.id.ivbookmark, "field 'bookmark' and method 'OnclickBookMark'");
        target.bookmark = Utils.castView(focusedView, R.id.ivbookmark, "field 'bookmark'", ImageView.class);
        bookmarkButton = focusedView;
        bookmarkButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnclickBookMark();
            }
        });
        // This icon gets only a field binding: no click listener and no kept view reference.
        target.IndiaToday = Utils.findRequiredViewAsType(view, R.id.ivIndiatoday, "field 'IndiaToday'", ImageView.class);
    }

    @Override
    public void unbind() {
        FavoriteTabBarActivity target = this.target;
        // target is cleared first, so a second unbind throws IllegalStateException instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mImgNotification = null;
        target.search_orb = null;
        target.setting = null;
        target.watchhistory = null;
        target.bookmark = null;
        target.IndiaToday = null;

        // Removes the listeners from the kept views so that they no longer reference the activity.
        notificationButton.setOnClickListener(null);
        notificationButton = null;
        searchButton.setOnClickListener(null);
        searchButton = null;
        settingButton.setOnClickListener(null);
        settingButton = null;
        watchHistoryButton.setOnClickListener(null);
        watchHistoryButton = null;
        bookmarkButton.setOnClickListener(null);
        bookmarkButton = null;
    }
}
