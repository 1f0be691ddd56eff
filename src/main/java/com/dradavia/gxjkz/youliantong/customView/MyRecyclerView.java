/*
 * A RecyclerView that asks a listener for more data when scrolling stops with the last item
 * visible. onScrolled detects the layout manager type once and records the last visible position.
 * onScrollStateChanged compares that position with the item count when the scroll goes idle.
 * lastVisibleItem is shared between the two callbacks, so the check uses the position from the
 * most recent scroll.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.dradavia.gxjkz.youliantong.utils.LogUtil;

public class MyRecyclerView extends RecyclerView {
    private OnLoadMoreListener loadMoreListener;

    public enum LayoutManagerType {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }
    /**
     * Updated on each scroll and read when the scroll state changes; it starts at 0 until the
     * first scroll.
     */
    private int lastVisibleItem;
    private int[] lastPositions;
    private LayoutManagerType layoutManagerType;
    public MyRecyclerView(Context context) {
        super(context);
    }

    /**
     * The listener must be set before a scroll can stop at the end of the list, because
     * onScrollStateChanged calls it without a null check.
     */
    public void setLoadingData(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LogUtil.log("onScrolled",""+dx+"   "+dy);
        LayoutManager layoutManager = getLayoutManager();
        //判断是当前layoutManager是否为LinearLayoutManager
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LayoutManagerType.LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LayoutManagerType.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The array is sized once from the span count and then reused on every scroll.
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisibleItem = findMaxPosition(lastPositions);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        LogUtil.log("onScrollStateChanged","visibleItemCount"+visibleItemCount);
        LogUtil.log("onScrollStateChanged","lastVisibleItemPosition"+lastVisibleItem);
        LogUtil.log("onScrollStateChanged","totalItemCount"+totalItemCount);
        // More data is requested only when items are visible, the scroll is idle, and the last
        // visible position is the final index. For example, with 20 items it fires when
        // lastVisibleItem is 19.
        if (visibleItemCount > 0 && state == SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount-1) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Returns the largest span position; positions must be non-empty. For {7, 9} it returns 9.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            max = value > max ? value : max;
        }
        return max;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
