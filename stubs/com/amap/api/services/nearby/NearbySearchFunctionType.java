// Stand-in for AMap's com.amap.api.services.nearby.NearbySearchFunctionType (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.nearby;

/** How nearby distances are measured: in a straight line, or by road (here also a straight line: no road network). */
public enum NearbySearchFunctionType {
    DISTANCE_SEARCH,
    DRIVING_DISTANCE_SEARCH
}
