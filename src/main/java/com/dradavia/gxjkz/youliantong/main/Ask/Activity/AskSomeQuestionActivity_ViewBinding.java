/*
 * Connects AskSomeQuestionActivity to its layout: the constructor finds each required view under
 * source, stores it in the activity's fields, and routes clicks on the tabs, the add view and the
 * back view to onViewClicked. unbind reverses this by nulling the activity's fields and removing
 * the click listeners, and it may run only once per binding. The view* fields keep the clickable
 * views so unbind can still reach them after the activity's references are cleared.
 */
package com.dradavia.gxjkz.youliantong.main.Ask.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;

public class AskSomeQuestionActivity_ViewBinding implements Unbinder {
  private AskSomeQuestionActivity target;

  /**
   * Each view* field holds a clickable view for unbind to detach. They are set in the constructor
   * and nulled in unbind.
   */
  private View viewReceivedQuestion;

  private View viewMyQuestion;

  private View viewMyAnswer;

  private View viewCanSee;

  private View viewAdd;

  /**
   * The back view has no activity field, so this is the only reference unbind can use to clear its
   * listener.
   */
  private View viewBack;

  @UiThread
  public AskSomeQuestionActivity_ViewBinding(final AskSomeQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent from
    // the layout, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.received_question, "field 'mTvReceivedQuestion' and method 'onViewClicked'");
    target.mTvReceivedQuestion = Utils.castView(view, R.id.received_question, "field 'mTvReceivedQuestion'", TextView.class);
    viewReceivedQuestion = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable
    // step has run on the main thread, which filters out rapid repeat taps before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_question, "field 'mTvMyQuestion' and method 'onViewClicked'");
    target.mTvMyQuestion = Utils.castView(view, R.id.my_question, "field 'mTvMyQuestion'", TextView.class);
    viewMyQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_answer_question, "field 'mTvMyAnswer' and method 'onViewClicked'");
    target.mTvMyAnswer = Utils.castView(view, R.id.my_answer_question, "field 'mTvMyAnswer'", TextView.class);
    viewMyAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_can_see_question, "field 'mTvCanSee' and method 'onViewClicked'");
    target.mTvCanSee = Utils.castView(view, R.id.my_can_see_question, "field 'mTvCanSee'", TextView.class);
    viewCanSee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pager has no click handler, so it is found and cast in one step.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.add, "field 'mTvAdd'", RelativeLayout.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    AskSomeQuestionActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReceivedQuestion = null;
    target.mTvMyQuestion = null;
    target.mTvMyAnswer = null;
    target.mTvCanSee = null;
    target.mViewPager = null;
    target.mTvAdd = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewReceivedQuestion.setOnClickListener(null);
    viewReceivedQuestion = null;
    viewMyQuestion.setOnClickListener(null);
    viewMyQuestion = null;
    viewMyAnswer.setOnClickListener(null);
    viewMyAnswer = null;
    viewCanSee.setOnClickListener(null);
    viewCanSee = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
