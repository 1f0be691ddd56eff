package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;

/**
 * Binds ContactsActivity's view fields and routes clicks on showPop and back to OnViewClicked.
 */
public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  private View showPopView;

  private View backView;

  @UiThread
  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    target.mIndexSideBar = b_2.a(source, R.id.sb_index_letter, "field 'mIndexSideBar'", IndexSideBar.class);
    target.mLetterDialogTv = b_2 .a(source, R.id.tv_letter_dialog, "field 'mLetterDialogTv'", TextView.class);
    target.recyclerView = b_2 .a(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.mSearchEt = b_2 .a(source, R.id.search, "field 'mSearchEt'", EditText.class);
    target.refreshLayout = b_2 .a(source, R.id.swipe_ly, "field 'refreshLayout'", SmartRefreshLayout.class);
    // showPop is both a field and a click target. back is only a click target, with no field.
    view = b_2 .a(source, R.id.showPop, "field 'mLlShowPop' and method 'OnViewClicked'");
    target.mLlShowPop = b_2 .b(view, R.id.showPop, "field 'mLlShowPop'", RelativeLayout.class);
    showPopView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = b_2 .a(source, R.id.back, "method 'OnViewClicked'");
    backView = view;
    view.setOnClickListener(new a_2() {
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
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexSideBar = null;
    target.mLetterDialogTv = null;
    target.recyclerView = null;
    target.mSearchEt = null;
    target.refreshLayout = null;
    target.mLlShowPop = null;

    // Listeners are cleared so the views no longer hold the activity through the click callbacks.
    showPopView.setOnClickListener(null);
    showPopView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
