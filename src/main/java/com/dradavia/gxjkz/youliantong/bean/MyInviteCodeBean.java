/*
 * Int code plus a nested InfoBean carrying one invitation string.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 自己的邀请码
 */
public class MyInviteCodeBean {
    private int code;
    private InfoBean info;


    public static class InfoBean {
        private String invitation;

    }
}
