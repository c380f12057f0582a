// Stand-in for AMap's com.amap.api.services.route.RideRouteResult (AMap search SDK talks to AMap's servers): the app only receives it in a callback it never gets.
package com.amap.api.services.route;

/** A cycling route answer; the stand-in plans no cycling routes. */
public class RideRouteResult extends RouteResult {
    RideRouteResult() {
        super(null, null);
    }
}
