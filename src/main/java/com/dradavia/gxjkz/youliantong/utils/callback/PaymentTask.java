/*
 * Runs PayTask.payV2 with the order string on AsyncTask's background thread. On the main thread it
 * maps the result's resultStatus to exactly one of the callback's three methods, passing the memo
 * or a default text.
 */
package com.dradavia.gxjkz.youliantong.utils.callback;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import standin.alipay.PayTask;

import java.util.Map;

/**
 * Hands the signed order string to the payment SDK's PayTask (here its stand-in, which never
 * answers paid) off the main thread and reports its resultStatus to the callback on the main thread.
 */
public class PaymentTask extends AsyncTask<String, Void, Map<String, String>> {

    /**
     * The activity is handed to PayTask and stays referenced until the task ends.
     */
    private final Activity activity;
    private final PaymentCallback callback;

    public PaymentTask(Activity activity, PaymentCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> doInBackground(String... orderInfo) {
        try {
            // Only the first execute argument is used, so execute must be given at least one.
            return new PayTask(activity).payV2(orderInfo[0], true);
        } catch (Exception e) {
            Log.e("PaymentTask", "支付失败", e);
            // A null result ends in onStatus with code -1.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        String status = result == null ? null : result.get("resultStatus");
        String memo = result == null ? null : result.get("memo");
        // "9000" leads to onMessage.
        if ("9000".equals(status)) {
            callback.onMessage(TextUtils.isEmpty(memo) ? "支付成功" : memo);
        } else if ("8000".equals(status) || "6004".equals(status)) {
            // "8000" and "6004" lead to onFailure.
            callback.onFailure(TextUtils.isEmpty(memo) ? "交易处理中" : memo);
        } else {
            int code;
            try {
                // For example, "6001" gives 6001. A null or non-numeric status makes parseInt
                // throw, which gives -1.
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                code = -1;
            }
            callback.onStatus(code, TextUtils.isEmpty(memo) ? "支付未完成" : memo);
        }
    }
}
