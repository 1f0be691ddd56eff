/*
 * Wraps the moment server calls: publishing, paging, deleting, liking, commenting, reporting, and
 * reading and editing the blacklist. Each request builds a string of name=value pairs, hashes it
 * with SignHelper into a loginCode, and enqueues a Retrofit call through ApiClient; results go to
 * a small per-call callback interface, or to an EventBusUtil event for comments. Publishing with
 * pictures is the one path that keeps state. publishShareWithImages creates an instance, fetches
 * an upload token, then compresses and uploads every picture on its own thread. It collects the
 * returned keys and calls publish once the key count reaches the path count, while a static
 * loading dialog stays up until hideLoading runs.
 */
package com.dradavia.youliantong.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nanchen.compresshelper.CompressHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.BlackListBean;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.bean.IssuedShare;
import com.dradavia.gxjkz.youliantong.bean.SendIssuedShareReturn;
import com.dradavia.gxjkz.youliantong.bean.SimpleBean;
import com.dradavia.gxjkz.youliantong.bean.Uptoken;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.utils.LoadingDialog;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc   : 朋友圈的相关接口
 */
public class CircleOfFriendsApi {

    /**
     * A single shared Gson instance, used both to build request bodies and to format log output.
     */
    private static final Gson gson = new Gson();
    /**
     * Only one dialog is referenced at a time; a new publish replaces the reference, and
     * dismissLoading clears it.
     */
    private static LoadingDialog loadingDialog;

    /**
     * Local paths of the pictures in the current publish; its size is the target that decides when
     * every upload has finished.
     */
    List<String> filePaths = new ArrayList<>();
    /**
     * Keys returned by the upload service, in completion order rather than path order; publish
     * turns each one into a photo entry.
     */
    List<String> uploadedKeys = new ArrayList<>();
    /**
     * Compressed copies to delete after publishing; upload threads add to it at the same time, so
     * additions synchronize on the list itself.
     */
    List<File> compressedFiles = new ArrayList<>();
    /**
     * Saved here so the upload completion handlers, which run later, can pass it on to publish.
     */
    SendShareCallback callback;

    /**
     * A package-visible wrapper, so other classes in this package can close the sending dialog.
     */
    static void hideLoading() {
        dismissLoading();
    }

