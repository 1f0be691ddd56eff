/*
 * Looks up MyQuestionFragment's recyclerView and refreshLayout by id in the given view and assigns
 * them to the fragment; unbind clears both fields and can be called only once.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradavia.gxjkz.youliantong.R;

public class MyQuestionFragment_ViewBinding implements Unbinder {
    private MyQuestionFragment target;

    @UiThread
    public MyQuestionFragment_ViewBinding(MyQuestionFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with the given type; the description string names
        // the field in the error raised when it does not.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyQuestionFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references leaves the fragment without its views until it is bound again.
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
