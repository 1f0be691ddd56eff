/*
 * Edit form for the signed-in user's own profile. fetchMyInfo fills the form through onMyInfo and
 * fillProfile, and the date picker updates birthday and age. Save builds a User from the fields
 * and sends it with editProfile. On success, onProfileUpdated counts the filled fields to set a
 * flag in UserPrefs, refreshes search results and closes. Location permission handling is
 * delegated to EditPersonalDataLocationPermission. requestLocation starts a one-shot fix that
 * writes the city into the address field, and onDestroy releases that client.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.FindUser;
import com.dradavia.gxjkz.youliantong.bean.RegEditReturn;
import com.dradavia.gxjkz.youliantong.bean.User;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.Calendar;

public class EditPersonalDataBySearchActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        YltApi.FindUserInfoCallback, YltApi.RegEditCallback{

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.et_unit)
    EditText mEtUnit;
    @BindView(R.id.et_industry)
    EditText mEtIndustry;
    @BindView(R.id.et_job)
    EditText mEtJob;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_main_product)
    EditText mEtMainProduct;
    @BindView(R.id.et_hobby)
    EditText mEtHobby;
    @BindView(R.id.et_sign)
    EditText mEtSign;
    @BindView(R.id.editBirthday)
    TextView mTvEditBirthday;
    @BindView(R.id.save)
    TextView mTvSave;


    /**
     * Created only in startLocation, so it stays null until a location is requested; onDestroy
     * checks for that.
     */
    private AMapLocationClient locationClient;


    /**
     * Created in initData and opened on today's date.
     */
    DatePickerDialog datePicker;

    private String originalName = "";
    /**
     * Empty until the loaded profile has a birthday or the picker sets one; the picker's format is
     * year-month-day without zero padding.
     */
    private String birthday = "";
    /**
     * Derived from birthday through TimeUtils.getAge; 0 while no birthday is known.
     */
    private int age = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal_data_by_search;
    }


    @Override
    protected void initData() {
        // The permission result comes back through onRequestPermissionsResult below.
        EditPersonalDataLocationPermission.requestLocationPermission(this);
        // The cast passes this activity as a FindUserInfoCallback; the reply arrives in onMyInfo.
        YltApi.fetchMyInfo((YltApi.FindUserInfoCallback) this);


        final Calendar calendar = Calendar.getInstance();

        datePicker = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true
        );

    }


    @Override
    protected void onDestroy() {
        // The client is stopped before it is destroyed, and only if a location was ever requested.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(this);

        AMapLocationClientOption locationOption = new AMapLocationClientOption();

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix is delivered and then updates stop.
        locationOption.setOnceLocation(true);

        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(lo -> {
            if (lo != null) {
                // An error code of 0 means a fix was obtained; only the city goes into the address
                // field, and the district is only logged.
                if (lo.getErrorCode() == 0) {
                    String city = lo.getCity();
                    String district = lo.getDistrict();
                    com.zaaach.citypicker.utils.StringUtils.extractLocation(city, district);
                    Log.i("-=-=-=-=", "定位成功city:" + city+"---------district:"+district);
                    mEtAddress.setText(city);
                } else {
                    Log.i("-=-=-=-=", "定位失败");
                }
            }
        });


        locationClient.startLocation();

    }

    @OnClick({R.id.back, R.id.save, R.id.editBirthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.editBirthday:
                datePicker.setVibrate(true);
                // Limits the selectable years to 1960 through 2028.
                datePicker.setYearRange(1960, 2028);
                datePicker.setCloseOnSingleTapDay(false);
                datePicker.show(getSupportFragmentManager(), "datepicker");
                break;
            case R.id.save:
                String name = mEtName.getText().toString().trim();
                // A blank or whitespace-only name stops the save before any request is built.
                if(TextUtils.isEmpty(name)){
                    Toast("请输入真实姓名");
                    return ;
                }

                User user = new User();

                user.setName(UserPrefs.getInstance().getNickname()); //保留个人资料的昵称


                user.setAddr(mEtAddress.getText().toString().trim());  //地点
                user.setIndustry(mEtIndustry.getText().toString().trim());//行业
                user.setCompany(mEtUnit.getText().toString().trim());//单位
                user.setProduct(mEtMainProduct.getText().toString().trim());//产品
                user.setPos(mEtJob.getText().toString().trim());//职位
                // Birthday and age come from the loaded profile, or from the picker if it was used
                // in this session.
                user.setBirthday(birthday); //生日
                // Age is sent as text, so "0" is sent when no birthday is known.
                user.setAge(age + "");
                user.setHobbiess(mEtHobby.getText().toString().trim());//爱好
                user.setLabel(mEtSign.getText().toString().trim());//标签

                user.setName(TextUtils.isEmpty(name) ? "匿名用户" : name);

                YltApi.editProfile(user, this);


                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        Log.i("===生日===","年："+year+"----月："+monthOfYear+"----日："+dayOfMonth);
        // monthOfYear counts from zero, so 1 is added. For example, year 1990, month 2, day 7
        // gives "1990-3-7".
        birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        age = TimeUtils.getAge(birthday);
        mTvBirthday.setText(birthday+"  "+age + "岁");
    }


    /**
     * Copies the loaded profile into the form. birthday and age change only when the profile has a
     * birthday, so a picker choice is not erased by an empty one.
     */
    public void fillProfile(FindUser.InfoBean infoBean){

        Gson gson = new Gson();
        String s = gson.toJson(infoBean);
        Log.i("获取个人界面信息--修改信息界面",s+"");

        originalName = infoBean.getName();
        mTvBirthday.setText(TextUtils.isEmpty(infoBean.getBirthday()) ? "" : infoBean.getBirthday());
        if (!TextUtils.isEmpty(infoBean.getBirthday())) {
            birthday = infoBean.getBirthday();
            age = TimeUtils.getAge(birthday);
        }
        // The placeholder name "匿名用户" is shown as an empty field so the user must type a real one.
        mEtName.setText(!TextUtils.isEmpty(infoBean.getName())&&!"匿名用户".equals(infoBean.getName()) ? infoBean.getName() : "");

        mEtUnit.setText((String) infoBean.getCompany());
        mEtIndustry.setText((String) infoBean.getIndustry());
        mEtJob.setText((String) infoBean.getPosition());
        mEtAddress.setText((String) infoBean.getAddr());
        mEtMainProduct.setText((String) infoBean.getProduct());
        mEtHobby.setText((String) infoBean.getHobbies());
        // A label stored as the literal text "null" is shown blank.
        mEtSign.setText(!TextUtils.isEmpty(infoBean.getLabel())&&!"null".equals(infoBean.getLabel()) ? infoBean.getLabel() : "");

    }


    @Override
    public void onMyInfo(FindUser.InfoBean myInfo) {
        fillProfile(myInfo);
    }

    @Override
    public void onProfileUpdated(RegEditReturn data) {
        if(data.getCode().equals("0")){
            // Counts the non-empty entries among address, industry, unit, product, job, birthday
            // text and hobby; name and sign are not counted. Four or more set the modify flag, so
            // address, industry, job and birthday filled gives 4 and true, while three filled
            // gives false.
            int n = 0;

            if (!TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
                n++;
            }
            if (!TextUtils.isEmpty(mEtIndustry.getText().toString().trim())) {
                n++;
            }
            if (!TextUtils.isEmpty(mEtUnit.getText().toString().trim())) {
                n++;
            }
            if (!TextUtils.isEmpty(mEtMainProduct.getText().toString().trim())) {
                n++;
            }
            if (!TextUtils.isEmpty(mEtJob.getText().toString().trim())) {
                n++;
            }
            if (!TextUtils.isEmpty(mTvBirthday.getText().toString().trim())) {
                n++;
            }
            if (!TextUtils.isEmpty(mEtHobby.getText().toString().trim())) {
                n++;
            }


            if (n >= 4) {
                UserPrefs.getInstance().setModifyInfo(true);
            } else {
                UserPrefs.getInstance().setModifyInfo(false);
            }

            // SearchActivity.instance is cleared when that screen is destroyed; otherwise the
            // search results are refreshed before this screen closes.
            if (SearchActivity.instance != null) {
                SearchActivity.instance.searchByFilters();
            }
            finish();
        }else{
            // The server's failure text is shown and the form stays open.
            Toast(data.getInfo().getInfo());
        }
    }

    @Override
    public void onProfileError(String message) {
        Toast(message);
    }

    /**
     * Entry point that starts the one-shot location lookup.
     */
    void requestLocation(){
        startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper receives the request code and grant results.
        EditPersonalDataLocationPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
