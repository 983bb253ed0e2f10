/*
 * Wires SearchViewAllActivity's fields to views found under a source view and forwards clicks on
 * five header icons to its click methods. Each lookup requires the view to exist with the given
 * type and fails with the quoted description otherwise. The five clickable views are kept so
 * unbind can detach their listeners. unbind also nulls every bound field and may be called once
 * only.
 */
package com.quaronor.SearchViewAll.Ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronor.R;

public class SearchViewAllActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private SearchViewAllActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View viewNotification;
    private View viewSearch;
    private View viewSetting;
    private View viewWatchHistory;
    private View viewBookmark;

    public SearchViewAllActivity_ViewBinding(final SearchViewAllActivity target, View source) {
        this.target = target;

        // Fails, naming the field in the message, if the id is absent or the view is not a
        // TextView.
        target.mGridTextView = Utils.findRequiredViewAsType(source, R.id.tv_gridview_title, "field 'mGridTextView'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_view_all1, "field 'mGridView'", GridView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivNotification, "field 'mImgNotification' and method 'OnclickNotification'");
        target.mImgNotification = Utils.castView(view, R.id.ivNotification, "field 'mImgNotification'", ImageView.class);
        viewNotification = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid
        // repeats do not call the handler again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnclickNotification();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'search_orb' and method 'OnClickSearch'");
        target.search_orb = Utils.castView(view, R.id.iv_search, "field 'search_orb'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSetting, "field 'setting' and method 'onClickSettings'");
        target.setting = Utils.castView(view, R.id.ivSetting, "field 'setting'", ImageView.class);
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivwatchhistory, "field 'watchhistory' and method 'onClickHistory'");
        target.watchhistory = Utils.castView(view, R.id.ivwatchhistory, "field 'watchhistory'", ImageView.class);
        viewWatchHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivbookmark, "field 'bookmark' and method 'OnclickBookMark'");
        target.bookmark = Utils.castView(view, R.id.ivbookmark, "field 'bookmark'", ImageView.class);
        viewBookmark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnclickBookMark();
            }
        });
        // Bound without a click listener, so no reference is kept for unbind.
        target.IndiaToday = Utils.findRequiredViewAsType(source, R.id.ivIndiatoday, "field 'BrandLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        SearchViewAllActivity target = this.target;
        // A second unbind fails here instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call.
        this.target = null;

        target.mGridTextView = null;
        target.mGridView = null;
        target.mImgNotification = null;
        target.search_orb = null;
        target.setting = null;
        target.watchhistory = null;
        target.bookmark = null;
        target.IndiaToday = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes.
        viewNotification.setOnClickListener(null);
        viewNotification = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewWatchHistory.setOnClickListener(null);
        viewWatchHistory = null;
        viewBookmark.setOnClickListener(null);
        viewBookmark = null;
    }
}
