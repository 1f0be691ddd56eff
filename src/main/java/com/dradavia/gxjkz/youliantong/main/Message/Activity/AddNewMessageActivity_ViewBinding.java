/*
 * Binds the activity's RecyclerView, content EditText and name TextView. It also wires the
 * add-receiver, back, send and image views to OnViewClicked through debouncing click listeners.
 * Those four clickable views are kept in fields so unbind can detach their listeners; unbind then
 * clears every reference and refuses a second call.
 */
package com.dradavia.gxjkz.youliantong.main.Message.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class AddNewMessageActivity_ViewBinding implements Unbinder {
  private AddNewMessageActivity target;

  private View addReceiverView;

  private View backView;

  private View sendView;

  private View imageView;

  /**
   * Each lookup is required, so a layout lacking any of these ids fails here instead of leaving a
   * null field to break later.
   */
  @UiThread
  public AddNewMessageActivity_ViewBinding(final AddNewMessageActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view before its reference is stored in the matching
    // field for unbind.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.circle_share_comment_content, "field 'mEtContent'", EditText.class);
    target.all_name = Utils.findRequiredViewAsType(source, R.id.all_name, "field 'all_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_receiver, "method 'OnViewClicked'");
    addReceiverView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // reaches OnViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_share_comment_send, "method 'OnViewClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "method 'OnViewClicked'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  /**
   * Clears target first, so a second call throws; then it nulls the injected fields and removes
   * each of the four click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddNewMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mEtContent = null;
    target.all_name = null;

    addReceiverView.setOnClickListener(null);
    addReceiverView = null;
    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
