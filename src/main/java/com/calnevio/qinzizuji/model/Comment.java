/*
 * Plain data holder that Gson maps from JSON. Snake_case keys such as added_time, baby_like,
 * scenic_id, scenic_title and vote_up reach camelCase fields through @SerializedName, and the
 * other fields use their own names as keys. Nested objects map to the User and Image types. The
 * getters and setters only read and write fields, with no checks or conversion.
 */
package com.calnevio.qinzizuji.model;

import com.calnevio.qinzidianping.model.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Comment {

    /**
     * Kept as the raw String from the JSON; no date parsing happens here.
     */
    @SerializedName("added_time")
    private String addedTime;
    private String age;
    @SerializedName("baby_like")
    private String babyLike;
    private String food;
    private int id;
    /**
     * Has no initializer, so it stays null when the JSON has no images key; check before
     * iterating.
     */
    private ArrayList<Image> images;
    private String recipe;
    @SerializedName("scenic_id")
    private int scenicId;
    @SerializedName("scenic_title")
    private String scenicTitle;
    /**
     * setStar stores any int; no range is enforced here.
     */
    private int star;
    private String traffic;
    private User user;
    @SerializedName("vote_up")
    private int voteUp;


    public String getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(String addedTime) {
        this.addedTime = addedTime;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBabyLike() {
        return babyLike;
    }

    public void setBabyLike(String babyLike) {
        this.babyLike = babyLike;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object too.
     */
    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public String getRecipe() {
        return recipe;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public String getScenicTitle() {
        return scenicTitle;
    }

    public void setScenicTitle(String scenicTitle) {
        this.scenicTitle = scenicTitle;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getVoteUp() {
        return voteUp;
    }

    public void setVoteUp(int voteUp) {
        this.voteUp = voteUp;
    }
}
