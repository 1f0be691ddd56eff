/*
 * Wires the wallet screen's back, red_package and rest_money views to
 * MyWalletActivity.onViewClicked, which must tell the three apart by view id. The constructor runs
 * once on the UI thread against the inflated layout, and unbind undoes it and may run only once.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View viewBack;

  private View viewRedPackage;

  private View viewRestMoney;

  /**
   * Each lookup throws, naming onViewClicked, if the id is absent from the layout, so this binding
   * and the layout must change together.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_package, "method 'onViewClicked'");
    viewRedPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rest_money, "method 'onViewClicked'");
    viewRestMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here instead of touching listeners already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the reference its anonymous listener keeps to target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRedPackage.setOnClickListener(null);
    viewRedPackage = null;
    viewRestMoney.setOnClickListener(null);
    viewRestMoney = null;
  }
}
