/*
 * greenDAO entity for one stored one-to-one chat message. Several column names do not match what
 * the column holds, so go by the field comments.
 */
package com.dradavia.gxjkz.youliantong.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 单聊消息记录
 */
@Entity
public class ChatHistory {
    /**
     * Null on a new message; greenDAO assigns the key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid; // 当前用户
    private String sendTo; // 对方uid
    private String text; // 文字内容; 图片为本地路径; 问题通知为问题id
    private String imageUrl; // 头像地址
    private long time; // 毫秒
    /**
     * Unlike isRead and timestamp, the direction flag is an int, so it is compared numerically
     * rather than as a string.
     */
    private int messageType; // 0 我发送的, 1 收到的
    /**
     * A string code, so comparisons need equals on "0" or "1", not ==.
     */
    private String isRead; // "0" 未读, "1" 已读
    /**
     * Despite the name this holds the message kind, and the kind decides how text is to be read.
     */
    private String timestamp; // 消息类型: "0" 文字, "1" 图片, "3"/"21"/"22"/"23" 问题通知
    private String chatGid; // 消息指纹, 去重用

    /**
     * Used by the generated DAO when reading rows; the argument order has to stay in step with the
     * columns.
     */
    public ChatHistory(Long id, String uid, String sendTo, String text, String imageUrl, long time, int messageType, String isRead, String timestamp, String chatGid) {
        this.id = id;
        this.uid = uid;
        this.sendTo = sendTo;
        this.text = text;
        this.imageUrl = imageUrl;
        this.time = time;
        this.messageType = messageType;
        this.isRead = isRead;
        this.timestamp = timestamp;
        this.chatGid = chatGid;
    }

    public ChatHistory() {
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

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getIsRead() {
        return this.isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getChatGid() {
        return this.chatGid;
    }

    public void setChatGid(String chatGid) {
        this.chatGid = chatGid;
    }
}
