/*
 * Read-only payload with five strings (content, name, photoURL, questionID, pictureURL) and an int
 * reachFlag, all exposed only through getters.
 */
package com.dradavia.gxjkz.youliantong.bean;

/**
 * 即时消息的内容
 */
public class MessageBean {
    private String content;
    private String name;
    private String photoURL;
    private String questionID;
    private String pictureURL;
    private int reachFlag;

    public String getContent() { return content; }
    public String getName() { return name; }
    public String getPhotoURL() { return photoURL; }
    public String getQuestionID() { return questionID; }
    public String getPictureURL() { return pictureURL; }
    public int getReachFlag() { return reachFlag; }
}
