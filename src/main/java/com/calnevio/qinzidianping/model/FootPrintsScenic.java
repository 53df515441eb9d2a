package com.calnevio.qinzidianping.model;

import java.io.Serializable;

/**
 * A scenic spot of the footprints lists ("visited", "not_visited"): its id and title.
 * Serializable, because the lists travel in a Bundle.
 */
public class FootPrintsScenic implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int id;
	private final String title;

	public FootPrintsScenic(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

}
