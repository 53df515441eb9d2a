/*
 * Immutable, serializable description of one ticket option: the constructor stores 30 values in
 * final fields, and each field has a getter that returns it unchanged. Limits and counts such as
 * minT, maxT, ticketLimit and advanceDay are ints. Prices, dates, age bounds and containItems are
 * Strings left for readers to parse. No field is validated, so, for example, a minT larger than
 * maxT is stored exactly as given.
 */
package com.calnevio.qinzidianping.model;

import java.io.Serializable;

public class Ticket implements Serializable {

	/**
	 * Fixed id, so the stream identity does not follow field edits. Removing or retyping a field
	 * still needs matching changes wherever serialized tickets are read back.
	 */
	private static final long serialVersionUID = 1882605662574561572L;

	private final int policyId;
	private final String policyName;
	private final String remark;
	/**
	 * price and tcPrice are both Strings here, unlike ScenicList, where tcPrice is an int.
	 */
	private final String price;
	private final String tcPrice;
	private final int pMode;
	private final String gMode;
	private final int minT;
	private final int maxT;
	private final String dpPrice;
	private final String orderUrl;
	/**
	 * realName and useCard are plain ints, stored and returned without interpretation.
	 */
	private final int realName;
	private final int useCard;
	private final int ticketId;
	private final String ticketName;
	private final String bDate;
	private final String eDate;
	private final int openDateType;
	private final String openDateValue;
	private final String closeDate;
	private final int timeInterval;
	private final int vertifyTimeLimit;
	private final int ticketLimit;
	private final String verifyType;
	private final int advanceDay;
	private final String timeLimit;
	private final String containItems;
	private final int isNeedMail;
	/**
	 * minAge and maxAge are Strings and are taken in min-then-max order, the reverse of Scenic's
	 * ageMax-then-ageMin constructor order.
	 */
	private final String minAge;
	private final String maxAge;

	/**
	 * Thirty positional arguments with adjacent same-typed pairs, such as bDate/eDate, minT/maxT
	 * and minAge/maxAge, mean a swapped pair compiles and is stored reversed. Null Strings pass
	 * straight through.
	 */
	public Ticket(int policyId, String policyName, String remark, String price,
			String tcPrice, int pMode, String gMode, int minT, int maxT,
			String dpPrice, String orderUrl, int realName, int useCard,
			int ticketId, String ticketName, String bDate, String eDate,
			int openDateType, String openDateValue, String closeDate,
			int timeInterval, int vertifyTimeLimit, int ticketLimit,
			String verifyType, int advanceDay, String timeLimit,
			String containItems, int isNeedMail, String minAge, String maxAge) {
		super();
		this.policyId = policyId;
		this.policyName = policyName;
		this.remark = remark;
		this.price = price;
		this.tcPrice = tcPrice;
		this.pMode = pMode;
		this.gMode = gMode;
		this.minT = minT;
		this.maxT = maxT;
		this.dpPrice = dpPrice;
		this.orderUrl = orderUrl;
		this.realName = realName;
		this.useCard = useCard;
		this.ticketId = ticketId;
		this.ticketName = ticketName;
		this.bDate = bDate;
		this.eDate = eDate;
		this.openDateType = openDateType;
		this.openDateValue = openDateValue;
		this.closeDate = closeDate;
		this.timeInterval = timeInterval;
		this.vertifyTimeLimit = vertifyTimeLimit;
		this.ticketLimit = ticketLimit;
		this.verifyType = verifyType;
		this.advanceDay = advanceDay;
		this.timeLimit = timeLimit;
		this.containItems = containItems;
		this.isNeedMail = isNeedMail;
		this.minAge = minAge;
		this.maxAge = maxAge;
	}

	public int getPolicyId() {
		return policyId;
	}

	public String getPolicyName() {
		return policyName;
	}

	public String getRemark() {
		return remark;
	}

	public String getPrice() {
		return price;
	}

	public String getTcPrice() {
		return tcPrice;
	}

	public int getpMode() {
		return pMode;
	}

	public String getgMode() {
		return gMode;
	}

	public int getMinT() {
		return minT;
	}

	public int getMaxT() {
		return maxT;
	}

	public String getDpPrice() {
		return dpPrice;
	}

	public String getOrderUrl() {
		return orderUrl;
	}

	public int getRealName() {
		return realName;
	}

	public int getUseCard() {
		return useCard;
	}

	public int getTicketId() {
		return ticketId;
	}

	public String getTicketName() {
		return ticketName;
	}

	public String getbDate() {
		return bDate;
	}

	public String geteDate() {
		return eDate;
	}

	public int getOpenDateType() {
		return openDateType;
	}

	public String getOpenDateValue() {
		return openDateValue;
	}

	public String getCloseDate() {
		return closeDate;
	}


	public int getAdvanceDay() {
		return advanceDay;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public String getContainItems() {
		return containItems;
	}

	/**
	 * isNeedMail is an int, not a boolean, and is returned exactly as received.
	 */
	public int getIsNeedMail() {
		return isNeedMail;
	}

	public String getMinAge() {
		return minAge;
	}

	public String getMaxAge() {
		return maxAge;
	}

	public int getTimeInterval() {
		return timeInterval;
	}

	public int getVertifyTimeLimit() {
		return vertifyTimeLimit;
	}

	public int getTicketLimit() {
		return ticketLimit;
	}

	public String getVerifyType() {
		return verifyType;
	}

}
