/*
 * Helpers for decoding bitmaps at a bounded size and for applying EXIF orientation.
 * decodeBitmapAsync starts a BitmapLoadTask, and calculateInSampleSize picks a power-of-two
 * downscale. getExifOrientation reads the orientation tag, and exifToDegrees and exifToTranslation
 * split that tag into a rotation and a mirror sign. transformBitmap applies a Matrix to a bitmap,
 * and closeSilently closes streams without reporting errors.
 */
package com.yalantis.ucrop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.yalantis.ucrop.callback.BitmapLoadCallback;
import com.yalantis.ucrop.task.BitmapLoadTask;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class that contains utility functions for loading bitmaps.
 */

public class BitmapLoadUtils {

    public static void decodeBitmapAsync(@NonNull Context context,
                                         @Nullable Uri inputUri, @Nullable Uri outputUri,
                                         int requiredWidth, int requiredHeight,
                                         BitmapLoadCallback loadCallback) {
        // Decoding happens in the task, and results reach loadCallback rather than being returned
        // to the caller.
        BitmapLoadTask loadTask = new BitmapLoadTask(context, inputUri, outputUri,
                requiredWidth, requiredHeight,
                loadCallback);
        loadTask.execute();
    }

    public static Bitmap transformBitmap(@NonNull Bitmap bitmap, @NonNull Matrix transformMatrix) {
        /* 防止图片过大 oom 异常*/
        try {
            Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    transformMatrix, true);
            // createBitmap can return the same object when nothing changes; only a new bitmap
            // causes the input to be recycled, so callers must not use the passed bitmap
            // afterwards.
            if (bitmap != converted) {
                bitmap.recycle();
                bitmap = converted;
            }
        } catch (OutOfMemoryError e1) {
            // On OutOfMemoryError the input bitmap is returned untransformed.
            Log.e("BitmapLoadUtils", "transformBitmap: ", e1);
        }
        return bitmap;
    }

    public static int calculateInSampleSize(@NonNull BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Example: a 4000x3000 image with a required size of 1000x1000 tries 1 (4000x3000), then 2
        // (2000x1500), and stops at 4 (1000x750), because a width of 1000 no longer exceeds 1000;
        // images already within bounds keep 1.
        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static int getExifOrientation(@NonNull Context context, @NonNull Uri imageUri) {
        // Stays ORIENTATION_UNDEFINED when the stream cannot be opened or reading it fails.
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            InputStream stream = context.getContentResolver().openInputStream(imageUri);
            if (stream != null) {
                ExifReader exifReader = new ExifReader(stream);
                orientation = exifReader.getOrientation();
                closeSilently(stream);
            }
        } catch (IOException e) {
            Log.e("BitmapLoadUtils", "getExifOrientation: " + imageUri.toString(), e);
        }
        return orientation;
    }

    public static int exifToDegrees(int exifOrientation) {
        int degree;
        switch (exifOrientation) {
            // Transpose counts as a 90 degree turn and transverse as 270, with the mirror supplied
            // by exifToTranslation; flip vertical is treated as 180 plus a mirror.
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                degree = 270;
                break;
            default:
                degree = 0;
                break;
        }
        return degree;
    }

    public static int exifToTranslation(int exifOrientation) {
        int translation;
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // -1 marks the four mirrored orientations and 1 all others; for example,
                // FLIP_HORIZONTAL gives 0 degrees and -1.
                translation = -1;
                break;
            default:
                translation = 1;
                break;
        }
        return translation;
    }

    public static void closeSilently(@Nullable Closeable c) {
        if (c == null || !(c instanceof Closeable)) return;
        try {
            c.close();
        } catch (IOException ignored) {
            // very sad, just proceed ¯\_(ツ)_/¯
        }
    }

}
