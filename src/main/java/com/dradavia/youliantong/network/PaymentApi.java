/*
 * Wraps the wallet endpoints of the YouLianTong service as static, asynchronous calls: creating an
 * Alipay order, withdrawing to Alipay, reading, binding and updating the payment account, and
 * listing wallet income and expense details. Each method reads the uid and token from UserPrefs
 * and hashes a concatenated key=value string with SignHelper to get a loginCode. It then sends
 * these values as a JSON body or as query parameters through the Retrofit service from ApiClient.
 * Caller callbacks run only inside onResponse after an HTTP-success check. Network failures are
 * logged or ignored and never reach the caller.
 */
package com.dradavia.youliantong.network;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.dradavia.gxjkz.youliantong.bean.AccountNumberBean;
import com.dradavia.gxjkz.youliantong.bean.AliPayOrderInfoBean;
import com.dradavia.gxjkz.youliantong.bean.AliWithdrawalsBean;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.MoneyUseDetailBean;
import com.dradavia.gxjkz.youliantong.bean.SimpleBean;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * 支付宝、微信、钱包相关
 */

public class PaymentApi {
    /**
     * Shared by every call for request bodies and log output, except the bind and update methods,
     * which serialize through JsonHelper.
     */
    public static Gson gson = new Gson();

    /**
     * Called only when the HTTP call succeeds and the body's code equals "0". It has no error
     * method, so other codes and network failures produce no callback.
     */
    public interface AliPayOrderCallback{
        void onSuccess(AliPayOrderInfoBean bean);
    }

