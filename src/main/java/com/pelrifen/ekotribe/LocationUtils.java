/*
 * Returns the distance in meters between two latitude and longitude points, computed by
 * Location.distanceBetween.
 */
package com.pelrifen.ekotribe;

import android.location.Location;

public class LocationUtils {
    public static float distanceMeters(double latA, double lonA, double latB, double lonB){
        float[] d = new float[1];
        // Only the first result slot is filled, because the array has length one; bearings would
        // need a longer array.
        Location.distanceBetween(latA, lonA, latB, lonB, d);
        return d[0];
    }
}
