/*
 * greenDAO entity storing, per current user and other party, the end of a charged period and which
 * side pays.
 */
package com.dradavia.gxjkz.youliantong.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 收费时段的结束时间, 每个对方一行
 */
@Entity
public class ChargeTime {
    /**
     * Null until the row is inserted; greenDAO then fills it with the generated key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid; // 当前用户
    private String sendFrom; // 对方uid
    private long time; // 结束时间, 毫秒
    private String type; // "0" 我向达人付费, "1" 用户向我付费

    /**
     * The generated DAO builds entities through this constructor when reading rows, so the
     * parameters follow the column order.
     */
    public ChargeTime(Long id, String uid, String sendFrom, long time, String type) {
        this.id = id;
        this.uid = uid;
        this.sendFrom = sendFrom;
        this.time = time;
        this.type = type;
    }

    public ChargeTime() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSendFrom() {
        return this.sendFrom;
    }

    public void setSendFrom(String sendFrom) {
        this.sendFrom = sendFrom;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
