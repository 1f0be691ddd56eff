/*
 * Contact entry prepared for a sorted, letter-indexed list. Besides the profile fields it carries
 * pinyinName and sortLetters, which compareTo uses to order entries. Sorting a List<ContactInfo>
 * by natural order puts "#" entries last, groups the rest by sortLetters and orders each group by
 * pinyinName.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.io.Serializable;

/**
 * 排序后显示的联系人；active 为 1 表示已注册
 */
public class ContactInfo implements Serializable, Comparable<ContactInfo> {
    private String userid;
    private String rawName;
    private String tel;
    private String phone;
    private String hongxin;
    private String xingqu;
    private String dizhi;
    private String gongsi;
    private String userimg;
    private String sex;
    private String email;
    private String age;
    private String birthday;
    private String position;
    private String industry;
    private String hobbies;
    private String portrait_photo;
    private String product;
    private String ctct_type;
    private String attention;
    private String company;
    private String label;
    private String pinyinName;
    private String sortLetters;
    /**
     * active is a plain int and reads 0 for any entry that was never given a value.
     */
    private int active;

    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getRawName() { return rawName; }
    public void setRawName(String rawName) { this.rawName = rawName; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getHongxin() { return hongxin; }
    public void setHongxin(String hongxin) { this.hongxin = hongxin; }
    public String getXingqu() { return xingqu; }
    public void setXingqu(String xingqu) { this.xingqu = xingqu; }
    public String getDizhi() { return dizhi; }
    public void setDizhi(String dizhi) { this.dizhi = dizhi; }
    public String getGongsi() { return gongsi; }
    public void setGongsi(String gongsi) { this.gongsi = gongsi; }
    public String getUserimg() { return userimg; }
    public void setUserimg(String userimg) { this.userimg = userimg; }
    public void setSex(String sex) { this.sex = sex; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public void setAge(String age) { this.age = age; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getIndustry() { return industry; }
    public void setIndustry(String industry) { this.industry = industry; }
    public String getHobbies() { return hobbies; }
    public void setHobbies(String hobbies) { this.hobbies = hobbies; }
    public String getPortrait_photo() { return portrait_photo; }
    public void setPortrait_photo(String portrait_photo) { this.portrait_photo = portrait_photo; }
    public String getProduct() { return product; }
    public void setProduct(String product) { this.product = product; }
    public String getCtct_type() { return ctct_type; }
    public void setCtct_type(String ctct_type) { this.ctct_type = ctct_type; }
    public void setAttention(String attention) { this.attention = attention; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getPinyinName() { return pinyinName; }
    public void setPinyinName(String pinyinName) { this.pinyinName = pinyinName; }
    public String getSortLetters() { return sortLetters; }
    public void setSortLetters(String sortLetters) { this.sortLetters = sortLetters; }
    public int getActive() { return active; }
    public void setActive(int active) { this.active = active; }
    /**
     * Returns a negative number when this entry sorts first. Both keys go through String.valueOf,
     * so a null is compared as the text "null". That sorts after every uppercase letter, because
     * 'n' is above 'Z'.
     */
    @Override
    public int compareTo(ContactInfo o) {
        boolean a = "#".equals(sortLetters), b = "#".equals(o.sortLetters);
        // When exactly one side is "#", that side goes after. Example: this "#" against other "B"
        // gives 1, so "B" comes first; the reverse gives -1.
        if (a != b) return a ? 1 : -1;
        int c = String.valueOf(sortLetters).compareTo(String.valueOf(o.sortLetters));
        // Equal letters fall through to pinyinName, and two "#" entries land here too. Example:
        // both "L", with "li" against "liu". "li" is a prefix of "liu", so compareTo returns 2 - 3
        // = -1 and "li" comes first.
        return c != 0 ? c : String.valueOf(pinyinName).compareTo(String.valueOf(o.pinyinName));
    }
}
