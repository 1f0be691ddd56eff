package com.dradavia.gxjkz.youliantong.main.Party.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.GetAllFind;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter-sorted contacts with a letter header on the first row of each letter. The screen keeps
 * the picked rows in selectedPositions and toggles them on row taps.
 */
public class ContactListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<GetAllFind.InfoBean> contacts;
    /**
     * Positions of the picked rows, in the order they were picked.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public ContactListAdapter(Context context, List<GetAllFind.InfoBean> contacts) {
        this.context = context;
        this.contacts = contacts;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts_list_for_red_pack, parent, false);
        }
        GetAllFind.InfoBean contact = contacts.get(position);
        TextView head = (TextView) convertView.findViewById(R.id.head);
        head.setVisibility(position == getPositionForSection(getSectionForPosition(position)) ? View.VISIBLE : View.GONE);
        head.setText(contact.getSortLetters().substring(0, 1));
        ((TextView) convertView.findViewById(R.id.name)).setText(contact.getName());
        ((TextView) convertView.findViewById(R.id.phone)).setText(contact.getTel());
        // The list takes the tap, so the box only shows the choice.
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setChecked(selectedPositions.contains(position));
        Glide.with(context).load(System.getProperty("ylt.image.url", "http://images.example/") + contact.getPhoto()).placeholder(R.mipmap.icon_logo)
                .into((ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The first row whose sort letter is the char sectionIndex, or -1.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return contacts.get(position).getSortLetters().charAt(0);
    }
}
