/*
 * Binds CustomInterpersonalActivity to its layout for Butter Knife. The custom view is stored in
 * the activity's customView field, and clicks on the back, save and history views go through a
 * debouncing listener to OnViewClicked. unbind may run only once; it clears the field and the
 * three listeners.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.CustomInterpersonalView;

public class CustomInterpersonalActivity_ViewBinding implements Unbinder {
  private CustomInterpersonalActivity target;

  private View viewBack;

  private View viewSave;

  private View viewHistory;

  @UiThread
  public CustomInterpersonalActivity_ViewBinding(CustomInterpersonalActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes these lookups throw, so the layout must contain all
    // four ids.
    target.customView = Utils.findRequiredViewAsType(source, R.id.customView, "field 'customView'", CustomInterpersonalView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'OnViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'OnViewClicked'");
    viewHistory = view;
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
    CustomInterpersonalActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customView = null;

    // Removing the listeners drops the views' references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
  }
}
