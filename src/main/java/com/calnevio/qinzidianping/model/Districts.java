/*
 * Holds one district's id and name as an immutable pair; Cities keeps a list of these for each
 * city.
 */
package com.calnevio.qinzidianping.model;

public class Districts {

    private final int distictId;
    private final String distictName;

    public Districts(int distictId, String distictName) {
        this.distictId = distictId;
        this.distictName = distictName;
    }

    public int getDistictId() {
        return distictId;
    }

    public String getDistictName() {
        return distictName;
    }
}
