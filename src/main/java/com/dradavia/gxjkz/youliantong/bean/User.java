/*
 * Profile fields, all plain strings. Most fields have getter and setter pairs, but email and pwd
 * have getters only, so they cannot be changed through this class.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 修改资料用的用户信息
 */
public class User {
    private String name;
    /**
     * age is text, not a number, so validate or parse it before any arithmetic.
     */
    private String age;
    private String email;
    private String product;
    private String industry;
    private String company;
    /**
     * This field is named pos, not position as in GetAllFind entries, so any mapping between the
     * two must rename it.
     */
    private String pos;
    /**
     * Spelled hobbiess, matching its getter and setter, while GetAllFind entries use hobbies; keep
     * the spelling when mapping fields.
     */
    private String hobbiess;
    private String addr;
    private String birthday;
    /**
     * There is no setter, so this stays null unless it is filled by means other than these
     * methods.
     */
    private String pwd;
    private String label;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getEmail() { return email; }
    public String getProduct() { return product; }
    public void setProduct(String product) { this.product = product; }
    public String getIndustry() { return industry; }
    public void setIndustry(String industry) { this.industry = industry; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getPos() { return pos; }
    public void setPos(String pos) { this.pos = pos; }
    public String getHobbiess() { return hobbiess; }
    public void setHobbiess(String hobbiess) { this.hobbiess = hobbiess; }
    public String getAddr() { return addr; }
    public void setAddr(String addr) { this.addr = addr; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getPwd() { return pwd; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
}
