/*
 * Lets the user choose recipients from a contact list and send them one text or a batch of images
 * over UDP, recording each sent item locally and updating each recipient's chat-list entry before
 * the activity finishes. The contact picker returns names and ids as delimited strings, which
 * parseReceivers turns into the receivers list that both send paths read. Text goes out on the
 * calling thread, from either the send button or the emotion fragment. Images are first uploaded
 * through ImageUploader and then sent from a background thread. Event code 18071400, received on
 * the main thread, also finishes the activity.
 */
package com.dradavia.gxjkz.youliantong.main.Message.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.dradavia.gxjkz.youliantong.IM.Utils.EmotionMainFragment;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.ContactsListForRedPackActivity;
import com.dradavia.youliantong.network.ImageUploader;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.HashUtils;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.MessageEncoder;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddNewMessageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.all_name)
    TextView all_name;
    @BindView(R.id.circle_share_comment_content)
    EditText mEtContent;

    /**
     * Created in setupEmotionFragment from initData; onBackPressed dereferences it, so that setup
     * has to run before any back press.
     */
    private EmotionMainFragment emotionFragment;
    /**
     * Names from the contact picker, separated by ';'; shown in all_name and split by
     * parseReceivers.
     */
    private String receiverNames = "";
    /**
     * Phone numbers as the contact picker returns them; never parsed here, only handed back when
     * the picker is reopened.
     */
    private String receiverTels = "";
    /**
     * Recipient ids separated by ','; their count must equal the name count for parseReceivers to
     * rebuild receivers.
     */
    private String receiverCuids = "";
    /**
     * Parsed recipients read by both send paths; each Bean here holds only the cuid and name set
     * in parseReceivers.
     */
    private List<Bean> receivers = new ArrayList<>();
    /**
     * The picker limit is this minus selectedImages.size(), e.g. 8 - 0 = 8 while no image is
     * recorded as selected.
     */
    private int maxImageCount = 8;   //图片的最大选择数量
    private ArrayList<ImageItem> selectedImages = new ArrayList<>(); //原来的选中
    /**
     * Obtained once at construction with this activity as context, and shared by the text and
     * image sends.
     */
    LocalUDPDataSender udpSender = LocalUDPDataSender.getInstance(AddNewMessageActivity.this);

    @Override
    protected int getLayoutId() {
        // Registration sits in the layout lookup and is paired with unregister in onDestroy, so
        // events such as 18071400 reach the activity for its whole life.
        EventBusUtil.register(this);
        return R.layout.activity_add_new_message;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
    @Override
    protected void initData() {
        setupEmotionFragment();
    }
    /**
     * Places the emotion panel, bound to recyclerView, in fl_emotionview_main on the back stack.
     * Its send button goes to sendTextMessage and its image button to the picker under request
     * 100, while the QR, envelope and loading buttons only show a toast.
     */
    public void setupEmotionFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);
        emotionFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionFragment.bindToContentView(recyclerView);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionFragment);
        transaction.addToBackStack(null);
        transaction.commit();

        emotionFragment.setOnClickSendListener(new EmotionMainFragment.OnClickSendListener() {
            @Override
            public void OnClickSend(String content) {
                // sendTextMessage repeats this empty check, so the direct call from the send
                // button is covered too.
                if (TextUtils.isEmpty(content)){
                    Toast("请输入内容");
                }else {
                    Log.i("这里面是内容", content);
                    sendTextMessage(content);
                }
            }

            @Override
            public void OnClickImage() {
                // Uses the same limit and request code as the image button in OnViewClicked, so
                // both routes come back through the same onActivityResult branch.
                com.lzy.imagepicker.ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());  //选择图片的最大数
                Intent intent = new Intent(AddNewMessageActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 100);
            }

            @Override
            public void OnClickQrCode() {
                Toast("发送二维码");
            }

            @Override
            public void OnClickEnvelope() {
                Toast("发送红包");

            }

            @Override
            public void OnClickLoading() {
                Toast("待开发");
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The fragment gets the back press first, e.g. to close an open panel; when it does not
        // intercept, the activity finishes directly without calling super, so the fragment's
        // back-stack entry is not popped first.
        if (!emotionFragment.isInterceptBackPress()) {
            finish();
        }
    }
    //发送文本消息
    private void sendTextMessage(final String text) {
        if (TextUtils.isEmpty(text)){
            Toast("请输入发送消息的内容");
            return;
        }
        if (receivers != null && receivers.size()>0){
            for (int i=0 ; i< receivers.size() ;i++){
                if (!receivers.get(i).getCuid().equals(UserPrefs.getInstance().getUserUid())){
                    String newMsg = MessageEncoder.encodeText(text);
                    // A non-zero code is only logged; the local record and chat-list update below
                    // still happen for that receiver.
                    int code = udpSender.sendCommonData(newMsg,receivers.get(i).getCuid());

                    if (code == 0) {
                        Log.i("聊天界面","数据已成功发出！ AddNewMessageActivity发送文字  ："+code);
                    } else {
                        Log.i("聊天界面","数据发送失败。AddNewMessageActivity发送文字   错误码是："+code+"！");
                    }

                    ChatDataUtils.saveSentChatMessage(receivers.get(i).getCuid(),
                            text,
                            "0");
                    // Cleared once per receiver sent to, so the box is empty before the activity
                    // finishes.
                    mEtContent.setText("");
                    ChatDataUtils.upsertChatList(receivers.get(i).getCuid(),
                            receivers.get(i).getName(),
                            TextUtils.isEmpty(receivers.get(i).getPortrait_photo())?"":receivers.get(i).getPortrait_photo(),
                            text);
                }
            }
            // Reached even when every receiver equals the current user and nothing was sent.
            KeyboardUtil.hideKeyboard((Context) this, (View) mEtContent);
            finish();
        }else {
            Toast("请选择发消息的人");
        }

    }
    @OnClick({R.id.add_receiver,R.id.back,R.id.circle_share_comment_send,
            R.id.image})
    public void OnViewClicked(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.add_receiver:
                Intent intent = new Intent(this,ContactsListForRedPackActivity.class);
                intent.putExtra("type","AddNewMessageActivity");
                // The current selection goes back to the contact list only when names, phone
                // numbers and ids are all non-empty; the result returns under request 33.
                if (!TextUtils.isEmpty(receiverNames) && !TextUtils.isEmpty(receiverTels)
                        && !TextUtils.isEmpty(receiverCuids)){
                    intent.putExtra("name",receiverNames);
                    intent.putExtra("tel",receiverTels);
                    intent.putExtra("cuid",receiverCuids);
                }
                startActivityForResult(intent,33);
                break;
            case R.id.circle_share_comment_send:
                // Trimming turns whitespace-only input into an empty string, which sendTextMessage
                // rejects with a toast.
                sendTextMessage(mEtContent.getText().toString().trim());
                break;
            case R.id.image:
                com.lzy.imagepicker.ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());  //选择图片的最大数
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 33 needs RESULT_OK, whereas the image branch matches the picker's own result
        // code and then checks for request 100 and non-null data.
        if (requestCode == 33 && resultCode == RESULT_OK){
            receiverNames = data.getStringExtra("name");
            receiverTels = data.getStringExtra("tel");
            receiverCuids = data.getStringExtra("cuid");
            // receivers is rebuilt from the new strings before the names are shown, so the next
            // send goes to the new selection.
            parseReceivers();
            all_name.setText(receiverNames);
        }else if (resultCode == ImagePicker.RESULT_CODE_ITEMS){
            //添加图片返回
            if (data != null && requestCode == 100) {
                // Paths of the picked images are collected in picker order and uploaded together
                // in one call.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ImageUploader uploader=new ImageUploader();
                final List<String> paths=new ArrayList<>();
                for (int i = 0;i<images.size();i++){
                    paths.add(images.get(i).path);
                }


                // Upload is skipped when no image came back, and the activity then stays open.
                if (!paths.isEmpty()){
                    uploader.uploadImages(this, paths, new ImageUploader.ImageUploadCallback(){
                        @Override
                        public void SendImageSuccess(List<String> imageUrls) {

                            Log.i("----------------------","图片发送完成");
                            // Reads the receivers field as it stands when the callback runs; with
                            // no receivers nothing is sent and the activity still finishes.
                            sendImageMessages(receivers,imageUrls);

                        }
                    });
                }
            }
        }
    }

    /**
     * Runs on a new thread: for each receiver, each uploaded key becomes a URL that is hashed,
     * recorded as type "1" and sent; after that receiver's images, one chat-list update shows
     * "[图片]". Example: 2 receivers and 3 images give 6 sends, 6 records and 2 chat-list updates.
     * Unlike sendTextMessage, a receiver equal to the current user is not skipped.
     */
    private void sendImageMessages(final List<Bean> receiverList,
                                   final List<String> uploadedKeys) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i=0 ; i<receiverList.size() ; i++){
                    for (int j= 0 ; j < uploadedKeys.size(); j++){
                        // Each uploaded key is appended to the picture host (setting ylt.image.url).
                        // The local record stores the downloaded copy of that URL, while the UDP
                        // payload carries the URL itself.
                        String imageUrl = System.getProperty("ylt.image.url", "http://images.example/") + uploadedKeys.get(j);
                        String msgContentID = HashUtils.hash(imageUrl);
                        ChatDataUtils.saveSentChatMessage(receiverList.get(i).getCuid(),
                                msgContentID,
                                "1");
                        sendImageMessage(receiverList.get(i).getCuid(),imageUrl);
                    }
                    ChatDataUtils.upsertChatList(receiverList.get(i).getCuid(),
                            receiverList.get(i).getName(),
                            TextUtils.isEmpty(receiverList.get(i).getPortrait_photo())?"":receiverList.get(i).getPortrait_photo(),
                            "[图片]");
                }
                // Called only after every receiver and every image has been handled.
                finish();
            }
        }).start();
    }
    /**
     * Despite the parameter name, receives the full image URL built in sendImageMessages; it is
     * encoded with encodeImage and sent through the three-argument sendCommonData, and a code of 0
     * is logged as success.
     */
    private void sendImageMessage(String to_user,final String uploadedKey) {
        Log.i("图片的路径", uploadedKey);
        String newMsg = MessageEncoder.encodeImage(uploadedKey);
        int code = udpSender.sendCommonData(newMsg,to_user,2);

        if (code == 0) {
            Log.i("聊天界面","数据已成功发出    AddNewMessageActivity发送图片  ："+code);
        } else {
            Log.i("聊天界面","数据发送失败。AddNewMessageActivity发送图片   错误码是："+code+"！");
        }
    }

    /**
     * Splits ids on ',' and names on ';' and pairs them by index. Example: "a,b" with "A;B" gives
     * (a, A) and (b, B), while "a,b" with "A" compares 2 against 1, so receivers keeps its
     * previous contents.
     */
    private void parseReceivers(){
        String[] cuidList = receiverCuids.split(",");
        String[] nameList = receiverNames.split(";");
        if (cuidList.length == nameList.length){
            receivers.clear();
            for (int i =0 ; i< cuidList.length ;i++){
                Bean bean = new Bean();
                bean.setCuid(cuidList[i]);
                bean.setName(nameList[i]);
                receivers.add(bean);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Only code 18071400 acts, by finishing; every other code is ignored.
        switch (eventMessage.what) {
            case 18071400:
                finish();
                break;
            default:
                break;
        }
    }
}
