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
    public void setContent(String content) { this.content = content; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhotoURL() { return photoURL; }
    public void setPhotoURL(String photoURL) { this.photoURL = photoURL; }
    public String getQuestionID() { return questionID; }
    public void setQuestionID(String questionID) { this.questionID = questionID; }
    public String getPictureURL() { return pictureURL; }
    public void setPictureURL(String pictureURL) { this.pictureURL = pictureURL; }
    public int getReachFlag() { return reachFlag; }
    public void setReachFlag(int reachFlag) { this.reachFlag = reachFlag; }
}
