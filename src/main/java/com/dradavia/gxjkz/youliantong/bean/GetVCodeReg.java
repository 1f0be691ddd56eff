/*
 * Response with a string status code and an info_cn string, both read-only through getters.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 注册验证码返回；code 是字符串
 */
public class GetVCodeReg {
    private String code;
    private String info_cn;

    public String getCode() { return code; }
    public String getInfo_cn() { return info_cn; }
}
