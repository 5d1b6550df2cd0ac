/*
 * Stand-in for Google Maps' camera position.
 */
package com.google.android.gms.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float bearing;

    /**
     * The real constructor also takes a tilt; this one has none.
     */
    public CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }
}