    private static void dismissLoading() {
        // The null check makes a second call a no-op, so both the failure paths and the success
        // path can call hideLoading.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Publish a moment, uploading its pictures first if there are any
     *
     * @param context  context
     * @param content  content
     * @param imageUrl a list of local image paths
     */
    public static void publishShareWithImages(Context context, String content, List<String> imageUrl, SendShareCallback shareCallback) {
        // A fresh instance for every publish, so the path, key and file lists start empty for this
        // moment.
        CircleOfFriendsApi mEditMemberInfo = new CircleOfFriendsApi();
        loadingDialog = new LoadingDialog(context, "正在发送,请稍等");
        loadingDialog.show();
        // With no pictures, publish runs at once; uploadedKeys is empty, so an empty photos list
        // is sent and signed.
        if (imageUrl.isEmpty()) {
            mEditMemberInfo.publish(content, shareCallback);
        } else {
            mEditMemberInfo.fetchTokenAndUploadImages(context, imageUrl, content, shareCallback, mEditMemberInfo);
        }

    }

    /**
     * Stores the paths and callback for the later upload handlers, then requests an upload token
     * signed over "token=" plus the user token.
     */
    private void fetchTokenAndUploadImages(Context context, List<String> imageUrl, String content, SendShareCallback shareCallback, CircleOfFriendsApi mEditMemberInfo) {
        this.filePaths = imageUrl;
        this.callback = shareCallback;
        String token = UserPrefs.getInstance().getToken();
        String loginCode = SignHelper.hash("token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class).getQiniuToken(token, loginCode).enqueue(new Callback<Uptoken>() {
            @Override
            public void onResponse(Call<Uptoken> call, Response<Uptoken> response) {
                if (response.isSuccessful()) {
                    if (imageUrl != null || !imageUrl.isEmpty()) {
                        //Start uploading pictures
                        compressedFiles.clear();
                        // Starts one upload thread per picture, all sharing the same upload token;
                        // they can finish in any order.
                        for (int i = 0; i < imageUrl.size(); i++) {
                            mEditMemberInfo.compressAndUploadImage(context, response.body().getUptoken(), imageUrl.get(i), content);
                        }
                    }
                } else {
                    //upload token request failed
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<Uptoken> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Upload pictures to Qiniu cloud
     *
     * @param context
     * @param uploadToken
     * @param filePath
     * @param content
     */
    public void compressAndUploadImage(Context context, final String uploadToken, final String filePath, String content) {
        // Compression and upload run off the caller's thread; every call starts its own thread.
        new Thread() {
            public void run() {
                final UploadManager manager = ApiClient.newUploadManager();
                File originFile = new File(filePath);
                File file = CompressHelper.getDefault(context).compressToFile(originFile);
                // A picture that compression leaves as it is must not be deleted with the copies.
                if (!file.equals(originFile)) {
                    // Several upload threads can reach this line at once, so the add is guarded by
                    // the list's lock.
                    synchronized (compressedFiles) {
                        compressedFiles.add(file);
                    }
                }
                Log.i("压缩前的对比", "压缩之前: " + originFile.length() + "    压缩之后: " + file.length());
                // Uploads the compressed result, or the original when compression handed back the
                // same file.
                uploadFile(manager, file);
            }

            private void uploadFile(UploadManager manager, File file) {
                // No key is passed, so the stored key is read back from res; the trailing null
                // means no extra upload options.
                manager.put(file, null, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res includes the key of the uploaded file, and the file size
                        Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        // A missing result closes the dialog. The key count then can't reach the
                        // path count, so publish is not called for this batch.
                        if (res == null) {
                            hideLoading();
                            return;
                        }

                        try {
                            String uploadedKey = res.getString("key");
                            uploadedKeys.add(uploadedKey);
                            // With three paths, the third successful completion brings both sizes
                            // to 3 and triggers publish once.
                            if (filePaths.size() == uploadedKeys.size()) {
                                //Start sending with picture links to the server
                                publish(content, callback);

                                //Delete the compressed file
                                for (int i = 0; i < compressedFiles.size(); i++) {
                                    // Deletion runs after publish has been enqueued; files that
                                    // compression returned unchanged were never added, so the
                                    // user's own pictures stay.
                                    Log.i("压缩之后的路径", compressedFiles.get(i).getPath());
                                    compressedFiles.get(i).delete();
                                }

                            }
                        } catch (JSONException e) {
                            hideLoading();
                        }
                    }
                }, null);
            }
        }.start();
    }

    /**
     * Publish a moment with the uploaded picture keys
     *
     * @param content
     */
    public void publish(String content, SendShareCallback shareCallback) {
        // Stored again because the response handler reads the field, and the no-picture path
        // reaches here without fetchTokenAndUploadImages.
        callback = shareCallback;
        IssuedShare mIssuedShare = new IssuedShare();
        List<IssuedShare.PhotosBean> mPhotosBeanList = new ArrayList<>();
        // Each uploaded key becomes one photo entry with the fixed bucket name.
        for (int i = 0; i < uploadedKeys.size(); i++) {
            IssuedShare.PhotosBean mPhotosBean = new IssuedShare.PhotosBean();
            mPhotosBean.setKey(uploadedKeys.get(i));
            mPhotosBean.setBucket("hcphoto");
            mPhotosBeanList.add(mPhotosBean);
        }
        mIssuedShare.setPhotos(mPhotosBeanList);

        String token = UserPrefs.getInstance().getToken();
        String name = UserPrefs.getInstance().getNickname();
        String portrait = UserPrefs.getInstance().getImageUrl();
        // Falls back to a single space. split()[1] keeps the text between the first and second
        // "com/"; with no "com/", the index error is caught and logged.
        String portraitPath = " ";
        try {
            portraitPath = portrait.split("com/")[1];
        } catch (Exception e) {
            Log.d("发动态","发动态头像地址截取的问题");
        }
        // The photos JSON goes into the signed string, so the signature covers the same list that
        // is sent.
        String photos= gson.toJson(mPhotosBeanList);
        String loginCode ;
       // Content is signed only when it is non-empty, matching the body below, which sets content
       // under the same test; signature and body must list the same fields.
       if(TextUtils.isEmpty(content)){
           loginCode = SignHelper.hash("token=" + token + "name=" + name + "portrait=" + portraitPath + "photos=" + photos);
       }else{
           loginCode = SignHelper.hash("token=" + token + "content=" + content + "name=" + name + "portrait=" + portraitPath + "photos=" + photos);
       }
        mIssuedShare.setPhotos(mPhotosBeanList);
        mIssuedShare.setName(name);
        mIssuedShare.setPortrait(portraitPath);
        mIssuedShare.setToken(token);
        if(!TextUtils.isEmpty(content)){
            mIssuedShare.setContent(content);
        }
        mIssuedShare.setLoginCode(loginCode);
        String json = gson.toJson(mIssuedShare);
        // The whole moment goes as a JSON body, unlike the paging and token requests, which pass
        // their values as call parameters.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient.getInstance().createService(YouLianTongApi.class).newShare(requestBody).enqueue(new Callback<SendIssuedShareReturn>() {
            @Override
            public void onResponse(Call<SendIssuedShareReturn> call, Response<SendIssuedShareReturn> response) {
                // onSuccess fires only for a body with code 0; the dialog is hidden on every
                // response and on failure.
                if (response.body() != null && response.body().getCode() == 0) {
                    Log.i("发动态成功之后的回调",gson.toJson(response.body()));
                    callback.onSuccess();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<SendIssuedShareReturn> call, Throwable t) {
                hideLoading();
            }
        });
    }


    /*获取朋友圈信息界面*/
    public static void getCircleOfFriends(int page, int pagesize, CircleInfoCallback listener) {
        // Signs "page=", "pagesize=" and "token=" in that order; page 2 with size 10 hashes
        // "page=2pagesize=10token=" plus the token.
        final String token = UserPrefs.getInstance().getToken();
        String loginCode = SignHelper.hash("page=" + page + "pagesize=" + pagesize + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class).getShare(page, pagesize, token, loginCode).enqueue(new Callback<CircleOfFriendsBean>() {
            @Override
            public void onResponse(Call<CircleOfFriendsBean> call, Response<CircleOfFriendsBean> response) {
                // The listener gets the whole bean; on a non-zero code or a failure it is not
                // called, and a failure is only logged.
                if (response.isSuccessful() && response.body().getCode() == 0) {
                    Log.i("获取到的朋友圈的数据", gson.toJson(response.body().getInfo()));
                    CircleOfFriendsBean bean = response.body();
                    listener.onCircleInfoLoaded(bean);
                }

            }

            @Override
            public void onFailure(Call<CircleOfFriendsBean> call, Throwable t) {
                Log.e("--------", t.toString());
            }
        });
    }

    /**
     * Load a list of circles, the first page will be replaced, the rest will be appended
     * @param page
     * @param pagesize
     * @param listener
     */

    public static void loadCircleList(final int page, int pagesize, CircleListCallback listener) {
        // Same request and signature as getCircleOfFriends, but the listener gets only the info
        // list, split by page.
        final String token = UserPrefs.getInstance().getToken();
        String loginCode = SignHelper.hash("page=" + page + "pagesize=" + pagesize + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class).getShare(page, pagesize, token, loginCode).enqueue(new Callback<CircleOfFriendsBean>() {
            @Override
            public void onResponse(Call<CircleOfFriendsBean> call, Response<CircleOfFriendsBean> response) {
                if (response.isSuccessful() && response.body().getCode() == 0) {
                    Log.i("获取到的朋友圈的数据", gson.toJson(response.body().getInfo()));
                    // Page 1 replaces the list through onCirclesLoaded; page 3, for example, goes
                    // to onCirclesAppended.
                    if (page == 1) {
                        listener.onCirclesLoaded(response.body().getInfo());
                    } else {
                        listener.onCirclesAppended(response.body().getInfo());
                    }
                }

            }

            @Override
            public void onFailure(Call<CircleOfFriendsBean> call, Throwable t) {
                Log.e("--------", t.toString());
            }
        });

    }


    /*删除的朋友圈动态*/
    public static void deleteCircle(String shareId, DeleteCircleCallback listener) {
        // The author id is always the current user's uid, and the signed order is author_id, id,
        // token.
        String token = UserPrefs.getInstance().getToken();
        String authorId = UserPrefs.getInstance().getUserUid();
        String loginCode = SignHelper.hash("author_id=" + authorId + "id=" + shareId + "token=" + token);
        Bean bean = new Bean();

        bean.setToken(token);
        bean.setId(shareId);
        bean.setAuthor_id(authorId);
        bean.setLoginCode(loginCode);
        String json = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient.getInstance().createService(YouLianTongApi.class).deleteShare(requestBody).enqueue(new Callback<SimpleBean>() {
            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                if (response.isSuccessful()) {
                    // Only code 0 counts as deleted; any other code and any failure are logged
                    // without calling the listener.
                    if (response.body().getCode() == 0) {
                        Log.i("是否删除朋友圈成功", "成功");
                        listener.onDeleted();
                    } else {
                        Log.i("是否删除朋友圈成功", "失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                Log.i("是否删除朋友圈成功", "异常");
            }
        });
    }



    /*点赞*/
    public static void likeCircle(String shareId, LikeCallback listener) {
        String token = UserPrefs.getInstance().getToken();
        String name = UserPrefs.getInstance().getNickname();
        // Signs id, name and token in that order; the name sent is the current user's nickname.
        String loginCode = SignHelper.hash("id=" + shareId + "name=" + name + "token=" + token);

        Bean bean = new Bean();
        bean.setId(shareId);
        bean.setName(name);
        bean.setToken(token);
        bean.setLoginCode(loginCode);
        String json = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient.getInstance().createService(YouLianTongApi.class).likeShare(requestBody).enqueue(new Callback<SimpleBean>() {
            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 0) {
                        Log.i("是否点赞成功", "点赞成功");
                        listener.onLiked();
                    } else {
                        Log.i("是否点赞成功", "点赞失败");
                    }

                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {

            }
        });
    }




    /*评论朋友圈*/
    public static void commentCircle(String commont, final CircleOfFriendsBean.InfoBean infoBean) {
        infoBean.getLikes();

        final String token = UserPrefs.getInstance().getToken();
        // The moment id comes from the bean being commented on, and the text is signed before id,
        // name and token.
        final String id = infoBean.get_id();
        final String name = UserPrefs.getInstance().getNickname();
        String loginCode = SignHelper.hash("comment=" + commont + "id=" + id + "name=" + name + "token=" + token);

        Bean bean = new Bean();
        bean.setToken(token);
        bean.setName(name);
        bean.setLoginCode(loginCode);
        bean.setId(id);
        bean.setComment(commont);
        String json = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient.getInstance().createService(YouLianTongApi.class).commentShare(requestBody).enqueue(new Callback<SimpleBean>() {
            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 0) {
                        Log.i("是否评论成功", "评论成功");
                        // On success, builds a local comment entry from the sent name, text,
                        // current uid and moment id, and posts it through EventBusUtil instead of
                        // calling a listener.
                        CircleOfFriendsBean.InfoBean.CommentsBean bean = new CircleOfFriendsBean.InfoBean.CommentsBean();
                        bean.setComment_name(name);
                        bean.setComment(commont);
                        bean.setCuid(UserPrefs.getInstance().getUserUid());
                        bean.setTopics_id(id);
                        EventBusUtil.postMessage(18060100, bean);
                    } else {
                        Log.i("是否评论成功", "评论失败");
                    }

                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {

            }
        });


    }




    /*举报*/
    public static void reportCircle(String shareId, ReportCallback listener) {

        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // Signs shareid, token and uid in that order. This request and the two blacklist edits
        // serialize with MainActivity.JsonHelper and QuestionRepository.JSON_MEDIA_TYPE rather
        // than the local gson.
        String loginCode = SignHelper.hash("shareid=" + shareId + "token=" + token + "uid=" + uid);
        Bean bean = new Bean();

        bean.setToken(token);
        bean.setUid(uid);
        bean.setShareid(shareId);
        bean.setLoginCode(loginCode);
        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);
        ApiClient.getInstance().createService(YouLianTongApi.class).complainShare(requestBody).enqueue(new Callback<SimpleBean>() {
            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                // The listener gets the body on any successful HTTP response, whatever its code,
                // so the result has to be checked there.
                if (response.isSuccessful()) {
                    Log.i("举报是否成功", "成功或失败" + response.body().getInfo_cn());
                    listener.onReported(response.body());
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {

            }
        });

    }


    /*获取当前用户的黑名单*/
    public static void getBlackList(BlackListCallback listener) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // The signed order here is uid then token; changing the order changes the hash.
        String loginCode = SignHelper.hash("uid=" + uid + "token=" + token);
        ApiClient.getInstance().createService(YouLianTongApi.class).getBlackList(uid, token, loginCode).enqueue(new Callback<BlackListBean>() {
            @Override
            public void onResponse(Call<BlackListBean> call, Response<BlackListBean> response) {
                if (response.isSuccessful()) {
                    // The listener runs only for code 0, with the entry list from the body.
                    if (response.body().getCode() == 0) {
                        listener.onBlackListLoaded(response.body().getInfo());
                        Log.i("获取黑名单是否失败", "失败  " + response.body().getCode());
                    } else {
                        Log.i("获取黑名单是否失败", "失败  " + response.body().getCode());
                    }

                }
            }

            @Override
            public void onFailure(Call<BlackListBean> call, Throwable t) {
                Log.i("获取黑名单是否失败", "  请求失败  ");
            }
        });
    }


    /*添加到黑名单*/
    public static void addToBlackList(String cuid, BlackListAddCallback listener) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // cuid is the user to block; the signed order is cuid, token, uid.
        String loginCode = SignHelper.hash("cuid=" + cuid + "token=" + token + "uid=" + uid);
        Bean bean = new Bean();

        bean.setUid(uid);
        bean.setToken(token);
        bean.setCuid(cuid);
        bean.setLoginCode(loginCode);

        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);


