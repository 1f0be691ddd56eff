/*
 * Connects the contact picker's letter overlay, list, receiver line and index side bar to
 * ContactsListForRedPackActivity. Clicks on back and submit go to that activity's onViewClicked.
 * The constructor finds and casts each view by id and attaches debouncing click listeners. It
 * keeps the back and submit views so unbind can detach them. unbind clears the activity's four
 * view fields, removes both listeners and throws if the bindings were already cleared.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;

public class ContactsListForRedPackActivity_ViewBinding implements Unbinder {
  private ContactsListForRedPackActivity target;

  private View backView;
  private View submitView;

  /**
   * The layout must contain a ListView at listView and an IndexSideBar at index, or lookup fails
   * here with a message naming the field.
   */
  @UiThread
  public ContactsListForRedPackActivity_ViewBinding(final ContactsListForRedPackActivity target,
      View source) {
    this.target = target;

    target.mTvLetter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'mTvLetter'", TextView.class);
    target.mLvContacts = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mLvContacts'", ListView.class);
    target.mTvShowReceiver = Utils.findRequiredViewAsType(source, R.id.show_receiver, "field 'mTvShowReceiver'", TextView.class);
    target.mIndexSideBar = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexSideBar'", IndexSideBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // Debouncing keeps a quick double tap on submit from running the result or chat branch twice.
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
    ContactsListForRedPackActivity target = this.target;
    // target doubles as the already-unbound flag, so a second call throws instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLetter = null;
    target.mLvContacts = null;
    target.mTvShowReceiver = null;
    target.mIndexSideBar = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
