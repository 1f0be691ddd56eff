/*
 * Lists red packets the user has received. Each row shows the amount with a "+" prefix, plus the
 * time, the type and the sender name, with a fixed text in place of any empty field. An unused
 * packet (is_used 0) shows a get button where the amount would be. Taps on that button and on the
 * row go to OnRedPackClickListener with the row's bean, so setOnItemClickListener must be called
 * before the list can be tapped.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.GetAllEnvelopeBean;
import com.dradavia.youliantong.network.UserNameCache;

import java.util.ArrayList;
import java.util.List;

public class RedPackReceivedAdapter extends RecyclerView.Adapter {
    private List<GetAllEnvelopeBean.InfoBean> envelopes = new ArrayList<>();
    private Context context;

    OnRedPackClickListener listener;

    /**
     * onReceiveClick fires for the get button of an unused packet, and onItemClick for a tap
     * anywhere on the row layout.
     */
    public interface OnRedPackClickListener {
        void onReceiveClick(GetAllEnvelopeBean.InfoBean infoBean);

        void onItemClick(GetAllEnvelopeBean.InfoBean infoBean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only place this adapter creates holders.
        bindItem((ReceivedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RedPackReceivedAdapter(Context context, List<GetAllEnvelopeBean.InfoBean> envelopes) {
        this.context = context;
        this.envelopes = envelopes;
    }

    public void setOnItemClickListener(OnRedPackClickListener listener) {
        this.listener = listener;
    }

    public ReceivedViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_red_pack_received, parent, false));
    }

    public void bindItem(ReceivedViewHolder holder, int position) {
        GetAllEnvelopeBean.InfoBean infoBean = envelopes.get(position);
        holder.money.setText("+" + infoBean.getFace_value());
        holder.time.setText(TextUtils.isEmpty(infoBean.getCreate_tm()) ? "暂无时间记录" : infoBean.getCreate_tm());
        holder.redType.setText(TextUtils.isEmpty(infoBean.getEnv_type()) ? "奖励" : infoBean.getEnv_type());
        // The sender is shown as "系统" unless both create_username and create_uid are present.
        holder.name.setText((TextUtils.isEmpty(infoBean.getCreate_username()) || TextUtils.isEmpty(infoBean.getCreate_uid()))
                ? "系统" : getDisplayName(infoBean));

        // Visibility is set in both branches because holders are recycled between used and unused
        // packets.
        if (infoBean.getIs_used() == 0) {
            holder.getButton.setVisibility(View.VISIBLE);
            holder.money.setVisibility(View.GONE);
        } else {
            holder.getButton.setVisibility(View.GONE);
            holder.money.setVisibility(View.VISIBLE);
        }
        // The listeners are replaced on every bind and capture this bind's bean, so a recycled
        // holder reports the packet it currently shows. The listener field is read at click time,
        // not at bind time.
        holder.getButton.setOnClickListener(v -> listener.onReceiveClick(infoBean));
        holder.itemLayout.setOnClickListener(v -> listener.onItemClick(infoBean));
    }

    /**
     * A cached name for create_uid comes first. Otherwise "匿名用户" stays as it is, and any other
     * backend name is cut to its first character plus "*", so "Li Ming" becomes "L*".
     */
    private String getDisplayName(GetAllEnvelopeBean.InfoBean bean) {
        String openfireName = UserNameCache.getDisplayName(bean.getCreate_uid());
        String backendName = bean.getCreate_username();
        String displayName;
        if (TextUtils.isEmpty(backendName) || "匿名用户".equals(backendName)) {
            displayName = "匿名用户";
        } else {
            displayName = backendName.substring(0, 1) + "*";
        }
        return TextUtils.isEmpty(openfireName) ? displayName : openfireName;
    }

    @Override
    public int getItemCount() {
        return envelopes.size();
    }

    class ReceivedViewHolder extends RecyclerView.ViewHolder {
        TextView redType, time, money, name;
        TextView getButton;
        LinearLayout itemLayout;

        public ReceivedViewHolder(View itemView) {
            super(itemView);
            redType = (TextView) itemView.findViewById(R.id.red_type);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
            getButton = (TextView) itemView.findViewById(R.id.get);
            name = (TextView) itemView.findViewById(R.id.name);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }
}
