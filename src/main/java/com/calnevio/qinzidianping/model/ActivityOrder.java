/*
 * Carries one ticket order for an activity as a Serializable value that Gson can fill from JSON:
 * booking contact, ticket count and amounts, payment and refund state. Three fields take
 * snake_case JSON keys through @SerializedName, and the rest match by field name under Gson's
 * default naming. Most fields are final and set once by the constructor. Only refundId and
 * enableCancel can change afterwards, through their setters, so they are the only state a holder
 * can update in place.
 */
package com.calnevio.qinzidianping.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityOrder implements Serializable {
    
    /**
     * Fixing serialVersionUID at 1L keeps Java deserialization from rejecting instances stored
     * before a compatible change to the class; changing the number makes those stored instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;
    
    private final int id;
    private final String title;
    private final String thumb;
    private final String subject;
    /**
     * Without this annotation Gson would look for a "subjectId" key, and the field would stay null
     * when the payload sends "subject_id"; the same holds for policy_id and serial_id below.
     */
    @SerializedName("subject_id")
    private final String subjectId;
    @SerializedName("policy_id")
    private final String policyId;
    @SerializedName("serial_id")
    private final String serialId;
    private final int tcScenicId;
    private final int userId;
    private final String bookingName;
    private final String bookingPhone;
    private final String guestName;
    private final int ticketCount;
    /**
     * Price and amounts are held as Strings, not numbers, so no rounding or arithmetic happens
     * here; callers that sum or compare them must parse them first.
     */
    private final String ticketPrice;
    private final String ticketAmount;
    private final String prizeAmount;
    private final String payment;
    private final String payStatus;
    private final String ticketTime;
    private final String ticketTimeLabel;
    private final String addedTime;
    /**
     * Left non-final, unlike most neighbours, because setRefundId replaces it after construction.
     */
    private String refundId;
    private final String refundTime;
    private final String status;
    /**
     * Left non-final so setEnableCancel can rewrite it after construction.
     */
    private String enableCancel;
    private final String coverImage;
    
    /**
     * Takes 26 positional parameters in field declaration order, mostly adjacent Strings, so a
     * swapped pair such as bookingName and bookingPhone compiles without error.
     */
    public ActivityOrder(int id, String title, String thumb, String subject, String subjectId, String policyId, String serialId, int tcScenicId, int userId, String bookingName, String bookingPhone, String guestName, int ticketCount, String ticketPrice, String ticketAmount, String prizeAmount, String payment, String payStatus, String ticketTime, String ticketTimeLabel, String addedTime, String refundId, String refundTime, String status, String enableCancel, String coverImage) {
        this.id = id;
        this.title = title;
        this.thumb = thumb;
        this.subject = subject;
        this.subjectId = subjectId;
        this.policyId = policyId;
        this.serialId = serialId;
        this.tcScenicId = tcScenicId;
        this.userId = userId;
        this.bookingName = bookingName;
        this.bookingPhone = bookingPhone;
        this.guestName = guestName;
        this.ticketCount = ticketCount;
        this.ticketPrice = ticketPrice;
        this.ticketAmount = ticketAmount;
        this.prizeAmount = prizeAmount;
        this.payment = payment;
        this.payStatus = payStatus;
        this.ticketTime = ticketTime;
        this.ticketTimeLabel = ticketTimeLabel;
        this.addedTime = addedTime;
        this.refundId = refundId;
        this.refundTime = refundTime;
        this.status = status;
        this.enableCancel = enableCancel;
        this.coverImage = coverImage;
    }
    
    public int getId() {
        return id;
    }
    
    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getSerialId() {
        return serialId;
    }

    public int getTcScenicId() {
        return tcScenicId;
    }

    public int getUserId() {
        return userId;
    }
    
    public String getBookingName() {
        return bookingName;
    }
    
    public String getBookingPhone() {
        return bookingPhone;
    }
    
    public String getGuestName() {
        return guestName;
    }
    
    /**
     * Returns the same ticketCount as getTicketCount; the two getters are interchangeable.
     */
    public int getTcketCount() {
        return ticketCount;
    }
    
    public String getTicketPrice() {
        return ticketPrice;
    }
    
    public String getTicketAmount() {
        return ticketAmount;
    }
    
    public String getPrizeAmount() {
        return prizeAmount;
    }
    
    public String getPayment() {
        return payment;
    }
    
    public String getPayStatus() {
        return payStatus;
    }
    
    public String getTicketTime() {
        return ticketTime;
    }
    
    public String getAddedTime() {
        return addedTime;
    }
    
    public String getRefundTime() {
        return refundTime;
    }
    
    public String getStatus() {
        return status;
    }
    
    public String getEnableCancel() {
        return enableCancel;
    }
    
    public String getCoverImage() {
        return coverImage;
    }

    /**
     * Overwrites only refundId; refundTime and status keep their constructed values, so callers
     * keep those consistent themselves.
     */
    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getRefundId() {
    	return refundId;
    }
    /**
     * Same value as getTcketCount.
     */
    public int getTicketCount() {
        return ticketCount;
    }

    /**
     * Changes only enableCancel; status and payStatus are untouched.
     */
    public void setEnableCancel(String enableCancel) {
        this.enableCancel = enableCancel;
    }

    /**
     * Returned as given at construction; it is not derived from ticketTime here.
     */
    public String getTicketTimeLabel() {
    	return ticketTimeLabel;
    }
}
