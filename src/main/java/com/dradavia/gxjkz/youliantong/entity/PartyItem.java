/*
 * greenDAO entity for one party or appointment a user saved with a contact. It keeps a display
 * date string alongside the party time stored as a millisecond string.
 */
package com.dradavia.gxjkz.youliantong.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 聚会/预约
 */
@Entity
public class PartyItem {
    /**
     * Null until inserted; greenDAO then fills in the generated key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userUid; // 当前用户
    private String contactName; // 联系人名字
    /**
     * Kept only for display; the time itself is in partyTime.
     */
    private String date; // 显示用日期
    private String location;
    private String content;
    /**
     * Stored as a single string; nothing here splits it into several numbers.
     */
    private String targetPhones; // 联系人电话
    /**
     * Held as text, so it must be parsed to a long before any time arithmetic or comparison.
     */
    private String partyTime; // 聚会时间, 毫秒数字符串

    /**
     * Called by the generated DAO when reading rows, with parameters in column order.
     */
    public PartyItem(Long id, String userUid, String contactName, String date, String location, String content, String targetPhones, String partyTime) {
        this.id = id;
        this.userUid = userUid;
        this.contactName = contactName;
        this.date = date;
        this.location = location;
        this.content = content;
        this.targetPhones = targetPhones;
        this.partyTime = partyTime;
    }

    public PartyItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserUid() {
        return this.userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetPhones() {
        return this.targetPhones;
    }

    public void setTargetPhones(String targetPhones) {
        this.targetPhones = targetPhones;
    }

    public String getPartyTime() {
        return this.partyTime;
    }

    public void setPartyTime(String partyTime) {
        this.partyTime = partyTime;
    }
}
