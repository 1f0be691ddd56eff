/*
 * Connects and clears the single imageView field of HongbaoGifactivity. It follows the same
 * one-shot pattern: one lookup in the constructor, one permitted unbind.
 */
package com.dradavia.gxjkz.youliantong.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class HongbaoGifactivity_ViewBinding implements Unbinder {
  private HongbaoGifactivity target;

  @UiThread
  public HongbaoGifactivity_ViewBinding(HongbaoGifactivity target, View source) {
    this.target = target;

    // This throws if hongbaogif is missing from the source hierarchy or is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.hongbaogif, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HongbaoGifactivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
