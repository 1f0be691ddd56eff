/*
 * Holds a result code and an info object whose single value, sAlipayId, is read through
 * getSAlipayId.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 绑定的提现账号
 */
public class AccountNumberBean {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String sAlipayId;

        public String getSAlipayId() { return sAlipayId; }
    }
}
