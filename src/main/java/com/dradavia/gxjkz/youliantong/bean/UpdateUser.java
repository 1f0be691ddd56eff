/*
 * Write-only request body made of three strings (token, myUid and loginCode) and users, a list of
 * name and tel pairs. Only setters exist, so nothing here reads the values back.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 上传通讯录的请求体
 */
public class UpdateUser {
    private String token;
    private String myUid;
    private String loginCode;
    private List<UsersBean> users;

    public void setToken(String token) { this.token = token; }
    public void setMyUid(String myUid) { this.myUid = myUid; }
    public void setLoginCode(String loginCode) { this.loginCode = loginCode; }
    public void setUsers(List<UsersBean> users) { this.users = users; }

    public static class UsersBean {
        private String name;
        private String tel;

        public void setName(String name) { this.name = name; }
        public void setTel(String tel) { this.tel = tel; }
    }
}
