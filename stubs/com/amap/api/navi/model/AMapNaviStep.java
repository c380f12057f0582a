// Stand-in for AMap's com.amap.api.navi.model.AMapNaviStep (AMap navigation SDK needs native libraries): only the members this app calls.
package com.amap.api.navi.model;

import java.util.List;

/** One stretch of a planned path: its points, length in metres and time in seconds. */
public class AMapNaviStep {
    private final List<NaviLatLng> coords;
    private final int length;
    private final int time;

    public AMapNaviStep(List<NaviLatLng> coords, int length, int time) {
        this.coords = coords;
        this.length = length;
        this.time = time;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }
}
