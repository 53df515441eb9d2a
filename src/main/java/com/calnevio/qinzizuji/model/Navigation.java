package com.calnevio.qinzizuji.model;

/**
 * One entry of the home "navigation" array (footprints, points exchange).
 */
public class Navigation {

    private String image;
    private String title;
    private String description;


    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
