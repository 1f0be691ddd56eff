/*
 * Connects SignActivity's annotated fields to views in its layout and routes clicks on back, sign
 * and exchange to OnViewClicked. The constructor finds each view by id in source and assigns it to
 * the activity. unbind clears the fields and listeners and throws if called a second time.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class SignActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there relies on it.
     */
    private SignActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View viewExchange;

    private View viewSign;

    private View viewBack;

    @UiThread
    public SignActivity_ViewBinding(final SignActivity target, View source) {
        this.target = target;

        View view;
        target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'mTvIntegral'", TextView.class);
        // exchange and sign are both fields and click targets, so each found view is cast into its
        // field and also given a listener.
        view = Utils.findRequiredView(source, R.id.exchange, "field 'mTvExchange' and method 'OnViewClicked'");
        target.mTvExchange = Utils.castView(view, R.id.exchange, "field 'mTvExchange'", TextView.class);
        viewExchange = view;
        // Debounced so clicks arriving before clicking is re-enabled after the previous one are
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign, "field 'mTvSign' and method 'OnViewClicked'");
        target.mTvSign = Utils.castView(view, R.id.sign, "field 'mTvSign'", TextView.class);
        viewSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        target.mTvSignDay = Utils.findRequiredViewAsType(source, R.id.sign_day, "field 'mTvSignDay'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
        // back is looked up only to attach its listener and has no field.
        view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before anything else, so a repeated unbind fails at the null check
        // instead of clearing fields twice.
        SignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvIntegral = null;
        target.mTvExchange = null;
        target.mTvSign = null;
        target.mTvSignDay = null;
        target.mLayout = null;
        target.recyclerView = null;
        target.mTvTime = null;

        // Removing listeners stops the views from calling into the finished activity.
        viewExchange.setOnClickListener(null);
        viewExchange = null;
        viewSign.setOnClickListener(null);
        viewSign = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
