/*
 * Connects PartyFragment to its inflated layout for Butter Knife. The constructor finds each
 * required view by id, stores the three TextViews and the pager in the fragment's fields, and
 * routes clicks on four views to onViewClicked. unbind undoes this once, clearing the fragment
 * fields and every click listener so the view tree no longer refers back to the fragment.
 */
package com.dradavia.gxjkz.youliantong.main.Party.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;

public class PartyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PartyFragment target;

  private View viewAppointing;

  private View viewFinish;

  private View viewAdd;

  /**
   * Kept only so its listener can be removed later; the fragment has no field for this view.
   */
  private View viewShowLeftDrawLayout;

  @UiThread
  public PartyFragment_ViewBinding(PartyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string is what
    // that error reports.
    view = Utils.findRequiredView(source, R.id.appointing, "field 'mTvAppointing' and method 'onViewClicked'");
    target.mTvAppointing = Utils.castView(view, R.id.appointing, "field 'mTvAppointing'", TextView.class);
    viewAppointing = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.finish, "field 'mTvFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.add, "field 'mTvAdd'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager is bound as a field but gets no click listener.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.showLeftDrawLayout, "method 'onViewClicked'");
    viewShowLeftDrawLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAppointing = null;
    target.mTvFinish = null;
    target.mTvAdd = null;
    target.mViewPager = null;

    // Listeners are removed so the views stop holding anonymous classes that reference the
    // fragment.
    viewAppointing.setOnClickListener(null);
    viewAppointing = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewShowLeftDrawLayout.setOnClickListener(null);
    viewShowLeftDrawLayout = null;
  }
}
