/*
 * Loads one user's record by the "uid" intent extra and shows it as read-only profile text. The
 * user can then pick a contact type and a heart level from 1 to 5 by tapping views, and the
 * choices are kept in ctctType and hongxinLevel. The save or back view, and the hardware back key,
 * send uid, ctctType and hongxinLevel through YltApi.addAttention. onAttentionUpdated then posts
 * those three values on the event bus when the reply code is 0, and shows a toast otherwise.
 * hongxinViews must be built before any heart level is drawn, which is why initData fills it
 * before asking for the user.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.FindUser;
import com.dradavia.gxjkz.youliantong.bean.UpUserReturn;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.StringHolder;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

//通过搜索跳转到 关注人修改界面

public class EditAttentionBySearchActivity extends BaseActivity implements View.OnClickListener, YltApi.FindUserCallback, YltApi.UpUserCallback {
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.userimg)
    ImageView userimg;
    @BindView(R.id.yitian)
    TextView yitian;
    @BindView(R.id.liangtian)
    TextView liangtian;
    @BindView(R.id.santian)
    TextView santian;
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
    @BindView(R.id.qingren)
    TextView qingren;
    @BindView(R.id.pengyou)
    TextView pengyou;
    @BindView(R.id.tongxue)
    TextView tongxue;
    @BindView(R.id.tongshi)
    TextView tongshi;
    @BindView(R.id.kehu)
    TextView kehu;
    @BindView(R.id.chushengriqi)
    TextView chushengriqi;
    @BindView(R.id.xiacilianxi)
    TextView xiacilianxi;
    @BindView(R.id.xiaoyou)
    TextView xiaoyou;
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
    @BindView(R.id.hongxintext)
    TextView hongxintext;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.biaoqian)
    TextView biaoqian;
    @BindView(R.id.didian)
    TextView didian;
    /**
     * The five heart images in display order, so index i is heart i+1; showHongxinLevel relies on
     * this order to light the first N.
     */
    List<ImageView> hongxinViews;

    /**
     * Copy of the loaded telephone number with null turned into "".
     */
    String telText;

    /**
     * Id of the user being edited; sent with every addAttention call and posted third in the
     * StringHolder.
     */
    private String uid = "";
    /**
     * Contact type code as a string ("1", "2", "3", "4", "8" or "16" when set by a tap); stays ""
     * if the record has no ctct_type and nothing is tapped.
     */
    private String ctctType = "";
    /**
     * Heart level as a string; stays "" until the record or a heart tap sets it, and the heart
     * taps compare against it.
     */
    private String hongxinLevel = "";
    /**
     * Number handed to dialPhone when the phone view is clicked.
     */
    private String tel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_attention_by_search;
    }


    @Override
    protected void initData() {
        //获取用户id
        uid = getIntent().getStringExtra("uid");
        // Built before findUser is issued so that the callback's showHongxinLevel finds all five
        // hearts.
        hongxinViews = new ArrayList<ImageView>();
        hongxinViews.add(hongxin1);
        hongxinViews.add(hongxin2);
        hongxinViews.add(hongxin3);
        hongxinViews.add(hongxin4);
        hongxinViews.add(hongxin5);
        // The reply arrives in onUserFound.
        YltApi.findUser(uid, this);
    }

    @Override
    public void onUserFound(FindUser user) {
        // Only the first entry of the info list is shown; the code expects at least one entry, and
        // List.get throws on an empty list.
        FindUser.InfoBean infoBean = user.getInfo().get(0);
        fillUserInfo(infoBean);
    }

    public void fillUserInfo(FindUser.InfoBean infoBean) {

        // A null or empty number becomes "", so dialling then opens the dialer with no number.
        tel = TextUtils.isEmpty(infoBean.getTel()) ? "" : infoBean.getTel();
        phone.setText(TextUtils.isEmpty(infoBean.getTel()) ? "" : infoBean.getTel());//电话
        // The placeholder name "匿名用户" is shown as a blank field, like an empty name.
        name.setText(!TextUtils.isEmpty(infoBean.getName()) && !"匿名用户".equals(infoBean.getName()) ? infoBean.getName() : "");
        chushengriqi.setText(TextUtils.isEmpty(infoBean.getBirthday()) ? "" : infoBean.getBirthday());//出生日期
        zhiwu.setText(TextUtils.isEmpty((String) infoBean.getPosition()) ? "" : (String) infoBean.getPosition());//职务
        hangye.setText(TextUtils.isEmpty((String) infoBean.getIndustry()) ? "" : (String) infoBean.getIndustry());//行业
        danwei.setText(TextUtils.isEmpty((String) infoBean.getCompany()) ? "" : (String) infoBean.getCompany());//单位
        zhuyinchanping.setText(TextUtils.isEmpty((String) infoBean.getProduct()) ? "" : (String) infoBean.getProduct());//产品
        email.setText(TextUtils.isEmpty(infoBean.getEmail()) ? "" : infoBean.getEmail());//email
        xingquaihao.setText(TextUtils.isEmpty((String) infoBean.getHobbies()) ? "" : (String) infoBean.getHobbies());//兴趣爱好
        telText = nullToEmpty(infoBean.getTel());

        // yitian is highlighted on every load; liangtian and santian keep their layout colour.
        yitian.setTextColor(AppContextUtils.getColor(R.color.orange));
        //补充信息
        biaoqian.setText(TextUtils.isEmpty(infoBean.getLabel()) ? "暂无" : infoBean.getLabel());//个人标签
        didian.setText(TextUtils.isEmpty((String) infoBean.getAddr()) ? "暂无" : (String) infoBean.getAddr());//地点


        // The image is requested only when portrait_photo is non-null; the stored value is
        // appended to a fixed base address.
        if ((String) infoBean.getPortrait_photo() != null) {
            ImageLoaderUtils.displayImage(AppContextUtils.getAppContext(), userimg, "http://images.example/" + infoBean.getPortrait_photo(), ImageLoaderUtils.buildAvatarOptions());
        }


        //ctct_type :1-亲人，2-朋友，3-同学，4-同事，8-校友，16-客户，

        if (infoBean.getCtct_type() != null) {
            // An empty code is stored as "2". An unknown code such as "32" is stored unchanged but
            // still highlights pengyou through the default branch below.
            ctctType = TextUtils.isEmpty((String) infoBean.getCtct_type()) ? "2" : (String) infoBean.getCtct_type();
            // An empty string also reaches the default branch, so it highlights pengyou, matching
            // the "2" stored above.
            switch ((String) infoBean.getCtct_type()) {
                case "1"://亲人
                    qingren.setTextColor(AppContextUtils.getColor(R.color.orange));
                    break;
                case "2"://朋友
                    pengyou.setTextColor(AppContextUtils.getColor(R.color.orange));
                    break;
                case "3"://同学
                    tongxue.setTextColor(AppContextUtils.getColor(R.color.orange));
                    break;
                case "4"://同事
                    tongshi.setTextColor(AppContextUtils.getColor(R.color.orange));
                    break;

                case "8"://校友
                    xiaoyou.setTextColor(AppContextUtils.getColor(R.color.orange));
                    break;
                case "16"://客户
                    kehu.setTextColor(AppContextUtils.getColor(R.color.orange));
                    break;
                default:
                    pengyou.setTextColor(AppContextUtils.getColor(R.color.orange));
                    break;
            }
        }

        if (infoBean.getAttention() != null) {
            // A stored "0" becomes level "1", yet hongxintext still shows the raw value. For
            // example, attention "0" displays "0" with one heart lit while hongxinLevel is "1".
            hongxinLevel = "0".equals(infoBean.getAttention()) ? "1" : (String) infoBean.getAttention();
            hongxintext.setText((String) infoBean.getAttention());
            switch ((String) infoBean.getAttention()) {
                case "1":
                    showHongxinLevel(1);
                    break;
                case "2":
                    showHongxinLevel(2);
                    break;
                case "3":
                    showHongxinLevel(3);
                    break;
                case "4":
                    showHongxinLevel(4);
                    break;
                case "5":
                    showHongxinLevel(5);
                    break;
                // Any value outside "1" to "5" lights one heart.
                default:
                    showHongxinLevel(1);
                    break;
            }
        }


    }

    /**
     * Returns the string itself or "" for null, so the result can be used without a null check.
     */
    public String nullToEmpty(String str) {
        return null == str ? "" : str;
    }


    //显示红心

    public void showHongxinLevel(int num) {
        for (int i = 0; i < hongxinViews.size(); i++) {
            if (i < num) {
                hongxinViews.get(i).setBackgroundResource(R.mipmap.hongxin);
            } else {
                hongxinViews.get(i).setBackgroundResource(R.mipmap.hongxinoff);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and save share this path: the request is sent and the screen finishes at once,
            // without waiting for onAttentionUpdated.
            case R.id.back:
            case R.id.save:
                //保存
                YltApi.addAttention(uid, ctctType + "", hongxinLevel + "", this);
                finish();


                break;
            // Each contact-type case stores its code and recolours all six type views so that
            // exactly one is orange.
            case R.id.kehu:
                ctctType = "16";
                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.qingren:
                ctctType = "1";
                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.pengyou:
                ctctType = "2";
                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.tongshi:

                ctctType = "4";
                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.tongxue:

                ctctType = "3";
                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.xiaoyou:


                ctctType = "8";

                qingren.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                pengyou.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongxue.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                tongshi.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                kehu.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                xiaoyou.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                break;
            // The first heart always sets level 1, so the level cannot drop below 1 by tapping.
            case R.id.hongxin1:
                hongxinLevel = "1";
                hongxintext.setText(hongxinLevel);
                showHongxinLevel(1);
                break;
            case R.id.hongxin2:
                // Tapping the heart that equals the current level lowers it by one; any other
                // level jumps to this heart. For example, at "3" tapping hongxin3 gives "2", and
                // tapping it again gives "3".
                if (hongxinLevel.equals("2")) {
                    showHongxinLevel(1);
                    hongxinLevel = "1";
                } else {
                    showHongxinLevel(2);
                    hongxinLevel = "2";

                }
                hongxintext.setText(hongxinLevel);

                break;
            case R.id.hongxin3:
                if (hongxinLevel.equals("3")) {
                    showHongxinLevel(2);
                    hongxinLevel = "2";
                } else {
                    showHongxinLevel(3);
                    hongxinLevel = "3";

                }
                hongxintext.setText(hongxinLevel);

                break;
            case R.id.hongxin4:
                if (hongxinLevel.equals("4")) {
                    showHongxinLevel(3);
                    hongxinLevel = "3";
                } else {
                    showHongxinLevel(4);
                    hongxinLevel = "4";

                }
                hongxintext.setText(hongxinLevel);

                break;
            case R.id.hongxin5:
                if (hongxinLevel.equals("5")) {
                    showHongxinLevel(4);
                    hongxinLevel = "4";
                } else {
                    showHongxinLevel(5);
                    hongxinLevel = "5";


                }
                hongxintext.setText(hongxinLevel);

                break;
            // The three day options only change colours; exactly one ends up orange.
            case R.id.liangtian:
                liangtian.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                yitian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                santian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.santian:
                santian.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                yitian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                liangtian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;
            case R.id.yitian:
                yitian.setTextColor(AppContextUtils.getColorSafe(R.color.orange));
                liangtian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                santian.setTextColor(AppContextUtils.getColorSafe(R.color.black));
                break;

            case R.id.phone:
                dialPhone(tel);
                break;

            default:
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public void dialPhone(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onAttentionUpdated(UpUserReturn upUserReturn) {
        // A code of 0 counts as success; anything else only shows the failure toast.
        if (upUserReturn.getCode() == 0) {
            // Listeners read the values by slot: first is the contact type, second is the heart
            // level, third is the user id.
            StringHolder holders = new StringHolder();
            holders.setFirst(ctctType);
            holders.setSecond(hongxinLevel);
            holders.setThird(uid);
            Log.i("修改关注度之后传递过来的", "修改成功ctct_type：" + ctctType + "       hontxin:" + hongxinLevel);
            EventBusUtil.postMessage(18030900, holders);
        } else {
            Toast("修改失败");
        }
    }

    //按返回键时也保存关注度
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also sends the current choices. The super call then runs, so the default
        // back handling still follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YltApi.addAttention(uid, ctctType + "", hongxinLevel + "", this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
