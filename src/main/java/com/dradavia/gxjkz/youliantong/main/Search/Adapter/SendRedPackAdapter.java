/*
 * Shows red-packet history entries in a RecyclerView, one row per RedPackHistoryBean, listing the
 * names of its beans plus a checkbox for single selection. Selection lives in checkedStates, keyed
 * by row position and filled with false for each entry present when the adapter is built. Tapping
 * a checkbox marks that row alone and rebinds all rows. Tapping a name passes the matching bean's
 * uid to the OnRedPackUserClickListener, which is called without a null check and so must be set
 * first.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.RedPackHistoryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendRedPackAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<RedPackHistoryBean> redPackList;
    /**
     * This map is public so callers can read which row is selected; its keys are row positions.
     */
    public Map<Integer, Boolean> checkedStates = new HashMap<>();

    private OnRedPackUserClickListener listener;

    public SendRedPackAdapter(Context context, List<RedPackHistoryBean> redPackList) {
        this.context = context;
        this.redPackList = redPackList;
        // Every row starts unchecked. bindViewHolder unboxes the stored value, so each position
        // that gets bound needs an entry here.
        for (int i = 0; i < redPackList.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRedPackViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Holds one row's views, looked up once per inflated row; checkBox carries the selection mark.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView1, nameView2, nameView3, nameView4;
        View divider1, divider2, divider3;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView1 = (TextView) itemView.findViewById(R.id.name1);
            nameView2 = (TextView) itemView.findViewById(R.id.name2);
            nameView3 = (TextView) itemView.findViewById(R.id.name3);
            nameView4 = (TextView) itemView.findViewById(R.id.name4);
            divider1 = itemView.findViewById(R.id.view1);
            divider2 = itemView.findViewById(R.id.view2);
            divider3 = itemView.findViewById(R.id.view3);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);

        }
    }

    public interface OnRedPackUserClickListener {
        void onUidClick(String id);
    }

    public void setOnItemViewClickListener(OnRedPackUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return redPackList.size();
    }

    public ViewHolder createRedPackViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_red_pack, parent, false);
        return new ViewHolder(view);
    }

    /**
     * For 2, 3 or 4 beans, as many names are shown as there are beans, and divider N is visible
     * only when name N+1 is. For example, 3 beans show names 1 to 3 and dividers 1 and 2.
     */
    public void bindViewHolder(ViewHolder holder, final int position) {
        final List<Bean> beans = redPackList.get(position).getBeans();
        switch (beans.size()) {
            case 2:
                holder.nameView1.setVisibility(View.VISIBLE);
                holder.nameView2.setVisibility(View.VISIBLE);
                holder.nameView3.setVisibility(View.GONE);
                holder.nameView4.setVisibility(View.GONE);
                holder.divider1.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.GONE);
                holder.divider3.setVisibility(View.GONE);
                holder.nameView1.setText(beans.get(0).getName());
                holder.nameView2.setText(beans.get(1).getName());
                break;
            case 3:
                holder.nameView1.setVisibility(View.VISIBLE);
                holder.nameView2.setVisibility(View.VISIBLE);
                holder.nameView3.setVisibility(View.VISIBLE);
                holder.nameView4.setVisibility(View.GONE);
                holder.divider1.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.VISIBLE);
                holder.divider3.setVisibility(View.GONE);
                holder.nameView1.setText(beans.get(0).getName());
                holder.nameView2.setText(beans.get(1).getName());
                holder.nameView3.setText(beans.get(2).getName());
                break;
            case 4:
                holder.nameView1.setVisibility(View.VISIBLE);
                holder.nameView2.setVisibility(View.VISIBLE);
                holder.nameView3.setVisibility(View.VISIBLE);
                holder.nameView4.setVisibility(View.VISIBLE);
                holder.divider1.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.VISIBLE);
                holder.divider3.setVisibility(View.VISIBLE);
                holder.nameView1.setText(beans.get(0).getName());
                holder.nameView2.setText(beans.get(1).getName());
                holder.nameView3.setText(beans.get(2).getName());
                holder.nameView4.setText(beans.get(3).getName());
                break;
        }
        // The box is set from checkedStates on every bind, so a recycled holder does not show
        // another row's state.
        if (checkedStates.get(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Only one item can be checked at a time
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry is rewritten so that only the tapped position holds true, and
                // tapping a checked box keeps it checked. For example, tapping row 2 of 4 stores
                // false, false, true, false.
                for (int i = 0; i < redPackList.size(); i++) {
                    if (i == position) {
                        checkedStates.put(i, true);
                    } else {
                        checkedStates.put(i, false);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // Each name tap sends the uid at that name's bean index. Hidden name views cannot be
        // tapped, so indexes 2 and 3 are read only when their names are shown.
        holder.nameView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUidClick(beans.get(0).getUid());
            }
        });

        holder.nameView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUidClick(beans.get(1).getUid());
            }
        });

        holder.nameView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUidClick(beans.get(2).getUid());
            }
        });

        holder.nameView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUidClick(beans.get(3).getUid());
            }
        });
    }

}
