package com.dradavia.gxjkz.youliantong.bean;

/**
 * 自己的邀请码
 */
public class MyInviteCodeBean {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }

    public static class InfoBean {
        private String invitation;

        public String getInvitation() { return invitation; }
    }
}
