/*
 * Screen for composing a post of text plus up to maxImageCount images. initData wires
 * selectedImages into an ImagePickerAdapter grid. Tapping the grid opens either the picker
 * (request 100) or the preview-and-delete screen (request 101), and onActivityResult copies
 * whichever list comes back into selectedImages. Six tabs set visibilityType and highlight the
 * chosen one. Submit gathers the image paths, requires text or at least one image, and closes the
 * screen from the API's completion callback after posting an event.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.IssuedShare;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.ImagePickerAdapter;
import com.dradavia.youliantong.network.CircleOfFriendsApi;

import java.util.ArrayList;
import java.util.List;

public class PublishDynamicActivity extends BaseActivity implements ImagePickerAdapter.OnItemClickListener {
    private ImagePickerAdapter imageAdapter;
    @BindView(R.id.content)
    EditText mEtContent;
    @BindView(R.id.all)
    TextView mTvAll;
    @BindView(R.id.friend)
    TextView mTvFriend;
    @BindView(R.id.kehu)
    TextView mTvKehu;
    @BindView(R.id.qinyou)
    TextView mTvQinyou;
    @BindView(R.id.tongshi)
    TextView mTvTongshi;
    @BindView(R.id.tongxue)
    TextView mTvTongxue;
    /**
     * Last list returned by the picker or the preview screen; it stays null until the first result
     * arrives, so the picker is first given a null starting selection.
     */
    ArrayList<ImageItem> pickedItems = null;
    private ArrayList<ImageItem> selectedImages;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Audience chosen by the tabs: 1 all, 2 friend, 3 kehu, 4 tongshi, 5 qinyou, 6 tongxue; it
     * starts at 1, matching the all tab.
     */
    private int visibilityType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void initData() {
        this.selectedImages = new ArrayList<>();
        // maxImageCount is declared further down, but it already holds 9 here because field
        // initializers run at construction, before initData is called.
        this.imageAdapter = new ImagePickerAdapter(this, this.selectedImages, this.maxImageCount);
        this.imageAdapter.setOnItemClickListener(this);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.imageAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // -1 opens the picker; any other value is an image index and opens the preview screen at
        // that image, using the adapter's current list.
        switch (position) {
            case -1:
                // The picker starts from the current selection and its result replaces it, so the
                // limit is the whole 9.
                ImagePicker.getInstance().setSelectLimit(this.maxImageCount);
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("IMAGES", this.pickedItems);
                startActivityForResult(intent, 100);
                return;
            default:
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", (ArrayList) this.imageAdapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, 101);
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result code is paired with its own request code: picker results must come from
        // request 100 and preview results from request 101; any other combination is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                this.pickedItems = (ArrayList) data.getSerializableExtra("extra_result_items");
                if (this.pickedItems != null) {
                    // The list is refilled in place rather than replaced, so the adapter and the
                    // submit handler keep reading the same selectedImages object; a null extra
                    // leaves the current selection as it was.
                    this.selectedImages.clear();
                    this.selectedImages.addAll(this.pickedItems);
                    this.imageAdapter.setImages(this.selectedImages);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null && requestCode == 101) {
            this.pickedItems = (ArrayList) data.getSerializableExtra("extra_image_items");
            if (this.pickedItems != null) {
                this.selectedImages.clear();
                this.selectedImages.addAll(this.pickedItems);
                this.imageAdapter.setImages(this.selectedImages);
            }
        }
    }

    /**
     * The first view is highlighted red and the other five are set to black; each caller passes
     * the tapped tab first and the remaining five after it.
     */
    private void setTabColors(TextView select, TextView txt2, TextView txt3, TextView txt4, TextView txt5, TextView txt6) {
        select.setTextColor(getResources().getColor(R.color.red));
        txt2.setTextColor(getResources().getColor(R.color.color_000000));
        txt3.setTextColor(getResources().getColor(R.color.color_000000));
        txt4.setTextColor(getResources().getColor(R.color.color_000000));
        txt5.setTextColor(getResources().getColor(R.color.color_000000));
        txt6.setTextColor(getResources().getColor(R.color.color_000000));
    }

    /**
     * Rebuilt from selectedImages on every submit; clearing it first keeps a repeated tap from
     * sending the same paths twice.
     */
    List<String> imagePaths = new ArrayList<>();
    private int maxImageCount = 9;

    @OnClick({R.id.all, R.id.back, R.id.friend, R.id.kehu, R.id.qinyou, R.id.submit, R.id.tongshi, R.id.tongxue})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all:
                this.visibilityType = 1;
                setTabColors(this.mTvAll, this.mTvFriend, this.mTvKehu, this.mTvTongshi, this.mTvQinyou, this.mTvTongxue);
                return;
            case R.id.back:
                finish();
                return;
            case R.id.friend:
                this.visibilityType = 2;
                setTabColors(this.mTvFriend, this.mTvAll, this.mTvKehu, this.mTvTongshi, this.mTvQinyou, this.mTvTongxue);
                return;
            case R.id.kehu:
                this.visibilityType = 3;
                setTabColors(this.mTvKehu, this.mTvAll, this.mTvFriend, this.mTvTongshi, this.mTvQinyou, this.mTvTongxue);
                return;
            case R.id.qinyou:
                this.visibilityType = 5;
                setTabColors(this.mTvQinyou, this.mTvAll, this.mTvFriend, this.mTvKehu, this.mTvTongshi, this.mTvTongxue);
                return;
            case R.id.submit:
                this.imagePaths.clear();
                IssuedShare data = new IssuedShare();
                for (int i = 0; i < this.selectedImages.size(); i++) {
                    this.imagePaths.add(this.selectedImages.get(i).path);
                }
                String content = this.mEtContent.getText().toString().trim();
                // The content is trimmed first, so whitespace-only text counts as empty; a post
                // needs either text or at least one image.
                if (TextUtils.isEmpty(content) && this.imagePaths.isEmpty()) {
                    Toast("请输入内容或上传图片");
                    return;
                }
                // An image-only post sends "..." as its text: typing three spaces and picking two
                // images gives content "", so "..." is sent along with both paths.
                data.setContent(!TextUtils.isEmpty(content) ? content : "...");
                CircleOfFriendsApi.publishShareWithImages(this, !TextUtils.isEmpty(content) ? content : "...", this.imagePaths, () -> {
                    // The screen closes only from this callback, and only after the event has been
                    // posted.
                    EventBusUtil.postMessage(18050700, new EventMessage());
                    finish();
                });
                return;
            case R.id.tongshi:
                this.visibilityType = 4;
                setTabColors(this.mTvTongshi, this.mTvAll, this.mTvFriend, this.mTvKehu, this.mTvQinyou, this.mTvTongxue);
                return;
            case R.id.tongxue:
                this.visibilityType = 6;
                setTabColors(this.mTvTongxue, this.mTvAll, this.mTvFriend, this.mTvKehu, this.mTvTongshi, this.mTvQinyou);
                return;
            default:
                return;
        }
    }
}
