/*
 * Connects FindUserMessageActivity's fifteen view fields to its layout and sends clicks on the
 * avatar, phone, chat and back views to onViewClicked, matching the ids in that method's @OnClick.
 * The constructor looks up each view in source and fails fast if one is missing or of the wrong
 * class. unbind clears the fields and the four listeners, and may run only once.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class FindUserMessageActivity_ViewBinding implements Unbinder {
  private FindUserMessageActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View userIconView;
  private View phoneView;
  private View chatView;

  private View backView;

  @UiThread
  public FindUserMessageActivity_ViewBinding(FindUserMessageActivity target, View source) {
    this.target = target;

    // The avatar is both a field and a click target, so the view is kept, cast to ImageView for
    // the field and given a listener.
    userIconView = Utils.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onViewClicked'");
    target.userIcon = Utils.castView(userIconView, R.id.user_icon, "field 'userIcon'", ImageView.class);
    // Each debouncing listener drops rapid repeated taps and passes the tapped view to
    // onViewClicked, which switches on its id.
    userIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.biaoqian = Utils.findRequiredViewAsType(source, R.id.biaoqian, "field 'biaoqian'", TextView.class);
    phoneView = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(phoneView, R.id.phone, "field 'phone'", TextView.class);
    phoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chushengriqi = Utils.findRequiredViewAsType(source, R.id.chushengriqi, "field 'chushengriqi'", TextView.class);
    target.zhiwu = Utils.findRequiredViewAsType(source, R.id.zhiwu, "field 'zhiwu'", TextView.class);
    target.hangye = Utils.findRequiredViewAsType(source, R.id.hangye, "field 'hangye'", TextView.class);
    target.danwei = Utils.findRequiredViewAsType(source, R.id.danwei, "field 'danwei'", TextView.class);
    target.zhuyinchanping = Utils.findRequiredViewAsType(source, R.id.zhuyinchanping, "field 'zhuyinchanping'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.xingquaihao = Utils.findRequiredViewAsType(source, R.id.xingquaihao, "field 'xingquaihao'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mTvAddress'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mTvLabel'", TextView.class);
    // The profile container, which onUserFound makes visible after a successful lookup.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    chatView = Utils.findRequiredView(source, R.id.chat, "field 'mTvChat' and method 'onViewClicked'");
    target.mTvChat = Utils.castView(chatView, R.id.chat, "field 'mTvChat'", TextView.class);
    chatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back needs only a click handler, with no field.
    backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindUserMessageActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.name = null;
    target.biaoqian = null;
    target.phone = null;
    target.chushengriqi = null;
    target.zhiwu = null;
    target.hangye = null;
    target.danwei = null;
    target.zhuyinchanping = null;
    target.email = null;
    target.xingquaihao = null;
    target.mTvAddress = null;
    target.mTvLabel = null;
    target.layout = null;
    target.mTvChat = null;

    // Removing the listeners drops their captured reference to the activity.
    userIconView.setOnClickListener(null);
    userIconView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
