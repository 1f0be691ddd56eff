/*
 * Maps the friend-list response to an int code and a list of contact entries. Each entry carries
 * profile strings, an int active value and a nested follow record. InfoBean also has pinyinName
 * and sortLetters, which are set through their setters and read only by compareTo. This lets a
 * list of entries be sorted into letter groups with the "#" group last and names ordered inside
 * each group.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 好友列表返回；code 0 有好友，6 无好友
 */
public class GetAllFind {
    private int code;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public List<InfoBean> getInfo() { return info; }
    public void setInfo(List<InfoBean> info) { this.info = info; }

    /**
     * pinyinName 和 sortLetters 只在本地排序时填写
     */
    public static class InfoBean implements Comparable<InfoBean> {
        private String cuid;
        private String name;
        private String tel;
        private String photo;
        private String addr;
        private String age;
        private String birthday;
        private String company;
        private String createdAt;
        private String email;
        private String hobbies;
        private String industry;
        private String label;
        private String position;
        private String product;
        private String sex;
        private String portrait_photo;
        private int active;
        /**
         * Stays null unless filled in, so check it before calling getAttention or getCtct_type.
         */
        private FollowBean follow;
        /**
         * Has no getter; compareTo reads it as the tie-breaker between entries that share a sort
         * letter.
         */
        private String pinyinName;
        private String sortLetters;

        public String getCuid() { return cuid; }
        public void setCuid(String cuid) { this.cuid = cuid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTel() { return tel; }
        public void setTel(String tel) { this.tel = tel; }
        public String getPhoto() { return photo; }
        public String getAddr() { return addr; }
        public String getAge() { return age; }
        public String getBirthday() { return birthday; }
        public String getCompany() { return company; }
        public String getCreatedAt() { return createdAt; }
        public String getEmail() { return email; }
        public String getHobbies() { return hobbies; }
        public String getIndustry() { return industry; }
        public String getLabel() { return label; }
        public String getPosition() { return position; }
        public String getProduct() { return product; }
        public String getSex() { return sex; }
        public int getActive() { return active; }
        public FollowBean getFollow() { return follow; }
        public void setPinyinName(String pinyinName) { this.pinyinName = pinyinName; }
        public String getSortLetters() { return sortLetters; }
        public void setSortLetters(String sortLetters) { this.sortLetters = sortLetters; }
        @Override
        public int compareTo(InfoBean o) {
            // A "#" entry goes after every non-"#" entry whatever the other letter is; for example
            // "#" against "B" returns 1, so "#" sorts later.
            boolean a = "#".equals(sortLetters), b = "#".equals(o.sortLetters);
            if (a != b) return a ? 1 : -1;
            // String.valueOf turns a null field into the text "null", so unset values compare as
            // that word instead of throwing. For example "A" against "B" is negative, and pinyin
            // names are compared only when the letters are equal.
            int c = String.valueOf(sortLetters).compareTo(String.valueOf(o.sortLetters));
            return c != 0 ? c : String.valueOf(pinyinName).compareTo(String.valueOf(o.pinyinName));
        }

        /**
         * Nested record with two int fields, attention and ctct_type, each exposed only through
         * its getter.
         */
        public static class FollowBean {
            private int attention;
            private int ctct_type;

            public int getAttention() { return attention; }
            public int getCtct_type() { return ctct_type; }
        }
    }
}
