/*
 * Binds EditPersonalDataActivity's fields to views looked up by id in the source view, and routes
 * clicks on the back, editPassword, editBirthday and save views to its onViewClicked. Each
 * clickable view is kept in its own field so that unbind can detach its listener. unbind clears
 * the activity's view fields and these listeners, and it can run only once: a second call finds
 * target null and throws.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class EditPersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is what marks the binding as cleared.
   */
  private EditPersonalDataActivity target;

  private View viewEditPassword;

  private View viewEditBirthday;

  private View viewSave;

  private View viewBack;

  @UiThread
  public EditPersonalDataActivity_ViewBinding(final EditPersonalDataActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mEtName'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mTvPhone'", TextView.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mTvPassword'", TextView.class);
    // A view that is both a field and a click target is found once, cast to the field's type, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.editPassword, "field 'mTvEditPassword' and method 'onViewClicked'");
    target.mTvEditPassword = Utils.castView(view, R.id.editPassword, "field 'mTvEditPassword'", TextView.class);
    viewEditPassword = view;
    // A debouncing listener drops a click that closely follows an earlier one, so a quick double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mEtAddress'", EditText.class);
    target.mEtIndustry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'mEtIndustry'", EditText.class);
    target.mEtHobby = Utils.findRequiredViewAsType(source, R.id.hobby, "field 'mEtHobby'", EditText.class);
    target.mEtUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mEtUnit'", EditText.class);
    target.mEtMainProduct = Utils.findRequiredViewAsType(source, R.id.mainProduct, "field 'mEtMainProduct'", EditText.class);
    target.mEtJob = Utils.findRequiredViewAsType(source, R.id.job, "field 'mEtJob'", EditText.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mTvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editBirthday, "field 'mTvEditBirthday' and method 'onViewClicked'");
    target.mTvEditBirthday = Utils.castView(view, R.id.editBirthday, "field 'mTvEditBirthday'", TextView.class);
    viewEditBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mEtSign'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.save, "field 'mTvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mIvHead'", ImageView.class);
    // The back view has no field in the activity, so only its view reference is kept, for removing
    // the listener later.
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
    EditPersonalDataActivity target = this.target;
    // Reading target first and throwing when it is null makes a second unbind fail instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mTvPhone = null;
    target.mTvPassword = null;
    target.mTvEditPassword = null;
    target.mEtAddress = null;
    target.mEtIndustry = null;
    target.mEtHobby = null;
    target.mEtUnit = null;
    target.mEtMainProduct = null;
    target.mEtJob = null;
    target.mTvBirthday = null;
    target.mTvEditBirthday = null;
    target.mEtSign = null;
    target.mTvSave = null;
    target.mIvHead = null;

    // Removing the listeners stops these views from holding a reference back to the activity
    // through the anonymous listeners.
    viewEditPassword.setOnClickListener(null);
    viewEditPassword = null;
    viewEditBirthday.setOnClickListener(null);
    viewEditBirthday = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
