/*
 * Hosts the signed-in user's main screen: a drawer with the profile summary and links to the
 * account screens, and a bottom bar that switches four tab fragments on a pager. initData builds
 * the pager, badges, cached balance, images and version check, unless the intent marks a new
 * registration, in which case it hands over to profile completion and finishes. onResume reloads
 * the profile each time. EventBus messages open the drawer, close the screen, reload images and
 * update badges. onActivityResult sends a scanned QR code into the follow flow and passes any
 * other result on to image cropping and upload.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.NoScrollViewPager;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.event.StringHolder;
import com.dradavia.gxjkz.youliantong.main.Ask.Fragment.AskSomeQuestionFragment;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.ContactsActivity;
import com.dradavia.gxjkz.youliantong.main.Contacts.Fragment.ContactsFragment;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment.FriendCircleFragment;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.EditPersonalDataActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.MyQrCodeActivity;
import com.dradavia.gxjkz.youliantong.main.Me.Activity.MyWalletActivity;
import com.dradavia.gxjkz.youliantong.main.Message.MessageFragment;
import com.dradavia.gxjkz.youliantong.main.More.Activity.HelpActivity;
import com.dradavia.gxjkz.youliantong.main.More.Activity.MasterActivity;
import com.dradavia.gxjkz.youliantong.main.More.Activity.RewardSomeOneActivity;
import com.dradavia.gxjkz.youliantong.main.More.Activity.SignActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.SearchActivity;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;
import com.dradavia.gxjkz.youliantong.utils.ImagePickHelper;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.LongPressUtil;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main shell: a left drawer with the profile summary and the account screens, and four tabs
 * (contacts, messages, questions, friend circle) over a pager that does not swipe.
 */
