/*
 * Shows a list of Bean items as rows that display only each item's name. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to the public createItemViewHolder and
 * bindItemViewHolder. The holder caches the name TextView, so binding does not search the row
 * again.
 */
package com.dradavia.gxjkz.youliantong.main.Message.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;

import java.util.ArrayList;
import java.util.List;

public class AddNewMessageListAdapter extends RecyclerView.Adapter<AddNewMessageListAdapter.ViewHolder> {
    private Context context;
    private List<Bean> beans = new ArrayList<>();

    /**
     * Leaves context null and beans as the empty initial list, so getItemCount returns 0.
     */
    public AddNewMessageListAdapter() {
    }

    public AddNewMessageListAdapter(Context context, List<Bean> beans) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it appear once the adapter
        // is notified.
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder,position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_add_new_message_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void bindItemViewHolder(ViewHolder holder, int position){
        Bean bean = beans.get(position);
        holder.nameView.setText(bean.getName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
