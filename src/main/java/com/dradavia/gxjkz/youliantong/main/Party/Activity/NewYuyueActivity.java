/*
 * Form that creates an appointment and sends it as a scheduled SMS. The user picks a date then a
 * time in chained pickers, picks contacts through LianXiRenListActivity (request 33), chooses
 * recipients (the contacts, both sides or only the user) and a reminder lead. On submit it builds
 * the message text and a reminder time, the picked time moved back by the lead, and calls
 * SmsApi.sendSmsSubscribe. onSubscribed stores a PartyItem in the local database, posts an
 * EventBus message and closes. The pickers build selectedDateTime in two steps, first yyyyMMdd and
 * then HHmm, and the 12-character result is what the lead arithmetic parses.
 */
package com.dradavia.gxjkz.youliantong.main.Party.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.PartyItem;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.NewSubscribeReturn;
import com.dradavia.gxjkz.youliantong.genDao.PartyListDao;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.SmsApi;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.DateHelper;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.database.ReservationHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description:发起约会
 */
public class NewYuyueActivity extends BaseActivity implements DatePickerDialog
        .OnDateSetListener, TimePickerDialog.OnTimeSetListener,SmsApi.SubscribeCallback {
    @BindView(R.id.didian)
    TextView      didian;
    @BindView(R.id.riqi)
    TextView      riqi;
    @BindView(R.id.lianxiren)
    TextView      lianxiren;

    @BindView(R.id.yitian)
    TextView yitian;

    @BindView(R.id.santian)
    TextView santian;

    @BindView(R.id.yigeyue)
    TextView yigeyue;

    @BindView(R.id.butiqian)
    TextView butiqian;

    @BindView(R.id.yixiaoshi)
    TextView yixiaoshi;
    @BindView(R.id.duifang)
    TextView duifang;

    @BindView(R.id.shuangfang)
    TextView shuangfang;

    @BindView(R.id.benren)
    TextView benren;
    @BindView(R.id.tianjia)
    TextView tianjia;
    @BindView(R.id.neirongshuoming)
    EditText neirongshuoming;
    @BindView(R.id.yizhou)
    TextView yizhou;

    /**
     * Created once in initData; choosing a date in datePicker opens timePicker from onDateSet.
     */
    DatePickerDialog      datePicker;
    TimePickerDialog timePicker;
    ReservationHelper reservationHelper;
    /**
     * Epoch milliseconds of the chosen moment. It starts as now and is replaced in onTimeSet; it
     * is saved as the PartyItem's party time.
     */
    private long selectedMillis = 0;

    /**
     * onDateSet writes yyyyMMdd (8 characters) and onTimeSet appends HHmm to reach the 12
     * characters that myFmt parses.
     */
    String        selectedDateTime   = "";
    /**
     * contactPhones is the comma-joined list from the contact picker; targetPhones is the
     * recipient list actually sent, set by the picker result and the three scope buttons.
     */
    String        contactPhones      = "";
    String        targetPhones       = "";
    String        contactNames       = "";//已预约的联系人姓名
    String        displayTime        = "";
    //预约是选择的时间(1:一天;3:三天;7:一周)
    String        timeOption      = "";
    /**
     * Unpadded year-month-day from onDateSet, joined with the time in onTimeSet to compute
     * selectedMillis.
     */
    String        selectedDate    = "";
    /**
     * Reset at the start of every click, so only a submit that computes it fills it.
     */
    String apptTime = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yuyue;
    }

    @Override
    protected void initData() {
        // Both pickers open at the current date and time.
        Calendar calendar = Calendar.getInstance();
        datePicker = DatePickerDialog.newInstance(this, calendar.get(Calendar
                .YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        timePicker = TimePickerDialog.newInstance(this, calendar.get(Calendar
                .HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
        reservationHelper = new ReservationHelper(this);
        riqi.setText(DateHelper.getTodayTime().toString());
        selectedDateTime = DateHelper.dateToString(new Date());
        selectedMillis = System.currentTimeMillis();
    }

    @OnClick({R.id.back, R.id.didian, R.id.riqi, R.id.shuangfang, R.id.duifang, R.id.benren, R.id.tianjia, R.id
            .tijiao, R.id.yitian, R.id.yizhou, R.id.santian, R.id.yigeyue, R.id.butiqian, R.id.yixiaoshi})
    public void onViewClicked(View view) {
        // The pattern matches the full 12-character selectedDateTime; a string holding only the 8
        // date digits fails to parse.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMddHHmm");
        apptTime = "";
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tijiao:
                // The message body always contains its fixed labels, so the emptiness check on it
                // below never rejects it.
                String partyTime = "时间" + riqi.getText().toString() + " 相约地点: " + didian.getText().toString() + " 约邀人: " +
                        UserPrefs.getInstance().getNickname() + " 被约人:" + contactNames + " 相约内容: " + neirongshuoming.getText()
                        .toString();
                // reminder time: the chosen time moved back by the selected lead time
                switch (timeOption) {
                    // Each lead case parses selectedDateTime, shifts it back with a negative count
                    // through DateHelper, and formats it with dateToString. On a ParseException
                    // the trace is printed and apptTime stays empty, which blocks the send below.
                    case "1":
                        try {
                            apptTime = DateHelper.dateToString(DateHelper.getNextDay(myFmt.parse(selectedDateTime
                                    .toString()), -1));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "2":
                        try {
                            apptTime = DateHelper.dateToString(DateHelper.getNextDay(myFmt.parse(selectedDateTime
                                    .toString()), -2));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "3":
                        try {
                            apptTime = DateHelper.dateToString(DateHelper.getNextDay(myFmt.parse(selectedDateTime
                                    .toString()), -3));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "7":
                        try {
                            apptTime = DateHelper.dateToString(DateHelper.getNextDay(myFmt.parse(selectedDateTime
                                    .toString()), -7));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Moves back by one calendar month instead of a number of days.
                    case "yigeyue":
                        try {
                            apptTime = DateHelper.dateToString(DateHelper.getNextMonth(myFmt.parse(selectedDateTime
                                    .toString()), -1));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Moves back by one hour.
                    case "yixiaoshi":
                        try {
                            apptTime = DateHelper.dateToString(DateHelper.getNextHOUR(myFmt.parse(selectedDateTime
                                    .toString()), -1));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    // A date picked without its time leaves the reminder empty, as the leads'
                    // parse does.
                    case "butiqian":
                        apptTime = selectedDateTime.length() == 12 ? selectedDateTime : "";
                        break;
                    default:
                        // With no lead chosen the reminder is the picked time itself, exactly as
                        // for "butiqian".
                        apptTime = selectedDateTime.length() == 12 ? selectedDateTime : "";
                        break;
                }

                Log.i("----预约:电话", targetPhones);
                Log.i("----预约:内容", partyTime);
                Log.i("----预约:提前的时间", apptTime);
                // Any empty value shows a toast and sends nothing. targetPhones stays empty until
                // contacts are picked or "benren" is tapped.
                if (TextUtils.isEmpty(targetPhones) || TextUtils.isEmpty(partyTime) || TextUtils.isEmpty(apptTime)) {
                    Toast("请完善信息");
                } else {
                    // The reply comes back to onSubscribed on this activity.
                    SmsApi.sendSmsSubscribe(targetPhones, partyTime, apptTime, this);
                }
                break;
            case R.id.riqi:
                datePicker.setVibrate(true);
                // Limits the selectable years to 1960 through 2028.
                datePicker.setYearRange(1960, 2028);
                datePicker.setCloseOnSingleTapDay(false);
                datePicker.show(getSupportFragmentManager(), "datepicker");
                break;
            case R.id.tianjia:
                Intent addIntent = new Intent(NewYuyueActivity.this, LianXiRenListActivity.class);
                // Passes the current names so the picker's header shows them; the picker's answer
                // returns in onActivityResult with request code 33.
                addIntent.putExtra("uname", contactNames);
                startActivityForResult(addIntent, 33);
                break;
            case R.id.duifang:
                // Only the picked contacts; before any are picked this is empty and submit is
                // refused.
                targetPhones = contactPhones;//只发给对方
                shuangfang.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                duifang.setTextColor(AppContextUtils.getColor(R.color.color_ff8300));
                benren.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                break;
            case R.id.shuangfang:
                // Contacts plus the user's own phone: "111,222" becomes "111,222," followed by the
                // user's number. With no contacts it stays empty, so the user can't send to
                // themselves alone through this button.
                targetPhones = TextUtils.isEmpty(contactPhones) ? "" : contactPhones + "," + UserPrefs.getInstance().getUserPhone();
                shuangfang.setTextColor(AppContextUtils.getColor(R.color.color_ff8300));
                duifang.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                benren.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                break;
            case R.id.benren:
                // Only the user's own phone, which works even before contacts are picked.
                targetPhones = UserPrefs.getInstance().getUserPhone();
                shuangfang.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                duifang.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                benren.setTextColor(AppContextUtils.getColor(R.color.color_ff8300));
                break;
//            一天，三天，一周，一个月

            case R.id.yitian:
                // Each lead button highlights itself in color_ff8300 and greys the other five.
                timeOption = "1";
                yitian.setTextColor(AppContextUtils.getColor(R.color.color_ff8300));
                yizhou.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                santian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                yigeyue.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                butiqian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                yixiaoshi.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                break;
            case R.id.yizhou:
                timeOption = "7";
                yizhou.setTextColor(AppContextUtils.getColor(R.color.color_ff8300));
                yitian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                santian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                yigeyue.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                butiqian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                yixiaoshi.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                break;
            case R.id.yigeyue:
                // timeOption changes even when selectedDateTime is empty, but the highlight is
                // updated only when it is non-empty.
                timeOption = "yigeyue";
                if (selectedDateTime.equals("")) {
                } else {
                    yizhou.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    yitian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    santian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    yigeyue.setTextColor(AppContextUtils.getColor(R.color.color_ff8300));
                    butiqian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    yixiaoshi.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                }
                break;
            case R.id.santian:
                timeOption = "3";
                santian.setTextColor(AppContextUtils.getColor(R.color.color_ff8300));
                yizhou.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                yitian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                yigeyue.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                butiqian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                yixiaoshi.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                break;
            case R.id.butiqian:
                timeOption = "butiqian";
                if (selectedDateTime.equals("")) {
                } else {
                    yizhou.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    yitian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    santian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    yigeyue.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    butiqian.setTextColor(AppContextUtils.getColor(R.color.color_ff8300));
                    yixiaoshi.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                }
                break;
            case R.id.yixiaoshi:
                timeOption = "yixiaoshi";
                if (selectedDateTime.equals("")) {
                } else {
                    yizhou.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    yitian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    santian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    yigeyue.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    butiqian.setTextColor(AppContextUtils.getColor(R.color.color_7F7F7F));
                    yixiaoshi.setTextColor(AppContextUtils.getColor(R.color.color_ff8300));
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence +1; this form is not padded, so month index 2 gives
        // "3".
        selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        Log.i("NEWYUYUE--------------", selectedDate);
        String month = "";
        // Pads to two digits so the date part is always 8 characters: month index 2 gives "03",
        // and day 5 gives "05" below.
        if (monthOfYear + 1 < 10) {
            month = "0" + (monthOfYear + 1);
        } else {
            month = "" + (monthOfYear + 1);
        }

        // Overwrites any earlier value, so each new date drops a previously chosen time and the
        // build restarts.
        selectedDateTime = year + month;

        if (dayOfMonth < 10) {
            selectedDateTime = selectedDateTime + "0" + dayOfMonth;
        } else {
            selectedDateTime = selectedDateTime + dayOfMonth;
        }

        // Display form yyyy年MM月dd日; onTimeSet appends " HH时mm分".
        if (dayOfMonth < 10) {
            displayTime = year + "年" + month + "月" + "0" + dayOfMonth + "日";
        } else {
            displayTime = year + "年" + month + "月" + dayOfMonth + "日";
        }

        Log.e("time=====", selectedDateTime);
        timePicker.setVibrate(true);
        timePicker.setCloseOnSingleTapMinute(false);
        // Opening the time picker here is what completes selectedDateTime and displayTime.
        timePicker.show(getSupportFragmentManager(), "timepicker");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Uses the unpadded selectedDate, not selectedDateTime, to compute the epoch time.
        selectedMillis = TimeUtils.parseTimestamp(selectedDate + " " + hourOfDay + ":" + minute + ":00");

        String hourStr = "";
        String minuteStr = "";

        if (hourOfDay < 10) {
            hourStr = "0" + hourOfDay;
        } else {
            hourStr = "" + hourOfDay;
        }

        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }
        // Hour 9 and minute 5 append "0905", giving the 12 characters the lead arithmetic needs.
        selectedDateTime = selectedDateTime + hourStr + minuteStr;

        displayTime = displayTime + " " + hourStr + "时" + minuteStr + "分";

        riqi.setText(displayTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is -1, the code LianXiRenListActivity passes to setResult.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            contactNames = data.getStringExtra("name");
            contactPhones = data.getStringExtra("mEtPhone");
            lianxiren.setText(contactNames);
            // Picking contacts resets the recipients to contacts plus the user, whichever scope
            // button was highlighted before.
            targetPhones = contactPhones + "," + UserPrefs.getInstance().getUserPhone();
            Log.e("11111111111", contactPhones + "  " + contactNames);
        }
    }
    @Override
    public void onSubscribed(NewSubscribeReturn nsr) {
        // On code 0 the form's displayed values, the recipient list and selectedMillis as text are
        // stored locally. An EventBus message with code 18031500 is posted and the form closes.
        if (nsr.getCode()==0){
            PartyListDao partyListDao = AppApplication.instance.getDaoSession().getPartyListDao();
            PartyItem partyItem = new PartyItem();
            partyItem.setLocation(didian.getText().toString().trim());
            partyItem.setContent(neirongshuoming.getText().toString().trim());
            partyItem.setUserUid(UserPrefs.getInstance().getUserUid());
            partyItem.setContactName(lianxiren.getText().toString().trim());
            partyItem.setDate(riqi.getText().toString().trim());
            partyItem.setTargetPhones(targetPhones);
            partyItem.setPartyTime(""+selectedMillis);
            partyListDao.insert(partyItem);
            EventBusUtil.postMessage(18031500,new EventMessage());
            finish();
        }else{
            // On failure the server's info text is shown and the form stays open for another try.
            Toast(""+nsr.getInfo().getInfo());
        }
    }
}
