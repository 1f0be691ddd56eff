/*
 * Turns two-finger touch events into rotation steps. onTouchEvent tracks the indices of the first
 * and second pointers, and on each ACTION_MOVE after the first it computes how far the line
 * between them turned since the previous move. It then calls the listener, which reads the value
 * through getAngle. The angle is a per-event change in degrees between -180 and 180, not a running
 * total, and it is reset to 0 whenever either pointer goes down.
 */
package com.yalantis.ucrop.util;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

public class RotationGestureDetector {

    private float angle;

    public interface OnRotationListener {
        boolean onRotation(RotationGestureDetector rotationDetector);
    }

    /**
     * Listener that ignores every rotation and returns false.
     */
    public static class EmptyRotationListener implements OnRotationListener {
        @Override
        public boolean onRotation(RotationGestureDetector rotationDetector) {
            return false;
        }
    }

    private float prevFirstX, prevFirstY;
    private float prevSecondX, prevSecondY;

    private OnRotationListener listener;
    private int firstPointerIndex;
    private int secondPointerIndex;
    private boolean isFirstMove;

    public RotationGestureDetector(OnRotationListener listener) {
        this.listener = listener;
        firstPointerIndex = -1;
        secondPointerIndex = -1;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevFirstX = event.getX();
                prevFirstY = event.getY();
                firstPointerIndex = event.findPointerIndex(event.getPointerId(0));
                angle = 0f;
                isFirstMove = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                prevSecondX = event.getX();
                prevSecondY = event.getY();
                secondPointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                angle = 0f;
                // isFirstMove makes the next move only record positions and report 0, so a newly
                // added pointer does not produce a jump from stale coordinates.
                isFirstMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored until both pointers are tracked, and also when the second
                // index is beyond the current pointer count.
                if (firstPointerIndex == -1 || secondPointerIndex == -1 || event.getPointerCount() <= secondPointerIndex) {
                    break;
                }
                float x1 = event.getX(firstPointerIndex);
                float y1 = event.getY(firstPointerIndex);
                float x2 = event.getX(secondPointerIndex);
                float y2 = event.getY(secondPointerIndex);

                if (isFirstMove) {
                    angle = 0f;
                    isFirstMove = false;
                } else {
                    angle = calculateAngle(prevSecondX, prevSecondY, prevFirstX, prevFirstY, x2, y2, x1, y1);
                }

                if (listener != null) {
                    listener.onRotation(this);
                }

                prevSecondX = x2;
                prevSecondY = y2;
                prevFirstX = x1;
                prevFirstY = y1;

                break;
            case MotionEvent.ACTION_POINTER_UP:
                secondPointerIndex = -1;
                break;
            case MotionEvent.ACTION_UP:
                firstPointerIndex = -1;
                break;
        }
        // Always returns true, so every event is consumed.
        return true;
    }

    private float calculateAngle(
            float fx1, float fy1,
            float sx1, float sy1,
            float fx2, float fy2,
            float sx2, float sy2
    ) {
        float angle1 = (float) Math.atan2(fy1 - sy1, fx1 - sx1);
        float angle2 = (float) Math.atan2(fy2 - sy2, fx2 - sx2);
        float angle = normalizeAngle(((float) Math.toDegrees(angle1)), ((float) Math.toDegrees(angle2)));
        return angle;
    }

    private float normalizeAngle(float previousAngle, float currentAngle) {
        // Example: a previous angle of 170 and a current one of -170 give -340, which becomes 20,
        // the short way round; this also overwrites the angle field.
        angle = currentAngle % 360 - previousAngle % 360;
        if (angle < -180.f) angle += 360.0f;
        else if (angle > 180.f) angle -= 360.0f;
        return angle;
    }
}
