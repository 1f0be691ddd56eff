/*
 * Wires RegisterActivity to its layout. The constructor fills fourteen fields on the activity. It
 * routes clicks on seven views, including the name and label rows and the login-by-password view,
 * to the activity's single onViewClicked. The binding keeps its own references to the clickable
 * views so that unbind can detach their listeners after nulling the activity's fields. unbind can
 * run only once.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * target stays set until unbind, and unbind treats null as already unbound.
   */
  private RegisterActivity target;

  private View viewGetVerify;

  private View viewLabel;

  private View viewName;

  private View viewRegister;

  private View viewCheckbox;

  private View viewLook;

  private View viewLoginByPassword;

  /**
   * Every lookup uses a findRequired call, so a missing id or a wrong widget type in the layout
   * throws during construction instead of leaving a field null.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'mEtVerifyCode'", EditText.class);
    // The getVerify view is both stored in mTvGetVerify and given a click handler. It is found
    // once and then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.getVerify, "field 'mTvGetVerify' and method 'onViewClicked'");
    target.mTvGetVerify = Utils.castView(view, R.id.getVerify, "field 'mTvGetVerify'", TextView.class);
    viewGetVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", EditText.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.realName, "field 'mEtRealName'", EditText.class);
    target.mTvNameDesc = Utils.findRequiredViewAsType(source, R.id.nameDesc, "field 'mTvNameDesc'", TextView.class);
    // The name row is cast to LinearLayout. A layout that declares a different widget type for
    // R.id.name would make castView throw. The row itself is clickable, unlike the EditText inside
    // it.
    view = Utils.findRequiredView(source, R.id.name, "field 'mLayoutName' and method 'onViewClicked'");
    target.mLayoutName = Utils.castView(view, R.id.name, "field 'mLayoutName'", LinearLayout.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtContactsLabel = Utils.findRequiredViewAsType(source, R.id.contactsLabel, "field 'mEtContactsLabel'", EditText.class);
    target.mTvLabelDesc = Utils.findRequiredViewAsType(source, R.id.labelDesc, "field 'mTvLabelDesc'", TextView.class);
    // The label row follows the same pattern as the name row: a LinearLayout field plus a click
    // handler on the whole row.
    view = Utils.findRequiredView(source, R.id.label, "field 'mLayoutLabel' and method 'onViewClicked'");
    target.mLayoutLabel = Utils.castView(view, R.id.label, "field 'mLayoutLabel'", LinearLayout.class);
    viewLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'mEtInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.register, "field 'mTvRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox click is routed to onViewClicked as well, so the activity reacts to each toggle
    // through the same dispatcher as the buttons.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCbLook' and method 'onViewClicked'");
    target.mCbLook = Utils.castView(view, R.id.checkbox, "field 'mCbLook'", CheckBox.class);
    viewCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look, "field 'mLlLook' and method 'onViewClicked'");
    target.mLlLook = Utils.castView(view, R.id.look, "field 'mLlLook'", LinearLayout.class);
    viewLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // login_by_password has only a handler and no field, so the binding's stored view is its sole
    // reference.
    view = Utils.findRequiredView(source, R.id.login_by_password, "method 'onViewClicked'");
    viewLoginByPassword = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen activity fields are nulled before the listeners are removed. From here on the
    // listeners are reached only through the binding's own stored views.
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mTvGetVerify = null;
    target.mEtPassword = null;
    target.mEtRealName = null;
    target.mTvNameDesc = null;
    target.mLayoutName = null;
    target.mEtContactsLabel = null;
    target.mTvLabelDesc = null;
    target.mLayoutLabel = null;
    target.mEtInviteCode = null;
    target.mTvRegister = null;
    target.mCbLook = null;
    target.mLlLook = null;

    // Each of the seven clickable views has its listener cleared and its reference dropped.
    // Together with the nulled fields, this leaves no link from the binding to the layout.
    viewGetVerify.setOnClickListener(null);
    viewGetVerify = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewLabel.setOnClickListener(null);
    viewLabel = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewCheckbox.setOnClickListener(null);
    viewCheckbox = null;
    viewLook.setOnClickListener(null);
    viewLook = null;
    viewLoginByPassword.setOnClickListener(null);
    viewLoginByPassword = null;
  }
}
