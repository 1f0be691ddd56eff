/*
 * Binds FriendCircleSystemFragment's list, refresh layout and parent container by id to an
 * inflated layout, with no click handlers.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradavia.gxjkz.youliantong.R;

public class FriendCircleSystemFragment_ViewBinding implements Unbinder {
  private FriendCircleSystemFragment target;

  @UiThread
  public FriendCircleSystemFragment_ViewBinding(FriendCircleSystemFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleSystemFragment target = this.target;
    // A second unbind throws. After unbind the fragment's refreshLayout is null, which makes
    // onCirclesLoaded and onCirclesAppended drop their results.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_parent = null;
  }
}
