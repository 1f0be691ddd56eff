package com.dradavia.gxjkz.youliantong.bean;

import java.io.Serializable;

public class ContactsBean implements Serializable {
    private String name;
    private String addr;
    private String hobbies;
    private String photo;
    private String attention;
    private int active;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddr() { return addr; }
    public void setAddr(String addr) { this.addr = addr; }
    public String getHobbies() { return hobbies; }
    public void setHobbies(String hobbies) { this.hobbies = hobbies; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getAttention() { return attention; }
    public void setAttention(String attention) { this.attention = attention; }
    public int getActive() { return active; }
    public void setActive(int active) { this.active = active; }
}
