/*
 * Holds one notice: sender id, name and avatar, notice id, title, content, an availability time, a
 * send time and a status. Only status has a setter. Every other field is final and fixed by the
 * constructor, so marking a notice changes just that one String in place. It is Serializable with
 * serialVersionUID fixed at 1L.
 */
package com.calnevio.qinzidianping.model;

import java.io.Serializable;

public class Notice implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private final int senderId;
    private final String senderName;
    private final String senderAvatar;
    private final int noticeId;
    private final String title;
    private final String content;
    private final String availableTime;
    /**
     * A free-form String; the class accepts any value and checks none.
     */
    private String status;
    private final String sendTime;
    
    public Notice(int senderId, String senderName, String senderAvatar, int noticeId, String title, String content, String availableTime, String status, String sendTime) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.noticeId = noticeId;
        this.title = title;
        this.content = content;
        this.availableTime = availableTime;
        this.status = status;
        this.sendTime = sendTime;
    }
    
    /**
     * Static accessor that returns the constant 1L and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
    public int getSenderId() {
        return senderId;
    }
    
    public String getSenderName() {
        return senderName;
    }
    
    public String getSenderAvatar() {
        return senderAvatar;
    }
    
    public int getNoticeId() {
        return noticeId;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getAvailableTime() {
        return availableTime;
    }
    
    public String getStatus() {
        return status;
    }
    
    public String getSendTime() {
        return sendTime;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
}
