/*
 * Plain data holder for one editor's pick: id, title, image and url have no setters here and are
 * only read back through getters.
 */
package com.calnevio.qinzizuji.model;

/**
 * One editor's pick, an element of EditorRecommends.items.
 */
public class EditorRecommend {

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
