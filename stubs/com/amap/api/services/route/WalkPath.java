// Stand-in for AMap's com.amap.api.services.route.WalkPath (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/** A walk path: its steps, total length (metres) and time (seconds). */
public class WalkPath {
    private final List<WalkStep> steps;
    private final float distance;
    private final long duration;

    WalkPath(List<WalkStep> steps) {
        this.steps = new ArrayList<>(steps);
        float metres = 0f;
        long seconds = 0L;
        for (WalkStep step : steps) {
            metres += step.getDistance();
            seconds += (long) step.getDuration();
        }
        this.distance = metres;
        this.duration = seconds;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
