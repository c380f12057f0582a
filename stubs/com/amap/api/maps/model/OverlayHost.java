// Part of the stand-in for AMap's map (the AMap SDK needs native libraries and OpenGL): the link from a marker, line or circle to the map holding it (AMap's own link is a native delegate).
package com.amap.api.maps.model;

import android.graphics.Point;

/** What an overlay asks of the map that holds it; the stand-in's AMap is the one implementation. */
public interface OverlayHost {
    void removeOverlay(Object overlay);

    /** The overlay's look changed: the map draws again. */
    void overlayChanged(Object overlay);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);

    /** A click on the marker, as a tap on it would make: true when a listener consumed it. */
    boolean clickMarker(Marker marker);

    Point toScreenLocation(LatLng point);

    LatLng fromScreenLocation(Point point);
}
