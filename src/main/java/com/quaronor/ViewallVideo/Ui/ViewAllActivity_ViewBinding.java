/*
 * Binds fields of a ViewAllActivity to views found under a source view and routes clicks on five
 * image views to the activity's handler methods. The constructor looks up each view by id, casts
 * it and stores it in the target's field. It keeps each clickable view in a private field so that
 * unbind can later detach its listener. unbind is meant to be called once after construction; it
 * clears the target first, so a second call throws IllegalStateException.
 */
package com.quaronor.ViewallVideo.Ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronor.R;

public class ViewAllActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind runs, and the null check in unbind relies on
   * that.
   */
  private ViewAllActivity target;

  public ViewAllActivity_ViewBinding(final ViewAllActivity target, View source) {
    this.target = target;

    target.mGridTextView = Utils.findRequiredViewAsType(source, R.id.tv_gridview_title, "field 'mGridTextView'", TextView.class);
    target.txtnocontent = Utils.findRequiredViewAsType(source, R.id.txt_nocontent, "field 'txtnocontent'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_view_all, "field 'mGridView'", GridView.class);
    View view;
    // One lookup serves both the field and the click handler, and the view is kept in
    // notificationView so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ivNotification, "field 'mImgNotification' and method 'OnclickNotification'");
    target.mImgNotification = Utils.castView(view, R.id.ivNotification, "field 'mImgNotification'", ImageView.class);
    notificationView = view;
    // Each anonymous listener captures the final target, so a view holding it keeps the activity
    // reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnclickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'search_orb' and method 'OnClickSearch'");
    target.search_orb = Utils.castView(view, R.id.iv_search, "field 'search_orb'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'setting' and method 'onClickSettings'");
    target.setting = Utils.castView(view, R.id.ivSetting, "field 'setting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivwatchhistory, "field 'watchhistory' and method 'onClickHistory'");
    target.watchhistory = Utils.castView(view, R.id.ivwatchhistory, "field 'watchhistory'", ImageView.class);
    watchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivbookmark, "field 'bookmark' and method 'OnclickBookMark'");
    target.bookmark = Utils.castView(view, R.id.ivbookmark, "field 'bookmark'", ImageView.class);
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnclickBookMark();
      }
    });
    // This view is only assigned to the field and gets no click handler, so no view reference is
    // kept for it.
    target.IndiaToday = Utils.findRequiredViewAsType(source, R.id.ivIndiatoday, "field 'IndiaToday'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later call fail at the check above,
    // rather than touching the fields again.
    this.target = null;

    target.mGridTextView = null;
    target.txtnocontent = null;
    target.mGridView = null;
    target.mImgNotification = null;
    target.search_orb = null;
    target.setting = null;
    target.watchhistory = null;
    target.bookmark = null;
    target.IndiaToday = null;

      // The listeners are removed so the views stop referencing the activity through the captured
      // target.
      notificationView.setOnClickListener(null);
      notificationView = null;

      searchView.setOnClickListener(null);
      searchView = null;

      settingView.setOnClickListener(null);
      settingView = null;

      watchHistoryView.setOnClickListener(null);
      watchHistoryView = null;

      bookmarkView.setOnClickListener(null);
      bookmarkView = null;
  }

    /**
     * These are held only so that unbind can detach the click listeners set in the constructor.
     */
    private View notificationView;
  private View searchView;
  private View settingView;
  private View watchHistoryView;
  private View bookmarkView;
}
