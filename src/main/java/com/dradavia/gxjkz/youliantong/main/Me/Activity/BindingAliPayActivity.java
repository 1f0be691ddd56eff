/*
 * Lets the user enter a real name and an Alipay account and saves both. initData fills the name
 * from stored preferences, asks PaymentApi for an account already bound and installs text watchers
 * on both fields. Each time either field changes, the binding button is switched on when both
 * fields have text and off otherwise. On a click of the binding button, the name goes through
 * YltApi.editProfile first. Only when that reply's code is "0" is the account saved, by updating
 * it when an existing one was found and by binding it otherwise; the screen closes once that call
 * reports back.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.RegEditReturn;
import com.dradavia.gxjkz.youliantong.bean.User;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.PaymentApi;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

/**
 * 增加/修改支付宝账户界面
 *
 */
public class BindingAliPayActivity extends BaseActivity {
    @BindView(R.id.account_number)
    EditText mEtAccoutNum;
    @BindView(R.id.binding)
    TextView mTvBinding;
    @BindView(R.id.name)
    EditText mEtName;

    /**
     * Set when fetchBindAccount returns code 0, and read on submit to choose between updating and
     * binding. If the fetch has not answered before the click, it is still false and the bind path
     * is taken.
     */
    boolean hasExistingAccount = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_alipay;
    }

    @Override
    protected void initData() {
        String name = UserPrefs.getInstance().getNickname();
        // The anonymous-user placeholder nickname, like an empty one, leaves the name field blank
        // so a real name has to be typed.
        if (TextUtils.isEmpty(name) || "匿名用户".equals(name)) {
            name = "";
        }
        mEtName.setText(name);

        // On any nonzero code the account field keeps its text and hasExistingAccount stays false.
        PaymentApi.fetchBindAccount((code, bean) -> {
            if (code == 0) {
                hasExistingAccount = true;
                String accoutNum = bean.getSAlipayId();
                if (TextUtils.isEmpty(accoutNum)) {
                    accoutNum = "";
                }
                mEtAccoutNum.setText(accoutNum);
            }
        });

        bindInputWatchers();
    }

    private void bindInputWatchers() {
        bindEnableWatcher(mEtAccoutNum, mEtName);
        bindEnableWatcher(mEtName, mEtAccoutNum);
    }

    /**
     * Changes to triggerEt re-evaluate the button using the new text untrimmed and watchEt's text
     * trimmed; e.g. an account of two spaces with the name "Li" enables it.
     */
    private void bindEnableWatcher(EditText triggerEt, EditText watchEt) {
        triggerEt.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(watchEt.getText().toString().trim())) {
                    mTvBinding.setEnabled(true);
                } else {
                    mTvBinding.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.binding})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.binding:
                // Only the name is validated on submit; the account is sent as trimmed, whatever
                // it holds.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast("请输入真实姓名");
                    return;
                }
                User user = new User();
                user.setName(name);
                // Read here, before the asynchronous calls, so the callbacks below use the account
                // as it was at the click.
                String finalAccount = mEtAccoutNum.getText().toString().trim();
                YltApi.editProfile(user, new YltApi.RegEditCallback() {
                    @Override
                    public void onProfileUpdated(RegEditReturn rer) {
                        // The profile must be updated first; the account call starts only after
                        // this success code.
                        if (rer.getCode().equals("0")) {
                            //服务器返回更新资料成功
                            //更新支付宝账号
                            if (hasExistingAccount) {
                                PaymentApi.updateAlipayAccount(finalAccount, "", () -> {
                                    Toast("修改成功");
                                    finish();
                                });
                            } else {
                                PaymentApi.bindAlipayAccount(finalAccount, "", () -> {
                                    //支付宝账号更新成功
                                    Toast("添加成功");
                                    finish();
                                });
                            }
                        } else {
                            // The error text sits one level down in the reply; any exception while
                            // reading it is only printed and no toast appears.
                            try {
                                String info = rer.getInfo().getInfo();
                                if (!TextUtils.isEmpty(info)) {
                                    Toast(info);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onProfileError(String msg) {
                        Toast(msg);
                    }
                });
                break;
        }
    }

}
