package com.dradavia.gxjkz.youliantong.utils.callback;

/**
 * Outcome of a PaymentTask.
 */
public interface PaymentCallback {
    /** Paid (resultStatus 9000). */
    void onMessage(String msg);

    /** Still being processed or unknown (8000, 6004). */
    void onFailure(String msg);

    /** Not paid: failed, cancelled, network error... */
    void onStatus(int status, String msg);
}
