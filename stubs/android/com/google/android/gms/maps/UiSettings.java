/*
 * Stand-in for Google Maps' UI settings; the stand-in map draws no controls.
 */
package com.google.android.gms.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
