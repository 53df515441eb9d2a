/*
 * Carries a scenic record in an immutable, serializable form close to Scenic but not
 * interchangeable with it. The constructor stores 44 arguments in final fields, and getters return
 * them unchanged. Compared with Scenic, it adds tips and tcPrice, holds price as an int rather
 * than a String, and names its time field added_time. It has no tongchengId, star, isVisited or
 * shortUrl. Code that copies values between the two types has to deal with each of these
 * differences explicitly.
 */
package com.calnevio.qinzidianping.model;

import java.io.Serializable;

public class ScenicList implements Serializable {
	/**
	 * Same fixed id value as Scenic. serialVersionUID is checked per class, so this does not make
	 * the two types stream-compatible: an object written as one cannot be read back as the other.
	 */
	private static final long serialVersionUID = 1L;

	private final int id;
	private final String title;
	private final int mainClassId;
	private final int directClassId;
	private final int province;
	private final int city;
	private final int district;
	private final String address;
	private final String lat;
	private final String lng;
	private final String summary;
	private final String detail;
	private final String coverImg;
	private final String thumbImg;
	private final String reserveInfo;
	private final String recipe;
	/**
	 * tips exists only in this class; Scenic has no matching field.
	 */
	private final String tips;
	private final boolean isAbroad;
	/**
	 * price is an int here but a String in Scenic, so copying from Scenic.getPrice() means
	 * parsing. For example, Integer.parseInt("120") gives 120, while a decimal text such as "12.5"
	 * throws NumberFormatException.
	 */
	private final int price;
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
	private final String ageMax;
	private final String ageMin;
	private final int pv;
	private final int rank;
	private final String state;
	/**
	 * The underscore form carries through to the getter getAdded_time. Scenic's getter is
	 * getAddedTime, so code written against one type will not compile against the other.
	 */
	private final int added_time;
	private final int picCount;
	private final int commentCount;
	/**
	 * tcPrice is an int here, whereas Ticket keeps its tcPrice as a String.
	 */
	private final int tcPrice;
	private final int hasTicket;

	/**
	 * Parameter order differs from Scenic: tips sits between recipe and isAbroad, and tcPrice and
	 * hasTicket come last. Runs of same-typed ints such as picCount, commentCount, tcPrice,
	 * hasTicket mean a misordered call still compiles and silently stores values in the wrong
	 * fields. Nulls are kept as given.
	 */
	public ScenicList(int id, String title, int mainClassId, int directClassId,
			int province, int city, int district, String address, String lat,
			String lng, String summary, String detail, String coverImg,
			String thumbImg, String reserveInfo, String recipe, String tips,
			boolean isAbroad, int price, int originalPrice, String traffic,
			String phone, int grade, int editorRating, String editorComment,
			boolean isOpen, String openTime, String safeIndex,
			String knowledgeIndex, String star1, String star2, String star3,
			String star4, String star5, String ageMax, String ageMin, int pv,
			int rank, String state, int added_time, int picCount,
			int commentCount, int tcPrice, int hasTicket) {
		super();
		this.id = id;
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
		this.tips = tips;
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
		this.added_time = added_time;
		this.picCount = picCount;
		this.commentCount = commentCount;
		this.tcPrice = tcPrice;
		this.hasTicket = hasTicket;
	}

	/**
	 * equals and hashCode are inherited from Object, so two lists built with the same id are not
	 * equal and do not collapse in a set.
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

	public String getTips() {
		return tips;
	}

	public boolean isAbroad() {
		return isAbroad;
	}

	public int getPrice() {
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

	public int getAdded_time() {
		return added_time;
	}

	public int getPicCount() {
		return picCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getTcPrice() {
		return tcPrice;
	}

	/**
	 * hasTicket is passed through as the raw int the constructor received, as in Scenic.
	 */
	public int getHasTicket() {
		return hasTicket;
	}

}
