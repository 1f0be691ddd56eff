/*
 * Shows one NineGridTestLayout per NineGridTestModel, passing each model's isShowAll flag and
 * urlList into the grid. The models arrive through setModels, and a null or empty list counts as
 * zero rows. Rows are reused through a holder stored in the view's tag.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.NineGridTestModel;
import com.dradavia.gxjkz.youliantong.customView.NineGridTestLayout;

import java.util.List;

public class NineGridAdapter extends BaseAdapter {

    private List<NineGridTestModel> models;
    private Context context;
    protected LayoutInflater inflater;

    public NineGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify observers, so a caller replacing the models of a visible list must call
     * notifyDataSetChanged itself.
     */
    public void setModels(List<NineGridTestModel> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        return countItems(models);
    }

    /**
     * Both null and an empty list give 0, so the adapter can be attached before any models are
     * set.
     */
    private int countItems(List<NineGridTestModel> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NineGridViewHolder viewHolder;

        // Holder Pattern
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.item_bbs_nine_grid, parent, false);
            viewHolder = new NineGridViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (NineGridViewHolder) view.getTag();
        }
        // Both values are set on every bind, so a reused row never keeps the previous item's
        // images.
        viewHolder.gridLayout.setIsShowAll(models.get(position).isShowAll);
        viewHolder.gridLayout.setUrlList(models.get(position).urlList);

        return view;
    }

    private class NineGridViewHolder {
        NineGridTestLayout gridLayout;

        public NineGridViewHolder(View itemView) {
            gridLayout = (NineGridTestLayout) itemView.findViewById(R.id.layout_nine_grid);
        }
    }
}
