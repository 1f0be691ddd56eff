/*
 * Connects the five view fields of DialogContentActivity to views in a source hierarchy, and
 * disconnects them again. The constructor resolves each id once. unbind clears the fields and the
 * stored target, so it can run only once per binding.
 */
package com.dradavia.gxjkz.youliantong.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class DialogContentActivity_ViewBinding implements Unbinder {
  private DialogContentActivity target;

  @UiThread
  public DialogContentActivity_ViewBinding(DialogContentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // the quoted field name appears in that error.
    target.userimg = Utils.findRequiredViewAsType(source, R.id.userimg, "field 'userimg'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.didian = Utils.findRequiredViewAsType(source, R.id.didian, "field 'didian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogContentActivity target = this.target;
    // A second unbind finds target already nulled and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userimg = null;
    target.username = null;
    target.time = null;
    target.text = null;
    target.didian = null;
  }
}
