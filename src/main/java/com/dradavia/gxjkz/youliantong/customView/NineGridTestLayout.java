/*
 * Loads grid pictures through ImageLoaderUtils and resizes each cell to match the picture's shape
 * once its bitmap arrives. loadImage picks a display size from the bitmap's proportions relative
 * to the size argument and passes it to setImageSize. displayImage loads a picture with the same
 * display options but does not resize it. Item taps reach notifyItemClick, which forwards them to
 * the listener given through setOnItemClickListener.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.dradavia.gxjkz.youliantong.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Extend of NineGridLayout, return the current index and photo urls.
 */
public class NineGridTestLayout extends NineGridLayout {

    /**
     * Stays null until setOnItemClickListener is called, and while it is null taps are dropped.
     */
    OnItemClickListener listener;

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean loadImage(final RatioImageView imageView, String url, final int size) {
        ImageLoaderUtils.displayImageWithListener(mContext, imageView, url, ImageLoaderUtils.buildDisplayOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String url, View view) {

            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap loadedImage) {

                // Picks the cell size from the bitmap's proportions. With size 300: a 100x400
                // bitmap is long (400 > 300) and gives 150x250. A 200x100 bitmap is wide and gives
                // 200x133. A 100x200 bitmap falls to the square case and gives 150x300, which
                // keeps its own proportions.
                int w = loadedImage.getWidth(), h = loadedImage.getHeight();
                int newW, newH;
                if (h > w * 3) {// 长图
                    newW = size / 2;
                    newH = newW * 5 / 3;
                } else if (h < w) {// 宽图
                    newW = size * 2 / 3;
                    newH = newW * 2 / 3;
                } else {// 方图
                    newW = size / 2;
                    newH = h * newW / w;
                }
                NineGridTestLayout.this.setImageSize(imageView, newW, newH);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        // Uses the same display options as loadImage but has no listener, so the cell keeps
        // whatever size it already has.
        ImageLoaderUtils.getImageLoader(mContext).displayImage(url, imageView, ImageLoaderUtils.buildDisplayOptions());
    }


    @Override
    protected void notifyItemClick(int index, String url, List<String> imgUrls) {
        // A null listener means the tap is ignored.
        if (listener != null) {
            listener.onItemClick(index, url, imgUrls);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index, String url, List<String> imgUrls);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
