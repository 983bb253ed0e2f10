/*
 * Connects NotificationActivity's annotated fields and click handlers to the views of its inflated
 * layout. The constructor finds each required view by id and casts it to the field's type. For the
 * five header icons it also keeps the view and installs a click listener that calls the matching
 * handler method. unbind clears every bound field and listener in one pass and can run only once.
 */
package com.quaronor.notifications.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.NonOverlappingLinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaronor.R;

/**
 * Keeps the target and the five clickable views so unbind can detach their listeners later.
 */
public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View viewBookmark;

  private View viewSetting;

  private View viewSearch;

  private View viewNotification;

  private View viewWatchHistory;

  /**
   * Each findRequired call throws, naming the field, when its id is missing, so every listed id
   * must exist in source. Clickable views are found once, cast, stored and then given their
   * listener, so the field and the listener share one view instance.
   */
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.mNotificaitonCount = Utils.findRequiredViewAsType(source, R.id.txt_notification_count, "field 'mNotificaitonCount'", TextView.class);
    target.mTxtNodata = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mTxtNodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivNotification, "field 'mImgNotification' and method 'OnclickNotification'");
    target.mImgNotification = Utils.castView(view, R.id.ivNotification, "field 'mImgNotification'", ImageView.class);
    viewNotification = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a rapid double press calls the handler once.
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
    target.IndiaToday = Utils.findRequiredViewAsType(source, R.id.ivIndiatoday, "field 'IndiaToday'", ImageView.class);
    target.mNotificoanLinearLayout = Utils.findRequiredViewAsType(source, R.id.li_notificaion, "field 'mNotificoanLinearLayout'", LinearLayout.class);
    target.listParentLayout = Utils.findRequiredViewAsType(source, R.id.ll_listrow, "field 'listParentLayout'", NonOverlappingLinearLayout.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.notificaiton_horizantal_scroll, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second call throw instead of running twice. The method then
    // nulls the activity's fields and removes the click listeners, so the views no longer hold the
    // activity through them.
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificaitonCount = null;
    target.mTxtNodata = null;
    target.mImgNotification = null;
    target.search_orb = null;
    target.setting = null;
    target.watchhistory = null;
    target.bookmark = null;
    target.IndiaToday = null;
    target.mNotificoanLinearLayout = null;
    target.listParentLayout = null;
    target.mHorizontalScrollView = null;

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
