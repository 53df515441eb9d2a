/*
 * Holds one comment on an activity, together with the commenter's display data and images, as a
 * read-only value. The constructor sets all thirteen fields, and only getters follow, with no
 * setters. Values are stored as passed, so nulls and empty strings go through unchanged, and the
 * images list is kept by reference rather than copied.
 */
package com.calnevio.qinzidianping.model;

import java.util.List;

public class ActivityInfoComment {

    private int id;
    private int userId;
    private int activityId;
    private String recipe;
    private int voteUp;
    /**
     * disabled is a String rather than a boolean, so callers compare its text; nothing here parses
     * it.
     */
    private String disabled;
    private String createdAt;
    private String updateAt;
    private String userName;
    private String avatar;
    private String babyBirth;
    /**
     * babyBirthText is stored beside babyBirth as a separate value; neither is derived from the
     * other here.
     */
    private String babyBirthText;
    private List<ImageOld> images;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getRecipe() {
        return recipe;
    }

    public int getVoteUp() {
        return voteUp;
    }

    public String getDisabled() {
        return disabled;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBabyBirth() {
        return babyBirth;
    }

    public List<ImageOld> getImages() {
        return images;
    }

    public String getBabyBirthText() {
        return babyBirthText;
    }

    /**
     * Parameters follow field declaration order. Several neighbours share a type (three ints up
     * front, then a long run of Strings), so swapping two arguments compiles silently and only
     * shows up as wrong data.
     */
    public ActivityInfoComment(int id, int userId, int activityId, String recipe, int voteUp, String disabled, String createdAt, String updateAt, String userName, String avatar, String babyBirth, String babyBirthText, List<ImageOld> images) {
        this.id = id;
        this.userId = userId;
        this.activityId = activityId;
        this.recipe = recipe;
        this.voteUp = voteUp;
        this.disabled = disabled;
        this.createdAt = createdAt;
        this.updateAt = updateAt;
        this.userName = userName;
        this.avatar = avatar;
        this.babyBirth = babyBirth;
        this.babyBirthText = babyBirthText;
        this.images = images;
    }
}
