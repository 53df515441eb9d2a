package com.calnevio.qinzidianping.model;

import java.io.Serializable;

/**
 * A banner item (scenic category header, older home banner), built from a record with the keys
 * id, title, image, description and url. The description is not kept: nothing reads it.
 */
public class HotOld implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int id;
	private final String title;
	private final String image;
	private final String url;

	public HotOld(int id, String title, String image, String description, String url) {
		this.id = id;
		this.title = title;
		this.image = image;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

}
