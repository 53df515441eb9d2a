/*
 * Plain holder whose fields Gson fills by reflection: annotated fields map snake_case JSON keys,
 * the rest match their own names. There are no setters and no constructor, so values come only
 * from deserialisation, JSON or Java, and stay unchanged afterwards.
 */
package com.calnevio.qinzidianping.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Detail of one activity, read by Gson from the "record" of the activity detail request.
 * Serializable, because it travels to the booking screen under "activities".
 */
public class ActivityData implements Serializable {

	/**
	 * Fixed version id for Java serialisation when the object is passed between screens.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String summary;
	@SerializedName("cover_image")
	private String coverImg;
	/**
	 * Kept as a string, as the server sends it.
	 */
	private String pv;
	@SerializedName("time_label")
	private String timeLabel;
	@SerializedName("age_label")
	private String ageLabel;
	@SerializedName("price_label")
	private String priceLabel;
	private String address;
	private String district;
	/**
	 * Coordinates stay strings as received and must be parsed before any numeric use.
	 */
	private String lat;
	private String lng;
	private String detail;
	@SerializedName("reserve_info")
	private String reserveInfo;
	/**
	 * Stays 0 when the "read_only" key is absent, because Gson leaves a missing primitive at its
	 * default.
	 */
	@SerializedName("read_only")
	private int readOnly;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public String getPv() {
		return pv;
	}

	public String getTimeLabel() {
		return timeLabel;
	}

	public String getAgeLabel() {
		return ageLabel;
	}

	public String getPriceLabel() {
		return priceLabel;
	}

	public String getAddress() {
		return address;
	}

	public String getDistrict() {
		return district;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getDetail() {
		return detail;
	}

	public String getReserveInfo() {
		return reserveInfo;
	}

	public int getReadOnly() {
		return readOnly;
	}

}
