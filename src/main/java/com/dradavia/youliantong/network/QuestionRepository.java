/*
 * Wraps the app's question-and-answer server calls. Each static method reads the stored login
 * token and builds a signature string by joining name=value pairs with no separators. It hashes
 * that string with SignHelper and sends the result, either as query arguments or inside a
 * Gson-serialized Bean posted as a JSON body through the Retrofit service. A call counts as
 * successful only when the HTTP response succeeds and the body's code is 0. Publishing is the one
 * multi-step flow: it shows a shared loading dialog, can upload compressed photos first, and
 * submits the question once every upload has returned its key. Results go back through the small
 * callback interfaces at the end, and most failures are only logged.
 */
package com.dradavia.youliantong.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.nanchen.compresshelper.CompressHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.PrizeQuestion;
import com.dradavia.gxjkz.youliantong.bean.QuestionAboutMeBean;
import com.dradavia.gxjkz.youliantong.bean.QuestionInfoBean;
import com.dradavia.gxjkz.youliantong.bean.SimpleBean;
import com.dradavia.gxjkz.youliantong.bean.Uptoken;
import com.dradavia.gxjkz.youliantong.bean.YuEr;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.LoadingDialog;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The static methods need no instance. An instance is created only by publishQuestion, and its
 * fields hold the state of that single publish.
 */
public class QuestionRepository {

    /**
     * Package-level entry point that the network callbacks call to end a publish. It delegates to
     * dismissProgress.
     */
    static void hideProgress() {
        dismissProgress();
    }
    /**
     * One dialog slot is shared by every call. publishQuestion overwrites it with a new dialog,
     * and dismissProgress clears it back to null.
     */
    private static LoadingDialog progressDialog;

