/*
 * Turns a ScrollView into a pull-to-stretch view. When the view is scrolled to the top and the
 * user drags down, the header view moves a quarter of the drag distance and the first child moves
 * half of it, with the pull capped at maxPull. On release, both views snap back to their saved
 * bounds with a short slide. A pull that moved the header more than 100 px calls OnTurnListener.
 * setHeader must be called before the first touch, because ACTION_DOWN reads the header's bounds.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.dradavia.gxjkz.youliantong.R;

/**
 * 
 * 可以下拉的ScrollView
 * 
 */
public class PullScrollView extends ScrollView {

    public interface OnTurnListener {
        void onTurn();
    }

    private OnTurnListener turnListener;

    private View header;

    private View content;

    // 移动最大距离
    private int maxPull;

    // 超过高度后，应用多少内容高度显示在headerView，以显示更多内容
    private int bottomOffset;

    private Rect contentRect = new Rect();

    private PointF touchDownPoint = new PointF();

    private boolean isPulling = false;

    private boolean isAtTop = false;

    private State state = State.NORMAL;

    private enum State {
        UP, DOWN, NORMAL;
    }

    // header原始位置
    private int originalTop;

    private int originalBottom;

    private int currentTop;

    private int currentBottom;

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullScrollView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.PullScrollView);
            if (ta != null) {
                // Dimensions are read by styleable index and default to -1. When no attributes are
                // given, both fields stay 0.
                maxPull = (int) ta.getDimension(1, -1);
                bottomOffset = (int) ta.getDimension(2, -1);
                ta.recycle();
            }
        }
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setOnTurnListener(OnTurnListener listener) {
        this.turnListener = listener;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // The first child is taken as the content that moves during a pull. If there are no
            // children, touches are passed straight to ScrollView.
            content = getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // This flag is set each time scrolling reaches the top. handleMove clears it once, so a
        // drag that scrolled up to the top is measured from that point and not from the original
        // touch-down.
        if (getScrollY() == 0)
            isAtTop = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event is fed to the pull tracking before interception is decided. This lets a drag
        // that starts on a child still update the touch-down point and the header bounds.
        onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownPoint.set(ev.getX(), ev.getY());
                    // The header's resting bounds are saved on each press. releaseAndReset
                    // restores them later.
                    originalTop = header.getTop();
                    currentTop = originalTop;
                    originalBottom = header.getBottom();
                    currentBottom = originalBottom;
                    return super.onTouchEvent(ev);
                case MotionEvent.ACTION_MOVE:
                    float yDistance = Math.abs(ev.getY() - touchDownPoint.y);
                    float xDistance = Math.abs(ev.getX() - touchDownPoint.x);
                    // Only moves that are mostly vertical and longer than 10 px count as pulls, so
                    // horizontal swipes and small taps are ignored.
                    if (yDistance > 10 && yDistance > xDistance) {
                        header.clearAnimation();
                        content.clearAnimation();
                        handleMove(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The views are restored only if a pull actually moved them (content bounds
                    // were captured and pulling was active).
                    if (isPulledDown())
                        releaseAndReset();
                    if (getScrollY() == 0)
                        state = State.NORMAL;
                    isPulling = false;
            }
        }

        // While a pull is active the event is consumed here and not passed to ScrollView, so the
        // view does not scroll during the stretch. If the superclass throws, the result stays
        // false.
        boolean b = isPulling;
        if (!isPulling) {
            try {
                b = super.onTouchEvent(ev);
            } catch (Exception e) {
                Log.w("PullScrollView", e);
            }
        }
        return b;
    }

    private void handleMove(MotionEvent ev) {
        if (getScrollY() == 0) {//PullScrollView is on the top
            // At the top, the direction is unlatched so the next movement can choose UP or DOWN
            // again.
            state = State.NORMAL;
            if (isAtTop) {
                isAtTop = false;
                touchDownPoint.y = ev.getY();
            }
        }

        float yMove = ev.getY() - touchDownPoint.y;

        // The direction is fixed by the first movement after a NORMAL state and then holds until
        // the state is reset.
        if (yMove < 0 && state == State.NORMAL)//up
            state = State.UP;
        else if (yMove > 0 && state == State.NORMAL)//down
            state = State.DOWN;

        if (state == State.UP) {
            yMove = yMove < 0 ? yMove : 0;
            isPulling = false;
        } else if (state == State.DOWN) {
            // Pulling starts only when the scroll offset is no larger than the drag distance.
            // yMove is then clamped to the range 0 to maxPull.
            if (getScrollY() <= yMove)
                isPulling = true;
            yMove = yMove >= 0 ? (yMove > maxPull ? maxPull : yMove) : 0;
        }

        if (isPulling) {
            // The content's resting bounds are captured once per pull. releaseAndReset empties
            // them so the next pull captures them again.
            if (contentRect.isEmpty()) {
                contentRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
            }
            // header moves a quarter, content half of the pull distance
            float headerMove = yMove * 0.5f * 0.5f;
            currentTop = (int) (originalTop + headerMove);
            currentBottom = (int) (headerMove + originalBottom);
            float contentMove = yMove * 0.5f;

            int maxContentOffset = currentBottom - bottomOffset;
            int top = (int) (contentRect.top + contentMove);
            int bottom = (int) (contentMove + contentRect.bottom);
            // The content stops moving once its top would pass the header's new bottom minus
            // bottomOffset. The header does not move then either.
            if (top <= maxContentOffset) {
                content.layout(contentRect.left, top, contentRect.right, bottom);
                header.layout(header.getLeft(), currentTop, header.getRight(), currentBottom);
            }
        }
    }

    private void releaseAndReset() {
        // Each animation starts at the current offset and ends at zero, while the layout call
        // right after it restores the resting bounds at once. The view therefore appears to slide
        // back.
        TranslateAnimation ta = new TranslateAnimation(0, 0, Math.abs(originalTop - currentTop), 0);
        ta.setDuration(200);
        header.startAnimation(ta);
        header.layout(header.getLeft(), originalTop, header.getRight(), originalBottom);

        // This offset must be read before the content's layout is restored on the next line, or it
        // would always be zero.
        ta = new TranslateAnimation(0, 0, content.getTop() - contentRect.top, 0);
        ta.setDuration(200);
        content.startAnimation(ta);
        content.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);

        contentRect.setEmpty();

        // A header shift of over 100 px needs a drag of more than 400 px, because the header moves
        // a quarter of the drag. With a smaller maxPull, the listener can never fire.
        if (currentTop > originalTop + 100) {
            if (turnListener != null)
                turnListener.onTurn();
        }
    }

    private boolean isPulledDown() {
        return !contentRect.isEmpty() && isPulling;
    }
}
