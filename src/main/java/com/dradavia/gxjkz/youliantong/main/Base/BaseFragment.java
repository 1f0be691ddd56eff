/*
 * Gives each tab fragment the same view setup. onCreateView asks the subclass for its view, binds
 * the ButterKnife fields to it and only then calls initView, so initView can use the bound fields.
 * onDestroyView releases those bindings again.
 */
package com.dradavia.gxjkz.youliantong.main.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab fragments: createContentView() builds the view, which is bound before
 * initView() runs.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createContentView();
        // The binding has to come before initView, because initView reads the fields it fills.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws if it is called a second time, so the unbinder is nulled
        // after one use and a repeated onDestroyView does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract View createContentView();

    protected abstract void initView();

    public void showToast(String msg) {
        // getActivity() is null while the fragment is detached, for example when a late callback
        // asks for a toast; then nothing is shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
