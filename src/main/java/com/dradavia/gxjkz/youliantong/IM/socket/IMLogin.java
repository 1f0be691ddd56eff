/*
 * Starts the IM login with the credentials stored in UserPrefs. doLoginImpl does nothing while
 * offline; otherwise it initialises the SDK, sends the login data asynchronously and attaches an
 * observer that logs the server's login result. login and forLoginSuccess form a retry loop: each
 * send schedules a check 3000 ms later on the static handler, and while isLogin is false that
 * check sends again.
 */
package com.dradavia.gxjkz.youliantong.IM.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;


public class IMLogin {
    /**
     * Read only by the delayed check in forLoginSuccess; the retry loop keeps running while it is
     * false.
     */
    static boolean isLogin;
    private static Observer onLoginSucessObserver = null;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that first loads this
     * class, so the delayed checks run on that thread.
     */
    static Handler handler = new Handler();
    @SuppressLint("StaticFieldLeak")
    public static void doLoginImpl(final Context context) {
        if(KeyboardUtil.isNetworkConnected(context)){
            IMClientManager.getInstance(context).initMobileIMSDK();
            Log.i("LoginIMActivity", "LoginActivity界面  ip: " + ConfigEntity.serverIP + "    code:" + ConfigEntity.serverUDPPort);
            new LocalUDPDataSender.SendLoginDataAsync(context, UserPrefs.getInstance().getUserUid(), UserPrefs.getInstance().getUserPass()) {
                @Override
                protected void fireAfterSendLogin(int code) {
                    if (code == 0) {
                        Log.i("LoginIMActivity", "登陆/连接信息已成功发出！");
                    } else {
                        Log.i("LoginIMActivity", "数据发送失败。错误码是：" + code + "！");
                    }
                }
            }.execute();

            // Kept in a static field so the observer object stays referenced after doLoginImpl
            // returns.
            onLoginSucessObserver = new Observer() {

                @Override
                public void update(Observable o, Object loginInfo) {
                    Integer code = (Integer) loginInfo;
                    if (code == 0) {
                        Log.i("LoginIMActivity", "登陆成功");
                    } else {
                        Log.i("LoginIMActivity", "登陆失败");
                    }
                }
            };
            IMClientManager
                    .getInstance(context)
                    .getBaseEventListener()
                    .setLoginOkForLaunchObserver(onLoginSucessObserver);
        }
    }

    private static void forLoginSuccess(final Context context) {
        // Each pass calls login again, which schedules the next check, so retries repeat every 3
        // seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isLogin){
                    login(context);
                }
            }
        }, 3000);
    }
    private static void login(final Context context){
        new LocalUDPDataSender.SendLoginDataAsync(context, UserPrefs.getInstance().getUserUid(), UserPrefs.getInstance().getUserPass()) {


            @Override
            protected void fireAfterSendLogin(int code) {
                if (code == 0) {
                    Log.i("LoginIMActivity", "登陆/连接信息已成功发出！");
                } else {
                    Log.i("LoginIMActivity", "数据发送失败。错误码是：" + code + "！有可能是已经登陆了");
                }
            }
        }.execute();

        forLoginSuccess(context);



    }
}
