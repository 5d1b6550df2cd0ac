/*
 * A latitude and longitude, read through getters; both start at 0.
 */
package com.pellato.sbcn.mhtracker.model.bean;

public class WatchPosition {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
