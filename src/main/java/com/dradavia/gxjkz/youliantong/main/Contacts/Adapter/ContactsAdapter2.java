/*
 * Binds ContactInfo entries to RecyclerView rows inflated from item_contacts, in the same way as
 * ContactsAdapter, but it has no method to swap the list after construction. The list given to the
 * constructor is held by reference, so any change the caller makes to it is read at the next bind.
 * Each row gets register or hobby text by the active flag, a badge picked from the hongxin value,
 * and a letter header when it is the first row with its sort letter. It also gets a circular Glide
 * portrait and a click that opens EditAttentionActivity.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Adapter;

import android.content.Context;
import android.content.Intent;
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.ContactInfo;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.EditAttentionActivity;

import java.util.List;

public class ContactsAdapter2 extends RecyclerView.Adapter<ContactsAdapter2.ViewHolder> implements SectionIndexer{
    private List<ContactInfo> contacts;
    private Context context;


    /**
     * A private static flag shared by all instances; false selects the branch that sets address,
     * hobby and portrait.
     */
    private static boolean showPinyin = false;

    public ContactsAdapter2(Context context, List<ContactInfo> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        fillViewHolder(holder,position);
    }



    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public Object[] getSections() {
        // Supplies no section objects; callers work with the char-code sections of the two methods
        // below.
        return null;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Walks the rows from index 0 and stops at the first match. It returns -1 when no row
        // starts with the given code, for example code 90 ('Z') in a list with no Z entries.
        int position = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (sectionIndex == getSectionForPosition(i)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 根据列表的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // charAt(0) needs a non-empty sort letters string. Its char value, for example 65 for 'A',
        // is the section number.
        return contacts.get(position).getSortLetters().charAt(0);
    }

      /*
    *====================
    *       填充布局
    *====================
    */public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row its layout params and leaves
        // attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);

        ViewHolder viewHolder=new ViewHolder(view);


        return viewHolder;
    }

    /*
    *====================
    *       填充控件
    *====================
    */
    public void fillViewHolder(final ViewHolder holder, int position) {
        final ContactInfo contactInfo  = contacts.get(position);

        // getActive()==1 hides the register text and shows the hobby; any other value does the
        // reverse.
        if (contacts.get(position).getActive()==1){
            holder.registerText.setVisibility(View.GONE);
            holder.hobbyText.setVisibility(View.VISIBLE);
        }else {
            holder.registerText.setVisibility(View.VISIBLE);
            holder.hobbyText.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and "" alike, so both take the default weizhuce1 badge, as
        // do "0" and unrecognised values.
        if (!TextUtils.isEmpty(contacts.get(position).getHongxin())){
            String hongxin=contacts.get(position).getHongxin();
            if ("0".equals(hongxin)){
                holder.hongxinIcon.setBackgroundResource(R.mipmap.weizhuce1);
            }else if ("1".equals(hongxin)){
                holder.hongxinIcon.setBackgroundResource(R.mipmap.hongixin1);
            }else if ("2".equals(hongxin)){
                holder.hongxinIcon.setBackgroundResource(R.mipmap.hongxin2);
            }else if ("3".equals(hongxin)){
                holder.hongxinIcon.setBackgroundResource(R.mipmap.hongxin3);
            }else if ("4".equals(hongxin)){
                holder.hongxinIcon.setBackgroundResource(R.mipmap.hongxin4);
            }else if ("5".equals(hongxin)){
                holder.hongxinIcon.setBackgroundResource(R.mipmap.hongxin5);
            }else {
                holder.hongxinIcon.setBackgroundResource(R.mipmap.weizhuce1);
            }
        }else {
            holder.hongxinIcon.setBackgroundResource(R.mipmap.weizhuce1);
        }


        int section = getSectionForPosition(position);

        /*
        *如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        */
        if (position == getPositionForSection(section)) {
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setText(String.valueOf(contactInfo.getSortLetters().charAt(0)));
        } else {
            holder.catalogText.setVisibility(View.GONE);
        }

        // Rebound on each bind and captures this bind's contactInfo, so a recycled row opens the
        // right contact.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context,EditAttentionActivity.class);
                intent.putExtra("ContactInfo",contactInfo);
                context.startActivity(intent);
            }
        });

        // When showPinyin is true, only the name is rewritten, and address, hobby and photo stay
        // as a recycled holder last had them.
        if (showPinyin){
            holder.nameText.setText(contactInfo.getRawName() + " -> " + contactInfo.getPinyinName());
        }else{
            holder.nameText.setText(contactInfo.getRawName()) ;
            holder.addressText.setText(contactInfo.getDizhi());
            holder.hobbyText.setText(contactInfo.getXingqu());
            // The image is requested as a bitmap and center-cropped, with icon_logo_gray as the
            // placeholder while it loads.
            Glide.with(context)
                    .load("http://cdn.example/" + contactInfo.getPortrait_photo())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_logo_gray)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(holder.photo) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.photo.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * Holds the row's child views, which are found once for each inflation.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView photo;
        TextView nameText;
        TextView catalogText;
        ImageView hongxinIcon;
        TextView addressText;
        TextView hobbyText;
        TextView registerText;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            catalogText = (TextView) itemView.findViewById(R.id.catalog);
            photo = (ImageView) itemView.findViewById(R.id.image);
            nameText = (TextView) itemView.findViewById(R.id.name);
            hongxinIcon = (ImageView) itemView.findViewById(R.id.findhongxin);
            addressText = (TextView) itemView.findViewById(R.id.address);
            hobbyText = (TextView) itemView.findViewById(R.id.hobby);
            registerText = (TextView) itemView.findViewById(R.id.register);
        }
    }
}
