/*
 * Presents industry names as a single-choice list, with a check mark on the selected row. The
 * choice is kept in the public checkedMap, keyed by position, and the first entry starts selected.
 * Callers read the map to learn which industry was picked, because no listener is offered. Tapping
 * a row marks it alone as checked and rebinds the list.
 */
package com.dradavia.gxjkz.youliantong.main.More.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectIndustryAdapter extends RecyclerView.Adapter<SelectIndustryAdapter.ViewHolder> {

    private Context context;
    private List<String> names = new ArrayList<>();
    /**
     * Maps row position to whether that industry is selected. Every position needs an entry,
     * because binding unboxes the stored value.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    /**
     * Position 0 starts checked and all others start unchecked. With an empty list the map stays
     * empty.
     */
    public SelectIndustryAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
        for (int i = 0; i < names.size(); i++) {
            if (i == 0) {
                checkedMap.put(i, true);
            } else {
                checkedMap.put(i, false);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_to_select_industry, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // An empty or null name is shown as 其他 (other).
        holder.nameView.setText(TextUtils.isEmpty(names.get(position)) ? "其他" : names.get(position));
        // Unchecked rows use GONE, so the mark takes no space. Both branches set visibility, so
        // recycled rows are reset.
        if (checkedMap.get(position)) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With five names, tapping position 3 leaves only key 3 true. The loop runs over
                // names.size(), so every current position gets a value.
                for (int i = 0; i < names.size(); i++) {
                    if (i == position) {
                        checkedMap.put(i, true);
                    } else {
                        checkedMap.put(i, false);
                    }
                }
                // A full rebind is needed because the previously checked row, possibly off-screen,
                // must lose its mark too.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            nameView = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
