/*
 * Lets the user pick up to seven photos and type text for a share, and shows the photos in a grid.
 * photoPaths drives the grid: it holds the chosen image paths followed by the placeholder string
 * "a", which draws the add-picture tile. Tapping that tile calls openImagePicker while fewer than
 * seven photos are present. A result with request code 0 replaces the list from the "photos" extra
 * and re-appends the placeholder, and each photo's checkbox removes that photo. Every change ends
 * in refreshGrid, so the adapter redraws from photoPaths.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.IssuedShare;
import com.dradavia.gxjkz.youliantong.utils.BitmapSampler;
import com.dradavia.gxjkz.youliantong.utils.ImagePickerLoader;

import java.util.ArrayList;
import java.util.List;

public class SendWhatActivity2 extends AppCompatActivity {
    // 存储图片路径
    private List<String> photoPaths;
    // 自定义适配器
    private PhotoGridAdapter adapter;
    /**
     * Shows one tile for each photoPaths entry through PhotoGridAdapter.
     */
    private GridView gridView;


    EditText editContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo);

        editContent = (EditText) findViewById(R.id.content);

        gridView = (GridView) findViewById(R.id.gridview);
        initGridView();

        TextView send = (TextView) findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IssuedShare b=new IssuedShare();
                b.setContent(editContent.getText().toString());

                // Works on a copy so that dropping the trailing placeholder leaves the grid's list
                // intact. A list holding only the placeholder (size 1) is kept as it is.
                List<String> paths = new ArrayList<>(photoPaths);
                if (paths.size()>1){
                    paths.remove(paths.size()-1);
                }
            }
        });
    }
    // 配置图片选择器
    public void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        // Seven images at most, which matches the toast; together with the placeholder the list
        // then reaches eight entries.
        imagePicker.setSelectLimit(7);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);   //设置裁剪样式为矩形
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    // 初始化GridView
    private void initGridView() {
        if (photoPaths == null) {
            // A fresh list starts as just the placeholder, so the grid opens with only the add
            // tile.
            photoPaths = new ArrayList<>();
            // 为了占位，第一个值是字符a
            photoPaths.add("a");
        }
        adapter = new PhotoGridAdapter();
        gridView.setAdapter(adapter);
        // 设置GridView子项的点击监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // Only the placeholder tile reacts to taps; photo tiles are removed through their
                // checkbox instead.
                if (photoPaths.get(position).equals("a")) {
                    // The size counts the placeholder, so below 8 means at most six photos. For
                    // example, seven photos plus "a" makes 8 and shows the limit toast.
                    if (photoPaths.size() < 8) {
                        openImagePicker();
                    } else {
                        Toast.makeText(SendWhatActivity2.this, "最多只能选择7张照片！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        refreshGrid();//刷新图片网格
    }
    // 刷新图片网格
    private void refreshGrid() {
        if (photoPaths == null) {
            photoPaths = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new PhotoGridAdapter();
        }
        // Redraws every tile from the current photoPaths, which onActivityResult may have replaced
        // with a new list object.
        adapter.notifyDataSetChanged();
    }
    // GridView的数据适配器
    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Includes the placeholder, so an empty selection still yields one tile.
            return photoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            PhotoItemHolder holder = null;
            // The holder is built only when the view is newly inflated; recycled views get their
            // children back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplication())
                        .inflate(R.layout.activity_add_photo_gv_items, parent,
                                false);
                holder = new PhotoItemHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.main_gridView_item_photo);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.main_gridView_item_cb);
                convertView.setTag(holder);
            } else {
                holder = (PhotoItemHolder) convertView.getTag();
            }
            String path = photoPaths.get(position);
            // Both branches set the checkbox visibility and the image, because a recycled view may
            // still show the state of a previous tile.
            if (!path.equals("a")) {
                holder.checkBox.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapSampler.decodeSampledBitmap(path);
                holder.imageView.setImageBitmap(bitmap);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.mipmap.tianjiatupian);
            }
            // A new listener is set on every bind so that it captures this tile's position rather
            // than the one a recycled view had.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only photo tiles reach this, because the placeholder hides its checkbox.
                    // Removing an entry shifts the later entries down by one.
                    photoPaths.remove(position);
                    refreshGrid();

                }
            });
            return convertView;
        }

        private class PhotoItemHolder {
            ImageView imageView;
            CheckBox checkBox;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 0:
                // A null Intent leaves the current selection unchanged.
                if (data!=null){
                    removePlaceholder();
                    Bundle bundle = data.getExtras();
                    // The "photos" extra must hold a List of path strings, and the old list object
                    // is dropped here.
                    photoPaths = (List) bundle.getSerializable("photos");
                    // Appends the placeholder last so that the add tile follows the photos.
                    photoPaths.add("a");
                    refreshGrid();//刷新图片网格
                }
                break;
        }
    }

    /*
    *移除末尾的占位项（列表为8项或为空时不移除）
    */
    private void removePlaceholder() {
        // For example, [p1, p2, "a"] has size 3 and loses its last entry, which leaves [p1, p2].
        if (photoPaths.size()!=8 && photoPaths.size()!=0){
            photoPaths.remove(photoPaths.size()-1);
        }
    }

}
