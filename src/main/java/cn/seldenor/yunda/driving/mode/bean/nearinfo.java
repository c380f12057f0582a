/*
 * One nearby driver shown on the map: the driver's user id, latitude, longitude and the
 * SmoothMoveMarker that animates the driver's icon. Fields are package-private, with plain getters
 * and setters. The setters only assign values, so changing lat or lon does not move the marker;
 * moving it is up to whoever holds the marker.
 */
package cn.seldenor.yunda.driving.mode.bean;

import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

/**
 * 地图上一辆附近代驾司机：用户id、位置和它的平滑移动marker
 */
public class nearinfo {
    double lat;
    double lon;
    SmoothMoveMarker marker;
    String user_id;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public SmoothMoveMarker getMarker() {
        return marker;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMarker(SmoothMoveMarker marker) {
        this.marker = marker;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
