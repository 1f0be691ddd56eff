/*
 * Response holder with a single int code field, read through getCode.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 忘记密码验证码返回
 */
public class FogetCodeReg {
    private int code;

    public int getCode() { return code; }
}
