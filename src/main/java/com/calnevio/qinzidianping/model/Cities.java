/*
 * Groups one city's id and name with its list of Districts, forming the middle level of the
 * province-city-district tree under Provinces. All fields are final, and the districts list is
 * stored by reference, not copied.
 */
package com.calnevio.qinzidianping.model;

import java.util.List;

public class Cities {
    
    private final int cityId;
    private final String cityName;
    private final List<Districts> cityDistricts;
    
    public Cities(int cityId, String cityName, List<Districts> cityDistricts) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityDistricts = cityDistricts;
    }
    
    public int getCityId() {
        return cityId;
    }
    
    public String getCityName() {
        return cityName;
    }
    
    public List<Districts> getCityDistricts() {
        return cityDistricts;
    }
}
