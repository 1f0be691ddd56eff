/*
 * Shows saved contact chains in a RecyclerView, one row per ContpathBean. Each row gets the update
 * time, a keyword taken from the path name, and up to four names read from the even positions of
 * its path list. Names are masked to their first character unless UserNameCache has a display name
 * for the uid. A tap on a name passes that entry's uid to the OnContactClickListener, and the send
 * view passes the whole chain. The constructor's list is used directly, so changes to it appear
 * only after the caller notifies the adapter.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.SaveRedPackContent;
import com.dradavia.youliantong.network.UserNameCache;

import java.util.ArrayList;
import java.util.List;

public class HistoryContactsChainAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor replaces this initial list with the caller's list, which the adapter then
     * reads by position.
     */
    private List<SaveRedPackContent.InfoBean.ContpathBean> contacts = new ArrayList<>();

    /**
     * This listener receives name and send taps and is called without a null check, so
     * setOnItemViewClickListener must run before any row can be tapped.
     */
    private OnContactClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ContactChainViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void setOnItemViewClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    public interface OnContactClickListener {
        void onUidClick(String uid);

        void onContactClick(SaveRedPackContent.InfoBean.ContpathBean contpathBean);
    }

    /**
     * Holds one row's views, looked up once per inflated row. Separator N is visible only when
     * name N+1 is.
     */
    class ContactChainViewHolder extends RecyclerView.ViewHolder {

        TextView timeView, name1View, name2View, name3View, name4View, sendView, keywordView;
        View separator1, separator2, separator3;

        public ContactChainViewHolder(View itemView) {
            super(itemView);

            timeView = (TextView) itemView.findViewById(R.id.time);
            name1View = (TextView) itemView.findViewById(R.id.name1);
            name2View = (TextView) itemView.findViewById(R.id.name2);
            name3View = (TextView) itemView.findViewById(R.id.name3);
            name4View = (TextView) itemView.findViewById(R.id.name4);
            sendView = (TextView) itemView.findViewById(R.id.send);
            keywordView = (TextView) itemView.findViewById(R.id.keyword);
            separator1 = itemView.findViewById(R.id.view1);
            separator2 = itemView.findViewById(R.id.view2);
            separator3 = itemView.findViewById(R.id.view3);

        }
    }

    public HistoryContactsChainAdapter(Context context, List<SaveRedPackContent.InfoBean.ContpathBean> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public ContactChainViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_contacts_chain, parent, false);
        return new ContactChainViewHolder(view);
    }

    /**
     * Binds one chain in order: time, keyword, then names. All name and separator views are hidden
     * first because holders are recycled, and a row with a shorter path must not keep names from
     * an earlier row.
     */
    public void bindViewHolder(ContactChainViewHolder holder, int position) {
        SaveRedPackContent.InfoBean.ContpathBean contacts = this.contacts.get(position);
        String pathName = contacts.getPathname();
        final List<SaveRedPackContent.InfoBean.ContpathBean.PathBean> path = contacts.getPath();

        String timeText = contacts.getUpdate_at();
        // An empty or missing update time shows a fixed placeholder text instead.
        holder.timeView.setText(TextUtils.isEmpty(timeText) ? "暂无时间记录" : contacts.getUpdate_at());

        // The keyword is the part of the path name after "@"
        String keywordText = " ";
        // A missing path name shows a single space. A name without a second part makes index 1
        // fail; the exception is caught and the keyword is left empty. For example, "a@b@c" gives
        // "b", while "a@" gives "".
        if (!TextUtils.isEmpty(pathName)) {
            keywordText = "";
            try {
                keywordText = pathName.split("@")[1];
            } catch (Exception ignore) {
            }
        }
        holder.keywordView.setText(keywordText);
        holder.name1View.setVisibility(View.GONE);
        holder.name2View.setVisibility(View.GONE);
        holder.name3View.setVisibility(View.GONE);
        holder.name4View.setVisibility(View.GONE);
        holder.separator1.setVisibility(View.GONE);
        holder.separator2.setVisibility(View.GONE);
        holder.separator3.setVisibility(View.GONE);
        if (path != null && !path.isEmpty()) {
            // Only sizes 3, 5 and 7 show names. Any other size, or a missing path, leaves all
            // names and separators hidden.
            switch (path.size()) {
                // Only even indexes of the path are shown as names. Size 3 shows entries 0 and 2,
                // size 5 adds entry 4, and size 7 adds entry 6; odd entries are not displayed.
                case 3:
                    holder.name1View.setVisibility(View.VISIBLE);
                    holder.name2View.setVisibility(View.VISIBLE);
                    holder.name3View.setVisibility(View.GONE);
                    holder.name4View.setVisibility(View.GONE);
                    holder.separator1.setVisibility(View.VISIBLE);
                    holder.separator2.setVisibility(View.GONE);
                    holder.separator3.setVisibility(View.GONE);
                    bindNameView(holder.name1View, path, 0);
                    bindNameView(holder.name2View, path, 2);
                    break;
                case 5:
                    holder.name1View.setVisibility(View.VISIBLE);
                    holder.name2View.setVisibility(View.VISIBLE);
                    holder.name3View.setVisibility(View.VISIBLE);
                    holder.name4View.setVisibility(View.GONE);
                    holder.separator1.setVisibility(View.VISIBLE);
                    holder.separator2.setVisibility(View.VISIBLE);
                    holder.separator3.setVisibility(View.GONE);
                    bindNameView(holder.name1View, path, 0);
                    bindNameView(holder.name2View, path, 2);
                    bindNameView(holder.name3View, path, 4);
                    break;
                case 7:
                    holder.name1View.setVisibility(View.VISIBLE);
                    holder.name2View.setVisibility(View.VISIBLE);
                    holder.name3View.setVisibility(View.VISIBLE);
                    holder.name4View.setVisibility(View.VISIBLE);
                    holder.separator1.setVisibility(View.VISIBLE);
                    holder.separator2.setVisibility(View.VISIBLE);
                    holder.separator3.setVisibility(View.VISIBLE);
                    holder.name1View.setText(path.get(0).getName());
                    holder.name2View.setText(path.get(2).getName());
                    holder.name3View.setText(path.get(4).getName());
                    holder.name4View.setText(path.get(6).getName());
                    bindNameView(holder.name1View, path, 0);
                    bindNameView(holder.name2View, path, 2);
                    bindNameView(holder.name3View, path, 4);
                    bindNameView(holder.name4View, path, 6);
                    break;
            }
        }

        // Each listener reads a fixed path index when tapped. Hidden name views cannot receive
        // taps, so an index is read only for a name the current path size made visible.
        holder.name1View.setOnClickListener(v-> listener.onUidClick(path.get(0).getUid()));
        holder.name2View.setOnClickListener(v-> listener.onUidClick(path.get(2).getUid()));
        holder.name3View.setOnClickListener(v-> listener.onUidClick(path.get(4).getUid()));
        holder.name4View.setOnClickListener(v-> listener.onUidClick(path.get(6).getUid()));
        // The send tap hands over the chain captured in this bind, so a recycled holder reports
        // the row it currently shows.
        holder.sendView.setOnClickListener(v-> listener.onContactClick(contacts));
    }

    /**
     * Picks the text for one name. A cached display name for the uid wins. Otherwise, a non-empty
     * name other than the anonymous label is cut to its first character plus "*", and anything
     * else shows the anonymous label. For example, "Abc" with no cached name shows "A*".
     */
    private void bindNameView(TextView nameView, List<SaveRedPackContent.InfoBean.ContpathBean.PathBean> path, int index) {
        String uid = path.get(index).getUid();
        String pathName = path.get(index).getName();
        String name;
        if (!TextUtils.isEmpty(pathName) && !"匿名用户".equals(pathName)) {
            name = pathName.substring(0, 1) + "*";
        } else {
            name = "匿名用户";
        }

        // The cache is consulted on every bind, so a display name cached later appears once the
        // row is rebound.
        String displayName = UserNameCache.getDisplayName(uid);
        nameView.setText(TextUtils.isEmpty(displayName) ? name : displayName);
    }
}
