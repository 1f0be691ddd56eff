/*
 * Holds a result code and a list of entries, each pairing an int id with a cuid string. getInfo
 * returns the stored list itself.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 黑名单
 */
public class BlackListBean {
    private int code;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public List<InfoBean> getInfo() { return info; }

    public static class InfoBean {
        private int id;
        private String cuid;

        public int getId() { return id; }
        public String getCuid() { return cuid; }
    }
}
