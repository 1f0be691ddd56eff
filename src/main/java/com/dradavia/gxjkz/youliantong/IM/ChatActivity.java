/*
 * Shows a one-to-one chat with the peer whose ID arrives as the to_user extra, reading history
 * from the local database through ChatDataUtils and sending over the LocalUDPDataSender. Text from
 * the emotion panel goes to doSendMessage, which sends it, stores the record, updates the chat
 * list and reloads the view. Picked images are uploaded by ImageUploader, then sendImageSuccess
 * stores one record per image on a worker thread and sends each URL. The view is refreshed through
 * getChatData, which is called directly, through the handler from the worker thread, or on an
 * EventBus event.
 */
package com.dradavia.gxjkz.youliantong.IM;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.IM.Utils.EmotionMainFragment;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.ChatHistory;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.genDao.ChatHistoryDao;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.MyQuestionDetailsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.ReceivedQuestionDetailsActivity;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.MyQrCodeActivity;
import com.dradavia.youliantong.network.ImageUploader;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.HashUtils;
import com.dradavia.gxjkz.youliantong.utils.MessageEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {

    /**
     * Request code for the image picker; onActivityResult only handles results that carry it.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Obtained in getLayoutId; text and image messages both go out through its sendCommonData,
     * whose return code 0 is logged as success.
     */
    private LocalUDPDataSender instance;
    @BindView(R.id.name)
    TextView mTvName;
    @BindView(R.id.et_message)
    EditText mEtMessage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.master)
    ImageView mIvMaster;

    private String uid;
    private String name;
    private String photo;

    private List<ChatHistory> mData = new ArrayList<>();
    private ChatAdapter mAdapter;

    private EmotionMainFragment emotionMainFragment;


    /**
     * Handler等待结果一一返回的
     */
    private Handler handler = new Handler() {
        // The handler is built with the no-argument constructor while the activity is being
        // created on the main thread, so sendEmptyMessage(0) from sendImageSuccess's worker thread
        // runs getChatData on the UI thread; other what values are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    getChatData();//刷新与该用户之间的聊天记录
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Upper bound used when opening the picker; the limit passed is this value minus the images
     * already in selImageList.
     */
    private int maxImgCount = 8;

    private ArrayList<ImageItem> selImageList = new ArrayList<>();//当前选择的所有图片


    /**
     * Static, and set on every getLayoutId call, so it refers to the most recently created
     * ChatActivity; onResume points it back at the chat shown. onDestroy sets it back to null
     * when it still refers to that activity.
     */
    public static ChatActivity _this;

    @Override
    protected int getLayoutId() {
        // EventBus registration happens here and is undone in onDestroy; without it
        // onEventMainThread receives nothing.
        EventBusUtil.register(this);
        _this = this;
        instance = LocalUDPDataSender.getInstance(this);

        return R.layout.activity_chat;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (_this == this) {
            _this = null;
        }
    }

    @Override
    protected void initData() {


        /* 获取页面传值 */
        Intent intent = getIntent();
        uid = intent.getStringExtra("to_user");
        name = intent.getStringExtra("name");
        photo = intent.getStringExtra("photo");

        // Falls back to the label 好友 when no name extra was passed.
        mTvName.setText(TextUtils.isEmpty(name) ? "好友" : name);

        /* 设置 RecyclerView */
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before getChatData and initListener run, because both use
        // mAdapter.
        mAdapter = new ChatAdapter(this, mData);
        recyclerView.setAdapter(mAdapter);


        getChatData();
        /*  监听  */
        initListener();

        /* 初始化表情面板 */
        initEmotionMainFragment();
    }

    /**
     * ---------------------------  初始化表情面板 ------------------------------------------
     */
    public void initEmotionMainFragment() {
        //构建传递参数
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);
        emotionMainFragment = EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(recyclerView);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();

        //设置内容区域的点击事件,监听消息发送
        emotionMainFragment.setOnClickSendListener(new EmotionMainFragment.OnClickSendListener() {
            @Override
            public void OnClickSend(String msg) {
                // An empty message only shows a toast and nothing is sent.
                if (TextUtils.isEmpty(msg)) {
                    Toast("请输入内容");
                } else {
                    Log.i("这里面是内容", msg);

                    doSendMessage(uid, msg);//发送文字消息

                }
            }

            // The picker is the app-wide singleton, so setting the limit here overwrites the 9 set
            // in AppApplication; with nothing in selImageList the limit becomes 8 - 0 = 8.
            @Override
            public void OnClickImage() {//点击了发送图片

                // 打开图片选择,最大数量可以设置
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent1 = new Intent(ChatActivity.this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);


            }

            @Override
            public void OnClickQrCode() {//点击了二维码

                Map<String, String> map = new HashMap<>();
                map.put("come_type", "ChatActivity");
                ToActivityUtil.toActivity(ChatActivity.this, MyQrCodeActivity.class, map);
            }

            @Override
            public void OnClickEnvelope() {//点击了红包


            }

            @Override
            public void OnClickLoading() {//待开发

                Toast("待开发");

            }
        });

    }

    @Override
    public void onBackPressed() {

        //处理返回事件
        if (!emotionMainFragment.isInterceptBackPress()) {
            // Reached only when isInterceptBackPress returns false; super.onBackPressed is never
            // called, so the emotion fragment's back-stack entry is not popped by this press.
            finish();
        }
    }

    private void initListener() {
        //滚动list时隐藏软件盘
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, hides the keyboard.
                KeyboardUtil.hideKeyboard(ChatActivity.this, mEtMessage);
            }
        });

        mAdapter.setOnLongClickListener(new ChatAdapter.OnClickListener() {
            //长按复制
            @Override
            public void OnLongClick(String text) {
                KeyboardUtil.copyText(ChatActivity.this, text);
                Toast("复制成功");
            }


            //点击了单张图片展开
            @Override
            public void OnImageClick(ChatHistory item) {

                getAllPicture(item);
            }

            //点击了问题
            @Override
            public void OnQuestionClick(String obj_id, String turn, String status) {

                Map<String, String> map = new HashMap<>();
                map.put("obj_id", obj_id);

                // A turn of "1" always opens MyQuestionDetailsActivity; otherwise statuses 2, 3,
                // 21 and 23 open ReceivedQuestionDetailsActivity and any other status opens
                // MyQuestionDetailsActivity. For example, turn "0" with status "21" goes to the
                // received view, and with status "1" to the own view.
                if ("1".equals(turn)) {//我的问题
                    ToActivityUtil.toActivity(ChatActivity.this, MyQuestionDetailsActivity.class, map);
                } else {
                    if (status.equals("2") || status.equals("3") || status.equals("21") || status.equals("23")) {//回复或者转问
                        ToActivityUtil.toActivity(ChatActivity.this, ReceivedQuestionDetailsActivity.class, map);
                    } else {//不是别人回复或者转问则是我自己的
                        ToActivityUtil.toActivity(ChatActivity.this, MyQuestionDetailsActivity.class, map);
                    }
                }
            }
        });
    }

    /**
     * Loads every image message (Timestamp "1") between the current user and this peer, then opens
     * the viewer at the tapped one. If the URL occurs twice the last match wins; if it is empty or
     * not found, position stays 0. Nothing opens when the query returns no rows.
     */
    private void getAllPicture(ChatHistory chatHistory) {
        String url = chatHistory.getText();//点击的单张图片的URL
        List<ChatHistory> list = AppApplication.getInstance().getDaoSession().getChatHistoryDao().queryBuilder().where(
                ChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid()),
                ChatHistoryDao.Properties.SendTo.eq(uid),
                ChatHistoryDao.Properties.Timestamp.eq("1")//图片
        ).list();
        List<String> urlList = new ArrayList<>();//图片的全部数组
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                urlList.add(list.get(i).getText());//获得全部图片的连接
            }
            int position = 0;//点击图片对应的下标-----------只传递下标过去
            for (int i = 0; i < urlList.size(); i++) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.equals(urlList.get(i))) {
                        position = i;
                    }

                }
            }
            Intent intent = new Intent(getContext(), LookBigPictureActivity.class);
            intent.putStringArrayListExtra("urlList", (ArrayList<String>) urlList);
            // The viewer receives the index as a string such as "2", not as an int extra.
            intent.putExtra("position", "" + position);
            intent.putExtra("type_from", "chat");
            startActivity(intent);
            // Passing 0 for both animations opens the viewer with no transition.
            overridePendingTransition(0, 0);//不要动画
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        _this = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks this conversation read each time the screen leaves the foreground; this is skipped
        // when no to_user extra was given.
        if (!TextUtils.isEmpty(uid)) {
            ChatDataUtils.markChatHistoryRead(uid);
        }
    }

    //获取当前页面显示的聊天数据
    private void getChatData() {
        // The whole list is rebuilt from ChatDataUtils on each refresh rather than appended to,
        // then scrolled to the last row so the newest message is visible.
        mData.clear();
        mData.addAll(ChatDataUtils.getChatHistory(uid));
        mAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1); //将列表定位到最后一行
    }

    /* 发送消息 */
    private void doSendMessage(String uid, String msg) {
        Log.i("点击了发送按钮---普通", "发送的内容是   :  " + msg);
        // Text is encoded with MessageEncoder.encodeText before sending, while
        // doSendMessageAfterPicture uses encodeImage over the same sender.
        String data = MessageEncoder.encodeText(msg);

        int code = instance.sendCommonData(data, uid);
        // A code of 0 is logged as success and any other code is only logged; the steps below
        // still store and show the message either way.
        if (code == 0) {
            Log.i("聊天界面", "数据已成功发出！" + code);

        } else {
            Log.i("聊天界面", "数据发送失败。错误码是：" + code + "！");
        }

        /* 清空输入框  */
        if (emotionMainFragment.bar_edit_text != null) {
            // bar_edit_text is checked for null before it is cleared.
            emotionMainFragment.bar_edit_text.setText("");
        }
        // Type "0" marks a text record; sendImageSuccess stores images with "1".
        ChatDataUtils.saveSentChatMessage(uid, msg, "0");

        // mEtMessage is cleared as well; the chat list entry then gets the message as its last
        // text, with a null or empty photo stored as "".
        mEtMessage.setText("");
        /* 保存之后更新聊天列表 */
        ChatDataUtils.upsertChatList(uid, name, TextUtils.isEmpty(photo) ? "" : photo, msg);

        /* 刷新页面 */
        getChatData();

    }


    @OnClick({R.id.back, R.id.tv_send, R.id.et_message, R.id.image})
    public void OnViewClicked(View view) {
        // Only back and et_message have cases here; tv_send and image are bound in
        // ChatActivity_ViewBinding but reach default, so text is sent only through the emotion
        // panel's OnClickSend.
        switch (view.getId()) {
            case R.id.back://返回
                KeyboardUtil.hideKeyboard(this, mEtMessage);
                finish();
                break;

            //点击了输入框
            case R.id.et_message:
                // Tapping the input hides the keyboard and jumps to the newest message.
                KeyboardUtil.hideKeyboard(ChatActivity.this, mEtMessage);
                recyclerView.scrollToPosition(mAdapter.getItemCount() - 1); //将列表定位到最后一行
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold: the result code must be ImagePicker.RESULT_CODE_ITEMS and the
        // request must be REQUEST_CODE_SELECT; the chosen items arrive in the extra_result_items
        // extra.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                ImageUploader uploader = new ImageUploader();
                List<String> items = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    items.add(images.get(i).path);
                }
                // Nothing is uploaded when no paths were selected; otherwise sendImageSuccess runs
                // with the names the uploader reports.
                if (!items.isEmpty()) {
                    uploader.uploadImages(ChatActivity.this, items, new ImageUploader.ImageUploadCallback() {
                        @Override
                        public void SendImageSuccess(List<String> names) {
                            Log.i("----------------------", "图片发送完成");
                            sendImageSuccess(names);

                        }
                    });
                }
            }
        }
    }

    /**
     * 多图发送
     *
     * @param nameList
     */
    private void sendImageSuccess(List<String> nameList) {
        // Storing and sending run on a new thread, so the refresh goes through handler instead of
        // calling getChatData directly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < nameList.size(); i++) {

                    // The picture host is the setting ylt.image.url.
                    String fileName = System.getProperty("ylt.image.url", "http://cdn.example/") + nameList.get(i);
                    // The stored record holds the hash of the full URL, while
                    // doSendMessageAfterPicture sends the URL itself; with two names the loop
                    // stores, refreshes and sends twice, in list order.
                    String digest = HashUtils.hash(fileName);

                    ChatDataUtils.saveSentChatMessage(uid, digest, "1");//保存图片的对话记录---------------
                    //表示，将图片的消息体先保存到数据库。再将图片消息发送给指定的好友，走网络。

                    handler.sendEmptyMessage(0);//刷新聊天记录
                    //设置图片消息完毕后，将系统的定制消息发送给对方

                    doSendMessageAfterPicture(fileName);
                }
            }
        }).start();
        // This runs on the calling thread right after start(), so the chat list can show [图片]
        // before the worker has stored or sent any image.
        ChatDataUtils.upsertChatList(uid, name, photo, "[图片]");
    }

    /*  扫码  */
    public void sendQrcode(List<String> list) {
        // Uploads the given local paths and then follows the same path as images picked in
        // onActivityResult.
        ImageUploader uploader = new ImageUploader();
        uploader.uploadImages(ChatActivity.this, list, new ImageUploader.ImageUploadCallback() {
            @Override
            public void SendImageSuccess(List<String> names) {
                Log.i("----------------------", "图片发送完成");
                sendImageSuccess(names);

            }
        });
    }


    /**
     * 发送真正的图片的消息
     *
     * @param msg
     */
    private void doSendMessageAfterPicture(String msg) {
        Log.i("图片的路径", msg);
        String data = MessageEncoder.encodeImage(msg);
        // Uses the three-argument sendCommonData overload with 2, whereas text uses the
        // two-argument form.
        int code = instance.sendCommonData(data, uid, 2);
        if (code == 0) {
            Log.i("聊天界面", "数据已成功发出！" + code);

        } else {
            Log.i("聊天界面", "数据发送失败。错误码是：" + code + "！");
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {

        // Only an EventMessage whose what is 18042300 reloads the history; because of
        // ThreadMode.MAIN this runs on the UI thread.
        switch (eventMessage.what) {
            case 18042300:
                getChatData();
                break;
            default:
                break;
        }
    }


}
