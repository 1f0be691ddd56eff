/*
 * Binds a list of question records to RecyclerView rows, one inflated item layout per row.
 * onCreateViewHolder inflates the row and FriendQuestionViewHolder looks up its child views once.
 * onBindViewHolder hands each holder to bindItem, which fills in the author, the creation time,
 * the answer count, the open or ended status, an adopted marker and up to three thumbnails.
 * Thumbnails go through loadImage, which prefixes each path with the configured picture host;
 * avatars go through loadAvatar, which uses the address unchanged and draws the result as a
 * circle. A row tap reaches the listener set through setOnItemClickListener as a position.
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
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.QuestionAboutMeBean;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的问题 Adapter
 */
public class FriendQuestionAdapter extends RecyclerView.Adapter{

    /**
     * Used to inflate rows, read colours and start each Glide load.
     */
    private Context context;

    /**
     * Read only when a row is tapped, so it must be set before any tap, or the call in the click
     * handler throws a NullPointerException.
     */
    private OnItemClickListener itemClickListener;

    /**
     * The constructor replaces this with the caller's list, held by reference rather than copied.
     * Later changes to that list show up here and need a notify call before the RecyclerView
     * redraws.
     */
    private List<QuestionAboutMeBean.InfoBean> questions = new ArrayList<>();

