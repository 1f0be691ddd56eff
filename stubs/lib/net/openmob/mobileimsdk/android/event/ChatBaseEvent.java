// Stand-in for MobileIMSDK's Android client (net.openmob.mobileimsdk.android): login and link events,
// delivered on the main looper.
package net.openmob.mobileimsdk.android.event;

public interface ChatBaseEvent {
    /** The server's answer to a login: 0 = logged in. */
    void onLoginMessage(int errorCode);

    /** The link to the server was lost; the SDK logs in again by itself. */
    void onLinkCloseMessage(int errorCode);
}
