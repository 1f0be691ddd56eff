/*
 * Binds RestMoneyDetailsIncomeFragment to its layout. The constructor finds the recyclerView view
 * in source and assigns it to the fragment. unbind releases that view and the target reference so
 * neither is held afterwards.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class RestMoneyDetailsIncomeFragment_ViewBinding implements Unbinder {
  private RestMoneyDetailsIncomeFragment target;

  @UiThread
  public RestMoneyDetailsIncomeFragment_ViewBinding(RestMoneyDetailsIncomeFragment target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a RecyclerView makes this throw, so the fault surfaces at
    // bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestMoneyDetailsIncomeFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind again throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
