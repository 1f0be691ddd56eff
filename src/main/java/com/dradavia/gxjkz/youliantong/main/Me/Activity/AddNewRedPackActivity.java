/*
 * Builds red packets and sends them to one or more contacts. The user picks a type, an amount and
 * a message, sets a date and then a time through chained pickers, and chooses receivers in
 * ContactsListForRedPackActivity, which returns a name, a phone and a uid string that may be
 * comma-separated. Publishing checks that the amount times the receiver count fits the stored
 * balance, then calls EnvelopeApi.sendRedPacket once per uid. Each onResult forwards the returned
 * envelope id to its receiver over IM, and the screen closes once every uid has had a reply.
 */
package com.dradavia.gxjkz.youliantong.main.Me.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.youliantong.network.EnvelopeApi;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

public class AddNewRedPackActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, EnvelopeApi.ResultCallback {

    @BindView(R.id.iv_circle_wedding)
    ImageView       mIvCircleWedding;
    @BindView(R.id.tv_wedding)
    TextView        mTvWedding;
    @BindView(R.id.iv_circle_birthday)
    ImageView       mIvCircleBirthday;
    @BindView(R.id.tv_birthday)
    TextView        mTvBirthday;
    @BindView(R.id.iv_circle_house)
    ImageView       mIvCircleHouse;
    @BindView(R.id.tv_house)
    TextView        mTvHouse;
    @BindView(R.id.iv_circle_reward)
    ImageView       mIvCircleReward;
    @BindView(R.id.tv_reward)
    TextView        mTvReward;
    @BindView(R.id.iv_circle_other)
    ImageView       mIvCircleOther;
    @BindView(R.id.tv_other)
    TextView        mTvOther;
    @BindView(R.id.tv_time)
    TextView        mTvTime;
    @BindView(R.id.et_desc)
    EditText        mEtDesc;
    @BindView(R.id.tv_publish)
    TextView        mTvPublish;
    @BindView(R.id.tv_receiver)
    TextView        mTvReceiver;//接受人
    @BindView(R.id.et_money)
    EditText        mEtMoney;
    DatePickerDialog     datePicker;
    TimePickerDialog     timePicker;
    @BindView(R.id.tv_add_receiver)
    TextView        mTvAddReceiver;
    /**
     * Sent as env_type. Only the type buttons change it, and each change is paired with a
     * highlightRedPackType call so the value and the highlight agree.
     */
    private String redPackType="生日";//红包的类型
    private String receiverName="";//接收人的名字
    private String receiverTel="";//接收人的电话
    /**
     * May hold several uids joined by commas; publishing splits it into receiverUids.
     */
    private String receiverUid="";//接收人的uid
    /**
     * onDateSet builds it as yyyyMMdd and onTimeSet extends it to yyyyMMddHHmm.
     */
    String dateTimeCode = "";//时间的code
    String dateTimeText = "";//时间  显示的
    /**
     * Rebuilt on every publish; its size is both the number of sendRedPacket calls and the
     * onResult count that closes the screen.
     */
    private List<String> receiverUids=new ArrayList<>();
    /**
     * Counts onResult calls of this publish. Compared with receiverUids.size() to decide when to
     * finish.
     */
    int sentCount=0;      //发送通知的次数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_red_pack;
    }

    @Override
    protected void initData() {
        // Both pickers are seeded with the current date and time, and 生日 is the default type,
        // highlighted to match.
        final Calendar calendar = Calendar.getInstance();
        datePicker =DatePickerDialog.newInstance(this,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH), true);
        timePicker = TimePickerDialog.newInstance(this,calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),false,false);
        redPackType="生日";
        highlightRedPackType(mTvBirthday,mIvCircleBirthday,mTvWedding,mIvCircleWedding,mTvHouse,mIvCircleHouse,mTvReward,mIvCircleReward,mTvOther,mIvCircleOther);
        /*设置了EditText的watcher*/
        setupMoneyWatcher();
    }


    /**
     * Obtained when the activity is constructed, with the activity as context; onResult sends
     * through it.
     */
    LocalUDPDataSender sender = LocalUDPDataSender.getInstance(AddNewRedPackActivity.this);       //使用IM发送消息
    /*设置了EditText的watcher*/
    private void setupMoneyWatcher() {
        /*红包金额输入监听  floatInputFilter*/
        mEtMoney.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Limits the amount to two decimals. For "12.345" the dot is at index 2 and 6 - 1 -
               // 2 = 3 digits follow, so the text becomes subSequence(0, 5) = "12.34" and the
               // cursor moves to the end. The later checks then run on the cut value.
               if(s.toString().contains(".")){
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        //截取小数点后两位为有效数据
                        s = s.toString().subSequence(0,  s.toString().indexOf(".") + 3);
                        mEtMoney.setText(s);
                        mEtMoney.setSelection(s.length());      //定位在结尾
                    }
               }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if(s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtMoney.setText(s);
                    mEtMoney.setSelection(2);
                }
                // A leading 0 may be followed only by a dot: "05" is cut back to "0", while "0.5"
                // stays. Each setText fires this watcher again, and the rewritten text passes
                // these checks, so the recursion stops after one round.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtMoney.setText(s.subSequence(0, 1));    //第一个不能是0 后面可以是点   但是第一个是0  第二个不能是数字
                        mEtMoney.setSelection(1);
                    }
                }
            }
        });
    }



    @OnClick({R.id.back, R.id.layout_wedding, R.id.layout_birthday, R.id.layout_house, R.id.layout_reward, R.id.layout_other, R.id.time, R.id.publish,R.id.add_receiver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_wedding:
                redPackType="婚礼";
                highlightRedPackType(mTvWedding,mIvCircleWedding,mTvBirthday,mIvCircleBirthday,mTvHouse,mIvCircleHouse,mTvReward,mIvCircleReward,mTvOther,mIvCircleOther);
                break;
            case R.id.layout_birthday:
                redPackType="生日";
                highlightRedPackType(mTvBirthday,mIvCircleBirthday,mTvWedding,mIvCircleWedding,mTvHouse,mIvCircleHouse,mTvReward,mIvCircleReward,mTvOther,mIvCircleOther);
                break;
            case R.id.layout_house:
                redPackType="新居";
                highlightRedPackType(mTvHouse,mIvCircleHouse,mTvBirthday,mIvCircleBirthday,mTvWedding,mIvCircleWedding,mTvReward,mIvCircleReward,mTvOther,mIvCircleOther);
                break;
            case R.id.layout_reward:
                redPackType="酬谢";
                highlightRedPackType(mTvReward,mIvCircleReward,mTvBirthday,mIvCircleBirthday,mTvWedding,mIvCircleWedding,mTvHouse,mIvCircleHouse,mTvOther,mIvCircleOther);
                break;
            case R.id.layout_other:
                redPackType="其他";
                highlightRedPackType(mTvOther,mIvCircleOther,mTvBirthday,mIvCircleBirthday,mTvWedding,mIvCircleWedding,mTvHouse,mIvCircleHouse,mTvReward,mIvCircleReward);
                break;
            case R.id.time:
                datePicker.setVibrate(true);
                datePicker.setYearRange(1960, 2028);
                datePicker.setCloseOnSingleTapDay(false);
                datePicker.show(getSupportFragmentManager(), "datepicker");
                break;
            case R.id.add_receiver:                 //添加红包的接收人
                Intent toContacts = new Intent(AddNewRedPackActivity.this, ContactsListForRedPackActivity.class);
                // The previous choice is passed on only when all three values are set, so the
                // contact list can show it. The pick comes back in onActivityResult under request
                // code 33.
                if(!TextUtils.isEmpty(receiverName)&&!TextUtils.isEmpty(receiverTel)&&!TextUtils.isEmpty(receiverUid)) {
                    toContacts.putExtra("name", receiverName);
                    toContacts.putExtra("tel", receiverTel);
                    toContacts.putExtra("cuid", receiverUid);
                }
                startActivityForResult(toContacts, 33);
                break;
            case R.id.publish:                      //发布
                String money=mEtMoney.getText().toString().trim();            //金额
                String codeAndTexts=mTvTime.getText().toString().trim();
                String recivers=mTvReceiver.getText().toString().trim();     //接受人
                String message=mEtDesc.getText().toString().trim();          //信息

                // The amount is checked before the receivers, and the receiver check reads the
                // visible name text rather than receiverUid.
                if(TextUtils.isEmpty(money)){
                    Toast("输入可币");
                }else if(TextUtils.isEmpty(recivers)){
                    Toast("输入发送接受人");
                }else {
                    Log.i("塞钱进红包的所有信息:","cuid:"+receiverUid+"     tel:"+receiverTel+"     receivers:"+recivers+"    time:"+codeAndTexts+"     money:"+money+"     type:"+redPackType);
                    // Reset before sending so that counts left from an earlier publish cannot
                    // close the screen early.
                    receiverUids.clear();
                    sentCount = 0;
                    // An empty uid string leaves the list empty, so nothing is sent and onResult
                    // never runs.
                    if(!TextUtils.isEmpty(receiverUid)) {
                        String[] strs = receiverUid.split(",");
                        for (int j = 0; j < strs.length; j++) {
                            receiverUids.add(strs[j]);
                        }
                    }
                    String todollar= UserPrefs.getInstance().getUserMoney();
                    try {
                        // The amount is per receiver, so the total is money times count: "5" to 3
                        // receivers with a balance of "12" gives 15 > 12 and shows the top-up
                        // dialog. A non-numeric amount or balance throws NumberFormatException,
                        // which the catch turns into a failure toast.
                        if(Double.parseDouble(money)*receiverUids.size()>Double.parseDouble(todollar)){
                            showInsufficientBalanceDialog();
                        }else {
                            for (int i = 0; i < receiverUids.size(); i++) {
                                Bean bean = new Bean();
                                bean.setTo_uid(receiverUids.get(i));
                                bean.setFace_value(money);
                                if (TextUtils.isEmpty(message)) {
                                    bean.setEnv_msg("");
                                } else {
                                    bean.setEnv_msg(message);
                                }
                                bean.setEnv_type(redPackType);
                                // Each call sends one packet of the full amount to one uid and
                                // reports back through onResult.
                                EnvelopeApi.sendRedPacket(bean, this);
                            }
                        }
                    } catch (Exception e){
                        Toast("发红包失败");
                    }
                }
                break;
        }
    }


    /*红包类型选中之后的状态设置*/
    private void highlightRedPackType( TextView text, ImageView icon, TextView text1, ImageView icon1, TextView text2, ImageView icon2, TextView text3, ImageView icon3, TextView text4, ImageView icon4) {
        /*第一个TextView和ImageView控件*/
        text.setTextColor(getResources().getColor(R.color.color_ff8300));
        // The first pair is the selected type and gets the orange circle, and the other four pairs
        // go back to grey text and a white circle. Callers must therefore pass all five types,
        // with the chosen one first.
        icon.setImageResource(R.drawable.circle_red_package_type_orange);
        /*第二个TextView和ImageView控件*/
        text1.setTextColor(getResources().getColor(R.color.color_7F7F7F));
        icon1.setImageResource(R.drawable.circle_red_package_type_white);
        /*第三个TextView和ImageView控件*/
        text2.setTextColor(getResources().getColor(R.color.color_7F7F7F));
        icon2.setImageResource(R.drawable.circle_red_package_type_white);
        /*第四个TextView和ImageView控件*/
        text3.setTextColor(getResources().getColor(R.color.color_7F7F7F));
        icon3.setImageResource(R.drawable.circle_red_package_type_white);
        /*第五个TextView和ImageView控件*/
        text4.setTextColor(getResources().getColor(R.color.color_7F7F7F));
        icon4.setImageResource(R.drawable.circle_red_package_type_white);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the contact list under request 33 updates the receiver; a
        // cancel keeps the previous choice.
        if (requestCode==33 && resultCode == RESULT_OK) {//选择联系人
            receiverName=data.getStringExtra("name");
            receiverTel =data.getStringExtra("tel");
            // cuid may be a comma-joined list, and only the display name is shown.
            receiverUid= data.getStringExtra("cuid");
            mTvReceiver.setText(receiverName);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Log.i("时间的回调：  年月日","year:"+year+"    month；"+month+"    day:"+day);
        // The picker gives months 0–11, so 1 is added before padding: month index 2 and day 7
        // become "03" and "07", giving the year followed by "0307".
        month = month + 1;      //此处的是0-11
        String mm="";
        if(month<10){
            mm="0"+month;
        }else{
            mm=""+month;
        }
        dateTimeCode = year+mm;

        String ddd="";
        if(day<10){
            ddd="0"+day;
        }else{
            ddd=""+day;
        }
        dateTimeCode = dateTimeCode +ddd;
        dateTimeText = year +"年"+mm + "月" + ddd+"日";

        Log.e("time=====",dateTimeCode);

        // The time picker opens only from here, so onTimeSet appends to a code this method has
        // just rebuilt from the date.
        timePicker.setVibrate(true);
        timePicker.setCloseOnSingleTapMinute(false);
        timePicker.show(getSupportFragmentManager(), "timepicker");
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        //点击之后的回调
        Log.i("时间的回调：  时分","hourOfDay:"+hourOfDay+"    minute；"+minute);

        String hhh="";
        if(hourOfDay<10){
            hhh="0"+hourOfDay;
        }else{
            hhh=""+hourOfDay;
        }
        // Hour and minute are padded to two digits: 9 and 5 append "0905", which with the
        // four-digit year makes a twelve-digit code.
        dateTimeCode = dateTimeCode + hhh;

        String mmm="";
        if(minute<10){
            mmm="0"+minute;
        }else{
            mmm=""+minute;
        }
        dateTimeCode = dateTimeCode +mmm;

        dateTimeText = dateTimeText +" "+hhh + "时" + mmm+"分";
        // Only the readable text is shown, and publish reads it from mTvTime just for its log
        // line.
        mTvTime.setText(dateTimeText);
    }

    private void showInsufficientBalanceDialog() {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setTitle("温馨提示");
        alertDialog.setMessage("您的可币不足，是否去充值？");
        // The recharge button opens the top-up screen, while the other button only closes the
        // dialog; nothing is sent in either case.
        alertDialog.setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //跳转到充值界面
                Intent intent = new Intent(AddNewRedPackActivity.this, YuerChongZhiActivity.class);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("稍后再去", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create();
        alertDialog.show();
    }

    @Override
    public void onResult(String envelopeId,String toUid) {
        // Sends the returned envelope id to toUid through the IM sender. The result code is only
        // logged.
        int code = sender.sendCommonData(envelopeId, toUid, 8);
        if (code == 0) {
            Log.i("聊天界面","数据已成功发出！ 发送红包  ："+code);
        } else {
            Log.i("聊天界面","数据发送失败。发送红包   错误码是："+code+"！");
        }
        // With 3 uids the third call reaches 3 == size and finishes the screen; if fewer replies
        // arrive, the screen stays open.
        sentCount++;
        if (sentCount == receiverUids.size()) {
            finish();
        }
    }
}
