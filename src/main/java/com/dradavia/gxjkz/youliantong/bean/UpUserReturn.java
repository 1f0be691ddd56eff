/*
 * Holds a single int status code field, read only through getCode.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 通讯录和关注返回
 */
public class UpUserReturn {
    private int code;

    public int getCode() { return code; }
}
