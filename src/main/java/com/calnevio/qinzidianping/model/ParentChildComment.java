/*
 * Holds one comment on a scenic spot: recipe text, age, star rating, childLike, traffic and food
 * texts, vote count, author data, images and a vote state. Every instance field is non-final and
 * has a setter, so one object can be edited in place; for example, a vote can change voteUp and
 * voteState without rebuilding the comment. Serialising an instance also serialises the images
 * list and its elements.
 */
package com.calnevio.qinzidianping.model;

import java.io.Serializable;
import java.util.List;

public class ParentChildComment implements Serializable {
    
    private static final long serialVersionUID = 1L;

    private int id;
    private int scenicId;
    private String scenicTitle;
    private String recipe;
    private String age;
    /**
     * Stored as given; no range is enforced, so 0 or a value above any display maximum passes
     * through.
     */
    private int star;
    private String childLike;
    private String traffic;
    private String food;
    private int voteUp;
    private int addedTime;
    private int userId;
    private String userName;
    private String babyBirthday;
    private String userAvatar;
    private List<ImageOld> images;
    /**
     * A String, not a boolean, and not tied to voteUp. A caller recording a vote must call both
     * setVoteUp and setVoteState, or the two drift apart: for example, the state is updated while
     * the count still reads 4.
     */
    private String voteState;

    /**
     * Seventeen positional parameters in field order. images is kept by reference, so later
     * changes to the caller's list show through getImages.
     */
    public ParentChildComment(int id, int scenicId, String scenicTitle, String recipe, String age,
                              int star, String childLike, String traffic, String food, int voteUp,
                              int addedTime, int userId, String userName, String babyBirthday,
                              String userAvatar, List<ImageOld> images, String voteState) {
    
        this.id = id;
        this.scenicId = scenicId;
        this.scenicTitle = scenicTitle;
        this.recipe = recipe;
        this.age = age;
        this.star = star;
        this.childLike = childLike;
        this.traffic = traffic;
        this.food = food;
        this.voteUp = voteUp;
        this.addedTime = addedTime;
        this.userId = userId;
        this.userName = userName;
        this.babyBirthday = babyBirthday;
        this.userAvatar = userAvatar;
        this.images = images;
        this.voteState = voteState;
    }
    
    /**
     * Static accessor that returns the constant 1L and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getId() {
        return id;
    }

    public int getScenicId() {
        return scenicId;
    }

    public String getScenicTitle() {
        return scenicTitle;
    }

    public String getRecipe() {
        return recipe;
    }

    public String getAge() {
        return age;
    }

    public int getStar() {
        return star;
    }

    public String getChildLike() {
        return childLike;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getFood() {
        return food;
    }

    public int getVoteUp() {
        return voteUp;
    }

    public int getAddedTime() {
        return addedTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public List<ImageOld> getImages() {
        return images;
    }

    /**
     * Replaces the count outright rather than incrementing it. setVoteUp(5) on an entry holding 4
     * gives 5, and repeating the call still leaves 5, so any increment and duplicate-vote check
     * belongs to the caller.
     */
    public void setVoteUp(int voteUp) {
        this.voteUp = voteUp;
    }
    
    public String getVoteState() {
        return voteState;
    }
    
    public void setVoteState(String voteState) {
        this.voteState = voteState;
    }

    /**
     * Like the setters below, this writes its field directly with no checks, so null or empty
     * values replace existing ones.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public void setScenicTitle(String scenicTitle) {
        this.scenicTitle = scenicTitle;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setChildLike(String childLike) {
        this.childLike = childLike;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public void setAddedTime(int addedTime) {
        this.addedTime = addedTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * Stores the passed list by reference, replacing the previous one without copying.
     */
    public void setImages(List<ImageOld> images) {
        this.images = images;
    }
}
