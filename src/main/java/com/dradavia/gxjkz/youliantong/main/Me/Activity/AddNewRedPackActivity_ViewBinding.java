/*
 * Connects the red-packet creation screen's views to the fields of the AddNewRedPackActivity
 * passed in. It also routes clicks from nine views to that activity's single onViewClicked method,
 * which tells them apart by the clicked view's id. The constructor looks up each view by id in the
 * source view and casts it to the field's type. For each clickable view it installs a
 * DebouncingOnClickListener that forwards the clicked view, and keeps the view in a private field
 * so unbind can detach that listener later. unbind may run only once after construction: it clears
 * the target's fields, removes each listener and drops every reference it holds.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class AddNewRedPackActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private AddNewRedPackActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the type-selection layouts and
   * back have no activity field of their own.
   */
  private View addReceiverView;
  private View timeView;
  private View publishView;
  private View backView;
  private View birthdayLayoutView;
  private View rewardLayoutView;
  private View houseLayoutView;
  private View weddingLayoutView;
  private View otherLayoutView;

  /**
   * Must run on the UI thread with a source view whose layout contains every id below; a missing
   * id or a view of another type fails here, and the message names the field or method so the
   * failing binding can be found.
   */
  @UiThread
  public AddNewRedPackActivity_ViewBinding(final AddNewRedPackActivity target, View source) {
    this.target = target;

    target.mIvCircleBirthday = Utils.findRequiredViewAsType(source, R.id.circle_birthday, "field 'mIvCircleBirthday'", ImageView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mTvBirthday'", TextView.class);
    target.mIvCircleReward = Utils.findRequiredViewAsType(source, R.id.circle_reward, "field 'mIvCircleReward'", ImageView.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'mTvReward'", TextView.class);
    target.mIvCircleHouse = Utils.findRequiredViewAsType(source, R.id.circle_house, "field 'mIvCircleHouse'", ImageView.class);
    target.mTvHouse = Utils.findRequiredViewAsType(source, R.id.house, "field 'mTvHouse'", TextView.class);
    target.mIvCircleWedding = Utils.findRequiredViewAsType(source, R.id.circle_wedding, "field 'mIvCircleWedding'", ImageView.class);
    target.mTvWedding = Utils.findRequiredViewAsType(source, R.id.wedding, "field 'mTvWedding'", TextView.class);
    target.mIvCircleOther = Utils.findRequiredViewAsType(source, R.id.circle_other, "field 'mIvCircleOther'", ImageView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.other, "field 'mTvOther'", TextView.class);
    target.mTvReceiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'mTvReceiver'", TextView.class);
    View view;
    // Add-receiver, time and publish each need both a field and a click handler, so the view is
    // found once, then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.add_receiver, "field 'mTvAddReceiver' and method 'onViewClicked'");
    target.mTvAddReceiver = Utils.castView(view, R.id.add_receiver, "field 'mTvAddReceiver'", TextView.class);
    addReceiverView = view;
    // The debouncing listener passes on only the first of clicks that arrive close together, so
    // double taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mEtMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.time, "field 'mTvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mEtDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.publish, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = Utils.castView(view, R.id.publish, "field 'mTvPublish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and the five type layouts are bound for clicks only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_birthday, "method 'onViewClicked'");
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reward, "method 'onViewClicked'");
    rewardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_house, "method 'onViewClicked'");
    houseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wedding, "method 'onViewClicked'");
    weddingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_other, "method 'onViewClicked'");
    otherLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call super so these references are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddNewRedPackActivity target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCircleBirthday = null;
    target.mTvBirthday = null;
    target.mIvCircleReward = null;
    target.mTvReward = null;
    target.mIvCircleHouse = null;
    target.mTvHouse = null;
    target.mIvCircleWedding = null;
    target.mTvWedding = null;
    target.mIvCircleOther = null;
    target.mTvOther = null;
    target.mTvReceiver = null;
    target.mTvAddReceiver = null;
    target.mEtMoney = null;
    target.mTvTime = null;
    target.mEtDesc = null;
    target.mTvPublish = null;

    // Listeners are cleared before the references are dropped; otherwise the views would still
    // hold anonymous listeners that reference the activity.
    addReceiverView.setOnClickListener(null);
    addReceiverView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    backView.setOnClickListener(null);
    backView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
    rewardLayoutView.setOnClickListener(null);
    rewardLayoutView = null;
    houseLayoutView.setOnClickListener(null);
    houseLayoutView = null;
    weddingLayoutView.setOnClickListener(null);
    weddingLayoutView = null;
    otherLayoutView.setOnClickListener(null);
    otherLayoutView = null;
  }
}
