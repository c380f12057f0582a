// Stand-in for AMap's com.amap.api.services.route.DrivePath (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/** A drive path: its steps, total length (metres) and time (seconds); no tolls. */
public class DrivePath {
    private final List<DriveStep> steps;
    private final float distance;
    private final long duration;

    DrivePath(List<DriveStep> steps) {
        this.steps = new ArrayList<>(steps);
        float metres = 0f;
        long seconds = 0L;
        for (DriveStep step : steps) {
            metres += step.getDistance();
            seconds += (long) step.getDuration();
        }
        this.distance = metres;
        this.duration = seconds;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    /** Yuan. */
    public float getTolls() {
        return 0f;
    }
}
