// Stand-in for AMap's com.amap.api.services.route.WalkRouteResult (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** The walk paths found for a query. */
public class WalkRouteResult extends RouteResult {
    private final RouteSearch.WalkRouteQuery walkQuery;
    private final List<WalkPath> paths;

    WalkRouteResult(RouteSearch.WalkRouteQuery walkQuery, List<WalkPath> paths, LatLonPoint startPos,
                    LatLonPoint targetPos) {
        super(startPos, targetPos);
        this.walkQuery = walkQuery;
        this.paths = new ArrayList<>(paths);
    }

    public RouteSearch.WalkRouteQuery getWalkQuery() {
        return walkQuery;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
