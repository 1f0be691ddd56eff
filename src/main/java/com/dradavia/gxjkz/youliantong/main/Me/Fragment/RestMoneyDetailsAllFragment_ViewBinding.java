/*
 * Connects RestMoneyDetailsAllFragment to its inflated layout. The constructor finds the
 * recyclerView view in source and stores it in the fragment's field, and unbind clears that field
 * again.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class RestMoneyDetailsAllFragment_ViewBinding implements Unbinder {
  private RestMoneyDetailsAllFragment target;

  @UiThread
  public RestMoneyDetailsAllFragment_ViewBinding(RestMoneyDetailsAllFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView, so a
    // mismatched layout fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestMoneyDetailsAllFragment target = this.target;
    // A second unbind fails fast because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
