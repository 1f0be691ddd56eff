/*
 * Exposes a caller-owned list of search result beans to a list view. The count, the items and the
 * ids all come straight from that list, with the position used as the id, while the keyword list
 * is only stored and its size logged.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradavia.gxjkz.youliantong.bean.Findpersons;

import java.util.LinkedList;
import java.util.List;

public class SearchStubAdapter extends BaseAdapter {
    private List<Findpersons.InfoBean> beans;
    private Context context;
    private LinkedList<String> keywords;

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * The lists are kept by reference, so later changes the caller makes show up in getCount and
     * getItem. The keywords list must not be null, since its size is read here.
     */
    public SearchStubAdapter(Context context, List<Findpersons.InfoBean> beans, LinkedList<String> keywords) {
        this.context = context;
        this.beans = beans;
        this.keywords = keywords;
        Log.e("----111--", keywords.size()+"");
    }


    @Override
    public int getCount() {
        return beans.size();
    }

    public Findpersons.InfoBean getBean(int position) {
        return beans.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
