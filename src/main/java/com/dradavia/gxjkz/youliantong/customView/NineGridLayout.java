package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The pictures of a post: one picture alone (sized by the subclass through setImageSize once it
 * is loaded), four as a 2x2 grid, otherwise a grid of three columns. Without "show all" at most
 * nine are shown. Subclasses load the pictures and hear the clicks.
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    protected Context mContext;
    private final int spacing;
    private boolean showAll;
    private List<String> urlList;
    /** Size of a single picture; 0 = a grid cell. */
    private int singleWidth;
    private int singleHeight;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Shows the pictures; the list itself is what clicks hand back.
     */
    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
        removeAllViews();
        singleWidth = 0;
        singleHeight = 0;
        if (urlList == null || urlList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = showAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            final String url = urlList.get(i);
            RatioImageView imageView = new RatioImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemClick(index, url, NineGridLayout.this.urlList);
                }
            });
            addView(imageView);
            if (count == 1) {
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                if (!loadImage(imageView, url, width)) {
                    // Shown as a half-width square until the subclass sets the real size.
                    singleWidth = singleHeight = width / 2;
                }
            } else {
                displayImage(imageView, url);
            }
        }
        requestLayout();
    }

    protected void setImageSize(RatioImageView imageView, int width, int height) {
        singleWidth = width;
        singleHeight = height;
        requestLayout();
    }

    private int columns() {
        return getChildCount() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - spacing * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int count = getChildCount();
        int height = 0;
        if (count == 1 && singleWidth > 0) {
            int w = Math.min(singleWidth, width - getPaddingLeft() - getPaddingRight());
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(singleHeight, MeasureSpec.EXACTLY));
            height = singleHeight;
        } else if (count > 0) {
            int cell = cellSize(width);
            int rows = (count + columns() - 1) / columns();
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            height = rows * cell + (rows - 1) * spacing;
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) return;
        if (count == 1 && singleWidth > 0) {
            View child = getChildAt(0);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            return;
        }
        int cell = cellSize(r - l);
        for (int i = 0; i < count; i++) {
            int left = getPaddingLeft() + (i % columns()) * (cell + spacing);
            int top = getPaddingTop() + (i / columns()) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * Loads a picture shown alone.
     *
     * @return true to show it as a grid cell, false when the subclass sizes it through
     * setImageSize once it is loaded
     */
    protected abstract boolean loadImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void notifyItemClick(int index, String url, List<String> urlList);
}
