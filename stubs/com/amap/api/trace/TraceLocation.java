// Stand-in for AMap's com.amap.api.trace.TraceLocation (the AMap trace service talks to AMap's servers): only the members this app calls.
package com.amap.api.trace;

/** A recorded position of a trace. */
public class TraceLocation {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
