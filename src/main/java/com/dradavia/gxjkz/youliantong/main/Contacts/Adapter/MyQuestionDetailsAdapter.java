/*
 * RecyclerView adapter that shows the answers to one question, one row per answer, with the
 * replies to each answer inflated as extra rows under it. bindAnswerViewHolder fills a row with
 * the avatar in a circle, a display name, time, content and the adopt and reply buttons, and it
 * rebuilds the reply list on every bind. Reply, adopt and avatar taps are passed on to the
 * AnswerActionListener given through setOnItemClickListener, or open the author's profile. setMode
 * only changes what later binds do, so the caller has to refresh the list after calling it.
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
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题信息页面的回答的 adapter
 */
public class MyQuestionDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor with the caller's own list object, which is not copied, so
     * changes the caller makes show up once the adapter is notified.
     */
    private List<QuestionInfoBean.InfoBean.AnswerBeanX> answers = new ArrayList<>();
    private Context context;
    /**
     * 是否显示采纳按钮
     * 0：根据回答者区分是否显示
     * 1：不显示
     */
    private int mode = 0;

    public MyQuestionDetailsAdapter(Context context, List<QuestionInfoBean.InfoBean.AnswerBeanX> infoBeen) {
        this.context = context;
        this.answers = infoBeen;
    }

    public AnswerViewHolder createAnswerViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new AnswerViewHolder(layoutInflater.inflate(R.layout.item_my_question_details, parent, false));
    }

    /**
     * Every view is set in both branches of each check, so a recycled holder carries nothing over
     * from the row it showed before.
     */
    public void bindAnswerViewHolder(final AnswerViewHolder holder, final int position) {
        // 回答
        final QuestionInfoBean.InfoBean.AnswerBeanX answerBeanX = answers.get(position);
        // 头像
        final String portrait_photo = answerBeanX.getPortrait_photo();
        // 时间
        holder.timeView.setText(TimeUtils.formatMonthDayTimeString(answerBeanX.getCreate_at()));
        // 回答内容
        holder.contentView.setText(answerBeanX.getContent());
        // 昵称
        String author_id = answerBeanX.getAuthor_id();
        // A cached display name wins; the masked author name is only the fallback.
        String name = UserNameCache.getDisplayName(author_id);
        String authorName = answerBeanX.getAuthor_name();
        // 顺便处理一下匿名名字
        String showName;
        if (TextUtils.isEmpty(authorName) || "匿名用户".equals(authorName)) {
            showName = "匿名用户";
        } else {
            // Keeps the first character and masks the rest, for example "张三" becomes "张*"; an
            // empty name or "匿名用户" shows "匿名用户".
            showName = authorName.substring(0, 1) + "*";
        }
        holder.nameView.setText(TextUtils.isEmpty(name) ? showName : name);

        // 复制
        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A null content is copied as an empty string.
                KeyboardUtil.copyText(context, TextUtils.isEmpty(answerBeanX.getContent()) ? "" : answerBeanX.getContent());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // 回答者的回答，实际上是处理回复给自己回答的回答
        final List<QuestionInfoBean.InfoBean.AnswerBeanX.AnswerBean> answerBeans = answerBeanX.getAnswer();
        // 可能没有回答，有回答就添加
        if (answerBeans == null || answerBeans.isEmpty()) {
            holder.answersLayout.setVisibility(View.GONE);
        } else {
            holder.answersLayout.setVisibility(View.VISIBLE);
            // Recycled holders still hold the previous row's reply views, so they are cleared
            // before the new replies are added.
            holder.answersLayout.removeAllViews();
            addAnswers(holder.answersLayout, answerBeans);
        }
        // 显示头像
        Glide.with(context)
                .load(portrait_photo)
                .asBitmap()
                .placeholder(R.mipmap.icon_logo)
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overrides the target's plain bitmap set so the loaded avatar is drawn
                        // cropped to a circle.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.avatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // mode 为 1 时不显示采纳，否则根据回答者的 id 区分是否显示
        if (mode == 1) {  //采纳不显示
            holder.adoptButton.setVisibility(View.GONE);
        } else {
            // Shown only for an answer by someone other than the current user; an empty author id
            // also hides it.
            if (!TextUtils.isEmpty(answerBeanX.getAuthor_id()) && !answerBeanX.getAuthor_id().equals(UserPrefs.getInstance().getUserUid())) {
                //别人的回答，显示采纳
                holder.adoptButton.setVisibility(View.VISIBLE);
            } else {
                //自己的回答，不显示采纳
                holder.adoptButton.setVisibility(View.GONE);
            }
        }
        // 显示已采纳
        if (answerBeanX.getBe_adoption() == 1) {
            // Changes only the label, colour and enabled state; whether the button is visible was
            // decided above.
            holder.adoptButton.setText("已采纳");
            holder.adoptButton.setTextColor(context.getResources().getColor(R.color.color_7F7F7F));
            holder.adoptButton.setEnabled(false);
            holder.adoptedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.adoptButton.setText("采纳");
            holder.adoptButton.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            holder.adoptButton.setEnabled(true);
            holder.adoptedIcon.setVisibility(View.GONE);
        }
        // Each lambda captures this row's answer, so rebinding a recycled holder replaces the
        // callbacks and later taps report the right answer id and author.
        holder.replyButton.setOnClickListener(v -> listener.reply(answerBeanX.getObj_id(), answerBeanX.getAuthor_id()));
        holder.adoptButton.setOnClickListener(v -> listener.adopt(answerBeanX.getObj_id(), answerBeanX.getAuthor_id()));
        // 跳到个人信息
        holder.avatar.setOnClickListener(v -> {
            String anthorId = answerBeanX.getAuthor_id();
            Map<String, String> params = new HashMap<>();
            // The profile screen receives the author id under the key "cid".
            params.put("cid", anthorId);
            ToActivityUtil.toActivity(context, FindUserMessageActivity.class, params);
        });
    }

    /**
     * 添加针对回答的回答.
     */
    private void addAnswers(LinearLayout layout, List<QuestionInfoBean.InfoBean.AnswerBeanX.AnswerBean> answerBeans) {
        // Builds one view per reply, showing a name (cached name first, otherwise masked, as in
        // the main row) and the content, with tap-for-profile and long-press-copy.
        for (int i = 0; i < answerBeans.size(); i++) {
            // With a null parent the item's own root layout_* attributes are ignored, and addView
            // applies the LinearLayout's default params.
            View answerView = LayoutInflater.from(context).inflate(R.layout.item_answer_some_one, null);
            TextView nameView = (TextView) answerView.findViewById(R.id.name);
            TextView contentView = (TextView) answerView.findViewById(R.id.content);

            final QuestionInfoBean.InfoBean.AnswerBeanX.AnswerBean answerBean = answerBeans.get(i);

            String cacheName = UserNameCache.getDisplayName(answerBean.getAuthor_id());
            String authorName = answerBean.getAuthor_name();
            String showName;
            if (TextUtils.isEmpty(authorName) || "匿名用户".equals(authorName)) {
                showName = "匿名用户";
            } else {
                showName = authorName.substring(0, 1) + "*";
            }
            nameView.setText(TextUtils.isEmpty(cacheName) ? showName : cacheName);
            contentView.setText(answerBean.getContent());

            layout.addView(answerView);

            String anthorId = answerBean.getAuthor_id();
            nameView.setOnClickListener(v -> {
                Map<String, String> params = new HashMap<>();
                params.put("cid", anthorId);
                ToActivityUtil.toActivity(context, FindUserMessageActivity.class, params);
            });

            // 复制
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    KeyboardUtil.copyText(context, TextUtils.isEmpty(answerBean.getContent()) ? "" : answerBean.getContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }


    /**
     * Holds the views of item_my_question_details, looked up once per inflated row.
     */
    class AnswerViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;   // 头像
        TextView nameView;  // 昵称
        TextView timeView;  // 发表时间
        TextView contentView;   // 回答
        TextView adoptButton;   //采纳
        LinearLayout answersLayout; // 该用户的回答列表
        TextView replyButton;    // 回复
        ImageView adoptedIcon;  // 设置是否显示采纳icon
        LinearLayout rootLayout;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.head);
            nameView = (TextView) itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(R.id.time);
            contentView = (TextView) itemView.findViewById(R.id.ask);
            adoptButton = (TextView) itemView.findViewById(R.id.adopt);
            answersLayout = (LinearLayout) itemView.findViewById(R.id.add_layout);
            replyButton = (TextView) itemView.findViewById(R.id.to_ask);
            adoptedIcon = (ImageView) itemView.findViewById(R.id.already_adopt);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by createAnswerViewHolder.
        bindAnswerViewHolder((AnswerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAnswerViewHolder(parent, viewType);
    }

    /**
     * Both callbacks receive the answer's obj_id and its author id.
     */
    public interface AnswerActionListener {
        void reply(String oid, String authorID);

        void adopt(String oid, String authorID);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    AnswerActionListener listener;

    public void setOnItemClickListener(AnswerActionListener listener) {
        this.listener = listener;
    }
}
