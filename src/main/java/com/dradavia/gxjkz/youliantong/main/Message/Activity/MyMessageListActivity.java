/*
 * Shows the user's chats in a list so a picked image can be sent to one of them. initData reads
 * the image path from the launching intent, loads the ordered chat list, builds the adapter and
 * then wires its click listener, in that order, because the listener is set on the adapter that
 * initRecyclerView creates. A row click uploads the images through ImageUploader and closes the
 * screen at once. When the upload callback fires, sendImages stores and sends each returned path
 * on a background thread and updates that chat's list entry with an image preview.
 */
package com.dradavia.gxjkz.youliantong.main.Message.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.ChatList;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Message.Adapter.MyMessageListAdapter;
import com.dradavia.youliantong.network.ImageUploader;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.HashUtils;
import com.dradavia.gxjkz.youliantong.utils.MessageEncoder;

import java.util.ArrayList;
import java.util.List;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

/**
 * 将我的图片发送给选择的好友
 */
public class MyMessageListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<ChatList> chatList = new ArrayList<>();
    private MyMessageListAdapter adapter;
    /**
     * Holds at most one path, added only when the intent extra is non-empty; an empty list is
     * still passed to the uploader.
     */
    private List<String> imageUrls = new ArrayList<>();//选择的所有本地图片路径
    private String imageUrl = "";//选择的图片路径
    /**
     * Obtained during field initialisation, before onCreate runs, with this activity as the
     * context.
     */
    LocalUDPDataSender udpSender = LocalUDPDataSender.getInstance(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message_list;
    }

    @Override
    protected void initData() {
        //接收传来的图片路径
        imageUrl = getIntent().getStringExtra("image_url");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so neither is
        // queued for upload.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrls.add(imageUrl);
        }

        chatList = ChatDataUtils.loadChatListOrdered();

        initRecyclerView();
        // Must follow initRecyclerView, because adapter is created there and would still be null
        // here otherwise.
        initListeners();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyMessageListAdapter(this, chatList);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new MyMessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final ChatList chat) {
                new ImageUploader().uploadImages(MyMessageListActivity.this, imageUrls, new ImageUploader.ImageUploadCallback() {
                    @Override
                    public void SendImageSuccess(List<String> list) {
                        Log.i("----------------------", "图片发送完成");
                        sendImages(list, chat);
                    }
                });
                // The screen closes right after the upload starts, without waiting for it;
                // sendImages runs later from the uploader callback.
                MyMessageListActivity.this.finish();
            }
        });
    }

    private void sendImages(final List<String> paths, final ChatList chat) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < paths.size(); i++) {
                    // Each uploaded path is appended to a base read from the ylt.image.url system
                    // property, or to the built-in default when that property is unset.
                    String s = System.getProperty("ylt.image.url", "http://images.example/") + paths.get(i);
                    // The hashed URL is what gets saved locally, while the plain URL is what goes
                    // out over UDP.
                    String path = HashUtils.hash(s);
                    ChatDataUtils.saveSentChatMessage(chat.getSendTo(), path, "1");
                    sendImage(s, chat);
                }
            }
        });
        t.start();
        // Runs on the calling thread right after start, so the chat entry may be updated before
        // any image is saved or sent.
        ChatDataUtils.upsertChatList(chat.getSendTo(), chat.getName(), chat.getText(), "[图片]");
    }

    private void sendImage(String url, ChatList chat) {
        Log.i("图片的路径", url);
        String encodedImage = MessageEncoder.encodeImage(url);
        int code = udpSender.sendCommonData(encodedImage, chat.getSendTo(), 2);
        // A return code of 0 is treated as success; any other value is only logged along with the
        // code.
        if (code == 0) {
            Log.i("聊天界面", "数据已成功发出！ MyMessageListActivity发送图片  ：" + code);
        } else {
            Log.i("聊天界面", "数据发送失败。  MyMessageListActivity发送图片   " + "错误码是：" + code + "！");
        }
    }


}
