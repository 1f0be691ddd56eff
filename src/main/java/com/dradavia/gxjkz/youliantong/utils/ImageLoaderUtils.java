/*
 * Wraps the Universal Image Loader singleton. It provides two option presets: banners with
 * placeholder images and a reduced colour depth, and avatars drawn through RoundedDisplayer. It
 * also provides display helpers that start asynchronous loads into an ImageView. The singleton
 * must be initialised with a configuration before displayImage is used.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.RoundedDisplayer;

public class ImageLoaderUtils {

    /**
     * Returns the process-wide singleton, the same instance on every call.
     */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        return imageLoader;
    }

    public static DisplayImageOptions buildDisplayOptions() {
        Integer extra = 1;
        // banner_default is shown for an empty URI, on failure and while loading. RGB_565 stores 2
        // bytes per pixel instead of 4 and has no alpha. The extra value is handed as-is to the
        // downloader.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .showImageOnLoading(R.drawable.banner_default)
                .extraForDownloader(extra)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * No placeholder images are set, so the view keeps its previous content until the load
     * completes.
     */
    public static DisplayImageOptions buildAvatarOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedDisplayer())
                .build();
    }

    public static void displayImage(Context context, ImageView imageView, String filePath, DisplayImageOptions options) {
        ImageLoader imageLoader = getImageLoader(context);
        // Returns at once; the image is set on the view when loading finishes.
        imageLoader.displayImage(filePath, imageView, options);
    }

    public static void displayImageWithListener(Context context, ImageView imageView, String filePath, DisplayImageOptions options,
                                                ImageLoadingListener listener) {
        ImageLoader imageLoader = getImageLoader(context);
        // The listener receives the start, completion, failure and cancellation callbacks for this
        // load.
        imageLoader.displayImage(filePath, imageView, options, listener);
    }

}
