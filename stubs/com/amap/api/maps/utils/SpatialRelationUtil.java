// Stand-in for AMap's com.amap.api.maps.utils.SpatialRelationUtil (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** Geometry on lines of points. */
public class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /**
     * The point of the line nearest to the given point, with the index of the segment's first point it lies on
     * (0 and the only point for a one-point line; null for none). Distances are taken on a local flat map.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        double lngScale = Math.cos(Math.toRadians(point.latitude));
        double best = Double.MAX_VALUE;
        Pair<Integer, LatLng> nearest = null;
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double ax = (a.longitude - point.longitude) * lngScale;
            double ay = a.latitude - point.latitude;
            double dx = (b.longitude - a.longitude) * lngScale;
            double dy = b.latitude - a.latitude;
            double lengthSq = dx * dx + dy * dy;
            double t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSq));
            double distance = Math.hypot(ax + t * dx, ay + t * dy);
            if (distance < best) {
                best = distance;
                nearest = new Pair<>(i, new LatLng(a.latitude + t * (b.latitude - a.latitude),
                        a.longitude + t * (b.longitude - a.longitude)));
            }
        }
        return nearest;
    }
}
