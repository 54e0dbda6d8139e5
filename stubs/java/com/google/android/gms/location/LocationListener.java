/*
 * Stand-in for the fused location provider of Google Play services: it hands on to the platform
 * LocationManager, the device part. Only the members the app calls.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
