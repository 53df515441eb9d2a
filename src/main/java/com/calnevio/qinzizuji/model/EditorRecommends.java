package com.calnevio.qinzizuji.model;

import java.util.ArrayList;

/**
 * The "editor_recommends" object of the home data: a section title and its picks.
 */
public class EditorRecommends {

    private String title;
    private ArrayList<EditorRecommend> items;


    public String getTitle() {
        return title;
    }

    public ArrayList<EditorRecommend> getItems() {
        return items;
    }
}
