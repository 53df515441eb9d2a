/*
 * Top level of the location tree: a province's id, name, rank and its list of Cities, each of
 * which carries its Districts. All fields are final, and the list is stored by reference.
 * provinceRank is a plain int; this class neither sorts nor compares by it.
 */
package com.calnevio.qinzidianping.model;

import java.util.List;

public class Provinces {
    
    private final int provinceId;
    private final String provinceName;
    private final int provinceRank;
    private final List<Cities> provinceCities;
    
    public Provinces(int provinceId, String provinceName, int provinceRank, List<Cities> provinceCities) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.provinceRank = provinceRank;
        this.provinceCities = provinceCities;
    }
    
    public int getProvinceId() {
        return provinceId;
    }
    
    public String getProvinceName() {
        return provinceName;
    }
    
    public int getProvinceRank() {
        return provinceRank;
    }
    
    public List<Cities> getProvinceCities() {
        return provinceCities;
    }
}
