/*
 * Stand-in for Google Play services' availability check: the stand-ins in this folder are always
 * present.
 */
package com.google.android.gms.common;

import android.content.Context;

/**
 * Always SUCCESS here, while the real check can report services missing, disabled or out of date.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
