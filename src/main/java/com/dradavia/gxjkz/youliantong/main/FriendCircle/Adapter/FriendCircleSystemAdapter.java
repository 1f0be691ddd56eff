/*
 * Binds friend-circle posts into RecyclerView rows, with an optional header view at adapter
 * position 0 and an optional footer at the last position. getItemCount adds one slot for each of
 * those and getItemViewType tags them. bindItemView skips them, and shifts the position down by
 * one when a header exists, so that it indexes the post list correctly. Each post row gets its
 * author, relative time, photo grid, like and comment counts, and inline like and comment lists
 * built by renderLikes and renderComments. Taps go to the ItemViewClickListener set through
 * setOnItemViewClick, and under a GridLayoutManager header and footer rows take the full span.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.bean.NineGridTestModel;
import com.dradavia.gxjkz.youliantong.customView.NineGridTestLayout;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendCircleSystemAdapter extends RecyclerView.Adapter {
    /**
     * The three view-type values must stay distinct, because getItemViewType produces them and
     * createItemViewHolder compares against them to pick which view to wrap.
     */
    private int viewTypeNormal = 1000;
    private int viewTypeHeader = 1001;
    private int viewTypeFooter = 1002;
    private ItemViewClickListener itemViewClickListener;
    private View headerView;
    private View footerView;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * the caller makes to that list are what the adapter shows after a notify call.
     */
    private List<NineGridTestModel> items = new ArrayList<>();

    public FriendCircleSystemAdapter(Context context, List<NineGridTestModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever returns ItemViewHolder, including
        // for header and footer rows.
        bindItemView((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows wrap the stored views as they are; post rows inflate
        // item_friend_circle_system with attachToRoot false, since RecyclerView attaches the row
        // itself.
        return viewType == viewTypeFooter ? new ItemViewHolder(footerView) :
                viewType == viewTypeHeader ? new ItemViewHolder(headerView) :
                        new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend_circle_system, parent, false));
    }

    public void bindItemView(ItemViewHolder holder, int position) {
        //1、判断是否是头部或者是尾部
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        // 2、判断是否有头部
        if (hasHeader()) {
            // With a header present, adapter position 1 becomes post index 0, position 2 becomes
            // index 1, and so on.
            position--;
        }
        final CircleOfFriendsBean.InfoBean bean = items.get(position).infoBean;
        List<CircleOfFriendsBean.InfoBean.PhotosBean> photos = bean.getPhotos();

        // Photo URLs are copied out in their original order, so grid index i matches photo i;
        // getPhotos must not return null here.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            String url = photos.get(i).getUrl();
            list.add(url);
        }

        // The current user's own post shows the delete button and hides the report button; anyone
        // else's post shows the reverse. The author id is dereferenced, so it must be non-null.
        if (bean.getAuthor_id().equals(UserPrefs.getInstance().getUserUid())) {
            holder.accusation.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.accusation.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
        }

        // The show-all flag is handed to the grid before the URL list, so the grid has it when the
        // URLs are set.
        holder.nineGridLayout.setIsShowAll(items.get(position).isShowAll);
        holder.nineGridLayout.setUrlList(list);
        // The avatar loads as a bitmap with the logo as placeholder and is center-cropped; the
        // overridden setResource wraps it in a circular drawable so the head image shows as a
        // circle.
        Glide.with(context).load(bean.getPortrait_photo()).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop().into(new BitmapImageViewTarget(holder.head) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.head.setImageDrawable(circularBitmapDrawable);
            }
        });
        // A grid tap passes the tapped index, the tapped URL and the whole URL list on to the
        // listener.
        holder.nineGridLayout.setOnItemClickListener(new NineGridTestLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String imageView, List<String> urlList) {
                itemViewClickListener.onImageClick(position, imageView, urlList);
            }
        });

        // An empty create_at shows "刚刚"; otherwise the timestamp is parsed and formatted relative
        // to now.
        holder.time.setText(TextUtils.isEmpty(bean.getCreate_at()) ? "刚刚" : TimeUtils.formatRelativeTime(TimeUtils.parseTimestamp(bean.getCreate_at())));
        // A cached display name wins. Otherwise the author name is masked to its first character
        // plus "*", so "张三" shows as "张*". An empty name, or one equal to "匿名用户", shows "匿名用户".
        String name = UserNameCache.getDisplayName(bean.getAuthor_id());
        String aa = "";
        if (!TextUtils.isEmpty(bean.getAuthor_name()) && !"匿名用户".equals(bean.getAuthor_name())) {
            aa = bean.getAuthor_name().substring(0, 1) + "*";
        } else {
            aa = "匿名用户";
        }
        holder.name.setText(TextUtils.isEmpty(name) ? aa : name);
        // Counts are list sizes, and a null list reads as "0"; for example, three likes display
        // "3".
        holder.likeCount.setText(bean.getLikes() == null ? "0" : bean.getLikes().size() + "");
        holder.commentCount.setText(bean.getComments() == null ? "0" : bean.getComments().size() + "");
        holder.content.setText(bean.getContent());
        if (UserPrefs.getInstance().getUserUid().equals(bean.getAuthor_id())) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so that a recycled holder always acts on the post
        // now shown, not the one it held before.
        holder.head.setOnClickListener(v -> {
            itemViewClickListener.onHeadClick(bean);
        });
        holder.delete.setOnClickListener(v -> {
            itemViewClickListener.onDeleteClick(bean);
        });
        holder.likeLayout.setOnClickListener(v -> {
            itemViewClickListener.onLikeClick(bean);
        });
        holder.commentLayout.setOnClickListener(v -> {
            itemViewClickListener.onCommentClick(bean);
        });
        // Returning true consumes the long press, so no normal click fires after it.
        holder.content.setOnLongClickListener(v -> {
            itemViewClickListener.onContentLongClick(bean);
            return true;
        });

        // The divider above the like and comment area shows when at least one of the two lists has
        // entries.
        if ((bean.getLikes() != null && !bean.getLikes().isEmpty()) || (bean.getComments() != null && !bean.getComments().isEmpty())) {
            holder.commentListLine.setVisibility(View.VISIBLE);
        } else {
            holder.commentListLine.setVisibility(View.GONE);
        }

        // Comment views are rebuilt on every bind, because renderComments first clears whatever
        // the recycled holder held.
        if (bean.getComments() != null && !bean.getComments().isEmpty()) {
            renderComments(holder.commentsLayout, bean.getComments());
            holder.commentsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.commentsLayout.setVisibility(View.GONE);
        }

        if (bean.getLikes() != null && !bean.getLikes().isEmpty()) {
            holder.likesScrollView.setVisibility(View.VISIBLE);
            renderLikes(holder.likesLayout, bean.getLikes());
        } else {
            holder.likesScrollView.setVisibility(View.GONE);
        }
        // The report button opens a popup. The choice "拉黑" passes the author id to onBlockClick;
        // any other choice passes the post id to onReportClick.
        holder.accusation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.showDelayTimePop(holder.accusation, context,s -> {
                    if (s.equals("拉黑")){
                        itemViewClickListener.onBlockClick(bean.getAuthor_id());
                    } else {
                        itemViewClickListener.onReportClick(bean.get_id());
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the posts plus one for each extra view, so 5 posts with both header and
        // footer give 7 rows.
        int itemSize = items == null ? 0 : items.size();
        if (footerView != null) {
            itemSize += 1;
        }
        if (headerView != null) {
            itemSize += 1;
        }

        return itemSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is tested first, so with no posts and both extra views, position 0 is the header
        // and position 1 is the footer.
        return isHeaderPosition(position) ? viewTypeHeader :
                isFooterPosition(position) ? viewTypeFooter :
                        viewTypeNormal;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // A RecyclerView is stored only when none is stored yet, so a later attach keeps the
            // first one.
            if (this.recyclerView == null && this.recyclerView!=recyclerView){
                this.recyclerView = recyclerView;
            }
            // Any exception while setting up the span lookup is printed and swallowed, so
            // attaching never fails.
            updateSpanSizeLookup();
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

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    private boolean isFooterPosition(int position) {
        // The footer position follows getItemCount, so it is always the final adapter position,
        // whatever the post count.
        return hasFooter() && position == getItemCount() - 1;
    }

    /**
     * Only one header is allowed, and a second call throws. The header is forced to full width and
     * wrap-content height, and the span lookup is set before notifyItemInserted(0) so the new row
     * lays out across the full grid width.
     */
    public void addHeaderView(View headerView) {
        if (hasHeader()) {
            throw new IllegalStateException("hearview has already exists!");
        }

        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.headerView = headerView;
        updateSpanSizeLookup();
        notifyItemInserted(0);
    }

    // Header and footer rows span the full width of a grid
    private void updateSpanSizeLookup() {
        // Nothing happens until a RecyclerView is stored, and only grid layouts get a lookup.
        if (recyclerView != null) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).getSpanSizeLookup();
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With a span count of 3, header and footer each take 3 spans and every
                        // post row takes 1.
                        return isHeaderPosition(position) ? ((GridLayoutManager) layoutManager).getSpanCount() :
                                isFooterPosition(position) ? ((GridLayoutManager) layoutManager).getSpanCount() :
                                        1;
                    }
                });
            }
        }
    }

    /**
     * Callbacks receive the tapped post itself, except that images pass index and URLs, report
     * passes the post id and block passes the author id.
     */
    public interface ItemViewClickListener {
        void onImageClick(int pos, String imageView, List<String> urlList);

        void onHeadClick(CircleOfFriendsBean.InfoBean bean);

        void onReportClick(String id);

        void onDeleteClick(CircleOfFriendsBean.InfoBean bean);

        void onBlockClick(String userId);

        void onLikeClick(CircleOfFriendsBean.InfoBean bean);

        void onCommentClick(CircleOfFriendsBean.InfoBean bean);

        void onContentLongClick(CircleOfFriendsBean.InfoBean bean);
    }

    public void setOnItemViewClick(ItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * Views are looked up once per holder. Header and footer views may lack these ids, in which
     * case findViewById leaves the fields null; binding skips those rows, so the fields are never
     * used.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name;
        ImageView attention;
        NineGridTestLayout nineGridLayout;
        TextView time;
        TextView likeCount;
        TextView commentCount;
        TextView content;
        LinearLayout commentLayout;
        LinearLayout likeLayout;
        ImageView delete;
        RecyclerView commentRecycler;
        View commentListLine;
        LinearLayout likesLayout;
        LinearLayout commentsLayout;
        HorizontalScrollView likesScrollView;
        TextView accusation;



        public ItemViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            attention = itemView.findViewById(R.id.attention);
            nineGridLayout = itemView.findViewById(R.id.layout_nine_grid);
            time = itemView.findViewById(R.id.time);
            likeCount = itemView.findViewById(R.id.zan);
            commentCount = itemView.findViewById(R.id.comment);
            content = itemView.findViewById(R.id.content);
            commentLayout = itemView.findViewById(R.id.layout_comment);
            likeLayout = itemView.findViewById(R.id.layout_zan);
            delete = itemView.findViewById(R.id.delete);
            commentRecycler = itemView.findViewById(R.id.comment_recycler);
            commentListLine = itemView.findViewById(R.id.comment_list_line);
            likesLayout = itemView.findViewById(R.id.add_layout);
            commentsLayout = itemView.findViewById(R.id.add_comment_layout);
            likesScrollView = itemView.findViewById(R.id.add_layout_scroll_view);
            accusation = itemView.findViewById(R.id.accusation);

        }
    }

    /**
     * Clears the recycled container, then adds one add_likes view per like in list order. Each
     * name is a cached display name or a masked like name, resolved by the same rules as the
     * author name.
     */
    private void renderLikes(LinearLayout linearLayout, List<CircleOfFriendsBean.InfoBean.LikesBean> likes) {
        linearLayout.removeAllViews();
        for (int i = 0; i < likes.size(); i++) {
            // Inflating with a null parent means the layout's root layout params are not applied;
            // addView then gives the view the container's default params.
            View view = LayoutInflater.from(context).inflate(R.layout.add_likes, null);
            TextView textView = view.findViewById(R.id.name);
            TextView dian = view.findViewById(R.id.dian);
            ImageView hongxin = view.findViewById(R.id.hongxin);
            // The heart icon shows only on the first entry, so it leads the row once.
            if (likes.size() < 1 || i != 0) {
                hongxin.setVisibility(View.GONE);
            } else {
                hongxin.setVisibility(View.VISIBLE);
            }
            String name = UserNameCache.getDisplayName(likes.get(i).getCuid());
            String aa = "";
            if (!TextUtils.isEmpty(likes.get(i).getLike_name()) && !"匿名用户".equals(likes.get(i).getLike_name())) {
                aa = likes.get(i).getLike_name().substring(0, 1) + "*";
            } else {
                aa = "匿名用户";
            }
            // Every name but the last gets a "、" separator, so likes from A, B and C read "A、",
            // "B、", "C"; a single like shows the bare name.
            if (likes.size() > 1) {
                textView.setText((TextUtils.isEmpty(name) ? aa : name) + "、");
                if (i == likes.size() - 1) {
                    textView.setText((TextUtils.isEmpty(name) ? aa : name));
                    // Past ten likes the last entry adds a total, so 12 likes append "等12个人觉得很赞";
                    // at ten or fewer the extra text is hidden.
                    if (likes.size() > 10) {
                        dian.setText("等" + likes.size() + "个人觉得很赞");
                        dian.setVisibility(View.VISIBLE);
                    } else {
                        dian.setVisibility(View.GONE);
                    }
                }
            } else {
                textView.setText((TextUtils.isEmpty(name) ? aa : name));
            }
            // Only names with a non-empty user id become tappable. A tap opens the user page with
            // the id under the key "cid".
            if (!TextUtils.isEmpty(likes.get(i).getCuid())) {
                String id = likes.get(i).getCuid();
                textView.setOnClickListener(v -> {
                    Map<String, String> mmp = new HashMap<>();
                    mmp.put("cid", id);
                    ToActivityUtil.toActivity(context, FindUserMessageActivity.class, mmp);
                });
            }
            linearLayout.addView(view);
        }
    }

    /**
     * Clears the recycled container, then adds one item_comment_list view per comment. Each view
     * shows the commenter's name, resolved by the same masking rules, and the comment text, with
     * an empty comment shown as blank. Names with a user id open that user's page when tapped.
     */
    private void renderComments(LinearLayout linearLayout, List<CircleOfFriendsBean.InfoBean.CommentsBean> comments) {
        linearLayout.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
            TextView textView = view.findViewById(R.id.name);
            TextView textView1 = view.findViewById(R.id.content);
            String name = UserNameCache.getDisplayName(comments.get(i).getCuid());
            String aa = "";
            if (!TextUtils.isEmpty(comments.get(i).getComment_name()) && !"匿名用户".equals(comments.get(i).getComment_name())) {
                aa = comments.get(i).getComment_name().substring(0, 1) + "*";
            } else {
                aa = "匿名用户";
            }
            textView.setText(TextUtils.isEmpty(name) ? aa : name);
            textView1.setText(TextUtils.isEmpty(comments.get(i).getComment()) ? "" : comments.get(i).getComment());
            if (!TextUtils.isEmpty(comments.get(i).getCuid())) {
                String id = comments.get(i).getCuid();
                textView.setOnClickListener(v -> {
                    Map<String, String> mmp = new HashMap<>();
                    mmp.put("cid", id);
                    ToActivityUtil.toActivity(context, FindUserMessageActivity.class, mmp);
                });
            }
            linearLayout.addView(view);
        }
    }
}
