// Stand-in for AMap's com.amap.api.services.nearby.NearbyInfo (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

/** A user found nearby: id, last position, distance in metres and the time of the upload (ms since 1970). */
public class NearbyInfo {
    private final String userID;
    private final LatLonPoint point;
    private final int distance;
    private final long timeStamp;

    NearbyInfo(String userID, LatLonPoint point, int distance, long timeStamp) {
        this.userID = userID;
        this.point = point;
        this.distance = distance;
        this.timeStamp = timeStamp;
    }

    public String getUserID() {
        return userID;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public int getDistance() {
        return distance;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
