/*
 * Filter-search response: an int code, a text message in info_cn and a list of matching users with
 * profile and photo fields.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 筛选用户返回
 */
public class Findpersons {
    private int code;
    private String info_cn;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public String getInfo_cn() { return info_cn; }
    public List<InfoBean> getInfo() { return info; }

    public static class InfoBean {
        private String uid;
        private String name;
        private String label;
        private String company;
        private String product;
        private String hobbies;
        private String position;
        private String industry;
        private String photo;
        private String portrait_photo;

        /**
         * Only name and portrait_photo can be changed after construction. portrait_photo has a
         * setter but no getter, so a value set with setPortrait_photo can't be read back here,
         * while photo can only be read.
         */
        public String getUid() { return uid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLabel() { return label; }
        public String getCompany() { return company; }
        public String getProduct() { return product; }
        public String getHobbies() { return hobbies; }
        public String getPosition() { return position; }
        public String getIndustry() { return industry; }
        public String getPhoto() { return photo; }
        public void setPortrait_photo(String portrait_photo) { this.portrait_photo = portrait_photo; }
    }
}
