/*
 * Ties RestMoneyDetailsExpenditureFragment to its layout. Construction looks up the recyclerView
 * view in source and writes it into the fragment. unbind nulls both that field and the stored
 * target so the fragment stops holding the view.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class RestMoneyDetailsExpenditureFragment_ViewBinding implements Unbinder {
  private RestMoneyDetailsExpenditureFragment target;

  @UiThread
  public RestMoneyDetailsExpenditureFragment_ViewBinding(
      RestMoneyDetailsExpenditureFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks the id or the view has another type, so errors show up at
    // binding rather than later in initView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestMoneyDetailsExpenditureFragment target = this.target;
    // Only one unbind is allowed; the second finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
