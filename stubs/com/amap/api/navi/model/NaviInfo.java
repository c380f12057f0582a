// Stand-in for AMap's com.amap.api.navi.model.NaviInfo (AMap navigation SDK needs native libraries): only the members this app calls.
package com.amap.api.navi.model;

/** Progress of a navigation: what remains of the path, in metres and seconds. */
public class NaviInfo {
    private int pathRetainDistance;
    private int pathRetainTime;

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public void setPathRetainDistance(int pathRetainDistance) {
        this.pathRetainDistance = pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public void setPathRetainTime(int pathRetainTime) {
        this.pathRetainTime = pathRetainTime;
    }
}
