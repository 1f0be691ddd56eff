/*
 * Wires PerfectPersonalDataActivity's annotated fields to views found in the given root view and
 * routes clicks on the save view to onViewClicked. The constructor fills every field and attaches
 * the click listener in one pass. unbind nulls the fields, detaches the listener and may run only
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

public class PerfectPersonalDataActivity_ViewBinding implements Unbinder {
  private PerfectPersonalDataActivity target;

  /**
   * Kept separately from the target's field so unbind can detach the click listener after the
   * target reference is cleared.
   */
  private View saveView;

  @UiThread
  public PerfectPersonalDataActivity_ViewBinding(final PerfectPersonalDataActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mEtIndustry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'mEtIndustry'", EditText.class);
    target.mEtHobby = Utils.findRequiredViewAsType(source, R.id.hobby, "field 'mEtHobby'", EditText.class);
    target.mEtLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mEtLocation'", EditText.class);
    target.mEtUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mEtUnit'", EditText.class);
    target.mEtMainProduct = Utils.findRequiredViewAsType(source, R.id.mainProduct, "field 'mEtMainProduct'", EditText.class);
    target.mEtJob = Utils.findRequiredViewAsType(source, R.id.job, "field 'mEtJob'", EditText.class);
    target.mEtBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mEtBirthday'", EditText.class);
    // The save view is looked up once and serves both as the mTvSave field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.save, "field 'mTvSave'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // does not launch the next page twice.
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
    PerfectPersonalDataActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtIndustry = null;
    target.mEtHobby = null;
    target.mEtLocation = null;
    target.mEtUnit = null;
    target.mEtMainProduct = null;
    target.mEtJob = null;
    target.mEtBirthday = null;
    target.mTvSave = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
