/*
 * Pairs a user id with a position and a map SmoothMoveMarker. Equality rests on user_id alone, so
 * two entries for the same user match whatever their coordinates or marker.
 */
package cn.seldenor.yueyun.expressbus.model.bean;

import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

public class ExpressbussNearinfo {

    double lat;
    double lon;
    String user_id;
    SmoothMoveMarker marker;

    /**
     * Lat, lon and marker are ignored, so a list's contains or indexOf finds an entry by user id.
     * The other object's user_id must be non-null, or the call throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ExpressbussNearinfo) {
            return ((ExpressbussNearinfo) obj).getUser_id().equals(this.getUser_id());
        }
        return false;
    }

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
