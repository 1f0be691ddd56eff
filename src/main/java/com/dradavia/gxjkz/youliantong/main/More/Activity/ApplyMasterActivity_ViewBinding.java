/*
 * Connects ApplyMasterActivity's annotated fields and click handler to the inflated layout, and
 * undoes that in unbind. The constructor looks up each id in source, stores the views in the
 * activity's fields, and routes taps on showPop, submit, back and layout_industry to OnViewClicked
 * through debouncing listeners. The four clickable views are kept here so unbind can remove their
 * listeners after it has nulled the activity's fields.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class ApplyMasterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private ApplyMasterActivity mTarget;

  /**
   * The four clickable views are held only so unbind can detach their listeners.
   */
  private View mShowPopView;

  private View mSubmitView;

  private View mBackView;

  private View mIndustryView;

  /**
   * findRequiredView fails when an id is missing from source, so the layout must contain every id
   * used here.
   */
  @UiThread
  public ApplyMasterActivity_ViewBinding(final ApplyMasterActivity target, View source) {
    mTarget = target;

    View view;
    target.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'mTvIndustry'", TextView.class);
    target.mEtLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mEtLocation'", EditText.class);
    target.mEtAchievement = Utils.findRequiredViewAsType(source, R.id.achievement, "field 'mEtAchievement'", EditText.class);
    target.mEtSpecialty = Utils.findRequiredViewAsType(source, R.id.specialty, "field 'mEtSpecialty'", EditText.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mEtMoney'", EditText.class);
    // showPop and submit each serve as both a field and a click target, so a single lookup feeds
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.showPop, "field 'mRlShowPop' and method 'OnViewClicked'");
    target.mRlShowPop = Utils.castView(view, R.id.showPop, "field 'mRlShowPop'", RelativeLayout.class);
    mShowPopView = view;
    // DebouncingOnClickListener drops a tap that comes right after another one, so a fast double
    // tap reaches OnViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEtTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mEtTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mTvSubmit' and method 'OnViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.submit, "field 'mTvSubmit'", TextView.class);
    mSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mEtName'", EditText.class);
    // back and layout_industry have no field; they are looked up only so the listener can be
    // attached.
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_industry, "method 'OnViewClicked'");
    mIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMasterActivity target = mTarget;
    // A second call throws, because the first one already set mTarget to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mTvIndustry = null;
    target.mEtLocation = null;
    target.mEtAchievement = null;
    target.mEtSpecialty = null;
    target.mEtMoney = null;
    target.mRlShowPop = null;
    target.recyclerView = null;
    target.mEtTime = null;
    target.mTvSubmit = null;
    target.mEtName = null;

    mShowPopView.setOnClickListener(null);
    mShowPopView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mIndustryView.setOnClickListener(null);
    mIndustryView = null;
  }
}
