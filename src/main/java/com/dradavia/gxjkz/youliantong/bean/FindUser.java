package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 用户信息返回；code 为 0 时 info 至少有一项
 */
public class FindUser {
    private int code;
    private List<InfoBean> info;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<InfoBean> getInfo() { return info; }
    public void setInfo(List<InfoBean> info) { this.info = info; }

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

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTel() { return tel; }
        public void setTel(String tel) { this.tel = tel; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getAddr() { return addr; }
        public void setAddr(String addr) { this.addr = addr; }
        public String getAge() { return age; }
        public void setAge(String age) { this.age = age; }
        public String getBirthday() { return birthday; }
        public void setBirthday(String birthday) { this.birthday = birthday; }
        public String getCompany() { return company; }
        public void setCompany(String company) { this.company = company; }
        public String getHobbies() { return hobbies; }
        public void setHobbies(String hobbies) { this.hobbies = hobbies; }
        public String getIndustry() { return industry; }
        public void setIndustry(String industry) { this.industry = industry; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public String getPosition() { return position; }
        public void setPosition(String position) { this.position = position; }
        public String getProduct() { return product; }
        public void setProduct(String product) { this.product = product; }
        public String getPortrait_photo() { return portrait_photo; }
        public void setPortrait_photo(String portrait_photo) { this.portrait_photo = portrait_photo; }
        public String getCtct_type() { return ctct_type; }
        public void setCtct_type(String ctct_type) { this.ctct_type = ctct_type; }
        public String getAttt_type() { return attt_type; }
    }
}
