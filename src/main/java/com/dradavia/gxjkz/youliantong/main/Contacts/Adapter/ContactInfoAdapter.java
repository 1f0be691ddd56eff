/*
 * Displays contacts in a list grouped by the first character of each contact's sort letters, with
 * a letter header on the first row of each group. getView builds a fresh row for each position and
 * fills in the registration label, the heart icon, the name and details, and the avatar. The
 * section methods treat a section as the character code of getSortLetters().charAt(0), and
 * getPositionForSection scans for the first row with that code. The headers only line up with
 * visible groups when the list is sorted by sort letters, because only the first matching row gets
 * a header. setContacts swaps in a new list and triggers a redraw.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.ContactInfo;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.ImageLoaderUtils;

import java.util.List;

public class ContactInfoAdapter extends BaseAdapter implements SectionIndexer {
    private List<ContactInfo> contacts;
    private LayoutInflater inflater;
    /**
     * Static, so one switch covers every instance; when true, only the name line is written, with
     * the pinyin name appended.
     */
    private static boolean showPinyin = false;

    public ContactInfoAdapter(Context context, List<ContactInfo> contacts) {
        this.contacts = contacts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call creates a new holder and inflates a new row, overwriting convertView, so the
        // tag set below is never read back in this method.
        ContactViewHolder holder = new ContactViewHolder();
        convertView = inflater.inflate(R.layout.item_first_list_adapter, null);
        holder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
        holder.nameText = (TextView) convertView.findViewById(R.id.name);
        holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.findhongxin);
        holder.companyText = (TextView) convertView.findViewById(R.id.gongsi);
        holder.addressText = (TextView) convertView.findViewById(R.id.dizhi);
        holder.hobbyText = (TextView) convertView.findViewById(R.id.xingqu);
        holder.avatar = (ImageView) convertView.findViewById(R.id.lianxirenimge);
        holder.registerText = (TextView) convertView.findViewById(R.id.zhuce);
        convertView.setTag(holder);

        final ContactInfo contactInfo = contacts.get(position);

        //设置是否注册
        if (contacts.get(position).getActive() == 1) {
            holder.registerText.setVisibility(View.INVISIBLE);
        } else {
            holder.registerText.setVisibility(View.VISIBLE);
        }

        //设置爱心的点亮的展示状态
        if (contacts.get(position).getHongxin() != null) {
            switch (contacts.get(position).getHongxin()) {
                case "0":
                    break;
                case "1":
                    holder.favoriteIcon.setBackgroundResource(R.mipmap.hongixin1);
                    break;
                case "2":
                    holder.favoriteIcon.setBackgroundResource(R.mipmap.hongxin2);
                    break;
                case "3":
                    holder.favoriteIcon.setBackgroundResource(R.mipmap.hongxin3);
                    break;
                case "4":
                    holder.favoriteIcon.setBackgroundResource(R.mipmap.hongxin4);
                    break;
                case "5":
                    holder.favoriteIcon.setBackgroundResource(R.mipmap.hongxin5);
                    break;
            }
        }

        //是否显示首字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setText(String.valueOf(contactInfo.getSortLetters().charAt(0)));
        } else {
            holder.catalogText.setVisibility(View.GONE);
        }

        //是否显示拼音
        if (showPinyin) {
            holder.nameText.setText(contactInfo.getRawName() + " -> " + contactInfo.getPinyinName());
        } else {
            holder.nameText.setText(contactInfo.getRawName());
            holder.companyText.setText(contactInfo.getGongsi());
            holder.addressText.setText(contactInfo.getDizhi());
            holder.hobbyText.setText(contactInfo.getXingqu());
            // The null check is on getPortrait_photo, but the requested URL is built from
            // getUserimg.
            if (contactInfo.getPortrait_photo() != null) {
                ImageLoaderUtils.displayImage(
                        AppContextUtils.getAppContext(),
                        holder.avatar,
                        "http://images.example/" + contactInfo.getUserimg(),
                        ImageLoaderUtils.buildAvatarOptions());
            } else {
                // This fallback decodes the bundled image once per row, using the current
                // activity's resources.
                Bitmap bmImg = BitmapFactory.decodeResource(AppContextUtils.getCurrentActivity().getResources(), R.mipmap.login_logo);
                holder.avatar.setImageBitmap(bmImg);
            }
        }
        return convertView;
    }

    //用来用首字母对listView分组
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan, so this costs O(n) and getView pays it for every row. It returns -1 when
        // no row has the section.
        for (int i = 0; i < getCount(); i++) {
            int sortS = getSectionForPosition(i);
            if (sectionIndex == sortS) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw char code, for example 'A' gives 65, not a dense 0-based section index.
        return contacts.get(position).getSortLetters().charAt(0);
    }

    /**
     * The list is stored by reference. notifyDataSetChanged makes the attached list view rebuild
     * its rows from it.
     */
    public void setContacts(List<ContactInfo> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    private class ContactViewHolder {
        TextView catalogText;
        TextView nameText;
        ImageView favoriteIcon;
        TextView companyText;
        TextView addressText;
        TextView hobbyText;
        ImageView avatar;
        TextView registerText;
    }
}
