/*
 * Resets a password from a phone number, a verification code requested for that number, and a new
 * password, all sent through YltApi with this activity as the callback for both requests. Text
 * watchers enable submit only while all three fields are filled, and colour the get-code view by
 * whether the phone is valid. A get-code tap with a valid phone starts a 60-second countdown
 * before asking for the code, and a failed send stops that countdown. After a successful reset the
 * phone and password go into UserPrefs and the screen closes; when come_from is "edit" it first
 * reopens login and posts an event.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.BackPswd;
import com.dradavia.gxjkz.youliantong.bean.FogetCodeReg;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.CodeCountDownTimer;
import com.dradavia.gxjkz.youliantong.utils.PhoneValidator;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

public class ForgetOrModifyPassActivity extends BaseActivity implements YltApi.PasswordCallback, YltApi.ForgetCodeCallback {

    @BindView(R.id.verifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.password)
    EditText mEtPassword;


    /**
     * Read from the come_from extra in initData; getStringExtra gives null when the extra is
     * absent, and the "edit".equals check treats that like any other value that is not edit.
     */
    private String comeFrom = "";
    /**
     * Replaced on every get-code tap with a valid phone and kept so onForgetCode can stop the
     * countdown if sending fails; null until the first such tap.
     */
    private CodeCountDownTimer mCodeCountDownTimer;
    @BindView(R.id.phone)
    EditText mEtPhone;
    @BindView(R.id.getVerify)
    TextView mTvGetVerify;
    @BindView(R.id.submit)
    TextView mTvSubmit;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_or_modify_pass;
    }

    @Override
    protected void initData() {
        comeFrom = getIntent().getStringExtra("come_from");
        setupListeners();
    }


    private void setupListeners() {
        addInputWatcher(mEtPhone);
        addInputWatcher(mEtVerifyCode);
        addInputWatcher(mEtPassword);
        // Separate from the shared watcher: it only recolours the get-code view and never disables
        // it, so an invalid number is still caught in onViewClicked.
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (!TextUtils.isEmpty(s.toString().trim())&& PhoneValidator.isValidPhone(s.toString().trim()))
                {
                    mTvGetVerify.setTextColor(getResources().getColor(R.color.color_FF8300));
                } else
                    {
                        mTvGetVerify.setTextColor(getResources().getColor(R.color.color_7F7F7F));
                    }

            }
                });
    }

    /**
     * 监听输入框
     */
    private void addInputWatcher(EditText editText)
    {
        editText.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String phone = mEtPhone.getText().toString().trim();
                // The code is not trimmed, so spaces alone count as a filled code, while the phone
                // and password need at least one non-space character.
                String verifyCode = mEtVerifyCode.getText().toString();
                String password = mEtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password))
                {
                    mTvSubmit.setEnabled(false);
                } else
                {
                    mTvSubmit.setEnabled(true);
                }
            }
        });
    }

    @OnClick({ R.id.back, R.id.getVerify, R.id.submit })
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.getVerify:
                String phone11 =mEtPhone.getText().toString().trim();//用户名
                if (PhoneValidator.isValidPhone(phone11))
                {
                    // 60 * 1000 ms in steps of 1000 ms gives a 60-second countdown on
                    // mTvGetVerify; it starts before the request so the view reacts at once.
                    mCodeCountDownTimer = new CodeCountDownTimer(mTvGetVerify, 60 * 1000, 1000);
                    mCodeCountDownTimer.start();
                    YltApi.requestForgetCode(phone11,this);

                } else
                {
                    Toast("请输入正确的手机号");
                }
                break;
            case R.id.submit:
                String phone = mEtPhone.getText().toString().trim();
                String code= mEtVerifyCode.getText().toString();
                String pass=mEtPassword.getText().toString().trim();
                // 请求重置密码
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the keyboard before the request; submit does no format check of its own
                // and relies on the watcher having enabled the button.
                imm.hideSoftInputFromWindow(mTvSubmit.getWindowToken(), 0);
                YltApi.resetPassword(phone, code, pass, this);
                break;
        }
    }

    @Override
    public void onPasswordReset(BackPswd result) {

        // Compared as the string "0" here, whereas onForgetCode compares its code as an int.
        if (result.getCode().equals("0"))
        {
            // Values are read from the fields when the reply arrives, so they include any edit
            // made while the request was pending.
            UserPrefs.getInstance().setUserPhone(mEtPhone.getText().toString().trim());
            UserPrefs.getInstance().setUserPass(mEtPassword.getText().toString().trim());
            if ("edit".equals(comeFrom))
            {
                // Login is reopened with kickOut false; launchLogin's CLEAR_TOP and SINGLE_TOP
                // flags bring an existing login screen forward instead of stacking a new one.
                LoginActivity.launchLogin(this, false);
                EventBusUtil.postMessage(18030800, new EventMessage());

                // 去掉登录界面的动画
                overridePendingTransition(0, 0);
                finish();
            }else {
                finish();
            }

            Toast("修改成功");

        } else
        {
            Toast("修改失败");
        }
    }

    @Override
    public void onForgetCode(FogetCodeReg result) {
        if(result.getCode()==0) {
            Toast("发送成功");
        } else {
            // cancel stops the ticking, and calling onFinish directly runs the countdown's end
            // handling now instead of after the full 60 seconds.
            if (mCodeCountDownTimer != null) {
                mCodeCountDownTimer.cancel();
                mCodeCountDownTimer.onFinish();
            }
            Toast("发送失败");
        }
    }
}
