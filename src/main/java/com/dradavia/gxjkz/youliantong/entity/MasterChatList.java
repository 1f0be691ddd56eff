/*
 * greenDAO entity for one row of the expert-consultation conversation list. Alongside the preview
 * it holds string flags about each side's role, rating, countdown and charging.
 */
package com.dradavia.gxjkz.youliantong.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 达人咨询会话列表, 每个对方一行
 */
@Entity
public class MasterChatList {
    /**
     * Null until inserted; greenDAO then sets the generated key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid; // 当前用户
    private String sendTo; // 对方uid
    private String name; // 对方名字
    /**
     * The name says text, but the column holds the other party's avatar address.
     */
    private String text; // 对方头像地址
    private String lastMessage; // 最后一条消息
    private long time; // 更新时间, 毫秒
    /**
     * The name says online, but per the field comment this flag is about the other party's role;
     * it is a string, so compare it with equals.
     */
    private String online; // "1" 对方是达人
    private String isMaster; // "1" 我是达人
    /**
     * No meaning for this flag is shown here, so read its values from the code that writes it.
     */
    private String sessionFlag;
    private String sessionStatus; // "1" 已评价
    /**
     * The name says extra, but the column carries the countdown-ended flag.
     */
    private String extra; // "1" 达人倒计时已结束
    /**
     * The name says notice, but the column carries the charging-cancelled flag.
     */
    private String notice; // "1" 达人已取消收费

    /**
     * Used by the generated DAO when reading rows; the 13 parameters follow the column order.
     */
    public MasterChatList(Long id, String uid, String sendTo, String name, String text, String lastMessage, long time, String online, String isMaster, String sessionFlag, String sessionStatus, String extra, String notice) {
        this.id = id;
        this.uid = uid;
        this.sendTo = sendTo;
        this.name = name;
        this.text = text;
        this.lastMessage = lastMessage;
        this.time = time;
        this.online = online;
        this.isMaster = isMaster;
        this.sessionFlag = sessionFlag;
        this.sessionStatus = sessionStatus;
        this.extra = extra;
        this.notice = notice;
    }

    public MasterChatList() {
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

    public String getLastMessage() {
        return this.lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOnline() {
        return this.online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getIsMaster() {
        return this.isMaster;
    }

    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }

    public String getSessionFlag() {
        return this.sessionFlag;
    }

    public void setSessionFlag(String sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public String getSessionStatus() {
        return this.sessionStatus;
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getNotice() {
        return this.notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
