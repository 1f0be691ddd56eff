/*
 * Binds MyQuestionDetailsActivity's views and click handlers to an already inflated layout. The
 * constructor fills each view field by resource id. For the delayed, stop, addAsk, back and share
 * views, it also sets a debounced listener that forwards the click to the activity's
 * OnViewClicked. Those five views are kept in binder fields so unbind() can remove their listeners
 * after clearing the activity's view fields. unbind() works once and fails on a second call.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.MyGridView;

public class MyQuestionDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(). Its null value is how a repeated unbind()
   * is detected.
   */
  private MyQuestionDetailsActivity target;

  /**
   * Holds the clickable views only so unbind() can detach their listeners. Back and share have no
   * field on the activity, so these are their only references.
   */
  private View viewDelayed;

  private View viewStop;

  private View viewAddAsk;

  private View viewBack;

  private View viewShare;

  /**
   * `target` is final because the anonymous listeners capture it. The constructor must run on the
   * main thread with `source` as the root of the inflated layout.
   */
  @UiThread
  public MyQuestionDetailsActivity_ViewBinding(final MyQuestionDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'mTvQuestion'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mTvMoney'", TextView.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.join, "field 'mTvJoin'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mTvComment'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
    // The delayed view is looked up once and then used twice: cast into the mTvDelayed field, and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.delayed, "field 'mTvDelayed' and method 'OnViewClicked'");
    target.mTvDelayed = Utils.castView(view, R.id.delayed, "field 'mTvDelayed'", TextView.class);
    viewDelayed = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession.
    // Each click that gets through reaches the shared OnViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // The stop view follows the same pattern: stored as mTvStop and routed to OnViewClicked.
    view = Utils.findRequiredView(source, R.id.stop, "field 'mTvStop' and method 'OnViewClicked'");
    target.mTvStop = Utils.castView(view, R.id.stop, "field 'mTvStop'", TextView.class);
    viewStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // Plain lookups with no listener. A missing id or wrong view class throws immediately, so the
    // layout must contain every one of these ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mIvHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvQuestionTime = Utils.findRequiredViewAsType(source, R.id.question_time, "field 'mTvQuestionTime'", TextView.class);
    // addAsk is bound the same way as delayed and stop: field plus click forwarding.
    view = Utils.findRequiredView(source, R.id.addAsk, "field 'mTvAddAsk' and method 'OnViewClicked'");
    target.mTvAddAsk = Utils.castView(view, R.id.addAsk, "field 'mTvAddAsk'", TextView.class);
    viewAddAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.wuren = Utils.findRequiredViewAsType(source, R.id.wuren, "field 'wuren'", TextView.class);
    target.layout_comment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layout_comment'", LinearLayout.class);
    // Back and share are looked up only to attach listeners. No activity field receives them.
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'OnViewClicked'");
    viewShare = view;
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
    MyQuestionDetailsActivity target = this.target;
    // A second unbind() fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree.
    target.ll_parent = null;
    target.mTvQuestion = null;
    target.mTvMoney = null;
    target.mTvJoin = null;
    target.mTvComment = null;
    target.mTvTime = null;
    target.mTvDelayed = null;
    target.mTvStop = null;
    target.recyclerView = null;
    target.gridView = null;
    target.ll_layout = null;
    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvQuestionTime = null;
    target.mTvAddAsk = null;
    target.wuren = null;
    target.layout_comment = null;

    // Removing each listener cuts the view-to-activity link, so a click after unbind() can no
    // longer reach OnViewClicked. The view reference is then cleared.
    viewDelayed.setOnClickListener(null);
    viewDelayed = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewAddAsk.setOnClickListener(null);
    viewAddAsk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
