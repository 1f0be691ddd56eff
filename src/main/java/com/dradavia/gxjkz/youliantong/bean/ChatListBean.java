/*
 * Pairs one ChatList entity with an int unread count, held together behind plain getters and
 * setters; unRead stays 0 until set.
 */
package com.dradavia.gxjkz.youliantong.bean;

import com.dradavia.gxjkz.youliantong.entity.ChatList;

public class ChatListBean {
    private ChatList chatList;
    private int unRead;


    public ChatList getChatList() {
        return chatList;
    }

    public void setChatList(ChatList chatList) {
        this.chatList = chatList;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }


}
