/*
 * The status code is a string, so compare it with equals rather than ==. A nested InfoBean carries
 * one text field.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 注册和修改资料返回；code 是字符串，info.info 是提示
 */
public class RegEditReturn {
    private String code;
    private InfoBean info;

    public String getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String info;

        public String getInfo() { return info; }
    }
}
