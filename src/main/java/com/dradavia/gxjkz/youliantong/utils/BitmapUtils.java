/*
 * Fetches images over HTTP and resizes them. loadBitmap downloads and decodes an image, then
 * passes it through zoomBitmap to get a centre-cropped 150x150 result. On an I/O failure it falls
 * back to a bundled icon. zoomBitmap trims the longer side to the target aspect ratio and scales
 * the rest. downloadBitmap is an instance method that returns the decoded image unscaled, or null.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.dradavia.gxjkz.youliantong.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtils {
    public static Bitmap loadBitmap(Context context, String url) {
        Bitmap mBitmap;
        try {
            URL mUrl = new URL(url);
            HttpURLConnection mConn = (HttpURLConnection)
                    mUrl.openConnection();
            mConn.setDoInput(true);
            mConn.connect();
            InputStream mInputStream = mConn.getInputStream();
            // The finally block closes the stream and drops the connection whether or not decoding
            // throws.
            try {
                mBitmap = BitmapFactory.decodeStream(mInputStream);
            } finally {
                mInputStream.close();
                mConn.disconnect();
            }
            // If decodeStream returned null, zoomBitmap hits an exception on it, catches it, and
            // returns null.
            mBitmap = zoomBitmap(mBitmap, 150, 150);
            Log.v("GifHeaderParser", "image download finished." + url);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            mBitmap = null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.v("GifHeaderParser", "getbitmap bmp fail---");
            mBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.icon_logo);
        }
        return mBitmap;
    }

    /**
     * 缩放Bitmap图片
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        Bitmap newbmp = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Log.i("TAG", "zoomBitmap---width:" + width + "---height:" + height);
            float x = 0f, y = 0f;
            Matrix matrix = new Matrix();
            float scaleWidht = 0f;
            float scaleHeight = 0f;

            // For a wide source, x is half of the excess width beyond the w:h ratio, and the scale
            // maps the source height to h. Example: a 400x200 source with w = h = 150 gives x =
            // (400 - 200) / 2 = 100; the remaining 200x200 region is scaled by 0.75 to 150x150.
            // Integer arithmetic is used before the division by 2.
            if (width > height) {
                x = (width - height * w / h) / 2;
                scaleWidht = ((float) h / height);

                scaleHeight = ((float) h / height);

            } else if (width < height) {
                y = (height - width * h / w) / 2;
                scaleWidht = ((float) w / width);

                scaleHeight = ((float) w / width);

            } else {
                scaleWidht = ((float) w / width);

                scaleHeight = ((float) w / width);

            }

            matrix.postScale(scaleWidht, scaleHeight);

            // The source region is (width - 2x) by (height - 2y). The matrix scales it, and
            // filtering is on for smoother resampling.
            newbmp = Bitmap.createBitmap(bitmap, (int) x, (int) y,
                    (int) (width - 2 * x), (int) (height - 2 * y), matrix, true);

            return newbmp;


        } catch (Exception e) {
            e.printStackTrace();
            BitmapFactory.decodeResource(AppContextUtils.getAppContext().getResources(), R.mipmap.login_logo);
            return null;
        }
    }

    /**
     * Returns null for a malformed URL or any I/O error; no resizing is done.
     */
    public Bitmap downloadBitmap(String url) {
        URL mUrl = null;
        try {
            mUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (mUrl == null) {
            return null;
        }

        Bitmap mBitmap = null;
        try {

            HttpURLConnection mConn = (HttpURLConnection)
                    mUrl.openConnection();
            mConn.setDoInput(true);
            mConn.connect();
            InputStream mInputStream = mConn.getInputStream();
            try {
                mBitmap = BitmapFactory.decodeStream(mInputStream);
            } finally {
                mInputStream.close();
                mConn.disconnect();
            }
            return mBitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
