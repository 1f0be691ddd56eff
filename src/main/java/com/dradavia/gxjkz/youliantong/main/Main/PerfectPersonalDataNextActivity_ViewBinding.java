/*
 * Wires PerfectPersonalDataNextActivity's annotated fields to views in the given root view and
 * sends clicks on the birthday and save views to the same onViewClicked method. That method
 * switches on the view id. unbind clears the fields, detaches both listeners and may run only
 * once.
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

public class PerfectPersonalDataNextActivity_ViewBinding implements Unbinder {
  private PerfectPersonalDataNextActivity target;

  /**
   * birthdayView and saveView are held so unbind can remove their click listeners after the target
   * is cleared.
   */
  private View birthdayView;

  private View saveView;

  @UiThread
  public PerfectPersonalDataNextActivity_ViewBinding(
      final PerfectPersonalDataNextActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mEtUnit'", EditText.class);
    target.mEtMainProduct = Utils.findRequiredViewAsType(source, R.id.mainProduct, "field 'mEtMainProduct'", EditText.class);
    target.mEtJob = Utils.findRequiredViewAsType(source, R.id.job, "field 'mEtJob'", EditText.class);
    // The birthday view is both the mTvBirthday field and a click source; castView checks it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.birthday, "field 'mTvBirthday' and method 'onViewClicked'");
    target.mTvBirthday = Utils.castView(view, R.id.birthday, "field 'mTvBirthday'", TextView.class);
    birthdayView = view;
    // Both listeners call the same target method, so onViewClicked must tell the clicks apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.save, "field 'mTvSave'", TextView.class);
    saveView = view;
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
    PerfectPersonalDataNextActivity target = this.target;
    // Nulling target right after the check makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUnit = null;
    target.mEtMainProduct = null;
    target.mEtJob = null;
    target.mTvBirthday = null;
    target.mTvSave = null;

    // Listeners are removed after the fields are nulled; the views held here are unaffected by
    // clearing the target.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
