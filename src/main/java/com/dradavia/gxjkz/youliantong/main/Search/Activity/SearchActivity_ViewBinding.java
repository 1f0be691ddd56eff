/*
 * Connects the search screen's layout to SearchActivity. The constructor looks up each required
 * view in the given root, stores most of them in the activity's fields, and routes clicks on six
 * views to the activity's single onViewClicked handler through debouncing listeners. The clicked
 * views are also kept here so that unbind can later remove their listeners. The constructor runs
 * on the UI thread before unbind, and unbind may run only once, because a second call throws.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * These clickable views are kept only so that unbind can detach their listeners; back, check and
   * the filter view have no activity field at all.
   */
  private View viewLeft;

  private View viewRight;

  private View viewModifyInfo;

  private View viewBack;

  private View viewCheck;

  private View viewSearchFilter;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that failure message.
    target.mRlShowPop = Utils.findRequiredViewAsType(source, R.id.rl_show_pop, "field 'mRlShowPop'", RelativeLayout.class);
    // This is a two-step lookup for views that are both stored and clickable: the view is found
    // once, cast for the field, and then given its listener on the same object.
    view = Utils.findRequiredView(source, R.id.left, "field 'mTvLeft' and method 'onViewClicked'");
    target.mTvLeft = Utils.castView(view, R.id.left, "field 'mTvLeft'", TextView.class);
    viewLeft = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession. Every clickable view
    // passes itself to onViewClicked, so the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.right, "field 'mTvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.searchHistoryLayout, "field 'mLayoutHistory'", LinearLayout.class);
    target.mLvFindUser = Utils.findRequiredViewAsType(source, R.id.findUserList, "field 'mLvFindUser'", ListView.class);
    target.bg_to_modify_info_layout = Utils.findRequiredViewAsType(source, R.id.bg_to_modify_info_layout, "field 'bg_to_modify_info_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bg_to_modify_info, "field 'bg_to_modify_info' and method 'onViewClicked'");
    target.bg_to_modify_info = Utils.castView(view, R.id.bg_to_modify_info, "field 'bg_to_modify_info'", ImageView.class);
    viewModifyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back, check and the filter view are wired for clicks only; no activity field refers to them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check, "method 'onViewClicked'");
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_shaixuan, "method 'onViewClicked'");
    viewSearchFilter = view;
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
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views once the binding
    // ends.
    target.mRlShowPop = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.rl_parent = null;
    target.mEtSearch = null;
    target.recyclerView = null;
    target.mLayoutHistory = null;
    target.mLvFindUser = null;
    target.bg_to_modify_info_layout = null;
    target.bg_to_modify_info = null;

    // Listeners are removed before the views are dropped, because each anonymous listener captures
    // the activity and would keep it reachable from the views.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewModifyInfo.setOnClickListener(null);
    viewModifyInfo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewSearchFilter.setOnClickListener(null);
    viewSearchFilter = null;
  }
}