    /**
     * The list must not be null, because getItemCount and bindItem use it directly.
     */
    public FriendQuestionAdapter(Context context, List<QuestionAboutMeBean.InfoBean> questions){
        this.context = context;
        this.questions = questions;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public FriendQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent applies its layout params; false leaves attaching to RecyclerView,
        // which adds the row itself.
        View mViewHolderType = LayoutInflater.from(context).inflate(R.layout.item_received_question,parent,false);
        FriendQuestionViewHolder holder = new FriendQuestionViewHolder(mViewHolderType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns FriendQuestionViewHolder.
        bindItem((FriendQuestionViewHolder)holder,position);
    }

    /**
     * Fills a possibly recycled row from questions.get(position). Every view whose state depends
     * on the record is set on each branch, so nothing from a previously bound record stays
     * visible.
     */
    public void bindItem(final FriendQuestionViewHolder holder, final int position){

        QuestionAboutMeBean.InfoBean infoBean = questions.get(position);
        // An empty or null title falls back to a fixed label, so the question line is never blank.
        holder.questionView.setText(TextUtils.isEmpty(infoBean.getTitle()) ? "问题" : infoBean.getTitle());
        holder.rewardView.setText(infoBean.getReward());

        // The name comes first from UserNameCache, keyed by author id. Only when that is empty is
        // the record's own author name used, cut to its first character plus an asterisk, so "Lin"
        // shows as "L*". A missing name, or one equal to the anonymous label, shows the anonymous
        // label.
        String liveId = infoBean.getAuthor_id();
        String userName = UserNameCache.getDisplayName(liveId);
        if (TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(infoBean.getAuthor_name()) && !"匿名用户".equals(infoBean.getAuthor_name())) {
                userName = infoBean.getAuthor_name().substring(0, 1) + "*";
            } else {
                userName = "匿名用户";
            }
        }
        holder.nameView.setText(userName);

        // A null creation time becomes an empty string before parsing, so the parser never
        // receives null here.
        String createAt = infoBean.getCreate_at();
        if (TextUtils.isEmpty(createAt)) createAt = "";
        long timeMillis = TimeUtils.parseTimestamp(createAt);
        String timeText = TimeUtils.formatMonthDayTime(timeMillis);

        holder.timeView.setText(timeText);

        loadAvatar(holder.avatarView,infoBean.getPortrait_photo());

        //所有的图片地址
        final List<String> photos = infoBean.getPhotos();


        //答案
        List<QuestionAboutMeBean.InfoBean.AnswerBeanX> answerBeanX = infoBean.getAnswer();

        // The count is the top-level answers plus each answer's nested replies. For example, two
        // answers, the first with three replies and the second with none, give 2 + 3 = 5. A null
        // or empty answer list shows 0.
        if (answerBeanX != null && !answerBeanX.isEmpty()){
            int size = answerBeanX.size();
            for (int k=0;k<answerBeanX.size();k++){
                List<QuestionAboutMeBean.InfoBean.AnswerBeanX.AnswerBean> answerBeen = answerBeanX.get(k).getAnswer();
                if (answerBeen != null && !answerBeen.isEmpty()){
                    size += answerBeen.size();
                }
            }
            holder.joinCountView.setText(size +"");
        } else {
            holder.joinCountView.setText(0 + "");
        }

        // The close time is parsed the same way as the creation time and compared with the current
        // time below.
        String closeTime = infoBean.getClose_at();
        long timeEnd = TimeUtils.parseTimestamp(closeTime);
        long current = TimeUtils.getCurrentTimeMillis();

        //是否到期
        if (timeEnd == 0 || current == 0 || timeEnd <= current || infoBean.getAdoption() == 1){

            if (infoBean.getAdoption() == 1){
            }

            holder.overdueView.setText("已到期");
            holder.overdueView.setTextColor(context.getResources().getColor(R.color.color_7F7F7F));
            holder.remainingView.setVisibility(View.INVISIBLE);

            holder.answerButton.setText("已结束");
            holder.answerButton.setTextColor(context.getResources().getColor(R.color.color_7F7F7F));
        } else {
            holder.overdueView.setText("未到期");
            holder.overdueView.setTextColor(context.getResources().getColor(R.color.color_ff8300));
            holder.remainingView.setVisibility(View.VISIBLE);

            // The countdown is the difference of the two parsed values, passed as a decimal
            // string. A close value of 10,000,000 and a current value of 6,400,000 give the input
            // "3600000". When the styled builder returns null, the plain formatter supplies the
            // text.
            long time = timeEnd - current;
            CharSequence remainingTime = TimeUtils.buildRemainingTimeSpan(context, time + "");
            if (remainingTime == null) {
                remainingTime = TimeUtils.formatRemainingTime(time + "");
            }
            holder.remainingView.setText(remainingTime);

            holder.answerButton.setText("回复");
            holder.answerButton.setTextColor(context.getResources().getColor(R.color.color_friend_name));

        }


        // A new listener is attached on every bind. It reports the position captured at bind time,
        // not the holder's current adapter position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });

        // Adoption sets the marker independently of the status branch, so an adopted question
        // shows both the ended status and the marker.
        if (infoBean.getAdoption() == 1){
            holder.adoptedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.adoptedIcon.setVisibility(View.GONE);
        }

        //图片的选择
        if (photos != null){
            // Each photo count sets the visibility of the container and of every slot it uses,
            // because a recycled holder may still show another record's layout. Each used slot is
            // reset to a fixed drawable before its load starts.
            if (photos.size() == 0){
                holder.imageLayout.setVisibility(View.GONE);
            } else if (photos.size() == 1){
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.firstImage.setImageResource(R.mipmap.bg_left_drawer);
                holder.firstImage.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty slots' space, so a single thumbnail
                // keeps the same size and position as in a full row.
                holder.secondImage.setVisibility(View.INVISIBLE);
                holder.threadLayout.setVisibility(View.INVISIBLE);
                loadImage(holder.firstImage,photos.get(0));
            } else if (photos.size() == 2){
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.firstImage.setImageResource(R.mipmap.bg_left_drawer);
                holder.secondImage.setImageResource(R.mipmap.bg_left_drawer);

                holder.firstImage.setVisibility(View.VISIBLE);
                holder.secondImage.setVisibility(View.VISIBLE);
                holder.threadLayout.setVisibility(View.INVISIBLE);
                loadImage(holder.firstImage,photos.get(0));
                loadImage(holder.secondImage,photos.get(1));
            } else if (photos.size() == 3){
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.firstImage.setImageResource(R.mipmap.bg_left_drawer);
                holder.secondImage.setImageResource(R.mipmap.bg_left_drawer);
                holder.thirdImage.setImageResource(R.mipmap.bg_left_drawer);


                holder.firstImage.setVisibility(View.VISIBLE);
                holder.secondImage.setVisibility(View.VISIBLE);
                holder.thirdImage.setVisibility(View.VISIBLE);
                // With exactly three photos, the overflow container is shown for the third slot
                // but its count text is hidden.
                holder.threadLayout.setVisibility(View.VISIBLE);
                holder.threadText.setVisibility(View.GONE);

                loadImage(holder.firstImage,photos.get(0));
                loadImage(holder.secondImage,photos.get(1));
                loadImage(holder.thirdImage,photos.get(2));
            } else {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.firstImage.setImageResource(R.mipmap.bg_left_drawer);
                holder.secondImage.setImageResource(R.mipmap.bg_left_drawer);
                holder.thirdImage.setImageResource(R.mipmap.bg_left_drawer);


                holder.firstImage.setVisibility(View.VISIBLE);
                holder.secondImage.setVisibility(View.VISIBLE);
                holder.thirdImage.setVisibility(View.VISIBLE);
                holder.threadLayout.setVisibility(View.VISIBLE);
                holder.threadText.setVisibility(View.VISIBLE);
                // Four or more photos show only the first three, plus a count of the rest; five
                // photos give "+2".
                holder.threadText.setText("+" + (photos.size() - 3));

                loadImage(holder.firstImage,photos.get(0));
                loadImage(holder.secondImage,photos.get(1));
                loadImage(holder.thirdImage,photos.get(2));
            }
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        // The reward view is hidden for every row, so the reward text set earlier is not
        // displayed.
        holder.rewardView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Caches the row's child views, found by id once per inflated layout, so binding does no view
     * lookups.
     */
    class FriendQuestionViewHolder extends RecyclerView.ViewHolder{

        ImageView avatarView;

        TextView nameView;

        TextView timeView;

        LinearLayout itemLayout;

        TextView questionView;

        TextView rewardView;

        TextView overdueView;

        TextView joinCountView;

        TextView remainingView;

        TextView answerView;

        TextView shareView;

        TextView answerButton;

        //重要属性 图片
        LinearLayout imageLayout;

        ImageView firstImage;

        ImageView secondImage;

        ImageView thirdImage;

        /**
         * Shown only for three or more photos; with fewer it is made INVISIBLE so its space is
         * kept.
         */
        RelativeLayout threadLayout;

        //超出三张的图片数量
        TextView threadText;

        //已被采纳的图标
        ImageView adoptedIcon;

        public FriendQuestionViewHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView)itemView.findViewById(R.id.imageView);
            nameView = (TextView)itemView.findViewById(R.id.name);
            timeView = (TextView)itemView.findViewById(R.id.question_time);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            questionView = (TextView)itemView.findViewById(R.id.question);
            rewardView = (TextView)itemView.findViewById(R.id.money);
            overdueView = (TextView)itemView.findViewById(R.id.overdue);
            joinCountView = (TextView)itemView.findViewById(R.id.join);
            remainingView = (TextView)itemView.findViewById(R.id.time);
            answerView = (TextView)itemView.findViewById(R.id.answer);
            shareView = (TextView)itemView.findViewById(R.id.share);
            answerButton = (TextView)itemView.findViewById(R.id.answer_question);

            //重要属性 图片
            imageLayout = (LinearLayout) itemView.findViewById(R.id.image_layout);

            firstImage = (ImageView)itemView.findViewById(R.id.image1);
            secondImage = (ImageView)itemView.findViewById(R.id.image2);
            thirdImage = (ImageView)itemView.findViewById(R.id.image3);
            threadLayout = (RelativeLayout) itemView.findViewById(R.id.thread);
            threadText = (TextView)itemView.findViewById(R.id.thread_text);

            adoptedIcon = (ImageView)itemView.findViewById(R.id.adopt);

        }
    }

    /**
     * Implemented by the host screen to react to a row tap, using the position captured when the
     * row was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Each photo entry is appended to the picture host (setting ylt.image.url), so it must be a
     * path relative to that host. A full URL would be prefixed again.
     */
    private void loadImage(ImageView view,String url){
        // Glide decodes the image to a bitmap, shows the loading drawable in the meantime and
        // centre-crops the result into the view. If the setting is absent, the built-in default
        // host is used.
        Glide.with(context).load(System.getProperty("ylt.image.url", "http://cdn.example/") + url).asBitmap().placeholder(R.mipmap.image_loading).centerCrop().into(view);
    }

    /**
     * Loads the avatar address as given, with no host prefix, and shows the logo until the image
     * arrives. The custom target overrides setResource so the bitmap is drawn as a circle instead
     * of being set directly.
     */
    private void loadAvatar(final ImageView imageView, String url) {
        Glide.with(context).load(url).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // setCircular clips the wrapped bitmap to a circle whose radius is half its
                // shorter side.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
