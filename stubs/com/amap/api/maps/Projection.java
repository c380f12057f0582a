// Stand-in for AMap's com.amap.api.maps.Projection (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Screen pixels to places and back, in Web Mercator (256-pixel world at zoom 0, as AMap's tiles): the camera's
 * target is at the map's centre, the map turned by the camera's bearing.
 */
public class Projection {
    static final double TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.0511287798;

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        return toScreen(map.getCameraPosition(), map.mapWidth(), map.mapHeight(), point);
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(map.getCameraPosition(), map.mapWidth(), map.mapHeight(), point.x, point.y);
    }

    static Point toScreen(CameraPosition camera, int width, int height, LatLng point) {
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        double dx = worldX(point.longitude) - worldX(camera.target.longitude);
        dx -= Math.floor(dx + 0.5); // the shorter way round the world
        double ox = dx * scale;
        double oy = (worldY(point.latitude) - worldY(camera.target.latitude)) * scale;
        double b = Math.toRadians(camera.bearing);
        double sx = ox * Math.cos(b) + oy * Math.sin(b);
        double sy = -ox * Math.sin(b) + oy * Math.cos(b);
        return new Point((int) Math.round(width / 2.0 + sx), (int) Math.round(height / 2.0 + sy));
    }

    static LatLng fromScreen(CameraPosition camera, int width, int height, double x, double y) {
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        double sx = x - width / 2.0;
        double sy = y - height / 2.0;
        double b = Math.toRadians(camera.bearing);
        double ox = sx * Math.cos(b) - sy * Math.sin(b);
        double oy = sx * Math.sin(b) + sy * Math.cos(b);
        return latLng(worldX(camera.target.longitude) + ox / scale, worldY(camera.target.latitude) + oy / scale);
    }

    /** Longitude to the world's x in [0, 1). */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to the world's y in [0, 1], north at 0. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double worldX, double worldY) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
        return new LatLng(latitude, worldX * 360.0 - 180.0);
    }
}
