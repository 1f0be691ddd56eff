/*
 * Connects RewardSomeOneActivity's annotated fields to views in its layout and routes clicks on
 * back, close, image and yes to OnViewClicked. The constructor looks each view up by id in source
 * and assigns it to the activity. unbind reverses this by clearing those fields and click
 * listeners, and may run only once per instance.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;

public class RewardSomeOneActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private RewardSomeOneActivity target;

    /**
     * The clickable views are kept so unbind can remove the listeners set on them.
     */
    private View viewClose;

    private View viewBack;

    private View viewImage;

    private View viewYes;

    @UiThread
    public RewardSomeOneActivity_ViewBinding(final RewardSomeOneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the description string if the id is
        // absent from source or the view is not of the given type.
        target.question_layout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'question_layout'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        target.layout_answer = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'layout_answer'", ScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mTvContent'", TextView.class);
        target.image_answer = Utils.findRequiredViewAsType(source, R.id.image_answer, "field 'image_answer'", ImageView.class);
        // close is both a bound field and a click target, so the one found view is cast into
        // mIvClose and also given a listener.
        view = Utils.findRequiredView(source, R.id.close, "field 'mIvClose' and method 'OnViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.close, "field 'mIvClose'", ImageView.class);
        viewClose = view;
        // DebouncingOnClickListener drops clicks that arrive before clicking is re-enabled after
        // the previous one, then forwards to OnViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        // back, image and yes have no fields and are looked up only to attach listeners.
        view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image, "method 'OnViewClicked'");
        viewImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yes, "method 'OnViewClicked'");
        viewYes = view;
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
        // The target is copied to a local and cleared first, so a second call hits the null check
        // and throws.
        RewardSomeOneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields keeps the activity from holding views after unbinding.
        target.question_layout = null;
        target.viewPager = null;
        target.layout_answer = null;
        target.recyclerView = null;
        target.mTvContent = null;
        target.image_answer = null;
        target.mIvClose = null;

        // Listeners are removed so the views no longer call into the activity.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewImage.setOnClickListener(null);
        viewImage = null;
        viewYes.setOnClickListener(null);
        viewYes = null;
    }
}
