/*
 * Makes a same-size ARGB_8888 bitmap and paints it through a clamped BitmapShader of the source,
 * filling only a circle whose diameter is the shorter side.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapHelper {

    /**
     * A copy of the bitmap, same size, showing only the centred circle (the rest transparent).
     */
    public Bitmap toRoundBitmap(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 200x100 source the circle is centred at (100, 50) with radius 50, and both side
        // strips stay transparent.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        return output;
    }
}
