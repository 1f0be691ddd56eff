/*
 * Carries one upload token string, which code outside reads through getUptoken.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 七牛上传凭证
 */
public class Uptoken {
    private String uptoken;

    public String getUptoken() { return uptoken; }
}
