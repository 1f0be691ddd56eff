/*
 * Posts one SMS subscription request. The method hashes tel, smsinfo, time and token into a
 * loginCode, writes the JSON body by hand with escaped values, and hands the parsed
 * NewSubscribeReturn to the callback. Unlike the other request classes, it uses no uid.
 */
package com.dradavia.youliantong.network;

import android.util.Log;

import com.dradavia.gxjkz.youliantong.bean.NewSubscribeReturn;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsApi {

    public interface SubscribeCallback {
        void onSubscribed(NewSubscribeReturn bean);
    }

    public static void sendSmsSubscribe(String tel, String smsInfo, String time, SubscribeCallback callback) {
        String token = UserPrefs.getInstance().getToken();
        // The hash order is tel, smsinfo, time, token. A null argument becomes the text "null"
        // both here and in the JSON below, so the hash and the body stay consistent.
        String str = "tel=" + tel + "smsinfo=" + smsInfo + "time=" + time + "token=" + token;
        String code = SignHelper.hash(str);
        // 各字段值经转义后再拼入JSON
        String json = "{\"tel\":" + JSONObject.quote(String.valueOf(tel)) +
                ",\"smsinfo\": " + JSONObject.quote(String.valueOf(smsInfo)) +
                ",\"time\": " + JSONObject.quote(String.valueOf(time)) +
                ",\"token\": " + JSONObject.quote(String.valueOf(token)) +
                ",\"loginCode\":" + JSONObject.quote(String.valueOf(code)) + "}";

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .newSubscribeBySms(body)
                .enqueue(new Callback<NewSubscribeReturn>() {
                    @Override
                    public void onResponse(Call<NewSubscribeReturn> call, Response<NewSubscribeReturn> response) {
                        if (response.isSuccessful()) {
                            NewSubscribeReturn bean = response.body();
                            // The callback receives the body on any 2xx response without any check
                            // of a code field.
                            callback.onSubscribed(bean);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewSubscribeReturn> call, Throwable t) {
                        // Transport failures are only logged at error level, and the callback is
                        // not called.
                        Log.e("sssss", String.valueOf(t.getMessage()));
                    }
                });
    }
}
