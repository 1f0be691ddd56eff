/*
 * Shows another user's profile, looked up by the "cid" intent extra, and offers actions on it.
 * initData reads the extras, starts YltApi.findUser, and hides chat and the relation editor when
 * the id is empty or is the current user's own. onUserFound then reveals the layout, fills each
 * text field, picks a display name and loads a circular avatar. The fields set there (phoneNumber,
 * portraitUrl, nickname, photoUrl) are read later by onViewClicked to dial, open the full-size
 * picture or start a chat, so those actions see their initial values until a lookup succeeds.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.FindUser;
import com.dradavia.gxjkz.youliantong.bean.UpUserReturn;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.FriendCircle.Acticity.LookBigPictureActivity;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.PhoneValidator;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindUserMessageActivity extends BaseActivity implements YltApi.FindUserCallback,
        YltApi.UpUserCallback {
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.biaoqian)
    TextView biaoqian;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.chushengriqi)
    TextView chushengriqi;
    @BindView(R.id.zhiwu)
    TextView zhiwu;
    @BindView(R.id.hangye)
    TextView hangye;
    @BindView(R.id.danwei)
    TextView danwei;
    @BindView(R.id.zhuyinchanping)
    TextView zhuyinchanping;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.xingquaihao)
    TextView xingquaihao;
    @BindView(R.id.address)
    TextView mTvAddress;
    @BindView(R.id.label)
    TextView mTvLabel;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Id of the profile being shown, taken from the "cid" extra; it is also the chat recipient.
     */
    String contactId ;
    @BindView(R.id.chat)
    TextView mTvChat;
    private String portraitUrl = "";
    private String phoneNumber;
    //判断activity是否销毁
    private boolean destroyed;
    String nickname = "";
    String photoUrl = "";
    /**
     * Non-null only when the screen was opened with a "QRCODE" extra; it selects how the name is
     * shown.
     */
    private String qrCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_user_message;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // HistoryContactsChainActivity.onUidClick passes the uid under this same "cid" key.
        contactId = intent.getStringExtra("cid");
        qrCode = intent.getStringExtra("QRCODE");//扫码
        YltApi.findUser(contactId, this);

        //如果为自己的id，没有聊天按钮
        View attention = findViewById(R.id.attention);
        // The attention editor is wired only for a non-empty id that differs from the logged-in
        // user's uid; otherwise both buttons are set to GONE so they take no space.
        if (!TextUtils.isEmpty(contactId) && !contactId.equals(UserPrefs.getInstance().getUserUid())) {
            // 修改与此人的关系和关注度
            attention.setOnClickListener(v -> {
                Intent edit = new Intent(this, EditAttentionBySearchActivity.class);
                edit.putExtra("uid", contactId);
                startActivity(edit);
            });
        } else {
            // Chat and the relation editor are also hidden when contactId is empty.
            mTvChat.setVisibility(View.GONE);
            attention.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onUserFound may arrive after the screen has closed, and this flag makes it skip the
        // Glide load.
        destroyed = true;
    }

    @Override
    public void onUserFound(FindUser fu) {
        // Any non-zero code leaves the profile layout untouched and the fields at their defaults.
        if (fu.getCode() != 0) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // Only the first info entry is shown.
        FindUser.InfoBean iBean = fu.getInfo().get(0);
        portraitUrl = (String) iBean.getPortrait_photo();
        // Text fields treat an empty value and the literal string "null" alike, and display "" for
        // both.
        phone.setText(TextUtils.isEmpty(iBean.getTel()) || "null".equals(iBean.getTel())
                ? "" : iBean.getTel());

        //按uid昵称显示
        if (!TextUtils.isEmpty(qrCode) && qrCode.equals("QRCODE")) {
            nickname = TextUtils.isEmpty(iBean.getName()) ? "  " : iBean.getName();
        } else {
            nickname = UserNameCache.getDisplayName(iBean.getUid());
            if (TextUtils.isEmpty(nickname)) {
                // Without a cached name, the real name is masked to its first character plus "*",
                // so "Alex" becomes "A*"; an empty name or "匿名用户" shows "匿名用户".
                nickname = TextUtils.isEmpty(iBean.getName()) || "匿名用户".equals(iBean.getName()) ? "匿名用户" : iBean.getName().substring(0, 1)+"*";
            }
        }
        // photoUrl is passed to the chat screen and falls back to "" when the portrait is empty.
        photoUrl = TextUtils.isEmpty((String) iBean.getPortrait_photo()) ? "" : (String) iBean.getPortrait_photo();


        name.setText(nickname);
        chushengriqi.setText(TextUtils.isEmpty(iBean.getBirthday()) || "null".equals(iBean.getBirthday())
                ? "" : iBean.getBirthday());
        zhiwu.setText(TextUtils.isEmpty((String) iBean.getPosition()) || "null".equals((String) iBean.getPosition())
                ? "" : (String) iBean.getPosition());
        hangye.setText(TextUtils.isEmpty((String) iBean.getIndustry()) || "null".equals((String) iBean.getIndustry())
                ? "" : (String) iBean.getIndustry());
        danwei.setText(TextUtils.isEmpty((String) iBean.getCompany()) || "null".equals((String) iBean.getCompany())
                ? "" : (String) iBean.getCompany());
        zhuyinchanping.setText(TextUtils.isEmpty((String) iBean.getProduct())|| "null".equals((String) iBean.getProduct())
                ? "" : (String) iBean.getProduct());
        email.setText(TextUtils.isEmpty(iBean.getEmail()) || "null".equals(iBean.getEmail())
                ? "" : iBean.getEmail());
        xingquaihao.setText(TextUtils.isEmpty((String) iBean.getHobbies()) || "null".equals((String) iBean.getHobbies())
                ? "" : (String) iBean.getHobbies());

        //地址
        mTvAddress.setText(TextUtils.isEmpty((String) iBean.getAddr()) || "null".equals((String) iBean.getAddr())
                ? "" : (String) iBean.getAddr());

        //标签
        mTvLabel.setText(TextUtils.isEmpty(iBean.getLabel()) || "null".equals(iBean.getLabel())
                ? "" : iBean.getLabel());
        // Stored raw, not as cleaned for display, so the dial action checks it itself before use.
        phoneNumber = iBean.getTel();

        // Glide rejects loads for a destroyed activity, so the flag skips the avatar when the
        // screen has already gone.
        if (!destroyed) {
            Glide.with(this)
                    .load(iBean.getPortrait_photo())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_logo)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(userIcon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The bitmap is wrapped in a circular drawable instead of being set
                            // directly, which gives a round avatar; the placeholder shows until
                            // then.
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory
                                    .create(FindUserMessageActivity.this.getResources(), resource);
                            drawable.setCircular(true);
                            userIcon.setImageDrawable(drawable);
                        }
                    });
        }
    }


    private void dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in, and the user still confirms the
        // call.
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public void onAttentionUpdated(UpUserReturn ur) {
        // A code of 0 means the update succeeded; any other code shows a failure toast.
        if (ur.getCode() == 0) {
            Toast("修改成功");
        } else {
            Toast("修改失败");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity's content view.
        ButterKnife.bind(this);

    }


    @OnClick({R.id.back, R.id.phone, R.id.user_icon, R.id.chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.phone:
                // A call is started only for a non-empty number that PhoneValidator accepts, and
                // the permission request is handed to FindUserCallPermission.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (PhoneValidator.isValidPhone(phoneNumber)) {
                        FindUserCallPermission.requestCallPhonePermission(this);
                    }
                }
                break;
            case R.id.user_icon:
                // The viewer opens only when a portrait URL exists and does not contain "null"; it
                // gets a one-element list and position "0".
                if (!TextUtils.isEmpty(portraitUrl) && !portraitUrl.contains("null")) {
                    List<String> list = new ArrayList<>();
                    list.add(portraitUrl);
                    Intent intent = new Intent(FindUserMessageActivity.this, LookBigPictureActivity.class);
                    intent.putStringArrayListExtra("urlList", (ArrayList<String>) list);
                    intent.putExtra("position", "0");
                    startActivity(intent);
                    // Zero animations make the picture viewer appear without a transition.
                    overridePendingTransition(0, 0);
                }
                break;
            case R.id.chat:
                // The chat screen receives the recipient id, plus the display name and photo
                // chosen in onUserFound.
                Map<String, String> extraInfo = new HashMap<>();
                extraInfo.put("to_user",contactId);
                extraInfo.put("name",nickname);
                extraInfo.put("photo",photoUrl);
                ToActivityUtil.toActivity(FindUserMessageActivity.this,ChatActivity.class,extraInfo);
                break;
        }
    }

    /**
     * Package-private, so code in this package can start dialing the stored number.
     */
    void callPhone() {
        dialNumber(phoneNumber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to FindUserCallPermission together with this activity, the request
        // code and the grant results.
        FindUserCallPermission.onRequestPermissionsResult(FindUserMessageActivity.this,requestCode,grantResults);

    }
}
