/*
 * greenDAO entity for one search keyword saved for a user, with the time it was stored.
 */
package com.dradavia.gxjkz.youliantong.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史
 */
@Entity
public class HistoryItem {
    /**
     * Null before insert; greenDAO fills in the generated key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String keyword;
    private String userId; // 当前用户
    private long time; // 毫秒

    /**
     * The generated DAO reads rows through this constructor, so its parameters follow the column
     * order.
     */
    public HistoryItem(Long id, String keyword, String userId, long time) {
        this.id = id;
        this.keyword = keyword;
        this.userId = userId;
        this.time = time;
    }

    public HistoryItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
