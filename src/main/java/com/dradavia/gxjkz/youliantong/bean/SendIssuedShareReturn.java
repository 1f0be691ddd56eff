/*
 * Holds a single int code field, exposed only through getCode.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 发动态返回
 */
public class SendIssuedShareReturn {
    private int code;

    public int getCode() { return code; }
}
