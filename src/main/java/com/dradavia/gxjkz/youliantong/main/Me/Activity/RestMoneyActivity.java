/*
 * Shows the cached coin balance at once, then refreshes it and the bound Alipay account from the
 * server every time the screen comes to the front. initData registers one click handler for six
 * views, and onViewClicked routes each by id to recharge, withdrawal, binding or a detail list.
 * The withdrawal screen gets whatever alipayId holds at the moment of the tap.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.view.View;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.PaymentApi;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.Collections;

/**
 * Balance screen (通加余额): the coin balance, with recharge, withdrawal to the bound Alipay
 * account, binding that account, and the income and expense details.
 */
public class RestMoneyActivity extends BaseActivity {
    private TextView mTvBalance;
    /**
     * The bound Alipay account, which the withdrawal pays to; empty while none is bound.
     */
    private String alipayId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rest_money;
    }

    @Override
    protected void initData() {
        mTvBalance = (TextView) findViewById(R.id.balance);
        // All six ids share onViewClicked; an id added here also needs a case there, or its tap
        // does nothing.
        int[] ids = {R.id.back, R.id.recharge, R.id.withdraw, R.id.bind_alipay, R.id.income, R.id.expense};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
    }

    /**
     * Reloads after a recharge, a withdrawal or a new binding.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The cached value shows first so the balance is not blank while the fetch runs; the
        // callback then overwrites both the view and the cache.
        mTvBalance.setText(UserPrefs.getInstance().getUserMoney());
        YltApi.fetchYuEr(yuEr -> {
            String balance = yuEr.getInfo().getBalance() + "";
            UserPrefs.getInstance().setUserMoney(balance);
            mTvBalance.setText(balance);
        });
        // Any code other than 0 resets the id to empty, so an unbound account reads as empty
        // instead of keeping an older id.
        PaymentApi.fetchBindAccount((code, info) -> alipayId = code == 0 ? info.getSAlipayId() : "");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.recharge:
                ToActivityUtil.toActivity(this, YuerChongZhiActivity.class);
                break;
            case R.id.withdraw:
                ToActivityUtil.toActivity(this, WalletWithdrawalsActivity.class, Collections.singletonMap("sAlipayId", alipayId));
                break;
            case R.id.bind_alipay:
                ToActivityUtil.toActivity(this, BindingAliPayActivity.class);
                break;
            case R.id.income:
                // MoneyUseDetailActivity gets a type argument of "1" for income and "-1" for
                // expense.
                ToActivityUtil.toActivity(this, MoneyUseDetailActivity.class, Collections.singletonMap("type", "1"));
                break;
            case R.id.expense:
                ToActivityUtil.toActivity(this, MoneyUseDetailActivity.class, Collections.singletonMap("type", "-1"));
                break;
        }
    }
}
