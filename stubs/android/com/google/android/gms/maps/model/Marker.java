/*
 * Stand-in for a Google Maps marker: its place, image and rotation on the stand-in map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private float rotation;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * The drawable resource the marker shows.
     */
    public int getIconResource() {
        // This has no counterpart in the real Marker, and it throws when no icon was set.
        return icon.resourceId;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void remove() {
        map.remove(this);
    }
}
