/*
 * Connects MasterChatActivity to its layout. The constructor finds each required view by id under
 * the source view, casts it into the activity's fields, and gives five views debounced click
 * listeners that all call OnViewClicked with the clicked view. The clickable views are kept in
 * fields so unbind can detach their listeners later. unbind clears every bound field and listener,
 * and a second call throws IllegalStateException.
 */
package com.dradavia.gxjkz.youliantong.IM;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class MasterChatActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private MasterChatActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the four view fields
   * below.
   */
  private View view2131296475;

  private View view2131296365;

  private View view2131296951;

  private View view2131296329;

  private View view2131296545;

  @UiThread
  public MasterChatActivity_ViewBinding(MasterChatActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterChatActivity_ViewBinding(final MasterChatActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    // et_message is both a field and a click target, so it is found untyped first and then cast.
    view = Utils.findRequiredView(source, R.id.et_message, "field 'mEtMessage' and method 'OnViewClicked'");
    target.mEtMessage = Utils.castView(view, R.id.et_message, "field 'mEtMessage'", EditText.class);
    view2131296475 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches OnViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mIvMaster = Utils.findRequiredViewAsType(source, R.id.master, "field 'mIvMaster'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mTvDesc'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mRlCancel' and method 'OnViewClicked'");
    target.mRlCancel = Utils.castView(view, R.id.cancel, "field 'mRlCancel'", RelativeLayout.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
    // tv_send, back and image get no field, only click forwarding.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'OnViewClicked'");
    view2131296951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "method 'OnViewClicked'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterChatActivity target = this.target;
    // Checked first, so a repeated unbind fails at once instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mEtMessage = null;
    target.recyclerView = null;
    target.mIvMaster = null;
    target.mTvDesc = null;
    target.mTvTime = null;
    target.mRlCancel = null;

    // Detaching the listeners means these views no longer hold a reference back to the activity.
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
