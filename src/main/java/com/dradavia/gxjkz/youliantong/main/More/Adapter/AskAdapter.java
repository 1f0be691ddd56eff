/*
 * Shows a list of answer options as tappable text rows and lets the user pick exactly one.
 * Selection state lives in the public checkedMap, keyed by row position, and in the enabled flag,
 * and binding reads both. A tap marks that position checked and every other key unchecked, clears
 * enabled and hands the option's text to the listener. It then rebinds all rows, so the chosen row
 * gets the right-answer background and every row is disabled. setOnItemClickListener has to be
 * called before the first tap, because the click handler calls the listener directly.
 */
package com.dradavia.gxjkz.youliantong.main.More.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskAdapter extends RecyclerView.Adapter<AskAdapter.ViewHolder> {

    private Context context;
    private List<String> data = new ArrayList<>();
    /**
     * Maps row position to whether that option is the chosen one. Every position needs an entry
     * before binding, because onBindViewHolder unboxes the stored Boolean. The constructor and
     * setData fill it with false for each index.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();
    private boolean enabled = true;

    public AskAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    /**
     * Replaces the list, marks each of its positions unchecked and rebinds everything. The enabled
     * flag is left as it is.
     */
    public void setData(List<String> data) {
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            checkedMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ask_content, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String text = data.get(position);
        holder.content.setText(text);
        if (enabled) {
            holder.content.setEnabled(true);
        } else {
            holder.content.setEnabled(false);
        }
        // Both branches set a background, so a recycled row never keeps the previous row's look.
        if (checkedMap.get(position)) {
            holder.content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_right_radius_4));
        } else {
            holder.content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_normal_radius_4));
        }
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping position 2 of four options leaves {0:false, 1:false, 2:true, 3:false}
                // and calls the listener once, with the text of option 2.
                for (int i = 0; i < checkedMap.size(); i++) {
                    if (i == position) {
                        checkedMap.put(i, true);
                        // once an answer is chosen the items are no longer clickable
                        enabled = false;
                        listener.onItemClick(text);
                    } else {
                        checkedMap.put(i, false);
                    }
                }
                // A full rebind is needed so the previously checked row drops its highlight and
                // every row picks up enabled = false.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.key);
        }
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String key);
    }
}
