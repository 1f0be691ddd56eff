/*
 * Binds the user's own questions to RecyclerView rows, using the same view ids as the
 * received-question list but different rules. bindItem shows the title and author name unchanged
 * and counts answers together with their nested replies. It disables sharing once anyone has
 * answered, and shows either a countdown with a reply button or an ended state with an adopted
 * marker. It also lays out up to three thumbnails. Taps on the row and on the share view go to an
 * OnMyQuestionClickListener, which receives the question's id. loadImage prefixes thumbnail paths
 * with the configured picture host, while loadAvatar uses the address unchanged and draws it as a
 * circle.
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
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问题 Adapter
 */
public class MyQuestionAdapter extends RecyclerView.Adapter{

    /**
     * Used to inflate rows, read colours and start each Glide load.
     */
    private Context context;

    /**
     * The constructor replaces this with the caller's list, held by reference rather than copied.
     * Changes to that list need a notify call before rows update, and the list must not be null.
     */
    private List<QuestionAboutMeBean.InfoBean> questions = new ArrayList<>();

    /**
     * Read when the row or the share view is clicked. It must be set before either is tapped, or
     * the call throws a NullPointerException.
     */
    private OnMyQuestionClickListener itemClickListener;

    public MyQuestionAdapter(Context context, List<QuestionAboutMeBean.InfoBean> questions){
        this.context = context;
        this.questions = questions;
    }

    public void setOnItemClickListener(OnMyQuestionClickListener clickListener){
        itemClickListener = clickListener;
    }

    @Override
    public MyQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent applies its layout params; false leaves attaching to RecyclerView.
        View mViewHolder = LayoutInflater.from(context).inflate(R.layout.item_my_question,parent,false);
        MyQuestionViewHolder holder = new MyQuestionViewHolder(mViewHolder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MyQuestionViewHolder.
        bindItem((MyQuestionViewHolder)holder,position);
    }

