/*
 * Lists time option strings in a RecyclerView, one simple row each. Tapping a row reports only its
 * adapter position to OnTimeSelectedListener, and the caller maps that position back to its own
 * list. The string list is kept by reference from the constructor.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示延长时间的适配器
 */

public class ShowPopDelayedTimeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> times = new ArrayList<>();
    /**
     * Called without a null check, so it must be set before any row is tapped.
     */
    private OnTimeSelectedListener listener;

    public ShowPopDelayedTimeAdapter(Context context, List<String> times) {
        this.context = context;
        this.times = times;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int position);
    }

    /**
     * Despite its name, this takes an OnTimeSelectedListener.
     */
    public void setOnItemClickListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((TimeViewHolder) holder, position);
    }

    public TimeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_delayed_time, parent, false));
    }

    /**
     * The click handler captures the position from bind time; after the list changes, rows report
     * correct positions only once they are bound again.
     */
    public void bindItemView(TimeViewHolder holder, final int position) {
        String time = times.get(position);
        holder.timeText.setText(time);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTimeSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        LinearLayout itemLayout;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.time);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
