/*
 * Shows a list of plain strings with the income row layout, one row per string. The row count is
 * the list size, and each bind writes the string at the bound position into the content view. The
 * time and money views are looked up but not written here.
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

public class RestMoneyDetailsIncomeAdapter extends RecyclerView.Adapter {
    private List<String> items = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds an IncomeViewHolder.
        bindItem((IncomeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RestMoneyDetailsIncomeAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public IncomeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new IncomeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rest_money_details_income, parent, false));
    }

    public void bindItem(IncomeViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class IncomeViewHolder extends RecyclerView.ViewHolder {
        TextView content, time, money;

        public IncomeViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);

        }

        /**
         * Reads the adapter's items through the outer reference of this inner class, so the holder
         * needs no copy of the data.
         */
        public void bindContent(int position) {
            content.setText(items.get(position));

        }
    }
}
