package com.dradavia.gxjkz.youliantong.bean;

/**
 * 支付宝提现返回
 */
public class AliWithdrawalsBean {
    private int code;
    private String info_cn;
    private InfoBean info;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getInfo_cn() { return info_cn; }
    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }

    public static class InfoBean {
        private String info;

        public String getInfo() { return info; }
        public void setInfo(String info) { this.info = info; }
    }
}
