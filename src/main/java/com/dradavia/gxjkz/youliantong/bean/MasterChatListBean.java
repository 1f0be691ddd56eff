/*
 * Pairs a MasterChatList entity with an int unread count. The field is named chatList, but its
 * accessors are getMasterChatList and setMasterChatList.
 */
package com.dradavia.gxjkz.youliantong.bean;

import com.dradavia.gxjkz.youliantong.entity.MasterChatList;

public class MasterChatListBean {
    private MasterChatList chatList;
    private int unRead;


    public MasterChatList getMasterChatList() {
        return chatList;
    }

    public void setMasterChatList(MasterChatList masterChatList) {
        this.chatList = masterChatList;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

}
