/*
 * Immutable holder for the 20 values of one order record. The constructor stores them in final
 * fields, and each has a matching getter, with no checks or conversion. It is not Serializable.
 * Identifiers serialId, sceneryId and ticketTypeId are ints, while quantity, prices, dates and
 * statuses are Strings.
 */
package com.calnevio.qinzidianping.model;

public class TCOrder {

	/**
	 * serialId is an int here, while ScenicOrder keeps serialId as a String, so moving a value
	 * between them needs String.valueOf or Integer.parseInt. An int keeps no leading zeros: "007"
	 * parses to 7, which converts back as "7".
	 */
	private final int serialId;
	private final String orderStatus;
	private final String createDate;
	private final String travelDate;
	private final int sceneryId;
	private final String sceneryName;
	private final String bookingMan;
	private final String bookingMobile;
	private final String guestName;
	private final String guestMobile;
	private final String ticketName;
	/**
	 * ticketQuantity is a String, unlike ScenicOrder's int ticketCount, so it has to be parsed
	 * before any counting.
	 */
	private final String ticketQuantity;
	private final String ticketPrice;
	private final String ticketAmount;
	private final String prizeAmount;
	/**
	 * payStatus and currentPayStatus (below) are separate fields, each set independently by the
	 * constructor. Nothing here keeps the two in agreement.
	 */
	private final String payStatus;
	private final String enableCancel;
	private final int ticketTypeId;
	private final String currentPayStatus;
	private final String refundTime;

	/**
	 * Arguments bind by position only, and long String runs, such as bookingMan through
	 * ticketAmount, accept a swap without a compile error. A misordered call stores each value
	 * under the wrong field.
	 */
	public TCOrder(int serialId, String orderStatus, String createDate,
			String travelDate, int sceneryId, String sceneryName,
			String bookingMan, String bookingMobile, String guestName,
			String guestMobile, String ticketName, String ticketQuantity,
			String ticketPrice, String ticketAmount, String prizeAmount,
			String payStatus, String enableCancel, int ticketTypeId,
			String currentPayStatus, String refundTime) {
		super();
		this.serialId = serialId;
		this.orderStatus = orderStatus;
		this.createDate = createDate;
		this.travelDate = travelDate;
		this.sceneryId = sceneryId;
		this.sceneryName = sceneryName;
		this.bookingMan = bookingMan;
		this.bookingMobile = bookingMobile;
		this.guestName = guestName;
		this.guestMobile = guestMobile;
		this.ticketName = ticketName;
		this.ticketQuantity = ticketQuantity;
		this.ticketPrice = ticketPrice;
		this.ticketAmount = ticketAmount;
		this.prizeAmount = prizeAmount;
		this.payStatus = payStatus;
		this.enableCancel = enableCancel;
		this.ticketTypeId = ticketTypeId;
		this.currentPayStatus = currentPayStatus;
		this.refundTime = refundTime;
	}

	public int getSerialId() {
		return serialId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public int getSceneryId() {
		return sceneryId;
	}

	public String getSceneryName() {
		return sceneryName;
	}

	public String getBookingMan() {
		return bookingMan;
	}

	public String getBookingMobile() {
		return bookingMobile;
	}

	public String getGuestName() {
		return guestName;
	}

	public String getGuestMobile() {
		return guestMobile;
	}

	public String getTicketName() {
		return ticketName;
	}

	public String getTicketQuantity() {
		return ticketQuantity;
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

	public String getPayStatus() {
		return payStatus;
	}

	public String getEnableCancel() {
		return enableCancel;
	}

	public int getTicketTypeId() {
		return ticketTypeId;
	}

	public String getCurrentPayStatus() {
		return currentPayStatus;
	}

	public String getRefundTime() {
		return refundTime;
	}
	
	
	
}
