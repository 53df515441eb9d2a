package com.calnevio.qinzizuji.model;

/**
 * One picture of a home comment, an element of Comment.images.
 */
public class Image {

    private int id;
    private String image;
    private String thumb;
    private String description;
    private int width;
    private int height;


    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDescription() {
        return description;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
