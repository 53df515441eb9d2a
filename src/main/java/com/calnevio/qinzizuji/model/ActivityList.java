/*
 * Holds one activity of the activity lists, either read by Gson from a record (as
 * HomeActivityListHandler does) or built by hand. Every field is final and only read through
 * getters. The @SerializedName annotations map the server's snake_case keys, such as cover_image
 * and appointment_count, onto the fields.
 */
package com.calnevio.qinzizuji.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityList implements Serializable {
    
    /**
     * Explicit serialization id; without it the JVM derives one from the class shape, and any
     * change to the class would then break reading stored copies.
     */
    private static final long serialVersionUID = 1L;
    private final int id;
    private final String title;
    private final String thumb;
    @SerializedName("cover_image")
    private final String coverImg;
    @SerializedName("start_time")
    private final String startTime;
    @SerializedName("end_time")
    private final String endTime;
    @SerializedName("time_label")
    private final String timeLabel;
    /**
     * Coordinates are held as text, so any numeric use needs parsing by the caller.
     */
    private final String lat;
    private final String lng;
    private final String address;
    private final String district;
    @SerializedName("appointment_count")
    private final int appointmentCount;
    /**
     * The JSON key "pv" fills the field PV, which is read through getPv.
     */
    @SerializedName("pv")
    private final String PV;
    private final String date;
    
    /**
     * A group title row of the home list: only the title is set, and id -1 marks it.
     */
    public ActivityList(int id, String title) {
        // Every other field is null and appointmentCount is 0, so getters on a title row return no
        // data.
        this(id, title, null, null, null, null, null, null, null, null, null, 0, null, null);
    }

    /**
     * Takes the values in the field order and stores them without checks, so nulls stay as given.
     */
    public ActivityList(int id, String title, String thumb, String coverImg, String startTime, String endTime, String timeLabel,
                          String lat, String lng, String address, String district, int appointmentCount, String PV, String date) {
        this.id = id;
        this.title = title;
        this.thumb = thumb;
        this.coverImg = coverImg;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeLabel = timeLabel;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.district = district;
        this.appointmentCount = appointmentCount;
        this.PV = PV;
        this.date = date;
    }
    
    public int getId() {
        return id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getCoverImg() {
        return coverImg;
    }
    
    public String getStartTime() {
        return startTime;
    }
    
    public String getEndTime() {
        return endTime;
    }
    
    public String getTimeLabel() {
        return timeLabel;
    }
    
    public String getLat() {
        return lat;
    }
    
    public String getLng() {
        return lng;
    }
    
    public String getAddress() {
        return address;
    }
    
    public String getDistrict() {
        return district;
    }
    
    public int getAppointmentCount() {
        return appointmentCount;
    }
    
    public String getDate() {
        return date;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPv() {
        return PV;
    }
}
