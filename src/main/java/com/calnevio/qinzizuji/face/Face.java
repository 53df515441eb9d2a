package com.calnevio.qinzizuji.face;

/**
 * One face of the face panel: its drawable and the text code, "[name]", that stands for it in a
 * message. The delete key is a Face with the delete icon and an empty name.
 */
public class Face {
	private int resId;
	private String name;

	public Face(int resId, String name) {
		this.resId = resId;
		this.name = name;
	}

	public int getResId() {
		return resId;
	}

	public String getName() {
		return name;
	}
}
