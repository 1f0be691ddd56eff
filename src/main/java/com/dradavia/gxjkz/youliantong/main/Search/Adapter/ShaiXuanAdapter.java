/*
 * Shows filter option strings as tappable chips whose selection is kept in selectedStates, keyed
 * by position. When selectMode is "1", at most one chip is selected; any other value lets each
 * chip toggle on its own. While collapsed, positions 0–7 show as chips, position 8 shows a "more"
 * text and the rest are hidden. Tapping "more" expands to all the chips, with the last position
 * replaced by a collapse control that folds the list back. Every change calls notifyDataSetChanged
 * so all rows rebind.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShaiXuanAdapter extends RecyclerView.Adapter<ShaiXuanAdapter.ViewHolder> {
    private List<String> items = new ArrayList<>();
    /**
     * Filled with false for positions 0 to items.size()-1 in the constructor; callers can read it
     * to get the picks. Positions added to items later have no entry, so bindItem's unboxing of
     * get(position) would throw.
     */
    public Map<Integer, Boolean> selectedStates = new HashMap<>();

    private Context context;
    /**
     * Starts true, so the first display is collapsed.
     */
    private boolean collapsed = true;
    private String selectMode = "";

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ShaiXuanAdapter(Context context, List<String> items, String selectMode) {
        this.context = context;
        this.items = items;
        this.selectMode = selectMode;
        // 初始化所有项的选中状态为false
        for (int i = 0; i < items.size(); i++) {
            selectedStates.put(i, false);
        }
    }

    /**
     * The row is inflated against the parent for layout params, but not attached, because
     * RecyclerView attaches it itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_shaixuan_search, parent, false));
    }

    public void bindItem(final ViewHolder holder, final int position) {
        holder.contentText.setText(items.get(position));
        // 根据选中状态改变文本背景
        if (selectedStates.get(position)) {
            holder.contentText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_ff8300_radius_4));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        } else {
            holder.contentText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_33ccc_radius_4));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.color_000000));
        }

        // Example with 12 items: positions 0–7 show chips, position 8 shows "more" and positions
        // 9–11 are hidden. Position 8 shows "more" instead of its chip even when it is the last
        // item.
        if (collapsed) {
            if (position > 8) {
                holder.moreText.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);
            } else if (position == 8) { //多余8个显示文字麦
                holder.contentText.setVisibility(View.GONE);
                holder.moreText.setVisibility(View.VISIBLE);
            } else {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.moreText.setVisibility(View.GONE);
            }
            holder.lessLayout.setVisibility(View.GONE);

        } else {
            // Example with 12 items expanded: positions 0–10 show chips, and position 11 shows the
            // collapse layout in place of its chip.
            if (position == items.size() - 1) { //最后一个显示收起按钮
                holder.moreText.setVisibility(View.GONE);
                holder.lessLayout.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.GONE);
            } else {
                holder.lessLayout.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.moreText.setVisibility(View.GONE);
            }
        }
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single mode example: chip 1 is selected and chip 3 is tapped, so chip 3 becomes
                // true and every other chip false. Tapping the already selected chip clears it,
                // which leaves no chip selected.
                if (selectMode.equals("1")) {
                    for (int i = 0; i < selectedStates.size(); i++) {
                        if (i == position) {
                            if (selectedStates.get(position)) {
                                selectedStates.put(i, false);
                            } else {
                                selectedStates.put(i, true);
                            }
                        } else {
                            selectedStates.put(i, false);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // Multi mode: the loop only finds the tapped position and flips it, leaving
                    // every other state unchanged.
                    for (int i = 0; i < selectedStates.size(); i++) {
                        if (i == position) {
                            if (selectedStates.get(position)) {
                                selectedStates.put(position, false);
                            } else {
                                selectedStates.put(position, true);
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        holder.lessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = true;
                notifyDataSetChanged();
            }
        });
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collapsed) {
                    collapsed = false;
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the chip, the "more" text and the collapse layout once for each holder; bindItem
     * then toggles their visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentText;
        private TextView moreText;
        private RelativeLayout lessLayout;

        public ViewHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.content);
            moreText = (TextView) view.findViewById(R.id.content_more);
            lessLayout = (RelativeLayout) view.findViewById(R.id.less);
        }
    }
}
