/*
 * Shows a full-screen, swipeable gallery of images listed in the starting Intent and offers
 * actions on each image after a long press. onCreate reads the list, the start index and a source
 * type, then installs a ViewPager whose adapter builds one zoomable page per entry. The source
 * type is kept in a field the adapter reads, and it decides how entries are treated: as local file
 * paths ("chat"), or otherwise as paths handed to Glide and to a download helper. A long press
 * goes through LongPressUtil, and the text its callback returns decides the action sheet's
 * entries: saving always, and adding the user it names when that text is non-empty.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.ActionSheetDialog;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.StringHolder;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.BitmapUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.LongPressUtil;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class LookBigPictureActivity extends AppCompatActivity {
    /**
     * Source type from the "type_from" extra; null when the extra is absent, which every check
     * here treats like any value other than "chat".
     */
    private String fromType = "";

    /**
     * Set as the whole content view in onCreate; a false result from interception leaves the
     * gesture with the child views, such as the zoomable image, instead of the pager.
     */
    class SafeViewPager extends ViewPager {
        public SafeViewPager(Context context) {
            super(context);
        }

        // Touch errors raised while intercepting gestures are swallowed.
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            } catch (ArrayIndexOutOfBoundsException e2) {
                e2.printStackTrace();
                return false;
            }
        }
    }

     /**
      * Adapter whose page objects are the inflated views themselves, so instantiateItem,
      * destroyItem and isViewFromObject all deal in the same View.
      */
     class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> imageUrls;
        private LayoutInflater inflater;
        private View currentView ;


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public ImagePagerAdapter(Context context, List<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // A null list from the Intent gives an empty pager here rather than a crash.
            return this.imageUrls == null ? 0 : this.imageUrls.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentView=(View)object;
        }

        /**
         * Inflates one page, wires its long-press menu, loads the image according to the source
         * type and attaches the page to the container, which the PagerAdapter contract requires
         * before the page is returned.
         */
        public View createPageView(ViewGroup container, int position) {
            String imagePath = this.imageUrls.get(position);
            View imageLayout = this.inflater.inflate(R.layout.item_girl_detail, container, false);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.girl_image);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    LongPressUtil.show(v, new LongPressUtil.LongPressCallback() {
                        @Override
                        public void onLongPress(final String saoResultContent) {
                            // The option list is both the sheet's content and the lookup for
                            // clicks, so a click position maps back to its label; the second label
                            // is added only when the callback text is non-empty.
                            final List<String> options = new ArrayList<>();
                            options.add("保存");
                            if (!TextUtils.isEmpty(saoResultContent)) {
                                options.add("添加好友");
                            }
                            new ActionSheetDialog(LookBigPictureActivity.this, R.style.transparentFrameWindowStyle,
                                    new ActionSheetDialog.ItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            switch (options.get(position)) {
                                                case "保存":
                                                    Toast.makeText(LookBigPictureActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                                    // In chat mode the path is a local file and is
                                                    // decoded directly on the UI thread; otherwise
                                                    // BitmapUtils fetches the bitmap on a separate
                                                    // thread, and the save happens on that thread too.
                                                    if (!TextUtils.isEmpty(fromType) && "chat".equals(fromType)){
                                                        KeyboardUtil.saveBitmap(context, BitmapFactory.decodeFile(imagePath));
                                                    }else {
                                                        Thread thread = new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Bitmap bitmap = new BitmapUtils().downloadBitmap(imagePath);
                                                                KeyboardUtil.saveBitmap(context,bitmap);
                                                            }
                                                        });
                                                        thread.start();
                                                    }

                                                    break;

                                                case "添加好友":
                                                    // Every occurrence of the marker is stripped to
                                                    // leave the user id: for example "YLT-UID123" gives
                                                    // "123". Text without the marker is still rejected
                                                    // by the next check, even though uid has already
                                                    // been computed.
                                                    String uid = saoResultContent.replaceAll("YLT-UID", "");
                                                    if (TextUtils.isEmpty(saoResultContent)|| !saoResultContent.contains("YLT-UID")) {
                                                        Toast.makeText(LookBigPictureActivity.this, "未能识别的二维码", Toast.LENGTH_SHORT).show();
                                                    } else if (TextUtils.isEmpty(uid)||uid.equals(UserPrefs.getInstance().getUserUid())) {
                                                        Toast.makeText(LookBigPictureActivity.this, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Log.i("识别二维码", uid);
                                                        //执行添加好友操作


                                                        Map<String, String> data = new HashMap<>();
                                                        data.put("cid", uid);
                                                        data.put("QRCODE", "QRCODE");
                                                        // The user page is opened and the follow request
                                                        // sent in the same step; the request's outcome does
                                                        // not affect the navigation already started.
                                                        ToActivityUtil.toActivity(context, FindUserMessageActivity.class, data);

                                                        YltApi.followByQrCode(uid, "0", upUserReturn -> {
                                                            // Code 0 is the success case and is announced on the
                                                            // event bus; any other code shows a failure toast.
                                                            if (upUserReturn.getCode() == 0) {
                                                                EventBusUtil.postMessage(18061100,new StringHolder());
                                                            } else {
                                                                Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                    break;
                                            }
                                        }
                                    }, options).show();
                        }
                    });

                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            // Chat pages fall back to a placeholder resource when the file is missing; other
            // sources go to Glide, whose thumbnail(0.2F) first shows a copy at a fifth of the full
            // size.
            if (!TextUtils.isEmpty(fromType)&&"chat".equals(fromType)){
                if (new File(imagePath).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    imageView.setImageBitmap(bitmap);
                }else {
                    imageView.setImageResource(R.mipmap.image_loading);
                }
            }else {
                Glide.with(context).load(imagePath).thumbnail(0.2F).into(imageView);
            }
            container.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison is enough because the object returned by instantiateItem is the
            // page view itself.
            return view == object;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // "position" arrives as a string and is parsed below; a null or non-numeric value makes
        // Integer.parseInt throw, and onCreate fails.
        String position = intent.getStringExtra("position");
        intent.getStringExtra("url");
        ArrayList<String> urlList = intent.getStringArrayListExtra("urlList");
        fromType = intent.getStringExtra("type_from");
        ViewPager viewPager = new SafeViewPager(this);
        setContentView(viewPager);
        // The adapter is set before setCurrentItem so the requested index can be applied;
        // ViewPager clamps an index past the last page.
        viewPager.setAdapter(new ImagePagerAdapter(this, urlList));
        viewPager.setCurrentItem(Integer.parseInt(position));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN; only that pair is handled here,
        // and every other event goes to the default handling.
        if (keyCode != 4 || event.getAction() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        // Passing 0 for both animations closes the gallery without a transition.
        overridePendingTransition(0, 0);
        return true;
    }
}
