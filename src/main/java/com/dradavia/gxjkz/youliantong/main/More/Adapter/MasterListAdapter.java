/*
 * Renders a list of masters from MasterListBean.InfoBean entries. Each row shows a name, price,
 * industry, access, praise and critique values, a time text and a round avatar loaded with Glide.
 * Tapping the row passes the master's uid to the registered listener. Tapping the consult button
 * opens MasterChatActivity with the partner's uid, name, photo and a chat mode. The consult button
 * is shown only on rows whose uid differs from the signed-in user's uid in UserPrefs. The listener
 * has to be set before a row is tapped.
 */
package com.dradavia.gxjkz.youliantong.main.More.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.IM.MasterChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.MasterListBean;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterListAdapter extends RecyclerView.Adapter<MasterListAdapter.ViewHolder> {

    private Context context;
    private List<MasterListBean.InfoBean> beans = new ArrayList<>();

    public MasterListAdapter(Context context, List<MasterListBean.InfoBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_master_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MasterListBean.InfoBean bean = beans.get(position);
        // An empty or null name is shown as a single space. The time text falls back to an empty
        // string in the same way.
        holder.nameView.setText(TextUtils.isEmpty(bean.getName()) ? " " : bean.getName());
        // Appending an empty string passes the value's string form to setText.
        holder.priceView.setText(bean.getPrice() + "");
        holder.industryView.setText(bean.getIndustry());
        holder.accessView.setText(bean.getAccess() + "");
        holder.praiseView.setText(bean.getPraise() + "");
        holder.critiqueView.setText(bean.getCritique() + "");
        holder.timeView.setText(TextUtils.isEmpty(bean.getPermins()) ? "" : bean.getPermins());
        // Compares the stored user uid with the row's uid, so the consult button is hidden on the
        // signed-in user's own entry.
        if (!UserPrefs.getInstance().getUserUid().equals(bean.getUid())) {
            holder.consultView.setVisibility(View.VISIBLE);
        } else {
            holder.consultView.setVisibility(View.GONE);
        }
        holder.consultView.setOnClickListener((view) -> {
            // These extras go to MasterChatActivity through ToActivityUtil. to_user is the
            // partner's uid, name and photo describe the partner, and master selects the chat
            // mode.
            Map<String, String> map = new HashMap<>();
            map.put("to_user", bean.getUid());
            map.put("name", bean.getName());
            map.put("photo", bean.getPhoto());
            if (UserPrefs.getInstance().isMySelfIsMaster()) {
                //如果是导师自动设置成导师跟导师聊天的模式
                map.put("master", "master->master");
            } else {
                // A user who is not a master chats in the common->master mode.
                map.put("master", "common->master");
            }
            ToActivityUtil.toActivity(context, MasterChatActivity.class, map);
        });
        // A missing photo is replaced by "", so the request goes to the bare prefix (the picture
        // host, setting ylt.image.url). The placeholder logo is shown while loading.
        Glide.with(context).load(System.getProperty("ylt.image.url", "http://images.example/") + (TextUtils.isEmpty(bean.getPhoto()) ? "" : bean.getPhoto()))
                .asBitmap()
                .placeholder(R.mipmap.icon_logo)
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.avatarView) {
                    // Wraps the decoded bitmap in a circular RoundedBitmapDrawable instead of
                    // setting it directly, so the centre-cropped avatar appears as a circle.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.avatarView.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // A row tap reports only the master's uid. What happens next is up to the listener.
        holder.layout.setOnClickListener((view) -> {
            listener.onItemClick(bean.getUid());
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Several layout ids differ from the field names: money holds the price, desc the industry,
     * people_num the access count, zan the praise, cai the critique and all_time the time text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView priceView;
        TextView industryView;
        TextView accessView;
        TextView commentView;
        TextView consultView;
        TextView praiseView;
        TextView critiqueView;
        TextView timeView;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.name);
            priceView = (TextView) itemView.findViewById(R.id.money);
            industryView = (TextView) itemView.findViewById(R.id.desc);
            accessView = (TextView) itemView.findViewById(R.id.people_num);
            commentView = (TextView) itemView.findViewById(R.id.comment);
            consultView = (TextView) itemView.findViewById(R.id.consult);
            praiseView = (TextView) itemView.findViewById(R.id.zan);
            critiqueView = (TextView) itemView.findViewById(R.id.cai);
            timeView = (TextView) itemView.findViewById(R.id.all_time);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }

    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    /**
     * Receives the uid of the tapped master.
     */
    public interface OnItemClickListener {
        void onItemClick(String key);
    }
}
