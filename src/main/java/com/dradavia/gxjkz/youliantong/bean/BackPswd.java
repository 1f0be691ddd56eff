/*
 * Holds only a result code, with a getter and no setter.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 重置密码返回；code 是字符串
 */
public class BackPswd {
    private String code;

    public String getCode() { return code; }
}
