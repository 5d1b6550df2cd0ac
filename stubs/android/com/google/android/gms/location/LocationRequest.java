/*
 * Stand-in for Google Play services' location request. The stand-in provider is the GPS provider
 * alone, reporting at most as often as the fastest interval asks.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private long fastestInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Unlike the real request, priority and interval are dropped.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long interval) {
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }
}
