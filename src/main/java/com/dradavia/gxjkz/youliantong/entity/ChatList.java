/*
 * greenDAO entity for one row of the one-to-one conversation list. Some column names do not match
 * what they hold.
 */
package com.dradavia.gxjkz.youliantong.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 单聊会话列表, 每个对方一行
 */
@Entity
public class ChatList {
    /**
     * Null until inserted; greenDAO then sets the generated key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid; // 当前用户
    private String sendTo; // 对方uid
    private String name; // 对方名字
    /**
     * The name says text, but the column holds an avatar address.
     */
    private String text; // 对方头像地址
    /**
     * The name says timestamp, but the column holds a text preview; the time is kept in time.
     */
    private String timestamp; // 最后一条消息预览
    private long time; // 更新时间, 毫秒

    /**
     * Called by the generated DAO when reading rows, with parameters in column order.
     */
    public ChatList(Long id, String uid, String sendTo, String name, String text, String timestamp, long time) {
        this.id = id;
        this.uid = uid;
        this.sendTo = sendTo;
        this.name = name;
        this.text = text;
        this.timestamp = timestamp;
        this.time = time;
    }

    public ChatList() {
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

    public String getSendTo() {
        return this.sendTo;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
