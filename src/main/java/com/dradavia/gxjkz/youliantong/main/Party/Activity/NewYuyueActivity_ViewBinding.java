/*
 * Binds the NewYuyueActivity layout to the activity: fourteen fields on target get their views,
 * and fourteen views send their clicks to the single onViewClicked, which must branch on view id.
 * Twelve views are both field and click source, lianxiren and neirongshuoming are fields only, and
 * back and tijiao are click sources only. The constructor must run on the UI thread after the
 * layout is set, and unbind reverses every step and may run only once.
 */
package com.dradavia.gxjkz.youliantong.main.Party.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class NewYuyueActivity_ViewBinding implements Unbinder {
  private NewYuyueActivity target;

  /**
   * Each private view field keeps a clickable view so unbind can remove its listener. The fields
   * on target cannot serve for this, because back and tijiao have none and unbind clears target's
   * fields first.
   */
  private View viewDidian;

  private View viewRiqi;

  private View viewYitian;

  private View viewSantian;

  private View viewYigeyue;

  private View viewButiqian;

  private View viewYixiaoshi;

  private View viewDuifang;

  private View viewShuangfang;

  private View viewBenren;

  private View viewTianjia;

  private View viewYizhou;

  private View viewBack;

  private View viewTijiao;

  @UiThread
  public NewYuyueActivity_ViewBinding(final NewYuyueActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a TextView; the description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.didian, "field 'didian' and method 'onViewClicked'");
    target.didian = Utils.castView(view, R.id.didian, "field 'didian'", TextView.class);
    viewDidian = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riqi, "field 'riqi' and method 'onViewClicked'");
    target.riqi = Utils.castView(view, R.id.riqi, "field 'riqi'", TextView.class);
    viewRiqi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lianxiren takes no clicks, so it is looked up and typed in one call and gets no private view
    // field.
    target.lianxiren = Utils.findRequiredViewAsType(source, R.id.lianxiren, "field 'lianxiren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yitian, "field 'yitian' and method 'onViewClicked'");
    target.yitian = Utils.castView(view, R.id.yitian, "field 'yitian'", TextView.class);
    viewYitian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.santian, "field 'santian' and method 'onViewClicked'");
    target.santian = Utils.castView(view, R.id.santian, "field 'santian'", TextView.class);
    viewSantian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yigeyue, "field 'yigeyue' and method 'onViewClicked'");
    target.yigeyue = Utils.castView(view, R.id.yigeyue, "field 'yigeyue'", TextView.class);
    viewYigeyue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butiqian, "field 'butiqian' and method 'onViewClicked'");
    target.butiqian = Utils.castView(view, R.id.butiqian, "field 'butiqian'", TextView.class);
    viewButiqian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yixiaoshi, "field 'yixiaoshi' and method 'onViewClicked'");
    target.yixiaoshi = Utils.castView(view, R.id.yixiaoshi, "field 'yixiaoshi'", TextView.class);
    viewYixiaoshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // duifang, shuangfang and benren follow the same steps; each click reaches onViewClicked with
    // its own view, so the activity tells them apart only by getId.
    view = Utils.findRequiredView(source, R.id.duifang, "field 'duifang' and method 'onViewClicked'");
    target.duifang = Utils.castView(view, R.id.duifang, "field 'duifang'", TextView.class);
    viewDuifang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shuangfang, "field 'shuangfang' and method 'onViewClicked'");
    target.shuangfang = Utils.castView(view, R.id.shuangfang, "field 'shuangfang'", TextView.class);
    viewShuangfang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.benren, "field 'benren' and method 'onViewClicked'");
    target.benren = Utils.castView(view, R.id.benren, "field 'benren'", TextView.class);
    viewBenren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tianjia, "field 'tianjia' and method 'onViewClicked'");
    target.tianjia = Utils.castView(view, R.id.tianjia, "field 'tianjia'", TextView.class);
    viewTianjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // neirongshuoming is bound as an EditText, the one field not of type TextView, and takes no
    // clicks.
    target.neirongshuoming = Utils.findRequiredViewAsType(source, R.id.neirongshuoming, "field 'neirongshuoming'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yizhou, "field 'yizhou' and method 'onViewClicked'");
    target.yizhou = Utils.castView(view, R.id.yizhou, "field 'yizhou'", TextView.class);
    viewYizhou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back and tijiao are bound for clicks only and set no field on target.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tijiao, "method 'onViewClicked'");
    viewTijiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local so its fields can still be cleared after this.target is set to
    // null, which marks the binding as released.
    NewYuyueActivity target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the activity holding no views after unbinding; code that reads
    // these fields later sees null.
    target.didian = null;
    target.riqi = null;
    target.lianxiren = null;
    target.yitian = null;
    target.santian = null;
    target.yigeyue = null;
    target.butiqian = null;
    target.yixiaoshi = null;
    target.duifang = null;
    target.shuangfang = null;
    target.benren = null;
    target.tianjia = null;
    target.neirongshuoming = null;
    target.yizhou = null;

    // Removing each listener drops the anonymous listener's captured reference to target, and
    // nulling the view field means the binding holds no views either.
    viewDidian.setOnClickListener(null);
    viewDidian = null;
    viewRiqi.setOnClickListener(null);
    viewRiqi = null;
    viewYitian.setOnClickListener(null);
    viewYitian = null;
    viewSantian.setOnClickListener(null);
    viewSantian = null;
    viewYigeyue.setOnClickListener(null);
    viewYigeyue = null;
    viewButiqian.setOnClickListener(null);
    viewButiqian = null;
    viewYixiaoshi.setOnClickListener(null);
    viewYixiaoshi = null;
    viewDuifang.setOnClickListener(null);
    viewDuifang = null;
    viewShuangfang.setOnClickListener(null);
    viewShuangfang = null;
    viewBenren.setOnClickListener(null);
    viewBenren = null;
    viewTianjia.setOnClickListener(null);
    viewTianjia = null;
    viewYizhou.setOnClickListener(null);
    viewYizhou = null;
    // back and tijiao are released here as well, though they had no fields on target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTijiao.setOnClickListener(null);
    viewTijiao = null;
  }
}
