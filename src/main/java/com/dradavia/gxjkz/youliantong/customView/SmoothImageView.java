/*
 * Draws the opening animation in onDraw, where fraction blends the thumbnail's rectangle and scale
 * into the fitted full-view rectangle and scale. Call setOriginalInfo before transformIn.
 * transformIn sets fraction to 0 and flags an animation. The first frame that has both sizes
 * starts a 300ms animator that moves fraction to 1 and redraws. Until then, and after the
 * animation ends, the view draws black behind the normal ImageView drawing.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that grows its picture out of the thumbnail it was opened from (screen position
 * and size given by setOriginalInfo) to the fitted full view, over a fading-in black background.
 */
public class SmoothImageView extends ImageView {

    /**
     * Thumbnail size and on-screen position in pixels; a width or height of zero means the plain
     * drawing path is taken.
     */
    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;
    /** 0 = at the thumbnail, 1 = fully shown. */
    private float fraction = 1f;
    /**
     * Cleared as the animator starts, so onDraw running on every frame starts only one animator
     * per transformIn.
     */
    private boolean transformPending;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalWidth = width;
        originalHeight = height;
        originalLocationX = locationX;
        originalLocationY = locationY;
    }

    /**
     * Plays the opening animation as soon as the picture is there.
     */
    public void transformIn() {
        transformPending = true;
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (fraction >= 1f || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || originalWidth <= 0 || originalHeight <= 0 || getWidth() == 0) {
            // With a laid-out drawable that cannot be animated, this snaps to fully shown; without
            // a drawable or a width, fraction stays below 1 so the animation can still start once
            // the picture arrives.
            if (fraction < 1f && d != null && getWidth() > 0) {
                fraction = 1f;
            }
            canvas.drawColor(Color.BLACK);
            super.onDraw(canvas);
            return;
        }
        if (transformPending) {
            transformPending = false;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
            animator.addUpdateListener(animation -> {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Thumbnail position converted from screen coordinates to this view's coordinates.
        float startLeft = originalLocationX - location[0];
        float startTop = originalLocationY - location[1];
        // The start scale covers the thumbnail and the end scale fits the view. Example: a
        // 1000x500 drawable and a 100x100 thumbnail give max(0.1, 0.2) = 0.2. In a 1080x1920 view
        // the end scale is min(1.08, 3.84) = 1.08, the image is 1080x540, and endTop is 690.
        float startScale = Math.max(originalWidth / dw, originalHeight / dh);
        float endScale = Math.min(getWidth() / dw, getHeight() / dh);
        float endLeft = (getWidth() - dw * endScale) / 2;
        float endTop = (getHeight() - dh * endScale) / 2;

        // Each edge of the visible area moves linearly from the thumbnail's edge to the fitted
        // image's edge.
        RectF clip = new RectF(
                startLeft + (endLeft - startLeft) * fraction,
                startTop + (endTop - startTop) * fraction,
                startLeft + originalWidth + (endLeft + dw * endScale - startLeft - originalWidth) * fraction,
                startTop + originalHeight + (endTop + dh * endScale - startTop - originalHeight) * fraction);
        float scale = startScale + (endScale - startScale) * fraction;

        // The background fades from transparent to opaque black as fraction goes from 0 to 1.
        canvas.drawColor(Color.argb((int) (255 * fraction), 0, 0, 0));
        canvas.save();
        canvas.clipRect(clip);
        // Centres the scaled picture in the clip, so at the start the overflow is cropped evenly,
        // like a centre crop.
        canvas.translate(clip.centerX() - dw * scale / 2, clip.centerY() - dh * scale / 2);
        canvas.scale(scale, scale);
        // Bounds are set at intrinsic size so that the canvas scale alone sets the drawn size.
        d.setBounds(0, 0, (int) dw, (int) dh);
        d.draw(canvas);
        canvas.restore();
    }
}
