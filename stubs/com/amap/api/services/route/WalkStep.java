// Stand-in for AMap's com.amap.api.services.route.WalkStep (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A straight walk from one point to the next; no road name. */
public class WalkStep {
    private final List<LatLonPoint> polyline;
    private final float distance;
    private final float duration;
    private final String orientation;
    private final String action;

    WalkStep(LatLonPoint from, LatLonPoint to, LatLonPoint before, float speed) {
        this.polyline = new ArrayList<>(Arrays.asList(from, to));
        this.distance = RouteSearch.distance(from, to);
        this.duration = Math.round(distance / speed);
        this.orientation = Steps.orientation(from, to);
        this.action = Steps.action(before, from, to);
    }

    public String getInstruction() {
        return Steps.instruction(orientation, distance);
    }

    public String getOrientation() {
        return orientation;
    }

    /** The road's name: none is known. */
    public String getRoad() {
        return "";
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getAction() {
        return action;
    }
}
