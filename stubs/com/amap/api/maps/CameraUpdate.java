// Stand-in for AMap's com.amap.api.maps.CameraUpdate (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera change made by CameraUpdateFactory; the map applies it to its camera and its size in pixels. */
public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
