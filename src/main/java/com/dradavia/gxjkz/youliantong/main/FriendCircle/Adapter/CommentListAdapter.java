/*
 * Shows a list of comments, each row a commenter name and the comment text, read from a list of
 * CommentsBean that the constructor stores. RecyclerView calls onCreateViewHolder, which inflates
 * item_comment_list through the stored context, then onBindViewHolder, which fills the row and
 * makes the name open the commenter's user page when the comment has a cuid.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;


    private List<CircleOfFriendsBean.InfoBean.CommentsBean> comments = new ArrayList<>();

    public CommentListAdapter() {
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it reach this adapter once the
     * caller notifies it; getItemCount reads its size directly.
     */
    public CommentListAdapter(Context context, List<CircleOfFriendsBean.InfoBean.CommentsBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder productViewHolder =
                new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_list, parent, false));

        return productViewHolder;
    }

    public void bindComment(ViewHolder holder, int position) {
        final CircleOfFriendsBean.InfoBean.CommentsBean comment = comments.get(position);
        holder.nameView.setText(comment.getComment_name());
        holder.contentView.setText(comment.getComment());
        // Rows are recycled, so the enabled state is set in both branches; a disabled name view
        // does not deliver clicks, which keeps a comment with an empty or null cuid from opening a
        // user page.
        if (!TextUtils.isEmpty(comment.getCuid())){
            holder.nameView.setEnabled(true);
        }else {
            holder.nameView.setEnabled(false);
        }
        // The cuid is read when the name is clicked and handed to ToActivityUtil under the key
        // cid, together with FindUserMessageActivity as the target.
        holder.nameView.setOnClickListener(view -> {
            String cuid = comment.getCuid();
            Map<String,String> map = new HashMap<String, String>();
            map.put("cid",cuid);
            ToActivityUtil.toActivity(context, FindUserMessageActivity.class,map);
        });
    }


    public int getItemCount() {
        return comments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView,contentView;

        public ViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.name);
            contentView = (TextView) v.findViewById(R.id.content);
        }
    }

}
