/*
 * Binds PublishDynamicActivity's views and clicks. The constructor looks up each required view in
 * source, stores the typed ones in the activity's fields, and gives all eight clickable views a
 * debouncing listener that forwards to OnViewClicked. It keeps its own reference to each clickable
 * view so that unbind can detach the listeners. unbind must run only once; after it, the
 * activity's bound fields are null, and a second call throws.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity;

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

public class PublishDynamicActivity_ViewBinding implements Unbinder {
    private View allView;
    private View friendView;
    private View kehuView;
    private View tongshiView;
    private View qinyouView;
    private View tongxueView;
    private View backView;
    private View submitView;
    /**
     * Set to null by unbind; that null state is how a repeated unbind is detected.
     */
    private PublishDynamicActivity target;

    @UiThread
    public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type makes the lookup throw, and the quoted
        // description names the field or method that needed the view.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEtContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View viewAll = Utils.findRequiredView(source, R.id.all, "field 'mTvAll' and method 'OnViewClicked'");
        target.mTvAll = Utils.castView(viewAll, R.id.all, "field 'mTvAll'", TextView.class);
        this.allView = viewAll;
        // DebouncingOnClickListener ignores a click that follows the previous one too quickly, so
        // rapid taps do not each reach OnViewClicked.
        viewAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        View viewFriend = Utils.findRequiredView(source, R.id.friend, "field 'mTvFriend' and method 'OnViewClicked'");
        target.mTvFriend = Utils.castView(viewFriend, R.id.friend, "field 'mTvFriend'", TextView.class);
        this.friendView = viewFriend;
        viewFriend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        View viewKehu = Utils.findRequiredView(source, R.id.kehu, "field 'mTvKehu' and method 'OnViewClicked'");
        target.mTvKehu = Utils.castView(viewKehu, R.id.kehu, "field 'mTvKehu'", TextView.class);
        this.kehuView = viewKehu;
        viewKehu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        View viewTongshi = Utils.findRequiredView(source, R.id.tongshi, "field 'mTvTongshi' and method 'OnViewClicked'");
        target.mTvTongshi = Utils.castView(viewTongshi, R.id.tongshi, "field 'mTvTongshi'", TextView.class);
        this.tongshiView = viewTongshi;
        viewTongshi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        View viewQinyou = Utils.findRequiredView(source, R.id.qinyou, "field 'mTvQinyou' and method 'OnViewClicked'");
        target.mTvQinyou = Utils.castView(viewQinyou, R.id.qinyou, "field 'mTvQinyou'", TextView.class);
        this.qinyouView = viewQinyou;
        viewQinyou.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        View viewTongxue = Utils.findRequiredView(source, R.id.tongxue, "field 'mTvTongxue' and method 'OnViewClicked'");
        target.mTvTongxue = Utils.castView(viewTongxue, R.id.tongxue, "field 'mTvTongxue'", TextView.class);
        this.tongxueView = viewTongxue;
        viewTongxue.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        // back and submit only need a click handler, so no activity field is set for them, and
        // their descriptions mention only the method.
        View viewBack = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
        this.backView = viewBack;
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        View viewSubmit = Utils.findRequiredView(source, R.id.submit, "method 'OnViewClicked'");
        this.submitView = viewSubmit;
        viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and set to null before anything else, so a second call finds null and
        // throws instead of clearing again.
        PublishDynamicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After these fields are nulled, any later use of them in the activity meets null rather
        // than a detached view.
        target.mEtContent = null;
        target.recyclerView = null;
        target.mTvAll = null;
        target.mTvFriend = null;
        target.mTvKehu = null;
        target.mTvTongshi = null;
        target.mTvQinyou = null;
        target.mTvTongxue = null;
        // Each held view loses its listener before the reference is dropped, because the listener
        // keeps a reference to the activity.
        this.allView.setOnClickListener(null);
        this.allView = null;
        this.friendView.setOnClickListener(null);
        this.friendView = null;
        this.kehuView.setOnClickListener(null);
        this.kehuView = null;
        this.tongshiView.setOnClickListener(null);
        this.tongshiView = null;
        this.qinyouView.setOnClickListener(null);
        this.qinyouView = null;
        this.tongxueView.setOnClickListener(null);
        this.tongxueView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;
    }
}
