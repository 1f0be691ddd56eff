/*
 * List response with an int code and a list of entries. Each entry has uid, name, photo, industry,
 * label, a double price, a permins string, and three int counters: access, praise and critique.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 达人列表
 */
public class MasterListBean {
    private int code;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public List<InfoBean> getInfo() { return info; }

    public static class InfoBean {
        private String uid;
        private String name;
        private String photo;
        private String industry;
        /**
         * label has no getter in this class, unlike the copy in MasterSelfInfoBean.
         */
        private String label;
        /**
         * This is a double, so values such as 9.9 are not stored exactly; format the value before
         * showing it.
         */
        private double price;
        private String permins;
        private int access;
        private int praise;
        private int critique;

        public String getUid() { return uid; }
        public String getName() { return name; }
        public String getPhoto() { return photo; }
        public String getIndustry() { return industry; }
        public double getPrice() { return price; }
        public String getPermins() { return permins; }
        public int getAccess() { return access; }
        public int getPraise() { return praise; }
        public int getCritique() { return critique; }
    }
}
