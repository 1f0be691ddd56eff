/*
 * Runs the splash screen. Once write-storage permission is granted, it starts an auto-login with
 * the stored phone and password unless the user has logged out, and at the same time counts down
 * about two seconds before opening MainActivity or LoginActivity. A successful login stores the
 * token and uid, sets loginSucceeded and logs into the IM server. The countdown reads
 * loginSucceeded only when it ends, so the destination depends on whether the login reply arrived
 * first. A refused permission shows a dialog whose two buttons both end the process.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.dradavia.gxjkz.youliantong.IM.socket.IMClientManager;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.UserLoginReturn;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.ActivityHelper;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

public class WelcomeActivity extends BaseActivity implements YltApi.LoginCallback {
    private long splashCountdown = 2000;//引导界面显示的时间  2000是两秒
    /**
     * Set only by onLoginSuccess; countdownToMain reads it to choose MainActivity over
     * LoginActivity.
     */
    boolean loginSucceeded = false;
    private Handler handler = new Handler();
    boolean storagePermissionGranted = false;           //权限申请的标志位

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelcomePermissionHelper.requestStoragePermission(this);          //请求权限
    }

    /**
     * Reschedules itself one second at a time. From 2000 the first tick leaves 1000 and posts
     * again, and the second tick reaches 0 and navigates, so the splash shows for about two
     * seconds. It is started only from onStoragePermissionGranted.
     */
    private void countdownToMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splashCountdown -= 1000;
                if (splashCountdown <= 0) {
                    String userPhone = UserPrefs.getInstance().getUserPhone();
                    String userPassword = UserPrefs.getInstance().getUserPass();
                    //当拿到权限，并且已经登录过、登陆成功才能进入  MainActivity
                    if (storagePermissionGranted) {
                        // MainActivity is chosen only when both stored credentials are non-empty
                        // and the login reply has already arrived; otherwise the login screen
                        // opens.
                        if (!(TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(userPassword)) && loginSucceeded) {
                            try {
                                String uid = UserPrefs.getInstance().getUserUid();
                                if (!TextUtils.isEmpty(uid)) {
                                    // The JPush alias is the stored uid with its hyphens removed,
                                    // and the sequence argument is the current time cast to int. A
                                    // failure here is only logged and does not block navigation.
                                    String alias = uid.replace("-", "");
                                    JPushInterface.setAlias(WelcomeActivity.this, (int) System.currentTimeMillis(), alias);
                                }
                            } catch (Exception e) {
                                Log.e("设置别名是否成功", "设置别名失败");
                            }

                            ToActivityUtil.toActivity(WelcomeActivity.this, MainActivity.class);
                        } else {
                            ToActivityUtil.toActivity(WelcomeActivity.this, LoginActivity.class);
                        }

                        // Passing 0, 0 turns off the transition animation, and finishing the
                        // splash keeps back from returning to it.
                        overridePendingTransition(0, 0);
                        finish();
                    }
                } else {
                    countdownToMain();
                }
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash cannot be left while the countdown and login are
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginSuccess(UserLoginReturn userLoginReturn) {
        loginSucceeded = true;
        // The token and uid are stored as strings by concatenating an empty string. loginIm reads
        // the uid back from UserPrefs, so it must run after this.
        UserPrefs.getInstance().setToken(userLoginReturn.getInfo().getToken() + "");
        UserPrefs.getInstance().setUserUid(userLoginReturn.getInfo().getUid() + "");
        loginIm();
    }

    @Override
    public void onLoginError(String msg) {
        Toast(msg);
    }

    private void loginIm() {
        // The SDK is initialized before the observer is attached and before the login packet is
        // sent.
        IMClientManager.getInstance(this).initMobileIMSDK();
        // The observer receives the server's login answer as an Integer; 0 means success, and any
        // other value is logged as the error code.
        IMClientManager.getInstance(this).getBaseEventListener().setLoginOkForLaunchObserver((o, arg) -> {
            int code = ((Integer) arg).intValue();
            if (code == 0) {
                Log.i("LoginIMActivity", "登陆成功");
            } else {
                Log.e("登录失败", "Sorry，IM服务器连接失败，错误码=" + code);
            }
        });
        // 执行登陆
        new LocalUDPDataSender.SendLoginDataAsync(this, UserPrefs.getInstance().getUserUid(), UserPrefs.getInstance().getUserPass()) {
            @Override
            protected void fireAfterSendLogin(int code) {
                // This code only says whether the login packet left the device; the server's
                // verdict arrives through the observer above.
                if (code == 0) {
                    Log.i("LoginIMActivity", "登陆/连接信息已成功发出！");
                } else {
                    Log.i("LoginIMActivity", "数据发送失败。错误码是：" + code + "！有可能是已经登陆了");
                }
            }
        }.execute();
    }

    //拿到存储的权限
    public void onStoragePermissionGranted() {
        Log.i("获取了权限", "获取到了储存权限");
        storagePermissionGranted = true;
        String userPhone = UserPrefs.getInstance().getUserPhone();
        String userPassword = UserPrefs.getInstance().getUserPass();
        boolean logout = UserPrefs.getInstance().isLogout();
        // Auto-login runs only when both credentials are present and the logout flag is not set;
        // the countdown starts in either case.
        if (!(TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(userPassword)) && !logout) {//登录过后 自动登陆
            YltApi.login(userPhone, userPassword, this);
        }
        //开始倒计时，结束后跳转
        countdownToMain();
    }

    public void onStoragePermissionDenied() {
        showPermissionDialog(R.string.read_or_write_permission);//读写权限
    }

    private void showPermissionDialog(@StringRes int messageId) {
        // Both buttons leave the app. The positive one first opens the permission settings screen
        // through KeyboardUtil, then after 1000 ms calls ActivityHelper.finishAll and System.exit.
        // The negative one does the same after 500 ms without opening settings.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(messageId)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        KeyboardUtil.openPermissionSettings(WelcomeActivity.this);
                        handler.postDelayed(() -> {
                            ActivityHelper.finishAll();
                            System.exit(0);//正常退出
                        }, 1000);
                    }
                })
                .setNegativeButton("退出APP", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.postDelayed(() -> {
                            ActivityHelper.finishAll();
                            System.exit(0);//正常退出
                        }, 500);
                    }
                })
                .create();
        dialog.show();
        // The colors are set after show() because AlertDialog.getButton returns the buttons only
        // once the dialog has been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_ff8300));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper maps the framework result to onStoragePermissionGranted or
        // onStoragePermissionDenied.
        WelcomePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }
}
