/*
 * Shows one contact, passed as a serialized ContactInfo, and lets the user set a relationship type
 * and a heart level from 1 to 5. showContact fills the text fields and turns the stored type and
 * level into the string state held in contactType and heartLevel. Taps in onClick change that
 * state and recolour the labels. Save checks both values and sends them with YltApi.addAttention.
 * The reply arrives in onAttentionUpdated, which on success posts event 18030900. The phone and
 * chat actions reuse the number and name captured in showContact.
 */
package com.dradavia.gxjkz.youliantong.main.Contacts.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dradavia.gxjkz.youliantong.IM.ChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.ContactInfo;
import com.dradavia.gxjkz.youliantong.bean.UpUserReturn;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.StringHolder;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.ChatDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditAttentionActivity extends BaseActivity implements View.OnClickListener, YltApi.UpUserCallback {
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.biaoqian)
    TextView biaoqian;
    @BindView(R.id.hangye)
    TextView hangye;
    @BindView(R.id.xingquaihao)
    TextView xingquaihao;
    @BindView(R.id.qingren)
    TextView qingren;
    @BindView(R.id.pengyou)
    TextView pengyou;
    @BindView(R.id.tongshi)
    TextView tongshi;
    @BindView(R.id.tongxue)
    TextView tongxue;
    @BindView(R.id.kehu)
    TextView kehu;
    @BindView(R.id.xiaoyou)
    TextView xiaoyou;
    @BindView(R.id.santian)
    TextView santian;
    @BindView(R.id.liangtian)
    TextView liangtian;
    @BindView(R.id.yitian)
    TextView yitian;
    @BindView(R.id.xiacilianxi)
    TextView xiacilianxi;
    @BindView(R.id.hongxin1)
    ImageView hongxin1;
    @BindView(R.id.hongxin2)
    ImageView hongxin2;
    @BindView(R.id.hongxin3)
    ImageView hongxin3;
    @BindView(R.id.hongxin4)
    ImageView hongxin4;
    @BindView(R.id.hongxin5)
    ImageView hongxin5;
    @BindView(R.id.chushengriqi)
    TextView chushengriqi;
    @BindView(R.id.zhiwu)
    TextView zhiwu;
    @BindView(R.id.danwei)
    TextView danwei;
    @BindView(R.id.zhuyinchanping)
    TextView zhuyinchanping;
    @BindView(R.id.didian)
    TextView didian;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.userimg)
    ImageView userimg;
    @BindView(R.id.hongxintext)
    TextView hongxintext;
    @BindView(R.id.rl_hongxin)
    RelativeLayout rl_hongxin;
    @BindView(R.id.chat)
    TextView mTvChat;
    @BindView(R.id.duihua)
    ImageView mIvDuiHua;

    /**
     * Relation type code as a string. "0" means none is picked, and the taps set "1", "2", "3",
     * "4", "8" or "16". Save refuses "0".
     */
    private String contactType;
    /**
     * Heart level as a string from "0" to "5"; save parses it as an int and requires it to be
     * above 0.
     */
    private String heartLevel;
    private String userId;

    /**
     * The order matters because showHeartLevel lights images from index 0 upward, so hongxin1 must
     * come first.
     */
    List<ImageView> heartImages;
    private ContactInfo contact;
    /**
     * Number used by dial(). It is set to empty rather than null when the contact has no phone
     * number.
     */
    private String dialNumber;
    private String rawName;
    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_attention;
    }

    @Override
    protected void initData() {
        // userId is taken from this contact and is used later both for saving and for opening
        // chat.
        contact = (ContactInfo) getIntent().getSerializableExtra("ContactInfo");
        userId = contact.getUserid();
        heartImages = new ArrayList<>();
        heartImages.add(hongxin1);
        heartImages.add(hongxin2);
        heartImages.add(hongxin3);
        heartImages.add(hongxin4);
        heartImages.add(hongxin5);
        // Runs after heartImages is filled, because showContact may call showHeartLevel.
        showContact(contact);
    }


    public void showContact(ContactInfo personnalInfoReturn) {

        rawName = personnalInfoReturn.getRawName();
        dialNumber = nullToEmpty(personnalInfoReturn.getTel());
        phone.setText(nullToEmpty(personnalInfoReturn.getTel()));
        // Prefers the name ChatDataUtils returns for the phone number, and falls back to the raw
        // name when that is empty.
        String contactName = TextUtils.isEmpty(ChatDataUtils.getContactName(personnalInfoReturn.getTel())) ? personnalInfoReturn.getRawName() : ChatDataUtils.getContactName(personnalInfoReturn.getTel());
        name.setText(contactName);
        chushengriqi.setText(nullToEmpty(personnalInfoReturn.getBirthday()));
        zhiwu.setText(nullToEmpty(personnalInfoReturn.getPosition()));
        hangye.setText(nullToEmpty(personnalInfoReturn.getIndustry()));
        danwei.setText(nullToEmpty(personnalInfoReturn.getCompany()));
        zhuyinchanping.setText(nullToEmpty(personnalInfoReturn.getProduct()));
        email.setText(nullToEmpty(personnalInfoReturn.getEmail()));
        xingquaihao.setText(nullToEmpty(personnalInfoReturn.getHobbies()));
        tel = nullToEmpty(personnalInfoReturn.getTel());

        // Only yitian is coloured on load. The santian, liangtian and yitian taps in onClick
        // recolour labels, but no field records that choice and save does not send it.
        yitian.setTextColor(AppContextUtils.getColor(R.color.orange));
        // The literal string "null" is treated like an empty label, so "暂无" is shown instead.
        if (TextUtils.isEmpty(personnalInfoReturn.getLabel()) || "null".equals(personnalInfoReturn.getLabel())) {

            biaoqian.setText("暂无");

        } else {

            biaoqian.setText(personnalInfoReturn.getLabel());

        }
        didian.setText(TextUtils.isEmpty(personnalInfoReturn.getDizhi()) ? "暂无" : personnalInfoReturn.getDizhi());

        // The chat icon appears only for an active contact who is not the signed-in user. The text
        // chat view is hidden in both branches, so after loading only the icon can be visible.
        if (personnalInfoReturn.getActive() == 1 && !userId.equals(UserPrefs.getInstance().getUserUid())) {
            mTvChat.setVisibility(View.GONE);
            mIvDuiHua.setVisibility(View.VISIBLE);
        } else {
            mTvChat.setVisibility(View.GONE);
            mIvDuiHua.setVisibility(View.GONE);
        }

        // The portrait file name is appended to a fixed base address. The placeholder shows until
        // the bitmap arrives, and setResource then draws it as a circle.
        Glide.with(this)
                .load("http://images.example/" + personnalInfoReturn.getPortrait_photo())
                .asBitmap()
                .placeholder(R.mipmap.icon_logo) // 在图片加载完成前显示
                .centerCrop()
                .into(new BitmapImageViewTarget(userimg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(EditAttentionActivity.this.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        userimg.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Normalises the type: null, empty or "0" becomes "0", and any other value is kept as it
        // is. Example: "16" is kept, and the switch below colours kehu.
        contactType = TextUtils.isEmpty(personnalInfoReturn.getCtct_type()) || personnalInfoReturn.getCtct_type().equals("0") ? "0" : "" + personnalInfoReturn.getCtct_type();

        // Codes 1, 2, 3, 4, 8 and 16 are highlighted on load. Any unknown value leaves every type
        // label uncoloured.
        switch (contactType) {
            case "1":
                qingren.setTextColor(AppContextUtils.getColor(R.color.orange));

                break;
            case "2":
                pengyou.setTextColor(AppContextUtils.getColor(R.color.orange));

                break;
            case "3":
                tongxue.setTextColor(AppContextUtils.getColor(R.color.orange));

                break;
            case "4":
                tongshi.setTextColor(AppContextUtils.getColor(R.color.orange));

                break;
            case "8":
                xiaoyou.setTextColor(AppContextUtils.getColor(R.color.orange));

                break;
            case "16":
                kehu.setTextColor(AppContextUtils.getColor(R.color.orange));

                break;
        }
        // Applies the same normalisation to the level. hongxintext shows the result even when it
        // is "0".
        heartLevel = TextUtils.isEmpty(personnalInfoReturn.getHongxin()) || personnalInfoReturn.getHongxin().equals("0") ? "0" : "" + personnalInfoReturn.getHongxin();
        hongxintext.setText(heartLevel);
        switch (heartLevel) {
            case "1":
                showHeartLevel(1);

                break;
            case "2":
                showHeartLevel(2);

                break;
            case "3":
                showHeartLevel(3);

                break;
            case "4":
                showHeartLevel(4);

                break;
            case "5":
                showHeartLevel(5);

                break;
            // Covers "0" and any value outside 1 to 5, such as "7". The heart row is hidden, and
            // the heart images keep whatever background the layout gave them.
            default:
                rl_hongxin.setVisibility(View.INVISIBLE);

                break;
        }

    }


    /**
     * Lights the first level images and dims the rest. Example: level 3 lights indices 0, 1 and 2
     * and dims 3 and 4; level 0 dims all five, and any value above 5 lights all five.
     */
    public void showHeartLevel(int level) {
        for (int i = 0; i < heartImages.size(); i++) {
            if (i < level) {
                heartImages.get(i).setBackgroundResource(R.mipmap.hongxin);
            } else {
                heartImages.get(i).setBackgroundResource(R.mipmap.hongxinoff);
            }
        }
    }

    /**
     * Keeps the TextView texts, dialNumber and tel from ever being null.
     */
    public String nullToEmpty(String value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Callback of YltApi.addAttention. On code 0 it posts event 18030900 with the type first, the
     * level second and the user id third. Because save calls finish() at once, this can arrive
     * after the screen has closed.
     */
    @Override
    public void onAttentionUpdated(UpUserReturn upUserReturn) {
        if (upUserReturn.getCode() == 0) {
            StringHolder stringHolder = new StringHolder();
            stringHolder.setFirst(contactType);
            stringHolder.setSecond(heartLevel);
            stringHolder.setThird(userId);
            Log.i("修改关注度之后传递过来的", "修改成功ctct_type：" + contactType + "       hontxin:" + heartLevel);
            EventBusUtil.postMessage(18030900, stringHolder);

        } else {
            // The failure toast is skipped when the contact is the signed-in user.
            if (!UserPrefs.getInstance().getUserUid().equals(userId))
                Toast("修改失败");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Each type case stores its code and resets all six labels, so exactly one is orange.
            // A new type needs a case here, a black line in every other case, and a code in
            // showContact's switch.
            case R.id.qingren:
                contactType = "1";

                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.pengyou:

                contactType = "2";

                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.tongxue:
                contactType = "3";

                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.tongshi:
                contactType = "4";

                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.kehu:
                contactType = "16";

                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.xiaoyou:
                contactType = "8";

                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                break;
            case R.id.santian:
                santian.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                yitian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                liangtian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.liangtian:
                liangtian.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                yitian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                santian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.yitian:
                yitian.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                liangtian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                santian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            // The first heart always sets level 1, so tapping can never lower the level to 0.
            case R.id.hongxin1:
                heartLevel = "1";
                hongxintext.setText(heartLevel);
                showHeartLevel(1);
                // Shows the heart row again if showContact hid it for level 0.
                rl_hongxin.setVisibility(View.VISIBLE);
                break;
            // Tapping the highest lit heart again lowers the level by one; otherwise the level
            // becomes this heart's number. Example: at "3", tapping hongxin3 gives "2" and tapping
            // hongxin4 gives "4".
            case R.id.hongxin2:
                if (heartLevel.equals("2")) {
                    showHeartLevel(1);
                    heartLevel = "1";
                } else {
                    showHeartLevel(2);
                    heartLevel = "2";
                }

                hongxintext.setText(heartLevel);
                rl_hongxin.setVisibility(View.VISIBLE);
                break;
            case R.id.hongxin3:
                if (heartLevel.equals("3")) {
                    showHeartLevel(2);
                    heartLevel = "2";
                } else {
                    showHeartLevel(3);
                    heartLevel = "3";
                }
                hongxintext.setText(heartLevel);
                rl_hongxin.setVisibility(View.VISIBLE);
                break;
            case R.id.hongxin4:
                if (heartLevel.equals("4")) {
                    showHeartLevel(3);
                    heartLevel = "3";
                } else {
                    showHeartLevel(4);
                    heartLevel = "4";
                }
                hongxintext.setText(heartLevel);
                rl_hongxin.setVisibility(View.VISIBLE);
                break;
            case R.id.hongxin5:
                if (heartLevel.equals("5")) {
                    showHeartLevel(4);
                    heartLevel = "4";
                } else {
                    showHeartLevel(5);
                    heartLevel = "5";
                }
                hongxintext.setText(heartLevel);
                rl_hongxin.setVisibility(View.VISIBLE);
                break;
            case R.id.save:
                // The level is checked before the type, so when neither is set only the level
                // message appears.
                if (Integer.parseInt(heartLevel) <= 0) {
                    Toast("请编辑关注度");
                } else if (contactType.equals("0")) {
                    Toast("请编辑关系类型");

                } else {
                    // finish() runs as soon as the request starts, so the outcome reaches other
                    // screens only through the event posted in onAttentionUpdated.
                    YltApi.addAttention(userId, "" + contactType, "" + heartLevel, EditAttentionActivity.this);
                    finish();
                }
                break;
            case R.id.phone:
                // The call goes through PermissionHelper, and its answer returns through
                // onRequestPermissionsResult below.
                PermissionHelper.requestCallPhone(this);
                break;
            case R.id.chat:
            case R.id.duihua:
                // ChatActivity receives the contact's user id as to_user and the raw name as name,
                // not the name shown on this screen.
                Map<String,String> map = new HashMap<>();
                map.put("to_user",userId);
                map.put("name",rawName);
                ToActivityUtil.toActivity(EditAttentionActivity.this, ChatActivity.class,map);
                break;
            default:
                break;
        }

    }

    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself. An empty number yields "tel:".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Dials the number stored by showContact, not the text currently in the phone view.
     */
    void dial() {
        callPhone(dialNumber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result so PermissionHelper can finish the phone request that the
        // phone tap started.
        PermissionHelper.onCallPhonePermissionResult(this, requestCode, grantResults);
    }
}
