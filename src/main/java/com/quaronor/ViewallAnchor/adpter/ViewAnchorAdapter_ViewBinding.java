/*
 * Binds the adapter's playicon field to the ImageView with id viewall_play_icon_focused under a
 * source view, and clears the field on unbind.
 */
package com.quaronor.ViewallAnchor.adpter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronor.R;

public class ViewAnchorAdapter_ViewBinding implements Unbinder {
  private ViewAnchorAdapter target;

  public ViewAnchorAdapter_ViewBinding(ViewAnchorAdapter target, View source) {
    this.target = target;

    target.playicon = Utils.findRequiredViewAsType(source, R.id.viewall_play_icon_focused, "field 'playicon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewAnchorAdapter target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playicon = null;
  }
}
