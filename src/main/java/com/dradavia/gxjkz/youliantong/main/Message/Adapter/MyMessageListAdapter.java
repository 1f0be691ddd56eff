/*
 * Lists ChatList entries as rows with a circular avatar, a name, a content line and a relative
 * time, so the user can pick one chat. It has no unread badge and no filtering; the list given to
 * the constructor is shown as it is. RecyclerView's callbacks pass to createItemViewHolder and
 * bindItemViewHolder, and a row click hands its bound position and ChatList to the listener from
 * setOnItemClickListener.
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
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageListAdapter extends RecyclerView.Adapter<MyMessageListAdapter.ViewHolder> {
    private Context context;
    private List<ChatList> chats=new ArrayList<>();

    /**
     * Package-visible and set only through setOnItemClickListener; it stays null until then.
     */
    MyMessageListAdapter.OnItemClickListener listener;

    public MyMessageListAdapter(Context context, List<ChatList> chats) {
        this.context = context;
        this.chats = chats;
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
        // Uses its own row layout, which must contain every id the ViewHolder reads, or binding
        // fails on a null view.
        View itemView = inflater.inflate(R.layout.item_my_message_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public void bindItemViewHolder(final ViewHolder holder, final int position){
        final ChatList chat=chats.get(position);
        holder.name.setText(chat.getName());
        // The content line shows getTimestamp, and the time line shows the formatted getTime.
        holder.content.setText(chat.getTimestamp());
        holder.time.setText(TimeUtils.formatRelativeTime(chat.getTime()));

        // The avatar is loaded from getText; the logo placeholder is shown until the load
        // completes.
        Glide.with(this.context).load(chat.getText()//通过url加载图片
        ).asBitmap()// 强制Glide返回一个Bitmap对象
                .placeholder(R.mipmap.icon_logo).
                centerCrop().
                into(new BitmapImageViewTarget(holder.head){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(MyMessageListAdapter.this.context.getResources(),resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.head.setImageDrawable(circularBitmapDrawable);
                    }
                });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured when the row was bound, and listener
                // is called without a null check.
                listener.onItemClick(position,chat);
            }
        });
    }

    public void setOnItemClickListener(MyMessageListAdapter.OnItemClickListener listener){
        this.listener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position,ChatList chatList);
    }

    /**
     * Holds the row's views, found once when the row is created, so each bind reuses them.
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
