/*
 * Connects the activity's view fields to the views in a given root, looked up by id and type, and
 * unbind later sets every one of those fields back to null. The constructor must run before the
 * activity touches any field. unbind may run only once, because the target reference is cleared on
 * the first call and a second call throws.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

/**
 * Holds the activity whose fields it fills, until unbind.
 */
public class EditAttentionBySearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as already cleared.
   */
  private EditAttentionBySearchActivity target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the given class, and
   * the quoted field name appears in the error message.
   */
  @UiThread
  public EditAttentionBySearchActivity_ViewBinding(EditAttentionBySearchActivity target,
      View source) {
    // Kept so unbind can reach the same activity later.
    this.target = target;

    // The order of the lookups does not matter; each assigns one independent field.
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.userimg = Utils.findRequiredViewAsType(source, R.id.userimg, "field 'userimg'", ImageView.class);
    target.yitian = Utils.findRequiredViewAsType(source, R.id.yitian, "field 'yitian'", TextView.class);
    target.liangtian = Utils.findRequiredViewAsType(source, R.id.liangtian, "field 'liangtian'", TextView.class);
    target.santian = Utils.findRequiredViewAsType(source, R.id.santian, "field 'santian'", TextView.class);
    target.zhiwu = Utils.findRequiredViewAsType(source, R.id.zhiwu, "field 'zhiwu'", TextView.class);
    target.hangye = Utils.findRequiredViewAsType(source, R.id.hangye, "field 'hangye'", TextView.class);
    target.danwei = Utils.findRequiredViewAsType(source, R.id.danwei, "field 'danwei'", TextView.class);
    target.zhuyinchanping = Utils.findRequiredViewAsType(source, R.id.zhuyinchanping, "field 'zhuyinchanping'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.xingquaihao = Utils.findRequiredViewAsType(source, R.id.xingquaihao, "field 'xingquaihao'", TextView.class);
    target.qingren = Utils.findRequiredViewAsType(source, R.id.qingren, "field 'qingren'", TextView.class);
    target.pengyou = Utils.findRequiredViewAsType(source, R.id.pengyou, "field 'pengyou'", TextView.class);
    target.tongxue = Utils.findRequiredViewAsType(source, R.id.tongxue, "field 'tongxue'", TextView.class);
    target.tongshi = Utils.findRequiredViewAsType(source, R.id.tongshi, "field 'tongshi'", TextView.class);
    target.kehu = Utils.findRequiredViewAsType(source, R.id.kehu, "field 'kehu'", TextView.class);
    target.chushengriqi = Utils.findRequiredViewAsType(source, R.id.chushengriqi, "field 'chushengriqi'", TextView.class);
    target.xiacilianxi = Utils.findRequiredViewAsType(source, R.id.xiacilianxi, "field 'xiacilianxi'", TextView.class);
    target.xiaoyou = Utils.findRequiredViewAsType(source, R.id.xiaoyou, "field 'xiaoyou'", TextView.class);
    target.hongxin1 = Utils.findRequiredViewAsType(source, R.id.hongxin1, "field 'hongxin1'", ImageView.class);
    target.hongxin2 = Utils.findRequiredViewAsType(source, R.id.hongxin2, "field 'hongxin2'", ImageView.class);
    target.hongxin3 = Utils.findRequiredViewAsType(source, R.id.hongxin3, "field 'hongxin3'", ImageView.class);
    target.hongxin4 = Utils.findRequiredViewAsType(source, R.id.hongxin4, "field 'hongxin4'", ImageView.class);
    target.hongxin5 = Utils.findRequiredViewAsType(source, R.id.hongxin5, "field 'hongxin5'", ImageView.class);
    target.hongxintext = Utils.findRequiredViewAsType(source, R.id.hongxintext, "field 'hongxintext'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.biaoqian = Utils.findRequiredViewAsType(source, R.id.biaoqian, "field 'biaoqian'", TextView.class);
    target.didian = Utils.findRequiredViewAsType(source, R.id.didian, "field 'didian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAttentionBySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the activity object may still be alive.
    target.save = null;
    target.userimg = null;
    target.yitian = null;
    target.liangtian = null;
    target.santian = null;
    target.zhiwu = null;
    target.hangye = null;
    target.danwei = null;
    target.zhuyinchanping = null;
    target.email = null;
    target.xingquaihao = null;
    target.qingren = null;
    target.pengyou = null;
    target.tongxue = null;
    target.tongshi = null;
    target.kehu = null;
    target.chushengriqi = null;
    target.xiacilianxi = null;
    target.xiaoyou = null;
    target.hongxin1 = null;
    target.hongxin2 = null;
    target.hongxin3 = null;
    target.hongxin4 = null;
    target.hongxin5 = null;
    target.hongxintext = null;
    target.name = null;
    target.phone = null;
    target.biaoqian = null;
    target.didian = null;
  }
}
