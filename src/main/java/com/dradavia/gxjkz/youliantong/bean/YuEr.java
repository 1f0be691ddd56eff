/*
 * Int code plus a nested InfoBean with a double balance; as a double, cent amounts may not be
 * exact.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 余额返回
 */
public class YuEr {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private double balance;

        public double getBalance() { return balance; }
    }
}
