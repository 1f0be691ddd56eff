/*
 * Connects the Alipay binding screen's two input fields and binding button to
 * BindingAliPayActivity. It sends clicks on the binding button and on back to that activity's
 * OnViewClicked. The constructor finds and casts each view by id and attaches debouncing click
 * listeners, keeping the clicked views so unbind can detach them. unbind nulls the activity's
 * fields, removes both listeners and throws if called again.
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

public class BindingAliPayActivity_ViewBinding implements Unbinder {
  private BindingAliPayActivity target;

  private View bindingView;
  private View backView;

  /**
   * Requires a layout with the account_number, binding, name and back ids and matching view types;
   * otherwise lookup fails with a message naming the field.
   */
  @UiThread
  public BindingAliPayActivity_ViewBinding(final BindingAliPayActivity target, View source) {
    this.target = target;

    target.mEtAccoutNum = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'mEtAccoutNum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.binding, "field 'mTvBinding' and method 'OnViewClicked'");
    target.mTvBinding = Utils.castView(view, R.id.binding, "field 'mTvBinding'", TextView.class);
    bindingView = view;
    // Debouncing means a quick second tap on the binding button does not start a second profile
    // update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    backView = view;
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
    BindingAliPayActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccoutNum = null;
    target.mTvBinding = null;
    target.mEtName = null;

    bindingView.setOnClickListener(null);
    bindingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
