/*
 * Issues the signed network requests for master-related actions and reports results through small
 * callback interfaces. Each request takes uid and token from UserPrefs or from a caller's Bean,
 * hashes key=value pairs with SignHelper into a loginCode, and enqueues a Retrofit call from
 * ApiClient, sent either as a JSON body built from a Bean or as call arguments. A response counts
 * as successful only when HTTP succeeds and the body code is 0, and most failures are only logged.
 * Applying with photos is the one stateful path: an instance fetches an upload token, uploads each
 * photo on its own thread, collects the returned keys in shared lists, and sends the request once
 * every key is in.
 */
package com.dradavia.youliantong.network;

import android.content.Context;
import android.util.Log;

import okhttp3.RequestBody;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.MasterListBean;
import com.dradavia.gxjkz.youliantong.bean.MasterSelfInfoBean;
import com.dradavia.gxjkz.youliantong.bean.SimpleBean;
import com.dradavia.gxjkz.youliantong.bean.Uptoken;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;

import java.util.ArrayList;
import java.util.List;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 达人操作相关网络请求类
 */
public class MasterApi {

    /**
     * Photo paths of the current batch; its size is the number of finished uploads needed before
     * the follow-up request is sent.
     */
    List<String> pendingPhotos = new ArrayList<>();

    /**
     * Keys returned by the storage service, one per finished upload, in completion order rather
     * than input order; this list itself becomes the bean's photo list.
     */
    List<String> uploadedUrls = new ArrayList<>();

    /**
     * Set by uploadPhotosThenApply; it is used only when commentCallback is null.
     */
    ApplyCallback applyCallback;

    /**
     * Checked before applyCallback, so when it is non-null a completed batch is sent as a comment
     * instead of an application.
     */
    CommentCallback commentCallback;

    /**
     * Uploads one file with the given upload token on a new thread. It is called once per photo,
     * so three photos start three threads that all feed the same uploadedUrls list.
     */
    public void uploadPhotos(final String token, final String filePath, final Bean bean) {

        Thread thread = new Thread() {

            @Override
            public void run() {

                UploadManager uploadManager = ApiClient.newUploadManager();

                // A null key leaves the stored name to the storage service, which is why the key
                // is read back from the response below.
                uploadManager.put(filePath, null, token, new UpCompletionHandler() {

                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject response) {

                        Log.e("qiniu", s + ",\r\n " + responseInfo + ",\r\n " + response);

                        try {
                            // A null response returns without adding a key, so the two sizes never
                            // match and no follow-up request is sent for this batch.
                            if (response == null) {
                                return;
                            }
                            // A response without "key" throws JSONException, which the empty catch
                            // below swallows with the same effect as a null response.
                            String key = response.getString("key");

                            uploadedUrls.add(key);

                            /*判断图片是否全部上传云*/
                            if (pendingPhotos.size() == uploadedUrls.size()) {
                                // With three photos, the first two completions only add their
                                // keys; the third sees 3 == 3, stores the list of three keys on
                                // the bean and sends the request.
                                bean.setPhotos(uploadedUrls);

                                if (commentCallback != null) {
                                    //评论达人

                                    commentMaster(bean, commentCallback);

                                } else if (applyCallback != null) {
                                    //申请成为达人

                                    applyMaster(bean, applyCallback);
                                }
                            }

                        } catch (JSONException e) {

                        }
                    }
                }, null);
            }
        };

