package com.calnevio.qinzidianping.model;

import java.io.Serializable;

/**
 * A picture of a comment, built from an "images" record with the keys id, image, thumb,
 * description, width and height; only the id and the thumbnail are read, so only they are kept.
 * Serializable, because it travels inside ParentChildComment.
 */
public class ImageOld implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int id;
	private final String thumb;

	public ImageOld(int id, String image, String thumb, String description, int width, int height) {
		this.id = id;
		this.thumb = thumb;
	}

	public int getId() {
		return id;
	}

	public String getThumb() {
		return thumb;
	}

}
