/*
 * Base for RecyclerView adapters over items of type T, with one listener for taps on a whole row
 * and taps on an action view inside it.
 */
package com.dradavia.gxjkz.youliantong.main.Base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, int pos, T data);

        void onItemAction(View actionView, int pos, T data);
    }
}
