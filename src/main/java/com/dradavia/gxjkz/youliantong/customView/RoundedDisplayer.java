/*
 * Display step for Universal Image Loader that shows avatars as circles by wrapping the bitmap in
 * a circular RoundedBitmapDrawable.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the loaded image as a circle (avatars).
 */
public class RoundedDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Without a wrapped view there are no Resources to build the drawable from, so the bitmap
        // is set unrounded.
        if (imageAware.getWrappedView() == null) {
            imageAware.setImageBitmap(bitmap);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageAware.getWrappedView().getResources(), bitmap);
        // The circle's diameter is the shorter side of the bitmap, so non-square images are
        // cropped to a centred circle.
        drawable.setCircular(true);
        imageAware.setImageDrawable(drawable);
    }
}
