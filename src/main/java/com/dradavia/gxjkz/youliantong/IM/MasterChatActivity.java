/*
 * Runs a one-to-one consultation chat screen. initData reads the peer and a mode string from the
 * launching Intent and sets up the header for that mode. It then loads stored history from
 * ChatDataUtils into the adapter and attaches the emoji/input fragment. Text goes through
 * doSendMessage; images go through picker, upload and doSendMessageAfterPicture; both push data
 * over the shared LocalUDPDataSender and record it locally. A Handler and EventBus callbacks on
 * the main thread refresh the list and run a per-second countdown read from stored ChargeTime
 * rows. When the countdown ends, the mode decides whether to offer an appraisal popup or a cancel
 * button.
 */
package com.dradavia.gxjkz.youliantong.IM;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.IM.Utils.EmotionMainFragment;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.ChargeTime;
import com.dradavia.gxjkz.youliantong.entity.MasterChatHistory;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.MasterSelfInfoBean;
import com.dradavia.gxjkz.youliantong.genDao.ChargeTimeDao;
import com.dradavia.gxjkz.youliantong.genDao.MasterChatHistoryDao;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.YuerChongZhiActivity;
import com.dradavia.youliantong.network.ImageUploader;
import com.dradavia.youliantong.network.MasterApi;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.HashUtils;
import com.dradavia.gxjkz.youliantong.utils.MessageEncoder;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;

import java.util.ArrayList;
import java.util.List;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 咨询达人的聊天界面
 * **/
public class MasterChatActivity extends BaseActivity {
    /**
     * Peer uid, display name, mode string (compared with three arrow forms in initData) and
     * avatar, all taken from Intent extras.
     */
    private String     uid,name,master,photo;
    /**
     * Set in onDestroy; isAppraise and isShowCancel check it so no popup or view change happens
     * after the screen is gone.
     */
    private boolean    isDestroy = false;
    /**
     * Backing list shared with mAdapter; getChatData clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private List<MasterChatHistory> mData = new ArrayList<>();

    @BindView(R.id.name)
    TextView                                     mTvName;
    @BindView(R.id.et_message)
    EditText mEtMessage;

    @BindView(R.id.recyclerView)
    RecyclerView                               recyclerView;

    /**
     * Peer's price, filled asynchronously by getOtherMasterInfo in common->master mode and
     * compared with the balance before sending.
     */
    private double price = 0;
    /**
     * Only becomes true inside the getOtherMasterInfo callback, so until that runs the send paths
     * skip the balance check.
     */
    private boolean isMaster = false;

    @BindView(R.id.master)
    ImageView mIvMaster;
    @BindView(R.id.desc)
    TextView  mTvDesc;
    @BindView(R.id.time)
    TextView  mTvTime;
    @BindView(R.id.cancel)
    RelativeLayout mRlCancel;

    /**
     * Created while the activity is built on the main thread, so its messages run on the main
     * looper. Background code posts 0 to reload the list, and initData posts 1 after a one-second
     * delay to check for an appraisal.
     */
    private Handler     handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //刷新聊天界面
                    getChatData();
                    break;

