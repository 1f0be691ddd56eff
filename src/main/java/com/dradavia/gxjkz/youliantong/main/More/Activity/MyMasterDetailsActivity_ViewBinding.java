/*
 * Connects MyMasterDetailsActivity to its layout. The constructor finds each required view by id
 * in the root view and assigns it to the activity's field. It attaches click listeners to submit,
 * the industry row, revoke and back, and all of them forward to the single OnViewClicked, which
 * tells them apart by view id. The four clickable views are also kept here so unbind can detach
 * their listeners after clearing the activity's fields. A view that is missing or of the wrong
 * type makes the lookup throw, and the message names the field or method.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.MyGridView;

public class MyMasterDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on null to detect a repeat call.
   */
  private MyMasterDetailsActivity target;

  private View revokeView;

  private View industryLayoutView;

  private View submitView;

  private View backView;

  @UiThread
  public MyMasterDetailsActivity_ViewBinding(final MyMasterDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'mTvIndustry'", TextView.class);
    target.mEtSpecialty = Utils.findRequiredViewAsType(source, R.id.specialty, "field 'mEtSpecialty'", EditText.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mEtMoney'", EditText.class);
    // One lookup serves both the field and the click binding, so the view that is cast and the
    // view that gets the listener are the same object.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mTvSubmit' and method 'OnViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener ignores rapid repeat clicks before calling OnViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_industry, "field 'mLayoutIndustry' and method 'OnViewClicked'");
    target.mLayoutIndustry = Utils.castView(view, R.id.layout_industry, "field 'mLayoutIndustry'", LinearLayout.class);
    industryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    // mRlShowPop gets no listener; the activity uses it only as the anchor for the industry popup.
    target.mRlShowPop = Utils.findRequiredViewAsType(source, R.id.showPop, "field 'mRlShowPop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.revoke, "field 'mTvRevoke' and method 'OnViewClicked'");
    target.mTvRevoke = Utils.castView(view, R.id.revoke, "field 'mTvRevoke'", TextView.class);
    revokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    target.mTvPermins = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvPermins'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    // Back has only a click binding and no field on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMasterDetailsActivity target = this.target;
    // A second unbind call throws here, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeat call is detected even if a later
    // step fails.
    this.target = null;

    target.mTvIndustry = null;
    target.mEtSpecialty = null;
    target.mEtMoney = null;
    target.mTvSubmit = null;
    target.mLayoutIndustry = null;
    target.mRlShowPop = null;
    target.mTvRevoke = null;
    target.mTvPermins = null;
    target.gridView = null;

    // Removing the listeners means these views no longer hold the anonymous classes that reference
    // the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    industryLayoutView.setOnClickListener(null);
    industryLayoutView = null;
    revokeView.setOnClickListener(null);
    revokeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
