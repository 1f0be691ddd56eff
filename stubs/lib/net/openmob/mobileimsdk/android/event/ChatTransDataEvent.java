// Stand-in for MobileIMSDK's Android client (net.openmob.mobileimsdk.android): data from other users
// and errors from the server, delivered on the main looper.
package net.openmob.mobileimsdk.android.event;

public interface ChatTransDataEvent {
    void onTransBuffer(String fingerPrintOfProtocal, String userid, String dataContent, int typeu);

    /** 301 = the server has no session for this client (the SDK logs in again by itself). */
    void onErrorResponse(int errorCode, String errorMsg);
}
