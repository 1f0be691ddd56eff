/*
 * Time helpers for the app's screens: parsing "yyyy-MM-dd HH:mm:ss" text to epoch milliseconds,
 * formatting epoch milliseconds with Android's DateFormat, turning a remaining duration into
 * Chinese day/hour/minute/second text (plain, or with two numbers colored), relative "time ago"
 * labels, age from a birth date, and facts about the current month. Every method is static and
 * builds its own formatter or Calendar in the device's default time zone. formatMonthDayTimeString
 * feeds parseTimestamp's result into the formatter, and formatRelativeTime takes its today and
 * yesterday cutoffs from getTodayStartMillis.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.dradavia.gxjkz.youliantong.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String[] ZODIAC_ANIMALS = {"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};
    private static final String[] CONSTELLATIONS =
            {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
    private static final int[] CONSTELLATION_BOUNDARY_DAYS = {20, 19, 21, 21, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Returns epoch milliseconds in the default time zone, or 0 when the text does not parse;
     * DateFormat.parse reads from the start of the string and ignores trailing text.
     */
    public static long parseTimestamp(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long l = 0;
        try {
            Date date = simpleDateFormat.parse(time);
            l = date.getTime();
            System.out.println(l);
        } catch (ParseException e) {
            e.printStackTrace();
            return l;
        }
        return l;
    }

    /**
     * Yields only the minutes and seconds within the current hour as two-digit "mm:ss": 3723004 ms
     * is 1 hour, 2 minutes, 3 seconds and 4 ms, so the result is "02:03" and the hour is dropped.
     */
    public static String formatMinutesSeconds(long times) {
        String hs, ms, ss, mss;
        long second = times / 1000;
        //天数
        long days = second / (60 * 60 * 24);
        //小时
        long hours = (second - days * (60 * 60 * 24)) / (60 * 60);
        //分钟
        long minutes = (second - days * (60 * 60 * 24) - hours * (60 * 60)) / 60;
        //秒，毫秒
        long s = second - days * (60 * 60 * 24) - hours * (60 * 60) - minutes * 60;
        long msecond = times - days * 86400000L - hours * 3600000L - minutes * 60000L - s * 1000;
        //小于10加0
        if (days < 10) {
            hs = "0" + days;
        } else {
            hs = "" + days;
        }
        if (hours < 10) {
            hs = "0" + hours;
        } else {
            hs = "" + hours;
        }
        if (minutes < 10) {
            ms = "0" + minutes;
        } else {
            ms = "" + minutes;
        }
        if (s < 10) {
            ss = "0" + s;
        } else {
            ss = "" + s;
        }
        if (msecond < 10) {
            mss = "0" + msecond;
        } else {
            mss = "" + msecond;
        }
        if (msecond < 100) {
            mss = "0" + mss;
        } else {
            mss = "" + mss;
        }
        return ms + ":" + ss;
    }

    /**
     * 获取当月的天数
     *
     * @return 当月的天数
     */
    public static int getDaysInMonth() {
        // Uses a China-locale calendar and returns 28 to 31 for the current month.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    public static int getFirstDayOfWeek() {
        Calendar calendar = Calendar.getInstance();//日历对象
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置日历中月份的第1天
        int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);//获得月份第一天的星期
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this returns 0 for Sunday up to
        // 6 for Saturday.
        return dayofweek - 1;
    }

    /**
     * 通过生日计算年龄
     *
     * @param birth 生日，格式yyyy-MM-dd
     * @return 年龄
     */
    public static int getAge(String birth) {
        // Stays 0 when the text is empty or does not parse as yyyy-MM-dd.
        int age = 0;
        if (!TextUtils.isEmpty(birth)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(birth);
                // 得到当前的年月日
                Calendar ca = Calendar.getInstance();

                int yearNow = ca.get(Calendar.YEAR);
                int monthNow = ca.get(Calendar.MONTH) + 1;
                int dayNow = ca.get(Calendar.DATE);

                // 出生的年月日
                ca.setTime(date);
                int yearBirth = ca.get(Calendar.YEAR);
                int monthBirth = ca.get(Calendar.MONTH) + 1;
                int dayBirth = ca.get(Calendar.DATE);
                int yearMinus = yearNow - yearBirth;
                int monthMinus = monthNow - monthBirth;
                int dayMinus = dayNow - dayBirth;

                // 基本年龄
                if (yearMinus > 0) {
                    age = yearMinus;
                }
                // 按照减法原理 若测算当前月减生日月小于0 则年龄不满一年 则将基本年龄减一
                // 若结果等于0，再用当前日-生日日 如果结果小于0，也代表不满一年，基本年龄同样减一
                if ((monthMinus) < 0) {
                    age = age - 1;
                } else if ((monthMinus) == 0) {
                    if ((dayMinus) < 0) {
                        age = age - 1;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return age;
    }

    /**
     * The value is read as milliseconds, whatever the parameter name says. Empty or null input
     * gives null, non-numeric input is returned unchanged, and zero or less gives "0".
     */
    public static String formatRemainingTime(String timeSeconds) {
        String result = null;
        //若为空，返回null
        if (TextUtils.isEmpty(timeSeconds)) {
            return result;
        }

        //转换数类型，传入的是毫秒数
        Long seconds;
        try {
            // Long.parseLong rejects decimals and surrounding spaces, so such input comes back as
            // it was passed in.
            seconds = Long.parseLong(timeSeconds);
        } catch (Exception e) {
            return timeSeconds;
        }

        //若时间不大于0，返回"0"
        if (seconds <= 0) {
            result = "0";
            return result;
        }

        //获取天数
        Long temp = seconds / 86400000L;
        Long days = temp;
        //获取小时数
        temp = seconds / 3600000L - 24 * days;
        Long hours = temp;
        //获取分钟数
        temp = seconds / 60000L - 24 * days * 60 - 60 * hours;
        Long minuts = temp;
        //获取秒数
        temp = seconds / 1000L - 24 * days * 60 * 60 - 60 * hours * 60 - 60 * minuts;
        Long second = temp;
        Log.i("剩余时间", days + "天" + hours + "小时" + minuts + "分" + second + "秒");

        result = days + "天" + hours + "小时" + minuts + "分" + second + "秒";

        // Only the two largest non-zero units are kept, giving "1天1小时" for the value above; under
        // one minute, the full "0天0小时0分N秒" string built earlier is returned.
        if (days > 0) {
            result = days + "天" + hours + "小时";
        } else if (hours > 0) {
            result = hours + "小时" + minuts + "分";
        } else if (minuts > 0) {
            result = minuts + "分" + second + "秒";
        }

        return result;
    }

    /**
     * Splits the value the same way as formatRemainingTime, but returns a prefixed sentence with
     * its two leading numbers colored. Returns null for empty, non-numeric, non-positive or
     * under-one-minute input.
     */
    public static SpannableStringBuilder buildRemainingTimeSpan(Context context, String timeSeconds) {
        SpannableStringBuilder result = null;
        //若为空，返回null
        if (TextUtils.isEmpty(timeSeconds)) {
            return result;
        }

        //转换数类型，传入的是毫秒数
        Long seconds;
        try {
            seconds = Long.parseLong(timeSeconds);
        } catch (Exception e) {
            return result;
        }

        //若时间不大于0，返回null
        if (seconds <= 0) {
            return result;
        }

        //获取天数
        Long days = seconds / 86400000L;
        //获取小时数
        Long hours = seconds / 3600000L - 24 * days;
        //获取分钟数
        Long minuts = seconds / 60000L - 24 * days * 60 - 60 * hours;
        //获取秒数
        Long second = seconds / 1000L - 24 * days * 60 * 60 - 60 * hours * 60 - 60 * minuts;
        Log.i("剩余时间", days + "天" + hours + "小时" + minuts + "分" + second + "秒");

        String str = days + "天" + hours + "小时" + minuts + "分" + second + "秒";

        if (days > 0) {
            // The '#' marks the end of the second number, so indexOf finds that number and not an
            // earlier equal run of digits. It is removed before the spans are applied, which
            // leaves every earlier offset unchanged.
            str = "距离结束还剩" + days + "天" + hours + "#" + "小时";
            //截取天数起始位置
            int cha = str.indexOf(days + "");
            //获取截取结束位置
            int cha2 = (days + "").length() + cha;

            //截取小时位置起始位置
            int c = str.indexOf(hours + "#");
            //获取截取结束位置
            int c2 = (hours + "#").length() + c - 1;

            str = str.replaceAll("#", "");
            result = new SpannableStringBuilder(str);
            //字体样色
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff8300)),
                    cha, cha2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff8300)),
                    c, c2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (hours > 0) {
            str = "距离结束还剩" + hours + "小时" + minuts + "#" + "分";
            //截取小时起始位置
            int cha = str.indexOf(hours + "");
            //获取截取结束位置
            int cha2 = (hours + "").length() + cha;

            //截取分钟起始位置
            int c = str.indexOf(minuts + "#");
            //获取截取结束位置
            int c2 = (minuts + "#").length() + c - 1;

            str = str.replaceAll("#", "");
            result = new SpannableStringBuilder(str);
            //字体样色
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff8300)),
                    cha, cha2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff8300)),
                    c, c2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        } else if (minuts > 0) {
            str = "距离结束还剩" + minuts + "分" + second + "#" + "秒";
            //截取分钟起始位置
            int cha = str.indexOf(minuts + "");
            //获取截取结束位置
            int cha2 = (minuts + "").length() + cha;

            //截取秒数起始位置
            int c = str.indexOf(second + "#");
            //获取截取结束位置
            int c2 = (second + "#").length() + c - 1;

            str = str.replaceAll("#", "");
            result = new SpannableStringBuilder(str);
            //字体样色
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff8300)),
                    cha, cha2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff8300)),
                    c, c2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            result = null;
        }

        return result;
    }

    public static String formatDateTime(long dateTime) {
        // Android's DateFormat formats in the device's default time zone.
        return android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", dateTime).toString();
    }

    public static String formatDate(long dateTime) {
        return android.text.format.DateFormat.format("yyyy-MM-dd", dateTime).toString();
    }

    public static String formatMonthDayTime(long dateTime) {
        return android.text.format.DateFormat.format("MM-dd HH:mm", dateTime).toString();
    }

    public static String formatMonthDayTimeString(String dateTime) {
        // Text that fails to parse becomes 0 and is shown as the epoch in local time.
        return android.text.format.DateFormat.format("MM-dd HH:mm:ss", parseTimestamp(dateTime)).toString();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatRelativeTime(long millis) {
        final long MILLIS_OF_SECOND = 1000;
        final long MILLIS_OF_MINUTE = 60 * MILLIS_OF_SECOND;
        final long MILLIS_OF_HOUR = 60 * MILLIS_OF_MINUTE;
        final long MILLIS_OF_DAY = 24 * MILLIS_OF_HOUR;

        String formattedTime;
        long currentTimeMillis = System.currentTimeMillis();
        long timeSpan = currentTimeMillis - millis;
        // A future time gets the full %tc date-time instead of a relative label.
        if (timeSpan < 0) {
            formattedTime = String.format("%tc", millis);
        } else if (timeSpan < MILLIS_OF_SECOND) {
            formattedTime = "刚刚";
        } else if (timeSpan < MILLIS_OF_MINUTE) {
            // Seconds and minutes are truncated, so a gap of 90 seconds reads "1分钟前".
            formattedTime = String.format(Locale.getDefault(), "%d秒前", timeSpan / MILLIS_OF_SECOND);
        } else if (timeSpan < MILLIS_OF_HOUR) {
            formattedTime = String.format(Locale.getDefault(), "%d分钟前", timeSpan / MILLIS_OF_MINUTE);
        } else {
            // Past one hour, the label depends on the calendar day: times since local midnight
            // show "今天" with %tR (HH:mm), the 24 hours before that show "昨天", and older times show
            // %tF (yyyy-MM-dd).
            long todayStart = getTodayStartMillis();
            if (millis >= todayStart) {
                formattedTime = String.format("今天%tR", millis);
            } else if (millis >= todayStart - MILLIS_OF_DAY) {
                formattedTime = String.format("昨天%tR", millis);
            } else {
                formattedTime = String.format("%tF", millis);
            }
        }

        return formattedTime;
    }

    private static long getTodayStartMillis() {
        Calendar todayStart = Calendar.getInstance();
        // All four fields are cleared, so the result is exactly local midnight of the current day.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }
}
