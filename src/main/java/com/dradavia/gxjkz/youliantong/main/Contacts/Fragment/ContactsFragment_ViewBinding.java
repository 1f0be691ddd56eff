/*
 * Binds ContactsFragment's view fields and two click handlers to a given view tree, and clears
 * them again. The constructor looks up each required view by id and assigns it into the fragment,
 * keeping the two clickable views for later. unbind nulls the fragment's fields and detaches those
 * listeners. Each binding can be unbound once; a second call throws.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ContactsFragment target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View viewShowLeftDrawLayout;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View viewShowPop;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type. The string
    // names the field in that error.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.mSearchEt, "field 'mSearchEt'", EditText.class);
    target.mLlShowPop = Utils.findRequiredViewAsType(source, R.id.llShowPop, "field 'mLlShowPop'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.mIndexSideBar = Utils.findRequiredViewAsType(source, R.id.mSideBar, "field 'mIndexSideBar'", IndexSideBar.class);
    target.mLetterDialogTv = Utils.findRequiredViewAsType(source, R.id.mLetterDialogTv, "field 'mLetterDialogTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.showLeftDrawLayout, "method 'onViewClicked'");
    viewShowLeftDrawLayout = view;
    // Both views call the same onViewClicked, which tells them apart by the view it is given. The
    // debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPop, "method 'onViewClicked'");
    viewShowPop = view;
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
    ContactsFragment target = this.target;
    // Throws on a second call. BaseFragment nulls its unbinder after the first call, so it never
    // makes that second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mLlShowPop = null;
    target.recyclerView = null;
    target.mIndexSideBar = null;
    target.mLetterDialogTv = null;
    target.refreshLayout = null;
    target.mIvHead = null;

    // Removing the listeners drops their references to the fragment.
    viewShowLeftDrawLayout.setOnClickListener(null);
    viewShowLeftDrawLayout = null;
    viewShowPop.setOnClickListener(null);
    viewShowPop = null;
  }
}
