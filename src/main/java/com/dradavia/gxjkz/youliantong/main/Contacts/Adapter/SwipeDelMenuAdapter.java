/*
 * Shows contacts in a RecyclerView whose rows are swipe-menu layouts, paired with an IndexBar for
 * letter navigation. Each bind sets the registration and hobby visibility, a heart icon chosen by
 * attention level, the name and address, and a circular avatar from Glide. Tapping a row opens
 * EditAttentionActivity with the bean under "ContactInfo". The delete button removes the contact
 * from the shared list, re-feeds the IndexBar, refreshes the rows and closes the swipe menu. The
 * list is held by reference and changed in place, so the caller's list shrinks as well.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.ContactsBean;
import com.dradavia.gxjkz.youliantong.customView.Index.IndexBar;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.EditAttentionActivity;

import java.util.List;

public class SwipeDelMenuAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller and handed to the IndexBar, so removals here are seen by both.
     */
    private List<ContactsBean> contacts;
    private Context context;
    /**
     * The overlay text, index bar and layout manager are kept only to rebuild the index after a
     * delete.
     */
    private TextView overlayText;
    private IndexBar indexBar;
    private LinearLayoutManager layoutManager;

    public SwipeDelMenuAdapter(Context context, List<ContactsBean> contacts, TextView overlayText, IndexBar indexBar, LinearLayoutManager layoutManager) {
        this.context = context;
        this.contacts = contacts;
        this.overlayText = overlayText;
        this.indexBar = indexBar;
        this.layoutManager = layoutManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contacts2, parent, false));
    }

    public void bindItemView(final ViewHolder holder, final int position) {
        //设置注册状态
        ContactsBean bean = contacts.get(position);
        // Active contacts show hobbies and hide the registration label, and everyone else gets the
        // reverse; both views are set each time because rows are recycled.
        if (contacts.get(position).getActive() == 1) {
            holder.registerText.setVisibility(View.GONE);
            holder.hobbyText.setVisibility(View.VISIBLE);

        } else {
            holder.registerText.setVisibility(View.VISIBLE);
            holder.hobbyText.setVisibility(View.GONE);
        }

        //设置爱心显示状态
        String level = "" + contacts.get(position).getAttention();
        // String concatenation turns any value into text. "1" to "5" pick their own heart images,
        // while "0" and any other text get the same fallback image.
        if (!TextUtils.isEmpty(level)) {
            if ("0".equals(level)) {
                holder.favoriteIcon.setBackgroundResource(R.mipmap.weizhuce);
            } else if ("1".equals(level)) {
                holder.favoriteIcon.setBackgroundResource(R.mipmap.hongixin1);
            } else if ("2".equals(level)) {
                holder.favoriteIcon.setBackgroundResource(R.mipmap.hongxin2);
            } else if ("3".equals(level)) {
                holder.favoriteIcon.setBackgroundResource(R.mipmap.hongxin3);
            } else if ("4".equals(level)) {
                holder.favoriteIcon.setBackgroundResource(R.mipmap.hongxin4);
            } else if ("5".equals(level)) {
                holder.favoriteIcon.setBackgroundResource(R.mipmap.hongxin5);
            } else {
                holder.favoriteIcon.setBackgroundResource(R.mipmap.weizhuce);
            }
        } else {
            holder.favoriteIcon.setBackgroundResource(R.mipmap.weizhuce);
        }

        //设置其它内容
        holder.nameText.setText(bean.getName());
        // These casts require getAddr and getHobbies to return a String or null; any other type
        // throws ClassCastException.
        holder.addressText.setText((String) bean.getAddr());
        holder.hobbyText.setText((String) bean.getHobbies());
        // A fixed image host prefix plus the photo name; a null photo becomes the literal text
        // "null" in the URL.
        String headIcon = "http://images.example/" + bean.getPhoto();

        Glide.with(context)
                .load(headIcon)
                .asBitmap()
                .placeholder(R.mipmap.icon_logo_gray)
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.avatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // putExtra with a bean requires ContactsBean to be Serializable or Parcelable; the
        // activity receives a copy, not this object.
        holder.itemLayout.setOnClickListener(view -> {//点击进入详情
            Intent intent = new Intent();
            intent.setClass(context, EditAttentionActivity.class);
            intent.putExtra("ContactInfo", bean);
            context.startActivity(intent);
        });

        holder.deleteButton.setOnClickListener(view -> {
            // Uses the holder's current adapter position rather than the captured position,
            // because earlier deletions shift rows. For example, after deleting row 0, the item
            // bound at 2 is really at 1.
            int id = holder.getAdapterPosition();
            contacts.remove(id);
            // The index bar is given the shrunken list again so its letters match the remaining
            // rows.
            indexBar.setOverlayText(overlayText).setRealIndex(false).setLayoutManager(layoutManager).setSourceData(contacts).invalidate();
            // A full refresh rebinds every row, which also renews the captured positions and click
            // handlers.
            notifyDataSetChanged();
            ((SwipeMenuLayout) holder.itemView).quickClose();
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView avatar;
        TextView nameText;
        ImageView favoriteIcon;
        TextView addressText;
        TextView hobbyText;
        TextView registerText;
        Button deleteButton;

        /**
         * Looks up each row view once; the ids must exist in item_contacts2, and the root must be
         * a SwipeMenuLayout for the delete handler's cast.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout);
            avatar = (ImageView) itemView.findViewById(R.id.image);
            nameText = (TextView) itemView.findViewById(R.id.name);
            favoriteIcon = (ImageView) itemView.findViewById(R.id.findhongxin);
            addressText = (TextView) itemView.findViewById(R.id.address);
            hobbyText = (TextView) itemView.findViewById(R.id.hobby);
            registerText = (TextView) itemView.findViewById(R.id.register);
            deleteButton = (Button) itemView.findViewById(R.id.btnDel);
        }
    }
}
