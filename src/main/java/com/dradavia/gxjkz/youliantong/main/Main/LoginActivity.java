/*
 * Shows a phone-and-password login form prefilled from UserPrefs and sends it through
 * YltApi.login, with this activity as the callback. On success it stores the token, uid, phone and
 * password, clears the logout flag, starts an IM login over UDP with the stored uid and password,
 * and sets a JPush alias; it then opens MainActivity and finishes. On error it shows the message.
 * onClick also opens the forget-password screen with come_from set to login, and two register
 * screens. The activity is an EventBus subscriber for its whole lifetime and closes on event
 * 18031300, and launchLogin is the static way other screens reopen it.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.IM.socket.IMClientManager;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.UserLoginReturn;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener, YltApi.LoginCallback
{
    private EditText phoneEdit, passwordEdit;

    private TextView loginButton;
    /**
     * These hold the values captured on the last login tap; onLoginSuccess saves these, not the
     * current field text.
     */
    private String account = "";
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so event 18031300 can finish this screen
        // at any point in its life.
        EventBusUtil.register(this);
        // bindViews must come first, since restoreSavedAccount uses the fields it sets.
        bindViews();
        restoreSavedAccount();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    protected void initData()
    {

    }

    /**
     * 添加输入监听并恢复保存的账号和密码
     */
    private void restoreSavedAccount()
    {
        // The watchers go on before setText, so restoring a saved phone and password fires them
        // and enables the login button when both are non-empty.
        addInputWatcher(phoneEdit);
        addInputWatcher(passwordEdit);
        String savedAccount = UserPrefs.getInstance().getUserPhone();
        String savedPassword = UserPrefs.getInstance().getUserPass();
        phoneEdit.setText(savedAccount);
        passwordEdit.setText(savedPassword);
    }

    /**
     * 绑定控件
     */
    private void bindViews()
    {
        phoneEdit = (EditText) findViewById(R.id.phone);
        passwordEdit = (EditText) findViewById(R.id.password);

        loginButton = (TextView) findViewById(R.id.login);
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
                String number = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(number) || TextUtils.isEmpty(password))
                {
                    loginButton.setEnabled(false);
                } else
                {
                    loginButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.login:
                // The IM SDK is initialised on every login tap, even when the fields then fail the
                // empty checks.
                IMClientManager.getInstance(LoginActivity.this).initMobileIMSDK();
                account = phoneEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account))
                {
                    Toast("请输入账号");
                } else if (TextUtils.isEmpty(password))
                {
                    Toast("请输入密码");
                } else
                {

                    Log.i("登陆按钮点击", "点击了登陆按钮");
                    // 请求登录
                    YltApi.login(account, password, this);

                }
                break;
            case R.id.forget:
                Map<String, String> pairs = new HashMap<>();
                pairs.put("come_from", "login");
                ToActivityUtil.toActivity(this, ForgetOrModifyPassActivity.class,pairs);
                break;
            case R.id.register:
                ToActivityUtil.toActivity(this, RegisterActivity2.class);
                break;
            case R.id.register_full:
                ToActivityUtil.toActivity(this, RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess(UserLoginReturn result)
    {

            // Appending "" turns the token and uid into strings; a null value becomes the text
            // "null".
            UserPrefs.getInstance().setToken(result.getInfo().getToken()+"");
            UserPrefs.getInstance().setUserUid(result.getInfo().getUid()+"");
            UserPrefs.getInstance().setUserPhone(account);
            UserPrefs.getInstance().setUserPass(password);
            UserPrefs.getInstance().setLogout(false);
            // loginIm reads the uid and password back from UserPrefs, so it must follow these set
            // calls.
            loginIm();
            try {
                String  userName = UserPrefs.getInstance().getUserUid();
                if(!TextUtils.isEmpty(userName)) {
                    // The alias is the uid with hyphens removed; the sequence number is the
                    // current time cast to int, which keeps only the low 32 bits of the long.
                    userName=userName.replace("-","");
                    JPushInterface.setAlias(LoginActivity.this, (int) System.currentTimeMillis(), userName);
                }
            }catch (Exception ex){
                Log.e("设置别名是否成功","设置别名失败");
            }

            ToActivityUtil.toActivity(this, MainActivity.class);
            finish();
    }

    private void loginIm(){

        Log.i("LoginIMActivity","走到了登陆IM方法");
        // 添加登陆回调监听器
        IMClientManager.getInstance(AppApplication.instance).getBaseEventListener()
                .setLoginOkForLaunchObserver((Observable o, Object arg) ->{
                    // The observer's arg is treated as an int result, with 0 meaning the IM server
                    // login succeeded; other codes are only logged.
                    int code = (int) arg;
                    if (code == 0) {
                        Log.i("LoginIMActivity", "登陆成功");
                    }
                    else {
                        Log.e("登录失败", "Sorry，IM服务器连接失败，错误码=" + code);
                    }
                });

        ((new LocalUDPDataSender.SendLoginDataAsync(AppApplication.instance, UserPrefs.getInstance().getUserUid(),UserPrefs.getInstance().getUserPass()) {
            /**
             * 登陆数据发送完成后调用（无论成功还是失败）
             */
            @Override
            protected void fireAfterSendLogin(int code) {
                // Reports only whether the login packet was sent, not whether the server accepted
                // it; the result from the server comes to the observer set above.
                if (code == 0)
                {
                    Log.i("LoginIMActivity", "登陆/连接信息已成功发出！");
                } else
                {
                    Log.i("LoginIMActivity", "数据发送失败。错误码是：" + code + "！有可能是已经登陆了");
                }
            }
        })).execute();
    }
    @Override
    public void onLoginError(String msg)
    {
        Toast(msg);
    }

    public static void launchLogin(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity in the task has the screens
        // above it removed and receives the intent, instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KICK_OUT", kickOut);
        context.startActivity(intent);
    }

    // ====================接收消息Event=========================
    /**
     * 在主线程内接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message)
    {
        switch (message.what)
        {
            // Only event 18031300 is handled; any other what value is ignored.
            case 18031300:
                finish();
                break;
        }
    }
}
