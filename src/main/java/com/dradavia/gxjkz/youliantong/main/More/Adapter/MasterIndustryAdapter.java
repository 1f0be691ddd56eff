/*
 * Shows industries as rows of an icon and a name, built from two lists matched by position. When a
 * row is tapped, its name is passed to the registered listener. The row count comes from names, so
 * icons must hold at least as many entries as names. The listener has to be set before any row is
 * tapped.
 */
package com.dradavia.gxjkz.youliantong.main.More.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;

import java.util.ArrayList;
import java.util.List;

public class MasterIndustryAdapter extends RecyclerView.Adapter<MasterIndustryAdapter.ViewHolder> {

    private Context context;
    private List<String> names = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();

    /**
     * Both lists are held by reference, not copied. Changes the caller makes to them appear after
     * the adapter is notified.
     */
    public MasterIndustryAdapter(Context context, List<String> names, List<Integer> icons) {
        this.context = context;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_master_industry, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String industry = names.get(position);
        holder.nameView.setText(industry);
        // Each icon entry is a drawable resource id, passed straight to setImageResource.
        holder.imageView.setImageResource(icons.get(position));
        // The whole row layout is the click target, not only the text.
        holder.layout.setOnClickListener((view) -> {
            listener.onItemClick(industry);
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView imageView;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the industry name exactly as shown in the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(String key);
    }
}
