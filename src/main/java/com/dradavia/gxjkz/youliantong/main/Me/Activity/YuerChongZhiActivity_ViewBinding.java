/*
 * Connects YuerChongZhiActivity to its layout. The constructor finds the amount field, pay button
 * and description by id, assigns them to the activity, and sends pay and back clicks to
 * OnViewClicked through debouncing listeners. unbind reverses this once.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class YuerChongZhiActivity_ViewBinding implements Unbinder {
  private YuerChongZhiActivity target;

  private View viewAliPay;

  private View viewBack;

  @UiThread
  public YuerChongZhiActivity_ViewBinding(YuerChongZhiActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mEtMoney'", EditText.class);
    // The pay view is both a field and a click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.aliPay, "field 'mTvAliPay' and method 'OnViewClicked'");
    target.mTvAliPay = Utils.castView(view, R.id.aliPay, "field 'mTvAliPay'", TextView.class);
    viewAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YuerChongZhiActivity target = this.target;
    // Releasing twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMoney = null;
    target.mTvAliPay = null;
    target.mTvDesc = null;

    // Removing the listeners stops the views from calling into the activity after its fields are
    // nulled.
    viewAliPay.setOnClickListener(null);
    viewAliPay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
