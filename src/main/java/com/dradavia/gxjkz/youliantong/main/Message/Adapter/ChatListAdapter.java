/*
 * Shows chat summaries as rows with a circular avatar, a name, a content line, a relative time and
 * an unread badge, and can narrow the rows to those whose name contains a search string. The
 * adapter reads from chats, which filter swaps for its own filteredChats list, so getItem,
 * getItemCount and binding all follow the current filter. Row clicks go to the listener set
 * through setOnItemClickListener, along with the bound position and the row's ChatList.
 */
package com.dradavia.gxjkz.youliantong.main.Message.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.ChatList;
import com.dradavia.gxjkz.youliantong.bean.ChatListBean;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    private Context context;
    private List<ChatListBean> chats=new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Reused on every call to filter: it is cleared, refilled, and then becomes chats itself.
     */
    List<ChatListBean> filteredChats=new ArrayList<>();

    public ChatListAdapter(Context context, List<ChatListBean> chats) {
        this.context = context;
        this.chats = chats;
    }

    /**
     * Matching is case-sensitive, and an empty text keeps every entry, since every string contains
     * the empty string. Pass the full list each time, because chats becomes filteredChats and that
     * list is cleared at the start of the next call; for example, names Ann, Bob and Annie with
     * text "Ann" leave Ann and Annie.
     */
    public void filter(String text,List<ChatListBean> chatsList){
        filteredChats.clear();
        for(int i=0;i<chatsList.size();i++){
            if(chatsList.get(i).getChatList().getName().contains(text)){
                filteredChats.add(chatsList.get(i));
            }
        }
        chats=filteredChats;
        // Redraws every row, because the whole list was replaced rather than edited item by item.
        notifyDataSetChanged();
    }


    public ChatListBean getItem(int position) {
        return chats.get(position);
    }

    @Override
    public int getItemCount() {
        return chats.size();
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
        View itemView = inflater.inflate(R.layout.item_chat_list_fragment, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void bindItemViewHolder(final ViewHolder holder, final int position){
        final ChatListBean chatListBean=chats.get(position);
        final ChatList chat=chatListBean.getChatList();
        holder.name.setText(chat.getName());
        holder.content.setText(chat.getTimestamp());
        holder.time.setText(TimeUtils.formatRelativeTime(chat.getTime()));
        // Badge rule: a count of 0 or less hides it, 1 to 99 shows the number (5 shows "5"), and
        // 100 or more shows "99+" (150 shows "99+").
        if(chatListBean.getUnRead()>=1){
            holder.messageNum.setVisibility(View.VISIBLE);
            if(chatListBean.getUnRead()>=100){
                holder.messageNum.setText("99+");
            }else {
                holder.messageNum.setText(""+chatListBean.getUnRead());
            }
        }else {
            holder.messageNum.setVisibility(View.GONE);
        }

        // getText is loaded as the avatar image; the logo placeholder shows until the load
        // finishes.
        Glide.with(this.context).load(chat.getText()//通过url加载图片
        ).asBitmap()// 强制Glide返回一个Bitmap对象
        .placeholder(R.mipmap.icon_logo)
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.head){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(ChatListAdapter.this.context.getResources(),resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.head.setImageDrawable(circularBitmapDrawable);
                    }
                });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; listener is called without a null
                // check, so setOnItemClickListener must be called before any click.
                listener.onItemClick(position,chat);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position,ChatList chatList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layout;
        ImageView head;
        TextView name;
        TextView time;
        TextView content;
        TextView messageNum;

        public ViewHolder(View itemView) {
            super(itemView);
            layout=(LinearLayout)itemView.findViewById(R.id.layout);
            head=(ImageView)itemView.findViewById(R.id.head);
            name=(TextView)itemView.findViewById(R.id.name);
            time=(TextView)itemView.findViewById(R.id.time);
            content=(TextView)itemView.findViewById(R.id.content);
            messageNum=(TextView)itemView.findViewById(R.id.message_num);
        }
    }
}
