package com.dradavia.gxjkz.youliantong.main.Main;

import android.view.View;

import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;

/**
 * Shows the user agreement, opened from the registration screens.
 */
public class UserProtocolActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocol;
    }

    /**
     * The agreement text is static in the layout.
     */
    @Override
    protected void initData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }
}