    /**
     * Resets every record-dependent child of a possibly recycled row from questions.get(position).
     * Each visibility and enabled state is set on every branch, so nothing carries over from a
     * previously bound record.
     */
    public void bindItem(final MyQuestionViewHolder holder, final int position){

        final QuestionAboutMeBean.InfoBean bean =  questions.get(position);

        // Stays 0 when there are no answers. The share rule below reads it after the counting
        // branch.
        int commentCount = 0;

        String title = bean.getTitle();

        final List<String> photos = bean.getPhotos();

        // The title is shown as is, with no fallback for an empty or null value.
        holder.questionView.setText(title);

        //答案
        List<QuestionAboutMeBean.InfoBean.AnswerBeanX> answerBeanX = bean.getAnswer();

        // Top-level answers plus each answer's nested replies. For example, three answers, one of
        // them with two replies, give 3 + 2 = 5. A null or empty list shows 0.
        if (answerBeanX != null && !answerBeanX.isEmpty()){

            commentCount = answerBeanX.size();

            for (int k=0;k<answerBeanX.size();k++){
                List<QuestionAboutMeBean.InfoBean.AnswerBeanX.AnswerBean> answerBeen = answerBeanX.get(k).getAnswer();
                if (answerBeen != null && !answerBeen.isEmpty()){
                    commentCount += answerBeen.size();
                }
            }

            holder.joinCountView.setText(commentCount +"");
        } else {
            holder.joinCountView.setText(0 + "");
        }

        // Sharing is allowed only while nobody has answered. Any count above 0 disables the share
        // view and greys its text, and a disabled view does not pass taps to its click listener.
        if (commentCount > 0){
            holder.shareView.setEnabled(false);
            holder.shareView.setTextColor(context.getResources().getColor(R.color.color_cccccc));
        } else {
            holder.shareView.setEnabled(true);
            holder.shareView.setTextColor(context.getResources().getColor(R.color.color_friend_name));
        }

        holder.rewardView.setText(bean.getReward());

        // The author's own name is shown unmasked, with no display-name cache lookup.
        String userName = bean.getAuthor_name();
        holder.nameView.setText(userName);

        // A null creation time becomes an empty string before parsing, so the parser never
        // receives null here.
        String time = bean.getCreate_at();
        if (TextUtils.isEmpty(time)) time = "";
        long timeMillis = TimeUtils.parseTimestamp(time);
        String timeText = TimeUtils.formatMonthDayTime(timeMillis);

        holder.timeView.setText(timeText);

        loadAvatar(holder.avatarView,bean.getPortrait_photo());

        String closeTime = bean.getClose_at();
        long timeEnd = TimeUtils.parseTimestamp(closeTime);
        long current = TimeUtils.getCurrentTimeMillis();

        // Unlike the received list, any non-zero adoption value ends the question, not only 1. An
        // adoption of 1 shows the adopted label and icon; other ended cases show the expired
        // label. The countdown and the reply button are removed with GONE.
        if (timeEnd == 0 || current == 0 || timeEnd <= current || bean.getAdoption() != 0){
            if (bean.getAdoption() == 1){
                holder.overdueView.setText("已采纳");
                holder.adoptedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.overdueView.setText("已到期");
                holder.adoptedIcon.setVisibility(View.GONE);
            }
            holder.overdueView.setTextColor(context.getResources().getColor(R.color.color_7F7F7F));
            holder.remainingView.setVisibility(View.GONE);
            holder.answerButton.setVisibility(View.GONE);
        } else {
            holder.overdueView.setText("未到期");
            holder.overdueView.setTextColor(context.getResources().getColor(R.color.color_ff8300));
            holder.remainingView.setVisibility(View.VISIBLE);

            // The countdown is the difference of the two parsed values, passed as a decimal
            // string. Close 10,000,000 and current 6,400,000 give "3600000". A null styled span
            // falls back to the plain formatter.
            long remainTime = timeEnd - current;
            CharSequence remainingTime = TimeUtils.buildRemainingTimeSpan(context, remainTime + "");
            if (remainingTime == null) {
                remainingTime = TimeUtils.formatRemainingTime(remainTime + "");
            }
            holder.remainingView.setText(remainingTime);

            holder.answerButton.setVisibility(View.VISIBLE);

            holder.adoptedIcon.setVisibility(View.GONE);
        }

        // The status text is hidden for every row after being set, so only the adopted icon, the
        // countdown and the reply button show the state.
        holder.overdueView.setVisibility(View.GONE);

        //图片的选择
        if (photos != null){
            // Each photo count sets the visibility of the container and of every slot it uses,
            // because the holder may still show another record's photos. Each used slot is reset
            // to a fixed drawable before loading.
            if (photos.size() == 0){
                holder.imageLayout.setVisibility(View.GONE);
            } else if (photos.size() == 1){
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.firstImage.setImageResource(R.mipmap.bg_left_drawer);
                holder.firstImage.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the empty slots' space, so a single thumbnail keeps its size and
                // position.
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
                holder.threadLayout.setVisibility(View.VISIBLE);
                // With exactly three photos, the overflow container is shown but its count text is
                // hidden.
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

                // Only the first three photos are loaded, and the rest are shown as a count; seven
                // photos give "+4".
                holder.threadText.setText("+" + (photos.size() - 3));
                loadImage(holder.firstImage,photos.get(0));
                loadImage(holder.secondImage,photos.get(1));
                loadImage(holder.thirdImage,photos.get(2));
            }
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }



        // A row tap sends only the question id to onAnswerClick. The id is read from the record
        // captured at bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              itemClickListener.onAnswerClick(bean.get_id());
            }
        });

        // Share passes both the bind-time position and the id. It is reached only while the share
        // view is enabled, that is, when the question has no answers.
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onShareClick(position,bean.get_id());
            }
        });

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
    class MyQuestionViewHolder extends RecyclerView.ViewHolder{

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


        public MyQuestionViewHolder(View itemView) {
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
     * Photo entries are appended to the picture host (setting ylt.image.url) and must be relative
     * paths.
     */
    public void loadImage(ImageView view,String url){
        // Glide decodes the image to a bitmap, shows the loading drawable meanwhile and
        // centre-crops the result into the view. If the setting is absent, the built-in default
        // host is used.
        Glide.with(context).load(System.getProperty("ylt.image.url", "http://cdn.example/") + url).asBitmap().placeholder(R.mipmap.image_loading).centerCrop().into(view);
    }

    /**
     * Loads the avatar address as given, with no host prefix, and shows the logo until it arrives.
     * setResource is overridden so the bitmap is drawn as a circle.
     */
    public void loadAvatar(final ImageView imageView, String url) {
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


    /**
     * Implemented by the host screen. key is the record's get_id value; onShareClick also receives
     * the position captured when the row was bound.
     */
    public interface OnMyQuestionClickListener{
        void onShareClick(int position,String key);
        void onAnswerClick(String key);
    }
}
