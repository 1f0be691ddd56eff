/*
 * Binds MyQrCodeActivity's QR image (id hongbaogif) and send layout, and routes clicks on these
 * and on the back view to onViewClicked through debouncing listeners. The three clickable views
 * are kept so that unbind can detach their listeners after clearing the two fields. A second
 * unbind throws, because target is already null.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
  private MyQrCodeActivity target;

  private View viewQrCode;

  private View viewSend;

  private View viewBack;

  @UiThread
  public MyQrCodeActivity_ViewBinding(final MyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // The image field and its click listener share one lookup. In chat mode the activity disables
    // this view, and a disabled view does not deliver clicks to this listener.
    view = Utils.findRequiredView(source, R.id.hongbaogif, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.hongbaogif, "field 'imageView'", ImageView.class);
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", RelativeLayout.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back has no field in the activity, only a listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.send = null;

    // Each kept view loses its listener before its reference is dropped.
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
