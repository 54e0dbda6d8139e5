/*
 * Stand-in for Google Maps (a renderer, not rebuilt here): the map keeps what it is given and
 * shows a plain view. Only the members the app calls, and the getters that read them back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
