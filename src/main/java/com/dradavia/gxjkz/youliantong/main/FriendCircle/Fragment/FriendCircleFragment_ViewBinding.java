/*
 * Binds FriendCircleFragment's header views and click handling to an inflated layout. The
 * constructor looks up each id, stores five views on the fragment and attaches debouncing
 * listeners to five clickable views. Every listener forwards to the single OnViewClicked method,
 * which switches on the view id. The binding keeps its own references to the clickable views so
 * unbind can detach their listeners; unbind may run at most once, since a second call throws.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;

public class FriendCircleFragment_ViewBinding implements Unbinder {
  private FriendCircleFragment target;

  /**
   * Held only so unbind can remove the listener. The showLeftDrawLayout and publish views further
   * down have no fragment field at all, only these references.
   */
  private View viewSystem;

  private View viewContacts;

  private View viewAttention;

  private View viewShowLeftDrawLayout;

  private View viewPublish;

  @UiThread
  public FriendCircleFragment_ViewBinding(final FriendCircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing and puts the description string in the
    // message, so a layout lacking any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.system, "field 'mTvSystem' and method 'OnViewClicked'");
    target.mTvSystem = Utils.castView(view, R.id.system, "field 'mTvSystem'", TextView.class);
    viewSystem = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession. It passes the
    // clicked view on, and OnViewClicked switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts, "field 'mTvContacts' and method 'OnViewClicked'");
    target.mTvContacts = Utils.castView(view, R.id.contacts, "field 'mTvContacts'", TextView.class);
    viewContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention, "field 'mTvAttention' and method 'OnViewClicked'");
    target.mTvAttention = Utils.castView(view, R.id.attention, "field 'mTvAttention'", TextView.class);
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // The pager and the avatar are looked up and cast in one step; they get no click listeners.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mIvHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.showLeftDrawLayout, "method 'OnViewClicked'");
    viewShowLeftDrawLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish, "method 'OnViewClicked'");
    viewPublish = view;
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
    FriendCircleFragment target = this.target;
    // A null target marks a completed unbind, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first. FriendCircleFragment.loadHeadImage checks mIvHead for
    // null, so it becomes a no-op after this.
    target.mTvSystem = null;
    target.mTvContacts = null;
    target.mTvAttention = null;
    target.viewPager = null;
    target.mIvHead = null;

    // Detaches every listener, so these views no longer hold a reference back to the fragment.
    viewSystem.setOnClickListener(null);
    viewSystem = null;
    viewContacts.setOnClickListener(null);
    viewContacts = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewShowLeftDrawLayout.setOnClickListener(null);
    viewShowLeftDrawLayout = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
