// Stand-in for AMap's com.amap.api.maps.model.CameraPosition (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps.model;

/** Where the camera looks: the target at the screen's centre, the zoom level, the tilt and the bearing (degrees). */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CameraPosition)) {
            return false;
        }
        CameraPosition other = (CameraPosition) o;
        return target.equals(other.target) && Float.compare(zoom, other.zoom) == 0
                && Float.compare(tilt, other.tilt) == 0 && Float.compare(bearing, other.bearing) == 0;
    }

    @Override
    public int hashCode() {
        return ((target.hashCode() * 31 + Float.floatToIntBits(zoom)) * 31 + Float.floatToIntBits(tilt)) * 31
                + Float.floatToIntBits(bearing);
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", tilt: " + tilt + ", bearing: " + bearing;
    }
}
