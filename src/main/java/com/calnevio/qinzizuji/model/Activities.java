package com.calnevio.qinzizuji.model;

import java.util.ArrayList;

/**
 * One group of the home "activities" array: a group title and its activities.
 */
public class Activities {

    private String title;
    private ArrayList<ActivityList> items;


    public String getTitle() {
        return title;
    }

    public ArrayList<ActivityList> getItems() {
        return items;
    }
}
