/*
 * Holds one chat message as an immutable value: sender and recipient ids, text content, added
 * time, and a picture reference with its width and height. Every field is final and set only by
 * the constructor.
 */
package com.calnevio.qinzidianping.model;

public class Chatting {
    
    /**
     * The field is spelled ID while the constructor parameter is id; getID returns it.
     */
    private final int ID;
    private final int senderId;
    private final int recipientId;
    private final String content;
    private final String addedTime;
    private final String pic;
    /**
     * Width and height are stored as given; nothing here checks that they are positive or match
     * pic.
     */
    private final int picWidth;
    private final int picHeight;
    
    public Chatting(int id, int senderId, int recipientId, String content, String addedTime, String pic, int picWidth, int picHeight) {
        this.ID = id;
        this.senderId = senderId;
        this.recipientId = recipientId;
        this.content = content;
        this.addedTime = addedTime;
        this.pic = pic;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
    }
    
    public int getID() {
        return ID;
    }
    
    public int getSenderId() {
        return senderId;
    }
    
    public int getRecipientId() {
        return recipientId;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getAddedTime() {
        return addedTime;
    }
    
    public String getPic() {
        return pic;
    }
    
    public int getPicWidth() {
        return picWidth;
    }
    
    public int getPicHeight() {
        return picHeight;
    }
}
