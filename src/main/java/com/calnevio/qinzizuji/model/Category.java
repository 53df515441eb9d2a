package com.calnevio.qinzizuji.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One home category button, read by Gson from the "categories" array. Type "0" is a scenic
 * category, any other type an activity category.
 */
public class Category implements Serializable {

    private int id;
    private String name;
    private String type;
    private String image;
    @SerializedName("text_color")
    private String textColor;
    @SerializedName("new_count")
    private int newCount;


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getNewCount() {
        return newCount;
    }
}
