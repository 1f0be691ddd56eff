/*
 * Connects SecondFragment's layout to its fields and click handler. The constructor fills drawer,
 * userimage, adduser, rightcebian, sousuo, guanjianci and zhaorenlist from the source view. It
 * routes clicks on userimage, rightcebian and sousuo to SecondFragment.onClick through debouncing
 * listeners. unbind clears those fields and listeners and may run only once.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View userimageView;

  private View rightcebianView;

  private View sousuoView;

  @UiThread
  public SecondFragment_ViewBinding(final SecondFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.userimage, "field 'userimage' and method 'onClick'");
    target.userimage = Utils.castView(view, R.id.userimage, "field 'userimage'", ImageView.class);
    userimageView = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing one on
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.adduser = Utils.findRequiredViewAsType(source, R.id.adduser, "field 'adduser'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rightcebian, "field 'rightcebian' and method 'onClick'");
    target.rightcebian = Utils.castView(view, R.id.rightcebian, "field 'rightcebian'", ImageView.class);
    rightcebianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sousuo, "field 'sousuo' and method 'onClick'");
    target.sousuo = Utils.castView(view, R.id.sousuo, "field 'sousuo'", ImageView.class);
    sousuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.guanjianci = Utils.findRequiredViewAsType(source, R.id.guanjianci, "field 'guanjianci'", EditText.class);
    target.zhaorenlist = Utils.findRequiredViewAsType(source, R.id.zhaorenlist, "field 'zhaorenlist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the fragment's fields can still be cleared after this.target is set
    // to null.
    SecondFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.userimage = null;
    target.adduser = null;
    target.rightcebian = null;
    target.sousuo = null;
    target.guanjianci = null;
    target.zhaorenlist = null;

    // Removing the listeners drops the references back to the fragment that the anonymous
    // listeners hold.
    userimageView.setOnClickListener(null);
    userimageView = null;
    rightcebianView.setOnClickListener(null);
    rightcebianView = null;
    sousuoView.setOnClickListener(null);
    sousuoView = null;
  }
}
