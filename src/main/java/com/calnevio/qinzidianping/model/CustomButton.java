/*
 * Describes a button by an int logo, a name, a String value and an int count. Logo and name are
 * fixed at construction, while value and num can be rewritten in place through setters. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.calnevio.qinzidianping.model;

import java.io.Serializable;

public class CustomButton implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private final int logo;
    private final String name;
    private String value;
    private int num;
    
    public CustomButton(int logo, String name, String value, int num) {
        this.logo = logo;
        this.name = name;
        this.value = value;
        this.num = num;
    }
    
    public int getLogo() {
        return logo;
    }
    
    public String getName() {
        return name;
    }
    
    public String getValue() {
        return value;
    }
    
    public int getNum() {
        return num;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public void setNum(int num) {
        this.num = num;
    }
}
