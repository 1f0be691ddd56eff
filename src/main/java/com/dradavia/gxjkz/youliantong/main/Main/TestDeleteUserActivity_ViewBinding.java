/*
 * Wires TestDeleteUserActivity to its layout by filling five view fields from the source view. It
 * attaches no click handlers, because the activity sets its own listeners. unbind nulls the fields
 * and can run only once.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class TestDeleteUserActivity_ViewBinding implements Unbinder {
  private TestDeleteUserActivity target;

  @UiThread
  public TestDeleteUserActivity_ViewBinding(TestDeleteUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has a different widget type, so
    // the activity never sees a null field after binding.
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.tel, "", EditText.class);
    target.mEtType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mEtType'", EditText.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mTvDelete'", TextView.class);
    target.chongzhi = Utils.findRequiredViewAsType(source, R.id.chongzhi, "field 'chongzhi'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestDeleteUserActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTel = null;
    target.mEtType = null;
    target.mTvDelete = null;
    target.chongzhi = null;
    target.recyclerView = null;
  }
}
