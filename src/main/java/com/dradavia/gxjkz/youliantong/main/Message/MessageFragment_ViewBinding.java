/*
 * Binds the search box, swipe-menu list, refresh layout and avatar into the fragment. Clicks on
 * the drawer and add-message views go to OnViewClicked through debouncing listeners. Those two
 * views are kept in fields so unbind can remove their listeners; unbind clears every reference and
 * throws if called twice.
 */
package com.dradavia.gxjkz.youliantong.main.Message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dradavia.gxjkz.youliantong.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View showLeftDrawLayoutView;

  private View addMessageView;

  /**
   * Every lookup is required, so a layout missing one of these ids fails here rather than later on
   * a null field.
   */
  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mIvHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.showLeftDrawLayout, "method 'OnViewClicked'");
    showLeftDrawLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_message, "method 'OnViewClicked'");
    addMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  /**
   * Nulling mEtSearch here is what makes MessageFragment.showChatList fall back to an empty query
   * for later events.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mIvHead = null;

    showLeftDrawLayoutView.setOnClickListener(null);
    showLeftDrawLayoutView = null;
    addMessageView.setOnClickListener(null);
    addMessageView = null;
  }
}
