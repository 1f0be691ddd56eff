/*
 * Full-screen viewer for one image out of a list of URLs passed through the intent. A
 * SmoothImageView built in code receives the thumbnail's original size and screen position, and
 * becomes the whole content view. Universal Image Loader then loads the selected URL into it.
 */
package com.dradavia.gxjkz.youliantong.main;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.SmoothImageView;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;

import java.util.ArrayList;

public class SpaceImageDetailActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_smoothimage;
    }

    @Override
    protected void initData() {
        // This is an unchecked cast of the "images" extra. If the extra is absent, imgs is null
        // and the get call further down throws.
        final ArrayList<String> imgs = (ArrayList<String>) getIntent().getSerializableExtra("images");
        // Missing int extras default to 0, so with no "position" the first image is shown, and the
        // original bounds become zero-sized at the origin.
        int position = getIntent().getIntExtra("position", 0);
        int locationX = getIntent().getIntExtra("locationX", 0);
        int locationY = getIntent().getIntExtra("locationY", 0);
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);
        SmoothImageView imageView = new SmoothImageView(this);
        // The source thumbnail's size and screen coordinates are handed over before transformIn is
        // started.
        imageView.setOriginalInfo(width, height, locationX, locationY);
        imageView.transformIn();
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This replaces any content view set earlier, so the image view alone fills the window.
        setContentView(imageView);
        ImageLoader.getInstance().displayImage((String) imgs.get(position), imageView);
    }
}
