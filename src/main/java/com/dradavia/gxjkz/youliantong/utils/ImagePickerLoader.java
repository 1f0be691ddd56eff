/*
 * Lets the image picker library load local files through Glide. Each path is turned into a file
 * URI and loaded with Glide's full disk caching. Grid thumbnails show a default image while
 * loading and on error; previews show nothing. Glide sizes each request from the ImageView; the
 * width and height arguments are not passed on.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.dradavia.gxjkz.youliantong.R;

import java.io.File;

public class ImagePickerLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Loading is tied to the activity's lifecycle.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Leaves Glide's memory cache as it is.
     */
    @Override
    public void clearMemoryCache() {

    }

}
