/*
 * Attaches SearchActivity to the five shared header icons. For each id the constructor finds the
 * view under source, casts it to ImageView, writes it into the activity's matching field and sets
 * a click listener that calls the activity's handler. unbind reverses this in two steps: it first
 * nulls the activity's fields, then removes each listener through the View references saved here.
 * It therefore relies on the constructor having completed for all five icons.
 */
package com.quaronor.Ui.Activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronor.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind swaps it to null before clearing, so any
     * later call throws.
     */
    private SearchActivity target;

    private View viewSettings;
    private View viewWatchHistory;
    private View viewBookmark;
    private View viewSearch;
    private View viewNotification;

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout under source; the text
        // passed in names the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.ivSetting, "field 'title_settings' and method 'onClickSettings'");
        target.title_settings = Utils.castView(view, R.id.ivSetting, "field 'title_settings'", ImageView.class);
        viewSettings = view;
        // Anonymous listeners capture the final target parameter, which is why unbind must remove
        // them; the debouncing base ignores clicks that arrive before the previous click's
        // re-enable step runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivwatchhistory, "field 'title_watchhistory' and method 'onClickHistory'");
        target.title_watchhistory = Utils.castView(view, R.id.ivwatchhistory, "field 'title_watchhistory'", ImageView.class);
        viewWatchHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivbookmark, "field 'title_bookmark' and method 'OnclickBookMark'");
        target.title_bookmark = Utils.castView(view, R.id.ivbookmark, "field 'title_bookmark'", ImageView.class);
        viewBookmark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnclickBookMark();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'title_search' and method 'OnClickSearch'");
        target.title_search = Utils.castView(view, R.id.iv_search, "field 'title_search'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNotification, "field 'title_notification' and method 'OnclickNotification'");
        target.title_notification = Utils.castView(view, R.id.ivNotification, "field 'title_notification'", ImageView.class);
        viewNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnclickNotification();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) {
            // Guards against a second unbind, which would otherwise reach the View fields already
            // set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title_settings = null;
        target.title_watchhistory = null;
        target.title_bookmark = null;
        target.title_search = null;
        target.title_notification = null;

        // Each View field is read to remove its listener before it is set to null, so this order
        // must be kept.
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewWatchHistory.setOnClickListener(null);
        viewWatchHistory = null;
        viewBookmark.setOnClickListener(null);
        viewBookmark = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewNotification.setOnClickListener(null);
        viewNotification = null;
    }
}
