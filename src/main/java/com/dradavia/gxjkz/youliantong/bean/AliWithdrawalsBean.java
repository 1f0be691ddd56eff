/*
 * Holds a result code, a text message in info_cn and an info object with one more string. getInfo
 * on the outer and inner class returns different types.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 支付宝提现返回
 */
public class AliWithdrawalsBean {
    private int code;
    private String info_cn;
    private InfoBean info;

    public int getCode() { return code; }
    public String getInfo_cn() { return info_cn; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String info;

        public String getInfo() { return info; }
    }
}
