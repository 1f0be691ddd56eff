/*
 * Decodes an image file at reduced resolution so that its pixel count stays near a fixed cap.
 * decodeSampledBitmap decodes twice: first for the size only, then for the pixels. Between the two
 * passes, calculateSampleSize asks computeInSampleSize for a raw shrink factor and rounds it. The
 * same Options object carries the dimensions from the first pass to the second and the factor into
 * the second.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapSampler {

    /**
     * 压缩图片。利用{@link BitmapFactory.Options#inSampleSize}来实现。 具体原理是：BitmapFactory.decodeFile(path,
     * options)并指定{@link BitmapFactory.Options#inSampleSize}参数，
     * 可以减少加载到内存中的bitmap占用的内存大小 具体步骤是: BitmapFactory.Options options = new
     * BitmapFactory.Options();</br> options.inJustDecodeBounds = true;</br>
     * options.inSampleSize = 2;</br> Bitmap tempBitmap =
     * BitmapFactory.decodeFile(path, options);</br>
     */
    public static Bitmap decodeSampledBitmap(String bitmapPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the size
        // is known before committing memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, options);
        // -1 means no minimum side, and 16384 is the pixel cap. Example: a 4000x3000 file gives
        // ceil(sqrt(12,000,000 / 16384)) = ceil(27.06) = 28, which is then rounded to 32.
        options.inSampleSize = calculateSampleSize(options, -1, 16384);
        // Must be reset, or the second decode would again return only the bounds and no bitmap.
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(bitmapPath, options);
        } catch (Exception e) {
            // Any exception during the real decode yields null instead of propagating.
            return null;
        }
    }

    /**
     * 计算合适的图片缩放比例
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength,
                                          int maxNumOfPixels) {
        int initialSize = computeInSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Factors up to 8 round up to the next power of two (3 becomes 4, 5 becomes 8). Larger
        // factors round up to a multiple of 8 with integer division: 28 gives (28 + 7) / 8 * 8 =
        // 32.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeInSampleSize(BitmapFactory.Options options, int minSideLength,
                                           int maxNumOfPixels) {
        final double w = options.outWidth;
        // lowerBound is the smallest factor f for which (w/f)*(h/f) stays within maxNumOfPixels.
        // upperBound is the largest factor that keeps the shorter side at least minSideLength; it
        // is 128 when there is no minimum.
        final double h = options.outHeight;
        // 根据像素的数量最大值计
        final int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        // 根据短的一边的最小值计
        final int upperBound = (minSideLength == -1) ? 128 : (int) Math
                .min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the two limits conflict, the pixel cap wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        // With neither limit given, no down-sampling is applied.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
