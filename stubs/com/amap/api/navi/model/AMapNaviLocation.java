// Stand-in for AMap's com.amap.api.navi.model.AMapNaviLocation (AMap navigation SDK needs native libraries): only the members this app calls.
package com.amap.api.navi.model;

/** A position during navigation, and whether it lies on the planned path. */
public class AMapNaviLocation {
    private NaviLatLng coord;
    private int matchStatus;

    public NaviLatLng getCoord() {
        return coord;
    }

    public void setCoord(NaviLatLng coord) {
        this.coord = coord;
    }

    /** 1 when the position lies on the planned path, 0 when not. */
    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public boolean isMatchNaviPath() {
        return matchStatus == 1;
    }
}
