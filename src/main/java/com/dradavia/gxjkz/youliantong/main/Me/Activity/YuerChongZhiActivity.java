/*
 * Tops up the coin balance through Alipay. A watcher trims the typed yuan amount and previews the
 * coins it buys at ten per yuan, and the pay click asks PaymentApi to create an order. When
 * onSuccess returns order info, startPayment runs PaymentTask with it. On a paid result the
 * balance is fetched and saved into UserPrefs, where the withdrawal screen reads it, and the
 * screen closes.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.AliPayOrderInfoBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.PaymentApi;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.callback.PaymentCallback;
import com.dradavia.gxjkz.youliantong.utils.callback.PaymentTask;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.math.BigDecimal;

public class YuerChongZhiActivity extends BaseActivity implements PaymentApi.AliPayOrderCallback {

    @BindView(R.id.money)
    EditText mEtMoney;
    @BindView(R.id.aliPay)
    TextView mTvAliPay;
    @BindView(R.id.desc)
    TextView mTvDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yuerchongzhi;
    }

    @Override
    protected void initData() {
        setupAmountWatcher();
    }

    private void setupAmountWatcher() {
        mEtMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formatting runs before the empty check here, unlike on the withdrawal screen:
                // digits past two decimals are cut, a lone dot becomes 0., and a zero followed by
                // anything but a dot is reset to 0.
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

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtMoney.setText(s.subSequence(0, 1));
                        mEtMoney.setSelection(1);
                        // The setText above re-enters this watcher with the text 0, so this pass
                        // stops.
                        return;
                    }
                }



                // 检查字符串是否为空
                String input = s.toString().trim();
                // Empty text disables the pay button and hides the preview.
                if (TextUtils.isEmpty(input)) {
                    mTvAliPay.setEnabled(false);
                    mTvDesc.setVisibility(View.INVISIBLE);
                    return;
                }

                mTvAliPay.setEnabled(true);
                mTvDesc.setVisibility(View.VISIBLE);

                try {
                    // This value is only a preview: 5.5 yuan shows 55.0 coins, while the amount
                    // sent to PaymentApi is the raw text.
                    double coin = Double.parseDouble(input) * 10.0;
                    BigDecimal b = new BigDecimal(coin);
                    coin = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mTvDesc.setText("此次充值可得" + coin + "可币");
                } catch (NumberFormatException nfe) {
                    // 输入错误
                    mTvDesc.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.aliPay})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.aliPay:
                String moneyText = mEtMoney.getText().toString().trim();
                // Only the order request happens here; payment starts from onSuccess once the
                // order info comes back.
                PaymentApi.createAlipayOrder("充值可币", moneyText, this);
                break;
        }
    }

    private void startPayment(String info) {
        new PaymentTask(this, new PaymentCallback() {
            @Override
            public void onMessage(String msg) {
                Toast("支付成功");
                // The balance is saved inside this callback, so the stored value changes only when
                // YltApi delivers it.
                YltApi.fetchYuEr(yuEr -> {
                    // 保存余额
                    UserPrefs.getInstance().setUserMoney(yuEr.getInfo().getBalance() + "");
                });
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // A failure is reported as still processing, and the screen closes anyway.
                Toast("交易处理中");
                finish();
            }

            @Override
            public void onStatus(int status, String msg) {
                // Status updates only show their message and leave the screen open.
                Toast(msg);
            }
        }).execute(info);
    }

    @Override
    public void onSuccess(AliPayOrderInfoBean bean) {
        // An empty order string starts no payment and shows no message.
        if (!TextUtils.isEmpty(bean.getInfo().getOrderInfo())) {
            startPayment(bean.getInfo().getOrderInfo());
        }
    }
}
