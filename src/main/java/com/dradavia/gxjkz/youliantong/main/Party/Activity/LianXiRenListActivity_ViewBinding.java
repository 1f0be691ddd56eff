/*
 * Connects LianXiRenListActivity's view fields to its layout: the constructor looks up six views
 * by id under the given root view and assigns them with the expected type. A missing view or one
 * of the wrong type makes findRequiredViewAsType fail, with the field name in its message. unbind
 * nulls the same fields and forgets the target, so it may be called only once per binding.
 */
package com.dradavia.gxjkz.youliantong.main.Party.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;

public class LianXiRenListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private LianXiRenListActivity target;

  @UiThread
  public LianXiRenListActivity_ViewBinding(LianXiRenListActivity target, View source) {
    this.target = target;

    target.mIndexSideBar = Utils.findRequiredViewAsType(source, R.id.sb_index_letter, "field 'mIndexSideBar'", IndexSideBar.class);
    target.mContactsLv = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'mContactsLv'", ListView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.fanhui, "field 'mRlBack'", RelativeLayout.class);
    target.mRlSave = Utils.findRequiredViewAsType(source, R.id.queding, "field 'mRlSave'", RelativeLayout.class);
    target.yuyuliebiao = Utils.findRequiredViewAsType(source, R.id.yuyuliebiao, "field 'yuyuliebiao'", TextView.class);
    target.mLetterDialogTv = Utils.findRequiredViewAsType(source, R.id.tv_letter_dialog, "field 'mLetterDialogTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LianXiRenListActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexSideBar = null;
    target.mContactsLv = null;
    target.mRlBack = null;
    target.mRlSave = null;
    target.yuyuliebiao = null;
    target.mLetterDialogTv = null;
  }
}
