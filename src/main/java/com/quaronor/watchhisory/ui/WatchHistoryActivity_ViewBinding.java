/*
 * Connects WatchHistoryActivity's fields to views in source by id and type, and unbind only drops
 * the reference to the activity.
 */
package com.quaronor.watchhisory.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronor.R;

public class WatchHistoryActivity_ViewBinding implements Unbinder {
    private WatchHistoryActivity target;

    public WatchHistoryActivity_ViewBinding(WatchHistoryActivity target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in the message, when its id is missing or
        // the view has another type. All eight views must therefore be in the layout set in
        // onCreate.
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.watch_history_container, "field 'mFragmentContainer'", FrameLayout.class);
        target.txtManageVideo = Utils.findRequiredViewAsType(source, R.id.history_txt_manage_video, "field 'txtManageVideo'", TextView.class);
        target.mSettingIcon = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'mSettingIcon'", ImageView.class);
        target.mWatchHistoryIcon = Utils.findRequiredViewAsType(source, R.id.ivwatchhistory, "field 'mWatchHistoryIcon'", ImageView.class);
        target.mBookMarkIcon = Utils.findRequiredViewAsType(source, R.id.ivbookmark, "field 'mBookMarkIcon'", ImageView.class);
        target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mSearchIcon'", ImageView.class);
        target.mNotificationIcon = Utils.findRequiredViewAsType(source, R.id.ivNotification, "field 'mNotificationIcon'", ImageView.class);
        target.mTxtNoResultFound = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'mTxtNoResultFound'", TextView.class);
    }

    @Override
    public void unbind() {
        // The activity's fields keep their views after this.
        target = null;
    }
}
