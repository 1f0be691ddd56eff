/*
 * Read-only contact summary: name, address, hobbies, photo, attention text and an int active flag.
 * It is Serializable and has no setters in the class.
 */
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
    public String getAddr() { return addr; }
    public String getHobbies() { return hobbies; }
    public String getPhoto() { return photo; }
    public String getAttention() { return attention; }
    public int getActive() { return active; }
}
