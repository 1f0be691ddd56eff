/*
 * Backs a multi-select contact list with letter headers. The constructor parses a previously
 * chosen set of names and phones and marks the matching contacts in checkedStates by list
 * position. getView then draws each row from that map. A tap on a row or on its checkbox flips
 * that position's entry and calls the listener, so callers read the current choice from
 * checkedStates after onSelectionChanged. Section lookups use the first character of each
 * contact's sort letters, and a row shows its letter header only when it is the first row with
 * that character.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.GetAllFind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactSelectAdapter extends BaseAdapter implements SectionIndexer {
    private List<GetAllFind.InfoBean> contacts = new ArrayList<>();
    /**
     * Keyed by list position, not by contact. The constructor puts a value for every index from 0
     * to contacts.size() - 1, and getView and the click handler rely on that when they unbox
     * get(position). It is public so the owner can read which positions are checked.
     */
    public Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    private Context context;
    /**
     * Holds only the name and phone pairs parsed from the constructor arguments, and is used once
     * to seed checkedStates; later clicks do not change it.
     */
    private List<GetAllFind.InfoBean> selectedContacts = new ArrayList<>();

    OnSelectionChangedListener listener;

    /**
     * 多选回调接口
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * names is expected as ';'-separated entries with a trailing ';', and phone as ','-separated
     * entries. For example, names "A;B;" and phone "111,222" give the pairs (A,111) and (B,222).
     * The contacts list is kept by reference, so positions in checkedStates stay meaningful only
     * while that list keeps its order and size.
     */
    public ContactSelectAdapter(Context context, List<GetAllFind.InfoBean> contacts, String names, String phone, OnSelectionChangedListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;

        //解析传入的已选联系人姓名和电话
        if (!TextUtils.isEmpty(names) && !TextUtils.isEmpty(phone)) {
            //  将最后多出来分割用的";"去掉
            names = names.substring(0, names.length() - 1);
            String[] dataNames = names.split(";");
            String[] dataPhone = phone.split(",");

            // If the counts differ after splitting, the pairs cannot be lined up, so no contact is
            // preselected.
            if (dataNames.length == dataPhone.length) {
                for (int i = 0; i < dataNames.length; i++) {
                    GetAllFind.InfoBean selected = new GetAllFind.InfoBean();
                    selected.setName(dataNames[i]);
                    selected.setTel(dataPhone[i]);
                    selectedContacts.add(selected);
                }
            }
        }
        //初始化设置所有项不被选中
        for (int i = 0; i < contacts.size(); i++) {
            checkedStates.put(i, false);
        }

        //若有已选联系人, 则将姓名和电话都匹配的项设为选中
        if (!selectedContacts.isEmpty()) {
            // A contact is checked only when both its name and its tel equal one parsed pair;
            // several contacts with the same pair are all checked. The cost is one comparison per
            // contact per selected pair.
            for (int i = 0; i < contacts.size(); i++) {
                for (int j = 0; j < selectedContacts.size(); j++) {
                    GetAllFind.InfoBean chosenOne = selectedContacts.get(j);
                    if (chosenOne.getName().equals(contacts.get(i).getName())) {
                        if (chosenOne.getTel().equals(contacts.get(i).getTel())) {
                            checkedStates.put(i, true);
                        }
                    }
                }
            }
        }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts_list_for_red_pack, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.head = (TextView) convertView.findViewById(R.id.head);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.company = (TextView) convertView.findViewById(R.id.company);
            holder.avatar = (ImageView) convertView.findViewById(R.id.image);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // Set in both branches because a recycled convertView still carries the previous row's
        // checkbox state.
        if (checkedStates.get(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        final GetAllFind.InfoBean contact = contacts.get(position);
        holder.nameView.setText(contact.getName());
        holder.phone.setText(contact.getTel());
        // For example, sort letters starting with 'B' give section 66, and
        // getPositionForSection(66) returns the first index whose sort letters start with 'B', so
        // only that row shows the header "B".
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.head.setVisibility(View.VISIBLE);
            holder.head.setText(String.valueOf(contact.getSortLetters().charAt(0)));
        } else {
            holder.head.setVisibility(View.GONE);
        }
        //设置点击
        setupCheckClick(position, holder, holder.checkBox);
        // Listeners are reattached on every bind so that a recycled view toggles the position it
        // now shows; the checkbox and the whole row both toggle the same entry.
        setupCheckClick(position, holder, holder.itemLayout);

        //加载头像
        final ContactViewHolder finalHolder = holder;
        // Glide loads the photo path under a fixed image host as a bitmap, shows the logo while
        // loading and center-crops the image. The custom target wraps the result in a circular
        // drawable instead of setting the square bitmap.
        Glide.with(context)
                .load("http://images.example/" + contact.getPhoto())
                .asBitmap()
                .placeholder(R.mipmap.icon_logo)
                .centerCrop()
                .into(new BitmapImageViewTarget(holder.avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        finalHolder.avatar.setImageDrawable(circularBitmapDrawable);
                    }
                });

        return convertView;
    }

    /**
     * The loop acts only when position lies within 0..contacts.size() - 1, so a position past the
     * end of a shrunken list does nothing. A tapped checkbox has already toggled itself; setting
     * it again from the flipped map value keeps the view and the map in step. The listener runs
     * after the map is updated, so it sees the new state, and it must be non-null.
     */
    private void setupCheckClick(final int position, final ContactViewHolder holder, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < contacts.size(); i++) {
                    if (position == i) {
                        if (checkedStates.get(position)) {
                            holder.checkBox.setChecked(false);
                            checkedStates.put(position, false);
                        } else {
                            holder.checkBox.setChecked(true);
                            checkedStates.put(position, true);
                        }
                        listener.onSelectionChanged();
                    }
                }
            }
        });
    }

    private class ContactViewHolder {
        LinearLayout itemLayout;
        ImageView avatar;
        TextView nameView;
        TextView company;
        TextView phone;
        TextView head;
        CheckBox checkBox;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * A linear scan that returns the first position whose section equals sectionIndex, or -1 when
     * no contact has that character. Each call is O(n), and getView makes one for every row it
     * binds.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            int section = getSectionForPosition(i);
            if (sectionIndex == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the character code of the first sort letter, so 'A' gives 65; every contact needs
     * non-empty sort letters.
     */
    @Override
    public int getSectionForPosition(int position) {
        return contacts.get(position).getSortLetters().charAt(0);
    }
}
