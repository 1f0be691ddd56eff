/*
 * Shows one image per URL string, loaded by Glide as a center-cropped bitmap with a loading
 * placeholder. Row views are reused through a holder kept in the view's tag.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradavia.gxjkz.youliantong.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty initial list is replaced by the constructor argument, which is kept by reference,
     * so later changes to the caller's list appear after a notify.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Shared across calls and reassigned in every getView, so it only refers to the current row
     * during a single call.
     */
    private ImageViewHolder holder;

    public QuestionImageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_details_image, null);
            holder = new ImageViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Glide's into(ImageView) replaces any earlier request on that view, so a recycled row
        // shows only the current URL.
        Glide.with(context).load(imageUrls.get(position)).asBitmap().placeholder(R.mipmap.image_loading).centerCrop().into(holder.imageView);
        return convertView;
    }

    class ImageViewHolder {
        ImageView imageView;
    }
}
