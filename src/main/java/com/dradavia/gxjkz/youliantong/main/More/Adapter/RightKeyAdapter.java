/*
 * Displays the outcome of an answered quiz, one row per RewardBean. Each row shows a label with
 * the question's 1-based number, the correct answer text, and a right or wrong background and icon
 * chosen by the bean's isTrue flag. Rows are display-only, and no click handling is attached.
 */
package com.dradavia.gxjkz.youliantong.main.More.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.RewardBean;

import java.util.ArrayList;
import java.util.List;

public class RightKeyAdapter extends RecyclerView.Adapter<RightKeyAdapter.ViewHolder> {

    private Context context;
    private List<RewardBean> rewards = new ArrayList<>();

    /**
     * The list is held by reference, and its size sets the row count.
     */
    public RightKeyAdapter(Context context, List<RewardBean> rewards) {
        this.context = context;
        this.rewards = rewards;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_right_key, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String correctString = rewards.get(position).getCorrectString();
        rewards.get(position).getCorrectKey();
        holder.keyView.setText(correctString);
        // Position 0 reads "第1题:" and position 4 reads "第5题:", so numbering starts at one.
        holder.numView.setText("第" + (position + 1) + "题:");
        // isTrue selects bg_right_radius_4 with icon_right; otherwise the row gets
        // bg_wrong_radius_4 with icon_wrong. Both branches set both views, so a recycled row never
        // keeps the previous row's look.
        if (rewards.get(position).isTrue()) {
            holder.keyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_right_radius_4));
            holder.showView.setImageResource(R.mipmap.icon_right);
        } else {
            holder.keyView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_wrong_radius_4));
            holder.showView.setImageResource(R.mipmap.icon_wrong);
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView numView;
        TextView keyView;
        ImageView showView;

        public ViewHolder(View itemView) {
            super(itemView);
            numView = (TextView) itemView.findViewById(R.id.num);
            keyView = (TextView) itemView.findViewById(R.id.key);
            showView = (ImageView) itemView.findViewById(R.id.show);
        }
    }
}
