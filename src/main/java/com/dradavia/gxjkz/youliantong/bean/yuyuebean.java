/*
 * Serializable holder of three public strings, tel, smsinfo and time, each also reachable through
 * its own getter and setter.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is derived from the class shape.
 */
public class yuyuebean implements Serializable {
    public String tel;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSmsinfo() {
        return smsinfo;
    }

    public void setSmsinfo(String smsinfo) {
        this.smsinfo = smsinfo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String smsinfo;
    public String time;

}
