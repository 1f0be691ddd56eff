/*
 * Binds MainActivity's drawer, pager, bottom navigation, profile image and texts, tab icons and
 * labels, and count views from a root view with ButterKnife's Utils lookups, each of which throws
 * if its id is missing or has another type. Twelve views get a DebouncingOnClickListener that
 * forwards to the activity's OnViewClicked. unbind reverses the constructor: it nulls the
 * activity's fields and detaches those listeners, and it works only once per binding.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these twelve views is stored only so unbind can remove its click listener;
   * userImageView holds the myImage view.
   */
  private View userImageView;

  /**
   * renMaiQuXian and the views declared after it have no activity field of their own; they are
   * held here just to carry listeners.
   */
  private View renMaiQuXianView;

  private View myWalletView;

  private View myShareView;

  private View myQrCodeView;

  private View editMessageView;

  private View logoutView;

  private View contactsView;

  private View layoutWenKeView;

  private View layoutMessageView;

  private View layoutAskView;

  private View layoutXiuXiuView;

  /**
   * Must run on the UI thread; it assigns every view field of the activity before any listener is
   * attached, so OnViewClicked can use them.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity activity, View source) {
    target = activity;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted text names the field in that message.
    activity.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The pager must be the project's NoScrollViewPager, not a plain ViewPager, or the type check
    // fails.
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    // myImage is both a field and a click target, so it is looked up untyped first and cast
    // afterwards, keeping the plain View for the listener.
    view = Utils.findRequiredView(source, R.id.myImage, "field 'userimageview' and method 'OnViewClicked'");
    activity.userimageview = Utils.castView(view, R.id.myImage, "field 'userimageview'", ImageView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    // The profile texts from name to sign are display-only bindings with no listeners.
    activity.mIvImageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'mIvImageBg'", ImageView.class);
    activity.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    activity.mTvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mTvPhone'", TextView.class);
    activity.mTvFollow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mTvFollow'", TextView.class);
    activity.mTvFans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'mTvFans'", TextView.class);
    activity.mTvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mTvAddress'", TextView.class);
    activity.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'mTvIndustry'", TextView.class);
    activity.mTvHobby = Utils.findRequiredViewAsType(source, R.id.hobby, "field 'mTvHobby'", TextView.class);
    activity.mTvUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mTvUnit'", TextView.class);
    activity.mTvMainProduct = Utils.findRequiredViewAsType(source, R.id.mainProduct, "field 'mTvMainProduct'", TextView.class);
    activity.mTvJob = Utils.findRequiredViewAsType(source, R.id.job, "field 'mTvJob'", TextView.class);
    activity.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mTvBirthday'", TextView.class);
    activity.mTvSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mTvSign'", TextView.class);
    // The bottom navigation and the four tab icon and label pairs are bound without listeners;
    // clicks on the tabs arrive through the layout_ containers bound further down.
    activity.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationView'", BottomNavigationView.class);
    activity.mIvWenKe = Utils.findRequiredViewAsType(source, R.id.iv_wenke, "field 'mIvWenKe'", ImageView.class);
    activity.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    activity.mIvAsk = Utils.findRequiredViewAsType(source, R.id.iv_ask, "field 'mIvAsk'", ImageView.class);
    activity.mIvXiuXiu = Utils.findRequiredViewAsType(source, R.id.iv_xiuxiu, "field 'mIvXiuXiu'", ImageView.class);
    activity.mTvWenKe = Utils.findRequiredViewAsType(source, R.id.tv_wenke, "field 'mTvWenKe'", TextView.class);
    activity.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    activity.mTvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'mTvAsk'", TextView.class);
    activity.mTvXiuXiu = Utils.findRequiredViewAsType(source, R.id.tv_xiuxiu, "field 'mTvXiuXiu'", TextView.class);
    // The message and master count views are bound without listeners.
    activity.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mTvMessageCount'", TextView.class);
    activity.mTvMasterCount = Utils.findRequiredViewAsType(source, R.id.tv_master_count, "field 'mTvMasterCount'", TextView.class);
    // From here on each view is looked up only to attach a listener, so findRequiredView is used
    // without a cast.
    view = Utils.findRequiredView(source, R.id.renMaiQuXian, "method 'OnViewClicked'");
    renMaiQuXianView = view;
    // Every listener forwards to the same OnViewClicked, which must tell the views apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myWallet, "method 'OnViewClicked'");
    myWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myShare, "method 'OnViewClicked'");
    myShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myQrCode, "method 'OnViewClicked'");
    myQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editMessage, "method 'OnViewClicked'");
    editMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'OnViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts, "method 'OnViewClicked'");
    contactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    // These four layout_ containers, not the icon or label views inside them, are the tab views
    // whose clicks reach OnViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_wenke, "method 'OnViewClicked'");
    layoutWenKeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "method 'OnViewClicked'");
    layoutMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ask, "method 'OnViewClicked'");
    layoutAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xiuxiu, "method 'OnViewClicked'");
    layoutXiuXiuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before clearing, so the fields below can still be reached after
    // this.target is nulled.
    MainActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 27 view fields set in the constructor are nulled, so the activity no longer holds its
    // views.
    target.drawerLayout = null;
    target.viewPager = null;
    target.userimageview = null;
    target.mIvImageBg = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvFollow = null;
    target.mTvFans = null;
    target.mTvAddress = null;
    target.mTvIndustry = null;
    target.mTvHobby = null;
    target.mTvUnit = null;
    target.mTvMainProduct = null;
    target.mTvJob = null;
    target.mTvBirthday = null;
    target.mTvSign = null;
    target.navigationView = null;
    target.mIvWenKe = null;
    target.mIvMessage = null;
    target.mIvAsk = null;
    target.mIvXiuXiu = null;
    target.mTvWenKe = null;
    target.mTvMessage = null;
    target.mTvAsk = null;
    target.mTvXiuXiu = null;
    target.mTvMessageCount = null;
    target.mTvMasterCount = null;

    // Listeners are removed before the references are dropped, so the views stop pointing back at
    // the activity through the anonymous listeners.
    userImageView.setOnClickListener(null);
    userImageView = null;
    renMaiQuXianView.setOnClickListener(null);
    renMaiQuXianView = null;
    myWalletView.setOnClickListener(null);
    myWalletView = null;
    myShareView.setOnClickListener(null);
    myShareView = null;
    myQrCodeView.setOnClickListener(null);
    myQrCodeView = null;
    editMessageView.setOnClickListener(null);
    editMessageView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    contactsView.setOnClickListener(null);
    contactsView = null;
    layoutWenKeView.setOnClickListener(null);
    layoutWenKeView = null;
    layoutMessageView.setOnClickListener(null);
    layoutMessageView = null;
    layoutAskView.setOnClickListener(null);
    layoutAskView = null;
    layoutXiuXiuView.setOnClickListener(null);
    layoutXiuXiuView = null;
  }
}
