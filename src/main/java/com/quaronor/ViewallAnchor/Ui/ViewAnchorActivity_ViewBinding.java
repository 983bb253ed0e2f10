/*
 * Connects ViewAnchorActivity's view fields to the layout's views by id and routes clicks on the
 * five header icons to the activity's click handlers. The constructor does all the lookups and
 * listener wiring at once. unbind undoes the wiring, and it can run only once per instance.
 */
package com.quaronor.ViewallAnchor.Ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronor.R;

public class ViewAnchorActivity_ViewBinding implements Unbinder {
    private ViewAnchorActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View viewNotification;

    private View viewSearch;

    private View viewSetting;

    private View viewWatchHistory;

    private View viewBookmark;

    /**
     * Each lookup fails with the quoted description if the id is missing from source or has the
     * wrong type, so a layout without any of these ids fails here.
     */
    public ViewAnchorActivity_ViewBinding(ViewAnchorActivity target, View source) {
        this.target = target;

        View view;
        target.mGridTextView = Utils.findRequiredViewAsType(source, R.id.tv_gridview_title, "field 'mGridTextView'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_view_all, "field 'mGridView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.ivNotification, "field 'mImgNotification' and method 'OnclickNotification'");
        target.mImgNotification = Utils.castView(view, R.id.ivNotification, "field 'mImgNotification'", ImageView.class);
        viewNotification = view;
        // A debouncing listener merges rapid repeated clicks into a single doClick, so one press
        // opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnclickNotification();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'search_orb' and method 'OnClickSearch'");
        target.search_orb = Utils.castView(view, R.id.iv_search, "field 'search_orb'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSetting, "field 'setting' and method 'onClickSettings'");
        target.setting = Utils.castView(view, R.id.ivSetting, "field 'setting'", ImageView.class);
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivwatchhistory, "field 'watchhistory' and method 'onClickHistory'");
        target.watchhistory = Utils.castView(view, R.id.ivwatchhistory, "field 'watchhistory'", ImageView.class);
        viewWatchHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivbookmark, "field 'bookmark' and method 'OnclickBookMark'");
        target.bookmark = Utils.castView(view, R.id.ivbookmark, "field 'bookmark'", ImageView.class);
        viewBookmark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnclickBookMark();
            }
        });
        // This icon gets a field only; it has no click listener and needs no entry in unbind.
        target.IndiaToday = Utils.findRequiredViewAsType(source, R.id.ivIndiatoday, "field 'IndiaToday'", ImageView.class);
    }

    @Override
    public void unbind() {
        ViewAnchorActivity target = this.target;
        // target is nulled below, so a second call fails here rather than clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbinding; the grid and
        // title have no listeners to detach.
        target.mGridTextView = null;
        target.mGridView = null;
        target.mImgNotification = null;
        target.search_orb = null;
        target.setting = null;
        target.watchhistory = null;
        target.bookmark = null;
        target.IndiaToday = null;

        // Only the five header icons had click listeners attached, so only they are cleared here.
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
