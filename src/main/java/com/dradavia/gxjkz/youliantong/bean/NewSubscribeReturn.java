package com.dradavia.gxjkz.youliantong.bean;

/**
 * 短信预约返回
 */
public class NewSubscribeReturn {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }

    public static class InfoBean {
        private String info;

        public String getInfo() { return info; }
        public void setInfo(String info) { this.info = info; }
    }
}
