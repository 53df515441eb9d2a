package com.calnevio.qinzizuji.model;

import java.util.ArrayList;

/**
 * The "comments" object of the home data: the latest comments in its "items" array.
 */
public class LatestComment {

    private ArrayList<Comment> items;


    public ArrayList<Comment> getItems() {
        return items;
    }
}
