/*
 * Wraps one orderInfo string inside an info object next to the result code, with getters only.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 支付宝订单；code 是字符串
 */
public class AliPayOrderInfoBean {
    private String code;
    private InfoBean info;

    public String getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String orderInfo;

        public String getOrderInfo() { return orderInfo; }
    }
}
