/*
 * Looks up PartyActivity's views by id and stores them in its fields. Clicks on the back,
 * appointing, finish and add views all go to the single onViewClicked handler through debouncing
 * listeners. Each lookup is required, so a missing id or a wrong view type fails inside the
 * constructor, which runs on the UI thread once the layout exists. unbind undoes this once: it
 * clears the activity's fields and detaches each listener, and a second call throws.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;

public class PartyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the bindings as already cleared.
     */
    private PartyActivity target;

    private View viewAppointing;
    private View viewFinish;
    private View viewAdd;
    /**
     * The back view has no field on the activity, so this reference is the only way unbind can
     * reach it to remove its listener.
     */
    private View viewBack;

    @UiThread
    public PartyActivity_ViewBinding(final PartyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.appointing, "field 'mTvAppointing' and method 'onViewClicked'");
        target.mTvAppointing = Utils.castView(view, R.id.appointing, "field 'mTvAppointing'", TextView.class);
        viewAppointing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish, "field 'mTvFinish' and method 'onViewClicked'");
        target.mTvFinish = Utils.castView(view, R.id.finish, "field 'mTvFinish'", TextView.class);
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add, "field 'mTvAdd' and method 'onViewClicked'");
        target.mTvAdd = Utils.castView(view, R.id.add, "field 'mTvAdd'", TextView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pager gets no click listener; it is only stored, for initData and the tab handlers
        // to use.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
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
        PartyActivity target = this.target;
        // A repeat unbind stops here rather than calling setOnClickListener on the view fields
        // that were set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later call fails at the guard above.
        this.target = null;

        target.mTvAppointing = null;
        target.mTvFinish = null;
        target.mTvAdd = null;
        target.mViewPager = null;

        // Removing each listener before dropping the reference means these views no longer call
        // into the activity after unbind.
        viewAppointing.setOnClickListener(null);
        viewAppointing = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
