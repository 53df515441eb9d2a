/*
 * Summarises one conversation with another user: the talker's id, name and avatar, the latest
 * content, when it was added and how many messages are unread. Talker identity and addedTime are
 * final, while content and unreadNum have setters so a holder can update the same object in place
 * instead of building a new one.
 */
package com.calnevio.qinzidianping.model;

import java.io.Serializable;

public class MyMessage implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private final int talkerId;
    private final String talkerName;
    private final String talkerAvatar;
    private String content;
    private final String addedTime;
    private int unreadNum;
    
    public MyMessage(int talkerId, String talkerName, String talkerAvatar, String content, String addedTime, int unreadNum) {
        this.talkerId = talkerId;
        this.talkerName = talkerName;
        this.talkerAvatar = talkerAvatar;
        this.content = content;
        this.addedTime = addedTime;
        this.unreadNum = unreadNum;
    }
    
    public int getTalkerId() {
        return talkerId;
    }
    
    public String getTalkerName() {
        return talkerName;
    }
    
    public String getTalkerAvatar() {
        return talkerAvatar;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getAddedTime() {
        return addedTime;
    }
    
    public int getUnreadNum() {
        return unreadNum;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    /**
     * No bound is enforced, so a negative count is stored as is.
     */
    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
