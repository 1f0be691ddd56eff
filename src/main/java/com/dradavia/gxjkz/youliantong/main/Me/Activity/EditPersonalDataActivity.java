/*
 * Lets the user view and edit their profile. initData requests the stored profile through YltApi,
 * whose onMyInfo callback fills the form via fillUserInfo, and it also loads the circular head
 * image. A date picker's onDateSet stores a year-month-day string and the age derived from it, and
 * the save branch reads both. Saving builds a User from the trimmed fields and sends it with
 * YltApi.editProfile; onProfileUpdated stores the nickname and closes the screen on code "0", and
 * otherwise shows the server's message. The activity is registered with EventBusUtil from onCreate
 * until onDestroy, so an event can close it.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.FindUser;
import com.dradavia.gxjkz.youliantong.bean.RegEditReturn;
import com.dradavia.gxjkz.youliantong.bean.User;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Main.ForgetOrModifyPassActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the date-picker listener and as both YltApi callbacks, so one instance receives the
 * picked date, the fetched profile and the save result.
 */
public class EditPersonalDataActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        YltApi.FindUserInfoCallback,
        YltApi.RegEditCallback {

    @BindView(R.id.name)
    EditText mEtName;
    @BindView(R.id.phone)
    TextView mTvPhone;
    @BindView(R.id.password)
    TextView mTvPassword;
    @BindView(R.id.editPassword)
    TextView mTvEditPassword;
    @BindView(R.id.address)
    EditText mEtAddress;
    @BindView(R.id.industry)
    EditText mEtIndustry;
    @BindView(R.id.hobby)
    EditText mEtHobby;
    @BindView(R.id.unit)
    EditText mEtUnit;
    @BindView(R.id.mainProduct)
    EditText mEtMainProduct;
    @BindView(R.id.job)
    EditText mEtJob;
    @BindView(R.id.birthday)
    TextView mTvBirthday;
    @BindView(R.id.editBirthday)
    TextView mTvEditBirthday;
    @BindView(R.id.sign)
    EditText mEtSign;
    @BindView(R.id.save)
    TextView mTvSave;
    @BindView(R.id.head)
    ImageView mIvHead;
    DatePickerDialog datePicker;
    //生日 (null until a date is picked, so a save leaves the stored birthday and age as they are)
    private String birthday;
    /**
     * Recomputed on every date pick; the initial 0 is never sent, because save sends no age while
     * birthday is null.
     */
    private int age = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onEventMainThread only receives events between
        // the two calls.
        EventBusUtil.register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal_data;
    }

    @Override
    protected void initData() {
        //获取个人信息
        YltApi.fetchMyInfo((YltApi.FindUserInfoCallback) this);

        loadHeadImage();

        //时间选择dialog
        Calendar calendar = Calendar.getInstance();
        // Built once, with today's date as the initial selection and this activity as the
        // listener, so onDateSet receives the choice; further options are set each time it is
        // shown.
        datePicker = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true);
    }

    private void loadHeadImage() {
        //加载头像图片
        Glide.with(this)
                .load(UserPrefs.getInstance().getImageUrl())
                .asBitmap()
                .placeholder(R.mipmap.icon_logo)
                .centerCrop()
                .into(new BitmapImageViewTarget(mIvHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the center-cropped bitmap in a circular drawable, so the head
                        // image shows as a circle instead of a square.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mIvHead.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @OnClick({R.id.back, R.id.editPassword, R.id.editBirthday, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.editPassword:
                // Passes come_from with the value edit as the only extra to
                // ForgetOrModifyPassActivity through ToActivityUtil.
                Map<String, String> map = new HashMap<>();
                map.put("come_from", "edit");
                ToActivityUtil.toActivity(this, ForgetOrModifyPassActivity.class, map);
                break;
            case R.id.editBirthday:
                // These options are applied again before every show: the years offered run from
                // 1960 to 2028, and the dialog stays open after a day is tapped.
                datePicker.setVibrate(true);
                datePicker.setYearRange(1960, 2028);
                datePicker.setCloseOnSingleTapDay(false);
                datePicker.show(getSupportFragmentManager(), "datepicker");
                break;
            case R.id.save:
                // Every field is sent on save; birthday and age only once a date was picked.
                User user = new User();
                //姓名
                String nickname = mEtName.getText().toString().trim();
                user.setAddr(mEtAddress.getText().toString().trim());
                user.setIndustry(mEtIndustry.getText().toString().trim());
                user.setCompany(mEtUnit.getText().toString().trim());
                user.setProduct(mEtMainProduct.getText().toString().trim());
                user.setPos(mEtJob.getText().toString().trim());
                user.setBirthday(this.birthday);
                //如果姓名为空则默认显示--"匿名用户"
                user.setName(TextUtils.isEmpty(nickname) ? "匿名用户" : nickname);
                user.setHobbiess(mEtHobby.getText().toString().trim());
                user.setLabel(mEtSign.getText().toString().trim());
                // Age is sent as text, so an age of 30 becomes "30"; with no picked date it is
                // null, matching the null birthday set above.
                user.setAge(birthday == null ? null : age + "");
                // The server's answer arrives in onProfileUpdated.
                YltApi.editProfile(user, this);
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Log.i("===生日===", "年：" + year + "----月：" + month + "----日：" + day);
        // The picker's month is zero-based, so 5 March 1990 arrives as month 2 and is stored as
        // "1990-3-5", with no zero padding.
        this.birthday = year + "-" + (month + 1) + "-" + day;
        age = TimeUtils.getAge(birthday);
        String birthayAndAge = birthday + "   " + age + "岁";
        mTvBirthday.setText(birthayAndAge);
    }

    //填充个人信息
    public void fillUserInfo(FindUser.InfoBean infoBean) {
        Log.i("获取个人界面信息--修改信息界面", new Gson().toJson(infoBean));
        // Shows the birthday followed by the age in 岁, leaving out the age when it is empty or the
        // literal text "null"; "1990-3-5" with age "30" shows "1990-3-5  30岁", and an empty
        // birthday shows nothing.
        mTvBirthday.setText(TextUtils.isEmpty(infoBean.getBirthday()) ? ""
                : (infoBean.getBirthday() + "  " + ((TextUtils.isEmpty(infoBean.getAge())) || "null".equals(infoBean.getAge()) ? "" : (infoBean.getAge() + "岁"))));
        // These getters are not typed as String, so each value is cast; a value of another type
        // would throw here.
        mEtUnit.setText((String) infoBean.getCompany());
        mEtIndustry.setText((String) infoBean.getIndustry());
        mEtJob.setText((String) infoBean.getPosition());
        mEtAddress.setText((String) infoBean.getAddr());
        mEtMainProduct.setText((String) infoBean.getProduct());
        // The name 匿名用户, which save writes for an empty field, is shown as an empty field, so
        // saving again without typing sends 匿名用户 again.
        mEtName.setText((TextUtils.isEmpty(infoBean.getName())) || "匿名用户".equals(infoBean.getName()) ? "" : infoBean.getName());
        // The phone comes from local UserPrefs, not from the fetched profile.
        mTvPhone.setText(UserPrefs.getInstance().getUserPhone());
        mEtHobby.setText((String) infoBean.getHobbies());
        mEtSign.setText((TextUtils.isEmpty(infoBean.getLabel())) || "null".equals(infoBean.getLabel()) ? "" : infoBean.getLabel());
    }

    @Override
    public void onProfileError(String msg) {
        Toast(msg);
    }

    @Override
    public void onMyInfo(FindUser.InfoBean infoBean) {
        fillUserInfo(infoBean);
    }

    @Override
    public void onProfileUpdated(RegEditReturn result) {
        // Only code "0" counts as success. The trimmed field text is copied to UserPrefs, so an
        // empty field stores an empty nickname even though the server received 匿名用户.
        if (result.getCode().equals("0")) {
            UserPrefs.getInstance().setNickname(mEtName.getText().toString().trim());
            finish();
        } else {
            Toast(result.getInfo().getInfo());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.what) {
            // An event carrying this code closes the screen; every other code is ignored.
            case 18030800:
                finish();
                break;
        }
    }
}
