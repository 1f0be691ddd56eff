/*
 * Shows a bundled animated GIF in a single bound ImageView. Glide caches the source data on disk,
 * and its drawable target is limited to a fixed loop count.
 */
package com.dradavia.gxjkz.youliantong.main;

import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;

public class HongbaoGifactivity extends BaseActivity{
    /**
     * The binding class requires the hongbaogif id inside activity_my_qrcode and throws at bind
     * time if it is missing.
     */
    @BindView(R.id.hongbaogif)
    ImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void initData() {
        String filePath = getIntent().getStringExtra("hobgbao");
        // Plays the GIF three times
        Glide.with(this).load(R.mipmap.hongbaogiftupian).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(imageView, 3));
    }
}
