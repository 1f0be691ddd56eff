/*
 * Shows a list of plain strings in a RecyclerView, one row per string, using the row layout for
 * the all-records view. bindItem hands the position to the holder, which writes the string at that
 * index into the content view. The time and money views are looked up but not written here.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;

import java.util.ArrayList;
import java.util.List;

public class RestMoneyDetailsAllAdapter extends RecyclerView.Adapter {
    private List<String> items = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds an AllViewHolder through
        // inflateViewHolder.
        bindItem((AllViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RestMoneyDetailsAllAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public AllViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new AllViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rest_money_details_all, parent, false));
    }

    public void bindItem(AllViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AllViewHolder extends RecyclerView.ViewHolder {
        TextView content, time, money;

        public AllViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
        }

        /**
         * Reads the adapter's items list through the inner class's outer reference, so the holder
         * keeps no data of its own and shows whatever the list holds at bind time.
         */
        public void bindContent(int position) {
            content.setText(items.get(position));
        }
    }
}
