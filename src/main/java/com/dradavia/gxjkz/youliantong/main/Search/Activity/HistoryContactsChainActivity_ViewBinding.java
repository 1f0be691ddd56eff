/*
 * Binds HistoryContactsChainActivity's recyclerView field and sends debounced back-button clicks
 * to its OnViewClicked. unbind clears the field and the listener, and throws if called a second
 * time.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dradavia.gxjkz.youliantong.R;

public class HistoryContactsChainActivity_ViewBinding implements Unbinder {
  private HistoryContactsChainActivity target;

  private View backView;

  @UiThread
  public HistoryContactsChainActivity_ViewBinding(HistoryContactsChainActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    // Back has no field, so its view is kept only to detach the listener in unbind.
    backView = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryContactsChainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
