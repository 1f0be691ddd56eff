/*
 * Shows master chat entries as rows with a circular avatar, a name, the last message, a relative
 * time and an unread badge, using the same row layout as the chat list. Each MasterChatListBean
 * supplies the MasterChatList to display and its unread count. RecyclerView's create and bind
 * callbacks pass through to createItemViewHolder and bindItemViewHolder. A row click reports its
 * bound position and MasterChatList to the listener set through setOnItemClickListener.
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
import com.dradavia.gxjkz.youliantong.entity.MasterChatList;
import com.dradavia.gxjkz.youliantong.bean.ChatListBean;
import com.dradavia.gxjkz.youliantong.bean.MasterChatListBean;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MasterChatListAdapter extends RecyclerView.Adapter<MasterChatListAdapter.ViewHolder> {
    private Context context;
    private List<MasterChatListBean> masterChats=new ArrayList<>();
    private OnItemClickListener listener;

    List<ChatListBean> filteredChats=new ArrayList<>();

    public MasterChatListAdapter(Context context, List<MasterChatListBean> masterChats) {
        this.context = context;
        // The list is kept by reference; after changing it, the caller must notify the adapter so
        // the rows redraw.
        this.masterChats = masterChats;
    }


    @Override
    public int getItemCount() {
        return masterChats.size();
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
        // Inflated without attaching to parent, because RecyclerView adds the row view itself.
        View itemView = inflater.inflate(R.layout.item_chat_list_fragment, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void bindItemViewHolder(final ViewHolder holder, final int position){
        final MasterChatListBean masterChatListBean=masterChats.get(position);
        final MasterChatList chat=masterChatListBean.getMasterChatList();
        holder.name.setText(chat.getName());
        // The content line shows the last message, and the time line shows the formatted value of
        // getTime.
        holder.content.setText(chat.getLastMessage());
        holder.time.setText(TimeUtils.formatRelativeTime(chat.getTime()));
        // Badge: a count of 0 or less hides it, 1 to 99 shows the number (42 shows "42"), and 100
        // or more is capped at "99+".
        if(masterChatListBean.getUnRead()>=1){
            holder.messageNum.setVisibility(View.VISIBLE);
            if(masterChatListBean.getUnRead()>=100){
                holder.messageNum.setText("99+");
            }else {
                holder.messageNum.setText(""+masterChatListBean.getUnRead());
            }
        }else {
            holder.messageNum.setVisibility(View.GONE);
        }

        // getText is used as the avatar image source; centerCrop fills the view before the bitmap
        // is made round.
        Glide.with(this.context).load(chat.getText()//通过url加载图片
        ).asBitmap()// 强制Glide返回一个Bitmap对象
                .placeholder(R.mipmap.icon_logo)
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.head){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(MasterChatListAdapter.this.context.getResources(),resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.head.setImageDrawable(circularBitmapDrawable);
                    }
                });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener with no null check, so setOnItemClickListener must be called
                // before any row is clicked; position is the one captured at bind time.
                listener.onItemClick(position,chat);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position,MasterChatList masterChatList);
    }

    /**
     * Caches the row's views once, so binding a recycled row does not search its view tree again.
     */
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
