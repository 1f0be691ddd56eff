/*
 * Lists the answers to a question in a RecyclerView, using one layout per answer and a nested
 * LinearLayout for that answer's replies. Each row shows a display name, a formatted time, the
 * content, an adoption mark and a circular avatar loaded by Glide. The name comes from
 * UserNameCache when it has a non-empty entry; otherwise it is the fixed anonymous label, or the
 * author name's first character followed by "*". Long-pressing content copies it and shows a
 * toast. The ask button passes the answer's obj_id to the listener, and tapping an avatar or reply
 * name opens FindUserMessageActivity with the author id under "cid".
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Adapter;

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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.QuestionInfoBean;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已收到的提问详情匹配适配器
 */

public class ReceivedQuestionDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<QuestionInfoBean.InfoBean.AnswerBeanX> answers = new ArrayList<>();
    /**
     * Used without a null check in the ask button's click handler, so a listener must be set
     * before that button is tapped.
     */
    OnItemClickListener itemClickListener;
    private int mode = 0;

    public ReceivedQuestionDetailsAdapter(Context context, List<QuestionInfoBean.InfoBean.AnswerBeanX> answers) {
        this.context = context;
        this.answers = answers;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public interface OnItemClickListener {
        void onItemClick(String obj_id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItemView((QuestionItemViewHolder) holder, position);
    }

    public QuestionItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new QuestionItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_received_question_details_ask, parent, false));
    }

    public void bindItemView(QuestionItemViewHolder holder, int position) {
        final QuestionInfoBean.InfoBean.AnswerBeanX answerBean = answers.get(position);
        String headUrl = answerBean.getPortrait_photo();
        holder.timeText.setText(TimeUtils.formatMonthDayTimeString(answerBean.getCreate_at()));
        holder.contentText.setText(answerBean.getContent());
        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Falls back to an empty string so copyText is never handed a null or
                // empty-checked-away value.
                String content = "";
                if (!TextUtils.isEmpty(answerBean.getContent())) {
                    content = answerBean.getContent();
                }
                KeyboardUtil.copyText(context, content);
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        String name;
        String nickName = UserNameCache.getDisplayName(answerBean.getAuthor_id());
        String name_ = answerBean.getAuthor_name();
        // An empty name or the anonymous label itself gives the anonymous label; any other name is
        // masked, so "Abc" becomes "A*".
        if (TextUtils.isEmpty(name_) || "匿名用户".equals(name_)) {
            name = "匿名用户";
        } else {
            name = name_.substring(0, 1) + "*";
        }
        // A non-empty cached display name overrides both masked and anonymous names.
        if (!TextUtils.isEmpty(nickName)) {
            name = nickName;
        }
        holder.nameText.setText(name);
        // This local shadows the adapter's answers field; from here on, answers means the nested
        // replies.
        List<QuestionInfoBean.InfoBean.AnswerBeanX.AnswerBean> answers = answerBean.getAnswer();
        if (answers != null && !answers.isEmpty()) {
            holder.answerLayout.setVisibility(View.VISIBLE);
            // The holder may be recycled from another answer, so old replies are cleared first;
            // otherwise they would pile up on each bind.
            holder.answerLayout.removeAllViews();
            addAnswers(holder.answerLayout, answers);
        } else {
            holder.answerLayout.setVisibility(View.GONE);
        }
        // Visibility is set in both branches because a recycled holder may still carry the
        // previous row's state.
        if(answerBean.getBe_adoption()==1){
            holder.adoptedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.adoptedIcon.setVisibility(View.GONE);
        }
        // Overriding setResource swaps the loaded bitmap for a circular drawable before it is
        // shown.
        Glide.with(context).load(headUrl).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new BitmapImageViewTarget(holder.avatar) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.avatar.setImageDrawable(circularBitmapDrawable);
            }
        });
        // The lambda captures this bind's answerBean, so a recycled row reports the answer it was
        // last bound to.
        holder.askButton.setOnClickListener(view -> {
            itemClickListener.onItemClick(answerBean.getObj_id());
        });
        holder.avatar.setOnClickListener(view -> {
            String cid = answerBean.getAuthor_id();
            Map<String, String> params = new HashMap<>();
            params.put("cid", cid);
            ToActivityUtil.toActivity(context, FindUserMessageActivity.class, params);
        });
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    class QuestionItemViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        LinearLayout answerLayout;
        TextView askButton;
        ImageView adoptedIcon;

        public QuestionItemViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.head);
            nameText = (TextView) itemView.findViewById(R.id.name);
            timeText = (TextView) itemView.findViewById(R.id.time);
            contentText = (TextView) itemView.findViewById(R.id.ask);
            answerLayout = (LinearLayout) itemView.findViewById(R.id.add_layout);
            askButton = (TextView) itemView.findViewById(R.id.to_ask);
            adoptedIcon = (ImageView) itemView.findViewById(R.id.already_adopt);
        }
    }

    /**
     * Inflates one reply view per entry and appends it, applying the same masking and nickname
     * rules as the answer rows. Tapping a reply's name opens that reply author's page, and
     * long-pressing its content copies the content.
     */
    private void addAnswers(LinearLayout linearLayout, List<QuestionInfoBean.InfoBean.AnswerBeanX.AnswerBean> appendText) {
        for (int i = 0; i < appendText.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_answer_some_one, null);
            TextView nameText = (TextView) view.findViewById(R.id.name);
            TextView contentText = (TextView) view.findViewById(R.id.content);
            final QuestionInfoBean.InfoBean.AnswerBeanX.AnswerBean answerBean = appendText.get(i);
            String name;
            String nickName = UserNameCache.getDisplayName(answerBean.getAuthor_id());
            String name_ = answerBean.getAuthor_name();
            if (TextUtils.isEmpty(name_) || "匿名用户".equals(name_)) {
                name = "匿名用户";
            } else {
                name = name_.substring(0, 1) + "*";
            }
            if (!TextUtils.isEmpty(nickName)) {
                name = nickName;
            }
            nameText.setText(name);
            contentText.setText(answerBean.getContent());
            linearLayout.addView(view);
            // Read into a local so each lambda keeps the id of its own reply.
            String cid = answerBean.getAuthor_id();
            nameText.setOnClickListener(view1 -> {
                Map<String, String> params = new HashMap<>();
                params.put("cid", cid);
                ToActivityUtil.toActivity(context, FindUserMessageActivity.class, params);
            });
            contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String content = "";
                    if (!TextUtils.isEmpty(answerBean.getContent())) {
                        content = answerBean.getContent();
                    }
                    KeyboardUtil.copyText(context, content);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
    }
}
