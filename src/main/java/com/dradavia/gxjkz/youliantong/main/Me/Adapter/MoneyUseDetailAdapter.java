/*
 * Renders money-movement detail records in a RecyclerView, one row per record. bindItem fills the
 * message, time, amount and counterpart name, and writes an empty string for any missing text so a
 * recycled row keeps no old values. The counterpart name is "系统" when the record lacks a name or
 * an id; otherwise getDisplayName supplies it.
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
import com.dradavia.gxjkz.youliantong.bean.MoneyUseDetailBean;
import com.dradavia.youliantong.network.UserNameCache;

import java.util.ArrayList;
import java.util.List;

public class MoneyUseDetailAdapter extends RecyclerView.Adapter {
    private List<MoneyUseDetailBean.InfoBean.DetailBean> details = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only place this adapter creates holders.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MoneyUseDetailAdapter(Context context, List<MoneyUseDetailBean.InfoBean.DetailBean> details) {
        this.context = context;
        this.details = details;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_money_use_detail, parent, false));
    }

    public void bindItem(ViewHolder holder, int position) {
        MoneyUseDetailBean.InfoBean.DetailBean detail = details.get(position);
        String message = detail.getMessage();
        if (!TextUtils.isEmpty(message)) {
            // Strips spaces, ASCII and full-width commas, the full-width full stop and both colon
            // forms; ASCII full stops stay, as in amounts and mail accounts. For example,
            // "转账: 5元，谢谢" becomes "转账5元谢谢".
            message = message.replaceAll(" ", "").replaceAll(",", "").replaceAll("，", "")
                    .replaceAll("。", "").replaceAll(":", "").replaceAll("：", "");
        }
        holder.message.setText(TextUtils.isEmpty(message) ? "" : message);
        holder.time.setText(TextUtils.isEmpty(detail.getTime()) ? "" : detail.getTime());
        holder.money.setText(TextUtils.isEmpty(detail.getValue()) ? "" : detail.getValue());
        // Both cuname and cuid are required; if either is empty, the row is attributed to "系统"
        // without consulting the name cache.
        holder.name.setText((TextUtils.isEmpty(detail.getCuname()) || TextUtils.isEmpty(detail.getCuid())) ?
                "系统" : getDisplayName(detail));
    }

    /**
     * A name found in UserNameCache for cuid wins. Otherwise the backend name is masked to its
     * first character plus "*", so "Zhao" becomes "Z*", while "匿名用户" is shown unchanged.
     */
    private String getDisplayName(MoneyUseDetailBean.InfoBean.DetailBean detail) {
        String openfireName = UserNameCache.getDisplayName(detail.getCuid());
        String backendName = detail.getCuname();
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
        return details.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message, time, money, name;

        public ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
