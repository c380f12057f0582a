/*
 * Tracks one nearby user's position as latitude and longitude, together with the map
 * SmoothMoveMarker drawn for them. All four values are read and replaced through plain getters and
 * setters.
 */
package vellanix.ezcx.net.specializecar.bean;

import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

public class nearinfo {

    String user_id;
    double lat;
    double lon;
    /**
     * Stays null until setMarker is called, so getMarker can return null.
     */
    SmoothMoveMarker marker;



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
