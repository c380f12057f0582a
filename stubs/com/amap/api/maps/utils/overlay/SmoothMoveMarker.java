// Stand-in for AMap's com.amap.api.maps.utils.overlay.SmoothMoveMarker (the AMap SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A marker that moves along a line of points at an even speed, taking the total duration given (seconds),
 * frame by frame on the main thread. setPoints puts the marker (made on first use) on the first point.
 */
public class SmoothMoveMarker {
    private static final long FRAME_MS = 16;

    private final AMap map;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private long totalDurationMs = 10000;
    private Marker marker;
    private Runnable moving;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    public void setPoints(List<LatLng> points) {
        stop();
        this.points.clear();
        if (points != null) {
            for (LatLng point : points) {
                if (point != null) {
                    this.points.add(point);
                }
            }
        }
        if (this.points.isEmpty()) {
            return;
        }
        if (marker == null || marker.isRemoved()) {
            marker = map.addMarker(new MarkerOptions().position(this.points.get(0)).icon(descriptor).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(this.points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        this.totalDurationMs = seconds * 1000L;
    }

    public void startSmoothMove() {
        stop();
        if (marker == null || points.isEmpty()) {
            return;
        }
        final List<LatLng> line = new ArrayList<>(points);
        final double[] reached = new double[line.size()];
        for (int i = 1; i < line.size(); i++) {
            reached[i] = reached[i - 1] + AMapUtils.calculateLineDistance(line.get(i - 1), line.get(i));
        }
        final long start = SystemClock.uptimeMillis();
        moving = new Runnable() {
            @Override
            public void run() {
                if (moving != this || marker.isRemoved()) {
                    return;
                }
                float t = totalDurationMs <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) totalDurationMs);
                // This stub only moves the marker and never turns it to face along the line,
                // unlike AMap's SmoothMoveMarker, which rotates the marker to the heading of each
                // segment as it goes.
                marker.setPosition(along(line, reached, reached[reached.length - 1] * t));
                if (t < 1f) {
                    main.postDelayed(this, FRAME_MS);
                } else {
                    moving = null;
                }
            }
        };
        main.post(moving);
    }

    public Marker getMarker() {
        return marker;
    }

    private void stop() {
        moving = null;
        main.removeCallbacksAndMessages(null);
    }

    /** The point so many metres along the line. */
    private static LatLng along(List<LatLng> line, double[] reached, double metres) {
        for (int i = 1; i < line.size(); i++) {
            if (metres <= reached[i]) {
                double length = reached[i] - reached[i - 1];
                double f = length == 0 ? 1 : (metres - reached[i - 1]) / length;
                LatLng a = line.get(i - 1);
                LatLng b = line.get(i);
                return new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
            }
        }
        return line.get(line.size() - 1);
    }
}
