// Stand-in for AMap's com.amap.api.services.route.BusRouteResult (AMap search SDK talks to AMap's servers): the app only receives it in a callback it never gets.
package com.amap.api.services.route;

/** A bus route answer; the stand-in plans no bus routes. */
public class BusRouteResult extends RouteResult {
    BusRouteResult() {
        super(null, null);
    }
}
