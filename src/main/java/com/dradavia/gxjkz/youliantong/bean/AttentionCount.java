/*
 * Holds a result code and an info object with two int counts, which read as 0 when never given a
 * value.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 关注数和粉丝数
 */
public class AttentionCount {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private int follow;
        private int fans;

        public int getFollow() { return follow; }
        public int getFans() { return fans; }
    }
}
