/*
 * Immutable entry of the popularity ranking: a user's id, name, avatar and visit count. All are
 * set once in the constructor and are exposed only through getters.
 */
package com.calnevio.qinzidianping.model;

/***
 * 人气榜
 */
public class UserRank {

	/**
	 * 用户的ID
	 */
	private final int userId;
	/**
	 * 用户名字
	 */
	private final String userName;
	/**
	 * 用户头像
	 */
	private final String userAvatar;
	/**
	 * 浏览数量
	 */
	private final int visitedCount;

	public UserRank(int userId, String userName, String userAvatar, int visitedCount) {
		this.userId = userId;
		this.userName = userName;
		this.userAvatar = userAvatar;
		this.visitedCount = visitedCount;
	}

	/**
	 * 用户的ID
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * 用户的名字
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 用户的头像
	 */
	public String getUserAvatar() {
		return userAvatar;
	}

	/**
	 * 浏览数量
	 */
	public int getVisitedCount() {
		return visitedCount;
	}

}
