// Stand-in for AMap's com.amap.api.navi.model.AMapNaviPath (AMap navigation SDK needs native libraries): only the members this app calls.
package com.amap.api.navi.model;

import java.util.List;

/** A planned path: its steps, from the start point to the end point. */
public class AMapNaviPath {
    private final List<AMapNaviStep> steps;

    public AMapNaviPath(List<AMapNaviStep> steps) {
        this.steps = steps;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    public NaviLatLng getStartPoint() {
        return steps.get(0).getCoords().get(0);
    }

    public NaviLatLng getEndPoint() {
        List<NaviLatLng> last = steps.get(steps.size() - 1).getCoords();
        return last.get(last.size() - 1);
    }

    public int getAllLength() {
        int sum = 0;
        for (AMapNaviStep step : steps) {
            sum += step.getLength();
        }
        return sum;
    }

    public int getAllTime() {
        int sum = 0;
        for (AMapNaviStep step : steps) {
            sum += step.getTime();
        }
        return sum;
    }
}
