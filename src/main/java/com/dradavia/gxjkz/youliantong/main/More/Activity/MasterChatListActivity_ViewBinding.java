/*
 * Connects MasterChatListActivity's recyclerView field and back button to the inflated layout. The
 * constructor finds both required views in source and gives back a debouncing listener that calls
 * OnViewClicked; unbind clears the field and the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradavia.gxjkz.youliantong.R;

public class MasterChatListActivity_ViewBinding implements Unbinder {
    private MasterChatListActivity target;

    private View backView;

    @UiThread
    public MasterChatListActivity_ViewBinding(MasterChatListActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // back is only a click target, so it is kept in backView for unbind and not stored on the
        // activity.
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
        MasterChatListActivity target = this.target;
        // target is nulled on the first unbind, so this catches a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
