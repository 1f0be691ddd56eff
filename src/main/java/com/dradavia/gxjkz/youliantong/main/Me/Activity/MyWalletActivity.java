/*
 * Wallet menu screen that loads no data. Back closes it, and the red_package and rest_money views
 * open RedPackageDetailActivity and RestMoneyActivity through ToActivityUtil with no extras.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.view.View;

import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

public class MyWalletActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    /**
     * Nothing is loaded here; the screen shows only its layout and the three click targets.
     */
    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.red_package, R.id.rest_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.red_package:
                ToActivityUtil.toActivity(this, RedPackageDetailActivity.class);          //红包明细
                break;
            case R.id.rest_money:
                ToActivityUtil.toActivity(this, RestMoneyActivity.class);              //通加余额
                break;
        }
    }


}
