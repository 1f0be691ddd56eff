/*
 * Int code plus a nested InfoBean with one info string, so the text is reached as
 * getInfo().getInfo().
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 短信预约返回
 */
public class NewSubscribeReturn {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String info;

        public String getInfo() { return info; }
    }
}
