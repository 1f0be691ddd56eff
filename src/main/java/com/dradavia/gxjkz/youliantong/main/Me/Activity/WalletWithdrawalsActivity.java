/*
 * Lets the user withdraw money to a bound Alipay account, whose id arrives as an intent extra and
 * is shown on screen. A text watcher normalises the typed yuan amount and keeps coinAmount at ten
 * coins per yuan. The withdraw click checks the yuan amount against a 50 minimum and coinAmount
 * against the coin balance cached in UserPrefs, then calls PaymentApi, which answers through
 * onSuccess or onError. The all button fills the field from that same cached balance, and setting
 * that text runs the watcher again.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.AliWithdrawalsBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.PaymentApi;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.math.BigDecimal;

public class WalletWithdrawalsActivity extends BaseActivity implements PaymentApi.AliWithdrawalCallback {

    @BindView(R.id.account_number)
    TextView mTvAccountNum;
    @BindView(R.id.money)
    EditText mEtMoney;
    @BindView(R.id.aliPayWithdrawals)
    TextView mTvWithdrawals;
    @BindView(R.id.layout_desc)
    LinearLayout mLayoutDesc;
    @BindView(R.id.desc)
    TextView mTvDesc;

    /**
     * Holds the intent extra, which is null when none was passed; the withdraw click uses
     * TextUtils.isEmpty, which covers both null and empty, to ask for a bound account instead of
     * calling PaymentApi.
     */
    private String alipayId = "";
    /**
     * Written only by the text watcher and read by the withdraw click, so it holds the coin value
     * of the last input that parsed.
     */
    private double coinAmount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdrawals;
    }

    @Override
    protected void initData() {
        alipayId = getIntent().getStringExtra("sAlipayId");
        setupListeners();
        showAccount();
    }

    private void showAccount() {
        mTvAccountNum.setText(alipayId);
    }

    private void setupListeners() {
        mEtMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 检查字符串是否为空
                String input = s.toString().trim();
                // Empty input disables the withdraw button and hides the coin line before any
                // formatting is tried.
                if (TextUtils.isEmpty(input)) {
                    mTvWithdrawals.setEnabled(false);
                    mLayoutDesc.setVisibility(View.INVISIBLE);
                    return;
                }

                // A null result means formatMoneyInput has already replaced the text, and that
                // setText re-enters this watcher with the new value, so this pass stops.
                s = formatMoneyInput(s);
                if (s == null) {
                    return;
                }

                mLayoutDesc.setVisibility(View.VISIBLE);
                mTvWithdrawals.setEnabled(true);

                input = s.toString().trim();
                try {
                    // One yuan is ten coins, rounded half up to two places: input 12.34 gives
                    // 123.4 coins in the description.
                    double coin = Double.parseDouble(input) * 10.0;
                    BigDecimal b = new BigDecimal(coin);
                    coinAmount = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mTvDesc.setText(coinAmount + "");
                } catch (NumberFormatException nfe) {
                    // 输入错误
                    mLayoutDesc.setVisibility(View.INVISIBLE);
                }
            }
        });

        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtMoney.setHint("");
                } else {
                    mEtMoney.setHint("提现金额不得低于50元");
                }
            }
        });
    }

    /**
     * 格式化输入
     * 1. 保留两位小数
     * 2. 开头是小数点时，自动变成0开头
     *
     * @param s 输入
     * @return 格式化后的输入
     */
    @Nullable
    private CharSequence formatMoneyInput(CharSequence s) {
        // Cuts anything past two decimals: in 12.345 the dot is at index 2, and 6-1-2=3 exceeds 2,
        // so the text becomes 12.34 with the cursor at its end.
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                mEtMoney.setText(s);
                mEtMoney.setSelection(s.length());
            }
        }
        //判断输入是不是只有"."
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            mEtMoney.setText(s);
            mEtMoney.setSelection(2);
        }

        // A leading zero may be followed only by a dot: 05 is reset to 0 and the method returns
        // null, while 0.5 passes through.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                mEtMoney.setText(s.subSequence(0, 1));
                mEtMoney.setSelection(1);
                return null;
            }
        }
        return s;
    }

    @OnClick({R.id.back, R.id.aliPayWithdrawals,R.id.all})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all:
                // No balance cached yet counts as none.
                String coinBalanceText_all = TextUtils.isEmpty(UserPrefs.getInstance().getUserMoney()) ? "0" : UserPrefs.getInstance().getUserMoney();
                // The cached balance is in coins, so dividing by ten gives yuan: 1234 coins
                // becomes 123.4. Setting that text runs the watcher, which recomputes coinAmount
                // as 1234.0.
                double yuanBalance_all = Double.parseDouble(coinBalanceText_all) / 10.0;
                BigDecimal b_all = new BigDecimal(yuanBalance_all);
                double f1_all = b_all.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mEtMoney.setText(f1_all + "");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.aliPayWithdrawals:
                String yuanAmountText = mEtMoney.getText().toString().trim();
                String coinBalanceText = TextUtils.isEmpty(UserPrefs.getInstance().getUserMoney()) ? "0" : UserPrefs.getInstance().getUserMoney();
                double yuanAmount = Double.parseDouble(yuanAmountText);
                double coinBalance = Double.parseDouble(coinBalanceText);
                // The minimum is checked in yuan and the balance in coins, because coinAmount and
                // the cached balance share that unit.
                if (yuanAmount < 50.00){
                    Toast("提现金额不得小于50元");
                } else if (coinAmount > coinBalance){
                    Toast("可币余额不足，快去赚取更多可币吧！");
                } else {
                    if (!TextUtils.isEmpty(alipayId))
                        PaymentApi.withdrawFromAlipay(yuanAmountText,alipayId,this);
                    else
                        Toast("请绑定账号");
                }

                break;
        }
    }

    @Override
    public void onSuccess(AliWithdrawalsBean bean) {
        // The server's message is shown, and the screen closes only on success; onError only shows
        // the message, so the user stays here to retry.
        Toast(bean.getInfo_cn());
        finish();
    }

    @Override
    public void onError(String s) {
        Toast(s);
    }
}
