// Stand-in for AMap's com.amap.api.services.nearby.UploadInfo (AMap search SDK talks to AMap's servers): what a user uploads to the nearby service.
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

/** A user's position for the nearby service. */
public class UploadInfo {
    private String userID;
    private LatLonPoint point;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }
}
