/*
 * Second page of profile completion: it takes the location, industry, hobby, real name and
 * contacts label passed from PerfectPersonalDataActivity and collects unit, main product, job and
 * a birthday picked from a date dialog. Save builds a User from all of these and sends it with
 * YltApi.editProfile, which reports back through onProfileUpdated or onProfileError. On response
 * code "0" it opens MainActivity, posts message 18031300 so the first page finishes, and finishes
 * itself. Otherwise it shows the server's message as a toast.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.RegEditReturn;
import com.dradavia.gxjkz.youliantong.bean.User;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.Calendar;

public class PerfectPersonalDataNextActivity extends BaseActivity implements DatePickerDialog
    .OnDateSetListener, YltApi.RegEditCallback {

  /**
   * Used only to log the submitted user as JSON.
   */
  private static final Gson gson = new Gson();
  @BindView(R.id.unit)
  EditText mEtUnit;
  @BindView(R.id.mainProduct)
  EditText mEtMainProduct;
  @BindView(R.id.job)
  EditText mEtJob;
  @BindView(R.id.birthday)
  TextView mTvBirthday;
  @BindView(R.id.save)
  TextView mTvSave;
  /**
   * Created once in initData with today's date and reused on every birthday tap.
   */
  DatePickerDialog datePicker;
  private String location = "";
  private String industry = "";
  private String hobby = "";
  private String realName;
  private String contactsLabel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_perfect_personal_data_next;
  }

  @Override
  protected void initData() {
    Intent intent = getIntent();
    location = intent.getStringExtra("location");
    industry = intent.getStringExtra("industry");
    hobby = intent.getStringExtra("hobby");
    realName = intent.getStringExtra("realName");
    contactsLabel = intent.getStringExtra("contactsLabel");
    Calendar calendar = Calendar.getInstance();
    // The month comes from Calendar and is zero-based, the same convention onDateSet corrects with
    // +1.
    datePicker = DatePickerDialog.newInstance(this, calendar
        .get(Calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(Calendar.DATE), true);
  }

  @OnClick({R.id.birthday, R.id.save})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.birthday:
        // The picker settings are reapplied on each tap before the dialog is shown under the
        // "datepicker" tag.
        datePicker.setVibrate(true);
        datePicker.setYearRange(1960, 2028);
        datePicker.setCloseOnSingleTapDay(false);
        datePicker.show(getSupportFragmentManager(), "datepicker");
        break;
      case R.id.save:
        User user = new User();
        user.setHobbiess(hobby);
        user.setAddr(location);
        user.setIndustry(industry);
        // Unit, product and job are sent untrimmed, unlike birthday, which holds the text built in
        // onDateSet or the view's original text if no date was picked.
        user.setCompany(mEtUnit.getText().toString());
        user.setProduct(mEtMainProduct.getText().toString());
        user.setPos(mEtJob.getText().toString());
        user.setBirthday(mTvBirthday.getText().toString().trim());
        user.setName(realName);
        user.setLabel(contactsLabel);

        // The result arrives asynchronously in onProfileUpdated or onProfileError on this
        // activity.
        YltApi.editProfile(user, this);
        Log.i("保存的数据", gson.toJson(user));
        break;
    }
  }

  @Override
  public void onProfileUpdated(RegEditReturn response) {
    // Success is the string code "0"; any other code shows the nested info text instead.
    if (response.getCode().equals("0")) {
      ToActivityUtil.toActivity(this, MainActivity.class);
      // PerfectPersonalDataActivity finishes on 18031300, so neither form page stays under
      // MainActivity.
      EventBusUtil.postMessage(18031300, new EventMessage());
      this.finish();
    } else {
      Toast(response.getInfo().getInfo());
    }
  }

  @Override
  public void onProfileError(String message) {
    Toast(message);
  }

  @Override
  public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
    Log.i("===生日===", "年：" + year + "----月：" + month + "----日：" + day);
    // The month is zero-based, so it is shifted by one: year 1990, month 4, day 7 becomes
    // "1990年5月7日".
    String date = year + "年" + (month + 1) + "月" + day + "日";
    mTvBirthday.setText(date);
  }
}
