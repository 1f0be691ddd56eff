/*
 * Single-object response for one profile. It has the same fields as a MasterListBean entry, all
 * with getters including label, plus an int verify field and a list of photo strings.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 达人信息；verify 为 1 表示审核通过
 */
public class MasterSelfInfoBean {
    private int code;
    /**
     * Null when not present, so check it before reading its fields.
     */
    private InfoBean info;

    public int getCode() { return code; }
    public InfoBean getInfo() { return info; }

    public static class InfoBean {
        private String uid;
        private String name;
        private String photo;
        private String industry;
        private String label;
        private double price;
        private String permins;
        private int access;
        private int praise;
        private int critique;
        /**
         * Plain int read through getVerify; only the value noted on the class has a stated
         * meaning.
         */
        private int verify;
        /**
         * Null if the photos field is absent, so check it before iterating.
         */
        private List<String> photos;

        public String getUid() { return uid; }
        public String getName() { return name; }
        public String getPhoto() { return photo; }
        public String getIndustry() { return industry; }
        public String getLabel() { return label; }
        public double getPrice() { return price; }
        public String getPermins() { return permins; }
        public int getAccess() { return access; }
        public int getPraise() { return praise; }
        public int getCritique() { return critique; }
        public int getVerify() { return verify; }
        public List<String> getPhotos() { return photos; }
    }
}
