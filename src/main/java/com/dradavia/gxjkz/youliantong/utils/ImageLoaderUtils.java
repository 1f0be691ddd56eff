package com.dradavia.gxjkz.youliantong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.RoundedDisplayer;

/**
 * Helpers around Universal Image Loader's singleton. It must be initialised with a configuration
 * before any display call, or displayImage throws.
 */
public class ImageLoaderUtils {

    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        return imageLoader;
    }

    /**
     * Banner options. RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so a 1000x500
     * banner takes about 1 MB instead of 2 MB.
     */
    public static DisplayImageOptions buildDisplayOptions() {
        Integer extra = 1;
        return new DisplayImageOptions.Builder()
                .b(true)
                .c(true)
                .b(R.drawable.banner_default)
                .c(R.drawable.banner_default)
                .a(R.drawable.banner_default)
                .a(extra)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .a();
    }

    /**
     * Avatar options, drawn through RoundedDisplayer.
     */
    public static DisplayImageOptions buildAvatarOptions() {
        return new DisplayImageOptions.Builder()
                .b(true)
                .c(true)
                .a(new RoundedDisplayer())
                .a();
    }

    public static void displayImage(Context context, ImageView imageView, String filePath, DisplayImageOptions options) {
        ImageLoader imageLoader = getImageLoader(context);
        imageLoader.displayImage(filePath, imageView, options);
    }

    public static void displayImageWithListener(Context context, ImageView imageView, String filePath, DisplayImageOptions options,
                                                ImageLoadingListener listener) {
        ImageLoader imageLoader = getImageLoader(context);
        imageLoader.displayImage(filePath, imageView, options, listener);
    }

}