                case 1:
                    //检测是否需要评价达人
                   isAppraise();
                    break;
            }
        }
    };


    /**
     * True when the peer is a master (both modes ending in ->master); gates isAppraise and
     * isShowCancel and is passed into the conversation list record.
     */
    private boolean friend_is_master;
    private MasterChatAdapter mAdapter;
    /**
     * Set only in master->common and common->master modes; without it the countdown event in
     * onEventMainThread does nothing.
     */
    private boolean           isRefresh;
    /**
     * True while countDownTimes keeps rescheduling itself, so a repeat event does not start a
     * second overlapping countdown.
     */
    private boolean is_count_down;
    /**
     * Remaining milliseconds of the running countdown, rewritten on each tick.
     */
    long time = -10;
    //达人扣费倒计时 || 普通达人 展示时间
    String    master_or_common_down_time;

    //UDP 发送器
    LocalUDPDataSender instance = LocalUDPDataSender.getInstance(this);

    /**
     * Besides returning the layout, subscribes this activity to EventBus; onDestroy does the
     * matching unregister.
     */
    @Override
    protected int getLayoutId() {
        //注册事件分发
        EventBusUtil.register(this);
        return R.layout.activity_master_chat;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        isDestroy = true;

    }

    /**
     * The three mode strings are exclusive. With any other value no header setup runs,
     * master_or_common_down_time stays null and isRefresh stays false, so no countdown ever
     * starts. History loading and the input fragment are set up in every case.
     */
    @Override
    protected void initData() {
        //获取数据
        Intent intent = getIntent();
        uid           = intent.getStringExtra("to_user");
        name          = intent.getStringExtra("name");
        master        = intent.getStringExtra("master");
        photo         = intent.getStringExtra("photo");

        mTvName.setText(TextUtils.isEmpty(name)?"好友":name);

        //分情况处理   根据master字段确定样式 以及是否需要倒计时等…… ·
        //倒计时结束后 判断是否显示取消
        if (!TextUtils.isEmpty(master) && "master->common".equals(master)) {
            //表示普通达人发
            friend_is_master = false;
            mTvDesc.setVisibility(View.INVISIBLE);
            mIvMaster.setVisibility(View.GONE);
            mTvTime.setVisibility(View.GONE);
            mTvName.setText(TextUtils.isEmpty(name)?"好友":name);

            // Mode "1" selects this direction's ChargeTime rows; an unfinished one starts the
            // countdown, and isShowCancel decides the cancel button right away.
            isRefresh = true;
            master_or_common_down_time = "1";
            isShowCountDown(master_or_common_down_time);
            isShowCancel();

            //达人咨询达人 不计费 不带取消
        } else if (!TextUtils.isEmpty(master) && "master->master".equals(master)) {
            //表示咨询达人发送
            friend_is_master = true;
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText("福利,达人咨询达人不计费");
            mIvMaster.setVisibility(View.VISIBLE);
            mRlCancel.setVisibility(View.INVISIBLE);
            mTvName.setText(TextUtils.isEmpty(name)?"好友":name);
            mTvTime.setVisibility(View.GONE);

            //普通达人  ==》咨询达人         计费模式
        } else if (!TextUtils.isEmpty(master) && "common->master".equals(master)) {

            //获取到 对方的价格信息 ，  然后 进行判断·
            MasterApi.getOtherMasterInfo(uid, (MasterSelfInfoBean.InfoBean masterSelfInfoBean) -> {
                // Runs after the network reply, so isMaster and price are set some time after
                // initData returns.
                isMaster = true;
                price = masterSelfInfoBean.getPrice();
            });

            friend_is_master = true;
            isRefresh = true;
            mTvDesc.setText("请注意此对话框为计费模式");
            mTvDesc.setVisibility(View.VISIBLE);
            mIvMaster.setVisibility(View.VISIBLE);
            mRlCancel.setVisibility(View.INVISIBLE);
            mTvName.setText(TextUtils.isEmpty(name)?"好友":name);

            // Runs isAppraise through the Handler one second after setup rather than immediately.
            handler.sendEmptyMessageDelayed(1, 1000);
            // Mode "0" selects the charge rows for this paid direction. The same value later makes
            // a finished countdown mark the session handled and check for an appraisal.
            master_or_common_down_time = "0";
            isShowCountDown(master_or_common_down_time);

        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MasterChatAdapter(MasterChatActivity.this, mData);
        recyclerView.setAdapter(mAdapter);

        // Loads stored history into the adapter and scrolls to the newest entry.
        getChatData();

        initListener();

        //数据初始化 完成后 就开启表情和文字 输入界面
        initEmotionMainFragment();

    }


    private EmotionMainFragment emotionMainFragment;

    //表情和聊天 界面
    public void initEmotionMainFragment() {
        //构建传递参数
        Bundle bundle = new Bundle();
        //绑定主内容编辑框
        bundle.putBoolean("bind_to_edittext", true);
        //隐藏控件
        bundle.putBoolean("hide bar's editText and btn", false);
        //替换fragment
        //创建修改实例
        emotionMainFragment =
                (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(recyclerView);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        // Added to the back stack; onBackPressed asks the fragment first whether it consumes the
        // back press.
        transaction.addToBackStack(null);

        transaction.commit();
        emotionMainFragment.setOnClickSendListener(new EmotionMainFragment.OnClickSendListener() {
            @Override
            public void OnClickSend(String content) {
                // Empty input only shows a toast. Anything else goes straight to doSendMessage
                // with no balance check, unlike the tv_send button.
                if (TextUtils.isEmpty(content)) {
                    Toast("请输入内容");
                } else {
                    Log.i("这里面是内容", content);
                    doSendMessage(uid,content);
                }

            }

            @Override
            public void OnClickImage() {
                //点击了 加号>图片
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                // Same picker launch as openPhotos, also without the charge check.
                Intent intent = new Intent(MasterChatActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);

            }

            @Override
            public void OnClickQrCode() {

            }

            @Override
            public void OnClickEnvelope() {

            }

            @Override
            public void OnClickLoading() {

            }

        });

    }
    //点击回退键的逻辑
    @Override
    public void onBackPressed() {
        // The screen finishes only when the fragment does not intercept the back press itself.
        if (!emotionMainFragment.isInterceptBackPress()) {
            finish();
        }

    }

    /**
     * 判断是否添加 或更新 评价文件
     * **/
    private void isAppraise(){
        //判断 是否需要进行评价
        String sesssion_status = ChatDataUtils.getChatSessionStatus(uid);
        String user_is_master = ChatDataUtils.getChatSessionFlag(uid);
        boolean i_is_client = !UserPrefs.getInstance().isMySelfIsMaster();

        // All five conditions must hold: peer is a master, uid known, this user is not a master,
        // session status "0" and flag "1". Only then does the appraisal popup appear.
        if(!isDestroy){
            //添加限制 普通达人 咨询达人,    是发送方        分情况处理
            if(friend_is_master &&(!TextUtils.isEmpty(uid)) && i_is_client
                    && "0".equals(sesssion_status) && "1".equals(user_is_master)){
                PopupHelper.showAppraisePop(MasterChatActivity.this,uid);

            }
        }
    }

    /**
     * 判断是否在倒计时 (  background or foreground)
     * **/
    private void isShowCountDown(String type){
        //查询是否具备倒计时的条件
        List<ChargeTime> chargeTime = AppApplication.instance.getDaoSession().getChargeTimeDao()
                .queryBuilder()
                .where(ChargeTimeDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        , ChargeTimeDao.Properties.SendFrom.eq(uid)
                        , ChargeTimeDao.Properties.Type.eq(type))
                .list();
        //查询到了
        if(chargeTime!=null&&!chargeTime.isEmpty()){
            // The query already filters by SendFrom equal to uid. Every row whose end time is
            // still ahead calls countDownTimes.
            for(int i=0;i<chargeTime.size();i++){
                if(uid.equals(chargeTime.get(i).getSendFrom())){
                    //确定 是否需要倒计时
                    //存在结束的 ！  ，然后 获取当前系统时间 ，做差
                    Long end_time = chargeTime.get(i).getTime();
                    long start_time = System.currentTimeMillis();
                    // Example: an end time 90,500 ms after now gives time = 90500, so the time
                    // view appears and counts down from there. An end time in the past gives a
                    // negative value and nothing is shown.
                    time = end_time-start_time;
                    //表示有收入未结束
                    if(time>0){
                        mTvTime.setVisibility(View.VISIBLE);
                        countDownTimes(time);
                    }
                }
            }
        }
    }


    private void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, hides the soft keyboard.
                KeyboardUtil.hideKeyboard(MasterChatActivity.this,mEtMessage);
            }
        });

        mAdapter.setOnLongClickListener(new MasterChatAdapter.OnClickListener() {
            @Override
            public void OnLongClick(String msg) {
                // A long press copies the message text to the clipboard.
                KeyboardUtil.copyText(MasterChatActivity.this,msg);
                Toast("复制成功");
            }

            @Override
            public void OnImageClick(MasterChatHistory content) {
            //点击了图片

                getAllPicture(content );

            }
        });
    }


    /**
     * 如果是图片 请求出所有聊天的图片链接，然后 点击展示 当前的图片
     * ***/
    private void getAllPicture(MasterChatHistory content ){
        // The tapped image's text is matched against the list below to choose the start position.
        String url = content.getText();
        // Loads this user's messages to the peer whose Timestamp property equals "1"; their text
        // values become the gallery list.
        List<MasterChatHistory> masterChatHistories = AppApplication.getInstance().getDaoSession().getMasterChatHistoryDao()
                .queryBuilder()
                .where(MasterChatHistoryDao.Properties.Uid.eq(UserPrefs.getInstance().getUserUid())
                        ,MasterChatHistoryDao.Properties.SendTo.eq(uid),MasterChatHistoryDao.Properties.Timestamp.eq("1"))
               .list();
        List<String> imgs = new ArrayList<>();

        // With no matching rows, nothing opens.
        if(masterChatHistories!=null&&!masterChatHistories.isEmpty()){
        for(int i=0;i<masterChatHistories.size();i++){
            //获取到 所有历史图片的链接
            imgs.add(masterChatHistories.get(i).getText());

            }
            //获取 当前的 位置
            int pos =0;
            // The last matching entry wins, and with no match the gallery opens at 0. Example:
            // list [a, b, a] with a tapped gives pos 2.
            for(int i=0;i<imgs.size();i++){
                if(!TextUtils.isEmpty(url)&&url.equals(imgs.get(i))){
                    pos = i;
                }
            }


            Intent intent = new Intent(getContext(),LookBigPictureActivity.class);
            intent.putStringArrayListExtra("urlList", (ArrayList<String>) imgs);    //一个图片url数组
            // The position is passed as a string.
            intent.putExtra("position",""+pos);   //当前图片的位置
            intent.putExtra("type_from","chat");
            startActivity(intent);
            // Zero animation ids open the gallery with no transition.
            overridePendingTransition(0, 0);
        }





    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止页面的时候 ，设置为已读
        if(!TextUtils.isEmpty(uid)){
            // Runs on every pause, so going to the picker or gallery also marks the chat read.
            ChatDataUtils.markMasterChatRead(uid);
        }
    }

    private void getChatData() {
        //         1 刷新清空 缓存         2.然后在判断 是否可以读取数据库
        mData.clear();
        // Reloads the whole history for uid instead of appending, so the list shows exactly what
        // ChatDataUtils returns, in its order.
        mData.addAll(ChatDataUtils.getMasterChatHistory(uid));

        mAdapter.notifyDataSetChanged();
        // Keeps the newest message in view after each refresh.
        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);

    }

    //发送服务的函数  聊天记录的保存及刷新
    private void doSendMessage(String uid,String data) {
        Log.i("点击了发送按钮---达人","发送的内容是   :  "+data);
        //清空输入框
        if(emotionMainFragment.bar_edit_text!=null){
            emotionMainFragment.bar_edit_text.setText("");
        }
         //发送数据 达人对答
        String sendMsg = MessageEncoder.encodeText(data);
        // The return code is only logged: 0 counts as sent and any other value as a failure, and
        // the message is stored locally either way.
        int code = instance.sendCommonData(sendMsg, uid, 16);
        if (0 == code) {
            Log.i("聊天界面","数据已成功发出！" + code);

        } else {
            Log.i("聊天界面","数据发送失败。错误码是：" + code + "！");

        }

        //保存数据
        ChatDataUtils.saveMasterSentMessage(uid, data, "0");
        // Also clears the layout's own input field, since text may come from it (tv_send) or from
        // the fragment's bar (OnClickSend).
        mEtMessage.setText("");
        // Records this text as the latest message in the conversation list entry for the peer.
        ChatDataUtils.upsertMasterChatList(uid, data, name, photo, friend_is_master, "0", "0", "0", "0");
        // Reloads the list so the message just stored appears.
        getChatData();
    }


    /**
     * Clicks from these five views arrive through MasterChatActivity_ViewBinding.
     */
    @OnClick({R.id.back, R.id.et_message, R.id.image, R.id.tv_send,R.id.cancel})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                //隐藏键盘
                KeyboardUtil.hideKeyboard(this,mEtMessage);
                finish();
                break;

            case R.id.et_message:
                //滚动scroller
                KeyboardUtil.showKeyboard(this,mEtMessage);
                recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                break;

            case R.id.image:

                //发送图片
                //判断 当前是否是达人 ，且需要计费
                long end_time = ChatDataUtils.getChargeTime(uid);
                long now_time = System.currentTimeMillis();
                // Charging applies only after the stored charge time has passed and once isMaster
                // is set. Example: price 5.0 with balance "3.5" opens the top-up dialog, while
                // balance "8" opens the picker. A balance that is not a number also opens the
                // picker.
                boolean is_other_need_charge = (now_time > end_time) && isMaster;

                if (is_other_need_charge) {
                    //已经>倒计时 而且是达人模式                判断余额是否足够
                    String money = UserPrefs.getInstance().getUserMoney();
                    try {
                        double aDouble = Double.parseDouble(money);

                        if (price > aDouble) {
                            //余额不足，弹出提示框
                            NoticeToChongZhi();

                        } else {
                            //余额充足，发送消息
                            openPhotos();


                        }
                    } catch (NumberFormatException e) {
                        openPhotos();
                    }
                } else {
                    //倒计时 内直接发送
                    openPhotos();


                }
                break;

            case R.id.tv_send:
                //发送文字
                //判断 当前是否是达人 ，且需要计费
                long end_times = ChatDataUtils.getChargeTime(uid);
                long now_times = System.currentTimeMillis();
                // Same rule as for images: inside the charge window, or before isMaster is set,
                // text goes out with no balance check. Empty or whitespace-only input is dropped
                // in every branch.
                boolean need_charge =
                        now_times > end_times && isMaster;

                if (need_charge) {
                    //已经>倒计时 而且是达人模式
                    //判断余额是否足够
                    String money = UserPrefs.getInstance().getUserMoney();
                    try {
                        double aDouble = Double.parseDouble(money);

                        if (price > aDouble) {
                            //余额不足，弹出提示框
                            NoticeToChongZhi();

                        } else {
                            //余额充足，发送消息
                            String data = mEtMessage.getText().toString().trim();
                            if (!TextUtils.isEmpty(data)) {
                                doSendMessage(uid,data);
                            }


                        }
                    } catch (NumberFormatException e) {
                        //即使有数字异常，也要发送信息
                        String data = mEtMessage.getText().toString().trim();
                        if (!TextUtils.isEmpty(data)) {
                            doSendMessage(uid,data);
                        }
                    }
                } else {
                    //倒计时 内直接发送
                    String data = mEtMessage.getText().toString().trim();
                    if (!TextUtils.isEmpty(data)) {
                        doSendMessage(uid,data);
                    }

                }

                break;
            case R.id.cancel:
                //当前请求已经说明 没有达人 排队的情况下 , 取消后 是可以在点击转接的
                MasterApi.cancelCharge(uid, () -> {
                    // Runs only in the cancelCharge callback: hides the button and marks the
                    // session blocked in local chat data.
                    mRlCancel.setVisibility(View.INVISIBLE);
                    ChatDataUtils.markChatSessionBlocked(uid);

                });

        }
    }


    /**
     * With selImageList empty, the picker limit is 8 - 0 = 8 images per pick.
     */
    private int     maxImgCount    = 8;               //允许选择图片最大数
    private ArrayList<ImageItem> selImageList=new ArrayList<>(); //当前选择的所有图片

    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    public static final int REQUEST_CODE_SELECT   = 100;
    //一键打开相册
    private void openPhotos() {
        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
        Intent intent = new Intent(MasterChatActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from this activity's picker request that came back with items.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            //添加图片按钮
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            ImageUploader uploader = new ImageUploader();
            List<String>  path     = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                path.add(images.get(i).path);
            }
            if (!path.isEmpty()) {
                // Uploads all picked paths in one call; the callback receives the uploaded names
                // and hands them to sendImageSuccess.
                uploader.uploadImages(MasterChatActivity.this, path,  (List<String> names) -> {
                    Log.i("----------------------", "图片发送完成");
                    sendImageSuccess(names);
                });
            }

        }
    }

    private void sendImageSuccess(List<String> nameList) {
        // Runs on a new thread, so the list refresh goes through handler message 0 instead of
        // touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < nameList.size(); i++) {
                    // Builds the full image address from the ylt.image.url system property (or its
                    // default) plus the returned name.
                    String imgName = System.getProperty("ylt.image.url", "http://cdn.example/") + nameList.get(i);

                    // Stores the HashUtils.hash of that address, not the address itself, as the
                    // local image message text with type "1".
                    String s = HashUtils.hash(imgName);
                    //保存图片消息到本地
                    ChatDataUtils.saveMasterSentMessage(uid, s, "1");
                    handler.sendEmptyMessage(0);

                    // Each image is sent right after it is stored, one UDP send per picked image.
                    doSendMessageAfterPicture(imgName);


                }


            }
        }).start();

    }


    private void doSendMessageAfterPicture(String imgUrl) {
        Log.i("图片的路径",imgUrl);
        //发送图片的url 给对方，
        //发送数据 达人对答
        String sendMsg = MessageEncoder.encodeImage(imgUrl);
        // Unlike text, the conversation list entry is updated with the image placeholder only when
        // the send returns 0.
        int code = instance.sendCommonData(sendMsg, uid, 18);
        if (0 == code) {
            Log.i("聊天界面","数据已成功发出！" + code);
            ChatDataUtils.upsertMasterChatList(uid, "[图片]", name, photo, friend_is_master, "0", "0", "0", "0");

        } else {
            Log.i("聊天界面","数据发送失败。错误码是：" + code + "！");

        }
    }

    /**
     * Delivered on the main thread, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        switch (msg.what) {
            // After refreshing, control continues into the next case, so every data event also
            // runs the countdown check below.
            case 18062700:
                //接收到数据后，刷新聊天界面
                getChatData();
            case 18062800:
                //开始计时
                if (!isRefresh || is_count_down) {
                    break;
                } else {
                    //需要判断是否有收入记录 && 时间是否大于 系统时间
                    isShowCountDown(master_or_common_down_time);

                    //如果是 发送者是普通达人，不显示 取消按钮
                    if ("1".equals(master_or_common_down_time)) {
                        mRlCancel.setVisibility(View.INVISIBLE);
                    }


                }
                break;


        }
    }

    /****
     * 倒计时函数
     ***/
    private void countDownTimes(long time) {
        Log.i("时间倒计时------   ", "" + MasterChatActivity.this.time);
        // Each call shows the remaining time and schedules itself one second later with 1000 ms
        // less. Example: 2500, 1500, 500, then -500, so the end branch runs on the fourth call.
        if (time > 0) {
            is_count_down = true;
            mTvTime.setText(TimeUtils.formatMinutesSeconds(time));
            handler.postDelayed(() -> {
                // Keeps the field in step with the value passed to the next tick.
                MasterChatActivity.this.time = time - 1000;
                countDownTimes(MasterChatActivity.this.time);
            }, 1000);
        } else {

            //倒计时结束
            mTvTime.setVisibility(View.GONE);
            // Both modes hide the timer and cancel button before deciding what comes next.
            mRlCancel.setVisibility(View.INVISIBLE);
            is_count_down = false;

            // The order matters here. Mode "0" marks the session handled before isAppraise reads
            // the session status. Mode "1" marks it muted before isShowCancel reads the notice
            // flag.
            if (!TextUtils.isEmpty(uid)) {
                //分情况处理

                if ("0".equals(master_or_common_down_time)) {
                    //计费模式 判断是否需要评价
                    ChatDataUtils.markChatSessionHandled(uid);
                    isAppraise();
                } else {
                    //判断是否显示取消
                    ChatDataUtils.markChatSessionMuted(uid);
                    isShowCancel();

                }


            }


        }

    }


    //判断是否显示取消按钮
    private void isShowCancel() {
        String is_show_cancel = ChatDataUtils.getChatSessionNotice(uid);
        String user_is_master = ChatDataUtils.getChatSessionExtra(uid);

        if (!isDestroy) {
            // Mirror of isAppraise from the other side: peer not a master, this user a master,
            // notice "0" and extra "1"; only then does the cancel button appear. This method never
            // hides it.
            if (!friend_is_master && (!TextUtils.isEmpty(uid)) &&UserPrefs.getInstance().isMySelfIsMaster()
                    && "0".equals(is_show_cancel) && "1".equals(user_is_master)) {
                mRlCancel.setVisibility(View.VISIBLE);
            }
        }
    }


    //显示充值提示框
    private void NoticeToChongZhi() {
        // Offers the top-up screen; the negative button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(MasterChatActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("您的可币不足，是否去充值？");
        builder.setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转充值界面

                Intent intent = new Intent(MasterChatActivity.this, YuerChongZhiActivity.class);
                startActivity(intent);

            }
        });
        builder.setNegativeButton("稍后再去", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create();
        // show() builds and displays the dialog by itself.
        builder.show();
    }
}
