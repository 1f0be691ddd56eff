/*
 * Lookup response whose info is a list of user records. Each record exposes its profile fields
 * through getters only, and there are no setters anywhere in the file.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 用户信息返回；code 为 0 时 info 至少有一项
 */
public class FindUser {
    private int code;
    private List<InfoBean> info;

    /**
     * getInfo returns the stored list itself, which is null if it was never set, so callers check
     * it before indexing.
     */
    public int getCode() { return code; }
    public List<InfoBean> getInfo() { return info; }

    /**
     * Every field is a String, age and birthday included, so numeric or date handling is left to
     * the reader. attt_type and attention are separate fields, each with its own getter.
     */
    public static class InfoBean {
        private String uid;
        private String name;
        private String tel;
        private String email;
        private String addr;
        private String age;
        private String birthday;
        private String company;
        private String hobbies;
        private String industry;
        private String label;
        private String position;
        private String product;
        private String portrait_photo;
        private String ctct_type;
        private String attt_type;
        private String attention;

        public String getUid() { return uid; }
        public String getName() { return name; }
        public String getTel() { return tel; }
        public String getEmail() { return email; }
        public String getAddr() { return addr; }
        public String getAge() { return age; }
        public String getBirthday() { return birthday; }
        public String getCompany() { return company; }
        public String getHobbies() { return hobbies; }
        public String getIndustry() { return industry; }
        public String getLabel() { return label; }
        public String getPosition() { return position; }
        public String getProduct() { return product; }
        public String getPortrait_photo() { return portrait_photo; }
        public String getCtct_type() { return ctct_type; }
        public String getAttt_type() { return attt_type; }
        public String getAttention() { return attention; }
    }
}
