// Stand-in for MobileIMSDK's Android client (net.openmob.mobileimsdk.android.core.LocalUDPDataSender):
// sends the login and users' data over UDP. Sends happen on the SDK's worker thread, never on the
// caller's. Return codes as the SDK's: 0 ok, 3 send failed (not logged in yet), 4 invalid (empty user
// or data too long), 203 SDK not initialised, 205 server not set.
package net.openmob.mobileimsdk.android.core;

import android.content.Context;

import net.openmob.mobileimsdk.android.ClientCoreSDK;

public class LocalUDPDataSender {
    private static LocalUDPDataSender instance;

    /** The context is not kept, so callers may pass an activity that is not yet created. */
    public static synchronized LocalUDPDataSender getInstance(Context context) {
        if (instance == null) instance = new LocalUDPDataSender();
        return instance;
    }

    /** Sends data to a user with typeu -1, with QoS (acknowledged, resent up to twice). */
    public int sendCommonData(String dataContent, String toUserId) {
        return sendCommonData(dataContent, toUserId, -1);
    }

    public int sendCommonData(String dataContent, String toUserId, int typeu) {
        if (!ClientCoreSDK.getInstance().isInitialed()) return 203;
        return LocalUDPDataReciever.getInstance().sendCommonData(dataContent, toUserId, typeu);
    }

    /** Logs the user out (type 3) and forgets the login; 0 when sent. */
    public int sendLoginout() {
        if (!ClientCoreSDK.getInstance().isInitialed()) return 203;
        return LocalUDPDataReciever.getInstance().logout();
    }

    /**
     * Sends the login on the worker thread, then calls fireAfterSendLogin(code) on the main looper;
     * code 0 means sent. The server's answer arrives through ChatBaseEvent.onLoginMessage. Once
     * logged in, the SDK keeps the link alive and logs in again whenever the link is lost.
     */
    public abstract static class SendLoginDataAsync {
        private final String loginUserId, loginToken;

        public SendLoginDataAsync(Context context, String loginUserId, String loginToken) {
            this.loginUserId = loginUserId;
            this.loginToken = loginToken;
        }

        public void execute() {
            if (!ClientCoreSDK.getInstance().isInitialed()) {
                ClientCoreSDK.post(() -> fireAfterSendLogin(203));
                return;
            }
            LocalUDPDataReciever link = LocalUDPDataReciever.getInstance();
            link.worker.execute(() -> {
                int code = link.login(loginUserId, loginToken);
                ClientCoreSDK.post(() -> fireAfterSendLogin(code));
            });
        }

        protected void fireAfterSendLogin(int code) {
        }
    }
}
