package com.dradavia.gxjkz.youliantong.utils;

import android.util.Log;

import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.utils.hash.SignHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps a local copy of a chat picture. Blocking: call it off the main thread.
 */
public class HashUtils {

    /**
     * Downloads url into a file named by the URL's MD5 (unless it is already there) and returns
     * the file's absolute path. The path is returned even when the download failed; the chat list
     * then shows its placeholder.
     */
    public static String hash(String url) {
        File dir = new File(AppApplication.getInstance().getFilesDir(), "chat_images");
        dir.mkdirs();
        File file = new File(dir, SignHelper.hash(url));
        if (!file.exists()) {
            File tmp = new File(dir, file.getName() + ".tmp");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                tmp.renameTo(file);
            } catch (Exception e) {
                Log.e("HashUtils", "图片下载失败: " + url, e);
                tmp.delete();
            }
        }
        return file.getAbsolutePath();
    }
}
