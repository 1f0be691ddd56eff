/*
 * Composes a share from text and picked photos and publishes it. The grid adapter shows photoPaths
 * followed by one add tile. Tapping the tile starts the image picker for the photos still allowed,
 * onActivityResult appends the picked paths, and a photo's checkbox removes that photo. Send
 * requires text or at least one photo, publishes through CircleOfFriendsApi, and on success posts
 * the reload event and closes.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.CircleOfFriendsApi;
import com.dradavia.gxjkz.youliantong.utils.BitmapSampler;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a share (说说) with text and up to seven photos. The grid ends with the add tile; a
 * photo's checkbox removes it. After publishing, event 18050700 reloads the friend circle.
 */
public class SendWhatActivity extends BaseActivity {
    private static final int MAX_PHOTOS = 7;
    private EditText editContent;
    /**
     * Local file paths in display order. The adapter reads this list directly, so every change
     * here is followed by notifyDataSetChanged.
     */
    private List<String> photoPaths = new ArrayList<>();
    private PhotoGridAdapter adapter = new PhotoGridAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_photo;
    }

    @Override
    protected void initData() {
        editContent = (EditText) findViewById(R.id.content);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps on photo tiles are ignored; only the last position, the add tile, opens the
            // picker.
            if (position < photoPaths.size()) return;
            if (photoPaths.size() < MAX_PHOTOS) {
                // The picker limit is the remaining quota: with 3 photos already chosen, at most 4
                // more can be picked.
                ImagePicker.getInstance().setSelectLimit(MAX_PHOTOS - photoPaths.size());
                startActivityForResult(new Intent(this, ImageGridActivity.class), 100);
            } else {
                Toast("最多只能选择7张照片！");
            }
        });
        findViewById(R.id.send).setOnClickListener(v -> {
            String content = editContent.getText().toString().trim();
            // Text made only of spaces counts as empty after the trim, so it needs a photo to be
            // sent.
            if (TextUtils.isEmpty(content) && photoPaths.isEmpty()) {
                Toast("请输入内容或上传图片");
                return;
            }
            // A share with photos only is sent with "..." as its text. The callback posts the
            // reload event and closes the screen.
            CircleOfFriendsApi.publishShareWithImages(this, TextUtils.isEmpty(content) ? "..." : content, photoPaths, () -> {
                EventBusUtil.postMessage(18050700, new EventMessage());
                finish();
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used for the picker above. A cancelled pick returns another
        // result code, and the list is left unchanged.
        if (requestCode == 100 && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // The loop also stops at the quota, so picks beyond seven are dropped; a null item
            // list adds nothing.
            for (int i = 0; items != null && i < items.size() && photoPaths.size() < MAX_PHOTOS; i++) {
                photoPaths.add(items.get(i).path);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One slot more than the photos, for the add tile: with no photos the grid shows the
            // tile alone.
            return photoPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled views keep their last state, so both branches set the checkbox
                // visibility and the image again.
                convertView = getLayoutInflater().inflate(R.layout.activity_add_photo_gv_items, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.main_gridView_item_photo);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.main_gridView_item_cb);
            if (position == photoPaths.size()) {
                checkBox.setVisibility(View.GONE);
                imageView.setImageResource(R.mipmap.tianjiatupian);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(true);
                checkBox.setOnClickListener(v -> {
                    // position is fixed when the tile is bound. Removing and notifying rebinds
                    // every tile, which gives each listener its new position.
                    photoPaths.remove(position);
                    notifyDataSetChanged();
                });
                // Each bind decodes the file again through BitmapSampler.
                imageView.setImageBitmap(BitmapSampler.decodeSampledBitmap(photoPaths.get(position)));
            }
            return convertView;
        }
    }
}
