/*
 * Lists saved search keywords in a RecyclerView, with room for an optional header and footer view
 * at the first and last positions. Adapter positions are shifted by one when a header is present
 * before historyItems is indexed. The click listener receives that data index, not the adapter
 * position. When the adapter is attached to a RecyclerView with a GridLayoutManager, header and
 * footer rows span the full width.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    public List<HistoryItem> historyItems = new ArrayList<>();
    OnHistoryItemClickListener listener;
    private RecyclerView recyclerView;

    private View headerView, footerView;

    /**
     * These are the view type ids; the header and footer types select the stored views instead of
     * inflating a layout.
     */
    private int typeNormal = 1000;
    private int typeHeader = 1001;
    private int typeFooter = 1002;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistoryItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, and the header and footer each add one row. For
        // example, 5 keywords with a footer give 6 rows.
        int count = (historyItems == null) ? 0 : historyItems.size();
        if (footerView != null) {
            count++;
        }
        if (headerView != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so when there is a header and no data, the single row is
        // the header.
        if (isHeaderPosition(position)) {
            return typeHeader;
        } else if (isFooterPosition(position)) {
            return typeFooter;
        } else {
            return typeNormal;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView attached is remembered, and the span lookup is then
            // installed on it.
            if (this.recyclerView == null && this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            updateSpanSizeLookup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnHistoryItemClickListener {

        void onItemClick(View view, int position);

        void onItemDelete(int position);
    }

    public SearchHistoryAdapter(Context context, List<HistoryItem> historyItems) {
        this.context = context;
        this.historyItems = historyItems;
    }

    public void setOnItemClick(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    public ViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Header and footer holders wrap the stored views themselves rather than inflating new
        // ones.
        if (viewType == typeFooter) {
            viewHolder = new ViewHolder(footerView);
        } else if (viewType == typeHeader) {
            viewHolder = new ViewHolder(headerView);
        } else {
            // inflateItemView passes no parent, so the layout parameters on the row's root in the
            // XML are not applied.
            View view = inflateItemView(R.layout.item_search_history);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    public void bindHistoryItem(ViewHolder holder, final int position) {
        // Header and footer rows have nothing to bind.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }

        int realPosition;
        // For example, with a header, adapter position 3 reads historyItems[2].
        if (hasHeader()) {
            realPosition = position - 1;
        } else {
            realPosition = position;
        }

        // The listeners capture the data index at bind time. The listener is called without a null
        // check, so setOnItemClick must run before rows are tapped.
        final int index = realPosition;
        String name = historyItems.get(realPosition).getKeyword();
        TextView nameView = (TextView) holder.itemView.findViewById(R.id.name);
        ImageView deleteView = (ImageView) holder.itemView.findViewById(R.id.delete);
        nameView.setText(name);
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, index);

            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDelete(index);
            }
        });
    }

    private View inflateItemView(int layoutID) {
        return LayoutInflater.from(context).inflate(layoutID, null);
    }

    public void addFooterView(View footerView) {
        // Only one footer is allowed; a second call throws.
        if (hasFooter()) {
            throw new IllegalStateException("footerView has already exists!");
        }
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.footerView = footerView;
        updateSpanSizeLookup();
        // The footer is the last row, so the insert is reported at the new last position. The span
        // lookup is refreshed first so that the new row spans the full width.
        notifyItemInserted(getItemCount() - 1);
    }

    // Header and footer take the full row in a grid
    private void updateSpanSizeLookup() {
        // Does nothing until a RecyclerView is attached, and acts only for a GridLayoutManager;
        // any span lookup set earlier is replaced.
        if (recyclerView != null) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).getSpanSizeLookup();
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // This is evaluated at each layout, so header and footer changes are seen
                        // without reinstalling. For example, with a span count of 3, header and
                        // footer take 3 spans and keyword rows take 1.
                        return isHeaderPosition(position) || isFooterPosition(position) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                    }
                });
            }
        }
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    private boolean isFooterPosition(int position) {
        // This depends on getItemCount, so the footer follows the current end of the list.
        return hasFooter() && position == getItemCount() - 1;
    }
}
