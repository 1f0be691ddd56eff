/*
 * RecyclerView adapter for a grid of picked images with an optional trailing "add" cell. setImages
 * copies the caller's list and appends an empty ImageItem as the add cell while there is room
 * below maxCount, and hasAddButton records that. getImages strips the placeholder again. Each
 * SelectedPicViewHolder reports clicks to the listener, passing the real index or -1 for the add
 * cell. The context must be an Activity, because binding casts it for the picker's image loader.
 */
package com.dradavia.gxjkz.youliantong.main;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.dradavia.gxjkz.youliantong.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<ImageItem> images;
    /**
     * This caps the visible cells: with maxCount 9, eight images give nine cells including the add
     * cell, and nine images give nine cells with no add cell.
     */
    private int maxCount;
    /**
     * True exactly when the last element of images is the appended placeholder. getImages and bind
     * both depend on this.
     */
    private boolean hasAddButton;
    private OnItemClickListener onItemClickListener;

    public ImagePickerAdapter(Context context, List<ImageItem> images, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);

        setImages(images);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    /**
     * 设置选择图片
     */
    public void setImages(List<ImageItem> images) {
        // Copying first means appending the placeholder never modifies the caller's list. A null
        // argument makes the ArrayList constructor throw.
        this.images = new ArrayList<>(images);
        // Below the limit, an empty item is appended as the "add" button
        if (getItemCount() < maxCount) {
            this.images.add(new ImageItem());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 返回选择的图片数据
     */
    public List<ImageItem> getImages() {
        // With the add cell present this returns a new list without it. Otherwise it returns the
        // internal list itself, so changes made by the caller reach the adapter.
        return hasAddButton ? new ArrayList<>(images.subList(0, images.size() - 1)) : images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSelectedPicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SelectedPicViewHolder
        // instances.
        bindSelectedPicViewHolder((SelectedPicViewHolder) holder, position);
    }

    public SelectedPicViewHolder createSelectedPicViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(inflater.inflate(R.layout.list_item_image, parent, false));
    }

    public void bindSelectedPicViewHolder(final SelectedPicViewHolder holder, final int position) {
        holder.bind(position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        /**
         * Holders are recycled, so the index is stored at each bind and onClick reports whatever
         * was bound last.
         */
        private int position;


        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = images.get(position);
            // Only the final cell counts as the add button, and only while hasAddButton is set.
            // Every other cell loads its item's path.
            if (hasAddButton && position == getItemCount() - 1) {
                imageView.setImageResource(R.drawable.selector_image_add);
                // -1 marks a click on the "add" button
                this.position = -1;
            } else {
                // This cast fails with a ClassCastException if the adapter was built with a
                // non-Activity context.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, imageView, 0, 0);
                this.position = position;
            }
        }

        @Override
        public void onClick(View v) {
            // Without a listener, clicks on both images and the add cell are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }

}
