package com.calnevio.qinzidianping.model;

/**
 * A calendar date that has activities, and how many ("records" of the activity-date request).
 */
public class ActivitiesDate {
	private final String date;
	private final int count;

	public ActivitiesDate(String date, int count) {
		this.date = date;
		this.count = count;
	}

}
