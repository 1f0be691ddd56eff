/*
 * Draws the letters as a centred column of equal rows and turns the finger's height into a row
 * index, so drawing and hit testing share the same layout. Row height is the free height split
 * evenly, capped at 1.6 times the text size. setLetters swaps the list and clears the highlight.
 * During a press each change of row is reported once and redrawn in orange, and lifting or
 * cancelling clears the highlight and reports the release.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical column of index letters. Touching or sliding over it reports the letter under the
 * finger; lifting the finger reports the release.
 */
public class IndexSideBar extends View {

    /**
     * Callbacks fire on the UI thread from onTouchEvent: onTouchLetter once per change of row
     * during a press, onTouchReleased on every up or cancel.
     */
    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);

        void onTouchReleased();
    }

    /**
     * A fixed-size list of 27 entries that this class only reads; it is the default and the
     * fallback for setLetters.
     */
    private static final List<String> ALL_LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    /**
     * Holds either ALL_LETTERS or a private copy made in setLetters, so later changes to the
     * caller's list do not reach the view.
     */
    private List<String> letters = ALL_LETTERS;
    private OnTouchLetterListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row currently under the finger; -1 means no row is highlighted.
     */
    private int touchedIndex = -1;

    public IndexSideBar(Context context) {
        this(context, null);
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels for this screen; the text size also sets the cap on row height
        // in itemHeight.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.listener = listener;
    }

    /**
     * @param letters the letters to show, in order
     * @param showAll show the whole alphabet (and "#") instead
     */
    public void setLetters(List<String> letters, boolean showAll) {
        // A null list falls back to the full alphabet, just as showAll does.
        this.letters = showAll || letters == null ? ALL_LETTERS : new ArrayList<>(letters);
        // Reset so an index left over from the old list cannot point past the end of the new one.
        touchedIndex = -1;
        invalidate();
    }

    private float itemHeight() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: 800px free and 27 letters gives 29.6px per row; with 5 letters the even split
        // is 160px, but at 36px text the cap of 57.6px wins. Math.max keeps an empty list from
        // dividing by zero.
        return Math.min(available / Math.max(letters.size(), 1), paint.getTextSize() * 1.6f);
    }

    private float top() {
        // Centres the column vertically: 5 rows of 57.6px fill 288px, so in 800px with no padding
        // the first row starts at 256.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight() * letters.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float top = top();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#FF8300") : Color.GRAY);
            // ascent is negative, so subtracting the mean of ascent and descent puts the glyphs'
            // visual middle on the row's centre line.
            float baseline = top + itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (letters.isEmpty()) return true;
                // Example: y 300, top 256, row 57.6 gives 0.76, which truncates to row 0. A touch
                // above the column gives a negative value, and that is clamped on the next line.
                int index = (int) ((event.getY() - top()) / itemHeight());
                // Clamping means a finger past either end still selects the first or last letter.
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // A slide within one row produces no repeated callbacks or redraws.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) listener.onTouchLetter(letters.get(index));
                    invalidate();
                }
                // Consuming DOWN is what makes the MOVE and UP events of the same gesture arrive
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (listener != null) listener.onTouchReleased();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