    private static void dismissProgress() {
        // The null check plus the reset below make extra hideProgress calls harmless: only the
        // first one after show() dismisses anything, and later ones find null and do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * mPaths must be non-null because isEmpty is called on it directly. With no paths the question
     * is submitted at once. With, say, three paths, an upload token is fetched, three uploads run,
     * and the question is submitted after the third key comes back.
     */
    public static void publishQuestion(Context context, Bean bean, List<String> mPaths, PublishCallback callback) {
        // The dialog is shown before any network work. Only hideProgress removes it, either in a
        // failure branch or when the submit is accepted.
        progressDialog = new LoadingDialog(context,"正在发送,请稍等");
        progressDialog.show();
        // A fresh instance per publish gives each publish its own empty pendingPaths and
        // uploadedKeys lists, so keys from an earlier publish are not counted.
        QuestionRepository repository = new QuestionRepository();
        if (mPaths.isEmpty()) {
            repository.submitQuestion(bean, callback);
        } else {
            repository.uploadPhotos(context, bean, mPaths, callback, repository);
        }
    }

    /**
     * The paths and callback are kept in fields because the upload completion handlers call
     * submitQuestion much later and read this.callback and pendingPaths there. The upload-token
     * request is signed over the single pair "token=<token>".
     */
    private void uploadPhotos(Context context, Bean bean, List<String> mPaths, PublishCallback callback, QuestionRepository repository) {
        pendingPaths = mPaths;
        this.callback = callback;
        String token = UserPrefs.getInstance().getToken();
        String data = "token=" + token;
        String loginCode = SignHelper.hash(data);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getQiniuToken(token, loginCode)
                .enqueue(new Callback<Uptoken>() {
                    @Override
                    public void onResponse(Call<Uptoken> call, Response<Uptoken> response) {
                        if (response.isSuccessful()) {
                            if (mPaths != null || !mPaths.isEmpty()) {
                                // One upload is started per path, all with the same upload token
                                // from the response body. Each runs on its own thread, so keys
                                // land in uploadedKeys in completion order rather than path order.
                                for (int i = 0; i < mPaths.size(); i++) {
                                    //把图片路径转换成七牛上传到返回码
                                repository.uploadImage(context,response.body().getUptoken(), mPaths.get(i), bean );
                                }
                            }
                        } else {
                            // A non-2xx reply to the token request ends the publish: the dialog is
                            // closed and the caller's callback never fires.
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<Uptoken> call, Throwable t) {
                        // A network failure while fetching the upload token ends the publish the
                        // same way, with no callback.
                        hideProgress();
                    }
                });
    }

    /**
     * The number of paths here is the count of keys that must arrive before the question is
     * submitted.
     */
    List<String> pendingPaths = new ArrayList<>();
    /**
     * Grows by one key per successful upload. It is handed to the Bean as the photo list once its
     * size reaches pendingPaths' size.
     */
    List<String> uploadedKeys = new ArrayList<>();
    /**
     * Saved by uploadPhotos so the last upload completion can pass it to submitQuestion.
     */
    PublishCallback callback;

    /**
     * Compression and the Qiniu put call run on a new thread, so the Retrofit callback that starts
     * the uploads is not held up by file work. The key argument is null, so the stored name is not
     * chosen here; it is read from the "key" field of the upload response.
     */
    public void uploadImage(final Context context,final String token,final String filePath, Bean bean) {
        new Thread() {
            @Override
            public void run() {
                UploadManager uploadManager = ApiClient.newUploadManager();
                // The original file is left as is. CompressHelper writes a compressed copy, and
                // only that copy is uploaded.
                File file = new File(filePath);
//                开启压缩
                File newFile = CompressHelper.getDefault(context).compressToFile(file);
                // Logs the byte sizes of the original and compressed files so the effect of
                // compression can be checked.
                Log.i("压缩前的对比", "压缩之前: "+file.length()+"    压缩之后: "+newFile.length());
                uploadManager.put(newFile, null, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                // A null response JSON means this upload produced no key. The
                                // dialog is closed, and because this path never adds a key,
                                // uploadedKeys can no longer reach pendingPaths' size and the
                                // question is not submitted.
                                if (response == null) {
                                    hideProgress();
                                    return;
                                }
                                try {
                                    // getString throws JSONException when "key" is absent. The
                                    // catch below then closes the dialog, and no key is counted
                                    // for this upload.
                                    String fileKey = response.getString("key");
                                    uploadedKeys.add(fileKey);
                                    // The submit fires once, when the count matches. For example,
                                    // with three paths the first two completions only add their
                                    // keys, and the third adds its key and submits with all three.
                                    if (pendingPaths.size() == uploadedKeys.size()) {
                                        bean.setPhotos(uploadedKeys);
                                        submitQuestion(bean, callback);
                                    }
                                } catch (JSONException e) {
                                    hideProgress();
                                }

                            }
                        }, null);
            }
        }.start();

    }

