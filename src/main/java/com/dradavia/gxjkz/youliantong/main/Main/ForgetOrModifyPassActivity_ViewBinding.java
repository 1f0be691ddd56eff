/*
 * Binds ForgetOrModifyPassActivity's three input fields and its get-code and submit views from a
 * root view, and sends clicks on those two views and on back to onViewClicked. Each required-view
 * lookup throws if its id is missing or the view has another type, so the layout must hold all six
 * ids. unbind clears the activity fields and the listeners, and may run only once per binding.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class ForgetOrModifyPassActivity_ViewBinding implements Unbinder {
  private ForgetOrModifyPassActivity target;

  /**
   * These three views are kept only so unbind can detach the listeners set in the constructor.
   */
  private View getVerifyView;

  private View submitView;

  private View backView;

  @UiThread
  public ForgetOrModifyPassActivity_ViewBinding(final ForgetOrModifyPassActivity activity,
      View source) {
    target = activity;

    View view;
    activity.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'mEtVerifyCode'", EditText.class);
    activity.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", EditText.class);
    activity.mEtPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerify, "field 'mTvGetVerify' and method 'onViewClicked'");
    activity.mTvGetVerify = Utils.castView(view, R.id.getVerify, "field 'mTvGetVerify'", TextView.class);
    getVerifyView = view;
    // DebouncingOnClickListener drops a second click that arrives before the next frame, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'mTvSubmit' and method 'onViewClicked'");
    activity.mTvSubmit = Utils.castView(view, R.id.submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Back has no field on the activity; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetOrModifyPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail the null check above.
    this.target = null;

    target.mEtVerifyCode = null;
    target.mEtPassword = null;
    target.mEtPhone = null;
    target.mTvGetVerify = null;
    target.mTvSubmit = null;

    getVerifyView.setOnClickListener(null);
    getVerifyView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
