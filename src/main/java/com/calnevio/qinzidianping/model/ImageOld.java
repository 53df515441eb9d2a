package com.calnevio.qinzidianping.model;

import java.io.Serializable;

/**
 * A picture of a comment, built from an "images" record with the keys id, image, thumb,
 * description, width and height. Serializable, because it travels inside ParentChildComment.
 */
public class ImageOld implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int id;
	private final String image;
	private final String thumb;
	private final String description;
	private final int width;
	private final int height;

	public ImageOld(int id, String image, String thumb, String description, int width, int height) {
		this.id = id;
		this.image = image;
		this.thumb = thumb;
		this.description = description;
		this.width = width;
		this.height = height;
	}

	public int getId() {
		return id;
	}

	public String getThumb() {
		return thumb;
	}

}
