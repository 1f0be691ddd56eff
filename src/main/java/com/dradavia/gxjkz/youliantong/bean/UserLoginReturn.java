/*
 * Int code with a nested InfoBean of three strings. The same object carries both outcomes, so read
 * token and uid only after checking code.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 登录返回：info 里有 token 和 uid，失败时 info.info 是错误信息
 */
public class UserLoginReturn {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String token;
        private String uid;
        private String info;

        public String getToken() { return token; }
        public String getUid() { return uid; }
        public String getInfo() { return info; }
    }
}
