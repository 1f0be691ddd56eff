/*
 * Lists red packets the user has sent, one row per bean, showing the amount prefixed by "-", the
 * creation time, the packet type and the recipient. A missing time, type or recipient falls back
 * to "暂无时间记录", "其他" or "朋友". The rows have no click handling.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.GetAllEnvelopeBean;
import com.dradavia.youliantong.network.UserNameCache;

import java.util.ArrayList;
import java.util.List;

public class RedPackSendAdapter  extends RecyclerView.Adapter {
    private List<GetAllEnvelopeBean.InfoBean> envelopes = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder always builds a SendViewHolder.
        bindItem((SendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public RedPackSendAdapter(Context context, List<GetAllEnvelopeBean.InfoBean> envelopes) {
        this.context = context;
        this.envelopes = envelopes;
    }

    public SendViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new SendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_red_pack_send, parent, false));
    }

    public void bindItem(SendViewHolder holder, int position) {
        GetAllEnvelopeBean.InfoBean infoBean = envelopes.get(position);
        holder.money.setText("-" + infoBean.getFace_value());
        holder.time.setText(TextUtils.isEmpty(infoBean.getCreate_tm()) ? "暂无时间记录" : infoBean.getCreate_tm());
        holder.redType.setText(TextUtils.isEmpty(infoBean.getEnv_type()) ? "其他" : infoBean.getEnv_type());
        // Uses the recipient fields to_username and to_uid, where the received list names the
        // creator; if either field is empty, the row shows "朋友".
        holder.name.setText((TextUtils.isEmpty(infoBean.getTo_username()) || TextUtils.isEmpty(infoBean.getTo_uid()))
                ? "朋友" : getDisplayName(infoBean));
    }

    /**
     * Prefers the cached name for to_uid. Otherwise "匿名用户" stays as it is, and any other name is
     * cut to its first character plus "*", so "Chen" gives "C*".
     */
    private String getDisplayName(GetAllEnvelopeBean.InfoBean bean) {
        String openfireName = UserNameCache.getDisplayName(bean.getTo_uid());
        String backendName = bean.getTo_username();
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

    class SendViewHolder extends RecyclerView.ViewHolder {
        TextView redType, time, money,name;

        public SendViewHolder(View itemView) {
            super(itemView);
            redType = (TextView) itemView.findViewById(R.id.red_type);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
            name = (TextView) itemView.findViewById(R.id.name);


        }
    }
}
