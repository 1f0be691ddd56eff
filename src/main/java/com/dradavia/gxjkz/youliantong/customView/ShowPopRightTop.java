/*
 * Shows a dropdown list of strings in a PopupWindow that is one third of the screen wide. The
 * constructor inflates the layout, sets the window options, and fills a RecyclerView through the
 * nested adapter. Tapping a row calls the caller's OnPopItemClickListener with its position and
 * then closes the window. toggle opens the window below an anchor or closes it if it is already
 * showing.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup window showing a list of items, anchored at the top right.
 */
public class ShowPopRightTop extends PopupWindow {

    public interface OnPopItemClickListener {

        void onItemSelected(int position);

    }

    private final View contentView;

    public ShowPopRightTop(final Activity activity, List<String> itemList, final OnPopItemClickListener listener) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(R.layout.pop_window_right_top, null);
        // Only the width is used for sizing. The window height wraps its content.
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 3);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With focus and outside touch both enabled, a tap outside the window dismisses it. The
        // background drawable set below is part of that setup.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        ShowPopRightTopAdapter popAdapter = new ShowPopRightTopAdapter(activity, itemList);
        recyclerView.setAdapter(popAdapter);
        // The adapter's listener is attached here, straight after construction. The listener given
        // to the constructor must not be null, or a row tap will fail.
        popAdapter.setOnItemClickListener(new ShowPopRightTopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onItemSelected(position);
                dismiss();
            }
        });
    }

    public void toggle(View anchorView) {
        if (!isShowing()) {
            // The x offset is half the anchor's measured width less 10.
            showAsDropDown(anchorView, anchorView.getWidth() / 2 - 10, 0);
        } else {
            this.dismiss();
        }
    }


    /**
     * Binds each string to an item row and reports row taps by position to the listener set
     * through setOnItemClickListener.
     */
    public static class ShowPopRightTopAdapter extends RecyclerView.Adapter<ShowPopRightTopAdapter.ViewHolder> {
        private Context context;
        private List<String> items = new ArrayList<>();

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout itemLayout;
            TextView descView;

            public ViewHolder(View view) {
                super(view);
                itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
                descView = (TextView) view.findViewById(R.id.desc);
            }
        }

        public ShowPopRightTopAdapter(Context con, List<String> list) {
            context = con;
            // Replaces the empty default list with the caller's list, so a null list fails in
            // getItemCount.
            items = list;
        }

        public ViewHolder createItemView(ViewGroup parent, final int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.item_show_pop_right_top, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }


        public void bindItem(ViewHolder holder, final int position) {
            holder.descView.setText(items.get(position));
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is the one reported. A tap before
                    // setOnItemClickListener is called finds a null listener.
                    listener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private OnItemClickListener listener;

        /**
         * 添加点击的方法
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Both RecyclerView callbacks just delegate to the public helpers above.
            bindItem(viewHolder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemView(viewGroup, i);
        }
    }


}
