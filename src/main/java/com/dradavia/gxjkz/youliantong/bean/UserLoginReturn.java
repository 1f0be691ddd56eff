package com.dradavia.gxjkz.youliantong.bean;

/**
 * 登录返回：info 里有 token 和 uid，失败时 info.info 是错误信息
 */
public class UserLoginReturn {
    private int code;
    private InfoBean info;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }

    public static class InfoBean {
        private String token;
        private String uid;
        private String info;

        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getInfo() { return info; }
        public void setInfo(String info) { this.info = info; }
    }
}
