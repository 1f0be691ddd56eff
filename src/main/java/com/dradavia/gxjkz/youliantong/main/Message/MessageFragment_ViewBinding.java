package com.dradavia.gxjkz.youliantong.main.Message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dradavia.gxjkz.youliantong.R;

/**
 * Binds views and click handlers by id to MessageFragment; unbind() undoes this exactly once.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View showLeftDrawLayoutView;

  private View addMessageView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = b_2.a(source, R.id.search, "field 'mEtSearch'", EditText.class);
    target.recyclerView = b_2.a(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = b_2.a(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mIvHead = b_2.a(source, R.id.head, "field 'mIvHead'", ImageView.class);
    // Both clickable views call the same OnViewClicked, which switches on the view id.
    view = b_2.a(source, R.id.showLeftDrawLayout, "method 'OnViewClicked'");
    showLeftDrawLayoutView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = b_2.a(source, R.id.add_message, "method 'OnViewClicked'");
    addMessageView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mIvHead = null;

    // Listeners are cleared so the views no longer hold the fragment through the click handlers.
    showLeftDrawLayoutView.setOnClickListener(null);
    showLeftDrawLayoutView = null;
    addMessageView.setOnClickListener(null);
    addMessageView = null;
  }
}
