/*
 * Connects MasterActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view in source, casts it to the field's type and stores it on
 * the activity; the showPop, refresh and back views get debouncing click listeners that all
 * forward to OnViewClicked, which switches on the view id. unbind reverses this: it nulls the
 * activity's fields, detaches the three listeners and can run only once.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.CustomExpandableListView;

public class MasterActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private MasterActivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners later.
     */
    private View showPopView;
    private View refreshView;
    private View backView;

    @UiThread
    public MasterActivity_ViewBinding(MasterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so every id listed must exist in activity_master.
        view = Utils.findRequiredView(source, R.id.showPop, "field 'mRlShowPop' and method 'OnViewClicked'");
        target.mRlShowPop = Utils.castView(view, R.id.showPop, "field 'mRlShowPop'", RelativeLayout.class);
        showPopView = view;
        // DebouncingOnClickListener ignores a rapid second tap, so a quick double tap on a button
        // does not run OnViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        target.mLyRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLyRecommend'", LinearLayout.class);
        target.mLayoutAdd = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'mLayoutAdd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.refresh, "field 'mTvRefresh' and method 'OnViewClicked'");
        target.mTvRefresh = Utils.castView(view, R.id.refresh, "field 'mTvRefresh'", TextView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", CustomExpandableListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // back has no field, only a click route, so it is stored in backView alone.
        view = Utils.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterActivity target = this.target;
        // A second call throws here instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these are null, MasterActivity's callbacks that null-check refreshLayout and
        // mLayoutAdd skip their view work.
        target.mRlShowPop = null;
        target.mLyRecommend = null;
        target.mLayoutAdd = null;
        target.mTvRefresh = null;
        target.scrollView = null;
        target.expandableList = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        showPopView.setOnClickListener(null);
        showPopView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
