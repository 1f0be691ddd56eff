/*
 * Connects WalletWithdrawalsActivity to its layout. The constructor looks up each required view by
 * id in the source view, stores it in the activity's fields, and routes clicks on the withdraw,
 * back and all views to OnViewClicked through debouncing listeners. It keeps its own references to
 * the three clickable views so that unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class WalletWithdrawalsActivity_ViewBinding implements Unbinder {
  private WalletWithdrawalsActivity target;

  /**
   * Held only so unbind can remove the click listener; viewBack and viewAll serve the same
   * purpose.
   */
  private View viewWithdrawals;

  private View viewBack;

  private View viewAll;

  @UiThread
  public WalletWithdrawalsActivity_ViewBinding(WalletWithdrawalsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAccountNum = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'mTvAccountNum'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mEtMoney'", EditText.class);
    // The withdraw view is both a bound field and a click target, so it is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.aliPayWithdrawals, "field 'mTvWithdrawals' and method 'OnViewClicked'");
    target.mTvWithdrawals = Utils.castView(view, R.id.aliPayWithdrawals, "field 'mTvWithdrawals'", TextView.class);
    viewWithdrawals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.mLayoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'mLayoutDesc'", LinearLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all, "method 'OnViewClicked'");
    viewAll = view;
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
    WalletWithdrawalsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAccountNum = null;
    target.mEtMoney = null;
    target.mTvWithdrawals = null;
    target.mLayoutDesc = null;
    target.mTvDesc = null;

    // Clearing the listeners stops these views from calling back into the activity once its fields
    // are nulled.
    viewWithdrawals.setOnClickListener(null);
    viewWithdrawals = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
  }
}
