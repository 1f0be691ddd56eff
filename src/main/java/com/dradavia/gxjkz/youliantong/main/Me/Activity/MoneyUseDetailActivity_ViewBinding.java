/*
 * Binds MoneyUseDetailActivity's recyclerView and title to the views with the same ids, and sends
 * clicks on the back view to OnViewClicked. unbind clears those two fields and the listener, and
 * it throws if called a second time.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class MoneyUseDetailActivity_ViewBinding implements Unbinder {
  private MoneyUseDetailActivity target;

  private View viewBack;

  @UiThread
  public MoneyUseDetailActivity_ViewBinding(final MoneyUseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout without either id fails at binding time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    viewBack = view;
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
    MoneyUseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvTitle = null;

    // Only the back view was given a listener, so it is the only one detached.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
