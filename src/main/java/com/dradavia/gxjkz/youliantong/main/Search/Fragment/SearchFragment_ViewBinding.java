/*
 * Connects the showLeftDrawLayout view to SearchFragment.onViewClicked and removes that link on
 * unbind. The constructor fails if the view is missing from the source layout.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View showLeftDrawLayoutView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.showLeftDrawLayout, "method 'onViewClicked'");
    showLeftDrawLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    showLeftDrawLayoutView.setOnClickListener(null);
    showLeftDrawLayoutView = null;
  }
}
