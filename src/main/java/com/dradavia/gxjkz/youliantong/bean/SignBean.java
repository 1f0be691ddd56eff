/*
 * Response with an int code plus an InfoBean holding dayIndex, a signInDate string, an int
 * integral and the monthTotalValue strings.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 签到信息；从未签到时 info 为空
 */
public class SignBean {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private int dayIndex;
        private String signInDate;
        private int integral;
        /**
         * A list of strings, not numbers, so parse each one before summing; the list is null if
         * absent.
         */
        private List<String> monthTotalValue;

        public int getDayIndex() { return dayIndex; }
        public String getSignInDate() { return signInDate; }
        public int getIntegral() { return integral; }
        public List<String> getMonthTotalValue() { return monthTotalValue; }
    }
}
