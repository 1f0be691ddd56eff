/*
 * Static wrappers over the envelope and contact-path endpoints of YouLianTongApi. Each method
 * reads uid and token from UserPrefs, hashes a concatenation of named parameters in a
 * method-specific order with SignHelper to form a loginCode, and sends it either as query
 * parameters or inside a JSON body before enqueuing the call asynchronously. A callback fires only
 * when the HTTP response is 2xx and the body's code is 0. Non-zero codes and transport failures
 * are at most logged, so in those cases the caller receives nothing. sendRedPacket also starts a
 * balance refresh after a successful send.
 */
package com.dradavia.youliantong.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.EnvelopeInfo;
import com.dradavia.gxjkz.youliantong.bean.FindContacts;
import com.dradavia.gxjkz.youliantong.bean.GetAllEnvelopeBean;
import com.dradavia.gxjkz.youliantong.bean.SaveRedPackContent;
import com.dradavia.gxjkz.youliantong.bean.SimpleArrayBean;
import com.dradavia.gxjkz.youliantong.bean.SimpleBean;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnvelopeApi {

    /**
     * One Gson instance is shared by the static methods, both for building request JSON and for
     * log output.
     */
    private static Gson gson = new Gson();

    public interface SaveInfoCallback {
        void onSaved(SaveRedPackContent.InfoBean infoBean);
    }

    /**
     * The hashed string puts uid before token. Each method's concatenation order is part of its
     * signature, so reordering it changes the hash.
     */
    public static void fetchSavedContact(SaveInfoCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String code = SignHelper.hash("uid=" + uid + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .loadSaveRedPackContent(uid, token, code)
                .enqueue(new Callback<SaveRedPackContent>() {
                    @Override
                    public void onResponse(Call<SaveRedPackContent> call, Response<SaveRedPackContent> response) {
                        // Non-2xx responses are neither logged nor reported here. Only a body code
                        // of 0 reaches callback.onSaved.
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                SaveRedPackContent.InfoBean infoBean = response.body().getInfo();
                                callback.onSaved(infoBean);
                                Log.i("获取保存的人脉连成功", "成功    " + MainActivity.JsonHelper.toJson(infoBean));
                            } else {
                                Log.i("获取保存的人脉连成功", "失败   " + response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SaveRedPackContent> call, Throwable t) {
                        Log.i("获取保存的人脉连成功", "失败   " + gson.toJson(t.getMessage()));
                    }
                });
    }

    public interface DoneCallback {
        void onDone();
    }

    /**
     * Converts each path element into a Bean. Uid and name are copied only when the uid is
     * non-empty, and rid, contact type and strength only when the rid is non-empty. An element
     * with both empty still adds an empty Bean, so the list always has path.size() entries. The
     * list is wrapped with the pathname, and that wrapper goes inside an outer Bean carrying uid,
     * token and loginCode.
     */
    public static void saveContactPath(String pathname, List<FindContacts.InfoBean.PathBean> path, DoneCallback callback) {
        List<Bean> pathBeanList = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            Bean bean = new Bean();
            //联系人Uid不为空时保存Uid和姓名
            if (!TextUtils.isEmpty(path.get(i).getUid())) {
                bean.setUid(path.get(i).getUid());
                bean.setName(path.get(i).getName());
            }
            //Rid不为空时保存关系类型和强度
            if (!TextUtils.isEmpty(path.get(i).getRid())) {
                bean.setRid(path.get(i).getRid());
                // The contact type is stored in its text form.
                bean.setCtcttype(path.get(i).getCtcttype() + "");
                bean.setStrength(path.get(i).getStrength());
            }

            pathBeanList.add(bean);
        }


        Bean contpathBean = new Bean();
        contpathBean.setPathname(pathname);
        contpathBean.setPath(pathBeanList);
        gson.toJson(contpathBean);

        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // The keys are hashed in alphabetical order (token, then uid), as in every JSON-body
        // method of this class, and no path data is included in the hash.
        String loginCode = SignHelper.hash("token=" + token + "uid=" + uid);
        Bean data = new Bean();
        data.setUid(uid);
        data.setToken(token);
        data.setLoginCode(loginCode);
        data.setContpath(contpathBean);

        String json = gson.toJson(data);
        // Because the endpoint takes a ready-made RequestBody, Retrofit sends this hand-built JSON
        // as-is instead of running it through the Gson converter.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .saveRedPackContent(body)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()) {
                            SimpleBean simpleBean = response.body();
                            // callback.onDone runs only for code 0. Any other code is only logged
                            // with its value.
                            if (simpleBean.getCode() == 0) {
                                Log.i("保存人脉链成功或失败", "成功");
                                callback.onDone();
                            } else {
                                Log.i("保存人脉链成功或失败", "失败     " + simpleBean.getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable th) {
                        Log.i("保存人脉链成功或失败", gson.toJson(th));
                    }
                });
    }

    public interface CompleteCallback {
        void onComplete();
    }

    /**
     * The hashed keys are pathname, token and uid in alphabetical order. The same three values
     * plus the loginCode are sent in the JSON body.
     */
    public static void deleteContactPath(String pathname, CompleteCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String loginCode = SignHelper.hash("pathname=" + pathname + "token=" + token + "uid=" + uid);
        Bean bean = new Bean();
        bean.setToken(token);
        bean.setUid(uid);
        bean.setPathname(pathname);
        bean.setLoginCode(loginCode);

        String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .removeRedPackContent(body)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()) {
                            SimpleBean simpleBean = response.body();
                            if (simpleBean.getCode() == 0) {
                                Log.i("删除人脉链成功或失败", "成功");
                                callback.onComplete();
                            } else {
                                Log.i("删除人脉链成功或失败", "失败      " + simpleBean.getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable th) {
                        Log.i("删除人脉链成功或失败", "失败      " + MainActivity.JsonHelper.toJson(th.getMessage()));
                    }
                });
    }

    public interface ResultCallback {
        void onResult(String envelopeId, String toUid);
    }

    /**
     * Mutates the caller's Bean by setting uid, loginCode and token on it. The caller must already
     * have set env_msg, env_type, face_value and to_uid, because all four are read into the
     * signature. toUid is captured before the call so it can be returned with the new envelope id.
     */
    public static void sendRedPacket(Bean bean, ResultCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String faceValue = bean.getFace_value();
        String toUid = bean.getTo_uid();
        // Pairs are joined with no separator. For example, env_msg "hi", env_type "1", face_value
        // "5", to_uid "u2", token "t" and uid "u1" hash the string
        // "env_msg=hienv_type=1face_value=5to_uid=u2token=tuid=u1".
        String loginCode = SignHelper.hash("env_msg=" + bean.getEnv_msg() + "env_type=" + bean.getEnv_type() +
                "face_value=" + faceValue + "to_uid=" + toUid + "token=" + token + "uid=" + uid);
        bean.setUid(uid);
        bean.setLoginCode(loginCode);
        bean.setToken(token);
        String json = MainActivity.JsonHelper.toJson(bean);
        // Unlike saveContactPath, this body uses the shared QuestionRepository.JSON_MEDIA_TYPE and
        // MainActivity.JsonHelper rather than this class's gson.
        RequestBody body = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .sendEnvelope(body)
                .enqueue(new Callback<EnvelopeInfo>() {
                    @Override
                    public void onResponse(Call<EnvelopeInfo> call, Response<EnvelopeInfo> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                Log.i("发送红包成功或失败", "成功   成功之后返回的有数据 但是用不上，后期如果用的上，自行加");
                                // The callback runs before the balance refresh is even sent.
                                // fetchYuEr is a separate asynchronous request whose result is
                                // stored in UserPrefs as text, and the callback does not wait for
                                // it.
                                callback.onResult(response.body().getInfo().getEnvelope_id(), toUid);
                                //提交红包之后再次更新账户余额
                                YltApi.fetchYuEr(yuEr -> {
                                    UserPrefs.getInstance().setUserMoney(yuEr.getInfo().getBalance() + "");
                                });
                            } else {
                                Log.i("发送红包成功或失败", "失败   " + response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EnvelopeInfo> call, Throwable throwable) {
                        Log.i("发送红包成功或失败", "失败   " + MainActivity.JsonHelper.toJson(throwable.getMessage()));
                    }
                });
    }

    public interface PagedEnvelopeCallback {
        void onFirstPage(List<GetAllEnvelopeBean.InfoBean> infoBean);

        void onNextPage(List<GetAllEnvelopeBean.InfoBean> infoBean);
    }

    /**
     * Page 1 goes to onFirstPage and any other page number goes to onNextPage, so a caller can
     * tell a fresh load from an appended page. Numbering starts at 1, so page 0 would be treated
     * as a next page.
     */
    public static void getAllReceivedEnvelopes(int page, int pageSize, PagedEnvelopeCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // For example, uid "u1", page 2, pageSize 20 and token "t" hash the string
        // "uid=u1page=2pagesize=20token=t". The key is spelled "pagesize" even though the
        // parameter is pageSize.
        String loginCode = SignHelper.hash("uid=" + uid + "page=" + page + "pagesize=" + pageSize + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getReceivedEnvelopes(uid, page, pageSize, token, loginCode)
                .enqueue(new Callback<GetAllEnvelopeBean>() {
                    @Override
                    public void onResponse(Call<GetAllEnvelopeBean> call, Response<GetAllEnvelopeBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                List<GetAllEnvelopeBean.InfoBean> infoBean = response.body().getInfo();
                                if (page == 1) {
                                    callback.onFirstPage(infoBean);
                                } else {
                                    callback.onNextPage(infoBean);
                                }
                                Log.i("获取所有收到的红包成功或者失败", "成功");
                            } else {
                                Log.i("获取所有收到的红包成功或者失败", "失败   " + response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetAllEnvelopeBean> call, Throwable throwable) {
                        Log.i("获取所有收到的红包成功或者失败", "失败   " + MainActivity.JsonHelper.toJson(throwable.getMessage()));
                    }
                });
    }

    public interface EnvelopeListCallback {
        void onEnvelopes(List<GetAllEnvelopeBean.InfoBean> infoBean);
    }

    /**
     * isUsed is passed through unchanged as text to both the hash and the query. A null or empty
     * list produces no callback, which looks the same to the caller as a non-zero code or a failed
     * call.
     */
    public static void getUnclaimedEnvelopes(String isUsed, EnvelopeListCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String loginCode = SignHelper.hash("uid=" + uid + "is_used=" + isUsed + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getReceivedEnvelopesByUsed(uid, isUsed, token, loginCode)
                .enqueue(new Callback<GetAllEnvelopeBean>() {
                    @Override
                    public void onResponse(Call<GetAllEnvelopeBean> call, Response<GetAllEnvelopeBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                List<GetAllEnvelopeBean.InfoBean> infoBean = response.body().getInfo();
                                if (infoBean != null && !infoBean.isEmpty())
                                    callback.onEnvelopes(infoBean);

                                Log.i("获取所有收到的未领取的红包成功或者失败", "成功");
                            } else {
                                Log.i("获取所有收到的未领取的红包成功或者失败", "失败   " + response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetAllEnvelopeBean> call, Throwable throwable) {
                        Log.i("获取所有收到的未领取的红包成功或者失败", "失败   " + MainActivity.JsonHelper.toJson(throwable.getMessage()));
                    }
                });
    }

    public interface SentEnvelopeCallback {
        void onFirstPage(List<GetAllEnvelopeBean.InfoBean> infoBean);

        void onNextPage(List<GetAllEnvelopeBean.InfoBean> infoBean);
    }

    /**
     * Routes pages exactly like getAllReceivedEnvelopes. Unlike that method, it logs neither
     * success nor transport failures.
     */
    public static void getSentEnvelopes(int page, int pageSize, SentEnvelopeCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String loginCode = SignHelper.hash("uid=" + uid + "page=" + page + "pagesize=" + pageSize + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getSentEnvelopes(uid, page, pageSize, token, loginCode)
                .enqueue(new Callback<GetAllEnvelopeBean>() {
                    @Override
                    public void onResponse(Call<GetAllEnvelopeBean> call, Response<GetAllEnvelopeBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                List<GetAllEnvelopeBean.InfoBean> infoBean = response.body().getInfo();
                                if (page == 1) {
                                    callback.onFirstPage(infoBean);
                                } else {
                                    callback.onNextPage(infoBean);
                                }
                            } else {
                                Log.i("获取发出的所有红包成功或者失败", "失败   " + response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetAllEnvelopeBean> call, Throwable throwable) {
                    }
                });
    }


    public interface ContactListCallback {
        void onContacts(List<SimpleArrayBean.InfoBean> infoBean);
    }

    /**
     * Sends faceValue against the saved contact path named by pathname. The hash uses face_value,
     * pathname, token and uid in alphabetical order, matching the JSON fields set below.
     */
    public static void sendRedPacketToContact(String pathname, String faceValue, ContactListCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        String code = SignHelper.hash("face_value=" + faceValue + "pathname=" + pathname + "token=" + token + "uid=" + uid);

        Bean bean = new Bean();
        bean.setUid(uid);
        bean.setFace_value(faceValue);
        bean.setPathname(pathname);
        bean.setToken(token);
        bean.setLoginCode(code);
        String sendJson = MainActivity.JsonHelper.toJson(bean);
        RequestBody body = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, sendJson);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .sendPathEnvelope(body)
                .enqueue(new Callback<SimpleArrayBean>() {
                    @Override
                    public void onResponse(Call<SimpleArrayBean> call, Response<SimpleArrayBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                List<SimpleArrayBean.InfoBean> data = response.body().getInfo();
                                Log.i("给人脉连发红包成功或者失败", "成功---- " + MainActivity.JsonHelper.toJson(response.body().getInfo()));
                                // The info list is logged first and then handed to the callback as
                                // returned.
                                callback.onContacts(data);
                            } else {
                                Log.i("给人脉连发红包成功或者失败", "失败   " + response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleArrayBean> call, Throwable throwable) {
                        Log.i("给人脉连发红包成功或者失败", "失败   " + MainActivity.JsonHelper.toJson(throwable.getMessage()));

                    }
                });
    }
}
