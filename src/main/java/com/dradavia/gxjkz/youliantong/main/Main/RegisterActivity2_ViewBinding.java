/*
 * Wires RegisterActivity2 to its layout. The constructor looks up the six views the activity
 * declares and stores them in its fields. It routes clicks on five of those views to the
 * activity's onViewClicked. unbind undoes both steps and can run only once per binding.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class RegisterActivity2_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind. unbind uses a null value here to detect a
   * second call.
   */
  private RegisterActivity2 target;

  private View viewRegister;

  private View viewGetVerifyCode;

  private View viewCheckBox;

  private View viewBack;

  private View viewLook;

  @UiThread
  public RegisterActivity2_ViewBinding(final RegisterActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // These three fields get no click listener, because RegisterActivity2 attaches text watchers
    // to them itself.
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.tel, "", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'mEtInviteCode'", EditText.class);
    // For views that need both a field and a click handler, the view is found once, cast for the
    // field, and kept in a binding field so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.register, "field 'mTvRegister'", TextView.class);
    viewRegister = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
    // re-enables it, so a fast double tap on register sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_verifyCode, "field 'mTvGetVerifyCode' and method 'onViewClicked'");
    target.mTvGetVerifyCode = Utils.castView(view, R.id.get_verifyCode, "field 'mTvGetVerifyCode'", TextView.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBox, "field 'mCb' and method 'onViewClicked'");
    target.mCb = Utils.castView(view, R.id.checkBox, "field 'mCb'", CheckBox.class);
    viewCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back and look views have no field in the activity, only a click handler, so the stored
    // View is the only way to detach their listeners later.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look, "method 'onViewClicked'");
    viewLook = view;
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
    RegisterActivity2 target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so the activity no longer holds references to the
    // views once unbound.
    target.mEtTel = null;
    target.mEtVerifyCode = null;
    target.mEtInviteCode = null;
    target.mTvRegister = null;
    target.mTvGetVerifyCode = null;
    target.mCb = null;

    // Listeners are removed through the binding's own stored views, since the target fields are
    // already null and back and look never had fields.
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewCheckBox.setOnClickListener(null);
    viewCheckBox = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLook.setOnClickListener(null);
    viewLook = null;
  }
}
