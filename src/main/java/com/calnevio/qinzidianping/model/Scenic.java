/*
 * Holds one scenic record as an immutable value: the constructor copies its 46 arguments into
 * final fields, and each field has one getter that returns it unchanged. Nothing is validated,
 * converted or defaulted. There are no setters, so changing any value means building a new object.
 * Final-field semantics let a finished instance be read from other threads without extra locking.
 * The class implements Serializable, so instances can be written and read with Java serialization.
 */
package com.calnevio.qinzidianping.model;

import java.io.Serializable;

public class Scenic implements Serializable {
	/**
	 * Fixed at 1, so the stream id stays the same when fields are edited. Data written with an
	 * older field layout still matches this id. On reading, fields missing from the stream take
	 * their defaults, while a field whose type changed makes deserialization fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private final int id;
	private final int tongchengId;
	private final String title;
	private final int mainClassId;
	private final int directClassId;
	private final int province;
	private final int city;
	private final int district;
	private final String address;
	/**
	 * lat and lng are kept as Strings, not numbers. Any arithmetic on them needs parsing first,
	 * and a blank or malformed value only shows up at that point, not here.
	 */
	private final String lat;
	private final String lng;
	private final String summary;
	private final String detail;
	private final String coverImg;
	private final String thumbImg;
	private final String reserveInfo;
	private final String recipe;
	private final boolean isAbroad;
	/**
	 * price is a String here, while originalPrice below is an int and ScenicList holds price as an
	 * int. Comparing or copying prices therefore needs a parse first.
	 */
	private final String price;
	private final int originalPrice;
	private final String traffic;
	private final String phone;
	private final int grade;
	private final int editorRating;
	private final String editorComment;
	private final boolean isOpen;
	private final String openTime;
	private final String safeIndex;
	private final String knowledgeIndex;
	private final String star1;
	private final String star2;
	private final String star3;
	private final String star4;
	private final String star5;
	/**
	 * ageMax is declared, and taken by the constructor, before ageMin. Ticket uses the opposite
	 * order, minAge then maxAge.
	 */
	private final String ageMax;
	private final String ageMin;
	private final int pv;
	private final int rank;
	private final String state;
	private final int addedTime;
	private final int picCount;
	private final int commentCount;
	private final int star;
	private final boolean isVisited;
	private final String shortUrl;
	private final int hasTicket;

	/**
	 * Arguments bind purely by position, and many neighbours share a type, so a misordered call
	 * still compiles. For example, passing city where province belongs stores the city value in
	 * province. A swapped lat/lng or ageMax/ageMin pair is likewise undetected. Null Strings are
	 * stored and later returned as null.
	 */
	public Scenic(int id, int tongchengId, String title, int mainClassId,
			int directClassId, int province, int city, int district,
			String address, String lat, String lng, String summary,
			String detail, String coverImg, String thumbImg,
			String reserveInfo, String recipe, boolean isAbroad, String price,
			int originalPrice, String traffic, String phone, int grade,
			int editorRating, String editorComment, boolean isOpen,
			String openTime, String safeIndex, String knowledgeIndex,
			String star1, String star2, String star3, String star4,
			String star5, String ageMax, String ageMin, int pv, int rank,
			String state, int addedTime, int picCount, int commentCount,
			int star, boolean isVisited, String shortUrl, int hasTicket) {
		super();
		this.id = id;
		this.tongchengId = tongchengId;
		this.title = title;
		this.mainClassId = mainClassId;
		this.directClassId = directClassId;
		this.province = province;
		this.city = city;
		this.district = district;
		this.address = address;
		this.lat = lat;
		this.lng = lng;
		this.summary = summary;
		this.detail = detail;
		this.coverImg = coverImg;
		this.thumbImg = thumbImg;
		this.reserveInfo = reserveInfo;
		this.recipe = recipe;
		this.isAbroad = isAbroad;
		this.price = price;
		this.originalPrice = originalPrice;
		this.traffic = traffic;
		this.phone = phone;
		this.grade = grade;
		this.editorRating = editorRating;
		this.editorComment = editorComment;
		this.isOpen = isOpen;
		this.openTime = openTime;
		this.safeIndex = safeIndex;
		this.knowledgeIndex = knowledgeIndex;
		this.star1 = star1;
		this.star2 = star2;
		this.star3 = star3;
		this.star4 = star4;
		this.star5 = star5;
		this.ageMax = ageMax;
		this.ageMin = ageMin;
		this.pv = pv;
		this.rank = rank;
		this.state = state;
		this.addedTime = addedTime;
		this.picCount = picCount;
		this.commentCount = commentCount;
		this.star = star;
		this.isVisited = isVisited;
		this.shortUrl = shortUrl;
		this.hasTicket = hasTicket;

	}

	/**
	 * The class keeps Object's identity-based equals and hashCode. Two Scenic objects with the
	 * same id are therefore distinct entries in a HashSet or distinct keys in a HashMap.
	 */
	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getMainClassId() {
		return mainClassId;
	}

	public int getDirectClassId() {
		return directClassId;
	}

	public int getProvince() {
		return province;
	}

	public int getCity() {
		return city;
	}

	public int getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getSummary() {
		return summary;
	}

	public String getDetail() {
		return detail;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public String getThumbImg() {
		return thumbImg;
	}

	public String getReserveInfo() {
		return reserveInfo;
	}

	public String getRecipe() {
		return recipe;
	}

	public boolean isAbroad() {
		return isAbroad;
	}

	public String getPrice() {
		return price;
	}

	public int getOriginalPrice() {
		return originalPrice;
	}

	public String getTraffic() {
		return traffic;
	}

	public String getPhone() {
		return phone;
	}

	public int getGrade() {
		return grade;
	}

	public int getEditorRating() {
		return editorRating;
	}

	public String getEditorComment() {
		return editorComment;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getSafeIndex() {
		return safeIndex;
	}

	public String getKnowledgeIndex() {
		return knowledgeIndex;
	}

	public String getStar1() {
		return star1;
	}

	public String getStar2() {
		return star2;
	}

	public String getStar3() {
		return star3;
	}

	public String getStar4() {
		return star4;
	}

	public String getStar5() {
		return star5;
	}

	public String getAgeMax() {
		return ageMax;
	}

	public String getAgeMin() {
		return ageMin;
	}

	public int getPv() {
		return pv;
	}

	public int getRank() {
		return rank;
	}

	public String getState() {
		return state;
	}

	public int getAddedTime() {
		return addedTime;
	}

	public int getPicCount() {
		return picCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getStar() {
		return star;
	}

	public boolean isVisited() {
		return isVisited;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public int getTongchengId() {
		return tongchengId;
	}

	/**
	 * hasTicket is an int rather than a boolean. This class attaches no meaning to its values and
	 * returns whatever int the constructor received.
	 */
	public int getHasTicket() {
		return hasTicket;
	}

}
