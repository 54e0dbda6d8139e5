/*
 * Stand-in for Google Maps (a renderer, not rebuilt here): the map keeps what it is given and
 * shows a plain view. Only the members the app calls, and the getters that read them back.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