        ApiClient.getInstance().createService(YouLianTongApi.class).addBlackList(requestBody).enqueue(new Callback<SimpleBean>() {
            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 0) {
                        listener.onBlackListAdded();
                        Log.i("添加黑名单成功或者失败", "  成功   " + response.body().getCode());
                    } else {
                        Log.i("添加黑名单成功或者失败", "  失败   " + response.body().getCode());
                    }

                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                Log.i("添加黑名单成功或者失败", "   请求失败   ");
            }
        });

    }

    /*从黑名单移除*/
    public static void removeFromBlackList(String blackListId, BlackListRemoveCallback listener) {
        String uid = UserPrefs.getInstance().getUserUid();
        String token = UserPrefs.getInstance().getToken();
        // Takes the id of a blacklist entry rather than a user id; the signed order is id, token,
        // uid.
        String loginCode = SignHelper.hash("id=" + blackListId + "token=" + token + "uid=" + uid);
        Bean bean = new Bean();

        bean.setUid(uid);
        bean.setToken(token);
        bean.setId(blackListId);
        bean.setLoginCode(loginCode);

        String json = MainActivity.JsonHelper.toJson(bean);
        RequestBody requestBody = RequestBody.create(QuestionRepository.JSON_MEDIA_TYPE, json);


        ApiClient.getInstance().createService(YouLianTongApi.class).deleteBlackList(requestBody).enqueue(new Callback<SimpleBean>() {
            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 0) {
                        Log.i("删除黑名单的人成功或者失败", "   成功  " + response.body().getCode());
                        listener.onBlackListRemoved();
                    } else {
                        Log.i("删除黑名单的人成功或者失败", "   失败  " + response.body().getCode());
                    }

                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {

            }
        });
    }

    /**
     * Called only after the server accepts the moment with code 0.
     */
    public interface SendShareCallback {
        void onSuccess();
    }


    public interface DeleteCircleCallback {
        void onDeleted();
    }

    public interface LikeCallback {
        void onLiked();
    }


    /**
     * Page 1 results arrive through onCirclesLoaded, and every later page through
     * onCirclesAppended.
     */
    public interface CircleListCallback {
        void onCirclesLoaded(List<CircleOfFriendsBean.InfoBean> newCircles);
        void onCirclesAppended(List<CircleOfFriendsBean.InfoBean> appendedCircles);
    }

    public interface CircleInfoCallback {
        void onCircleInfoLoaded(CircleOfFriendsBean newCircles);
    }

    /**
     * Receives the body whatever its code, including rejected reports.
     */
    public interface ReportCallback {
        void onReported(SimpleBean simpleBean);
    }

    public interface BlackListCallback {
        void onBlackListLoaded(List<BlackListBean.InfoBean> blackListBean);
    }

    public interface BlackListAddCallback {
        void onBlackListAdded();
    }

    public interface BlackListRemoveCallback {
        void onBlackListRemoved();
    }
}
