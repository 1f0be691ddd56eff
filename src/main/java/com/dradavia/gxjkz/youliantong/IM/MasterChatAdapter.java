/*
 * Binds a list of chat messages into rows that show either the local user's message on the right
 * or the other party's on the left, each as text or as an image read from a local file path. The
 * constructor keeps the caller's list itself, so the row count and the binding follow that list as
 * the caller changes it. Long presses on text and taps on images go to one listener, which must be
 * set through setOnLongClickListener before any such event. Tapping the left avatar opens the
 * other user's details screen.
 */
package com.dradavia.gxjkz.youliantong.IM;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.MasterChatHistory;
import com.dradavia.gxjkz.youliantong.main.More.Activity.OthersMasterDetailsActivity;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterChatAdapter extends RecyclerView.Adapter<MasterChatAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this list; the empty list is only the starting value.
     */
    private List<MasterChatHistory> mData = new ArrayList<>();
    private OnClickListener listener;

    public MasterChatAdapter(Context context, List<MasterChatHistory> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MasterChatHistory chatHistory = mData.get(position);
        String content = chatHistory.getText();
        // A message type of 0 puts the row on the right, and any other value, for example 1, puts
        // it on the left.
        if (chatHistory.getMessageType() == 0) {
            //右侧显示本人信息
            holder.left.setVisibility(View.GONE);
            // Both sides get their visibility set on every bind because holders are recycled, and
            // a row last used for the other side would otherwise keep showing it.
            holder.right.setVisibility(View.VISIBLE);
            holder.right_content.setText(content);
            // A timestamp of exactly "1" marks an image message, whose text field then holds a
            // local file path rather than words; null or any other value shows the text.
            if ("1".equals(chatHistory.getTimestamp())) {
                holder.right_content.setVisibility(View.GONE);
                holder.right_image.setVisibility(View.VISIBLE);

                String path = chatHistory.getText();
                File file = new File(path);

                // An empty path, or a path with no file on disk, shows the loading placeholder
                // instead of decoding.
                if (TextUtils.isEmpty(path) || !file.exists()) {
                    holder.right_image.setImageResource(R.mipmap.image_loading);
                } else {
                    holder.right_image.setImageBitmap(BitmapFactory.decodeFile(path));
                }
            } else {
                holder.right_content.setVisibility(View.VISIBLE);
                holder.right_image.setVisibility(View.GONE);
            }
        } else {
            //左侧显示对方信息
            holder.right.setVisibility(View.GONE);
            holder.left.setVisibility(View.VISIBLE);
            holder.left_content.setText(content);
            // Same rule as the right side: "1" means the text is an image path, so the text view
            // is hidden.
            if ("1".equals(chatHistory.getTimestamp())) {
                holder.left_content.setVisibility(View.GONE);
                holder.left_image.setVisibility(View.VISIBLE);
                String path = chatHistory.getText();
                File file = new File(path);

                if (TextUtils.isEmpty(path) || !file.exists()) {
                    holder.left_image.setImageResource(R.mipmap.image_loading);
                } else
                holder.left_image.setImageBitmap(BitmapFactory.decodeFile(path));
            } else {
                holder.left_content.setVisibility(View.VISIBLE);
                holder.left_image.setVisibility(View.GONE);
            }
        }

        // Both avatar views load the same URL from the message, with the logo shown while it
        // loads; only the visible side's avatar is seen. setResource wraps the loaded bitmap in a
        // circular drawable so the avatar is drawn as a circle.
        Glide.with(context).load(chatHistory.getImageUrl()).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new BitmapImageViewTarget(holder.right_head) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.right_head.setImageDrawable(circularBitmapDrawable);
            }
        });

        Glide.with(context).load(chatHistory.getImageUrl()).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new BitmapImageViewTarget(holder.left_head) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.left_head.setImageDrawable(circularBitmapDrawable);
            }
        });

        // Long-pressing either text view passes the message text to the listener, and tapping
        // either image passes the whole message.
        setViewOnClick(holder.left_content, content);
        setViewOnClick(holder.right_content, content);
        setImageOnClick(holder.left_image, chatHistory);
        setImageOnClick(holder.right_image, chatHistory);

        // Only the left avatar, the other party's, is clickable; it opens the details screen with
        // the message's send-to id under the key "cuid".
        holder.left_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("cuid", chatHistory.getSendTo());
                ToActivityUtil.toActivity(context, OthersMasterDetailsActivity.class, map);
            }
        });
    }

    private void setImageOnClick(ImageView imageView, final MasterChatHistory history){
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, so it may be set after binding but
                // must be set before the first tap.
                listener.OnImageClick(history);
            }
        });
    }

    public void setViewOnClick(TextView view, final String message) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.OnLongClick(message);
                // Returning false leaves the long press unconsumed, so the view can still handle
                // it itself, for example with a context menu.
                return false;
            }
        });
    }

    /**
     * Sets the single listener used for both text long presses and image taps.
     */
    public void setOnLongClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void OnLongClick(String message);

        void OnImageClick(MasterChatHistory history);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's eight views once when the holder is created, so binding does not repeat
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout left, right;
        ImageView left_head, right_head,left_image,right_image;
        TextView left_content, right_content;

        public ViewHolder(View itemView) {
            super(itemView);
            left = (LinearLayout) itemView.findViewById(R.id.left);
            right = (LinearLayout) itemView.findViewById(R.id.right);
            left_head = (ImageView) itemView.findViewById(R.id.left_head);
            right_head = (ImageView) itemView.findViewById(R.id.right_head);
            left_content = (TextView) itemView.findViewById(R.id.left_content);
            right_content = (TextView) itemView.findViewById(R.id.right_content);
            left_image = (ImageView) itemView.findViewById(R.id.left_image);
            right_image = (ImageView) itemView.findViewById(R.id.right_image);
        }
    }
}
