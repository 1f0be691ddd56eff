/*
 * Feeds a RecyclerView with friend-circle posts from contacts, inflating
 * item_friend_circle_contacts for each NineGridTestModel, which holds a post bean and a show-all
 * flag. An optional header comes before the posts and an optional footer after them. getItemCount
 * and getItemViewType include those rows, onCreateViewHolder wraps the stored header or footer
 * view, and bindFeedItem ignores them and subtracts the header from the position before it indexes
 * the models. Per post it loads a round avatar, fills the image grid, counts and text, and sends
 * avatar, like and comment taps to the listener given to setOnItemViewClick; in a grid layout,
 * header and footer take a full row.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.bean.NineGridTestModel;
import com.dradavia.gxjkz.youliantong.customView.NineGridTestLayout;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;

import java.util.ArrayList;
import java.util.List;

public class  FriendCircleContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The fixed type values 1000, 1001 and 1002 tie getItemViewType to the branches in
     * createItemViewHolder.
     */
    private int itemViewType = 1000;
    private int headerViewType = 1001;
    private int footerViewType = 1002;
    private Context context;
    private View footerView;
    private OnItemViewClickListener itemViewClickListener;
    private View headerView;
    private RecyclerView recyclerView;

    private List<NineGridTestModel> models = new ArrayList<>();

    List<String> urls = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeedItem((FeedViewHolder) holder, position);
    }

    public FriendCircleContactsAdapter(Context context, List<NineGridTestModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The stored header or footer view becomes the holder's item view; its view fields are never
     * read, because bindFeedItem returns early at those positions.
     */
    public FeedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType==footerViewType){
            return  new FeedViewHolder(footerView);
        }
        if (viewType==headerViewType){
            return  new FeedViewHolder(headerView);
        }
        FeedViewHolder productViewHolder =
                new FeedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend_circle_contacts, parent, false));

        return productViewHolder;
    }

    public void bindFeedItem(FeedViewHolder holder, int position) {

        if (isHeaderPosition(position)||isFooterPosition(position)){
            return;
        }
        // The header occupies adapter position 0, so with a header position 2 maps to models index
        // 1; without one the two match.
        if (hasHeader()){
            position--;
        }

        final CircleOfFriendsBean.InfoBean infoBean = models.get(position).infoBean;

        List<CircleOfFriendsBean.InfoBean.PhotosBean> photos = infoBean.getPhotos();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            urls.add(photos.get(i).getUrl());
        }

        // The show-all state is taken from the model on every bind, so recycling a holder carries
        // no state from another post.
        holder.imageGrid.setIsShowAll(models.get(position).isShowAll);
        holder.imageGrid.setUrlList(urls);

        // load the avatar as a circular bitmap
        Glide.with(context).load(infoBean.getPortrait_photo()).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new BitmapImageViewTarget(holder.headImage) {
            // Instead of placing the bitmap as it is, the target wraps the centre-cropped result
            // in a circular drawable and sets that on the head image.
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.headImage.setImageDrawable(circularBitmapDrawable);
            }
        });

        holder.imageGrid.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String img, List<String> imgList) {
                // This position is the tapped image's index within the grid, sent as a String; the
                // url list is cast to ArrayList, so the grid has to supply one.
                Intent intent = new Intent(context, LookBigPictureActivity.class);
                intent.putExtra("position", position + "");
                intent.putExtra("url", img);
                intent.putStringArrayListExtra("urlList", (ArrayList<String>) imgList);
                context.startActivity(intent);
            }
        });

        holder.timeText.setText(TextUtils.isEmpty(infoBean.getCreate_at()) ? "刚刚" : infoBean.getCreate_at());
        holder.nameText.setText(infoBean.getAuthor_name());
        // A null list shows 0 and any other list shows its size, so two comments show 2.
        holder.likeText.setText(infoBean.getLikes()==null?"0" : infoBean.getLikes().size() + "");
        holder.commentText.setText(infoBean.getComments()==null?"0" : infoBean.getComments().size() + "");
        holder.contentText.setText(infoBean.getContent());


        // The bean is captured per bind, so a tap reports the post this holder currently shows;
        // setOnItemViewClick must have been called first.
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemViewClickListener.onHeadClick(infoBean);
            }
        });

        holder.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemViewClickListener.onLikeClick(infoBean);
            }
        });

        holder.commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemViewClickListener.onCommentClick(infoBean);
            }
        });
    }

    /**
     * Example: 4 models with a header only give 5 items; add a footer and it is 6. A null model
     * list counts as 0.
     */
    public int getItemCount() {
        int count = models == null ? 0 : models.size();
        if (footerView != null) {
            count++;
        }
        return headerView != null ? ++count : count;
    }
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViewType;
        }

        if (isFooterPosition(position)) {
            return footerViewType;
        }

        return itemViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        try {
            // The field is assigned only while it is still null, so the adapter keeps the first
            // RecyclerView it is attached to.
            if (recyclerView == null && recyclerView != rv) {
                recyclerView = rv;
            }

            configureSpanSizeLookup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasHeader() {
        return headerView != null;
    }
    public boolean hasFooter() {
        return footerView != null;
    }
    private boolean isHeaderPosition(int pos) {
        return hasHeader() && pos == 0;
    }

    /**
     * Uses the current item count, so with 4 models, a header and a footer the footer sits at
     * position 5.
     */
    private boolean isFooterPosition(int pos) {
        return hasFooter() && pos == getItemCount() - 1;
    }

    /**
     * A second header throws IllegalStateException. The header gets full-width layout params, the
     * span lookup is rebuilt so it takes a full grid row, and notifyItemInserted(0) shifts every
     * existing row down by one.
     */
    public void addHeaderView(View headerView) {
        if (hasHeader()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.headerView = headerView;
            configureSpanSizeLookup();
            notifyItemInserted(0);
        }
    }

    /**
     * Runs only once a RecyclerView is stored and its layout manager is a grid. The lookup gives
     * header and footer getSpanCount() spans and each post one span, so with 2 spans posts pair up
     * under a full-width header; since isFooterPosition reads the count at query time, the lookup
     * follows later changes.
     */
    private void configureSpanSizeLookup() {
        if (recyclerView != null) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager)layoutManager).getSpanSizeLookup();

                // header and footer span the whole row
                ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeaderPosition(position) || isFooterPosition(position) ? ((GridLayoutManager)layoutManager).getSpanCount() : 1;
                    }
                });
            }
        }
    }

    class FeedViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, timeText, likeText, commentText,contentText;
        ImageView headImage,attentionImage;
        NineGridTestLayout imageGrid;

        public FeedViewHolder(View v) {
            super(v);
            headImage = (ImageView) v.findViewById(R.id.head);
            nameText = (TextView) v.findViewById(R.id.name);
            attentionImage = (ImageView) v.findViewById(R.id.attention);
            imageGrid = (NineGridTestLayout) v.findViewById(R.id.layout_nine_grid);
            timeText = (TextView) v.findViewById(R.id.time);
            likeText = (TextView) v.findViewById(R.id.zan);
            commentText = (TextView) v.findViewById(R.id.comment);
            contentText = (TextView) v.findViewById(R.id.content);
        }
    }

    public void setOnItemViewClick(OnItemViewClickListener itemViewClick) {
        this.itemViewClickListener = itemViewClick;
    }

    /**
     * Each callback receives the post bean of the row whose avatar, like or comment view was
     * tapped.
     */
    public interface OnItemViewClickListener {
        void onHeadClick(CircleOfFriendsBean.InfoBean feed);

        void onLikeClick(CircleOfFriendsBean.InfoBean feed);

        void onCommentClick(CircleOfFriendsBean.InfoBean feed);
    }
}
