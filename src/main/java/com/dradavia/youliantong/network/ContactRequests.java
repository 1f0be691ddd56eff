/*
 * Static helpers that send three signed requests to the YouLianTong API through Retrofit:
 * filtering users, opening a red envelope, and searching for a contact. Each reads the stored uid
 * and token from UserPrefs, builds a loginCode by hashing the request fields concatenated in a
 * fixed order, sends the call asynchronously, and hands the parsed body to a caller-supplied
 * callback interface. Callers are reached only on success; failures are at most logged.
 */
package com.dradavia.youliantong.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.FindContacts;
import com.dradavia.gxjkz.youliantong.bean.Findpersons;
import com.dradavia.gxjkz.youliantong.bean.HongBao;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactRequests {

    private static final Gson gson = new Gson();


    /**
     * 筛选用户
     */
    public static void findPersons(Bean bean, final PersonsCallback callback) {
        final String self = UserPrefs.getInstance().getUserUid();
        final String token = UserPrefs.getInstance().getToken();
        // Null or empty filter values become "" so the signed string and the query both carry
        // nothing after the key, instead of the text "null" appearing in the signature.
        String match = (TextUtils.isEmpty(bean.getMatch()) ? "" : bean.getMatch());
        String birthday1 = (TextUtils.isEmpty(bean.getBirthday1()) ? "" : bean.getBirthday1());
        String birthday2 = (TextUtils.isEmpty(bean.getBirthday2()) ? "" : bean.getBirthday2());
        // The fields are concatenated without separators in the order birthday1, birthday2, self,
        // match, token. For example, birthday1 "1990", self "7" and all other fields empty give
        // "birthday1=1990birthday2=self=7match=token=". The server presumably rebuilds this
        // string, so changing the order or the keys changes the hash.
        final String loginCode = SignHelper.hash("birthday1=" +
                birthday1 +
                "birthday2=" +
                birthday2 +
                "self=" +
                self +
                "match=" +
                match +
                "token=" +
                token);
        Callback<Findpersons> findCallback = new Callback<Findpersons>() {
            @Override
            public void onResponse(Call<Findpersons> call, Response<Findpersons> response) {
                // Only HTTP success reaches the caller; error statuses and onFailure end silently,
                // so callers must not wait on a reply.
                if (response.isSuccessful()) {
                    Findpersons findpersons = response.body();
                    callback.onPersons(findpersons);
                }
            }

            @Override
            public void onFailure(Call<Findpersons> call, Throwable t) {
            }
        };
        // The parameter order here differs from the signing order, and the Retrofit method defines
        // how each value is sent.
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .findPersons(birthday1, birthday2, self, match, token, loginCode)
                .enqueue(findCallback);
    }

    public interface PersonsCallback {
        void onPersons(Findpersons findpersons);
    }

    /**
     * 拆红包
     */
    public static void openEnvelope(String envelopeId, final HongBaoCallback callback) {
        final String uid = UserPrefs.getInstance().getUserUid();
        final String token = UserPrefs.getInstance().getToken();
        // This signature uses the keys uid, envelope_id and token, in that order.
        String loginCode = SignHelper.hash("uid=" + uid +
                "envelope_id=" + envelopeId +
                "token=" + token);
        // The JSON body is built by hand with keys uid, envelope_id, loginCode and token. For
        // example, uid "7" and envelopeId "42" produce {"uid":"7","envelope_id": "42",...}.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"uid\":\"").append(uid)
                .append("\",\"envelope_id\": \"").append(envelopeId)
                .append("\",\"loginCode\": \"").append(loginCode)
                .append("\",\"token\": \"").append(token)
                .append("\"}");
        String data = sb.toString();
        // The body is sent as a UTF-8 JSON request body rather than as query parameters, unlike
        // the other two calls.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Callback<HongBao> findCallback = new Callback<HongBao>() {
            @Override
            public void onResponse(Call<HongBao> call, Response<HongBao> response) {
                if (response.isSuccessful()) {
                    HongBao hongBao = response.body();
                    callback.onHongBao(hongBao);
                }
            }

            @Override
            public void onFailure(Call<HongBao> call, Throwable t) {
                Log.e("---------", t.toString());
            }
        };
        YouLianTongApi mApi = ApiClient.getInstance().createService(YouLianTongApi.class);
        //发送请求，获取返回
        mApi.openEnvelope(body).enqueue(findCallback);
    }

    public interface HongBaoCallback {
        void onHongBao(HongBao hongBao);
    }

    /**
     * 搜索用户
     */
    public static void findContacts(String other, final ContactsCallback callback, FindCallback findCallback) {
        final String self = UserPrefs.getInstance().getUserUid();
        final String token = UserPrefs.getInstance().getToken();
        // The signature covers self, other and token, in that order.
        final String loginCode = SignHelper.hash(
                "self=" +
                        self +
                        "other=" +
                        other +
                        "token=" +
                        token);
        Log.e("===== ", "?self=" +
                self +
                "&other=" +
                other);
        Callback<FindContacts> findContactsCallback = new Callback<FindContacts>() {
            @Override
            public void onResponse(Call<FindContacts> call, Response<FindContacts> response) {
                if (response.isSuccessful()) {
                    FindContacts findContacts = response.body();
                    // The callback fires only when the server code is 0 and the info list has at
                    // least one entry. A code 0 with an empty list gives no callback at all.
                    if (findContacts.getCode() == 0 && findContacts.getInfo().size() > 0)
                        callback.onContacts(findContacts);
                }
            }

            @Override
            public void onFailure(Call<FindContacts> call, Throwable t) {
                Log.e("---------", t.toString());
            }
        };
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .findContacts(self, other, token, loginCode)
                .enqueue(findContactsCallback);
    }

    public interface ContactsCallback {
        void onContacts(FindContacts findContacts);
    }

    public interface FindCallback {

    }


}
