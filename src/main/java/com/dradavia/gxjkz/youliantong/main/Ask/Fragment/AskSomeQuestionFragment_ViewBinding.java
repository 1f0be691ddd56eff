/*
 * Connects AskSomeQuestionFragment to its inflated view: the constructor finds each required view,
 * assigns the fragment's fields, and routes clicks on the four tabs, the add button and
 * showLeftDrawLayout to onViewClicked. unbind nulls those fields and removes the listeners, and it
 * may run only once. The head image, search box and title are bound without click handlers, and
 * showLeftDrawLayout is bound with a handler but no field.
 */
package com.dradavia.gxjkz.youliantong.main.Ask.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;

public class AskSomeQuestionFragment_ViewBinding implements Unbinder {
  private AskSomeQuestionFragment target;

  private View viewReceivedQuestion;

  private View viewMyQuestion;

  private View viewMyAnswer;

  private View viewCanSee;

  private View viewAdd;

  /**
   * This is the only reference to the drawer toggle view, since the fragment has no field for it,
   * and unbind uses it to remove the listener.
   */
  private View viewShowLeftDrawLayout;

  @UiThread
  public AskSomeQuestionFragment_ViewBinding(final AskSomeQuestionFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type, so the
    // layout and the fragment's field types must stay in step.
    view = Utils.findRequiredView(source, R.id.received_question, "field 'mTvReceivedQuestion' and method 'onViewClicked'");
    target.mTvReceivedQuestion = Utils.castView(view, R.id.received_question, "field 'mTvReceivedQuestion'", TextView.class);
    viewReceivedQuestion = view;
    // The debounced listener ignores a click that comes before the previous debounced click's
    // re-enable step has run on the main thread.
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
    // The pager has no click handler, so it is found and cast in one call.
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
    // These three views have no @OnClick, so each is found and cast in a single call and no view*
    // reference is kept.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mIvHead'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.showLeftDrawLayout, "method 'onViewClicked'");
    viewShowLeftDrawLayout = view;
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
    AskSomeQuestionFragment target = this.target;
    // This throws on a second call, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReceivedQuestion = null;
    target.mTvMyQuestion = null;
    target.mTvMyAnswer = null;
    target.mTvCanSee = null;
    target.mViewPager = null;
    target.mTvAdd = null;
    // Once mIvHead is null, the null check in loadHeadImage skips the load.
    target.mIvHead = null;
    target.mEtSearch = null;
    target.mTvTitle = null;

    // The listeners are removed so the views stop referencing the fragment through the captured
    // target.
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
    viewShowLeftDrawLayout.setOnClickListener(null);
    viewShowLeftDrawLayout = null;
  }
}
