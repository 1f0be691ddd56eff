/*
 * Date and calendar helpers built on SimpleDateFormat and Calendar; each method creates its own
 * formatter and calendar, so calls share no state. The static methods format the current moment or
 * a given Date, shift a Date by days, months or hours, and compare two strings in the Chinese
 * year-month-day pattern. The instance methods report the first and last day of the current or
 * previous month and the length of a month. They use no fields but still need a DateHelper object
 * to be called, and several print their result to standard output.
 */
package com.dradavia.gxjkz.youliantong.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper extends Date {


    /**
     * 获取当前的日期和时间
     *
     * @return 返回的格式是  yyyy年MM月dd日 HH时mm分
     */
    public static String getTodayTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        return simpleDateFormat.format(new Date());
    }


    /**
     * 当前时间的Unix时间戳
     *
     * @return 返回格式: 时间戳
     */
    public static String getUnixTimestamp() {
        // Gives whole seconds since the epoch; integer division drops the milliseconds, so 5999 ms
        // gives "5".
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * 返回格式: yyyyMMddHHmm
     *
     * @param date 传入的日期对象
     * @return 返回格式: yyyyMMddHHmm 字符串
     */
    public static String dateToString(Date date) {
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmm");
        return sdFormat.format(date);
    }

    /**
     * 获取本月的第一天显示格式为yyyy-MM-dd HH:mm:ss
     *
     * @return 月份第一天
     */
    public String getMothonOneDayTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 获取本月第一天的时间
        Calendar cal_1 = Calendar.getInstance();
        // Adding zero months leaves the calendar unchanged; the current hour, minute and second
        // are kept, so the result is not midnight.
        cal_1.add(Calendar.MONTH, 0);
        cal_1.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
        String firstDay = sdf.format(cal_1.getTime());
        System.out.println("===============first:" + firstDay);
        return firstDay;
    }

    /**
     * 获取本月的最后一天显示格式为yyyy-MM-dd HH:mm:ss
     *
     * @return 月份最后一天
     */
    public String getMothonEndDayTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 获取本月最后一天
        Calendar cal_2 = Calendar.getInstance();
        // getActualMaximum(Calendar.DATE) gives 28 to 31, depending on the month and on leap
        // years.
        cal_2.set(Calendar.DAY_OF_MONTH, cal_2.getActualMaximum(Calendar.DATE));

        String last = sdf.format(cal_2.getTime());

        System.out.println("===============last:" + last);
        return last;
    }

    /**
     * 获取上个月第一天，格式为yyyy-MM- HH:mm:ss
     *
     * @return 上月第一天
     */
    public String lastMonthFrist() {
        String fDate = "yyyy-MM- HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(fDate);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String firstDay = sdf.format(calendar.getTime());
        System.out.println("-----1------firstDay:" + firstDay);
        return firstDay;
    }

    /**
     * 获取上个月最后一天，格式为yyyy-MM- HH:mm:ss
     *
     * @return 上月最后一天
     */
    public String lastMonthEnd() {
        String fDate = "yyyy-MM- HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(fDate);
        Calendar calendar = Calendar.getInstance();
        // The lenient calendar rolls day 0 back to the last day of the previous month, so no month
        // arithmetic is needed.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        String lastDay = sdf.format(calendar.getTime());
        System.out.println("-----2------lastDay:" + lastDay);
        return lastDay;
    }

    /**
     * 返回一个月的天数
     *
     * @param year  年份
     * @param month 月份
     * @return int 一个月的天数
     */
    public int getcountDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so a one-based month here points at the following month,
        // and day 0 rolls back to the last day of the requested one: month 2 sets March day 0,
        // which becomes February 28 or 29.
        cal.set(year, month, 0);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    // 获得num天后的日期
    public static Date getNextDay(Date date, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative num moves backwards; Calendar.add carries over month and year ends.
        calendar.add(Calendar.DATE, num);
        date = calendar.getTime();
        return date;
    }

    // 获得num个月后的日期
    public static Date getNextMonth(Date date, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // When the target month is shorter, add clamps the day, so 31 January plus one month gives
        // the last day of February.
        calendar.add(Calendar.MONTH, num);
        date = calendar.getTime();
        return date;
    }

    // 获得num小时后的时间
    public static Date getNextHOUR(Date date, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, num);
        date = calendar.getTime();
        return date;
    }

    /*
     * 比较两个日期字符串，格式为yyyy年MM月dd日 HH时mm分
     *
     * @return 1 DATE1晚于DATE2  -1 DATE1早于DATE2  0 相同或解析失败
     */
    public static int compare_date(String DATE1, String DATE2) {
        int r = 0;
        DateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            // The comparison uses epoch milliseconds; a parse failure leaves r at 0, the same
            // value as equal times.
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                r = 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                r = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return r;
    }
}
