package com.dradavia.gxjkz.youliantong.main.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.utils.ActivityHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout, binds the views, then calls initData(). It also keeps the
 * activity in the foreground, which getContext()/getActivity() hand to code without a Context.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static Activity currentActivity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        ActivityHelper.add(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.remove(this);
        if (currentActivity == this) {
            currentActivity = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    public void Toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The foreground activity, or the application when no screen is open.
     */
    public static Context getContext() {
        return currentActivity != null ? currentActivity : AppApplication.getInstance();
    }

    public static Activity getActivity() {
        return currentActivity;
    }
}
