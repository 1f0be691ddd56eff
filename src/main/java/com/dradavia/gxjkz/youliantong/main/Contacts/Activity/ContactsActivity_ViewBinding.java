/*
 * Binds ContactsActivity's annotated view fields to views in the given layout and wires the back
 * and showPop views to OnViewClicked through debounced click listeners. unbind nulls those fields
 * and removes the listeners, and a second call throws because the target has already been cleared.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  private View showPopView;

  private View backView;

  @UiThread
  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // the wrong type, so a layout change surfaces at bind time.
    target.mIndexSideBar = Utils.findRequiredViewAsType(source, R.id.sb_index_letter, "field 'mIndexSideBar'", IndexSideBar.class);
    target.mLetterDialogTv = Utils.findRequiredViewAsType(source, R.id.tv_letter_dialog, "field 'mLetterDialogTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchEt'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The showPop view serves both as a bound field and as a click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.showPop, "field 'mLlShowPop' and method 'OnViewClicked'");
    target.mLlShowPop = Utils.castView(view, R.id.showPop, "field 'mLlShowPop'", RelativeLayout.class);
    showPopView = view;
    // Debouncing drops clicks that arrive too close together, so a fast double tap does not open
    // the menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    backView = view;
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
    ContactsActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexSideBar = null;
    target.mLetterDialogTv = null;
    target.recyclerView = null;
    target.mSearchEt = null;
    target.refreshLayout = null;
    target.mLlShowPop = null;

    // Listeners are removed so the views no longer hold references that reach the activity after
    // unbinding.
    showPopView.setOnClickListener(null);
    showPopView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
