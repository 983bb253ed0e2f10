/*
 * Binds SplashScreen's two views. The constructor looks each one up in source by id and assigns it
 * to the target's field, throwing a message that names the field if the view is missing or has the
 * wrong type. unbind clears both fields.
 */
package com.quaronor.Ui.Activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronor.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.splash_frame_container, "field 'mFragmentContainer'", FrameLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
    target.mImageView = null;
  }
}
