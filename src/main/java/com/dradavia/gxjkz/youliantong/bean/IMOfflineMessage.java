/*
 * Offline message list made of a boxed code and a list of entries. Each entry carries fromUserId,
 * fingerPrint, an int typeu and dataContent text that has to be parsed separately.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

/**
 * 离线消息；dataContent 是 MessageBean 的 JSON
 */
public class IMOfflineMessage {
    /**
     * This is an Integer rather than an int, so a missing code reads as null, and unboxing it
     * directly would throw.
     */
    private Integer code;
    private List<InfoBean> info;

    public Integer getCode() { return code; }
    public List<InfoBean> getInfo() { return info; }

    public static class InfoBean {
        private String dataContent;
        private String fromUserId;
        private String fingerPrint;
        private int typeu;

        public String getDataContent() { return dataContent; }
        public String getFromUserId() { return fromUserId; }
        public String getFingerPrint() { return fingerPrint; }
        public int getTypeu() { return typeu; }
    }
}
