/*
 * Holds one user's ranking entry as an immutable value whose thirteen final fields are set only by
 * the constructor: identity, avatar, score, vote and comment totals, rank, range and year. Nothing
 * is computed here; for example, userRank is stored as passed and is not derived from userScore or
 * voteUp.
 */
package com.calnevio.qinzidianping.model;

public class Master {
    
    private final int id;
    private final int userId;
    private final String userName;
    private final String userAvatar;
    private final int userScore;
    private final int voteUp;
    private final int commentScore;
    private final int commentCount;
    private final int userRank;
    /**
     * rankRange is a String label and rangeValue a separate int; neither is derived from the other
     * here.
     */
    private final String rankRange;
    private final String year;
    private final int rangeValue;
    /**
     * addedTime is an int here, whereas ActivityOrder and MyMessage keep addedTime as a String, so
     * times cannot move between these classes without conversion.
     */
    private final int addedTime;

    /**
     * All positional, with long runs of ints; for example, swapping userScore and voteUp compiles
     * silently.
     */
    public Master(int id, int userId, String userName, String userAvatar, int userScore, int voteUp, int commentScore, int commentCount, int userRank, String rankRange, String year, int rangeValue, int addedTime) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userScore = userScore;
        this.voteUp = voteUp;
        this.commentScore = commentScore;
        this.commentCount = commentCount;
        this.userRank = userRank;
        this.rankRange = rankRange;
        this.year = year;
        this.rangeValue = rangeValue;
        this.addedTime = addedTime;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserScore() {
        return userScore;
    }

    public int getVoteUp() {
        return voteUp;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getUserRank() {
        return userRank;
    }

    public String getRankRange() {
        return rankRange;
    }

    public String getYear() {
        return year;
    }

    public int getRangeValue() {
        return rangeValue;
    }

    public int getAddedTime() {
        return addedTime;
    }
}
