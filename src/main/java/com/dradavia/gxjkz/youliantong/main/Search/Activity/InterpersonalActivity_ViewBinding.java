/*
 * Links an InterpersonalActivity to views found under a source view and later undoes those links.
 * The constructor looks up the chart container and the custom view and assigns them to the
 * activity's fields. It also sends clicks on back and send through debouncing listeners to
 * OnViewClicked. unbind clears the same fields and listeners.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.InterpersonalView;

public class InterpersonalActivity_ViewBinding implements Unbinder {
  private InterpersonalActivity target;

  private View viewBack;

  private View viewSend;

  @UiThread
  public InterpersonalActivity_ViewBinding(final InterpersonalActivity target, View source) {
    this.target = target;

    View view;
    target.customCurveChart1 = Utils.findRequiredViewAsType(source, R.id.customCurveChart1, "field 'customCurveChart1'", LinearLayout.class);
    target.customView = Utils.findRequiredViewAsType(source, R.id.customView, "field 'customView'", InterpersonalView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'OnViewClicked'");
    viewSend = view;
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
    InterpersonalActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customCurveChart1 = null;
    target.customView = null;

    // Listeners are removed so the back and send views stop referring to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
