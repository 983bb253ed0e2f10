/*
 * Connects VideoListTabFragment's container FrameLayout for ButterKnife: the constructor finds the
 * required view and stores it on the fragment, and unbind clears it and drops the fragment
 * reference.
 */
package com.quaronor.favorites.video.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronor.R;

public class VideoListTabFragment_ViewBinding implements Unbinder {
  private VideoListTabFragment target;

  public VideoListTabFragment_ViewBinding(VideoListTabFragment target, View source) {
    this.target = target;

    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.anchor_list_frame_layout, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VideoListTabFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
  }
}
