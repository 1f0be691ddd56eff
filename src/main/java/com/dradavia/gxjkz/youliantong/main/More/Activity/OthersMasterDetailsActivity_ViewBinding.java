/*
 * Connects OthersMasterDetailsActivity to its layout. The constructor looks up each required view
 * in the root, stores it on the activity, and sends clicks on the consult text and the back button
 * to OnViewClicked. unbind clears those fields and both listeners, and it may run only once. A
 * required view that is absent or of another type makes the lookup throw, and the message names
 * the field.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.MyGridView;

public class OthersMasterDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings are already cleared.
   */
  private OthersMasterDetailsActivity target;

  /**
   * Kept only so unbind can remove the consult listener.
   */
  private View consultView;

  private View backView;

  @UiThread
  public OthersMasterDetailsActivity_ViewBinding(final OthersMasterDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mTvMoney'", TextView.class);
    target.mTvAllTime = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'mTvAllTime'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mTvLabel'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mTvAddress'", TextView.class);
    // The assignment inside the call stores the looked-up view in view before the cast. As a
    // result, the listener below goes on the same view that mTvConsult holds.
    target.mTvConsult = Utils.castView(view = Utils.findRequiredView(source, R.id.consult, "field 'mTvConsult' and method 'OnViewClicked'"), R.id.consult, "field 'mTvConsult'", TextView.class);
    consultView = view;
    // Consult clicks go to the same OnViewClicked as back, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    // Each id is found on its own in the root, so the order of these lookups does not affect the
    // result.
    target.mTvAccess = Utils.findRequiredViewAsType(source, R.id.access, "field 'mTvAccess'", TextView.class);
    target.mTvZan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'mTvZan'", TextView.class);
    target.mTvCai = Utils.findRequiredViewAsType(source, R.id.cai, "field 'mTvCai'", TextView.class);
    target.mTvChengjiu = Utils.findRequiredViewAsType(source, R.id.chengjiu, "field 'mTvChengjiu'", TextView.class);
    target.mTvTechang = Utils.findRequiredViewAsType(source, R.id.techang, "field 'mTvTechang'", TextView.class);
    target.mTvHangye = Utils.findRequiredViewAsType(source, R.id.hangye, "field 'mTvHangye'", TextView.class);
    target.mTvZhiwu = Utils.findRequiredViewAsType(source, R.id.zhiwu, "field 'mTvZhiwu'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    // layout is the container that the activity reveals once the profile arrives.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // Back is bound to the click handler only; the activity has no field for it.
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
    OthersMasterDetailsActivity target = this.target;
    // A second unbind call throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvMoney = null;
    target.mTvAllTime = null;
    target.mTvLabel = null;
    target.mTvAddress = null;
    target.mTvConsult = null;
    target.mTvAccess = null;
    target.mTvZan = null;
    target.mTvCai = null;
    target.mTvChengjiu = null;
    target.mTvTechang = null;
    target.mTvHangye = null;
    target.mTvZhiwu = null;
    target.gridView = null;
    // All sixteen fields assigned in the constructor are cleared, so the activity no longer refers
    // to these views.
    target.layout = null;

    // Removing the listeners drops the anonymous classes that refer back to the activity.
    consultView.setOnClickListener(null);
    consultView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
