/*
 * Stand-in for Google Maps (a renderer, not rebuilt here): the map keeps what it is given and
 * shows a plain view. Only the members the app calls, and the getters that read them back.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_AZURE = 210.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
