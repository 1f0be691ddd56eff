/*
 * Generic response with an int code, a top-level info_cn string and a nested InfoBean. Which of
 * info and close_at is filled depends on the call, so check each one for null.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 通用返回；info.info 是错误信息，达人收费时 info.close_at 是结束时间
 */
public class SimpleBean {
    private int code;
    private String info_cn;
    private InfoBean info;

    public int getCode() { return code; }
    public String getInfo_cn() { return info_cn; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String info;
        private String close_at;

        public String getInfo() { return info; }
        public String getClose_at() { return close_at; }
    }
}
