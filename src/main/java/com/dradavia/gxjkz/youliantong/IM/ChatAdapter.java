/*
 * Shows a chat conversation as a RecyclerView list in which each ChatHistory row is drawn as a
 * text bubble, a local image, or a tappable question notice, on the right or left side.
 * onCreateViewHolder inflates one layout holding both sides, and onBindViewHolder hides one side
 * and picks which child views to show. All taps are forwarded to the one OnClickListener stored
 * through setOnLongClickListener. That listener has to be set before the user touches any row,
 * because every handler calls it directly.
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
import com.dradavia.gxjkz.youliantong.entity.ChatHistory;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    /**
     * The empty list here is replaced by the constructor, which keeps the caller's list itself, so
     * later edits to that list show up after a notify call.
     */
    private List<ChatHistory> mData = new ArrayList<>();
    private Context context;
    private OnClickListener listener;

    public ChatAdapter(Context context, List<ChatHistory> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getText carries three meanings, depending on the type: message text, a local image file
        // path, or the question id passed to the question click.
        final ChatHistory chatHistory = mData.get(position);
        final String content = chatHistory.getText();
        // "1" is an image message, "2", "3", "21", "22" and "23" are question notifications
        final String type = chatHistory.getTimestamp();
        // side 0 is shown on the right, anything else on the left
        if (chatHistory.getMessageType() == 0) {
            // Every branch below sets the visibility of all three content views because holders
            // are recycled; a view left as it was would show the previous row's image or notice.
            holder.left.setVisibility(View.GONE);
            holder.right.setVisibility(View.VISIBLE);
            holder.right_content.setText(content);
            if ("1".equals(type)) {
                holder.right_content.setVisibility(View.GONE);
                holder.right_image.setVisibility(View.VISIBLE);
                holder.right_question_content.setVisibility(View.GONE);
                String imagePath = chatHistory.getText();
                File file = new File(imagePath);
                // The empty check comes first so that a blank path shows the placeholder without
                // touching the file system; a missing file falls back to the same placeholder.
                if (TextUtils.isEmpty(imagePath) || !file.exists()) {
                    holder.right_image.setImageResource(R.mipmap.image_loading);
                } else {
                    // The whole file is decoded at full size on each bind.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    holder.right_image.setImageBitmap(bitmap);
                }
            } else if ("2".equals(type) || "3".equals(type) || "21".equals(type) || "22".equals(type) || "23".equals(type)) {
                holder.right_content.setVisibility(View.GONE);
                holder.right_image.setVisibility(View.GONE);
                // Codes 2 and 3 keep this default label, while 21, 22 and 23 each get their own
                // fixed label.
                String questionContent = "好友发布了一个问题,点击查看详情";
                if ("2".equals(type) || "3".equals(type)) {
                    questionContent = "好友发布了一个问题,点击查看详情";
                } else if ("21".equals(type)) {
                    questionContent = "有用户采纳了您的问题,点击查看详情";
                } else if ("22".equals(type)) {
                    questionContent = "有用户回答了您的问题,点击查看详情";
                } else if ("23".equals(type)) {
                    questionContent = "有用户回复了您的问题,点击查看详情";
                }
                holder.right_question_content.setVisibility(View.VISIBLE);
                holder.right_question_content.setText(questionContent);
            } else {
                holder.right_content.setVisibility(View.VISIBLE);
                holder.right_image.setVisibility(View.GONE);
                holder.right_question_content.setVisibility(View.GONE);
            }
        } else {
            holder.right.setVisibility(View.GONE);
            holder.left.setVisibility(View.VISIBLE);
            holder.left_content.setText(content);
            // This text is overwritten with the fixed label whenever the row is a question notice.
            holder.left_question_content.setText(content);
            if ("1".equals(type)) {
                holder.left_content.setVisibility(View.GONE);
                holder.left_image.setVisibility(View.VISIBLE);
                holder.left_question_content.setVisibility(View.GONE);
                String imagePath = chatHistory.getText();
                File file = new File(imagePath);
                if (TextUtils.isEmpty(imagePath) || !file.exists()) {
                    holder.left_image.setImageResource(R.mipmap.image_loading);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    holder.left_image.setImageBitmap(bitmap);
                }
            } else if ("2".equals(type) || "3".equals(type) || "21".equals(type) || "22".equals(type) || "23".equals(type)) {
                String questionContent = "好友发布了一个问题,点击查看详情";
                if ("2".equals(type) || "3".equals(type)) {
                    questionContent = "好友发布了一个问题,点击查看详情";
                } else if ("21".equals(type)) {
                    questionContent = "有用户采纳了您的问题,点击查看详情";
                } else if ("22".equals(type)) {
                    questionContent = "有用户回答了您的问题,点击查看详情";
                } else if ("23".equals(type)) {
                    questionContent = "有用户回复了您的问题,点击查看详情";
                }
                holder.left_content.setVisibility(View.GONE);
                holder.left_image.setVisibility(View.GONE);
                holder.left_question_content.setVisibility(View.VISIBLE);
                holder.left_question_content.setText(questionContent);
            } else {
                holder.left_content.setVisibility(View.VISIBLE);
                holder.left_image.setVisibility(View.GONE);
                holder.left_question_content.setVisibility(View.GONE);
            }
        }
        // Both avatars load the same URL whatever the side, so the hidden one is filled too;
        // setResource is overridden to wrap the loaded bitmap in a circular drawable, and
        // icon_logo shows until loading ends.
        Glide.with(context).load(chatHistory.getImageUrl()).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new BitmapImageViewTarget(holder.right_head) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.right_head.setImageDrawable(circularBitmapDrawable);
            }
        });
        Glide.with(context).load(chatHistory.getImageUrl()).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new BitmapImageViewTarget(holder.left_head) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.left_head.setImageDrawable(circularBitmapDrawable);
            }
        });
        // Handlers are attached to both sides on every bind, so they always hold the current row's
        // data, even on the hidden side.
        setViewOnClick(holder.left_content, content);
        setViewOnClick(holder.right_content, content);
        setImageOnClick(holder.left_image, chatHistory);
        setImageOnClick(holder.right_image, chatHistory);
        // The fourth argument marks the side, with "0" for left and "1" for right, and is
        // delivered to the listener as isRight.
        setQuestionClick(holder.left_question_content, content, type, "0");
        setQuestionClick(holder.right_question_content, content, type, "1");
        // Only the left avatar opens a profile, passing the row's sendTo value under the key
        // "cid"; the right avatar has no click handler.
        holder.left_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("cid", chatHistory.getSendTo());
                ToActivityUtil.toActivity(context, FindUserMessageActivity.class, params);
            }
        });
    }

    /**
     * Tapping an image hands the listener the whole ChatHistory rather than just the path, so it
     * can read any field it needs.
     */
    private void setImageOnClick(ImageView view, final ChatHistory chatHistory) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnImageClick(chatHistory);
            }
        });

    }

    /**
     * The parameter is the message text, not a ChatHistory, despite its name.
     */
    public void setViewOnClick(TextView view, final String chatHistory) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.OnLongClick(chatHistory);
                // Returning false reports the long press as unhandled.
                return false;
            }
        });
    }

    /**
     * The argument order differs from the listener's: this takes (questionId, answerType,
     * isRight), and OnQuestionClick receives (questionId, isRight, answerType).
     */
    public void setQuestionClick(TextView view, final String questionId, final String answerType, final String isRight) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnQuestionClick(questionId, isRight, answerType);
            }
        });
    }

    /**
     * This sets the single listener used for long presses, image taps and question taps alike;
     * calling it again replaces the earlier listener.
     */
    public void setOnLongClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Callbacks for the three kinds of tap; OnLongClick gets the raw text, OnImageClick the full
     * row, OnQuestionClick the question id, side flag and type code.
     */
    public interface OnClickListener {
        void OnLongClick(String message);

        void OnImageClick(ChatHistory message);

        void OnQuestionClick(String questionId, String isRight, String answerType);
    }

    /**
     * Looks up the views of both sides once per inflated item, so binding only changes their
     * content and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView left_head, right_head, left_image, right_image;
        TextView left_content, right_content, left_question_content, right_question_content;
        LinearLayout left, right;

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
            left_question_content = (TextView) itemView.findViewById(R.id.left_question_content);
            right_question_content = (TextView) itemView.findViewById(R.id.right_question_content);
        }
    }
}
