/*
 * Renders the given text as a 400x400 QR code bitmap using ZXing, returning null when encoding
 * fails.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class QrCodeUtils {
    public static Bitmap createQrCode(String content) {
        Bitmap bitmap = null;
        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
        try {
            // A WriterException or IllegalArgumentException, such as for empty content, leaves
            // bitmap null.
            BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException iae) {
        }

        return bitmap;
    }
}
