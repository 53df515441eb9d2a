package com.calnevio.qinzizuji.model;

/**
 * One banner slide of the home screen, read by Gson from the "slides" array.
 */
public class Hot {

    private int id;
    private String title;
    private String image;
    private String url;


    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