public class MainActivity extends BaseActivity implements ImagePickHelper.PickCallback {
    /**
     * Shared serializers for the request bodies; the network classes use them before any
     * MainActivity exists.
     */
    public static final Gson gson = new Gson();
    /**
     * A second name for the same Gson instance.
     */
    public static final Gson JsonHelper = gson;
    /**
     * The running shell; ChatDataUtils pushes the unread total to it.
     */
    public static MainActivity instance;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.myImage)
    ImageView userimageview;
    @BindView(R.id.image_bg)
    ImageView mIvImageBg;
    @BindView(R.id.name)
    TextView mTvName;
    @BindView(R.id.phone)
    TextView mTvPhone;
    @BindView(R.id.follow)
    TextView mTvFollow;
    @BindView(R.id.fans)
    TextView mTvFans;
    @BindView(R.id.address)
    TextView mTvAddress;
    @BindView(R.id.industry)
    TextView mTvIndustry;
    @BindView(R.id.hobby)
    TextView mTvHobby;
    @BindView(R.id.unit)
    TextView mTvUnit;
    @BindView(R.id.mainProduct)
    TextView mTvMainProduct;
    @BindView(R.id.job)
    TextView mTvJob;
    @BindView(R.id.birthday)
    TextView mTvBirthday;
    @BindView(R.id.sign)
    TextView mTvSign;
    @BindView(R.id.navigation)
    BottomNavigationView navigationView;
    @BindView(R.id.iv_wenke)
    ImageView mIvWenKe;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.iv_ask)
    ImageView mIvAsk;
    @BindView(R.id.iv_xiuxiu)
    ImageView mIvXiuXiu;
    @BindView(R.id.tv_wenke)
    TextView mTvWenKe;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_ask)
    TextView mTvAsk;
    @BindView(R.id.tv_xiuxiu)
    TextView mTvXiuXiu;
    @BindView(R.id.tv_msg_count)
    TextView mTvMessageCount;
    @BindView(R.id.tv_master_count)
    TextView mTvMasterCount;

    /**
     * Created together with the activity and kept in fields, so the event handler can call their
     * reload methods directly; the pager shows these same instances.
     */
    private ContactsFragment contactsFragment = new ContactsFragment();
    private MessageFragment messageFragment = new MessageFragment();
    private AskSomeQuestionFragment askFragment = new AskSomeQuestionFragment();
    private FriendCircleFragment friendCircleFragment = new FriendCircleFragment();
    /**
     * What the picked image becomes: 1 the avatar, 2 the drawer background (YltApi's upload type).
     */
    private int pickType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        instance = this;
        // Registered before the early return, so the unregister in onDestroy matches on both
        // paths.
        EventBusUtil.register(this);
        // A new account completes its profile first; its last page opens the main screen again.
        if ("RegisterActivity".equals(getIntent().getStringExtra("come_type"))) {
            ToActivityUtil.toActivity(this, PerfectPersonalDataActivity.class);
            finish();
            return;
        }
        // This order fixes the tab indexes: 0 contacts, 1 messages, 2 questions, 3 friend circle.
        // selectTab and the bottom-bar cases rely on these numbers.
        List<Fragment> fragments = Arrays.asList(contactsFragment, messageFragment, askFragment, friendCircleFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Also colours the first icon and label as selected.
        selectTab(0);
        // These drawer items are wired here by hand and go to the same OnViewClicked switch as the
        // ids listed in @OnClick.
        for (int id : new int[]{R.id.image_bg, R.id.menu_master, R.id.menu_sign, R.id.menu_reward, R.id.menu_help}) {
            findViewById(id).setOnClickListener(this::OnViewClicked);
        }
        // Shows the master unread count at start; event 18071900 recounts it later.
        showBadge(mTvMasterCount, ChatDataUtils.countMasterUnread());
        // The screens that spend coins check the amount against this cached balance.
        YltApi.fetchYuEr(yuEr -> UserPrefs.getInstance().setUserMoney(yuEr.getInfo().getBalance() + ""));
        loadAvatar();
        loadBackground();
        // Stays "" when the package lookup fails, and checkVersion is still called with it.
        String appVersion = "";
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Sends the OS release and the app version; the callback shows the update popup with the
        // server's info.
        YltApi.checkVersion(Build.VERSION.RELEASE, appVersion, version -> PopupHelper.showUpdateAppPop(this, version.getInfo()));
        // The outcome comes back through onRequestPermissionsResult, which hands it to the same
        // helper.
        MainPermissionHelper.requestStoragePermission(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Again on each return, so that an edited profile shows.
        loadProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void loadProfile() {
        // The phone number comes from preferences and shows at once; the other fields wait for the
        // server.
        mTvPhone.setText(UserPrefs.getInstance().getUserPhone());
        YltApi.fetchMyInfo(info -> {
            // The reply can arrive after the views are gone; a null field stops the update.
            if (mTvName == null) return;
            if (!TextUtils.isEmpty(info.getName())) {
                // Only a non-empty name is cached. Screens that check the nickname, such as the
                // question details before answering, read this value.
                UserPrefs.getInstance().setNickname(info.getName());
            }
            mTvName.setText(label("", info.getName()));
            mTvAddress.setText(label("地址：", info.getAddr()));
            mTvIndustry.setText(label("行业：", info.getIndustry()));
            mTvHobby.setText(label("爱好：", info.getHobbies()));
            mTvUnit.setText(label("单位：", info.getCompany()));
            mTvMainProduct.setText(label("主营产品：", info.getProduct()));
            mTvJob.setText(label("职位：", info.getPosition()));
            mTvBirthday.setText(label("生日：", info.getBirthday()));
            mTvSign.setText(label("签名：", info.getLabel()));
        });
        YltApi.fetchAttentionCount(data -> {
            // A reply without info leaves the counts unchanged.
            if (mTvFollow == null || data.getInfo() == null) return;
            mTvFollow.setText("关注 " + data.getInfo().getFollow());
            mTvFans.setText("粉丝 " + data.getInfo().getFans());
        });
    }

    private static String label(String name, String value) {
        // Treats an empty value and the text "null" as missing, so label("A: ", "null") gives "A:
        // ".
        return name + (TextUtils.isEmpty(value) || "null".equals(value) ? "" : value);
    }

    private void loadAvatar() {
        // Draws the avatar as a circle, with the logo shown until the image loads.
        Glide.with(this).load(UserPrefs.getInstance().getImageUrl()).asBitmap().placeholder(R.mipmap.icon_logo).centerCrop()
                .into(new BitmapImageViewTarget(userimageview) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        userimageview.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    private void loadBackground() {
        // Falls back to the drawer's default image until the background loads, or when no URL is
        // stored.
        Glide.with(this).load(UserPrefs.getInstance().getBgImageUrl()).placeholder(R.mipmap.bg_left_drawer).centerCrop().into(mIvImageBg);
    }

    private void selectTab(int index) {
        viewPager.setCurrentItem(index, false);
        // Both arrays are in tab order. The selected tab gets color_ff8300 and the rest get
        // color_7F7F7F; the pager switches without animation.
        ImageView[] icons = {mIvWenKe, mIvMessage, mIvAsk, mIvXiuXiu};
        TextView[] texts = {mTvWenKe, mTvMessage, mTvAsk, mTvXiuXiu};
        for (int i = 0; i < icons.length; i++) {
            int color = ContextCompat.getColor(this, i == index ? R.color.color_ff8300 : R.color.color_7F7F7F);
            icons[i].setColorFilter(color);
            texts[i].setTextColor(color);
        }
    }

    /**
     * Public so that ChatDataUtils can push the total through the static instance.
     */
    public void setMessageCount(int totalUnread) {
        showBadge(mTvMessageCount, totalUnread);
    }

    private void showBadge(TextView badge, int count) {
        // The views are gone once the screen is destroyed, while the static instance stays.
        if (badge == null) return;
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 collapse: 150 shows "99+" and 7 shows "7"; zero or a negative count
        // hides the badge.
        badge.setText(count > 99 ? "99+" : "" + count);
    }

    @OnClick({R.id.myImage, R.id.renMaiQuXian, R.id.myWallet, R.id.myShare, R.id.myQrCode, R.id.editMessage,
            R.id.logout, R.id.contacts, R.id.layout_wenke, R.id.layout_message, R.id.layout_ask, R.id.layout_xiuxiu})
    public void OnViewClicked(View v) {
        switch (v.getId()) {
            case R.id.myImage:
            case R.id.image_bg:
                // The avatar and the background share one picker. pickType remembers which was
                // tapped until the result comes back, where it is handed to ImagePickHelper.
                pickType = v.getId() == R.id.image_bg ? 2 : 1;
                ImagePickHelper.pickImage(this, null, 1);
                break;
            case R.id.renMaiQuXian:
                ToActivityUtil.toActivity(this, SearchActivity.class);
                break;
            case R.id.myWallet:
                ToActivityUtil.toActivity(this, MyWalletActivity.class);
                break;
            case R.id.menu_master:
                ToActivityUtil.toActivity(this, MasterActivity.class);
                break;
            case R.id.menu_sign:
                ToActivityUtil.toActivity(this, SignActivity.class);
                break;
            case R.id.menu_reward:
                ToActivityUtil.toActivity(this, RewardSomeOneActivity.class);
                break;
            case R.id.menu_help:
                ToActivityUtil.toActivity(this, HelpActivity.class);
                break;
            case R.id.myShare:
                PopupHelper.getInstance().showSharePop(this);
                break;
            case R.id.myQrCode:
                ToActivityUtil.toActivity(this, MyQrCodeActivity.class);
                break;
            case R.id.editMessage:
                ToActivityUtil.toActivity(this, EditPersonalDataActivity.class);
                break;
            case R.id.contacts:
                ToActivityUtil.toActivity(this, ContactsActivity.class);
                break;
            case R.id.logout:
                // The names cached for this account must not show for the next one.
                PopupHelper.showLogoutPop(this, () -> {
                    UserNameCache.friendBeans.clear();
                    UserNameCache.strangerBeans.clear();
                    // Ends the IM session, so the server keeps new messages for the next login.
                    LocalUDPDataSender.getInstance(this).sendLoginout();
                });
                break;
            case R.id.layout_wenke:
                selectTab(0);
                break;
            case R.id.layout_message:
                selectTab(1);
                break;
            case R.id.layout_ask:
                selectTab(2);
                break;
            case R.id.layout_xiuxiu:
                selectTab(3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contacts tab starts the QR scanner with this activity, so the scan comes back here.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // Empty contents mean the scan was cancelled, and nothing happens.
            if (scanResult.getContents() != null) {
                addFriendByQrCode(scanResult.getContents());
            }
        } else {
            // parseActivityResult returns null for results that did not come from the scanner;
            // those go to the picker helper along with the remembered pickType.
            ImagePickHelper.onActivityResult(this, this, requestCode, resultCode, data, pickType);
        }
    }

    /**
     * A user's QR code holds "YLT-UID" + uid (MyQrCodeActivity).
     */
    private void addFriendByQrCode(String result) {
        // Every occurrence of the marker is removed: "YLT-UID123" gives "123". Text without the
        // marker gives "" and fails.
        String cid = result.contains("YLT-UID") ? result.replaceAll("YLT-UID", "") : "";
        if (TextUtils.isEmpty(cid)) {
            Toast("添加失败");
        } else if (cid.equals(UserPrefs.getInstance().getUserUid())) {
            Toast("不能添加自己为好友");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("cid", cid);
            map.put("QRCODE", "QRCODE");
            // Opens the user's profile and follows them at the same time. A success code 0 posts
            // 18061100; any other code only shows a toast.
            ToActivityUtil.toActivity(this, FindUserMessageActivity.class, map);
            YltApi.followByQrCode(cid, "0", userReturn -> {
                if (userReturn.getCode() == 0) {
                    EventBusUtil.postMessage(18061100, new EventMessage());
                } else {
                    Toast("关注失败");
                }
            });
        }
    }

    @Override
    public void onCropFinished(Uri croppedPicUri, int cropMode, int picSeq) {
        // Uploads the cropped file; YltApi then saves the url and posts 18032000 or 18032001.
        YltApi.fetchUploadToken(croppedPicUri.getPath(), picSeq);
    }

    @Override
    public void onCropError(Intent data) {
        Toast("图片裁剪失败");
    }

    void onPermissionGranted() {
        // Offline image messages are downloaded to storage.
        YltApi.fetchOfflineMessages(this);
    }

    void showPermissionRationale() {
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(R.string.read_or_write_permission)
                .setPositiveButton("确定", (dialog, which) -> KeyboardUtil.openPermissionSettings(this))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper interprets the grant results for its own request code.
        MainPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer without animation; only when the drawer is closed does
        // back leave the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START, false);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.what) {
            case 18030700:
                // Without the slide: the drawer settles while it is drawn, and the app's host
                // (Robolectric) draws nothing.
                drawerLayout.openDrawer(GravityCompat.START, false);
                break;
            case 18030800:
                finish();
                break;
            case 18032000:
                // Every tab shows the avatar, so the drawer image and all four fragments reload
                // it.
                loadAvatar();
                contactsFragment.loadAvatar();
                messageFragment.loadHeadImage();
                askFragment.loadHeadImage();
                friendCircleFragment.loadHeadImage();
                break;
            case 18032001:
                loadBackground();
                break;
            case 18042302:
                // loadChatList pushes the new total to setMessageCount.
                ChatDataUtils.loadChatList();
                break;
            case 18071900:
                // Recounts the master unread messages after 18071900.
                showBadge(mTvMasterCount, ChatDataUtils.countMasterUnread());
                break;
            case 18072301:
                // A picture picked in the scanner the contacts tab opened (ContactsActivity reads
                // those of its own scans).
                StringHolder picture = (StringHolder) event.object;
                // Only pictures tagged with this class's name are handled here. decodeQrCode reads
                // the fourth value.
                if (getClass().getName().equals(picture.getFirst())) {
                    try {
                        // Any failure while decoding or adding is only logged, and the picture is
                        // dropped.
                        addFriendByQrCode(LongPressUtil.decodeQrCode(picture.getFourth()));
                    } catch (Exception e) {
                        Log.i("识别相册二维码", "解析二维码图片出错");
                    }
                }
                break;
        }
    }
}