    /**
     * The signature covers exactly seven fields, joined in alphabetical order of their names with
     * no separators. For example, can_cee "1", content "c", industry "i", label "l", reward "5",
     * title "t" and token "k" give "can_cee=1content=cindustry=ilabel=lreward=5title=ttoken=k".
     * Changing the order, adding a separator or leaving a field out changes loginCode.
     */
    private void submitQuestion(Bean bean, PublishCallback callback) {
        String token = UserPrefs.getInstance().getToken();
        String title = bean.getTitle();
        String industry = bean.getIndustry();
        String label = bean.getLabel();
        String can_cee = bean.getCan_cee();
        String reward = bean.getReward();
        String content = bean.getContent();
        // The token and then the loginCode are written into the Bean before serialization, so both
        // travel inside the JSON body together with any photo keys set by uploadImage.
        bean.setToken(token);
        String data = "can_cee=" + can_cee
                + "content=" + content
                + "industry=" + industry
                + "label=" + label
                + "reward=" + reward
                + "title=" + title
                + "token=" + token;
        String loginCode = SignHelper.hash(data);
        bean.setLoginCode(loginCode);
        //构建请求体的json数据，以字符串类型来传递,
        String beanJson = MainActivity.gson.toJson(bean);
        // The whole Bean, not just the seven signed fields, becomes the JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), beanJson);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .askQuestion(requestBody)
                .enqueue(new Callback<QuestionInfoBean>() {
                    @Override
                    public void onResponse(Call<QuestionInfoBean> call, Response<QuestionInfoBean> response) {
                        if (response.isSuccessful()) {
                            // Only code 0 counts as published. The dialog is closed before the
                            // caller hears about it, and the balance refresh below runs after
                            // onPublished without the caller waiting on it.
                            if (response.body().getCode() == 0) {
                                hideProgress();
                                Log.i("发布新问题成功或者失败","成功");
                                QuestionInfoBean.InfoBean info = response.body().getInfo();
                                callback.onPublished(info);
                                //重新获取一下余额，存入本地
                                YltApi.fetchYuEr(new YltApi.YuErCallback() {
                                    @Override
                                    public void onYuErLoaded(YuEr yuEr) {
                                        // The balance is turned into a String by appending ""
                                        // because the preference stores the amount as text.
                                        UserPrefs.getInstance().setUserMoney(yuEr.getInfo().getBalance() + "");
                                    }
                                });
                            } else {
                                // A non-zero code ends the publish with the dialog closed and only
                                // a log line; onPublished is not called.
                                hideProgress();
                                Log.i("发布新问题成功或者失败","失败"+response.body().getCode());
                            }
                        } else {
                            // A non-2xx reply also closes the dialog without calling back.
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<QuestionInfoBean> call, Throwable t) {
                        // Network or parse failures close the dialog too, and the error message is
                        // logged as JSON text.
                        hideProgress();
                        Log.i("发布新问题成功或者失败","失败"+MainActivity.gson.toJson(t.getMessage()));
                    }
                });
    }

    /**
     * 获取所有系统问答
     */
    public static void getAllQuestions(final int start, int page_size, final QuestionPageCallback callback) {
        // start is the page number and doubles as the page argument. The signature joins page,
        // pagesize and token in that order; for example start 1, page_size 10 and token "abc" give
        // "page=1pagesize=10token=abc".
        String token = UserPrefs.getInstance().getToken();
        String data = "page=" + start + "pagesize=" + page_size + "token=" + token;
        String loginCode = SignHelper.hash(data);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .loadSystemQuestions(start, page_size, token, loginCode)
                .enqueue(new Callback<QuestionAboutMeBean>() {
                    @Override
                    public void onResponse(Call<QuestionAboutMeBean> call, Response<QuestionAboutMeBean> response) {
                        // The && checks HTTP success first, so the body's code is read only when
                        // the response succeeded. Any other result sends no callback at all.
                        if (response.isSuccessful() && response.body().getCode() == 0) {
                            Log.i("获取所有的问题列表成功或失败","成功");
                            List<QuestionAboutMeBean.InfoBean> sysQuestions = response.body().getInfo();
                            // An empty page is passed on too, so a caller learns when the list
                            // runs out.
                            if (sysQuestions != null) {
                                // Page 1 is treated as a refresh that replaces the list. Any other
                                // page number is treated as more items to append.
                                if (start == 1) {
                                    callback.onRefresh(sysQuestions);
                                } else {
                                    callback.onLoadMore(sysQuestions);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<QuestionAboutMeBean> call, Throwable t) {
                        // Failures are only logged, so a caller waiting for a page gets no
                        // callback.
                        Log.i("获取所有的问题列表成功或失败","失败  "+MainActivity.gson.toJson(t.getMessage()));
                    }

                });
    }




    public static void getQuestionDetail(String obj_id, final QuestionDetailCallback callback) {
        // The detail request is signed over "obj_id=<id>token=<token>" and sent as query arguments
        // rather than a JSON body.
        String token = UserPrefs.getInstance().getToken();
        String data = "obj_id=" + obj_id + "token=" + token;
        String loginCode = SignHelper.hash(data);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getQuestion(obj_id, token, loginCode)
                .enqueue(new Callback<QuestionInfoBean>() {
                    @Override
                    public void onResponse(Call<QuestionInfoBean> call, Response<QuestionInfoBean> response) {
                        if (response.isSuccessful()) {
                            QuestionInfoBean info = response.body();
                            if (info.getCode() == 0) {
                                Log.i("获取问题详情成功或者失败","成功");
                                QuestionInfoBean.InfoBean questionInfo = info.getInfo();
                                // onDetail is called only when the code is 0 and the info object
                                // is present. Otherwise the caller hears nothing.
                                if (questionInfo != null) {
                                    callback.onDetail(questionInfo);
                                }
                            }else {
                                Log.i("获取问题详情成功或者失败","失败"+info.getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<QuestionInfoBean> call, Throwable t) {
                        Log.i("获取问题详情成功或者失败","失败: "+MainActivity.gson.toJson(t.getMessage()));
                    }
                });

    }

    /**
     *  回复评论或回复
     */
    public static void replyComment(String obj_id, String answer_id, final String message, final PopupHelper.OnAnswerSubmitListener callback) {
        // A null or empty answer_id leaves answer_id out of both the signature and the Bean. A
        // present one goes first in the signature string, which keeps the names in alphabetical
        // order.
        String token = UserPrefs.getInstance().getToken();
        String logincode;
        String data;
        if (TextUtils.isEmpty(answer_id)) {
            data = "content=" + message + "obj_id=" + obj_id + "token=" + token;
            logincode = SignHelper.hash(data);
        } else {
            data = "answer_id=" + answer_id + "content=" + message + "obj_id=" + obj_id + "token=" + token;
            logincode = SignHelper.hash(data);
        }
        Bean comInfo = new Bean();
        comInfo.setToken(token);
        comInfo.setObj_id(obj_id);
        comInfo.setContent(message);
        // answer_id is set only in the branch where it was also signed, so the body's fields match
        // the hashed string.
        if (!TextUtils.isEmpty(answer_id)) {
            comInfo.setAnswer_id(answer_id);
        }
        comInfo.setLoginCode(logincode);
        String replyInfo = MainActivity.gson.toJson(comInfo);
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), replyInfo);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .answerQuestion(rBody)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                Log.i("回复评论或回复成功","成功");
                                // On success no server copy of the reply is returned, so a local
                                // reply object is filled from the stored uid, nickname and avatar
                                // plus the message. It is marked not adopted (be_adoption 0) and
                                // dated with the formatted current time.
                                QuestionInfoBean.InfoBean.AnswerBeanX replyInfo = new QuestionInfoBean.InfoBean.AnswerBeanX();
                                replyInfo.setAuthor_id(UserPrefs.getInstance().getUserUid());
                                replyInfo.setAuthor_name(UserPrefs.getInstance().getNickname());
                                replyInfo.setBe_adoption(0);
                                replyInfo.setContent(message);
                                replyInfo.setCreate_at(TimeUtils.formatDateTime(TimeUtils.getCurrentTimeMillis()) + "");
                                // The obj_id is the current time in milliseconds as text, so two
                                // replies made in the same millisecond would share it.
                                replyInfo.setObj_id(TimeUtils.getCurrentTimeMillis() + "");
                                replyInfo.setPortrait_photo(UserPrefs.getInstance().getImageUrl());
                                // answer_id is passed back as given, null or empty included, so
                                // the caller can tell a reply to the question from a reply to an
                                // answer.
                                callback.onAnswerSubmit(replyInfo, answer_id);
                            }else {
                                Log.i("回复评论或回复成功","失败"+response.body().getCode());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable t) {
                        Log.i("回复评论或回复成功","失败"+MainActivity.gson.toJson(t.getMessage()));
                    }
                });
    }


    /**
     * 获取关于我的所有问题
     */
    public static void getQuestionsAboutMe(String getType, final int start, int page_size, final QuestionListCallback callback) {
        String token = UserPrefs.getInstance().getToken();
        // gettype leads the signature, followed by page, pagesize and token. For example, type
        // "1", page 2, size 10 and token "k" give "gettype=1page=2pagesize=10token=k".
        String data = "gettype=" + getType + "page=" + start + "pagesize=" + page_size + "token=" + token;
        String loginCode = SignHelper.hash(data);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .loadPrivateQuestions(getType, start, page_size, token, loginCode)
                .enqueue(new Callback<QuestionAboutMeBean>() {
                    @Override
                    public void onResponse(Call<QuestionAboutMeBean> call, Response<QuestionAboutMeBean> response) {
                        if (response.isSuccessful()) {
                            // This passes the list on even when it is null or empty. Page 1 goes to
                            // onRefresh and every other page goes to onLoadMore.
                            if (response.body().getCode() == 0) {
                                List<QuestionAboutMeBean.InfoBean> infoBeen = response.body().getInfo();
                                Log.i("获取关于我的所有问题",MainActivity.gson.toJson(infoBeen));
                                if (start == 1) {
                                    callback.onRefresh(infoBeen);
                                } else {
                                    callback.onLoadMore(infoBeen);
                                }
                            }else {
                                // A non-zero code is only logged, so neither list callback runs.
                                Log.i("获取关于我的所有问题","失败  "+response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<QuestionAboutMeBean> call, Throwable t) {

                        Log.i("获取关于我的所有问题","失败  "+MainActivity.gson.toJson(t.getMessage()));
                    }
                });
    }


    /**
     * 修改问题的截止时间
     *     obj_id  string  是   问题的唯一id
     */
    public static void updateQuestionDelay(String obj_id, String oper_type, final DelayCallback callback) {

        String token = UserPrefs.getInstance().getToken();
        // oper_type is both signed and copied into the body. Its meaning is left to the server;
        // this method passes it through unchanged.
        String data = "obj_id=" + obj_id + "oper_type=" + oper_type + "token=" + token;
        String loginCode = SignHelper.hash(data);

        Bean bean = new Bean();
        bean.setToken(token);
        bean.setLoginCode(loginCode);
        bean.setObj_id(obj_id);
        bean.setOper_type(oper_type);

        String jsonInfo = MainActivity.gson.toJson(bean);
        RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonInfo);

        ApiClient.getInstance().createService(YouLianTongApi.class)
                .changeTimeLimit(rBody)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                Log.i("修改问题的延时","成功");
                                // The callback carries no data, so the caller has to reload the
                                // question to see the new time limit.
                                callback.onDelayUpdated();
                            }else {
                                Log.i("修改问题的延时","失败   "+response.body().getCode());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable t) {
                        Log.i("修改问题的延时","失败   "+MainActivity.gson.toJson(t.getMessage()));
                    }
                });

    }


    /**
     * 删除问题
     *     obj_id  string 问题obj_id
     */
    public static void deleteQuestion(String obj_id, final SuccessCallback callback) {
        String token = UserPrefs.getInstance().getToken();
        String data = "obj_id=" + obj_id + "token=" + token;
        // The delete request is signed over obj_id then token, the same shape used for the
        // question detail.
        String loginCode = SignHelper.hash(data);
        Bean bean = new Bean();
        bean.setToken(token);
        bean.setObj_id(obj_id);
        bean.setLoginCode(loginCode);
        String jsonBody = MainActivity.gson.toJson(bean);
        // JSON_MEDIA_TYPE is declared at the bottom of the class, but static fields are set up
        // before any static method can run, so it is ready here.
        RequestBody rBody = RequestBody.create(JSON_MEDIA_TYPE, jsonBody);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .deleteQuestion(rBody)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()){
                            if (response.body().getCode() == 0) {
                                Log.i("删除问题成功或者失败","成功");
                                // onSuccess runs only for code 0. Non-2xx replies, non-zero codes
                                // and failures reach only the log.
                                callback.onSuccess();
                            } else {
                                Log.i("删除问题成功或者失败","失败  "+response.body().getCode());
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable t) {

                        Log.i("删除问题成功或者失败","失败  "+MainActivity.gson.toJson(t.getMessage()));
                    }
                });
    }

    /**
     * 采纳答案
     */
    public static void adoptAnswer(final String obj_id, final String answer_id, final AdoptCallback callback) {

        String token = UserPrefs.getInstance().getToken();
        // The signature goes answer_id, obj_id, token, in alphabetical order like the other
        // body-based calls.
        String data = "answer_id=" + answer_id + "obj_id=" + obj_id + "token=" + token;
        String loginCode = SignHelper.hash(data);
        Bean bean = new Bean();
        bean.setAnswer_id(answer_id);
        bean.setObj_id(obj_id);
        bean.setToken(token);
        bean.setLoginCode(loginCode);

        String jsonInfo = MainActivity.gson.toJson(bean);
        RequestBody rBody = RequestBody.create(JSON_MEDIA_TYPE, jsonInfo);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .adoptAnswer(rBody)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                Log.i("采纳答案成功与否","成功");
                                // Only code 0 reaches onAdopted. Every other outcome is logged and
                                // the caller gets no callback.
                                callback.onAdopted();
                            }else {
                                Log.i("采纳答案成功与否","失败   "+response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable t) {
                        Log.i("采纳答案成功与否","失败   "+MainActivity.gson.toJson(t.getMessage()));
                    }
                });
    }

    /**
     * 获取有奖问答的问题与状态
     */
    public static void getPrizeQuestions(final PrizeCallback callback) {

        //获取有奖问题
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();

        // Unlike most signatures here, uid comes before token. For example, uid "7" and token "k"
        // give "uid=7token=k".
        String data = "uid=" + uid + "token=" + token;
        String loginCode = SignHelper.hash(data);

        ApiClient.getInstance().createService(YouLianTongApi.class)
                .getInterlocutions(uid, token, loginCode)
                .enqueue(new Callback<PrizeQuestion>() {
                    @Override
                    public void onResponse(Call<PrizeQuestion> call, Response<PrizeQuestion> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                List<PrizeQuestion.InfoBean> infoBeanList = response.body().getInfo();
                                // With code 0 the full prize list is handed over.
                                callback.onPrizeList(infoBeanList);
                                Log.i("获取有奖问答成功或失败","成功  "+response.body().getCode());
                            } else {
                                // For any other code, the message text is taken from the info
                                // field of the first list item and passed to onPrizeMessage.
                                callback.onPrizeMessage(response.body().getInfo().get(0).getInfo());

                                Log.i("获取有奖问答成功或失败","成功  "+response.body().getInfo().get(0).getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PrizeQuestion> call, Throwable t) {

                        Log.i("获取有奖问答成功或失败","失败  "+MainActivity.gson.toJson(t.getMessage()));
                    }
                });
    }


    /**
     * 提交所得的问可币个数
     */
    public static void submitPrizeCoin(final String correctVal) {

        // There is no callback parameter, so the caller cannot learn whether the coins were saved;
        // the outcome only appears in the log.
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // The signature order is correctVal, token, uid. correctVal is sent as the caller's
        // string, unchanged.
        String data = "correctVal=" + correctVal + "token=" + token + "uid=" + uid;
        String loginCode = SignHelper.hash(data);
        Bean comitCoin = new Bean();
        comitCoin.setUid(uid);
        comitCoin.setToken(token);
        comitCoin.setCorrectVal(correctVal);
        comitCoin.setLoginCode(loginCode);
        String coinInfo = MainActivity.gson.toJson(comitCoin);

        RequestBody rBody = RequestBody.create(JSON_MEDIA_TYPE, coinInfo);
        //提交参与者所得到的中奖金额
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .saveInterlocutionCoin(rBody)
                .enqueue(new Callback<SimpleBean>() {
                    @Override
                    public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {

                                Log.i("有奖问答用户回答后提交问可币成功或失败","成功");
                            }else {
                                Log.i("有奖问答用户回答后提交问可币成功或失败","失败  "+response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleBean> call, Throwable t) {
                        Log.i("有奖问答用户回答后提交问可币成功或失败","失败  "+MainActivity.gson.toJson(t.getMessage()));
                    }
                });

    }

    /**
     * 搜索系统问题
     */
    public static void searchQuestions(final int start, int page_size, final String keyword, final QuestionPageCallback callback) {
        String token = UserPrefs.getInstance().getToken();
        // The search keyword goes last, after token, under the name "match", and the same keyword
        // is passed to the service as a query argument.
        String data1 = "page=" + start + "pagesize=" + page_size + "token=" + token + "match=" + keyword;
        String loginCode = SignHelper.hash(data1);
        ApiClient.getInstance().createService(YouLianTongApi.class)
                .loadSystemQuestionsByMatch(start, page_size, token, keyword, loginCode)
                .enqueue(new Callback<QuestionAboutMeBean>() {
                    @Override
                    public void onResponse(Call<QuestionAboutMeBean> call, Response<QuestionAboutMeBean> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                Log.i("搜索问题成功或者失败","  成功  "+response.body().getCode());
                                // The info list is passed on without a null check. Page 1 goes to
                                // onRefresh, and any other page goes to onLoadMore.
                                if (start == 1) {
                                    callback.onRefresh(response.body().getInfo());
                                } else {
                                    callback.onLoadMore(response.body().getInfo());
                                }
                            }  else {
                                Log.i("搜索问题成功或者失败","  失败  "+response.body().getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<QuestionAboutMeBean> call, Throwable t) {
                        // The log line here does not include the throwable, so the cause of a
                        // failed search is not recorded.
                        Log.i("搜索问题成功或者失败","解析失败或请求失败");
                    }
                });
    }

    /**
     * Used by getQuestionDetail, which calls it only when the code is 0 and the detail object is
     * non-null.
     */
    public interface QuestionDetailCallback {
        void onDetail(QuestionInfoBean.InfoBean info);
    }

    /**
     * Used by getQuestionsAboutMe. onRefresh receives page 1 and onLoadMore every later page.
     */
    public interface QuestionListCallback {
        void onRefresh(List<QuestionAboutMeBean.InfoBean> infoBeans);

        void onLoadMore(List<QuestionAboutMeBean.InfoBean> infoBeans);
    }

    /**
     * Same shape as QuestionListCallback. It is used by getAllQuestions and searchQuestions with
     * the same page-1 rule.
     */
    public interface QuestionPageCallback {
        void onRefresh(List<QuestionAboutMeBean.InfoBean> infoBeans);

        void onLoadMore(List<QuestionAboutMeBean.InfoBean> infoBeans);
    }

    /**
     * Called by adoptAnswer only after a code-0 response.
     */
    public interface AdoptCallback {
        void onAdopted();
    }

    /**
     * Called by updateQuestionDelay only after a code-0 response.
     */
    public interface DelayCallback {
        void onDelayUpdated();
    }

    /**
     * getPrizeQuestions calls onPrizeList on code 0 and onPrizeMessage for any other code, so each
     * successful HTTP reply triggers exactly one of the two.
     */
    public interface PrizeCallback {
        void onPrizeMessage(String message);

        void onPrizeList(List<PrizeQuestion.InfoBean> infoBeanList);
    }

    /**
     * Called by deleteQuestion only after a code-0 response.
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Called by submitQuestion with the server's info for the new question, after the dialog is
     * closed and before the balance refresh.
     */
    public interface PublishCallback {
        void onPublished(QuestionInfoBean.InfoBean info);
    }

    /**
     * This is the same content type that the earlier methods build inline with MediaType.parse.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

}
