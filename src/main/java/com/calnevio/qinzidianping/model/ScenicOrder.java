/*
 * Immutable record of one ticket order: the constructor stores 25 values in final fields, and
 * getters return them as given. Unlike the scenic model classes, it does not implement
 * Serializable, so writing an instance with ObjectOutputStream throws NotSerializableException.
 * Prices, amounts, times and statuses are plain Strings, so any arithmetic, date handling or
 * status comparison happens in the code that reads them.
 */
package com.calnevio.qinzidianping.model;

public class ScenicOrder {
	private final int id;
	private final String title;
	private final String thumb;
	private final String subject;
	private final String subjectId;
	private final String policyId;
	private final String serialId;
	private final int tcScenicId;
	private final int userId;
	private final String bookingName;
	private final String bookingPhone;
	private final String guestName;
	/**
	 * ticketCount is an int, while ticketPrice and ticketAmount are Strings. Multiplying a price
	 * by the count therefore needs the price parsed first.
	 */
	private final int ticketCount;
	private final String ticketPrice;
	private final String ticketAmount;
	private final String prizeAmount;
	private final String payment;
	private final String payStatus;
	private final String ticketTime;
	private final String ticketTimeLabel;
	private final String addedTime;
	private final String refundTime;
	private final String status;
	private final String enableCance;
	private final String coverImage;

	/**
	 * Positional arguments with long same-typed runs mean a misordered call compiles silently.
	 * Examples are tcScenicId and userId as adjacent ints, ticketTime followed by ticketTimeLabel,
	 * and the four Strings addedTime, refundTime, status, enableCance. Nothing is validated, and
	 * nulls are stored as given.
	 */
	public ScenicOrder(int id, String title, String thumb, String subject,
			String subjectId, String policyId, String serialId,
			int tcScenicId, int userId, String bookingName,
			String bookingPhone, String guestName, int ticketCount,
			String ticketPrice, String ticketAmount, String prizeAmount,
			String payment, String payStatus, String ticketTime, String ticketTimeLabel,
			String addedTime, String refundTime, String status,
			String enableCance, String coverImage) {
		super();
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
		this.refundTime = refundTime;
		this.status = status;
		this.enableCance = enableCance;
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
	 * Returns the same ticketCount field as getTicketCount below, so both methods always give
	 * identical results.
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

	public String getEnableCance() {
		return enableCance;
	}

	public String getCoverImage() {
		return coverImage;
	}

	/**
	 * Same value as getTcketCount above; both read ticketCount.
	 */
	public int getTicketCount() {
		return ticketCount;
	}

	public String getTicketTimeLabel() {
		return ticketTimeLabel;
	}

}
