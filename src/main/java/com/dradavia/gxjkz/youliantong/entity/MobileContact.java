/*
 * greenDAO entity holding a name and a phone number read from the phone's address book.
 */
package com.dradavia.gxjkz.youliantong.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 手机通讯录联系人
 */
@Entity
public class MobileContact {
    /**
     * Null before insert; greenDAO assigns the generated key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String tel;

    /**
     * The generated DAO reads rows through this constructor, with parameters in column order.
     */
    public MobileContact(Long id, String name, String tel) {
        this.id = id;
        this.name = name;
        this.tel = tel;
    }

    public MobileContact() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return this.tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
