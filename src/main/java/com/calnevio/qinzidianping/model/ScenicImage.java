/*
 * Immutable, serializable holder for one image entry: an int id plus image, thumb and description
 * strings, set once by the constructor and returned by getters without checks or changes.
 */
package com.calnevio.qinzidianping.model;

import java.io.Serializable;

public class ScenicImage implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int id;
	private final String image;
	private final String thumb;
	private final String description;

	public ScenicImage(int id, String image, String thumb, String description) {
		super();
		this.id = id;
		this.image = image;
		this.thumb = thumb;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDescription() {
		return description;
	}

}
