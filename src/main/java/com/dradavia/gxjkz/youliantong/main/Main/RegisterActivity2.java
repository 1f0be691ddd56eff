/*
 * Registers a new account from a phone number, an SMS code and an invite code, then logs the user
 * in and starts the IM login. Text watchers on the three fields, plus clicks on the checkbox, keep
 * the register button enabled only when all three fields are filled and the checkbox is checked. A
 * register click validates the input and sends a Bean to YltApi.registerUser. On success it calls
 * YltApi.login with this activity as the callback. onLoginSuccess stores the session in UserPrefs
 * before loginIm reads the uid and password back from it, then opens MainActivity and closes this
 * screen.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.IM.socket.IMClientManager;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.UserLoginReturn;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.PhoneValidator;
import com.dradavia.gxjkz.youliantong.utils.CodeCountDownTimer;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

/**
 * Implementing YltApi.LoginCallback lets doRegister pass this activity to YltApi.login, so the
 * login result arrives in onLoginSuccess or onLoginError.
 */
public class RegisterActivity2 extends BaseActivity implements YltApi.LoginCallback {
    @BindView(R.id.tel)
    EditText mEtTel;
    @BindView(R.id.verifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.inviteCode)
    EditText mEtInviteCode;
    @BindView(R.id.register)
    TextView mTvRegister;
    @BindView(R.id.get_verifyCode)
    TextView mTvGetVerifyCode;
    @BindView(R.id.checkBox)
    CheckBox mCb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register2;
    }

    @Override
    protected void initData() {
        initTextWatchers();
    }

    /**
     * Each of the three watchers recomputes the button state on every edit, so clearing any field
     * disables registration at once.
     */
    private void initTextWatchers() {
        mEtTel.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButton();
            }
        });
        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButton();
            }
        });
        mEtInviteCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButton();
            }
        });
    }

    /**
     * The phone and invite code are trimmed but the verify code is not, so a code of only spaces
     * enables the button here. doRegister then trims that code to empty and rejects it with a
     * toast.
     */
    private void updateRegisterButton() {
        String tel = mEtTel.getText().toString().trim();
        String verifyCode = mEtVerifyCode.getText().toString();
        String inviteCode = mEtInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(inviteCode) || !mCb.isChecked()) {
            mTvRegister.setEnabled(false);
        } else {
            mTvRegister.setEnabled(true);
        }
    }

    /**
     * Clicks on the checkbox are routed here because its checked state is not covered by the text
     * watchers, so the button must be re-evaluated on each toggle.
     */
    @OnClick({R.id.back, R.id.register, R.id.get_verifyCode, R.id.checkBox, R.id.look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                doRegister();
                break;
            case R.id.get_verifyCode:
                String phone = mEtTel.getText().toString().trim();
                if (!PhoneValidator.isValidPhone(phone)) {
                    Toast("请输入正确的手机号");
                    return;
                }
                // The 60,000 ms countdown with 1,000 ms ticks starts on the get-code view before
                // the SMS request is sent, and it runs whatever that request returns.
                new CodeCountDownTimer(mTvGetVerifyCode, 1000 * 60, 1000).start();
                // Whatever message the SMS request reports back is shown to the user as a toast.
                YltApi.sendSmsCode(phone, message -> Toast(message));
                break;
            case R.id.checkBox:
                updateRegisterButton();
                break;
            case R.id.look:
                ToActivityUtil.toActivity(this, UserProtocolActivity.class);
                break;

        }
    }

    /**
     * The phone number is checked with PhoneValidator first. The emptiness check that follows is
     * what catches a blank verify code or invite code.
     */
    private void doRegister() {
        final String tel = mEtTel.getText().toString().trim();
        final String verifyCode = mEtVerifyCode.getText().toString().trim();
        String inviteCode = mEtInviteCode.getText().toString().trim();
        if (!PhoneValidator.isValidPhone(tel)) {
            Toast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(inviteCode)) {
            Toast("请完善上面的资料");
            return;
        }

        // The verify code is stored as both the code and the password. The same value is later
        // used to log in and is saved as the user password, so these have to stay consistent. The
        // name is sent empty.
        Bean b = new Bean();
        b.setTel(tel);
        b.setCode(verifyCode);
        b.setPwd(verifyCode);
        b.setBeinvited(inviteCode);
        b.setName("");

        YltApi.registerUser(b, new YltApi.RegisterCallback() {
            @Override
            public void onRegistered() {
                // tel and verifyCode are final so that this anonymous callback can capture them.
                // Passing RegisterActivity2.this routes the login result to this activity's
                // LoginCallback methods.
                YltApi.login(tel, verifyCode, RegisterActivity2.this);
            }

            @Override
            public void onRegisterError(String message) {
                Toast(message);
            }
        });
    }

    @Override
    public void onLoginSuccess(UserLoginReturn loginReturn) {

        // The uid and token are turned into strings by appending "". The phone and password are
        // read again from the fields instead of being taken from the login result.
        UserPrefs.getInstance().setUserUid(loginReturn.getInfo().getUid() + "");
        UserPrefs.getInstance().setToken(loginReturn.getInfo().getToken() + "");
        UserPrefs.getInstance().setUserPhone(mEtTel.getText().toString().trim());
        UserPrefs.getInstance().setUserPass(mEtVerifyCode.getText().toString().trim());
        // This call must stay after setUserUid and setUserPass, because loginIm reads both values
        // from UserPrefs when it builds the IM login request.
        loginIm();
        Map<String, String> params = new HashMap<String, String>();
        // The come_type entry is handed to MainActivity through ToActivityUtil with the value
        // "RegisterActivity".
        params.put("come_type", "RegisterActivity");
        ToActivityUtil.toActivity(this, MainActivity.class, params);
        finish();
    }

    @Override
    public void onLoginError(String message) {
        Toast(message);
    }

    //IM登陆
    private void loginIm() {
        // The IM SDK is initialised first, so that the listener and the login sender below act on
        // an initialised client.
        IMClientManager.getInstance(this).initMobileIMSDK();
        IMClientManager.getInstance(this).getBaseEventListener().setLoginOkForLaunchObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The observer's argument is cast to Integer, so any other type of argument would
                // throw here. A code of 0 is logged as info and any other code as an error.
                final int code = ((Integer) arg).intValue();
                if (code == 0) {
                    Log.i("LoginIMActivity", "");
                } else {
                    Log.e("", code+"");
                }
            }
        });
        // The IM login request is sent asynchronously with the uid and password just saved.
        // fireAfterSendLogin receives the send result, with 0 meaning the request went out.
        new LocalUDPDataSender.SendLoginDataAsync(this, UserPrefs.getInstance().getUserUid(),
                UserPrefs.getInstance().getUserPass()) {
            @Override
            protected void fireAfterSendLogin(int code) {
                if (code == 0) {
                    Log.i("LoginIMActivity", "登陆/连接信息已成功发出！");
                } else {
                    Log.i("LoginIMActivity", "数据发送失败。错误码是：" + code + "！有可能是已经登陆了");
                }
            }
        }.execute();
    }
}
