// Stand-in for AMap's com.amap.api.services.route.DriveRouteResult (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** The drive paths found for a query, with the taxi fare for the first. */
public class DriveRouteResult extends RouteResult {
    private final RouteSearch.DriveRouteQuery driveQuery;
    private final List<DrivePath> paths;
    private final float taxiCost;

    DriveRouteResult(RouteSearch.DriveRouteQuery driveQuery, List<DrivePath> paths, LatLonPoint startPos,
                     LatLonPoint targetPos, float taxiCost) {
        super(startPos, targetPos);
        this.driveQuery = driveQuery;
        this.paths = new ArrayList<>(paths);
        this.taxiCost = taxiCost;
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return driveQuery;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    /** Yuan. */
    public float getTaxiCost() {
        return taxiCost;
    }
}
