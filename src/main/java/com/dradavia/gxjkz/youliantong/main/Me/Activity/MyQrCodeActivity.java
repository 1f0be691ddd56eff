/*
 * Shows the user's QR code, which QrCodeUtils builds from "YLT-UID" plus the stored user uid, and
 * offers to save it to the album or share it. Save, share and send each write the bitmap with
 * KeyboardUtil.saveBitmap on a new thread. Sharing opens MyMessageListActivity with the string
 * that saveBitmap returns as the image_url extra. When the screen is opened with come_type
 * ChatActivity, the code image is disabled and a send button appears; send passes the saved image
 * to ChatActivity._this.sendQrcode and closes the screen.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.ActionSheetDialog;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Message.Activity.MyMessageListActivity;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.QrCodeUtils;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 我的二维码界面
 */
public class MyQrCodeActivity extends BaseActivity {
    @BindView(R.id.hongbaogif)
    ImageView imageView;
    /**
     * Set in initData; the click handlers read it on background threads and skip their work while
     * it is null.
     */
    private Bitmap qrBitmap;
    @BindView(R.id.send)
    RelativeLayout send;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void initData() {
        String come_type = getIntent().getStringExtra("come_type");
        // Only the exact value ChatActivity switches to send mode; any other value, or none, keeps
        // the code clickable and the send button hidden.
        if (!TextUtils.isEmpty(come_type) && come_type.equals("ChatActivity")) {
            imageView.setEnabled(false);
            send.setVisibility(View.VISIBLE);
        }
        //生成二维码
        qrBitmap = QrCodeUtils.createQrCode("YLT-UID" + UserPrefs.getInstance().getUserUid());
        imageView.setImageBitmap(qrBitmap);
    }

    @OnClick({R.id.back, R.id.hongbaogif, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.hongbaogif:
                List<String> menuItems = new ArrayList<>();
                menuItems.add("保存至相册");
                menuItems.add("分享");
                new ActionSheetDialog(this, R.style.transparentFrameWindowStyle, new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The choice is matched by its label text, so these case labels must stay
                        // identical to the entries added to menuItems.
                        switch (menuItems.get(position)) {
                            case "保存至相册":
                                // Writing the bitmap runs on a new thread, not on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (qrBitmap != null) {
                                            KeyboardUtil.saveBitmap(MyQrCodeActivity.this, qrBitmap);
                                        }
                                    }
                                }).start();
                                Toast.makeText(MyQrCodeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                break;
                            case "分享":
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (qrBitmap != null) {
                                            //分享到消息模块
                                            String imageUrl = KeyboardUtil.saveBitmap(MyQrCodeActivity.this, qrBitmap);
                                            Map<String, String> params = new HashMap<>();
                                            params.put("image_url", imageUrl);
                                            ToActivityUtil.toActivity(MyQrCodeActivity.this, MyMessageListActivity.class, params);
                                        }
                                    }
                                }).start();
                                break;
                        }
                    }
                }, menuItems).show();
                break;
            case R.id.send:
                // The try covers only creating and starting the thread; an exception thrown inside
                // run is not caught here.
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (qrBitmap != null) {
                                //保存到sdcard
                                String imagePath = KeyboardUtil.saveBitmap(MyQrCodeActivity.this, qrBitmap);
                                //发送二维码图片
                                List<String> paths = new ArrayList<String>();
                                paths.add(imagePath);
                                // Sends the image as a one-element list through the static
                                // ChatActivity._this instance, then closes this screen.
                                ChatActivity._this.sendQrcode(paths);
                                finish();
                            }
                        }
                    }).start();

                } catch (Exception e) {
                    Log.i("Exception","发送二维码失败");
                }
                break;
        }
    }
}
