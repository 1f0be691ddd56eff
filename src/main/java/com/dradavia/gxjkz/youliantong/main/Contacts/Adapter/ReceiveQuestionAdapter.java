/*
 * RecyclerView adapter for a list of questions about the current user. Each row shows the title,
 * reward, masked author name, time, circular avatar, total answer count, open or expired state
 * with a countdown, an adopted icon and up to three photo thumbnails with a "+N" badge for the
 * rest. bindQuestionViewHolder works all of this out from one QuestionAboutMeBean.InfoBean, and
 * the private loaders hand the images to Glide. A row tap reports its position to the
 * OnItemClickListener, which has to be set before rows can be tapped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.QuestionAboutMeBean;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;

import java.util.List;

/**
 * 关于我的问题 adapter
 */
public class ReceiveQuestionAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list object is kept as given, so getItemCount and binding read whatever that
     * list holds when the list is refreshed.
     */
    private List<QuestionAboutMeBean.InfoBean> questions;


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;

    public ReceiveQuestionAdapter(Context context, List<QuestionAboutMeBean.InfoBean> infoBeen) {
        this.context = context;
        this.questions = infoBeen;
    }

    public QuestionViewHolder createQuestionViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_received_question, parent, false);
        return new QuestionViewHolder(v);
    }

    public void bindQuestionViewHolder(final QuestionViewHolder holder, final int position) {
        final QuestionAboutMeBean.InfoBean infoBean = questions.get(position);
        // 问题
        holder.questionView.setText(TextUtils.isEmpty(infoBean.getTitle()) ? "问题" : infoBean.getTitle());
        // 酬金
        holder.rewardView.setText(infoBean.getReward());
        // nick name
        String author_id = infoBean.getAuthor_id();
        String name = UserNameCache.getDisplayName(author_id);
        // The order is cached display name, then "匿名用户" for an empty or anonymous author name,
        // otherwise the first character plus "*".
        holder.nameView.setText(TextUtils.isEmpty(name) ? TextUtils.isEmpty(infoBean.getAuthor_name()) ? "匿名用户" : "匿名用户".equals(infoBean.getAuthor_name()) ? "匿名用户" : infoBean.getAuthor_name().substring(0, 1) + "*" : name);
        // 时间:
        String createStr = TextUtils.isEmpty(infoBean.getCreate_at()) ? "" : infoBean.getCreate_at();
        // A null create time is turned into an empty string before it is parsed.
        long crateTime = TimeUtils.parseTimestamp(createStr);
        String dateStr = TimeUtils.formatMonthDayTime(crateTime);
        holder.timeView.setText(dateStr);
        // 头像
        String portrait_photo = infoBean.getPortrait_photo();
        loadAvatar(holder.avatar, portrait_photo);

        // 有多少张照片，暂存
        List<String> photos = infoBean.getPhotos();
        // 添加的回答
        List<QuestionAboutMeBean.InfoBean.AnswerBeanX> answerBeanList = infoBean.getAnswer();
        // The count is the number of answers plus all their nested replies, for example 3 answers
        // with 2, 0 and 1 replies show 6.
        if (answerBeanList == null || answerBeanList.isEmpty()) {
            // 没有回答
            holder.answerView.setText(0 + "");
        } else {
            int nums = answerBeanList.size();
            for (int i = 0; i < answerBeanList.size(); i++) {
                // 这个回答者的回答
                List<QuestionAboutMeBean.InfoBean.AnswerBeanX.AnswerBean> answerBeans = answerBeanList.get(i).getAnswer();
                if (answerBeans != null && !answerBeans.isEmpty()) {
                    nums += answerBeans.size();
                }
            }
            holder.answerView.setText(nums + "");
        }

        // 向右的回答按钮
        long endTime = TimeUtils.parseTimestamp(infoBean.getClose_at());
        long nowTime = TimeUtils.getCurrentTimeMillis();
        // 剩余时间
        long remain = endTime - nowTime;
        // Open only when both times parsed to non-zero values, the close time is still ahead and
        // the question is not adopted, for example a close time two hours from now with adoption
        // 0. An adopted question or a past close time falls to the expired branch.
        if (endTime != 0 && nowTime != 0 && endTime > nowTime && infoBean.getAdoption() != 1) {
            // 未到期
            holder.overdueView.setText("未到期");
            holder.overdueView.setTextColor(context.getResources()
                    .getColor(R.color.color_ff8300));
            holder.countdownView.setVisibility(View.VISIBLE);
            // 设置时间
            CharSequence countDownStr = TimeUtils.buildRemainingTimeSpan(context, remain + "");
            holder.countdownView.setText(countDownStr == null ? TimeUtils.formatRemainingTime(remain + "") : countDownStr);
            // 回复
            holder.replyView.setText("回复");
            holder.replyView.setTextColor(context.getResources()
                    .getColor(R.color.color_friend_name));
        } else {
            if (infoBean.getAdoption() == 1) {
                // 被采纳了，同样显示到期
            }
            // 已到期
            holder.overdueView.setText("已到期");
            holder.overdueView.setTextColor(context.getResources()
                    .getColor(R.color.color_7F7F7F));
            // INVISIBLE rather than GONE keeps the countdown's space in the row.
            holder.countdownView.setVisibility(View.INVISIBLE);
            // 已结束
            holder.replyView.setText("已结束");
            holder.replyView.setTextColor(context.getResources()
                    .getColor(R.color.color_7F7F7F));
        }

        // 设置条目点击事件
        holder.rootLayout.setOnClickListener(v -> itemClickListener.onItemClick(position));
        // 是否显示采纳
        if (infoBean.getAdoption() == 1) {
            holder.adoptedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.adoptedIcon.setVisibility(View.GONE);
        }

        // 有图片的话，显示图片
        if (photos == null) {
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            if (photos.size() == 0) {
                holder.imageLayout.setVisibility(View.GONE);
            } else if (photos.size() == 1) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                // Each thumbnail that is shown is reset to a fixed drawable before its load
                // starts, so a recycled row does not briefly show the previous row's photo.
                holder.photoView1.setImageResource(R.mipmap.bg_left_drawer);
                holder.photoView1.setVisibility(View.VISIBLE);
                holder.photoView2.setVisibility(View.INVISIBLE);
                // With fewer than three photos the third slot's container stays INVISIBLE, which
                // keeps the thumbnail widths the same.
                holder.threadLayout.setVisibility(View.INVISIBLE);
                loadImage(holder.photoView1, photos.get(0));
            } else if (photos.size() == 2) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.photoView1.setImageResource(R.mipmap.bg_left_drawer);
                holder.photoView2.setImageResource(R.mipmap.bg_left_drawer);
                holder.photoView1.setVisibility(View.VISIBLE);
                holder.photoView2.setVisibility(View.VISIBLE);
                holder.threadLayout.setVisibility(View.INVISIBLE);
                loadImage(holder.photoView1, photos.get(0));
                loadImage(holder.photoView2, photos.get(1));
            } else if (photos.size() == 3) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.photoView1.setImageResource(R.mipmap.bg_left_drawer);
                holder.photoView2.setImageResource(R.mipmap.bg_left_drawer);
                holder.photoView3.setImageResource(R.mipmap.bg_left_drawer);
                holder.photoView1.setVisibility(View.VISIBLE);
                holder.photoView2.setVisibility(View.VISIBLE);
                holder.photoView3.setVisibility(View.VISIBLE);
                holder.threadLayout.setVisibility(View.VISIBLE);
                // With exactly three photos the container shows but the "+N" badge is hidden.
                holder.threadText.setVisibility(View.GONE);
                loadImage(holder.photoView1, photos.get(0));
                loadImage(holder.photoView2, photos.get(1));
                loadImage(holder.photoView3, photos.get(2));
            } else {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.photoView1.setImageResource(R.mipmap.bg_left_drawer);
                holder.photoView2.setImageResource(R.mipmap.bg_left_drawer);
                holder.photoView3.setImageResource(R.mipmap.bg_left_drawer);
                holder.photoView1.setVisibility(View.VISIBLE);
                holder.photoView2.setVisibility(View.VISIBLE);
                holder.photoView3.setVisibility(View.VISIBLE);
                holder.threadLayout.setVisibility(View.VISIBLE);
                holder.threadText.setVisibility(View.VISIBLE);
                // Counts the photos beyond the three shown, for example 5 photos give "+2".
                holder.threadText.setText("+" + (photos.size() - 3));
                loadImage(holder.photoView1, photos.get(0));
                loadImage(holder.photoView2, photos.get(1));
                loadImage(holder.photoView3, photos.get(2));
            }
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }


    /**
     * Holds the views of item_received_question, looked up once per inflated row.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;   // 发起人头像
        TextView nameView;  // 发起人昵称
        TextView timeView;  // 提问时间
        LinearLayout rootLayout;
        TextView questionView;  // 问题简述
        TextView rewardView;    // 酬金
        TextView overdueView;   // 是否过期
        TextView joinView; // 共有人回答
        TextView countdownView; // 如果有时间，显示剩余时间
        TextView answerView; // 点击跳转回答
        TextView shareView; // 提问分享
        TextView replyView; // 回复问题
        LinearLayout imageLayout; // 图片布局
        ImageView photoView1, photoView2, photoView3;   // 图片
        RelativeLayout threadLayout;    // 图片+张
        TextView threadText;    // +张的显示
        ImageView adoptedIcon;  // 采纳icon

        public QuestionViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.imageView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(R.id.question_time);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            questionView = (TextView) itemView.findViewById(R.id.question);
            rewardView = (TextView) itemView.findViewById(R.id.money);
            overdueView = (TextView) itemView.findViewById(R.id.overdue);
            joinView = (TextView) itemView.findViewById(R.id.join);
            countdownView = (TextView) itemView.findViewById(R.id.time);
            answerView = (TextView) itemView.findViewById(R.id.answer);
            shareView = (TextView) itemView.findViewById(R.id.share);
            replyView = (TextView) itemView.findViewById(R.id.answer_question);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.image_layout);
            photoView1 = (ImageView) itemView.findViewById(R.id.image1);
            photoView2 = (ImageView) itemView.findViewById(R.id.image2);
            photoView3 = (ImageView) itemView.findViewById(R.id.image3);
            threadLayout = (RelativeLayout) itemView.findViewById(R.id.thread);
            threadText = (TextView) itemView.findViewById(R.id.thread_text);
            adoptedIcon = (ImageView) itemView.findViewById(R.id.adopt);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 加载问题图片
     */
    private void loadImage(ImageView imageView, String url) {
        // Photo entries are treated as paths relative to the picture host (setting ylt.image.url).
        // An entry that already holds a full URL would be prefixed again.
        Glide.with(context)
                .load(System.getProperty("ylt.image.url", "http://images.example/") + url)
                .asBitmap()
                .placeholder(R.mipmap.image_loading)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 圆形头像
     */
    private void loadAvatar(final ImageView imageView, String url) {
        // Avatar URLs are loaded as given, unlike question photos, and the bitmap is drawn cropped
        // to a circle.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.mipmap.icon_logo)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by createQuestionViewHolder.
        bindQuestionViewHolder((QuestionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuestionViewHolder(parent, viewType);
    }
}
