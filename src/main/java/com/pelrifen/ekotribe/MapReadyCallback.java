/*
 * Once the Google map is ready, stores it on the TutorActivity, turns on its zoom controls, and
 * replays the location captured at construction.
 */
package com.pelrifen.ekotribe;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyCallback implements OnMapReadyCallback {

    final TutorActivity tutorActivity;
    final Location location;

    MapReadyCallback(TutorActivity tutorActivity, Location location) {
        this.tutorActivity = tutorActivity;
        this.location = location;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        tutorActivity.map = googleMap;
        tutorActivity.map.getUiSettings().setZoomControlsEnabled(true);
        // This is the location given when the callback was built, not a fresh reading taken at
        // map-ready time.
        tutorActivity.onLocationChanged(location);
    }

}
