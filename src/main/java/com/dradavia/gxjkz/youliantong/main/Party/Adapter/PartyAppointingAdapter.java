/*
 * Binds a list of PartyItem entries to rows inflated from item_party, filling four text views with
 * the contact name, date, location and content. The constructor keeps the caller's list reference,
 * and getItemCount reads its size on each call. A click on a row goes to the optional listener
 * with that row's item and position.
 */
package com.dradavia.gxjkz.youliantong.main.Party.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.PartyItem;

import java.util.List;

/**
 * Rows of the parties still to come: who, when, where and what. A tap reports the party.
 */
public class PartyAppointingAdapter extends RecyclerView.Adapter<PartyAppointingAdapter.ViewHolder> {
    private Context context;
    private List<PartyItem> items;
    /**
     * This is null until setOnItemClickListener is called, and clicks are ignored while it is
     * null.
     */
    private OnItemClickListener listener;

    public PartyAppointingAdapter(Context context, List<PartyItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the parent only supplies layout params, because RecyclerView
        // adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_party, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PartyItem item = items.get(position);
        holder.name.setText(item.getContactName());
        holder.time.setText(item.getDate());
        holder.location.setText(item.getLocation());
        holder.content.setText(item.getContent());
        // The item and position are fixed when the row is bound, so a click reports the values
        // from that row's latest bind.
        holder.itemView.setOnClickListener(v -> {
            // The field is read at click time, so a listener set after binding still receives
            // clicks.
            if (listener != null) {
                listener.onItemClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder finds its four views once per inflated row, so rebinding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView location;
        TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            location = (TextView) itemView.findViewById(R.id.location);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PartyItem item, int p);
    }
}
