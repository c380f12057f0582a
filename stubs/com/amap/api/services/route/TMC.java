// Stand-in for AMap's com.amap.api.services.route.TMC (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** Traffic on a stretch of a step: status ("未知", "畅通", "缓行", "拥堵"), length in metres and its points. */
public class TMC {
    private final String status;
    private final int distance;
    private final List<LatLonPoint> polyline;

    TMC(String status, int distance, List<LatLonPoint> polyline) {
        this.status = status;
        this.distance = distance;
        this.polyline = polyline;
    }

    public String getStatus() {
        return status;
    }

    public int getDistance() {
        return distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