        // Returns at once; the outcome reaches the caller only through the comment or apply
        // callback.
        thread.start();
    }

    /**
     * A new MasterApi is made on every call, so batch state is not shared between separate
     * applications. Null or empty photos skip the upload step and go straight to applyMaster.
     */
    public static void applyMasterWithPhotos(Bean bean, List<String> photos, MasterApi.ApplyCallback callback) {
        MasterApi api = new MasterApi();

        if (photos == null || photos.isEmpty()) {
            /*不需要上传图片*/

            api.applyMaster(bean, callback);

        } else {
            /*上传图片，然后申请*/

            api.uploadPhotosThenApply(bean, photos, callback, api);
        }
    }

    /**
     * The api argument is the same instance as this when called from applyMasterWithPhotos, so
     * uploads report into the lists reset here.
     */
    private void uploadPhotosThenApply(Bean bean, List<String> photos, ApplyCallback callback, MasterApi api) {

        pendingPhotos.clear();
        // uploadedUrls must start empty so the size comparison counts only this batch's keys.
        uploadedUrls.clear();

        // pendingPhotos now refers to the caller's list itself, so that list's size at completion
        // time decides when the batch is complete.
        pendingPhotos = photos;
        this.applyCallback = callback;

        String token = UserPrefs.getInstance().getToken();
        // The hashed text is "token=" followed by the token. Every signature in this class joins
        // key=value pairs with no separator.
        String signature = SignHelper.hash("token=" + token);

        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getUploadToken(token, signature).enqueue(new Callback<Uptoken>() {

            @Override
            public void onResponse(Call<Uptoken> call, Response<Uptoken> response) {
                if (response.isSuccessful()) {
                    if (photos != null || !photos.isEmpty()) {
                        for (int j = 0; j < photos.size(); j++) {
                            // One upload thread per photo, all sharing the single upload token
                            // from this response.
                            api.uploadPhotos(response.body().getUptoken(), photos.get(j), bean);
                        }
                    }
                } else {
                    // An HTTP error on the token request goes to the apply failure callback, and
                    // no upload starts.
                    callback.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<Uptoken> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Signs the comment fields, stores the signature on the bean and posts the bean as JSON. Only
     * a code-0 response reaches the callback; other codes and transport failures are only logged.
     */
    private void commentMaster(Bean bean, final CommentCallback callback) {

        String token = bean.getToken();
        String uid = bean.getUid();
        String tal_uid = bean.getTal_uid();

        // Keys appear in alphabetical order. For content "hi", tal_uid "7", title "t", token "k"
        // and uid "3" the hashed text is "content=hital_uid=7title=ttoken=kuid=3".
        String loginCode = SignHelper.hash("content=" + bean.getContent() + "tal_uid=" + tal_uid + "title=" + bean.getTitle() + "token=" + token + "uid=" + uid);

        // The signature is set before serialization so it travels inside the JSON body.
        bean.setLoginCode(loginCode);
        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);

        ApiClient.getInstance().createService(YouLianTongApi.class).commentMaster(requestBody).enqueue(new Callback<SimpleBean>() {

            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {

                        callback.onSuccess();

                        Log.i("评论达人成功或者失败", "成功");

                    } else {

                        Log.i("评论达人成功或者失败", "失败    " + response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {

                Log.i("评论达人成功或者失败", "失败    " + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * 申请成为达人
     */
    public void applyMaster(Bean bean, final ApplyCallback callback) {

        // Values come from the bean, not UserPrefs, so the caller must have filled token and uid.
        String token = bean.getToken();
        String uid = bean.getUid();
        String name = bean.getName();
        String IDcard = bean.getIDcard();
        String company = bean.getCompany();
        String industry = bean.getIndustry();
        String price = bean.getPrice();

        // Keys run IDcard, company, industry, label, name, permins, price, token, uid; IDcard
        // comes first because uppercase letters sort before lowercase ones.
        String loginCode = SignHelper.hash("IDcard=" + IDcard + "company=" + company + "industry=" + industry + "label=" + bean.getLabel() + "name=" + name + "permins=" + bean.getPermins() + "price=" + price + "token=" + token + "uid=" + uid);

        bean.setLoginCode(loginCode);
        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);

        ApiClient.getInstance().createService(YouLianTongApi.class).applyMaster(requestBody).enqueue(new Callback<SimpleBean>() {

            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {

                        Log.i("申请达人成功或者失败", "成功");

                        // Called after logging, once per code-0 response.
                        callback.onSuccess();

                    } else {
                        // This is the only request in this class that passes the server's message
                        // to a failure callback. HTTP errors and transport failures also reach the
                        // failure callback.
                        callback.onFailure(response.body().getInfo().getInfo());

                        Log.i("申请达人成功或者失败", "失败    " + response.body().getCode());
                    }
                } else {
                    // A non-2xx status sends the HTTP status message to the callback.
                    callback.onFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                Log.i("申请达人成功或者失败", "失败    " + MainActivity.JsonHelper.toJson(t.getMessage()));
                // The exception message may be null, and that is passed on as it is.
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * 撤销成为达人的申请
     */
    public static void revokeApply(final RevokeCallback callback) {

        // Uses the stored session instead of a caller's bean; the body carries only loginCode, uid
        // and token.
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // Hashed text is "token=<token>uid=<uid>".
        String loginCode = SignHelper.hash("token=" + token + "uid=" + uid);

        Bean bean = new Bean();
        bean.setLoginCode(loginCode);
        bean.setUid(uid);
        bean.setToken(token);

        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);

        ApiClient.getInstance().createService(YouLianTongApi.class)
                .revokeMasterApply(requestBody).enqueue(new Callback<SimpleBean>() {

            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 0) {
                        Log.i("撤销申请达人是否成功", "成功");
                        callback.onSuccess();
                    } else {
                        // A non-zero code is only logged; the callback has no failure method, so
                        // the caller hears nothing.
                        Log.i("撤销申请达人是否成功", "失败   " + response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                Log.i("撤销申请达人是否成功", "失败   " + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * 获取达人列表
     */
    public static void getMasterList(String industry, String label, final MasterListCallback callback) {

        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // The order here is uid, industry, label, token, not alphabetical, so the hashed text
        // depends on exactly this sequence.
        String loginCode = SignHelper.hash("uid=" + uid + "industry=" + industry + "label=" + label + "token=" + token);

        YouLianTongApi api = ApiClient.getInstance().createService(YouLianTongApi.class);

        // All values go out as call arguments rather than a JSON body.
        api.getMasterList(uid, industry, label, token, loginCode).enqueue(new Callback<MasterListBean>() {

            @Override
            public void onResponse(Call<MasterListBean> call, Response<MasterListBean> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {

                        Log.i("获取达人列表成功或者失败", "成功");

                        // The list is handed over as received and may be empty.
                        List<MasterListBean.InfoBean> info = response.body().getInfo();

                        callback.onMasterListLoaded(info);

                    } else {
                        Log.i("获取达人列表成功或者失败", "失败   " + response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<MasterListBean> call, Throwable t) {
                Log.i("获取达人列表成功或者失败", "失败   " + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * 获取推荐达人列表
     */
    public static void getRecommendList(final RecommendListCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // Same uid-then-token order as getMasterSelfInfo.
        String loginCode = SignHelper.hash("uid=" + uid + "token=" + token);

        YouLianTongApi api = ApiClient.getInstance().createService(YouLianTongApi.class);

        api.getRecommendList(uid, token, loginCode).enqueue(new Callback<MasterListBean>() {

            @Override
            public void onResponse(Call<MasterListBean> call, Response<MasterListBean> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {

                        List<MasterListBean.InfoBean> info = response.body().getInfo();

                        callback.onRecommendListLoaded(info);

                    } else {
                        Log.i("获取推荐人列表", "失败   " + response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<MasterListBean> call, Throwable t) {
                Log.i("获取推荐人列表", "失败   " + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * 达人收费
     */
    public static void chargeMaster(final Context context, final String tal_uid, final ChargeCallback callback) {
        // Context is used only to reach the UDP sender after a successful charge.
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // Hashed text is "tal_uid=<tal_uid>token=<token>uid=<uid>".
        String loginCode = SignHelper.hash("tal_uid=" + tal_uid + "token=" + token + "uid=" + uid);

        final Bean bean = new Bean();
        bean.setUid(uid);
        bean.setToken(token);
        bean.setTal_uid(tal_uid);
        bean.setLoginCode(loginCode);

        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);

        YouLianTongApi youLianTongApi = ApiClient.getInstance().createService(YouLianTongApi.class);

        youLianTongApi.chargeMaster(requestBody).enqueue(new Callback<SimpleBean>() {

            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {

                        Log.i("达人收费接口成功或者失败", "成功");

                        // The try covers reading close_at, the callback and the UDP send, so any
                        // exception in them, including one thrown by the callback, is caught and
                        // logged with a fixed message.
                        try {
                            // The same close_at value goes to the local callback and, addressed to
                            // tal_uid, to the other party over UDP.
                            String closeAt = response.body().getInfo().getClose_at();

                            callback.ChargeSuccess(closeAt);

                            // 通过 UDP 通知对方达人显示倒计时
                            int sendResult = LocalUDPDataSender.getInstance(context).sendCommonData(closeAt, tal_uid, 20);

                            // Only a result of 0 is logged as sent; any other value is logged as
                            // an error code.
                            if (sendResult == 0) {

                                Log.i("聊天界面", "数据已成功发出！ 通知达人显示倒计时  ：" + sendResult);

                            } else {

                                Log.i("聊天界面", "数据发送失败。  通知达人显示倒计时   错误码是：" + sendResult + "！");

                            }
                        } catch (Exception e) {

                            Log.i("解析世界出错", "成功");
                        }

                    } else {

                        // Failure logs the server's info text instead of the code.
                        Log.i("达人收费接口成功或者失败", "失败   " + response.body().getInfo().getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                Log.i("达人收费接口成功或者失败", "失败   " + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * 点赞或者吐槽达人
     */
    public static void praiseOrCritiqueMaster(String tal_uid, String part, PraiseCallback callback) {
        // The bean carries praise or critique, never both.
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();

        Bean bean = new Bean();
        bean.setUid(uid);
        bean.setToken(token);
        bean.setTal_uid(tal_uid);

        String seconds = "";

        // Only "good" selects praise; anything else, including null, selects critique.
        if ("good".equals(part)) {
            bean.setPraise("1");
            seconds = "praise=1";
        } else {
            bean.setCritique("1");
            seconds = "critique=1";
        }

        // For part "good", tal_uid "7", token "k" and uid "3" the hashed text is
        // "praise=1tal_uid=7token=kuid=3".
        String loginCode = SignHelper.hash(seconds + "tal_uid=" + tal_uid + "token=" + token + "uid=" + uid);

        bean.setLoginCode(loginCode);
        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);

        ApiClient.getInstance().createService(YouLianTongApi.class).praiseMaster(requestBody).enqueue(new Callback<SimpleBean>() {

            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {

                        Log.i("评价，点赞，吐槽成功或者失败", "成功");

                        callback.onSuccess();

                    } else {
                        Log.i("评价，点赞，吐槽成功或者失败", "失败   " + response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                Log.i("评价，点赞，吐槽成功或者失败", "失败   " + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * 修改达人信息
     */
    public static void modifyMasterInfo(Bean bean, final ModifyInfoCallback callback) {

        // Values come from the caller's bean, which must already hold uid and token.
        String uid = bean.getUid();
        String token = bean.getToken();
        String price = bean.getPrice();

        // Compared with applyMaster, the signed keys leave out IDcard and name.
        String loginCode = SignHelper.hash("company=" + bean.getCompany() + "industry=" + bean.getIndustry() + "label=" + bean.getLabel() + "permins=" + bean.getPermins() + "price=" + price + "token=" + token + "uid=" + uid);

        bean.setLoginCode(loginCode);
        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);

        ApiClient.getInstance().createService(YouLianTongApi.class).modifyMasterInfo(requestBody).enqueue(new Callback<SimpleBean>() {

            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {

                        Log.i("修改达人信息成功或者失败", "成功");
                        callback.onSuccess();

                    } else {
                        Log.i("修改达人信息成功或者失败", "失败  " + response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                Log.i("修改达人信息成功或者失败", "失败  " + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * 获取自己的达人信息
     */
    public static void getMasterSelfInfo(final MasterInfoCallback callback) {

        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // Hashed text is "uid=<uid>token=<token>", uid first.
        String loginCode = SignHelper.hash("uid=" + uid + "token=" + token);

        YouLianTongApi api = ApiClient.getInstance().createService(YouLianTongApi.class);

        api.getMasterSelfInfo(uid, token, loginCode).enqueue(new Callback<MasterSelfInfoBean>() {

            @Override
            public void onResponse(Call<MasterSelfInfoBean> call, Response<MasterSelfInfoBean> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {

                        Log.i("获取达人详情成功或者失败", "成功");

                        MasterSelfInfoBean.InfoBean info = response.body().getInfo();

                        callback.onMasterInfoLoaded(info);

                    } else {
                        Log.i("获取达人详情成功或者失败", "失败   " + response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<MasterSelfInfoBean> call, Throwable t) {
                Log.i("获取达人详情成功或者失败", "失败   " + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * cuid identifies the master to look up; the session's uid and token identify the caller.
     */
    public static void getOtherMasterInfo(String cuid, final OtherMasterInfoCallback callback) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();

        // Order is uid, cuid, token, so the hashed text for uid "3", cuid "9" and token "k" is
        // "uid=3cuid=9token=k".
        String loginCode = SignHelper.hash("uid=" + uid + "cuid=" + cuid + "token=" + token);

        ApiClient.getInstance().createService(YouLianTongApi.class).getOtherMasterInfo(uid, cuid, token, loginCode).enqueue(new Callback<MasterSelfInfoBean>() {

            @Override
            public void onResponse(Call<MasterSelfInfoBean> call, Response<MasterSelfInfoBean> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {

                        MasterSelfInfoBean.InfoBean info = response.body().getInfo();

                        callback.OtherMasterInfoSuccess(info);

                        // Logs the whole response body as JSON after the callback runs.
                        Log.i("获取他人的达人信息", "成功 :" + MainActivity.JsonHelper.toJson(response.body()));

                    } else {
                        Log.i("获取他人的达人信息", "失败 :" + MainActivity.JsonHelper.toJson(response.body()));
                    }

                }
            }

            @Override
            public void onFailure(Call<MasterSelfInfoBean> call, Throwable t) {

                Log.i("获取他人的达人信息", "失败 :" + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * 删除指定注册用户
     */
    public static void deleteRegisteredUser(String type, String tel, final DeleteUserCallback callback) {
        // No uid is sent or signed; the request rests on type, tel and token.
        String token = UserPrefs.getInstance().getToken();
        String loginCode = SignHelper.hash("type=" + type + "tel=" + tel + "token=" + token);

        ApiClient.getInstance().createService(YouLianTongApi.class).deleteRegisteredUser(type, tel, token, loginCode).enqueue(new Callback<SimpleBean>() {

            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {

                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {
                        Log.i("删除指定注册用户", "成功");
                        callback.onSuccess();
                    } else {
                        Log.i("删除指定注册用户", "失败   " + response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                Log.i("删除指定注册用户", "失败   " + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * 取消收费
     */
    public static void cancelCharge(String tal_uid, final CancelChargeCallback callback) {

        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();

        // tal_uid is signed under the key cuid, matching the field it is sent in below.
        String loginCode = SignHelper.hash("cuid=" + tal_uid + "token=" + token + "uid=" + uid);

        Bean bean = new Bean();
        bean.setUid(uid);
        bean.setToken(token);
        // The target goes in the cuid field, not tal_uid.
        bean.setCuid(tal_uid);
        bean.setLoginCode(loginCode);

        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);

        ApiClient.getInstance().createService(YouLianTongApi.class).cancelCharge(requestBody).enqueue(new Callback<SimpleBean>() {
            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                if (response.isSuccessful()) {

                    if (response.body().getCode() == 0) {
                        Log.i("取消收费成功或失败", "成功");

                        // Only a code-0 response reaches the callback.
                        callback.CancelChargeSuccess();

                    } else {
                        Log.i("取消收费成功或失败", "失败  " + response.body().getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                Log.i("取消收费成功或失败", "失败  " + MainActivity.JsonHelper.toJson(t.getMessage()));
            }
        });
    }

    /**
     * 申请达人成功与失败的回调
     */
    public interface ApplyCallback {
        /**
         * Called once per code-0 apply response.
         */
        void onSuccess();

        /**
         * Receives the server's info message when the apply request returns a non-zero code, or
         * an error description when a request fails.
         */
        void onFailure(String errorMsg);
    }

    /**
     * 撤销成为达人的申请的回调
     */
    public interface RevokeCallback {
        /**
         * Only a code-0 revoke response reaches this.
         */
        void onSuccess();
    }

    /**
     * 获取达人列表的回调
     */
    public interface MasterListCallback {
        /**
         * Receives the info list of a code-0 response, possibly empty.
         */
        void onMasterListLoaded(List<MasterListBean.InfoBean> data);
    }

    /**
     * 获取达人推荐列表的回调
     */
    public interface RecommendListCallback {
        /**
         * Receives the info list of a code-0 response, possibly empty.
         */
        void onRecommendListLoaded(List<MasterListBean.InfoBean> data);
    }

    /**
     * 点赞和吐槽的回调
     */
    public interface PraiseCallback {
        /**
         * Called for praise and critique alike; the caller cannot tell which one succeeded.
         */
        void onSuccess();
    }

    /**
     * 评论达人成功的回调
     */
    public interface CommentCallback {
        /**
         * Called only when the comment request returns code 0.
         */
        void onSuccess();
    }

    /**
     * 达人收费的回调
     */
    public interface ChargeCallback {
        /**
         * Receives the server's close_at value unchanged, before it is sent over UDP.
         */
        void ChargeSuccess(String close_at);
    }

    /**
     * 修改达人信息的回调
     */
    public interface ModifyInfoCallback {
        /**
         * Only a code-0 modify response reaches this.
         */
        void onSuccess();
    }

    /**
     * 取消收费的回调
     */
    public interface CancelChargeCallback {
        /**
         * Only a code-0 cancel response reaches this.
         */
        void CancelChargeSuccess();
    }

    /**
     * 删除已注册的用户的回调
     */
    public interface DeleteUserCallback {
        /**
         * Only a code-0 delete response reaches this.
         */
        void onSuccess();
    }

    /**
     * 获取达人详情的回调
     */
    public interface MasterInfoCallback {
        /**
         * Receives the info object of a code-0 response for the current user.
         */
        void onMasterInfoLoaded(MasterSelfInfoBean.InfoBean data);
    }

    public interface OtherMasterInfoCallback {
        /**
         * Receives the info object of a code-0 response for the requested cuid.
         */
        void OtherMasterInfoSuccess(MasterSelfInfoBean.InfoBean data);
    }
}
