/*
 * Shows the current month as a calendar grid along with the user's sign-in status, and handles
 * signing in and exchanging points. initData requests sign info and builds the day labels.
 * onSignInfo receives the result, fills in points, streak text and the sign button state, then
 * marks this month's signed days in the adapter's checkedMap. A successful sign-in requests sign
 * info again, so the screen refreshes through the same callback. onSignInfo relies on month,
 * dayLabels and dayAdapter set up in initData.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.SignBean;
import com.dradavia.gxjkz.youliantong.bean.SimpleBean;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.More.Adapter.SignDayAdapter;
import com.dradavia.youliantong.network.SignApi;
import com.dradavia.gxjkz.youliantong.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignActivity extends BaseActivity implements SignApi.SignInfoCallback {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.sign)
    TextView mTvSign;
    @BindView(R.id.sign_day)
    TextView mTvSignDay;
    @BindView(R.id.time)
    TextView mTvTime;
    @BindView(R.id.exchange)
    TextView mTvExchange;
    private SignDayAdapter dayAdapter;
    /**
     * Grid labels: one "0" per leading empty cell, then "1" up to the month's day count.
     */
    private List<String> dayLabels = new ArrayList<>();
    /**
     * The current month counted from 1, matching the month field of the dates the server returns.
     */
    private int month = 0;

    @BindView(R.id.integral)
    TextView mTvIntegral;
    /**
     * Points from the last sign-info result; stays 0 until one arrives.
     */
    private int integral;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initData() {
        SignApi.getSignInfo(this);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        month = calendar.get(Calendar.MONTH) + 1;

        mTvTime.setText(year + "年" + month + "月");
        int daysInMonth = TimeUtils.getDaysInMonth();
        int firstDayOfWeek = TimeUtils.getFirstDayOfWeek();

        Log.i("当前月有多少天", "-----   " + daysInMonth + "    =====  " + firstDayOfWeek);
        // Leading placeholders shift day 1 into its weekday column. For example, firstDayOfWeek 3
        // and 30 days give 33 labels with "1" at index 3, the fourth cell of the first row.
        for (int i = 0; i < firstDayOfWeek; i++) {
            dayLabels.add("0");
        }
        for (int i = 0; i < daysInMonth; i++) {
            dayLabels.add("" + (i + 1));
        }
        // Seven columns make each grid row one week.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        dayAdapter = new SignDayAdapter(this, dayLabels);
        recyclerView.setAdapter(dayAdapter);
    }

    @OnClick(value = {R.id.back, R.id.sign, R.id.exchange})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exchange:
                // Exchange requires more than 100 points, so exactly 100 is rejected.
                if (integral <= 100) {
                    Toast("兑换标准必须超过100积分");
                    return;
                }
                SignApi.exchangeIntegral("" + integral);
                break;
            case R.id.sign:
                SignApi.signIn(new SignApi.SimpleResultCallback() {
                    @Override
                    public void onResult(SimpleBean bean) {
                        // Code 0 means success; sign info is refetched so the streak, points and
                        // button update.
                        if (bean.getCode() == 0) {
                            SignApi.getSignInfo(SignActivity.this);
                        } else {
                            Toast(bean.getInfo().getInfo());
                        }
                    }
                });
                break;

        }
    }


    /**
     * Called with the result of getSignInfo. A null infoBean means no sign-in record, and the sign
     * button is left showing the sign icon.
     */
    @Override
    public void onSignInfo(SignBean.InfoBean infoBean) {
        mLayout.setVisibility(View.VISIBLE);
        if (infoBean == null) {
            mTvIntegral.setText("0");
            mTvSignDay.setText("暂无签到信息");
            //暂无签到信息
            mTvSign.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_sign));

        } else {
            int dayIndex = infoBean.getDayIndex();
            String signInDate = infoBean.getSignInDate();
            integral = infoBean.getIntegral();
            mTvIntegral.setText(integral + "");
            showSignDays(dayIndex);

            // Today and the last sign-in date are both parsed as yyyy-MM-dd, so the difference is
            // a whole number of days counted from midnight.
            String nowDate = TimeUtils.formatDate(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dateNow = null;
            try {
                dateNow = sdf.parse(nowDate);
                Date dateOld = sdf.parse(signInDate);
                long diff = dateNow.getTime() - dateOld.getTime();
                // Milliseconds are divided by 86,400,000 and truncated. A sign-in dated yesterday
                // gives 1, and one dated today gives 0.
                int days = (int) (diff / (1000 * 60 * 60 * 24));
                // One day or more enables signing in. At exactly 1 the streak is still shown,
                // while larger gaps show a sign-in prompt instead. Zero or less disables the
                // button as already signed.
                if (days >= 1) {
                    mTvSign.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_sign));
                    mTvSign.setEnabled(true);
                    if (days == 1)
                        showSignDays(dayIndex);
                    else
                        mTvSignDay.setText("签到领取积分");
                } else {
                    mTvSign.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_already_sign));
                    mTvSign.setEnabled(false);
                }
                Log.i("相隔几天", "天数:" + days);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //在日历中标记本月已签到的日期
            List<String> monthTotalValue = infoBean.getMonthTotalValue();
            // Entries are read as year-month-day split on "-". Only entries whose month part
            // equals the current month are kept.
            List<String> days = new ArrayList<>();
            if (monthTotalValue == null || monthTotalValue.isEmpty()) {
                return;
            }
            for (int i = 0; i < monthTotalValue.size(); i++) {
                String[] split = monthTotalValue.get(i).split("-");
                if (Integer.parseInt(split[1]) != month) {
                    //非本月的数据不显示
                    continue;
                }
                // Parsing the day part drops leading zeros, so "05" becomes "5" and matches the
                // grid label.
                days.add(Integer.parseInt(split[2]) + "");
            }

            if (days == null || days.isEmpty())
                return;
            // Each grid cell whose label matches a signed day is marked by its index. Placeholder
            // cells hold "0", so they match no day from 1 up.
            for (int i = 0; i < dayLabels.size(); i++) {
                for (int j = 0; j < days.size(); j++) {
                    if ((dayLabels.get(i)).equals(days.get(j))) {
                        dayAdapter.checkedMap.put(i, true);
                    }
                }
            }
            dayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the streak text and colours just the number.
     */
    private void showSignDays(int dayIndex) {
        String text = "已连续签到 " + dayIndex + " 天";
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // The number starts at character 6, after the five-character prefix and a space, and
            // its end is 6 plus its digit count. For example, 12 is coloured over 6 to 8. A value
            // of 0 or of 10000 and above stays uncoloured.
            if (dayIndex > 0 && dayIndex < 10) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff8300));
                ssb.setSpan(foregroundColorSpan, 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (dayIndex >= 10 && dayIndex < 100) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff8300));
                ssb.setSpan(foregroundColorSpan, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (dayIndex >= 100 && dayIndex < 1000) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff8300));
                ssb.setSpan(foregroundColorSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (dayIndex >= 1000 && dayIndex < 10000) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff8300));
                ssb.setSpan(foregroundColorSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvSignDay.setText(ssb);
        } catch (Exception e) {
            // If building the span fails, the same text is shown without colour.
            mTvSignDay.setText(text);
        }
    }
}
