/*
 * Static wrappers over the sign-in and integral endpoints, each reading uid and token from
 * UserPrefs, hashing a parameter string with SignHelper into a loginCode and enqueuing an
 * asynchronous call. getSignInfo sends its values as query parameters. signIn and exchangeIntegral
 * post JSON built with MainActivity.JsonHelper. The three calls are independent, and none uses
 * another's result.
 */
package com.dradavia.youliantong.network;

import android.util.Log;

import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.SignBean;
import com.dradavia.gxjkz.youliantong.bean.SimpleBean;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignApi {

    public interface SignInfoCallback {
        void onSignInfo(SignBean.InfoBean infoBean);
    }

    public static void getSignInfo(SignInfoCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // Hashes uid before token, whereas signIn hashes token before uid, so the two produce
        // different hashes for the same user.
        String str = "uid=" + uid + "token=" + token;
        String loginCode = SignHelper.hash(str);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getUserIntegral(uid, token, loginCode)
                .enqueue(new Callback<SignBean>() {
                    @Override
                    public void onResponse(Call<SignBean> call, Response<SignBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                // Only the info part of the body is passed on, and only for code
                                // 0. Other codes are logged.
                                callback.onSignInfo(response.body().getInfo());
                                Log.i("签到信息获取成功或失败", "成功");
                            } else {
                                Log.i("签到信息获取成功或失败", "失败  " + response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SignBean> call, Throwable t) {
                        Log.i("签到信息获取成功或失败", "失败  " + MainActivity.JsonHelper.toJson(t.getMessage()));
                    }
                });
    }


    public interface SimpleResultCallback {
        void onResult(SimpleBean simpleBean);
    }

    /**
     * Unlike getSignInfo, this hands the whole SimpleBean to the callback on any 2xx response,
     * whatever its code, so the caller must check the code itself. Transport failures are only
     * logged.
     */
    public static void signIn(SimpleResultCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String str = "token=" + token + "uid=" + uid;
        String loginCode = SignHelper.hash(str);
        Bean bean = new Bean();
        bean.setUid(uid);
        bean.setToken(token);
        bean.setLoginCode(loginCode);
        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody body = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .postUserIntegral(body)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()) {
                            callback.onResult(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable t) {
                        Log.i("签到成功或失败", "失败 " + MainActivity.JsonHelper.toJson(t.getMessage()));
                    }
                });
    }

    /**
     * Takes no callback, so the outcome is visible only in the log. The integral text appears both
     * in the hash and in the body. For example, integral "100", token "t" and uid "u1" hash the
     * string "integral=100token=tuid=u1".
     */
    public static void exchangeIntegral(String integral) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String str = "integral=" + integral + "token=" + token + "uid=" + uid;
        String loginCode = SignHelper.hash(str);
        Bean bean = new Bean();
        bean.setUid(uid);
        bean.setToken(token);
        bean.setLoginCode(loginCode);
        bean.setIntegral(integral);
        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody body = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .saveUserIntegralCoin(body)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                Log.i("兑换积分成功或者失败", "成功");
                            } else {
                                Log.i("兑换积分成功或者失败", "失败  " + response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable t) {
                        Log.i("兑换积分成功或者失败", "失败  " + MainActivity.JsonHelper.toJson(t.getMessage()));
                    }
                });
    }
}
