/*
 * Turns a view or an image file into a bitmap and scans it with ZXing's MultiFormatReader, which
 * accepts other barcode formats as well as QR. show works on the caller's thread, swallows every
 * failure and always calls the callback. decodeQrCode downsamples the file and lets failures
 * propagate. Both end in decode, which tries a normal search first and then a pure-barcode pass.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code out of a picture (a long-pressed image view or an image file).
 */
public class LongPressUtil {

    public interface LongPressCallback {
        /**
         * @param qrText the QR code's text, "" when the picture holds none
         */
        void onLongPress(String qrText);
    }

    /**
     * Decoding runs synchronously on the calling thread, and the callback is invoked before this
     * method returns.
     */
    public static void show(View view, LongPressCallback callback) {
        String text = "";
        Bitmap bitmap = viewBitmap(view);
        if (bitmap != null) {
            try {
                text = decode(bitmap);
            } catch (Exception e) {
                text = "";
            }
        }
        callback.onLongPress(text);
    }

    /**
     * @throws Exception when the file can't be read or holds no QR code
     */
    public static String decodeQrCode(String imagePath) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // For 4000x3000 the sample goes 1, then 2 (2000 > 1024), then 4 (1000), giving about
        // 1000x750. An unreadable file leaves outWidth at -1, so the loop never runs and the null
        // check below throws.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot read image " + imagePath);
        }
        return decode(bitmap);
    }

    private static String decode(Bitmap bitmap) throws NotFoundException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // There is one int per pixel, so 1000x750 needs about 3 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer picks black/white thresholds per local block, which copes with uneven
        // lighting.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching in exchange for finding more codes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (NotFoundException e) {
            // The finder misses a few clean codes (a saved picture of one): read it as the whole image.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            // A fresh reader is used, and a second NotFoundException propagates to the caller.
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        }
    }

    private static Bitmap viewBitmap(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // Glide shows its picture as the top layer of a cross-fade.
            if (drawable instanceof TransitionDrawable) {
                // The last layer is the one drawn on top once the fade ends.
                drawable = ((TransitionDrawable) drawable).getDrawable(((TransitionDrawable) drawable).getNumberOfLayers() - 1);
            }
            if (drawable instanceof BitmapDrawable) {
                // The drawable's own bitmap is returned, and decode only reads its pixels.
                return ((BitmapDrawable) drawable).getBitmap();
            }
            if (drawable instanceof GlideBitmapDrawable) {
                return ((GlideBitmapDrawable) drawable).getBitmap();
            }
            // Other drawables are rendered at their intrinsic size. Those without one, such as
            // plain colours, fall through to drawing the whole view.
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }
        }
        // A view that hasn't been laid out has zero size and yields null, so show reports "".
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // This captures the view as it currently looks, background and children included.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
