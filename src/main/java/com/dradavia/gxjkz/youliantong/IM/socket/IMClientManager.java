/*
 * Keeps one IMClientManager per application context and uses it to configure and start the IM SDK
 * client. initMobileIMSDK writes the server address into ConfigEntity and, on its first call for
 * an instance, initialises ClientCoreSDK and registers both listeners. ChatBaseEventImpl logs
 * login and disconnect events and passes the next login result to an Observer.
 */
package com.dradavia.gxjkz.youliantong.IM.socket;

import android.content.Context;
import android.util.Log;

import java.util.Observer;

import net.openmob.mobileimsdk.android.ClientCoreSDK;
import net.openmob.mobileimsdk.android.conf.ConfigEntity;
import net.openmob.mobileimsdk.android.event.ChatBaseEvent;

/**
 * Sets up the IM SDK once per application: the server from the settings ylt.im.host / ylt.im.port,
 * the login listener and the listener for received messages (ChatTransDataEventImpl).
 */
public class IMClientManager {
    private static IMClientManager instance;
    private final Context context;
    private boolean init;
    private final ChatBaseEventImpl baseEventListener = new ChatBaseEventImpl();

    private IMClientManager(Context context) {
        this.context = context;
    }

    public static synchronized IMClientManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new instance is built when none exists or when the resolved context is a different
        // object. That instance starts with init false and its own ChatBaseEventImpl, so an
        // observer set on the old listener does not carry over.
        if (instance == null || instance.context != app) {
            instance = new IMClientManager(app);
        }
        return instance;
    }

    public void initMobileIMSDK() {
        // The address is written on every call, before the init check, so a later call still
        // overwrites it. Integer.getInteger gives 9527 when ylt.im.port is unset and also when it
        // isn't a valid integer, as with "abc".
        ConfigEntity.serverIP = System.getProperty("ylt.im.host", "im.chatserver.example");
        ConfigEntity.serverUDPPort = Integer.getInteger("ylt.im.port", 9527);
        // The flag is set only after all three SDK calls return, so an exception in any of them
        // leaves it false.
        if (!init) {
            ClientCoreSDK.getInstance().init(context);
            ClientCoreSDK.getInstance().setChatBaseEvent(baseEventListener);
            ClientCoreSDK.getInstance().setChatTransDataEvent(new ChatTransDataEventImpl(context));
            init = true;
        }
    }

    public ChatBaseEventImpl getBaseEventListener() {
        return baseEventListener;
    }

    public static class ChatBaseEventImpl implements ChatBaseEvent {
        private Observer loginOkForLaunchObserver;

        /** The observer is told the next login's code (Integer, 0 = logged in), once. */
        public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver) {
            this.loginOkForLaunchObserver = loginOkForLaunchObserver;
        }

        @Override
        public void onLoginMessage(int errorCode) {
            Log.i("IMClientManager", errorCode == 0 ? "IM登录成功" : "IM登录失败，错误码=" + errorCode);
            if (loginOkForLaunchObserver != null) {
                // The field is cleared before update runs, so an observer that registers a new one
                // from inside update keeps the new one. errorCode reaches update boxed as an
                // Integer.
                Observer observer = loginOkForLaunchObserver;
                loginOkForLaunchObserver = null;
                observer.update(null, errorCode);
            }
        }

        /**
         * Only logs the code; no observer is told here.
         */
        @Override
        public void onLinkCloseMessage(int errorCode) {
            Log.w("IMClientManager", "与IM服务器的连接已断开，错误码=" + errorCode);
        }
    }
}