    /**
     * Sends subject and amount as a JSON body and hands the parsed order information to the
     * callback.
     */
    public static void createAlipayOrder(String subject, String amount, final AliPayOrderCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String mToken = UserPrefs.getInstance().getToken();
        // Keys appear in alphabetical order with no separators. For example, amount "10" and
        // subject "VIP" give "amount=10subject=VIPtoken=<token>uid=<uid>". Any change in key order
        // or spelling changes the loginCode.
        String loginCode = SignHelper.hash("amount=" + amount + "subject=" + subject
                + "token=" + mToken
                + "uid=" + uid);
        // The request bean carries the same four values that were hashed, plus the resulting
        // loginCode.
        Bean bean = new Bean();
        bean.setLoginCode(loginCode);
        bean.setToken(mToken);
        bean.setUid(uid);
        bean.setSubject(subject);
        bean.setAmount(amount);

        String json = gson.toJson(bean);
        // The JSON is posted as a UTF-8 application/json body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getAlipayOrderInfo(requestBody)
                .enqueue(new Callback<AliPayOrderInfoBean>() {
                    @Override
                    public void onResponse(Call<AliPayOrderInfoBean> call, Response<AliPayOrderInfoBean> response) {
                        // The code is compared as the string "0" here, while the other responses
                        // in this class compare an int code against 0.
                        if (response.isSuccessful()
                                && response.body().getCode().equals("0")) {
                            AliPayOrderInfoBean bean = response.body();

                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<AliPayOrderInfoBean> call, Throwable t) {
                        // The throwable is serialized with gson only for logging; the caller's
                        // callback is not invoked.
                        Log.i("支付宝订单失败", gson.toJson(t));
                    }
                });
    }

    /**
     * onSuccess receives the whole response for code 0. onError receives the server's nested info
     * message for any other code.
     */
    public interface AliWithdrawalCallback{
        void onSuccess(AliWithdrawalsBean aliWithdrawalsBean);

        void onError(String errorInfo);
    }

    /**
     * Posts a withdrawal of amount to the given pay_account as JSON and reports the server verdict
     * through the callback.
     */
    public static void withdrawFromAlipay(String amount,String pay_account, final AliWithdrawalCallback callback) {
        String mToken = UserPrefs.getInstance().getToken();
        String mUid = UserPrefs.getInstance().getUserUid();
        // Hash order is amount, pay_account, token, uid, which is alphabetical, matching the
        // fields set on the bean below.
        String loginCode = SignHelper.hash("amount=" + amount
                + "pay_account="+ pay_account
                + "token=" + mToken
                + "uid=" + mUid);
        Bean bean = new Bean();
        bean.setToken(mToken);
        bean.setUid(mUid);

        bean.setLoginCode(loginCode);
        bean.setAmount(amount);
        bean.setPay_account(pay_account);
        String json = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .transferToAlipay(requestBody)
                .enqueue(new Callback<AliWithdrawalsBean>() {
                    @Override
                    public void onResponse(Call<AliWithdrawalsBean> call, Response<AliWithdrawalsBean> response) {
                        // The body is logged before the success check, so non-2xx responses are
                        // logged too.
                        Log.i("支付宝提现onResponse()", gson.toJson(response.body()));
                        if (response.isSuccessful()) {
                            AliWithdrawalsBean aliWithdrawalsBean = response.body();
                            // A non-zero code routes the text from getInfo().getInfo() to onError
                            // instead of onSuccess.
                            if (aliWithdrawalsBean.getCode() == 0) {
                                callback.onSuccess(aliWithdrawalsBean);
                            } else {
                                callback.onError(aliWithdrawalsBean.getInfo().getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AliWithdrawalsBean> call, Throwable t) {
                        // The failure is only logged; neither onSuccess nor onError fires.
                        Log.i("支付宝提现onFailure()", gson.toJson(t));
                    }
                });
    }

    /**
     * code is the server's raw code. 0 means the account was found; other values are passed
     * through unchanged.
     */
    public interface AccountCallback{
        void onResult(int code, AccountNumberBean.InfoBean infoBean);
    }

    /**
     * Reads the bound account with uid, token and loginCode sent as request parameters rather than
     * a JSON body.
     */
    public static void fetchBindAccount(final AccountCallback callback) {
        final String uid = UserPrefs.getInstance().getUserUid();
        final String mToken = UserPrefs.getInstance().getToken();
        // Here uid comes before token, unlike the alphabetical ordering used by the JSON-body
        // methods.
        final String loginCode = SignHelper.hash("uid="+uid+"token="+mToken);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getPaymentAccount(uid, mToken,loginCode)
                .enqueue(new Callback<AccountNumberBean>() {
                    @Override
                    public void onResponse(Call<AccountNumberBean> call, Response<AccountNumberBean> response) {
                        if (response.isSuccessful()) {
                            // For any non-zero code, onResult is called with that code and
                            // whatever info the body holds, with no null check.
                            if (response.body().getCode() != 0) {
                                AccountNumberBean.InfoBean infoBean = response.body().getInfo();
                                callback.onResult(response.body().getCode(),infoBean);
                                Log.i("获取绑定的账号成功或者失败", "失败   " + response.body().getCode());
                            } else {
                                Log.i("获取绑定的账号成功或者失败", "成功");
                                AccountNumberBean.InfoBean infoBean = response.body().getInfo();
                                // For code 0 a null info suppresses the callback, so the caller
                                // gets nothing rather than a success with no account.
                                if (infoBean != null) {
                                    callback.onResult(response.body().getCode(), infoBean);
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<AccountNumberBean> call, Throwable t) {
                        // The failure message is logged through JsonHelper; onResult is not
                        // called.
                        Log.i("获取绑定的账号成功或者失败", "失败   " + MainActivity.JsonHelper.toJson(t.getMessage()));
                    }
                });
    }

    /**
     * Called only for code 0. Non-zero codes and network failures are just logged.
     */
    public interface BindCallback{
        void onSuccess();
    }
    /**
     * Binds an Alipay id and a WeChat id together in one JSON request.
     */
    public static void bindAlipayAccount(String alipayId,String wechatId, final BindCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String mToken = UserPrefs.getInstance().getToken();
        // Keys are alipayId, token, uid, wechatId in alphabetical order; updateAlipayAccount
        // builds the identical string.
        String loginCode = SignHelper.hash("alipayId=" + alipayId
                +  "token=" + mToken + "uid=" + uid
                + "wechatId=" + wechatId);
        Bean bean = new Bean();
        bean.setUid(uid);
        bean.setToken(mToken);
        bean.setAlipayId(alipayId);
        bean.setLoginCode(loginCode);
        bean.setWechatId(wechatId);
        // This uses MainActivity.JsonHelper and QuestionRepository.JSON_MEDIA_TYPE rather than the
        // shared gson and MediaType.parse used above.
        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .addPaymentAccount(requestBody)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()) {
                            // A non-zero code is logged with its value and the caller is not told.
                            if (response.body().getCode() != 0) {
                                Log.i("绑定支付宝账号成功或者失败", "失败   " + response.body().getCode());
                            } else {
                                Log.i("绑定支付宝账号成功或者失败", "成功");
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable t) {
                        Log.i("绑定支付宝账号成功或者失败", "失败   " + MainActivity.JsonHelper.toJson(t.getMessage()));
                      }
                });
    }

    /**
     * Fired only when the update response has code 0.
     */
    public interface ModifyBindCallback{
        void onSuccess();
    }
    /**
     * Builds exactly the same signed bean as bindAlipayAccount but posts it to
     * updatePaymentAccount, so the two differ only in endpoint and log tag.
     */
    public static void updateAlipayAccount(String alipayId, String wechatId, final ModifyBindCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String mToken = UserPrefs.getInstance().getToken();
        // Same inputs give the same loginCode as in bindAlipayAccount.
        String loginCode = SignHelper.hash("alipayId=" + alipayId
                +  "token=" + mToken + "uid=" + uid
                + "wechatId=" + wechatId);
        Bean bean = new Bean();
        bean.setUid(uid);
        bean.setToken(mToken);
        bean.setAlipayId(alipayId);
        bean.setLoginCode(loginCode);
        bean.setWechatId(wechatId);
        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .updatePaymentAccount(requestBody)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()) {
                            // A non-zero code is only logged and the callback does not run.
                            if (response.body().getCode() != 0) {
                                Log.i("修改绑定的账号成功或者失败", "失败   " + response.body().getCode());
                            } else {
                                Log.i("修改绑定的账号成功或者失败", "成功");
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable t) {
                        Log.i("修改绑定的账号成功或者失败", "失败   " + MainActivity.JsonHelper.toJson(t.getMessage()));
                    }
                });
    }

    /**
     * Receives only the detail list, not the surrounding info object.
     */
    public interface MoneyUseDetailCallback{
        void onSuccess(List<MoneyUseDetailBean.InfoBean.DetailBean> detailBeanList);
    }
    /**
     * Fetches wallet income and expense records filtered by inout and timeSegment, both sent as
     * request parameters alongside uid, token and loginCode.
     */
    public static void fetchMoneyUseDetails(String inout, String timeSegment, final MoneyUseDetailCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // The hashed order is uid, inout, timeseg, token. The key is spelled "timeseg" even though
        // the parameter is named timeSegment.
        String loginCode = SignHelper.hash("uid="+ uid + "inout=" + inout  + "timeseg=" + timeSegment + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getMoneyDetail(uid, inout, timeSegment, token, loginCode)
                .enqueue(new Callback<MoneyUseDetailBean>() {
                    @Override
                    public void onResponse(Call<MoneyUseDetailBean> call, Response<MoneyUseDetailBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() != 0) {
                                Log.i("获取用户钱包收支明细接口", "失败  " + response.body().getCode());
                            } else {
                                Log.i("获取用户钱包收支明细接口", "成功");
                                // Only the detail list inside info is forwarded. A null list skips
                                // the callback instead of delivering an empty one.
                                List<MoneyUseDetailBean.InfoBean.DetailBean> detailBeanList = response.body().getInfo().getDetail();
                                if (detailBeanList != null) {
                                    callback.onSuccess(detailBeanList);
                                }
                            }
                        }
                    }

                    // Network failures are neither logged nor reported here.
                    @Override
                    public void onFailure(Call<MoneyUseDetailBean> call, Throwable t) {

                    }
                });
    }
}
