/*
 * Holds one contact's profile and state, with mostly paired getters and setters and no logic.
 * Every field except active is a String, so age, birthday and createdAt are kept as unparsed text.
 * Unlike ContactInfo, it is not Serializable and has no ordering.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 通讯录里的一个联系人
 */
public class ContactEntity {
    private String cuid;
    private String name;
    private String tel;
    private String userimg;
    private String photo;
    private String addr;
    private String age;
    private String birthday;
    private String createdAt;
    private String attention;
    private String hobbies;
    private String company;
    private String sex;
    private String email;
    private String position;
    private String industry;
    private String portrait_photo;
    private String product;
    private String ctct_type;
    private String label;
    /**
     * active is a primitive, so it is 0 until setActive is called and can never be null.
     */
    private int active;

    public String getCuid() { return cuid; }
    public void setCuid(String cuid) { this.cuid = cuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    /**
     * userimg has a setter but no getter, so its value can't be read back through this class;
     * createdAt is the same.
     */
    public void setUserimg(String userimg) { this.userimg = userimg; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getAddr() { return addr; }
    public void setAddr(String addr) { this.addr = addr; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public String getAttention() { return attention; }
    public void setAttention(String attention) { this.attention = attention; }
    public String getHobbies() { return hobbies; }
    public void setHobbies(String hobbies) { this.hobbies = hobbies; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getIndustry() { return industry; }
    public void setIndustry(String industry) { this.industry = industry; }
    public String getPortrait_photo() { return portrait_photo; }
    public void setPortrait_photo(String portrait_photo) { this.portrait_photo = portrait_photo; }
    public String getProduct() { return product; }
    public void setProduct(String product) { this.product = product; }
    public String getCtct_type() { return ctct_type; }
    public void setCtct_type(String ctct_type) { this.ctct_type = ctct_type; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getActive() { return active; }
    public void setActive(int active) { this.active = active; }
}
