/*
 * Uploads a batch of local pictures and returns their storage keys through a callback.
 * uploadImages fetches an upload token signed over the user token, then compressAndUploadImage
 * compresses each picture and uploads it on its own thread. Keys collect in uploadedKeys, and
 * SendImageSuccess fires once their count equals the number of paths. A token failure, an upload
 * without a result, or a result without a key reports nothing, so the callback never fires for
 * that batch.
 */
package com.dradavia.youliantong.network;

import android.content.Context;
import android.util.Log;

import com.nanchen.compresshelper.CompressHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.dradavia.gxjkz.youliantong.bean.Uptoken;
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
 * desc   : 图片上传类
 */
public class ImageUploader {
    /**
     * Keys in completion order, which need not match the order of filePaths.
     */
    List<String> uploadedKeys = new ArrayList<>();
    List<String> filePaths = new ArrayList<>();
    ImageUploadCallback mCallback;

    public void uploadImages(Context context, List<String> imageUrl, ImageUploadCallback listener) {
        this.mCallback = listener;
        this.filePaths = imageUrl;
        // Cleared so that reusing one instance for a second batch counts from zero.
        uploadedKeys.clear();

        String token = UserPrefs.getInstance().getToken();
        String loginCode = SignHelper.hash("token=" + token);

        ApiClient.getInstance().createService(YouLianTongApi.class).getQiniuToken(token, loginCode).enqueue(new Callback<Uptoken>() {
            @Override
            public void onResponse(Call<Uptoken> call, Response<Uptoken> response) {
                if (response.isSuccessful()) {
                    // An empty or null path list starts no uploads, so the callback is never
                    // called.
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        //Start uploading pictures
                        for (int i = 0; i < imageUrl.size(); i++) {
                            compressAndUploadImage(context, response.body().getUptoken(), imageUrl.get(i));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Uptoken> call, Throwable t) {

            }
        });
    }

    /**
     * Compress a picture and upload it
     * @param uploadToken
     * @param filePath
     */
    public void compressAndUploadImage(Context context, final String uploadToken, final String filePath) {
        new Thread() {
            public void run() {
                UploadManager manager = ApiClient.newUploadManager();
                File originFile = new File(filePath);
                // Unlike the publishing flow, the compressed copy is not tracked or deleted here.
                File file = CompressHelper.getDefault(context).compressToFile(originFile);
                Log.i("压缩前的对比", "压缩之前: " + originFile.length() + "    压缩之后: " + file.length());


                manager.put(file, null, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res includes the key of the uploaded file, and the file size
                        Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);

                        try {
                            // A null result ends this upload quietly, so the key count can't reach
                            // the path count.
                            if (res == null) {
                                return;
                            }
                            String uploadedKey = res.getString("key");
                            uploadedKeys.add(uploadedKey);
                            // With two paths, the second successful completion makes both sizes 2
                            // and passes the full key list to the callback.
                            if (filePaths.size() == uploadedKeys.size()) {
                                //All pictures uploaded
                                mCallback.SendImageSuccess(uploadedKeys);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }, null);
            }
        }.start();
    }

    /**
     * Called once all pictures have been uploaded
     */
    public interface ImageUploadCallback {
            /**
             * Receives the instance's own key list, not a copy.
             */
            void SendImageSuccess(List<String> uploadedKeys);
    }
}
