/*
 * Shows day labels in a list, hiding the text of any entry equal to "0" and highlighting checked
 * days with a circular background and white text. Highlight state lives in the public checkedMap,
 * keyed by position, which starts all false. Only callers change it, and they then need to notify
 * the adapter so the rows redraw.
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

public class SignDayAdapter extends RecyclerView.Adapter<SignDayAdapter.ViewHolder> {

    private Context context;
    private List<String> days = new ArrayList<>();
    /**
     * Every position needs an entry before binding, because the stored Boolean is unboxed there.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    public SignDayAdapter(Context context, List<String> days) {
        this.context = context;
        this.days = days;
        for (int i = 0; i < days.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sign_day, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String day = days.get(position);
        holder.dayView.setText(day);
        // Only the day text is hidden for a "0" entry. The row still counts toward getItemCount.
        if ("0".equals(day)) {
            holder.dayView.setVisibility(View.GONE);
        } else {
            holder.dayView.setVisibility(View.VISIBLE);
        }
        // A checked day gets the circle background and white text. An unchecked day has its
        // background cleared to null and black text, which resets any style left on a recycled
        // view.
        if (checkedMap.get(position)) {
            holder.dayView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.message_cirlce_background));
            holder.dayView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
        } else {
            holder.dayView.setBackgroundDrawable(null);
            holder.dayView.setTextColor(context.getResources().getColor(R.color.color_000000));
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dayView;

        public ViewHolder(View itemView) {
            super(itemView);
            dayView = (TextView) itemView.findViewById(R.id.day);

        }
    }
}
